package com.weltaria.common;

import android.app.Activity;
import android.content.Context;

/**
 * Instance access to the app state that UserApp keeps.
 */
public class UserAppHelper {

    private static final UserAppHelper instance = new UserAppHelper();

    public static UserAppHelper getInstance() {
        return instance;
    }

    public Activity getMainAct() {
        return UserApp.getMainAct();
    }

    public static Context curApp() {
        return UserApp.curApp();
    }
}
