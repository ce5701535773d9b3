/*
 * Reads device identity, ad-tracking, display and connectivity facts from Android system services
 * for a given context. With a null context each method returns a neutral answer instead of
 * failing: an empty id, tracking not limited, the system display metrics, or no network.
 */
package ads.bidding.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device facts read for bid requests. Every method accepts a null context (kit not initialised).
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // Settings.Secure.getString returns null when the setting is absent; that becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The user's "limit ad tracking" choice, as the system settings hold it.
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        // An absent setting reads as the default 0, which means tracking is not limited.
        return context != null && Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        // The system resources still give a screen size when there is no app context.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either the service or the active network can be missing; both cases count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network can be known to the system without being connected; isConnected rules that
        // case out.
        return info != null && info.isConnected();
    }
}
