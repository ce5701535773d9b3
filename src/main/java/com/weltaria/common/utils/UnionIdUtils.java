package com.weltaria.common.utils;

import android.content.Context;

public class UnionIdUtils {

    /**
     * The Umeng app key from the manifest meta-data UMENG_APPKEY.
     */
    public static String getDBTUmengKey(Context ctx) {
        return CommonUtil.getMetaData(ctx, "UMENG_APPKEY");
    }
}
