package testkit;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import ad.base.AdEventListener;
import ads.bidding.Bid;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import app.bid.adapter.BaseAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import standin.AdInventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared by the ad tests: a listener that records the events, a bidding config and a preload bid cycle. */
public final class Ads {

    public static final List<String> BANNER_EVENTS = Arrays.asList("request", "loaded", "show", "click");
    public static final List<String> INTERSTITIAL_EVENTS = Arrays.asList("request", "loaded", "show", "click", "closed");
    public static final List<String> VIDEO_EVENTS = Arrays.asList("request", "loaded", "show", "click", "completed", "closed");

    private Ads() {
    }

    /** Records each event by a short name; a bid price carries its platform ("bidPrice:789"). */
    public static class Events implements AdEventListener {
        public final List<String> seen = new CopyOnWriteArrayList<>();
        public void onAdBidPrice(int platformId) { seen.add("bidPrice:" + platformId); }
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

    public static BidConfig bidConfig(int platformId, String ids, int adzType, String floor) {
        BidConfig config = new BidConfig();
        config.platformId = platformId;
        config.adIdVals = ids;
        config.adzType = adzType;
        config.floorPrice = floor;
        return config;
    }

    /**
     * Configures the adapter for the ad type with the unit priced 1.5 (eCPM), bids through its
     * bidder at 150 cents, loads and shows in root (a banner's ad view is clicked), and checks the
     * events against the expected ones.
     */
    public static Bid cycle(ViewGroup root, BaseAdapter adapter, Supplier<Bidder> bidder, String bidderName,
                            int platformId, String ids, String unit, int adzType, List<String> expected) {
        AdInventory.put(unit, 1.5);
        adapter.setConfig(new AdConfig2(), bidConfig(platformId, ids, adzType, "0.001"));
        Events events = new Events();
        adapter.setAdListener(events);
        assertTrue(adapter.isCheck());

        Bid bid = ((BiddingAdapter) bidder.get()).requestBid("round");
        assertEquals(bidderName, bid.getBidderName());
        assertEquals(150, bid.getPrice(), 1e-6);
        assertTrue(bid.isHigherFloorPrice());

        root.removeAllViews();
        adapter.setRootView(root);
        adapter.loadAd(bid);
        adapter.showAd();
        if (adzType == 0) {
            assertEquals(1, root.getChildCount());
            View ad = root.getChildAt(0);
            while (ad instanceof ViewGroup && ((ViewGroup) ad).getChildCount() > 0)
                ad = ((ViewGroup) ad).getChildAt(0);
            ad.performClick();
        }
        assertEquals(expected, events.seen);
        return bid;
    }
}
