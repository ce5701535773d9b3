package bidding.api;

import app.bidding.api.BidList;
import app.bidding.api.BidResult;

/**
 * Use to notify about the ad WIN and Display events.
 */
public interface WinNotifier {
    /**
     * Notify about the win in the {@link BidList}
     * @param bidName name of the auction's bid
     * @param waterfall to notify on winner
     */
    void notifyWin(String bidName, BidList waterfall);

    /**
     * Notify about the display of an Ad
     * @param bidName name of the auction's bid
     * @param entry which displayed the ad
     */
    void notifyDisplay(String bidName, BidResult entry);
}
