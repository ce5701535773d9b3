// Stand-in for the Mintegral SDK: the outcome of a bid.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onSuccessed(BidResponsed response);

    void onFailed(String message);
}
