package com.ads.adapters;

import com.weltaria.common.UserApp;
import com.weltaria.common.utils.TypeUtil;

import adsdk.core.util.AdLog;

/**
 * The user's ad revenue over the app's lifetime (LTV): each reported revenue is added to the total
 * kept in the app's shared preferences.
 */
class AdsRevenueReport {

    private static final String KEY_LTV = "ads_revenue_ltv";

    private double ltv;

    void init() {
        ltv = TypeUtil.ObjectToDouble(UserApp.getSharePrefParamValue(KEY_LTV, "0"));
    }

    void reportAdsRevenue(float revenue, int platId, String adzCode, String adapterName, int precisionType) {
        ltv += revenue;
        UserApp.setSharePrefParamValue(KEY_LTV, String.valueOf(ltv));
        AdLog.LogDByDebug("reportAdsReveue revenue : " + revenue + " platId : " + platId + " adzCode : " + adzCode + " name : " + adapterName + " precisionType : " + precisionType + " ltv : " + ltv);
    }
}
