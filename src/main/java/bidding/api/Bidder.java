package bidding.api;

/**
 * A participant in bidding, identified by its name.
 */
public interface Bidder {
    /**
     * Returns the name identifying this bidder. Implementations may compute it on each call.
     */
    String getBidderName();
}
