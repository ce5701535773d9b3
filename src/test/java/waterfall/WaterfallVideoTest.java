/*
 * Runs two rewarded-video waterfall adapters, Facebook and Pangle, against the prices in
 * AdInventory in Robolectric. Each adapter is built with a new AdVideoManager, an AdPlatConfig
 * from plat() and the shared listener, which records each callback by a short name into events. A
 * test requests an ad and checks the loaded state and the recorded events. It then calls
 * showAndCheckEvents, which clears the list and expects one full rewarded play.
 */
package waterfall;

import android.app.Activity;

import com.ads.adapters.BaseAdapter;
import com.ads.adapters.FacebookVideoAdapter;
import com.ads.adapters.TTRewardVideoAdapter;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.common.config.AdPlatConfig;
import adsdk.core.config.AdVideoManager;
import app.ad.listener.VideoAdListener;
import standin.AdInventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaterfallVideoTest {

    /**
     * The anonymous listener writes to this list and the assertions read it, so it holds the
     * events of a whole test until showAndCheckEvents clears it.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final VideoAdListener listener = new VideoAdListener() {
        public void onVideoAdLoaded(BaseAdapter adapter) { events.add("loaded"); }
        public void onVideoAdFailedToLoad(BaseAdapter adapter, String err) { events.add("failed"); }
        public void onVideoStarted(BaseAdapter adapter) { events.add("started"); }
        public void onVideoCompleted(BaseAdapter adapter) { events.add("completed"); }
        public void onVideoRewarded(BaseAdapter adapter, String item) { events.add("rewarded"); }
        public void onVideoAdClicked(BaseAdapter adapter) { events.add("clicked"); }
        public void onVideoAdClosed(BaseAdapter adapter) { events.add("closed"); }
    };

    private static AdPlatConfig plat(int platId, String adIdVals) {
        AdPlatConfig config = new AdPlatConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    private void showAndCheckEvents(BaseAdapter adapter) {
        events.clear();
        adapter.startShowAd();
        // Idling the main looper for one second runs the play callbacks posted after startShowAd.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("started", "clicked", "completed", "rewarded", "closed"), events);
    }

    @Test
    public void facebookRewardedRotatesIdsLoadsAfterSdkStartAndReports() {
        // Only fb-a has fill: whichever id the first request picks, the next one uses the other.
        AdInventory.put("fb-a", 3.0);
        // The ids before the comma, "fb-a/fb-b", are the ones the request takes turns on, and only
        // fb-a is priced.
        FacebookVideoAdapter adapter = new FacebookVideoAdapter(activity, new AdVideoManager(),
                plat(FacebookVideoAdapter.ADPLAT_ID, "fb-a/fb-b,unused"), listener);
        // startRequestAd returns true even when the load then fails, as the second call shows.
        assertTrue(adapter.startRequestAd());
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        boolean first = adapter.isLoaded();
        assertTrue(adapter.startRequestAd());
        // The second request uses the other id, so the loaded state flips. If the first request
        // loaded fb-a, the second fails on fb-b, giving "loaded", "failed".
        assertEquals(!first, adapter.isLoaded());
        assertEquals(first ? Arrays.asList("loaded", "failed") : Arrays.asList("failed", "loaded"), events);
        // After a failed second request on fb-b, a third request returns to fb-a.
        if (!adapter.isLoaded()) {
            adapter.startRequestAd();
        }
        assertTrue(adapter.isLoaded());
        showAndCheckEvents(adapter);
    }

    @Test
    public void pangleRewardedLoadsAfterSdkStartAndReports() {
        AdInventory.put("tt-pid", 3.0);
        // Only the second id, "tt-pid", is priced in the inventory.
        TTRewardVideoAdapter adapter = new TTRewardVideoAdapter(activity, new AdVideoManager(),
                plat(TTRewardVideoAdapter.ADPLAT_ID, "tt-app,tt-pid"), listener);
        assertTrue(adapter.startRequestAd());
        assertTrue(adapter.isLoaded());
        assertEquals(Arrays.asList("loaded"), events);
        showAndCheckEvents(adapter);
    }
}
