/*
 * Contract for a bid: price, currency, bidder, placement, payload and a floor-price flag.
 */
package ads.bidding;

public interface Bid {
    public double getPrice();
    public String getCurrency();
    public String getBidderName();
    public String getPlacementId();
    public String getPayload();
    public boolean isHigherFloorPrice();

}
