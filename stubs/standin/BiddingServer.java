// Stand-in: the maker's bidding server (POST /BiddingServer/bid/reqBidList, encrypted request and answer).
package standin;

import com.weltaria.common.utils.AESCrypt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Reads ENCODE_DATA, decrypts it with KEY and answers, encrypted with KEY, one bidList entry per
 * impression of impList whose tagId has a price in AdInventory (CPM USD), with adm and win/loss
 * notice URLs under /notice/remote/. Impressions without a price get no bid.
 */
public final class BiddingServer {

    /** The key shared with the app (AppConfig's decrypt key). */
    public static final String KEY = UUID.randomUUID().toString();

    private static final String FIELD = "ENCODE_DATA=";

    private BiddingServer() {
    }

    public static void register(LoopbackServer server) {
        server.route("/BiddingServer/bid/reqBidList", (query, body) -> {
            JSONObject request = new JSONObject(AESCrypt.decrypt(body.substring(FIELD.length()), KEY, null));
            JSONObject impList = request.getJSONObject("impList");
            JSONArray bidList = new JSONArray();
            for (Iterator<String> networks = impList.keys(); networks.hasNext(); ) {
                String network = networks.next();
                JSONArray imps = impList.getJSONArray(network);
                for (int i = 0; i < imps.length(); i++) {
                    JSONObject imp = imps.getJSONObject(i);
                    Double price = AdInventory.price(imp.optString("tagId", null));
                    if (price == null) {
                        continue;
                    }
                    String notice = server.url("/notice/remote/") + "%s?tag=" + imp.getString("tagId");
                    JSONObject bid = new JSONObject()
                            .put("adzTag", imp.getString("adzTag"))
                            .put("price", price)
                            .put("adm", "markup for " + imp.getString("tagId") + " at " + price)
                            .put("nurl", String.format(notice, "win"))
                            .put("lurl", String.format(notice, "loss") + "&s=${AUCTION_SEAT_ID}&p=${AUCTION_PRICE}");
                    bidList.put(new JSONObject().put("platId", Integer.parseInt(network))
                            .put("seatBid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid)))));
                }
            }
            return AESCrypt.encrypt(new JSONObject().put("bidList", bidList).toString(), KEY, null);
        });
    }
}
