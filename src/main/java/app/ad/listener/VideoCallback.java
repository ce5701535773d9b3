/*
 * Adapter-free form of the video events, passing only the failure message and the rewarded item.
 */
package app.ad.listener;

public interface VideoCallback {
    void onVideoAdLoaded();
    void onVideoAdFailedToLoad(String err);
    void onVideoStarted();
    void onVideoCompleted();
    void onVideoRewarded(String item);
    void onVideoAdClick();
    void onVideoAdClosed();
}
