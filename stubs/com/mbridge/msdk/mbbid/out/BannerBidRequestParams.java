// Stand-in for the Mintegral SDK: what a banner bid asks for.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String unitId;

    /** The stand-in bids for the unit alone; its banner fits any width and height. */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.unitId = unitId;
    }
}
