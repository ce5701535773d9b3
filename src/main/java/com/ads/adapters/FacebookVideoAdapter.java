/*
 * Loads and shows Facebook Audience Network rewarded video ads for one ad platform config and
 * turns SDK callbacks into the base adapter's notify calls. Placement ids come from the config at
 * construction. Each request picks one id, at random the first time and the next in the list after
 * that. Loading starts only once SdkInitManager reports a successful init. The listener field
 * receives load, impression, click, reward and close events, and the isLoadBack flag, reset before
 * each load, lets only the first load result of a request through. Showing runs on the UI thread
 * and only when the current ad is loaded and not invalidated.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ads.common.config.AdPlatConfig;
import adsdk.core.config.AdVideoManager;
import app.ad.listener.VideoAdListener;
import adsdk.core.util.AdLog;

import java.util.Random;

public class FacebookVideoAdapter extends BaseAdapter {

    public final static int ADPLAT_ID = 664;

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set once a load success or error has been reported for the current request; cleared in the
     * init callback just before loadAd.
     */
    private boolean isLoadBack = false;
    /**
     * Placement id of the current or last request; startRequestAd uses it to choose the next id.
     */
    private String mPid;
    private String[] mVideoIds;

    public FacebookVideoAdapter(Context context, AdVideoManager vladManager, final AdPlatConfig adPlatConfig, VideoAdListener adListener) {
        super(context, vladManager, adPlatConfig, adListener);
        log("FacebookVideoAdapter adPlatConfig.adIdVals : " + adPlatConfig.adIdVals);
        // Only the first comma-separated value is used, and it holds slash-separated placement
        // ids: "a/b/c,x" gives the ids a, b and c.
        mVideoIds = adPlatConfig.adIdVals.split(",")[0].split("/");
    }

    @Override
    public boolean isLoaded() {
        if (rewardedVideoAd != null) {
            log("rewardedVideoAd.isAdInvalidated  " + rewardedVideoAd.isAdInvalidated());
        }
        // An ad counts as loaded only if the SDK has it loaded and has not invalidated it;
        // startShowAd repeats the same test before showing.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Drops the listener reference and destroys the current ad object, while the rewardedVideoAd
     * field keeps pointing at it.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (listener != null) {
            listener = null;
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public long getDelayReqTime() {
        return 10 * 60;
    }

    @Override
    public boolean isFailedReload() {
        return true;
    }

    @Override
    public boolean startRequestAd() {
        log("startRequestAd");
        // Requests are refused below Android 6; a false return means no request was started.
        if (AdsHelper.getInstance().isUnderAndroid6()) {
            return false;
        }

        if (mVideoIds == null || mVideoIds.length <= 0) {
            return false;
        }
        // After the first request the ids are used in turn: with ids a, b and c and mPid c, the
        // loop picks a. If mPid is not in the list, no match is found and it stays unchanged.
        if (!TextUtils.isEmpty(mPid)) {
            // Rotate to the id after the current one, wrapping around
            for (int i = 0; i < mVideoIds.length; i++) {
                String pid = mVideoIds[i];
                if (TextUtils.equals(mPid, pid)) {
                    if (i == mVideoIds.length - 1) {
                        mPid = mVideoIds[0];
                    } else {
                        mPid = mVideoIds[i + 1];
                    }
                    break;
                }
            }
        } else {
            Random random = new Random();
            // nextInt(length) gives an index from 0 to length - 1, so any id can be the first one
            // requested.
            int d = random.nextInt(mVideoIds.length);
            log("startRequestAd d : " + d);
            mPid = mVideoIds[d];
        }
        log("startRequestAd mPid : " + mPid);
        // An empty entry, such as the middle one in "a//b", can be picked and ends the request
        // here.
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx is cast to Activity, so this expects an Activity context; no request starts while
        // that Activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Loading waits for the SDK init callback. If init fails, nothing loads and the request is
        // reported failed.
        SdkInitManager.getInstance(ctx).setInitBack(new SdkInitManager.InitCallback() {
            @Override
            public void callBack(boolean isSuccess) {
                if (!isSuccess) {
                    notifyRequestAdFail(" init failed");
                    return;
                }
                log("startRequestAd callBack  loadAd ");
                isLoadBack = false;
                // Each request builds a new ad object, and the previous one is destroyed.
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.destroy();
                }
                rewardedVideoAd = new RewardedVideoAd(ctx, mPid);
                final RewardedVideoAd.RewardedVideoLoadAdConfig config = rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build();
                rewardedVideoAd.loadAd(config);
            }
        });
        // True only means the request was queued; success or failure arrives later through the
        // listener or the init callback.
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable, because the ad can be destroyed, replaced or
                // invalidated between the post and the run.
                if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
                    rewardedVideoAd.show();
                }
            }
        });
    }

    private void log(String s) {
        // The prefix uses the config's platId rather than ADPLAT_ID, so log lines identify the
        // config in use.
        String TAG = adPlatConfig.platId + "------Facebook Video ";
        AdLog.LogDByDebug(TAG + s);
    }


    /**
     * Passed into every load config, so this one listener serves each ad object the adapter
     * creates.
     */
    private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        // Rewarded video ad click callback. Called when the ad is clicked.
        @Override
        public void onAdClicked(Ad ad) {
            log("onAdClicked");
            notifyClickAd();
        }

        // Rewarded video ad closed; the close is reported after a one-second delay.
        @Override
        public void onRewardedVideoClosed() {
            log("onRewardedVideoClosed");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 1000);
        }

        // Rewarded video ad impression - the event will fire when the
        // video starts playing
        @Override
        public void onLoggingImpression(Ad ad) {
            log("onLoggingImpression");
            notifyVideoStarted();
        }

        // Rewarded video ad loaded. Only the first load or error result is reported.
        @Override
        public void onAdLoaded(Ad ad) {
            log("onAdLoaded");
            if (isLoadBack) {
                return;
            }
            isLoadBack = true;
            notifyRequestAdSuccess();
        }

        // Rewarded video ad failed to load. This callback includes the
        // AdError describing the error.
        @Override
        public void onError(Ad ad, AdError error) {
            log("onError:" + error.getErrorMessage());

            if (isLoadBack) {
                return;
            }
            isLoadBack = true;
            notifyRequestAdFail(error.getErrorMessage());
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Completion and reward are reported together, with an empty string as the reward
            // value.
            log("onRewardedVideoCompleted");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };
}
