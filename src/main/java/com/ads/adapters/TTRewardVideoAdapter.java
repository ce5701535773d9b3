/*
 * Loads and shows rewarded ads through the PAGRewardedAd API for one ad platform config.
 * startRequestAd reads an app id and a placement id from the config and initialises the SDK
 * through TTSdkManager. On success it loads an ad, and the result arrives in loadListener. A
 * loaded ad is stored and the isloaded flag set; isLoaded reports that flag and startShowAd
 * requires it. Showing attaches interactionListener, whose callbacks become click, start, close,
 * reward and show-error notifications to the base adapter.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import ads.common.config.AdPlatConfig;
import adsdk.core.config.AdVideoManager;
import app.ad.listener.VideoAdListener;
import adsdk.core.util.AdLog;

public class TTRewardVideoAdapter extends BaseAdapter {

    public final static int ADPLAT_ID = 681;

    private long mTime;

    /**
     * log rebuilds this with the config's platId, so the ADPLAT_ID prefix is only an initial
     * value.
     */
    private String TAG = ADPLAT_ID + "------TTAd Express Video ";

    private PAGRewardedAd mTTRewardVideoAd;
    /**
     * True from a successful load until the next request or cache clear; showing the ad does not
     * reset it.
     */
    private boolean isloaded = false;
    private boolean isRewardVerify = false;

    public TTRewardVideoAdapter(Context context, AdVideoManager vladManager, final AdPlatConfig adPlatConfig, VideoAdListener adListener) {
        super(context, vladManager, adPlatConfig, adListener);

    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Only clears the loaded flag; mTTRewardVideoAd keeps its reference, but startShowAd will not
     * show it while the flag is false.
     */
    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public boolean startRequestAd() {
        log("广告开始" + " adPlatConfig.platId : " + adPlatConfig.platId);
        // Cleared first so isLoaded reports false while the new load is pending.
        isloaded = false;
        // Config format is "appid,pid". Values after the second are ignored, and fewer than two
        // return false at once, so "123" fails.
        String[] ss = adPlatConfig.adIdVals.split(",");
        if (ss.length < 2) {
            return false;
        }
        String appid = ss[0];
        String pid = ss[1];
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // If init fails, nothing is loaded and the request is reported failed.
        TTSdkManager.getInstance().initSDK(ctx, appid, new InitCallbacks.InitListener() {
            @Override
            public void onInitSucceed(Object o) {

                // Loading starts only after init succeeds; the outcome goes to loadListener.
                PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), loadListener);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(" init failed");
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        // Requires an Activity context. The interaction listener is set on the ad right before
        // show, inside the UI-thread Runnable.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTRewardVideoAd != null && isloaded) {
                    mTTRewardVideoAd.setAdInteractionListener(interactionListener);
                    mTTRewardVideoAd.show((Activity) ctx);
                }
            }
        });
    }

    private void log(String s) {
        TAG = adPlatConfig.platId + "------TTAd Express Video ";
        AdLog.LogDByDebug(TAG + s);
    }

    PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // While the Activity is finishing, load results are dropped with no notify, so the
            // base adapter hears neither success nor failure.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String s = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + s);
            notifyRequestAdFail(s);
        }

        @Override
        public void onAdLoaded(PAGRewardedAd rewardedAd) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" ==onAdLoaded==  ");
            mTTRewardVideoAd = rewardedAd;
            // A null ad from the SDK counts as a failure, so isloaded is set only when a usable ad
            // is stored.
            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            isloaded = true;
            notifyRequestAdSuccess();
        }
    };

    PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            // Close is reported even when the Activity is finishing, unlike click and start, which
            // return early.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyVideoStarted();
        }


        @Override
        public void onUserEarnedReward(PAGRewardItem rewardItem) {
            log(" onUserEarnedReward 视频奖励");
            // Completion and reward are reported together, with an empty string as the reward
            // value.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onUserEarnedRewardFail(int errorCode, String errorMsg) {
            log(" onUserEarnedRewardFail 视频播放错误");
            // A reward failure reaches the base adapter as a show error, carrying the SDK's code
            // and message.
            notifyShowAdError(errorCode, errorMsg);
        }
    };
}
