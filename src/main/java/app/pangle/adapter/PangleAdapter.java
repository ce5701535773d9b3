/*
 * Configures the Pangle SDK for one ad slot. setConfig reads the app and placement ids from the
 * bid config, starts SDK initialization with that app id and builds the controller for the
 * configured ad type. isCheck becomes true once both ids are set and initialization has succeeded,
 * whichever of the two finishes last.
 */
package app.pangle.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ads.adapters.InitCallbacks;
import com.ads.adapters.TTSdkManager;

import app.bid.adapter.BaseAdapter;
import app.pangle.controller.AdControllerFactory;
import bidding.api.Bidder;
import bidding.chartboost.ChartboostBidder;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

public class PangleAdapter extends BaseAdapter {
    private int adType;
    /**
     * Stays null until initialization succeeds; a failed init leaves it null, so isCheck is not
     * set.
     */
    private String initStatus;

    public PangleAdapter(Context context) {
        ctx = context;
    }

    private void initSdk() {
        TTSdkManager.getInstance().initSDK(ctx, mAppId, new InitCallbacks.InitListener() {
            @Override
            public void onInitFail(Object message) {
                log(" initialize fail");
            }

            @Override
            public void onInitSucceed(Object o) {
                log(" initialize success");
                initStatus = "success";
                checkReady();
            }
        });
    }

    private void applyConfig() {
        log(" setIDVals adIdVals : " + bidConfig.adIdVals);
        // adIdVals: appId,placementId
        String[] adIdVals = bidConfig.adIdVals.split(",");
        // With fewer than two values the ids keep their earlier values and readiness is not
        // rechecked.
        if (adIdVals.length < 2) return;
        mAppId = adIdVals[0];
        mPlacementId = adIdVals[1];
        checkReady();
    }

    private void checkReady() {
        if (!TextUtils.isEmpty(mAppId)
                && !TextUtils.isEmpty(mPlacementId)
                && !TextUtils.isEmpty(initStatus)) {
            // isCheck is only ever set to true here and is never cleared.
            isCheck = true;
        }
    }

    private void log(String info) {
        if (bidConfig == null) return;
        if (adzConfig == null) return;
        String msg = bidConfig.platformId + "------" + "Pangle " + adzConfig.adzCode + " controller";
    }

    @Nullable
    public Bidder createBidder() {
        // Bids through the controller built by setConfig, so setConfig must run first.
        ChartboostBidder.Builder builder = new ChartboostBidder.Builder("PANGLE_BIDDER", this);
        // The config's floor price is carried to the bidder as its payload.
        builder.setPayload(bidConfig.floorPrice);
        return builder.build();
    }

    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        // applyConfig must run before initSdk, which passes the mAppId it sets; both read the
        // inherited bidConfig, so they follow super.setConfig.
        applyConfig();
        initSdk();
        adType = this.bidConfig.adzType;
        // An ad type other than 0, 1 or 4 makes the factory throw IllegalStateException out of
        // setConfig.
        mCurrentAdController = AdControllerFactory.create()
                .createController(adType, this.bidConfig, ctx);
    }
}
