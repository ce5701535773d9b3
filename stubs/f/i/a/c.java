// Stand-in for Umeng's analytics agent (obfuscated name f.i.a.c).
package f.i.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records each call as "method args" in {@link #calls}.
 */
public final class c {

    /** Page-collection mode. */
    public enum b { MANUAL }

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void k(b mode) {
        calls.add("k " + mode);
    }

    public static void l(long interval) {
        calls.add("l " + interval);
    }

    public static void g(String tag) {
        calls.add("g " + tag);
    }

    public static void f(String tag) {
        calls.add("f " + tag);
    }

    public static void h(Context ctx) {
        calls.add("h " + ctx.getClass().getSimpleName());
    }

    public static void i(Context ctx) {
        calls.add("i " + ctx.getClass().getSimpleName());
    }

    public static void a(Context ctx, String eventId) {
        calls.add("a " + eventId);
    }

    public static void c(Context ctx, String eventId, Map<String, Object> map) {
        calls.add("c " + eventId + " " + map);
    }

    public static void b(Context ctx, String eventId, String label) {
        calls.add("b " + eventId + " " + label);
    }

    public static void d(Context ctx, String eventId, Map<String, String> map, int value) {
        calls.add("d " + eventId + " " + map + " " + value);
    }

    public static void e(Context ctx) {
        calls.add("e");
    }

    public static void j(Context ctx, String error) {
        calls.add("j " + error);
    }
}
