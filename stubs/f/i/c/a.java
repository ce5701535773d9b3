// Stand-in for Umeng's common SDK entry (obfuscated name f.i.c.a).
package f.i.c;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Log switch, log encryption switch, init with app key and channel: records each call as
 * "method args" in {@link #calls}.
 */
public final class a {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void p(boolean log) {
        calls.add("p " + log);
    }

    public static void m(boolean encrypt) {
        calls.add("m " + encrypt);
    }

    public static void f(Context ctx, String appKey, String channel, int deviceType, String pushSecret) {
        calls.add("f " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }
}
