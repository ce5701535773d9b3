/*
 * Parses the bid response body into one bid by reading the first bid of the first seatbid entry.
 * It keeps the win and loss URLs for BidNotifier, the ad markup as the payload, and a scaled price
 * with a flag saying whether that price reaches the scaled floor.
 */
package f.e.a.bidder;

import com.weltaria.common.utils.TypeUtil;

import net.jalvovia.HttpResponse;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.Bid;

import org.json.JSONArray;
import org.json.JSONObject;

class ApplovinBid implements Bid {

    private String lossUrl;
    private String notifyUrl;
    private String payload = "";
    private double price;
    private boolean higherFloor;
    private String placementId = "";
    private String currency = "";
    private double floorPrice;

    protected ApplovinBid(AppLovinBidder.BidderBuilder bidderBuilder, HttpResponse response) {
        lossUrl = "";
        notifyUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(response.getBodyText());
            JSONArray jsonArray = jsonObject.getJSONArray("seatbid");
            // Only the first seatbid and its first bid are read; any further entries are ignored.
            jsonObject = jsonArray.getJSONObject(0);
            JSONArray jsonArray2 = jsonObject.getJSONArray("bid");
            jsonObject = jsonArray2.getJSONObject(0);
            lossUrl = jsonObject.getString("lurl");
            notifyUrl = jsonObject.getString("nurl");
            payload = jsonObject.getString("adm");
            // Response price 1.5 becomes 150.0 here.
            price = 100D * jsonObject.getDouble("price");
            placementId = "";
            currency = "USD";
            // A floor converting to 0.002 gives 200, so price 150.0 sets higherFloor false; with
            // the default floor "0", any price sets it true.
            floorPrice = TypeUtil.ObjectToDouble(bidderBuilder.getFloor()) * 100000;
            higherFloor = price >= floorPrice;
        } catch (Exception e) {
            Logger.error("ApplovinBid", "Failed to parse response body", e);
        }
    }

    @Override
    public String getBidderName() {
        return AppLovinBidder.BIDDER_NAME;
    }

    public String getLossUrl() {
        return lossUrl;
    }

    public String getNotifyUrl() { return notifyUrl; }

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
        return higherFloor;
    }

}
