package preloadb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltaria.common.UserApp;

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
import adsdk.bidding.core.auction.RankedBid;
import app.bid.adapter.BaseAdapter;
import app.bidding.amazon.AmazonBidder;
import app.pangle.adapter.PangleAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import bidding.inmobi.adapter.InmobiAdapter;
import chartboost.adapter.ChartboostAdapter;
import standin.AdInventory;

import static org.junit.Assert.*;

/** Pangle, InMobi, Amazon and Chartboost: bid through the preload bidder, load, show and report events. */
@RunWith(RobolectricTestRunner.class)
public class PreloadNetworksBTest {
    private static final int BANNER = 0, INTERSTITIAL = 1, REWARDED = 4;
    private static final List<String> BANNER_EVENTS = Arrays.asList("request", "loaded", "show", "click");
    private static final List<String> INTERSTITIAL_EVENTS = Arrays.asList("request", "loaded", "show", "click", "closed");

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
        UserApp.setMainAct(activity);
        root = new RelativeLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Configures the adapter for the ad type with the unit priced 1.5 (eCPM), bids through its
     * bidder at 150 cents, loads and shows (a banner's ad view is clicked), and checks the
     * events against the expected ones.
     */
    private Bid cycle(BaseAdapter adapter, Supplier<Bidder> bidder, String bidderName, int platformId,
                      String ids, String unit, int adzType, List<String> expected) {
        AdInventory.put(unit, 1.5);
        BidConfig c = new BidConfig();
        c.platformId = platformId;
        c.adIdVals = ids;
        c.adzType = adzType;
        c.floorPrice = "0.001";
        adapter.setConfig(new AdConfig2(), c);
        Events events = new Events();
        adapter.setAdListener(events);
        assertTrue(adapter.isCheck());

        Bid bid = ((BiddingAdapter) bidder.get()).requestBid("round");
        assertEquals(bidderName, bid.getBidderName());
        assertEquals(150, bid.getPrice(), 1e-6);
        assertTrue(bid.isHigherFloorPirce());

        root.removeAllViews();
        adapter.setRootView(root);
        adapter.loadAd(bid);
        adapter.showAd();
        if (adzType == BANNER) {
            assertEquals(1, root.getChildCount());
            View ad = root.getChildAt(0);
            while (ad instanceof ViewGroup && ((ViewGroup) ad).getChildCount() > 0)
                ad = ((ViewGroup) ad).getChildAt(0);
            ad.performClick();
        }
        assertEquals(expected, events.seen);
        return bid;
    }

    @Test
    public void pangleBidsLoadsShowsAndHearsItsResult() {
        PangleAdapter adapter = new PangleAdapter(activity);
        List<String> rewarded = Arrays.asList("request", "loaded", "show", "click", "completed", "rewarded", "closed");
        List<List<String>> expected = Arrays.asList(BANNER_EVENTS, INTERSTITIAL_EVENTS, rewarded);
        int[] types = {BANNER, INTERSTITIAL, REWARDED};
        for (int i = 0; i < types.length; i++) {
            String unit = "place" + types[i];
            Bidder[] bidder = new Bidder[1];
            Bid bid = cycle(adapter, () -> bidder[0] = adapter.createAd(), "PANGLE_BIDDER", 818, "app," + unit, unit,
                    types[i], expected.get(i));
            // the display result reaches the controller through the bidder
            boolean win = types[i] != INTERSTITIAL;
            RankedBid displayed = win ? new RankedBid(bid, bid.getPrice(), bid.getBidderName())
                    : new RankedBid(null, 200000, "waterfall");
            ((BiddingAdapter) bidder[0]).notifyDisplay("round", displayed, "round");
            assertEquals(win ? "win" : "loss", AdInventory.result(unit));
        }
    }

    @Test
    public void inmobiBidsLoadsAndShowsEachType() {
        InmobiAdapter adapter = new InmobiAdapter(activity);
        List<String> video = Arrays.asList("request", "loaded", "show", "click", "completed", "closed");
        cycle(adapter, adapter::bid, "INMOBI_BIDDER", 850, "acc,100", "100", BANNER, BANNER_EVENTS);
        cycle(adapter, adapter::bid, "INMOBI_BIDDER", 850, "acc,101", "101", INTERSTITIAL, INTERSTITIAL_EVENTS);
        cycle(adapter, adapter::bid, "INMOBI_BIDDER", 850, "acc,104", "104", REWARDED, video);
    }

    @Test
    public void amazonBidsLoadsAndShowsEachType() {
        AmazonBidder adapter = new AmazonBidder(activity);
        // the video forwards no close
        List<String> video = Arrays.asList("request", "loaded", "show", "click");
        cycle(adapter, adapter::createBid, "AMAZON_BIDDER", 872, "app,slot0", "slot0", BANNER, BANNER_EVENTS);
        cycle(adapter, adapter::createBid, "AMAZON_BIDDER", 872, "app,slot1", "slot1", INTERSTITIAL, INTERSTITIAL_EVENTS);
        cycle(adapter, adapter::createBid, "AMAZON_BIDDER", 872, "app,slot4", "slot4", REWARDED, video);
    }

    @Test
    public void chartboostBidsLoadsAndShowsEachTypeAndItsRewardedShowIsAShow() {
        ChartboostAdapter adapter = new ChartboostAdapter(activity);
        List<String> rewarded = Arrays.asList("request", "loaded", "show", "click", "completed", "closed");
        cycle(adapter, adapter::createBidder, "CHARTBOOST_BIDDER", 128, "app,sig,place0", "place0", BANNER, BANNER_EVENTS);
        cycle(adapter, adapter::createBidder, "CHARTBOOST_BIDDER", 128, "app,sig,place1", "place1", INTERSTITIAL, INTERSTITIAL_EVENTS);
        cycle(adapter, adapter::createBidder, "CHARTBOOST_BIDDER", 128, "app,sig,place4", "place4", REWARDED, rewarded);
    }
}
