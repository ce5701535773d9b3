package adsdk.bidding.api.auction;

/**
 * One entry of an {@link Auction}, named by its value.
 */
public interface AuctionEntry {

    String getValue();
}
