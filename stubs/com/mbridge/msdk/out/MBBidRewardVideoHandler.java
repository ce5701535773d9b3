// Stand-in for the Mintegral SDK: a rewarded video that loads from a bid token.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import standin.AdInventory;

public class MBBidRewardVideoHandler {
    private final MBridgeIds ids = new MBridgeIds();
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isBidReady() {
        return ready;
    }

    /** Loads when the token is not empty and the unit has a price; no fill otherwise. */
    public void loadFromBid(String token) {
        if (TextUtils.isEmpty(token) || AdInventory.price(unitId) == null) {
            listener.onVideoLoadFail(ids, AdInventory.NO_FILL);
            return;
        }
        ready = true;
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    /** Shows the video once: shown, clicked, completed, then closed by the user. */
    public void showFromBid() {
        ready = false;
        listener.onAdShow(ids);
        listener.onVideoAdClicked(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo());
    }
}
