// Stand-in: the one ad inventory that every ad SDK stand-in in stubs/ shares.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A run registers a price for a placement or unit id; a load of that id succeeds
 * with the price, a load of any other id fails with {@link #NO_FILL}.
 */
public final class AdInventory {
    public static final String NO_FILL = "no fill";

    private static final Map<String, Double> PRICES = new ConcurrentHashMap<>();
    private static final Map<String, String> RESULTS = new ConcurrentHashMap<>();

    private AdInventory() {
    }

    public static void put(String id, double price) {
        PRICES.put(id, price);
    }

    public static void clear() {
        PRICES.clear();
        RESULTS.clear();
    }

    /** The price registered for the id, or null when there is no fill. */
    public static Double price(String id) {
        return id == null ? null : PRICES.get(id);
    }

    /** Records the auction result ("win" or "loss") that an SDK was told for the id. */
    public static void result(String id, String result) {
        RESULTS.put(id, result);
    }

    /** The last auction result recorded for the id, or null when none was told. */
    public static String result(String id) {
        return RESULTS.get(id);
    }
}
