// Stand-in: the AppLovin and Audience Network bid endpoints (OpenRTB-style JSON over HTTP) that the HTTP bidders post to.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /applovin/bid prices the request's publisher id (app.publisher.id), POST /facebook/bid its
 * placement (imp[0].tagid), each from AdInventory: one seatbid with price (CPM USD), adm and
 * nurl/lurl notices that carry the request id; no content when the id has no price. The AppLovin
 * SDK stand-in loads only the AppLovin markup handed out here.
 */
public final class RtbBidEndpoints {

    private static final Set<String> APPLOVIN_ADS = ConcurrentHashMap.newKeySet();

    private RtbBidEndpoints() {
    }

    public static void register(LoopbackServer server) {
        server.route("/applovin/bid", (query, body) -> {
            JSONObject request = new JSONObject(body);
            return answer(server, "applovin", request.getString("id"),
                    request.getJSONObject("app").getJSONObject("publisher").optString("id", null));
        });
        server.setBidUrl("applovin", "/applovin/bid");
        server.route("/facebook/bid", (query, body) -> {
            JSONObject request = new JSONObject(body);
            return answer(server, "facebook", request.getString("id"),
                    request.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        });
        server.setBidUrl("facebook", "/facebook/bid");
    }

    /** Whether the AppLovin endpoint handed out this ad markup. */
    public static boolean handedOut(String adm) {
        return adm != null && APPLOVIN_ADS.contains(adm);
    }

    private static String answer(LoopbackServer server, String network, String requestId, String id) throws Exception {
        Double price = AdInventory.price(id);
        if (price == null) {
            return null;
        }
        String notice = server.url("/notice/" + network);
        String adm = network + " ad for " + id + " at " + price;
        if (network.equals("applovin")) {
            APPLOVIN_ADS.add(adm);
        }
        JSONObject bid = new JSONObject()
                .put("price", price)
                .put("adm", adm)
                .put("nurl", notice + "/win?id=" + requestId + "&p=${AUCTION_PRICE}")
                .put("lurl", notice + "/loss?id=" + requestId + "&c=${AUCTION_LOSS}&p=${AUCTION_PRICE}");
        return new JSONObject().put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid)))).toString();
    }
}
