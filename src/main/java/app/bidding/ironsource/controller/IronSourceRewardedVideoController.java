/*
 * Loads and shows ironSource demand-only rewarded videos for a bid and relays the SDK's
 * rewarded-video callbacks to an AdEventListener. loadAd stores the bid's placement id, registers
 * rewardedListener and loads the bid payload through the main activity. showAd shows the video
 * only when the SDK reports that placement available. Rewards reach the caller as onAdRewarded
 * with the demand source id, as an event separate from the close event.
 */
package app.bidding.ironsource.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.weltaria.common.UserApp;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;

public class IronSourceRewardedVideoController extends BaseAdController {
    private static String TAG = "DAU-Bidding-IronSourceRewardedVideoAdController";
    private String placementId;
    private AdEventListener listener;

    /**
     * Each callback forwards to the listener that is set at call time and does nothing when none
     * is set.
     */
    ISDemandOnlyRewardedVideoListener rewardedListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String demandSourceId) { 
            Log.d(getTag(), "onRewardedVideoAdLoadSuccess ");
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String demandSourceId, IronSourceError error) { 
            Log.d(getTag(), "onRewardedVideoAdLoadFailed ");
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String demandSourceId) { 
            Log.d(getTag(), "onRewardedVideoAdOpened ");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String demandSourceId) { 
            Log.d(getTag(), "onRewardedVideoAdClosed ");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String demandSourceId, IronSourceError error) { 
            Log.d(getTag(), "onRewardedVideoAdShowFailed ");
            if (listener != null) {
                // Show failures pass on the demand source id; the IronSourceError is available
                // only inside this method and is not forwarded.
                listener.onAdShowFailed(demandSourceId);
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String demandSourceId) { 
            Log.d(getTag(), "onInterstitialAdClicked ");
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String demandSourceId) { 
            Log.d(getTag(), "onRewardedVideoAdRewarded ");
            if (listener != null) {
                // Nothing here orders the reward against onAdClosed; each is forwarded as soon as
                // the SDK delivers it.
                listener.onAdRewarded(demandSourceId);
            }
        }
    };

    static String getTag() {
        return TAG;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        placementId = bid.getPlacementId();
        // Registering on every load points the SDK's rewarded callbacks at this controller's
        // listener object.
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedListener);
        // When there is no main activity, the request event has already fired but no load is
        // started.
        if (UserApp.getMainAct() != null) {
            IronSource.loadISDemandOnlyRewardedVideoWithAdm(UserApp.getMainAct(), placementId, bid.getPayload());
        }
    }

    @Override
    public void setListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    @Override
    public void renderBanner(ViewGroup bannerAdContainer) {
        
    }

    @Override
    public void reset() {
        
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        // Both checks fail silently: nothing reaches the listener when placementId is empty or the
        // video is not available.
        if (!TextUtils.isEmpty(placementId)) {
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(placementId)) {
                IronSource.showISDemandOnlyRewardedVideo(placementId);
            }
        }
    }
}
