/*
 * The int, long and double parsers share one pattern. Numbers are cast; anything else goes through
 * String.valueOf and trim, so null becomes the text "null", fails to parse, and yields the
 * default.
 */
package com.weltaria.common.utils;

/**
 * Lenient conversions: null or unparsable input gives 0, false or the default.
 */
public class TypeUtil {

    public static int ObjectToInt(Object o) {
        return ObjectToIntDef(o, 0);
    }

    public static int ObjectToIntDef(Object o, int def) {
        if (o instanceof Number) {
            // intValue truncates, so 3.9 gives 3, and a Long outside the int range keeps only its
            // low 32 bits.
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long ObjectToLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double ObjectToDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float ObjectToFloat(Object o) {
        // Goes through double, so text beyond the float range becomes infinity.
        return (float) ObjectToDouble(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        // Any non-zero integer text counts as true, so "2" is true. "1.5" fails the int parse and
        // gives false, although the Number 1.5 casts to 1 and gives true.
        return "true".equalsIgnoreCase(String.valueOf(o).trim()) || ObjectToInt(o) != 0;
    }

    public static String ObjectToString(Object o) {
        return ObjectToStringDef(o, "");
    }

    public static String ObjectToStringDef(Object o, String def) {
        return o == null ? def : String.valueOf(o);
    }
}
