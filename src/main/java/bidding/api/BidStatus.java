package bidding.api;

/**
 * An enum describing the result status for a bid.
 */
public enum BidStatus {
    /**
     * Bidder won the auction.
     */
    WIN(0),

    /**
     * Bidder timed out.
     */
    TIMEOUT(2),

    /**
     * Bidder did not provide a bid.
     */
    NO_BID(9),

    /**
     * Bidder was outbid by another bidder.
     */
    OUTBID(102),

    /**
     * Bidder did not participate in the auction.
     */
    DID_NOT_PARTICIPATE(2003);

    /**
     * The numeric code is exposed only as a decimal string through getCode. For example, OUTBID
     * gives "102".
     */
    private final int code;

    BidStatus(final int code) {
        this.code = code;
    }

    public String getCode() {
        return Integer.toString(code);
    }
}
