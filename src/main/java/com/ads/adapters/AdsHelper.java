/*
 * Builds AdMob ad requests and turns paid-ad revenue callbacks from three sources (an AdMob
 * AdValue, a DBT amount with its platform config, and an AppLovin MaxAd) into one event. Each
 * report method turns revenue into a double and precision into an int. It puts the same five keys
 * into a map and sends that map as the "ads_revenue" event to the Firebase platform through
 * BaseActivityHelper. It then passes the same data to the AdsRevenueReport that the constructor
 * creates and initialises. Callers reach it through the lazily created instance from getInstance.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.weltaria.common.BaseActivityHelper;

import ads.common.config.AdConfig2;
import ads.common.config.AdPlatConfig;
import adsdk.core.util.AdLog;

import java.util.HashMap;

public class AdsHelper {


    public static String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    private static String EVENT_ID = "ads_revenue";


    /**
     * Parameter keys shared by all three report methods, so events from each source carry the same
     * columns.
     */
    private static String KEY_REVENUE = "revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_CLASSNAME = "ad_class_name";
    private static String KEY_PRECISION = "precision_type";


    /**
     * Revenue precision strings as returned by MaxAd.getRevenuePrecision; reportMaxAppPurchase
     * maps them, in this order, to 0, 1, 2 and 3.
     */
    private static final String TYPE_UNDEFINED = "undefined";
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_PUBLISHER_DEFINED = "publisher_defined";
    private static final String TYPE_EXACT = "exact";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    static volatile AdsHelper instance;

    private AdsRevenueReport revenueReport;

    /**
     * Creates and initialises the revenue reporter once per helper, before any report method can
     * run.
     */
    public AdsHelper() {
        revenueReport = new AdsRevenueReport();
        revenueReport.init();
    }

    public static AdsHelper getInstance() {
        if (instance == null) {
            synchronized (AdsHelper.class) {
                if (instance == null) {
                    instance = new AdsHelper();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    /**
     * When GDPRHelper says personalised ads are not allowed for this context, the request carries
     * the AdMob extra "npa"="1", which asks for non-personalised ads; otherwise the extras bundle
     * is empty.
     */
    public AdRequest getRequest(Context ctx) {
        Bundle extras = new Bundle();
        if (!GDPRHelper.getInstance().isAllowShowPersonalAds(ctx)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * True below API 23 (Android 6.0); FacebookVideoAdapter refuses to start a request on such
     * devices.
     */
    public boolean isUnderAndroid6() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public void reportAdmobAppPurchase(AdValue value, int platId, AdConfig2 adConfig, String adapter) {
        // The adapter is a fully qualified class name, and the event gets only its last segment:
        // "com.google.ads.mediation.admob.AdMobAdapter" gives "AdMobAdapter". reportAdsRevenue
        // below still gets the full name.
        String[] ss = adapter.split("\\.");

        String simpleName = ss[ss.length - 1];
        // AdValue reports micros, so 1,500,000 micros becomes 1.5. The precision is AdValue's own
        // int constant, passed through unchanged.
        double revenue = value.getValueMicros() / 1E6;

        AdLog.LogDByDebug("Admob reportAppPurchase revenut : " + revenue + " platId : " + platId + "  adzType : " + adConfig.adzCode + " name : " + simpleName + "  precisionType : " + value.getPrecisionType());
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(KEY_REVENUE, revenue);
        parameters.put(KEY_PLATID, platId);
        parameters.put(KEY_ADZCODE, adConfig.adzCode);
        parameters.put(KEY_CLASSNAME, simpleName);
        parameters.put(KEY_PRECISION, value.getPrecisionType());
        BaseActivityHelper.onNewEvent(EVENT_ID, parameters, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
        if (revenueReport != null) {
            revenueReport.reportAdsRevenue((float) revenue, platId, adConfig.adzCode, adapter, value.getPrecisionType());
        }
    }

    public void reportDBTAppPurchase(double revenue, AdPlatConfig platConfig, AdConfig2 adConfig, boolean isBidding) {

        // No AdValue exists here, so precision is fixed: 2 when not bidding and 3 when bidding.
        // These match the publisher-provided and precise codes on AdValue's 0–3 scale.
        int precisionType = 2;
        if (isBidding) {
            precisionType = 3;
        }
        AdLog.LogDByDebug("DBT reportAppPurchase revenut : " + revenue + " platId : " + platConfig.platId + "  adzType : " + adConfig.adzCode + " name : " + "DBT" + "  precisionType : " + precisionType);
        HashMap<String, Object> parameters = new HashMap<>();

        parameters.put(KEY_REVENUE, revenue);
        parameters.put(KEY_PLATID, platConfig.platId);
        parameters.put(KEY_ADZCODE, adConfig.adzCode);
        parameters.put(KEY_CLASSNAME, "DBT");
        parameters.put(KEY_PRECISION, precisionType);

        // Only the DBT event adds the platform rate and a fixed USD currency; the other paths send
        // just the five shared keys.
        parameters.put("rate", platConfig.rate);
        parameters.put("currency", "USD");

        BaseActivityHelper.onNewEvent(EVENT_ID, parameters, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
        if (revenueReport != null) {
            // The reporter gets the literal "DBT" as the adapter name, and revenue narrowed to
            // float as in every path.
            revenueReport.reportAdsRevenue((float) revenue, platConfig.platId, adConfig.adzCode, "DBT", precisionType);
        }
    }


    public void reportMaxAppPurchase(MaxAd value, int platId, AdConfig2 adConfig, String adapter) {


        double revenue = value.getRevenue();
        AdLog.LogDByDebug("DAUAdsManagerMax ---NetworkName " + value.getNetworkName() + " NetworkPlacement " + value.getNetworkPlacement() + " Placement " + value.getPlacement());
        AdLog.LogDByDebug("DAUAdsManagerMax ---AdUnitId " + value.getAdUnitId() + " AdReviewCreativeId " + value.getAdReviewCreativeId() + "  precisionType : " + value.getRevenuePrecision());
        AdLog.LogDByDebug("Max reportAppPurchase revenut : " + revenue + " platId : " + platId + "  adzType : " + adConfig.adzCode + " name : " + adapter + "  precisionType : " + value.getRevenuePrecision());

        // Starts at 0 and keeps that value for any precision string not listed below, the same
        // code as "undefined".
        int precisionType = 0;

        String revenuePrecision = value.getRevenuePrecision();
        switch (revenuePrecision) {
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_PUBLISHER_DEFINED:
                precisionType = 2;
                break;
            case TYPE_EXACT:
                precisionType = 3;
                break;
            default:
        }
        AdLog.LogDByDebug("Max reportAppPurchase revenut type : " + precisionType);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(KEY_REVENUE, revenue);
        parameters.put(KEY_PLATID, platId);
        parameters.put(KEY_ADZCODE, adConfig.adzCode);
        // Unlike the AdMob path, the adapter name goes into the event as given, not cut to its
        // last dotted segment.
        parameters.put(KEY_CLASSNAME, adapter);
        parameters.put(KEY_PRECISION, precisionType);

        BaseActivityHelper.onNewEvent(EVENT_ID, parameters, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
        if (revenueReport != null) {
            revenueReport.reportAdsRevenue((float) revenue, platId, adConfig.adzCode, adapter, precisionType);
        }
    }

}
