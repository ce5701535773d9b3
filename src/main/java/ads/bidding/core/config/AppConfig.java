package ads.bidding.core.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import ads.bidding.AuctionType;
import ads.bidding.sdk.util.DeviceUtil;
import bidding.core.BidderSdk;

import java.util.Locale;
import java.util.TimeZone;

/**
 * App and device data for the server-side bid request, read from the context BidderSdk holds,
 * plus the bidding server's address and the key that decrypts its answers (both set by the app).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private volatile String serverAddress = "";
    private volatile String decryptKey = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return BidderSdk.getContext();
    }

    /** Base URL of the bidding server, without a trailing "/". */
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    public int getBidType() {
        return AuctionType.FIRST_PRICE.getValue();
    }

    public int getApiVersion() {
        return 1;
    }

    public String getBundle() {
        return context() == null ? "" : context().getPackageName();
    }

    public String getAppName() {
        return context() == null ? "" : String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public String getVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(getBundle(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    public boolean isLandscape() {
        return context() != null && context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True in landscape: the request sizes swap AdSize's portrait width and height then. */
    public boolean getOrientation() {
        return isLandscape();
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public int getScreenHeight() {
        return DeviceUtil.getDisplayInfo(context()).heightPixels;
    }

    public int getScreenWidth() {
        return DeviceUtil.getDisplayInfo(context()).widthPixels;
    }

    /** OpenRTB connection type: 2 wifi, 3 cellular, 0 unknown. */
    public int getConnectionType() {
        NetworkInfo info = context() == null ? null
                : ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 3 : 0;
    }

    /** OpenRTB device type: 5 tablet, 4 phone. */
    public int getDeviceType() {
        return context() != null && context().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 5 : 4;
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getAndroidId() {
        return DeviceUtil.getDeviceId(context());
    }

    /** The advertising id where the system settings hold one. */
    public String getGaid() {
        String id = context() == null ? null : Settings.Secure.getString(context().getContentResolver(), "advertising_id");
        return id == null ? "" : id;
    }

    /** Not readable by apps on current Android. */
    public String getOaid() {
        return "";
    }

    /** Not readable by apps on current Android. */
    public String getImei() {
        return "";
    }
}
