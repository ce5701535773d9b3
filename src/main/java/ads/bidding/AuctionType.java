/*
 * Auction kinds, each with a numeric code from getValue: 1 for first price and 2 for second price.
 */
package ads.bidding;

public enum AuctionType {

    /**
     * First price auction
     */
    FIRST_PRICE(1),

    /**
     * Second price auction
     */
    SECOND_PRICE(2);

    private final int value;

    AuctionType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
