package preload;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import ad.base.AdEventListener;
import ads.bidding.Bid;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import ads.hybid.adapter.HybidAdapter;
import adsdk.bidding.core.auction.RankedBid;
import app.bid.adapter.BaseAdapter;
import app.bidding.max.MaxAdapter;
import bid.mintegral.MintegralAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import standin.AdInventory;

import static org.junit.Assert.*;

/** HyBid, MAX and Mintegral: bid through the preload bidder, load, show and report events. */
@RunWith(RobolectricTestRunner.class)
public class PreloadNetworksTest {
    private static final int BANNER = 0, INTERSTITIAL = 1, REWARDED = 4;

    private Activity activity;
    private RelativeLayout root;

    static class Events implements AdEventListener {
        final List<String> seen = new ArrayList<>();
        public void onAdBidPrice(int platformId) { seen.add("bidPrice"); }
        public void onAdBidAuction() { seen.add("bidAuction"); }
        public void onAdRequest() { seen.add("request"); }
        public void onAdLoaded() { seen.add("loaded"); }
        public void onAdLoadFailed() { seen.add("loadFailed"); }
        public void onAdShow() { seen.add("show"); }
        public void onAdShowFailed(String error) { seen.add("showFailed"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdClosed() { seen.add("closed"); }
        public void onAdRewarded(String msg) { seen.add("rewarded"); }
        public void onAdCompleted() { seen.add("completed"); }
    }

    @Before
    public void setUp() {
        AdInventory.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
    }

    private static BidConfig config(int platformId, String ids, int adzType) {
        BidConfig c = new BidConfig();
        c.platformId = platformId;
        c.adIdVals = ids;
        c.adzType = adzType;
        c.floorPrice = "0.001";
        return c;
    }

    /**
     * Configures the adapter for the ad type with the unit priced 1.5 (eCPM), bids through its
     * bidder, loads and shows (a banner is clicked), and checks the events for the type.
     */
    private BiddingAdapter cycle(BaseAdapter adapter, Supplier<Bidder> bidder, String bidderName, int platformId,
                      String ids, String unit, int adzType) {
        AdInventory.put(unit, 1.5);
        adapter.setConfig(new AdConfig2(), config(platformId, ids, adzType));
        Events events = new Events();
        adapter.setAdListener(events);
        assertTrue(adapter.isCheck());

        BiddingAdapter preloadBidder = (BiddingAdapter) bidder.get();
        Bid bid = preloadBidder.requestBid("round");
        assertEquals(bidderName, bid.getBidderName());
        assertEquals(150, bid.getPrice(), 1e-6);
        assertTrue(bid.isHigherFloorPirce());

        root.removeAllViews();
        adapter.setRootView(root);
        adapter.loadAd(bid);
        adapter.showAd();
        if (adzType == BANNER) {
            assertEquals(1, root.getChildCount());
            root.getChildAt(0).performClick();
            assertEquals(Arrays.asList("request", "loaded", "show", "click"), events.seen);
        } else if (adzType == INTERSTITIAL) {
            assertEquals(Arrays.asList("request", "loaded", "show", "click", "closed"), events.seen);
        } else {
            assertEquals(Arrays.asList("request", "loaded", "show", "click", "completed", "closed"), events.seen);
        }
        return preloadBidder;
    }

    @Test
    public void hybidBidsLoadsAndShowsEachType() {
        HybidAdapter adapter = new HybidAdapter(activity);
        for (int type : new int[]{BANNER, INTERSTITIAL, REWARDED}) {
            cycle(adapter, adapter::requestAd, "HYBID_BIDDER", 851, "app,zone" + type, "zone" + type, type);
        }
    }

    @Test
    public void maxBidsLoadsAndShowsEachType() {
        MaxAdapter adapter = new MaxAdapter(activity, 859);
        for (int type : new int[]{BANNER, INTERSTITIAL, REWARDED}) {
            cycle(adapter, adapter::buildBidResult, "MAX_BIDDER", 859, "unit" + type, "unit" + type, type);
            assertEquals(859, adapter.getAdPlatId());
        }
    }

    @Test
    public void mintegralBidsLoadsShowsAndHearsItsResult() {
        MintegralAdapter adapter = new MintegralAdapter(activity);
        for (int type : new int[]{BANNER, INTERSTITIAL, REWARDED}) {
            String unit = "unit" + type;
            BiddingAdapter bidder = cycle(adapter, adapter::createBidAd, "MINTEGRAL_BIDDER", 789, "app,key," + unit, unit, type);
            // the display result reaches the controller through the bidder
            boolean win = type != INTERSTITIAL;
            bidder.notifyDisplay("round", new RankedBid(null, 200, win ? "MINTEGRAL_BIDDER" : "waterfall"), "round");
            assertEquals(win ? "win" : "loss", AdInventory.result(unit));
        }
    }

    @Test
    public void shortIdListLeavesAdapterUnchecked() {
        HybidAdapter hybid = new HybidAdapter(activity);
        hybid.setConfig(new AdConfig2(), config(851, "app", BANNER));
        MaxAdapter max = new MaxAdapter(activity, 859);
        max.setConfig(new AdConfig2(), config(859, "", BANNER));
        MintegralAdapter mintegral = new MintegralAdapter(activity);
        mintegral.setConfig(new AdConfig2(), config(789, "app,key", BANNER));
        assertFalse(hybid.isCheck());
        assertFalse(max.isCheck());
        assertFalse(mintegral.isCheck());
    }
}
