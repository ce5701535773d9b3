package bidding.facebook;

import com.weltaria.common.utils.TypeUtil;

import ads.bidding.Bid;
import ads.bidding.sdk.logging.Logger;
import net.jalvovia.HttpResponse;

import org.json.JSONObject;

/**
 * An Audience Network bid read from the first bid of the first seatbid: price (CPM USD, kept in
 * cents), adm (the payload the ad loads with), nurl and lurl. The placement is the Audience
 * Network placement id of the builder.
 */
public class FacebookBid implements Bid {

    private String winUrl = "";
    private String lossUrl = "";
    private String payload = "";
    private double price;
    private boolean higherFloor;
    private final String placementId;
    private final int platformId;

    FacebookBid(FacebookBidder.Builder builder, HttpResponse response) {
        placementId = builder.getPlacementId();
        platformId = builder.getPlatformId();
        try {
            JSONObject bid = new JSONObject(response.getBodyText()).getJSONArray("seatbid")
                    .getJSONObject(0).getJSONArray("bid").getJSONObject(0);
            winUrl = bid.getString("nurl");
            lossUrl = bid.getString("lurl");
            payload = bid.getString("adm");
            price = 100D * bid.getDouble("price");
            higherFloor = price >= TypeUtil.ObjectToDouble(builder.getFloorPrice()) * 100000;
        } catch (Exception e) {
            Logger.error("FacebookBid", "Failed to parse response body", e);
        }
    }

    public int getPlatformId() {
        return platformId;
    }

    String getWinUrl() {
        return winUrl;
    }

    String getLossUrl() {
        return lossUrl;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getCurrency() {
        return "USD";
    }

    @Override
    public String getBidderName() {
        return FacebookBidder.bidderName;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public boolean isHigherFloorPrice() {
        return higherFloor;
    }
}
