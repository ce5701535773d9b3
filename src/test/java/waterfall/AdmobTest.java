/*
 * Checks three parts of the AdMob waterfall in Robolectric. The first is a banner that retries
 * after a failed load, sits at its gravity and reports clicks. The second is the "npa" extra of an
 * ad request under the consent settings. The third is the "ads_revenue" events sent to Firebase
 * Analytics, with the lifetime revenue kept in shared preferences.
 */
package waterfall;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.adapters.AdsHelper;
import com.applovin.mediation.MaxAd;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.weltaria.common.UserApp;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FirebaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.common.config.AdConfig2;
import ads.common.config.AdPlatConfig;
import app.ad.admob.AdmobAdapter;
import app.ad.config.AdInfo;
import app.ad.listener.BannerCallback;
import standin.AdInventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity, and the
     * banner is added to that activity's content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerRetriesAfterFailureShowsAtItsPositionAndCountsOneClickPerLoad() {
        final List<String> events = new ArrayList<>();
        BannerCallback callback = new BannerCallback() {
            public void onReceiveAdSuccess() { events.add("loaded"); }
            public void onReceiveAdFailed(String err) { events.add("failed"); }
            public void onShowAd() { events.add("show"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
        };
        AdInfo info = new AdInfo();
        info.adzCode = "banner";
        info.adId = "admob-banner";
        AdmobAdapter adapter = new AdmobAdapter();
        // The position is set before initBanner. Gravity.BOTTOM comes back at 368 as
        // CENTER_HORIZONTAL | BOTTOM.
        adapter.showBanner(Gravity.BOTTOM);
        adapter.initBanner(info, activity, callback);
        // Nothing is priced for "admob-banner" yet, so the first load fails at once.
        assertEquals(Arrays.asList("failed"), events);

        AdInventory.put("admob-banner", 1.0);
        // After 14 seconds the retry has not run yet, but one more second at 363 brings loaded and
        // show, so the retry falls between 14 and 15 seconds after the failure.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(1, events.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("failed", "loaded", "show"), events);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken as the last child added to the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        events.clear();
        // Two taps on one load give a single "click" followed by two "close" events.
        banner.performClick();
        banner.performClick();
        assertEquals(Arrays.asList("click", "close", "close"), events);

        adapter.hiddenBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void requestAsksForNonPersonalisedAdsOnlyWithoutConsent() {
        GDPRHelper gdpr = GDPRHelper.getInstance();
        // The user is placed in the EEA or an unknown location, so consent decides the npa flag.
        gdpr.setRequestLocationInEeaOrUnknown(activity, true);
        gdpr.setAllowShowPersonalAds(activity, false);
        assertEquals("1", npa());
        gdpr.setAllowShowPersonalAds(activity, true);
        assertNull(npa());
    }

    private String npa() {
        // The flag is read from the network extras bundle kept for AdMobAdapter in the built
        // request.
        return AdsHelper.getInstance().getRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void eachRevenueReportSendsOneEventWithItsKeysAndPrecision() {
        // The Firebase manager is initialised before the analytics instance is read.
        DBTClient.getManager(FirebaseManager.class).init(activity);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // Events already recorded are counted first so that the assertions look only at this
        // test's three events.
        int before = analytics.eventNames.size();
        AdConfig2 adz = new AdConfig2();
        adz.adzCode = "video";
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = 664;
        plat.rate = 0.8;

        AdsHelper helper = AdsHelper.getInstance();
        double ltv = Double.parseDouble(UserApp.getSharePrefParamValue("ads_revenue_ltv", "0"));
        // 1500000 micros gives the revenue of 1.5 checked at 412, with precision type 1.
        helper.reportAdmobAppPurchase(new AdValue(1, 1500000), 101, adz, AdMobAdapter.class.getName());
        // The plat rate of 0.8 is reported in its own "rate" key, and the revenue stays 0.02.
        helper.reportDBTAppPurchase(0.02, plat, adz, true);
        helper.reportMaxAppPurchase(new MaxAd("max-unit", 0.003), 859, adz, "AppLovin");

        assertEquals(Arrays.asList("ads_revenue", "ads_revenue", "ads_revenue"),
                analytics.eventNames.subList(before, analytics.eventNames.size()));
        check(analytics.eventParams.get(before), 1.5, 101, "AdMobAdapter", 1);
        Bundle dbt = analytics.eventParams.get(before + 1);
        check(dbt, 0.02, 664, "DBT", 3);
        assertEquals(0.8, dbt.getDouble("rate"), 0);
        assertEquals("USD", dbt.getString("currency"));
        check(analytics.eventParams.get(before + 2), 0.003, 859, "AppLovin", 3);
        // and each revenue is added to the lifetime total
        assertEquals(ltv + 1.5f + 0.02f + 0.003f, Double.parseDouble(UserApp.getSharePrefParamValue("ads_revenue_ltv", "0")), 1e-6);
    }

    /**
     * Every event is expected to carry adzCode "video", because all three reports use the same
     * AdConfig2.
     */
    private static void check(Bundle event, double revenue, int platId, String className, int precision) {
        assertEquals(revenue, event.getDouble("revenue"), 1e-9);
        assertEquals(platId, event.getInt("platId"));
        assertEquals("video", event.getString("adzCode"));
        assertEquals(className, event.getString("ad_class_name"));
        assertEquals(precision, event.getInt("precision_type"));
    }
}
