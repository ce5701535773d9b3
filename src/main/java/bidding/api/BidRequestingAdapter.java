package bidding.api;

import com.facebook.biddingkit.bidbean.BidRequestBean;

/**
 * A BiddingAdapter that can prepare a bid request from a {@link BidRequestBean}.
 */
public interface BidRequestingAdapter extends BiddingAdapter {
    /**
     * Prepare the request for an auction round.
     * @param roundId id of the auction round
     * @param bidRequestBean to build the request
     */
    void prepareRequest(String roundId, BidRequestBean bidRequestBean);
}
