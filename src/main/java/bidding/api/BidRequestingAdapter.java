package bidding.api;

import com.facebook.biddingkit.bidbean.BidRequestBean;

/**
 * A BiddingAdapter that can prepare a bid request from a {@link BidRequestBean}.
 */
public interface BidRequestingAdapter extends BiddingAdapter {
    /**
     * Prepare the request for a placement.
     * @param placementId placement id
     * @param bidRequestBean to build the request
     */
    void prepareRequest(String placementId, BidRequestBean bidRequestBean);
}
