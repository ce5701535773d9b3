// Stand-in: the ironSource and Tapjoy bid endpoints that the token bidders post their bid token to.
package standin;

import org.json.JSONObject;

/**
 * POST /ironsource/bid prices the request's instance_id, POST /tapjoy/bid its placement, each from
 * AdInventory, and answers {"price": CPM USD, "adm": payload}: for ironSource the ad markup, for
 * Tapjoy the bid JSON with "id" (the request id) and "ext_data" (the token); no content when the
 * id has no price.
 */
public final class TokenBidEndpoints {

    private TokenBidEndpoints() {
    }

    public static void register(LoopbackServer server) {
        server.route("/ironsource/bid", (query, body) -> {
            JSONObject request = new JSONObject(body);
            String instanceId = request.getString("instance_id");
            return answer(instanceId, "ironsource ad for " + instanceId + " with " + request.getString("token"));
        });
        server.setBidUrl("ironsource", "/ironsource/bid");
        server.route("/tapjoy/bid", (query, body) -> {
            JSONObject request = new JSONObject(body);
            return answer(request.getString("placement"), new JSONObject()
                    .put("id", request.getString("id"))
                    .put("ext_data", request.getString("token")).toString());
        });
        server.setBidUrl("tapjoy", "/tapjoy/bid");
    }

    private static String answer(String id, String adm) throws Exception {
        Double price = AdInventory.price(id);
        return price == null ? null : new JSONObject().put("price", price).put("adm", adm).toString();
    }
}
