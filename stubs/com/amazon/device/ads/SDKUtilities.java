// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): bid readers.
package com.amazon.device.ads;

public class SDKUtilities {
    /** The bid's price as a decimal string, e.g. "1.5". */
    public static String getPricePoint(DTBAdResponse response) {
        return String.valueOf(response.price);
    }

    /** The bid info that fetchAd takes: the slot the bid was won for. */
    public static String getBidInfo(DTBAdResponse response) {
        return response.slotUUID;
    }
}
