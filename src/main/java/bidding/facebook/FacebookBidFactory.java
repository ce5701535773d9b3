/*
 * Checks a bid response before it is parsed: a null response or an empty body gives null, and
 * anything else becomes a FacebookBid. The start time is used only to log the elapsed time.
 */
package bidding.facebook;

import ads.bidding.sdk.http.client.HttpStatus;
import ads.bidding.sdk.logging.Logger;
import net.jalvovia.HttpResponse;

class FacebookBidFactory {

    /**
     * Returns null when there is no response or no body (no bid).
     */
    static FacebookBid create(FacebookBidder.Builder builder, HttpResponse response, long startTimeStamp) {
        if (response == null) {
            Logger.debug("FacebookBidFactory", "Got empty http response");
            return null;
        }
        Logger.debug("FacebookBidFactory", "Bid request for Facebook finished. HTTP status: " + response.getStatusCode()
                + ". Time taken: " + (System.currentTimeMillis() - startTimeStamp) + "ms");
        String body = response.getBodyText();
        // A non-empty body is parsed whatever its status code.
        if (body == null || body.isEmpty()) {
            // For an empty body, only the status code's description is logged.
            Logger.warn("FacebookBidFactory", HttpStatus.fromCode(response.getStatusCode()).getDescription());
            return null;
        }
        Logger.debug("FacebookBidFactory", "Bid response from Facebook: " + body);
        return new FacebookBid(builder, response);
    }
}
