/*
 * Sends ad load outcomes as Firebase events through BaseActivityHelper: a success event with no
 * parameters, or an error event carrying an ErrorInfo's code and message. The one shared instance
 * holds no state.
 */
package app.ad.utils;

import com.weltaria.common.BaseActivityHelper;

import java.util.HashMap;

/**
 * Reports ad load results as events: each success, and each error with its code and message.
 */
public class AdStatsReporter {

    private static final AdStatsReporter instance = new AdStatsReporter();

    public static AdStatsReporter getInstance() {
        return instance;
    }

    /**
     * info must not be null, since its fields are read directly.
     */
    public void reportErrorMsg(ErrorInfo info) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("code", info.code);
        parameters.put("message", info.message);
        BaseActivityHelper.onNewEvent("ad_load_error", parameters, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
    }

    public void reportAdSuccess() {
        BaseActivityHelper.onNewEvent("ad_load_success", new HashMap<String, Object>(), new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
    }

    /**
     * A fixed code and message pair; its fields are package-private, so only this package reads
     * them.
     */
    public static class ErrorInfo {
        final int code;
        final String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
