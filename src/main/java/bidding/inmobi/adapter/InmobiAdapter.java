/*
 * Configures InMobi bidding for one ad slot. setConfig splits the configured id string into an
 * account id and a placement id, starts the InMobi SDK with a GDPR consent object, and asks
 * AdControllerFactory for the controller that matches the slot's format. createBidder then wraps
 * this adapter in a bidder that carries the floor price. The controllers read the placement id
 * again from the same config.
 */
package bidding.inmobi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.ads.consent.GDPRHelper;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

import bidding.api.Bidder;
import bidding.inmobi.controller.AdControllerFactory;
import bidding.chartboost.ChartboostBidder;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiAdapter extends BaseAdapter {

    private static String tag = "DAU-Bidding-InmobiAdapter";
    private String accountId,placementId;
    private int adType;

    public InmobiAdapter(Context mContext){
        ctx = mContext;
    }

    @Override
    public void setConfig(AdConfig2 adConfig2, BidConfig bidConfig) {
        super.setConfig(adConfig2, bidConfig);

        // readAdIds has to run before initSdk, because initSdk passes accountId to the SDK. If the
        // id string has fewer than two parts, accountId keeps whatever value it had before.
        readAdIds();
        initSdk();
        adType = this.bidConfig.adzType;
        // The factory throws IllegalStateException for any format other than 0, 1 and 4. An
        // unsupported adzType therefore makes setConfig fail after SDK init has already been
        // started.
        mCurrentAdController = AdControllerFactory.getFactory().createController(adType,bidConfig,ctx);

        Log.d(tag," InmobiAdapter mCurrentAdController : " + mCurrentAdController);
    }

    private void initSdk(){

        boolean isEeaOrUnknown = GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(ctx);
        boolean isAllowShowPersonalAds = GDPRHelper.getInstance().isAllowShowPersonalAds(ctx);

        JSONObject consentObject = new JSONObject();
        // If the location is known to be outside the EEA, the consent object passed to the SDK
        // stays empty.
        if (isEeaOrUnknown) {
            try {
                if (isAllowShowPersonalAds) {
                    consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
                } else {
                    consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false);
                }
                consentObject.put("gdpr", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The init result only reaches the log. setConfig carries on without waiting for it.
        InMobiSdk.init(ctx, accountId, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                if(error == null){
                    Log.d(tag," initialize success");
                }else {
                    Log.d(tag," initialize fail " + error.getMessage());
                }

            }
        });

    }

    // adIdVals is expected as "accountId,placementId"
    private void readAdIds(){
        String[] idVals = this.bidConfig.adIdVals.split(",");
        // For "abc,123", accountId becomes "abc" and placementId becomes "123". With fewer than
        // two parts, both ids and isCheck keep their previous values.
        if(idVals.length < 2)return;
        Log.d(tag," setIDVals 0 : " + idVals[0]);
        Log.d(tag," setIDVals 1 : " + idVals[1]);
        accountId = idVals[0];
        placementId = idVals[1];

        // isCheck is only ever set true here and never cleared. ",123" gives an empty account id
        // and leaves isCheck as it was.
        if(!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(placementId)){
            isCheck = true;
        }
    }

    @Nullable
    public Bidder createBidder() {
        // Bids through the controller built by setConfig, so setConfig must run first.
        ChartboostBidder.Builder adBidder = new ChartboostBidder.Builder("INMOBI_BIDDER", this);
        adBidder.setPayload(bidConfig.floorPrice);
        return adBidder.build();
    }

    static String getTag() {
        return tag;
    }
}
