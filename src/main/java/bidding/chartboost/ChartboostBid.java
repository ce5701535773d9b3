/*
 * Holds a price and a floor for one bid. setPrice stores the price and records whether it reaches
 * the floor, which the constructor takes from the builder payload; payload, placement id and
 * currency stay empty strings.
 */
package bidding.chartboost;

import com.weltaria.common.utils.TypeUtil;

import ads.bidding.Bid;

class ChartboostBid implements Bid {
    private double price;
    private boolean higherFloorPrice;
    private String payload = "";
    private String placementId = "";
    private String currency = "";
    private double floorPrice;
    private String bidderName;

    protected ChartboostBid(ChartboostBidder.Builder config) {
        // The payload is read as a double and scaled by 100000: the default "0" gives floor 0, and
        // "0.5" gives 50000.
        this.floorPrice = TypeUtil.ObjectToDouble(config.getPayload()) * 100000D;
        bidderName = config.getBidderName();
    }

    public void setPrice(double price) {
        this.price = price;
        higherFloorPrice = price >= floorPrice;
    }

    @Override
    public String getBidderName() {
        return bidderName;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isHigherFloorPrice() {
        return higherFloorPrice;
    }


}
