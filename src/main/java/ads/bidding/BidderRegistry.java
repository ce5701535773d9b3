/*
 * Static lookup tables map numeric bidder codes to bidder names, and bidder names to lowercase
 * network names. Both are filled once in the static initializer. A caller can resolve a code with
 * getBidderByCode and pass the result to getNetworkForBidder; both return null for anything not
 * registered. isKnownBidder checks a separate hard-coded list, not the maps.
 */
package ads.bidding;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class BidderRegistry {

    /**
     * Keyed by bidder name; both Facebook bidders share the network "facebook".
     */
    private static final Map<String, String> bidderNetworks = new HashMap<>();
    /**
     * Keyed by numeric code; each code maps to exactly one bidder name that is also registered in
     * bidderNetworks.
     */
    private static final Map<Integer, String> bidderCodes = new HashMap<>();

    static {
        bidderNetworks.put("FACEBOOK_BIDDER", "facebook");
        bidderCodes.put(737, "FACEBOOK_BIDDER");
        bidderNetworks.put("FACEBOOK_NATIVE_BANNER_BIDDER", "facebook");
        bidderCodes.put(854, "FACEBOOK_NATIVE_BANNER_BIDDER");
        bidderNetworks.put("APPLOVIN_BIDDER", "applovin");
        bidderCodes.put(786, "APPLOVIN_BIDDER");
        bidderNetworks.put("TAPJOY_BIDDER", "tapjoy");
        bidderCodes.put(738, "TAPJOY_BIDDER");
        bidderNetworks.put("CHARTBOOST_BIDDER", "chartboost");
        bidderCodes.put(128, "CHARTBOOST_BIDDER");
        bidderNetworks.put("IRONSOURCE_BIDDER", "ironsource");
        bidderCodes.put(6744, "IRONSOURCE_BIDDER");
        bidderNetworks.put("MINTEGRAL_BIDDER", "mintegral");
        bidderCodes.put(789, "MINTEGRAL_BIDDER");
        bidderNetworks.put("PANGLE_BIDDER", "pangle");
        bidderCodes.put(818, "PANGLE_BIDDER");

                bidderNetworks.put("INMOBI_BIDDER", "inmobi");
        bidderCodes.put(850, "INMOBI_BIDDER");
        bidderNetworks.put("HYBID_BIDDER", "hybid");
        bidderCodes.put(851, "HYBID_BIDDER");
        bidderNetworks.put("MAX_BIDDER", "max");
        bidderCodes.put(859, "MAX_BIDDER");
        bidderNetworks.put("VUNGLE_BIDDER", "vungle");
        bidderCodes.put(790, "VUNGLE_BIDDER");

    }

    @Nullable
    public static String getBidderByCode(int bidderCode) {
        return bidderCodes.get(bidderCode);
    }

    /**
     * Compares the name against literal strings, not against the maps. It also accepts
     * AMAZON_BIDDER, which has no code or network entry, so getNetworkForBidder returns null for
     * it. A null name gives false.
     */
    public static boolean isKnownBidder(String bidderName) {
        return "FACEBOOK_BIDDER".equals(bidderName) ||
                "APPLOVIN_BIDDER".equals(bidderName) ||
                "FACEBOOK_NATIVE_BANNER_BIDDER".equals(bidderName) ||
                        "TAPJOY_BIDDER".equals(bidderName) ||
                        "CHARTBOOST_BIDDER".equals(bidderName) ||
                        "IRONSOURCE_BIDDER".equals(bidderName) ||
                        "MINTEGRAL_BIDDER".equals(bidderName) ||
                        "PANGLE_BIDDER".equals(bidderName) ||
                        "INMOBI_BIDDER".equals(bidderName) ||
                        "HYBID_BIDDER".equals(bidderName) ||
                        "MAX_BIDDER".equals(bidderName) ||
                        "VUNGLE_BIDDER".equals(bidderName) ||
                        "AMAZON_BIDDER".equals(bidderName);
    }

    @Nullable
    public static String getNetworkForBidder(String bidder) {
        // A HashMap lookup, so a null or unregistered bidder gives null.
        return bidderNetworks.get(bidder);
    }
}
