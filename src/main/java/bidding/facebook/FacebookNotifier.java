package bidding.facebook;

import android.text.TextUtils;

import ads.bidding.sdk.http.client.HttpClient;
import net.jalvovia.HttpResponse;
import ads.bidding.sdk.logging.Logger;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import bidding.api.BidStatus;
import bidding.api.WinNotifier;

/**
 * Tells Audience Network the outcome of its bid when the winner is displayed: the bid's nurl with
 * its price when it won, else its lurl with the loss code and the winner's price. Without a bid
 * (no Facebook bidder in the round, or no bid) nothing is sent.
 */
class FacebookNotifier implements WinNotifier {

    private FacebookBid bid;

    FacebookNotifier(String roundId, NotifierFactory factory) {
    }

    FacebookNotifier(FacebookBidder.Builder builder, NotifierFactory factory) {
    }

    void setBid(FacebookBid bid) {
        this.bid = bid;
    }

    @Override
    public void notifyWin(String bidName, BidList waterfall) {
    }

    @Override
    public void notifyDisplay(String bidName, BidResult winner) {
        if (bid == null || winner == null) {
            return;
        }
        String price = Double.toString(winner.getEcpm() / 100D);
        // Audience Network bids share one bidder name, so only the winner's own bid won.
        String url = bid == winner.getAd()
                ? bid.getWinUrl().replace("${AUCTION_PRICE}", price)
                : bid.getLossUrl().replace("${AUCTION_LOSS}", BidStatus.OUTBID.getCode()).replace("${AUCTION_PRICE}", price);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpResponse response = HttpClient.get(url, 2000);
        Logger.debug("FacebookNotifier", "Facebook notified with http status " + (response == null ? "null" : response.getStatusCode()));
    }
}
