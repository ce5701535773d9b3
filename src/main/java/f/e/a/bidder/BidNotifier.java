/*
 * Sends one GET to the stored bid's win or loss URL when a result is displayed, after filling that
 * URL's price and loss-reason placeholders. With no bid stored, or an empty resolved URL, nothing
 * is sent.
 */
package f.e.a.bidder;

import android.text.TextUtils;

import bidding.api.BidStatus;
import bidding.api.WinNotifier;
import ads.bidding.sdk.http.client.HttpClient;
import net.jalvovia.HttpResponse;
import ads.bidding.sdk.logging.Logger;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

class BidNotifier implements WinNotifier {

    private ApplovinBid bid;

    /**
     * The name match decides win or loss: a match takes the notify URL, any other winner takes the
     * loss URL.
     */
    protected String resolveNotifyUrl(BidResult winner) {
        if (bid == null ) {
            return "";
        }
        String notifyUrl = "";
        if (winner != null  && AppLovinBidder.BIDDER_NAME.equals(winner.getBidderName())) {
            notifyUrl = bid.getNotifyUrl();
            // The price placeholder is replaced with an empty string in the win URL.
            notifyUrl = notifyUrl.replace("${AUCTION_PRICE}", "");
        } else {
            // For a winner eCPM of 250, the price placeholder becomes "2.5" and the loss reason
            // becomes the OUTBID code.
            notifyUrl = bid.getLossUrl()
                    .replace("${AUCTION_LOSS}", BidStatus.OUTBID.getCode())
                    .replace("${AUCTION_PRICE}", Double.toString(winner.getEcpm() / 100D));
        }
        return notifyUrl;

    }

    @Override
    public void notifyDisplay(String bidName, BidResult winner) {
        String url = resolveNotifyUrl(winner);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The response is only logged; a null response is reported as status "null" and nothing is
        // retried.
        HttpResponse response = HttpClient.get(url, getTimeout());
        String statusCode = response == null ? "null" : String.valueOf(response.getStatusCode());
        Logger.debug("ApplovinNotifier", "Applovin notified with http status " + statusCode);
    }

    @Override
    public void notifyWin(String bidName, BidList bidList) {}

    private int getTimeout() {
        return 2000;
    }

    protected void setBid(ApplovinBid appLovinBid) {
        bid = appLovinBid;
    }

}
