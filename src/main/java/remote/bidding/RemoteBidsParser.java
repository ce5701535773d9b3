/*
 * Turns the HTTP reply of a remote bid request into a BidResponse. parseResponse measures elapsed
 * time, decrypts the body with the AppConfig key and parses it as JSON. It hands the JSON to
 * parseBids, which builds one RemoteBid per bidList entry, and to extractBidJson, which keeps the
 * first bid's raw JSON. A null response, an empty body or a JSON error yields a BidResponse with
 * no bids instead of an exception.
 */
package remote.bidding;

import com.weltaria.common.utils.AESCrypt;

import ads.bidding.sdk.logging.Logger;
import ads.bidding.core.config.AppConfig;
import net.jalvovia.HttpResponse;
import ads.bidding.sdk.http.client.HttpStatus;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.util.AdLog;

public class RemoteBidsParser {

    private static String getErrorMessage(int httpStatus) {

        return HttpStatus.fromCode(httpStatus).getMessage();
    }

    private static String describeResponse(int httpStatus, long millis) {
        return "Bid request for remote finished." +
                " HTTP status: " + httpStatus + "." +
                " Time taken: " + millis + "ms";
    }

    protected static BidResponse parseResponse(RemoteBidder.RemoteBidderBuilder config, HttpResponse response, long timestampBegin) {

        // Measured when parsing starts, so the time excludes parsing itself.
        long timestampFinish = System.currentTimeMillis();

        long timeTaken = timestampFinish - timestampBegin;

        //默认将 bids 置为空
        List<RemoteBid> bids = new LinkedList<>();
        String encodedBids = "";

        if (response == null) {
            Logger.debug("RemoteBidsBuilder", "Got empty http response from Server ()");
            return new BidResponse(encodedBids, bids, timeTaken);
        }
        Logger.debug("RemoteBidsBuilder", describeResponse(response.getStatusCode(), timeTaken));
        String responseBody = response.getBodyText();
        // An empty body is treated like a failed request: only the status message is logged and
        // the bid list stays empty.
        if (responseBody == null || responseBody.isEmpty()) {
            log(getErrorMessage(response.getStatusCode()));
        } else {
            Logger.debug("RemoteBidsBuilder", "Bid response from Server (" + response.getUrl() + "): " + responseBody);

            try {
                String decodeStr = AESCrypt.decrypt(responseBody, AppConfig.getInstance().getDecryptKey(), null);
                log(" 数据返回 decode： " + decodeStr);
                JSONObject responseJson = new JSONObject(decodeStr);
                // extractBidJson walks its own path separately, so a reply whose first entry is
                // malformed can still produce parsed bids alongside an empty JSON string.
                bids = parseBids(config, responseJson);
                encodedBids = extractBidJson(responseJson);
            } catch (JSONException e) {
                log("Failed to parse response json." + e);
            }
        }
        return new BidResponse(encodedBids, bids, timeTaken);
    }

    private static void log(String msg) {
        AdLog.LogDByDebug("RemoteBidsBuilder-" + msg);
    }

    /**
     * 解析 bidding数据 成 bean类
     */
    protected static List<RemoteBid> parseBids(RemoteBidder.RemoteBidderBuilder builder, JSONObject response) {
        List<RemoteBid> bids = new LinkedList<>();
        try {
            // A missing bidList throws here and yields an empty list.
            JSONArray bidList = response.getJSONArray("bidList");
            int len = bidList.length();
            for (int i = 0; i < len; i++) {
                JSONObject bidObject = bidList.getJSONObject(i);
                // The constructor catches its own parse errors, so a malformed object still adds a
                // bid with default values; only a non-object entry stops the loop, keeping the
                // bids added before it.
                RemoteBid bid = new RemoteBid(builder, bidObject);
                log("parseBidListResponse " + bid);
                bids.add(bid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bids;
    }

    /**
     * 取出返回数据中第一个 bid 的原始 json
     */
    protected static String extractBidJson(JSONObject response) {
        String bidJson = "";
        try {
            // Any missing array or element on this path leaves the result empty.
            JSONObject bid = response.getJSONArray("bidList")
                    .getJSONObject(0).getJSONArray("seatBid")
                    .getJSONObject(0).getJSONArray("bid").getJSONObject(0);

            bidJson = bid.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bidJson;
    }
}
