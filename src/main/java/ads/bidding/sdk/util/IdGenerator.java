package ads.bidding.sdk.util;

import java.util.UUID;

/**
 * Ids of auction rounds.
 */
public class IdGenerator {

    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
