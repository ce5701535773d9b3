/*
 * Loads and shows Tapjoy interstitial content for a bid and turns Tapjoy placement callbacks into
 * AdEventListener events. loadAd creates a placement for the bid's placement id, attaches the id
 * and ext_data from the bid payload as auction data, and requests content. showAd displays the
 * content once it is ready and then drops the placement. Set the listener before loadAd, or the
 * request event and later callbacks are only logged.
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
 * Drives one interstitial placement at a time and forwards Tapjoy placement callbacks to the
 * listener given through setListener.
 */
public class InterstitialController extends BaseAdController implements
        TJPlacementListener {
    private static String TAG = "DAU-Bidding-TJInterstController";
    private AdEventListener listener;
    /**
     * Null before the first loadAd and after a successful showAd; each loadAd replaces any earlier
     * placement.
     */
    @Nullable
    private TJPlacement placement;

    @SuppressLint("CatchGeneralException")
    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, "loadAd ");
        if (listener != null){
            // Reported before the placement exists, so the listener learns of the request even if
            // getPlacement fails.
            listener.onAdRequest();
        }
        placement = Tapjoy.getPlacement(bid.getPlacementId(), this);
        placement.setMediationName("facebook");
        placement.setAdapterVersion("3.1.1");
        // Both keys are read before either is put. If the payload is not JSON or lacks either key,
        // the error is logged, the map stays empty and content is still requested.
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
        // not applicable for this adapter

    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd ");
        if (placement != null) {
            Log.d(TAG, "showAd isContentReady " + placement.isContentReady());
            // If the content is not ready, nothing happens and the placement is kept, so a later
            // showAd can try again.
            if (placement.isContentReady()) {
                // Show the content.
                placement.showContent();
                // Clearing the placement makes any further showAd a no-op until the next loadAd.
                placement = null;
            }
        }
    }

    @Override
    public void reset() {

    }


    @Override
    public void onClick(TJPlacement placement) {
        Log.d(TAG, "onClick ");
        if (listener != null){
            listener.onAdClick();
        }
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        Log.d(TAG, "onContentDismiss ");
        if (listener != null){
            listener.onAdClosed();
        }
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        Log.d(TAG, "onContentReady ");
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        Log.d(TAG, "onContentShow ");
        if (listener != null){
            listener.onAdShow();
        }
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request,
                                  String productId) {


    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        Log.d(TAG, "onRequestFailure ");
        if (listener != null){
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        Log.d(TAG, "onRequestSuccess ");
        if (listener != null){
            listener.onAdLoaded();
        }
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request,
                                String itemId, int quantity) {

    }
}
