/*
 * Drives the HyBid, MAX and Mintegral adapters through testkit's Ads.cycle for banner,
 * interstitial and rewarded types on a fresh activity. For each type the expected event list is
 * picked from the type code. The local cycle helper captures the bidder made by the supplier, so
 * the Mintegral test can send it a display result and read the result back from AdInventory. A
 * last test checks that id lists shorter than each adapter uses leave isCheck false.
 */
package preload;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import ads.common.config.AdConfig2;
import ads.hybid.adapter.HybidAdapter;
import adsdk.bidding.core.auction.RankedBid;
import app.bid.adapter.BaseAdapter;
import app.bidding.max.MaxAdapter;
import bid.mintegral.MintegralAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import standin.AdInventory;
import testkit.Ads;

import static org.junit.Assert.*;
import static testkit.Ads.BANNER_EVENTS;
import static testkit.Ads.INTERSTITIAL_EVENTS;
import static testkit.Ads.VIDEO_EVENTS;
import static testkit.Ads.bidConfig;

/** HyBid, MAX and Mintegral: bid through the preload bidder, load, show and report events. */
@RunWith(RobolectricTestRunner.class)
public class PreloadNetworksTest {
    /**
     * Type codes passed as adzType; any code other than BANNER or INTERSTITIAL selects the video
     * events.
     */
    private static final int BANNER = 0, INTERSTITIAL = 1, REWARDED = 4;

    private Activity activity;
    private RelativeLayout root;

    @Before
    public void setUp() {
        // Clearing the inventory keeps prices and results from an earlier test out of this one.
        AdInventory.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
    }

    /** Runs the cycle with the events of the ad type and returns the bidder it made. */
    private BiddingAdapter cycle(BaseAdapter adapter, Supplier<Bidder> bidder, String bidderName, int platformId,
                      String ids, String unit, int adzType) {
        // A one-slot array lets the lambda store the bidder, since a lambda can capture only
        // effectively final locals.
        Bidder[] made = new Bidder[1];
        Ads.cycle(root, adapter, () -> made[0] = bidder.get(), bidderName, platformId, ids, unit, adzType,
                adzType == BANNER ? BANNER_EVENTS : adzType == INTERSTITIAL ? INTERSTITIAL_EVENTS : VIDEO_EVENTS);
        return (BiddingAdapter) made[0];
    }

    @Test
    public void hybidBidsLoadsAndShowsEachType() {
        HybidAdapter adapter = new HybidAdapter(activity);
        for (int type : new int[]{BANNER, INTERSTITIAL, REWARDED}) {
            // HyBid takes two ids, "app" and the zone, and the zone is also the unit whose price
            // the cycle uses.
            cycle(adapter, adapter::createBidder, "HYBID_BIDDER", 851, "app,zone" + type, "zone" + type, type);
        }
    }

    @Test
    public void maxBidsLoadsAndShowsEachTypeAndRewards() {
        MaxAdapter adapter = new MaxAdapter(activity, 859);
        for (int type : new int[]{BANNER, INTERSTITIAL}) {
            cycle(adapter, adapter::createBidder, "MAX_BIDDER", 859, "unit" + type, "unit" + type, type);
            assertEquals(859, adapter.getAdPlatId());
        }
        // the rewarded video also hands its reward to the listener
        Ads.cycle(root, adapter, adapter::createBidder, "MAX_BIDDER", 859, "unit4", "unit4", REWARDED,
                Arrays.asList("request", "loaded", "show", "click", "completed", "rewarded", "closed"));
        assertEquals(859, adapter.getAdPlatId());
    }

    @Test
    public void mintegralBidsLoadsShowsAndHearsItsResult() {
        MintegralAdapter adapter = new MintegralAdapter(activity);
        for (int type : new int[]{BANNER, INTERSTITIAL, REWARDED}) {
            String unit = "unit" + type;
            BiddingAdapter bidder = cycle(adapter, adapter::createBidder, "MINTEGRAL_BIDDER", 789, "app,key," + unit, unit, type);
            // the display result reaches the controller through the bidder
            boolean win = type != INTERSTITIAL;
            // The bidder name in the ranked bid decides the outcome: a Mintegral winner records
            // "win", and a waterfall winner (the interstitial) records "loss".
            bidder.notifyDisplay("round", new RankedBid(null, 200, win ? "MINTEGRAL_BIDDER" : "waterfall"), "round");
            assertEquals(win ? "win" : "loss", AdInventory.result(unit));
        }
    }

    @Test
    public void shortIdListLeavesAdapterUnchecked() {
        HybidAdapter hybid = new HybidAdapter(activity);
        // Each id list is one entry shorter than its cycle above: one for HyBid, none for MAX, two
        // for Mintegral.
        hybid.setConfig(new AdConfig2(), bidConfig(851, "app", BANNER, "0.001"));
        MaxAdapter max = new MaxAdapter(activity, 859);
        max.setConfig(new AdConfig2(), bidConfig(859, "", BANNER, "0.001"));
        MintegralAdapter mintegral = new MintegralAdapter(activity);
        mintegral.setConfig(new AdConfig2(), bidConfig(789, "app,key", BANNER, "0.001"));
        assertFalse(hybid.isCheck());
        assertFalse(max.isCheck());
        assertFalse(mintegral.isCheck());
    }
}
