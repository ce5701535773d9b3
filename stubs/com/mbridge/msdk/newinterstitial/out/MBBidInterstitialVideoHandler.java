// Stand-in for the Mintegral SDK: an interstitial video that loads from a bid token.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.AdInventory;

public class MBBidInterstitialVideoHandler {
    private final MBridgeIds ids = new MBridgeIds();
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isBidReady() {
        return ready;
    }

    /** Loads when the token is not empty and the unit has a price; no fill otherwise. */
    public void loadFromBid(String token) {
        if (TextUtils.isEmpty(token) || AdInventory.price(unitId) == null) {
            listener.onResourceLoadFail(ids, AdInventory.NO_FILL);
            return;
        }
        ready = true;
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    /** Shows the video once: shown, clicked, completed, then closed by the user. */
    public void showFromBid() {
        ready = false;
        listener.onAdShow(ids);
        listener.onAdClicked(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo());
    }
}
