/*
 * Drives the Pangle, InMobi, Amazon and Chartboost adapters through testkit's static cycle, which
 * returns the Bid it produced. Each test starts on a fresh activity registered with UserApp, with
 * the inventory cleared. The Pangle tests also send display results through the bidder, check that
 * a later round without fill neither reports to nor shows the earlier banner, and check a reset.
 * The Chartboost tests check that the rewarded type reports the video events and that a winning
 * bid loads after a failed cache.
 */
package preloadb;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.weltaria.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import ads.bidding.Bid;
import ads.common.config.AdConfig2;
import adsdk.bidding.core.auction.RankedBid;
import app.bidding.amazon.AmazonBidder;
import app.pangle.adapter.PangleAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import bidding.inmobi.adapter.InmobiAdapter;
import chartboost.adapter.ChartboostAdapter;
import standin.AdInventory;
import testkit.Ads.Events;

import static org.junit.Assert.*;
import static testkit.Ads.BANNER_EVENTS;
import static testkit.Ads.INTERSTITIAL_EVENTS;
import static testkit.Ads.VIDEO_EVENTS;
import static testkit.Ads.bidConfig;
import static testkit.Ads.cycle;

/** Pangle, InMobi, Amazon and Chartboost: bid through the preload bidder, load, show and report events. */
@RunWith(RobolectricTestRunner.class)
public class PreloadNetworksBTest {
    private static final int BANNER = 0, INTERSTITIAL = 1, REWARDED = 4;

    private Activity activity;
    private RelativeLayout root;

    @Before
    public void setUp() {
        AdInventory.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.setMainAct(activity);
        root = new RelativeLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void pangleBidsLoadsShowsAndHearsItsResult() {
        PangleAdapter adapter = new PangleAdapter(activity);
        // The rewarded list adds "rewarded" between "completed" and "closed"; the other two types
        // use the shared lists.
        List<String> rewarded = Arrays.asList("request", "loaded", "show", "click", "completed", "rewarded", "closed");
        List<List<String>> expected = Arrays.asList(BANNER_EVENTS, INTERSTITIAL_EVENTS, rewarded);
        int[] types = {BANNER, INTERSTITIAL, REWARDED};
        for (int i = 0; i < types.length; i++) {
            String unit = "place" + types[i];
            // The bidder is kept in a one-slot array because the lambda cannot assign a plain
            // local.
            Bidder[] bidder = new Bidder[1];
            Bid bid = cycle(root, adapter, () -> bidder[0] = adapter.createBidder(), "PANGLE_BIDDER", 818, "app," + unit, unit,
                    types[i], expected.get(i));
            // the display result reaches the controller through the bidder
            boolean win = types[i] != INTERSTITIAL;
            // A win is reported with the bid's own price and bidder name; a loss is reported with
            // a waterfall bid.
            RankedBid displayed = win ? new RankedBid(bid, bid.getPrice(), bid.getBidderName())
                    : new RankedBid(null, 200000, "waterfall");
            ((BiddingAdapter) bidder[0]).notifyDisplay("round", displayed, "round");
            assertEquals(win ? "win" : "loss", AdInventory.result(unit));
            if (types[i] == BANNER) {
                // a later round without Pangle fill tells the shown banner nothing
                AdInventory.clear();
                assertNull(((BiddingAdapter) bidder[0]).requestBid("round-2"));
                ((BiddingAdapter) bidder[0]).notifyDisplay("round-2", new RankedBid(null, 250, "MINTEGRAL_BIDDER"), "round-2");
                assertNull(AdInventory.result(unit));
            }
        }
    }

    @Test
    public void pangleBannerResetThenAFailedRoundShowsNothing() {
        PangleAdapter adapter = new PangleAdapter(activity);
        Bidder[] bidder = new Bidder[1];
        cycle(root, adapter, () -> bidder[0] = adapter.createBidder(), "PANGLE_BIDDER", 818, "app,place0", "place0",
                BANNER, BANNER_EVENTS);
        // reset destroys the shown banner, and a later round without fill must not show it again
        adapter.setLoadBack();
        AdInventory.clear();
        assertNull(((BiddingAdapter) bidder[0]).requestBid("round-2"));
        // showAd after a reset and a round without fill must leave the root with no child view.
        adapter.showAd();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void inmobiBidsLoadsAndShowsEachType() {
        InmobiAdapter adapter = new InmobiAdapter(activity);
        // InMobi takes an account id and a numeric placement, and the placement is the inventory
        // unit.
        cycle(root, adapter, adapter::createBidder, "INMOBI_BIDDER", 850, "acc,100", "100", BANNER, BANNER_EVENTS);
        cycle(root, adapter, adapter::createBidder, "INMOBI_BIDDER", 850, "acc,101", "101", INTERSTITIAL, INTERSTITIAL_EVENTS);
        cycle(root, adapter, adapter::createBidder, "INMOBI_BIDDER", 850, "acc,104", "104", REWARDED, VIDEO_EVENTS);
    }

    @Test
    public void amazonBidsLoadsAndShowsEachType() {
        AmazonBidder adapter = new AmazonBidder(activity);
        cycle(root, adapter, adapter::createBidder, "AMAZON_BIDDER", 872, "app,slot0", "slot0", BANNER, BANNER_EVENTS);
        cycle(root, adapter, adapter::createBidder, "AMAZON_BIDDER", 872, "app,slot1", "slot1", INTERSTITIAL, INTERSTITIAL_EVENTS);
        // the video, like the interstitial, shows and closes without completion events
        cycle(root, adapter, adapter::createBidder, "AMAZON_BIDDER", 872, "app,slot4", "slot4", REWARDED, INTERSTITIAL_EVENTS);
    }

    @Test
    public void chartboostBidsLoadsAndShowsEachTypeAndItsRewardedShowIsAShow() {
        ChartboostAdapter adapter = new ChartboostAdapter(activity);
        cycle(root, adapter, adapter::createBidder, "CHARTBOOST_BIDDER", 128, "app,sig,place0", "place0", BANNER, BANNER_EVENTS);
        cycle(root, adapter, adapter::createBidder, "CHARTBOOST_BIDDER", 128, "app,sig,place1", "place1", INTERSTITIAL, INTERSTITIAL_EVENTS);
        // The rewarded type reports the full video events, the "show" the test name refers to.
        cycle(root, adapter, adapter::createBidder, "CHARTBOOST_BIDDER", 128, "app,sig,place4", "place4", REWARDED, VIDEO_EVENTS);
    }

    @Test
    public void chartboostLoadsAWinningBidAfterAFailedCache() {
        ChartboostAdapter adapter = new ChartboostAdapter(activity);
        for (int type : new int[]{BANNER, INTERSTITIAL, REWARDED}) {
            // Each type gets a fresh config and listener, so events.seen holds only this round's
            // events.
            adapter.setConfig(new AdConfig2(), bidConfig(128, "app,sig,cb" + type, type, "0.001"));
            Events events = new Events();
            adapter.setAdListener(events);
            BiddingAdapter bidder = (BiddingAdapter) adapter.createBidder();
            // the first round's cache fails; the next round's bid is won before its ad is cached
            assertNull(bidder.requestBid("round-1"));
            AdInventory.put("cb" + type, 1.5);
            // The bid from round 2 goes straight to loadAd, and only "request" then "loaded" are
            // expected.
            adapter.loadAd(bidder.requestBid("round-2"));
            assertEquals(Arrays.asList("request", "loaded"), events.seen);
        }
    }
}
