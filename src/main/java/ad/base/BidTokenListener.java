package ad.base;

/**
 * Told once, when BidTokenTask has fetched the bidder tokens; a token that could not be had is null.
 */
public interface BidTokenListener {
    void onBidTokenReady(String applovinToken, String facebookToken);
}
