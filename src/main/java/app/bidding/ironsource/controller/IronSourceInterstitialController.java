/*
 * Loads and shows ironSource demand-only interstitials from a bid's placement id and payload,
 * turning the SDK's listener callbacks into AdEventListener events. loadAd records the placement,
 * registers adListener with the SDK and loads through the main activity. showAd later shows the ad
 * only if the SDK reports that placement ready. setListener has to be called before loadAd, or the
 * request and load events are lost.
 */
package app.bidding.ironsource.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.weltaria.common.UserApp;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;

public class IronSourceInterstitialController extends BaseAdController {
    private static String TAG = "DAU-Bidding-IronSourceInterstController";
    private String placementId;
    private AdEventListener listener;

    /**
     * Every callback ignores which demandSourceId fired it and forwards to whatever listener is
     * set at that moment; with a null listener the event is dropped.
     */
    ISDemandOnlyInterstitialListener adListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String demandSourceId) { 
            Log.d(getTag(), "onInterstitialAdReady ");
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String demandSourceId, IronSourceError error) { 
            Log.d(getTag(), "onInterstitialAdLoadFailed ");
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onInterstitialAdOpened(String demandSourceId) { 
            Log.d(getTag(), "onInterstitialAdOpened ");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onInterstitialAdClosed(String demandSourceId) { 
            Log.d(getTag(), "onInterstitialAdClosed ");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String demandSourceId, IronSourceError error) { 
            Log.d(getTag(), "onInterstitialAdShowFailed ");
            if (listener != null) {
                // This is the only callback that passes a value on, and it sends the demand source
                // id rather than the error.
                listener.onAdShowFailed(demandSourceId);
            }
        }

        @Override
        public void onInterstitialAdClicked(String demandSourceId) { 
            Log.d(getTag(), "onInterstitialAdClicked ");
            if (listener != null) {
                listener.onAdClick();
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
        // The listener is registered again on each load, so the SDK's interstitial callbacks reach
        // this controller's adListener.
        IronSource.setISDemandOnlyInterstitialListener(adListener);
        // Without a main activity no load is started and no load event follows, although
        // onAdRequest has already been sent.
        if (UserApp.getMainAct() != null) {
            IronSource.loadISDemandOnlyInterstitialWithAdm(UserApp.getMainAct(), placementId, bid.getPayload());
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
        // An empty placementId means loadAd never ran. A placement that is not ready is skipped
        // silently, with no show-failed event.
        if (!TextUtils.isEmpty(placementId)) {
            if (IronSource.isISDemandOnlyInterstitialReady(placementId)) {
                IronSource.showISDemandOnlyInterstitial(placementId);
            }
        }
    }
}
