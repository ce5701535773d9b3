/*
 * Parses one entry of the server's bidList into a Bid, reading only the first bid of the first
 * seatBid. The price is kept in cents and compared with a floor looked up by placement id in the
 * builder's floorPrices map. RemoteNotifier later reads the win and loss URLs, the floor and that
 * comparison to report the outcome.
 */
package remote.bidding;

import android.annotation.SuppressLint;

import com.weltaria.common.utils.TypeUtil;

import ads.bidding.Bid;
import ads.bidding.BidderRegistry;

import org.json.JSONArray;
import org.json.JSONObject;

import adsdk.core.util.AdLog;

/**
 * 远程bidding 请求 封装数据类
 */
public class RemoteBid implements Bid {

    private double priceCents = 0; // 单位 分  元 *100是分 方便计算 ，
    private double price = 0; // 单位 元
    private String payload = ""; // 广告数据 html
    private String placementId = "";  // 广告位
    private String bidderName = "";
    private String currency = "";
    private String winUrl = "";
    private String lossUrl = "";
    /**
     * Configured floor for this placement multiplied by 100000, compared directly against
     * priceCents.
     */
    private double floorPrice;
    private boolean higherFloorPrice;

    /**
     * Any exception is caught and logged, so a malformed entry still yields an object holding
     * whatever was set before the failure, with the rest left at 0, empty strings and false.
     */
    @SuppressLint({"CatchGeneralException", "BadCatchBlock"})
    protected RemoteBid(RemoteBidder.RemoteBidderBuilder builder, JSONObject bid) {
        try {
            // The value is discarded, but getInt throws when platId is missing or not numeric,
            // which aborts parsing before any field is set.
            bid.getInt("platId"); // 平台ID
            JSONArray seatBid = bid.getJSONArray("seatBid");
            JSONObject bidInfo = seatBid.getJSONObject(0);
            JSONArray bidArray = bidInfo.getJSONArray("bid");
            JSONObject bidObject = bidArray.getJSONObject(0);
            placementId = bidObject.getString("adzTag");// 广告位(接口请求参数里的 adspotid) 广告外层容器广告位id
            // The placement id doubles as the bidder code looked up in BidderRegistry.
            int bidderCode = TypeUtil.ObjectToInt(placementId);

            String bidderName = BidderRegistry.getBidderByCode(bidderCode);// 平台名字
            log(" bidder_name:" + bidderName);
            if (bidderName != null) {
                this.bidderName = bidderName;// 平台名字
                this.price = bidObject.optDouble("price", 0); // 元
                this.priceCents = this.price * 100; // 分
                this.winUrl = bidObject.optString("nurl");
                this.lossUrl = bidObject.optString("lurl");
                bidObject.optString("burl");
            } else {
                // For an unregistered code the name becomes the code itself, while price and the
                // win and loss URLs keep their defaults, so the bid is priced at 0.
                this.bidderName = TypeUtil.ObjectToString(bidderCode);
            }

            payload = bidObject.getString("adm");// 广告数据html adm代表广告数据
            // 计算底价 ，这是该广告位（广告外层容器）配置底价
            String floorPriceString = builder.getFloorPrices().get(placementId);
            // Example: if the configured value parses to 0.001 the floor is 100, so a price of 1.5
            // (150 cents) is at or above it and higherFloorPrice becomes true.
            this.floorPrice = TypeUtil.ObjectToDouble(floorPriceString) * 100000;

            /** 比较 出价 和 广告外层容器广告位 配置底价 */
            this.higherFloorPrice = priceCents >= floorPrice;


            log(" floorPrice: " + floorPrice + " mPriceCents:" + priceCents + " isHigherFloorPirce:" + higherFloorPrice);
        } catch (Exception e) {
            log(" Failed to parse bid response body " + e.getMessage());
        }
        log(" price: " + this.priceCents);
    }

    private static void log(String msg) {
        AdLog.LogDByDebug("RemoteBid-" + msg);
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public String getLossUrl() {
        return lossUrl;
    }

    public String getWinUrl() {
        return winUrl;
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
        return this.payload;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns priceCents, the price times 100, rather than the raw price field.
     */
    @Override
    public double getPrice() {
        return priceCents;
    }

    @Override
    public boolean isHigherFloorPrice() {
        return higherFloorPrice;
    }
}
