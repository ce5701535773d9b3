// Stand-in for Umeng's game statistics (obfuscated name f.i.a.g.b).
package f.i.a.g;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records each call as "method args" in {@link #calls}.
 */
public final class b {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void r(String level) {
        calls.add("r " + level);
    }

    public static void p(String level) {
        calls.add("p " + level);
    }

    public static void o(String level) {
        calls.add("o " + level);
    }

    public static void n(String item, int count, double price) {
        calls.add("n " + item + " " + count + " " + price);
    }

    public static void q(Context ctx) {
        calls.add("q " + ctx.getClass().getSimpleName());
    }
}
