package adsdk.bidding.api.auction;

/**
 * A group of auction entries of which one is the winner.
 */
public interface Auction {

    AuctionEntry getWinner();
}
