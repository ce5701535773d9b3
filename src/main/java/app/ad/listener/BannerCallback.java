/*
 * Banner lifecycle events reported to the game without adapter details, for example by
 * BannerAdListener2.
 */
package app.ad.listener;

public interface BannerCallback {
    void onReceiveAdSuccess();
    void onReceiveAdFailed(String err);
    void onShowAd();
    void onClickAd();
    void onCloseAd();
}
