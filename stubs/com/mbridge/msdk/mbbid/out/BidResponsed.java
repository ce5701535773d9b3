// Stand-in for the Mintegral SDK: a bid with its price, token and result notices.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import standin.AdInventory;

/** The notices record "win" or "loss" for the unit in AdInventory.result. */
public class BidResponsed {
    private final String unitId;
    private final String price;

    BidResponsed(String unitId, String price) {
        this.unitId = unitId;
        this.price = price;
    }

    public String getBidToken() {
        return "mbridge-bid:" + unitId;
    }

    /** The price in dollars eCPM, as a decimal string. */
    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
        AdInventory.result(unitId, "win");
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        AdInventory.result(unitId, "loss");
    }
}
