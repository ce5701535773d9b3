package bidding.api;

import app.bidding.api.BidList;
import app.bidding.api.BidResult;

/**
 * Use to notify about the ad WIN and Display events.
 */
public interface WinNotifier {
    /**
     * Notify about the win in the {@link BidList}
     * @param placementId displayed placement id
     * @param waterfall to notify on winner
     */
    void notifyWin(String placementId, BidList waterfall);

    /**
     * Notify about the display of an Ad
     * @param placementId displayed placement id
     * @param entry which displayed the ad
     */
    void notifyDisplay(String placementId, BidResult entry);
}
