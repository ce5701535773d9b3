/*
 * Interstitial lifecycle events delivered to the caller: load success or failure, show, click and
 * close.
 */
package app.ad.listener;

public interface InterstitialCallback {
    void onReceiveAdSuccess();
    void onReceiveAdFailed(String err);
    void onShowAd();
    void onClickAd();
    void onCloseAd();
}
