package com.weltaria.common.policy;

import com.weltaria.common.UserApp;

/**
 * Whether the user agreed to the privacy policy, kept in the app's shared preferences. Until
 * the user agrees, user info is not collected and errors are not logged.
 */
public class PrivacyHelper {

    private static final String KEY_ALLOW = "privacy_allow_collect";

    public static boolean isAllowCollectUserInfoNorLogError() {
        return Boolean.parseBoolean(UserApp.getSharePrefParamValue(KEY_ALLOW, "false"));
    }

    public static void setAllowCollectUserInfoNorLogError(boolean allow) {
        UserApp.setSharePrefParamValue(KEY_ALLOW, String.valueOf(allow));
    }
}
