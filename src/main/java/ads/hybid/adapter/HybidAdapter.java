/*
 * Sets up the HyBid ad source for the bidding framework. setConfig reads the app and zone ids from
 * the bid config, initializes the HyBid SDK if it is not yet initialized, and asks
 * ControllerFactory for the controller matching the ad type, keeping it in mCurrentAdController.
 * createBidder then wraps this adapter in a bidder that carries the floor price.
 */
package ads.hybid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import ads.hybid.controller.ControllerFactory;

import bidding.chartboost.ChartboostBidder;
import bidding.api.Bidder;

import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

import net.pubnative.lite.sdk.HyBid;

public class HybidAdapter extends BaseAdapter {

    private static String logTag = "DAU-Bidding-HybidAdapter";
    private String appId;
    private String zoneId;
    private int adType;

    public HybidAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Needs ctx to be an Activity, because it casts ctx to reach the Application. The
     * isInitialized check keeps repeated setConfig calls from initializing the SDK a second time.
     */
    private void initSdk() {
        if (!HyBid.isInitialized()) {
            Log.d(logTag, " hybid 初始化");
            HyBid.initialize(appId, ((Activity) ctx).getApplication());
        }
    }

    // adIdVals holds "appId,zoneId"
    private void parseAdIds() {
        String [] adIdVals = bidConfig.adIdVals.split(",");
        // With fewer than two parts the id fields keep their previous values and isCheck is left
        // untouched.
        if (adIdVals.length < 2) {
            return;
        }
        Log.d(logTag, " setIDVals 0 : " + adIdVals[0]);
        Log.d(logTag, " setIDVals 1 : " + adIdVals[1]);

        appId = adIdVals[0];
        zoneId = adIdVals[1];
        // Both ids are stored even if one is empty, but isCheck becomes true only when both have
        // text; for example ",456" splits into two parts with an empty appId, so isCheck stays
        // unset.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(zoneId)) {
            return;
        }
        isCheck = true;
    }

    @Nullable
    public Bidder createBidder() {
        // Bids through the controller built by setConfig, so setConfig must have run first.
        ChartboostBidder.Builder builder = new ChartboostBidder.Builder("HYBID_BIDDER", this);
        builder.setPayload(bidConfig.floorPrice);
        return builder.build();
    }

    @Override
    public void setConfig(AdConfig2 adConfig, BidConfig bidConfig) {
        super.setConfig(adConfig, bidConfig);
        // parseAdIds and the adzType read below both use this.bidConfig, so they come after the
        // superclass call.
        parseAdIds();

        initSdk();
        adType = this.bidConfig.adzType;
        // Codes 0 and 3 give a banner controller, 1 an interstitial and 4 a rewarded one; any
        // other adzType makes the factory throw IllegalStateException out of setConfig.
        mCurrentAdController = ControllerFactory.create().createController(adType, this.bidConfig, ctx);
        Log.d(logTag, " HybidAdapter mCurrentAdController : " + mCurrentAdController);
    }

}
