package bidding.api;

import androidx.annotation.Nullable;

import ads.bidding.Bid;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

/**
 * A Bidder that can be asked for a bid and be notified about wins and displays.
 */
public interface BiddingAdapter extends Bidder {
    /**
     * Request a bid for an auction round.
     * @param roundId id of the auction round with which to request a bid
     * @return A {@link Bid} object, or null if no bid could be obtained.
     */
    Bid requestBid(String roundId);

    /**
     * Notify bidder of the win entry.
     * @param bidName name of the auction's bid
     * @param winner waterfall to notify on winner
     * @param roundId id of the auction round, the key of the notifier to use
     */
    void notifyWin(String bidName, @Nullable BidList winner, String roundId);

    /**
     * Notify bidder about the display.
     * @param bidName name of the auction's bid
     * @param displayWinner entry which is currently displayed
     * @param roundId id of the auction round, the key of the notifier to use
     */
    void notifyDisplay(String bidName, @Nullable BidResult displayWinner, String roundId);
}
