// Stand-in for Umeng's channel store (obfuscated name f.i.c.n.d).
package f.i.c.n;

import android.content.Context;

/**
 * Gives back the channel last set, or "" when none was.
 */
public final class d {

    private static String channel = "";

    public static String i(Context ctx) {
        return channel;
    }

    public static void w(Context ctx, String value) {
        channel = value;
    }
}
