package applovin.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;

/**
 * Interstitial controller, which the banner and rewarded video controllers extend. The won bid's
 * payload (the ad markup) is loaded through AppLovin's ad service and shown in AppLovin's
 * interstitial. reset and renderBanner do nothing, and loadAd runs on the caller's thread.
 */
public class AppLovinInterstitialController extends BaseAdController implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener {
    private static String logTag = "DAU-Bidding-ALInterstController";

    protected Context context;
    protected AppLovinAd ad;
    protected AdEventListener listener;

    public AppLovinInterstitialController(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void reset() {
    }

    @Override
    public void renderBanner(ViewGroup container) {
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        // Drops any earlier ad, so one controller holds at most one ad.
        ad = null;
        AppLovinSdk.getInstance(context).getAdService().loadNextAdForAdToken(bid.getPayload(), this);
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd ");
        // A call before the load completes does nothing and tells the listener nothing.
        if (ad == null) {
            return;
        }
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        dialog.setAdDisplayListener(this);
        dialog.setAdClickListener(this);
        dialog.showAndRender(ad);
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Log.d(logTag, "Ad Loaded");
        ad = appLovinAd;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Log.e(logTag, "Ad failed to load: " + errorCode);
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Log.d(logTag, "Ad Displayed");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.d(logTag, "Ad Clicked");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // The ad is dropped on hide, so showAd does nothing until the next loadAd.
        ad = null;
        Log.d(logTag, "Ad Hidden");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
