/*
 * Rewarded video events tagged with the BaseAdapter that produced them. Besides load, click and
 * close, they separate the start, the completion and the reward, which carries an item string.
 */
package app.ad.listener;

import com.ads.adapters.BaseAdapter;

public interface VideoAdListener {
    void onVideoAdLoaded(BaseAdapter adapter);
    void onVideoAdFailedToLoad(BaseAdapter adapter, String err);
    void onVideoStarted(BaseAdapter adapter);
    void onVideoCompleted(BaseAdapter adapter);
    void onVideoRewarded(BaseAdapter adapter, String item);
    void onVideoAdClicked(BaseAdapter adapter);
    void onVideoAdClosed(BaseAdapter adapter);
}
