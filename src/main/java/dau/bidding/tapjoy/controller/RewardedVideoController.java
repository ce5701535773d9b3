/*
 * Loads and shows Tapjoy rewarded video content for a bid and relays placement callbacks as
 * AdEventListener events. loadAd builds a placement from the bid's placement id, passes the
 * payload's id and ext_data as auction data, and requests content. showAd shows the content only
 * when the placement exists and is ready, then forgets it. Callbacks reach the listener only once
 * setListener has been called; reward and purchase requests are only logged.
 */
package dau.bidding.tapjoy.controller;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

import org.json.JSONObject;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;

/**
 * Drives one rewarded video placement at a time and relays Tapjoy placement callbacks to the
 * listener given through setListener.
 */
public class RewardedVideoController extends BaseAdController implements
        TJPlacementListener {

    private static String TAG = "DAU-Bidding-TJRVideoController";
    /**
     * Null until loadAd runs and again after content is shown; a second loadAd overwrites the
     * first placement.
     */
    @Nullable
    private TJPlacement placement;
    private AdEventListener listener;

    @SuppressLint("CatchGeneralException")
    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd");
        if (listener != null){
            // Fires before the placement is created and requested.
            listener.onAdRequest();
        }
        placement = Tapjoy.getPlacement(bid.getPlacementId(), this);
        placement.setMediationName("facebook");
        placement.setAdapterVersion("3.1.1");
        // Filled only when the payload parses and has both "id" and "ext_data". Otherwise the
        // exception is logged and an empty map goes out with the request.
        HashMap<String, String> mData = new HashMap<>();
        try {
            JSONObject json = new JSONObject(bid.getPayload());
            String id = json.getString("id");
            String ext_data = json.getString("ext_data");
            mData.put("id", id);
            mData.put("ext_data", ext_data);
        } catch (Exception e){
            Log.e(TAG, "Failed to parse json", e);
        }
        placement.setAuctionData(mData);
        placement.requestContent();
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void renderBanner(ViewGroup adView) {


    }

    @Override
    public void reset() {

    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd");
        // Does nothing while content is not ready, keeping the placement so showAd can be called
        // again.
        if (placement != null && placement.isContentReady()){
            placement.showContent();
            // Dropping the reference means a repeated showAd does nothing until loadAd runs again.
            placement = null;
        }
    }

    @Override
    public void onClick(TJPlacement placement) {
        Log.d(TAG, " onClick");
        if (listener != null){
            listener.onAdClick();
        }
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        Log.d(TAG, " onContentDismiss");
        if (listener != null){
            listener.onAdClosed();
        }
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        // Not forwarded; showAd asks isContentReady itself.
        Log.d(TAG, " onContentReady");
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        Log.d(TAG, " onContentShow");
        if (listener != null){
            listener.onAdShow();
        }
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement,
                                  TJActionRequest request,
                                  String productId) {
        Log.d(TAG, " onPurchaseRequest");

    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        // The error details stay here; the listener only learns that loading failed.
        Log.d(TAG, " onRequestFailure");
        if (listener != null){
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        Log.d(TAG, " onRequestSuccess");
        if (listener != null){
            listener.onAdLoaded();
        }

    }

    @Override
    public void onRewardRequest(TJPlacement placement,
                                TJActionRequest request, String itemId, int quantity) {
        // Only logs; no reward event is sent to the listener.
        Log.d(TAG, " onRewardRequest");

    }
}
