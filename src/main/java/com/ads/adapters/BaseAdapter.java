package com.ads.adapters;

import android.content.Context;

import ads.common.config.AdPlatConfig;
import adsdk.core.config.AdVideoManager;
import adsdk.core.util.AdLog;
import app.ad.listener.VideoAdListener;

/**
 * Base of the waterfall video adapters. The owner calls startRequestAd, polls isLoaded and calls
 * startShowAd; the subclass reports each event through a notify call, which reaches the
 * VideoAdListener tagged with this adapter.
 */
public abstract class BaseAdapter {

    protected Context ctx;
    protected AdPlatConfig adPlatConfig;
    protected VideoAdListener adListener;

    public BaseAdapter(Context context, AdVideoManager vladManager, AdPlatConfig adPlatConfig, VideoAdListener adListener) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adListener = adListener;
    }

    public abstract boolean isLoaded();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onFinishClearCache();

    public abstract void requestTimeOut();

    /**
     * false means no request was started; true means a result comes later through
     * notifyRequestAdSuccess or notifyRequestAdFail.
     */
    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    /**
     * No delay before the next request unless a subclass sets one.
     */
    public long getDelayReqTime() {
        return 0;
    }

    public boolean isFailedReload() {
        return false;
    }

    /**
     * Ends the current request: the adapter drops its cached state.
     */
    public void finish() {
        onFinishClearCache();
    }

    public void notifyRequestAdSuccess() {
        adListener.onVideoAdLoaded(this);
    }

    public void notifyRequestAdFail(String msg) {
        adListener.onVideoAdFailedToLoad(this, msg);
    }

    public void notifyVideoStarted() {
        adListener.onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        adListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String item) {
        adListener.onVideoRewarded(this, item);
    }

    public void notifyClickAd() {
        adListener.onVideoAdClicked(this);
    }

    public void notifyCloseVideoAd() {
        adListener.onVideoAdClosed(this);
    }

    /**
     * VideoAdListener has no show-error event, so a show error is only logged.
     */
    public void notifyShowAdError(int code, String msg) {
        AdLog.LogDByDebug(adPlatConfig.platId + " show error code : " + code + " msg : " + msg);
    }
}
