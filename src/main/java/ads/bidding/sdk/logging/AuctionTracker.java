/*
 * Gathers one auction's per-bidder fields into a JSON object per bidder name and logs them
 * together. Each setter goes through put, which creates a bidder's record the first time that
 * bidder is named. flush neither clears the records nor resets the id, so a second flush logs the
 * same data again. Neither the map nor the records are synchronized.
 */
package ads.bidding.sdk.logging;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects one auction's per-bidder record (status, price, latency, error) and writes it to the
 * log as one JSON line on flush().
 */
public class AuctionTracker {

    private String auctionId;
    /**
     * Insertion order keeps the bidders in the order they were first reported, which is the order
     * flush prints them in.
     */
    private final Map<String, JSONObject> bidders = new LinkedHashMap<>();

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public void setBidderStatus(String bidderName, String status) {
        put(bidderName, "status", status);
    }

    public void setBidderError(String bidderName, String error) {
        put(bidderName, "error", error);
    }

    public void setBidderPrice(String bidderName, double price) {
        put(bidderName, "price", price);
    }

    public void setBidderLatency(String bidderName, long millis) {
        put(bidderName, "latency_ms", millis);
    }

    private void put(String bidderName, String key, Object value) {
        JSONObject record = bidders.get(bidderName);
        if (record == null) {
            record = new JSONObject();
            bidders.put(bidderName, record);
        }
        try {
            // JSONObject.put rejects a NaN or infinite price with JSONException; that field is
            // then logged as an error and left out of the record.
            record.put(key, value);
        } catch (JSONException e) {
            Logger.error("AuctionTracker", "Failed to record " + key + " of " + bidderName, e);
        }
    }

    public void flush() {
        // If setAuctionId was never called, the id prints as "null".
        Logger.info("AuctionTracker", "Auction " + auctionId + ": " + new JSONObject(bidders));
    }
}
