/*
 * Adapts a bid configuration to Tapjoy. setConfig reads the app and placement ids from the
 * comma-separated adIdVals, picks interstitial or rewarded video from adzType, and on its first
 * call creates the matching controller. connect starts the Tapjoy SDK, and createBidder turns a
 * bid token into a Bidder that carries the ids, the format and the floor price. setConfig has to
 * run before createBidder, because the ids, adFormat and bidConfig that createBidder reads are
 * filled in there.
 */
package dau.bidding.tapjoy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import ads.bidding.AdFlags;
import bidding.api.Bidder;
import bidding.tapjoy.TapjoyBidderBuilder;
import dau.bidding.tapjoy.controller.AdControllerFactory;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

import java.util.Hashtable;

/**
 * Bid adapter which spawns a controller that provides the actual
 * functionality for the configured format type.
 */
public class TapjoyAdapter extends BaseAdapter {

    private static String TAG = "DAU-Bidding-TapjoyAdapter";
    /**
     * Starts as an empty string, so connect still passes a non-null id when parseIdVals found
     * fewer than two values.
     */
    private String appId = "";
    private String placementId;
    /**
     * Set only by the first setConfig call; later calls leave both it and the controller as they
     * are.
     */
    private AdFlags adFormat; // indicates ad format

    public TapjoyAdapter(Context ctx) {
        this.ctx = ctx;
    }





    private AdFlags resolveAdFormat() {
        // Only adzType 1 gives INTERSTITIAL; any other value, such as 0 or 2, falls back to
        // REWARDED_VIDEO.
        AdFlags format = AdFlags.REWARDED_VIDEO;
        if (bidConfig.adzType == 1){
            format = AdFlags.INTERSTITIAL;
        }
        return format;
    }

    // Connect to the Tapjoy SDK
    private void connectTapjoy(Context applicationContext, TJConnectListener listener) {
        // An empty table, so no connect options are passed to the SDK.
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        Tapjoy.connect(applicationContext, appId, connectFlags, listener);
        Tapjoy.setDebugEnabled(true);
    }


    /**
     * Expects "appId,placementId" and ignores any further values. For example, "a,b" sets both ids
     * and isCheck. A single value such as "a" changes nothing. ",b" sets appId to "" and leaves
     * isCheck untouched.
     */
    private void parseIdVals() {
        String[] idVals = bidConfig.adIdVals.split(",");
        if (idVals.length < 2){
            return;
        }
        Log.d(TAG, " setIDVals 0 : "+ idVals[0]);
        Log.d(TAG, " setIDVals 1 : "+ idVals[1]);
        appId = idVals[0];
        placementId = idVals[1];
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId))
            isCheck = true;
    }

    @Nullable
    public Bidder createBidder(@Nullable String token) {
        if (token == null) {
            // no token, no bid
            Log.d(TAG, "Can't create bidder because Tapjoy bid token is null");
            return null;
        }

        // placementId is still null here if parseIdVals never saw two values.
        TapjoyBidderBuilder.Builder builder =
                new TapjoyBidderBuilder.Builder(appId, placementId,
                        adFormat, token);
        builder.setPrice(bidConfig.floorPrice);
        return builder.build();
    }






    public void connect(TJConnectListener listener) {
        // Always connects with the application context of ctx rather than ctx itself.
        connectTapjoy(ctx.getApplicationContext(), listener);
    }

    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig config) {
        super.setConfig(adzConfig, config);
        // Has to be stored before parseIdVals and resolveAdFormat, since both of them read
        // bidConfig.
        this.bidConfig = config;
        parseIdVals();
        AdFlags format = resolveAdFormat();

        // The null check makes the controller a one-time creation, even if setConfig is called
        // again with another adzType.
        if (adFormat == null) {
            mCurrentAdController = AdControllerFactory.getInstance().createController(format, ctx.getApplicationContext());
            adFormat = format;
        }
    }
}
