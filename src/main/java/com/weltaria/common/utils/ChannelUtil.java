package com.weltaria.common.utils;

import com.weltaria.common.UserApp;

public class ChannelUtil {

    private static final ChannelUtil instance = new ChannelUtil();

    public static ChannelUtil instance() {
        return instance;
    }

    /**
     * The app's own channel, for when Umeng finds none of its own.
     */
    public String getUmengChannel() {
        return UserApp.getAppChannelStatic();
    }
}
