/*
 * Lifecycle callbacks for a generic ad, each naming the AdAdapter that raised it; a failure also
 * carries an error message.
 */
package app.ad.listener;

import com.ads.adapters.AdAdapter;

public interface AdObjectListener {
    void onReceiveAdSuccess(AdAdapter adapter);
    void onReceiveAdFailed(AdAdapter adapter, String err);
    void onShowAd(AdAdapter adapter);
    void onClickAd(AdAdapter adapter);
    void onCloseAd(AdAdapter adapter);
}
