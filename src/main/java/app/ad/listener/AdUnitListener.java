/*
 * The same five ad lifecycle events, keyed by the AdUnit that raised them, with an error message
 * on failure.
 */
package app.ad.listener;

import com.ads.adapters.AdUnit;

public interface AdUnitListener {
    void onReceiveAdSuccess(AdUnit adUnit);
    void onReceiveAdFailed(AdUnit adUnit, String errorMsg);
    void onShowAd(AdUnit adUnit);
    void onClickAd(AdUnit adUnit);
    void onCloseAd(AdUnit adUnit);
}
