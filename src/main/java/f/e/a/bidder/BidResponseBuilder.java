/*
 * Turns the HTTP reply from a bid request into an ApplovinBid, or null when no response or no body
 * arrived, and logs the status and elapsed time.
 */
package f.e.a.bidder;

import ads.bidding.sdk.http.client.HttpStatus;
import net.jalvovia.HttpResponse;
import ads.bidding.sdk.logging.Logger;

class BidResponseBuilder {
    protected static ApplovinBid buildBid(AppLovinBidder.BidderBuilder bidderBuilder, HttpResponse response, long currentTime) {
        if (response == null) {
            Logger.debug("ApplovinBidBuilder", "Got empty http response");
            return null;
        }
        ApplovinBid bid = null;
        Logger.debug("ApplovinBidBuilder", buildLogMessage(response.getStatusCode(), currentTime));
        String body = response.getBodyText();
        // An empty or missing body gives no bid; the warning uses the status description, such as
        // for a no-content reply.
        if (body == null || body.isEmpty()) {
            Logger.warn("ApplovinBidBuilder", HttpStatus.fromCode(response.getStatusCode()).getDescription());
        } else {
            Logger.debug("ApplovinBidBuilder", "Bid response from Applovin: " + body);
            bid = new ApplovinBid(bidderBuilder, response);
        }
        return bid;
    }

    private static String buildLogMessage(int status, long currentTime) {
        StringBuilder message = new StringBuilder("Bid request for Applovin finished. HTTP status: " + status + ". ");
        // currentTime is taken before the request is sent, so a reply received 120 ms later logs
        // "Time taken: 120ms".
        long timeDiff = System.currentTimeMillis() - currentTime;
        message.append("Time taken: " + timeDiff + "ms");
        return message.toString();
    }
}
