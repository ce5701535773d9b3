// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): a won bid.
package com.amazon.device.ads;

public class DTBAdResponse {
    final String slotUUID;
    final double price;

    DTBAdResponse(String slotUUID, double price) {
        this.slotUUID = slotUUID;
        this.price = price;
    }
}
