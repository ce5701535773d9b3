// Stand-in for the Mintegral SDK: why a bid lost.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode();
    }
}
