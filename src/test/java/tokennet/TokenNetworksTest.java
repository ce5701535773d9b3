/*
 * Runs each token-based network adapter end to end in Robolectric. configure() gives an adapter
 * its AdConfig2, its BidConfig and a new Events recorder. bid() asks the adapter's bidder for a
 * bid for one round. play() loads that bid into the container, shows it, taps a banner and
 * compares the recorded events. The events field is shared state, so configure must run before
 * loading, and every later check reads the recorder of the most recent configure call. Each test
 * first puts a price into AdInventory, and the asserted bid prices are 100 times that price, so
 * 2.5 gives 250.
 */
package tokennet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testkit.Ads.BANNER_EVENTS;
import static testkit.Ads.INTERSTITIAL_EVENTS;
import static testkit.Ads.VIDEO_EVENTS;
import static testkit.Ads.bidConfig;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.weltaria.common.UserApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adsdk.bidding.core.auction.BidSet;
import ads.bidding.Bid;
import ads.bidding.core.config.AppConfig;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import ads.common.state.AdRotationState;
import app.bid.adapter.BaseAdapter;
import app.bidding.api.BidResult;
import app.bidding.ironsource.IronSourceAdapter;
import applovin.adapter.AppLovinAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import dau.bidding.tapjoy.TapjoyAdapter;
import dau.bidding.vungle.VungleAdapter;
import f.e.a.auction.Auction;
import facebook.adapter.FacebookAdapter;
import standin.AdInventory;
import standin.BidServers;
import testkit.Ads.Events;

/**
 * The token networks: each adapter, made from a BidConfig, builds its bidder from a token (none
 * without one), bids through the stand-in endpoint or bidding server, and each ad type loads the
 * bid's payload, shows and reports its events.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenNetworksTest {
    private Activity act;
    private RelativeLayout container;
    private Events events;

    /**
     * This runs before each test, so every test gets a new activity and container, and UserApp's
     * main activity points at the new activity.
     */
    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(act);
        act.setContentView(container);
        UserApp.setMainAct(act);
        BidServers.start(act);
    }

    /**
     * The adzCode becomes "adz-" plus the platform id, so "adz-786" for AppLovin. Replacing the
     * recorder here keeps events from an earlier adapter in the same test out of later assertions.
     */
    private <A extends BaseAdapter> A configure(A adapter, BidConfig config) {
        AdConfig2 adz = new AdConfig2();
        adz.adzCode = "adz-" + config.platformId;
        adapter.setConfig(adz, config);
        events = new Events();
        adapter.setAdListener(events);
        return adapter;
    }

    /**
     * The cast throws ClassCastException for a bidder that is not a BiddingAdapter, and a null
     * bidder fails with NullPointerException on the call.
     */
    private static Bid bid(Bidder bidder) {
        return ((BiddingAdapter) bidder).requestBid("round-1");
    }

    /** Loads and shows the bid; a banner lands in the container and is tapped. */
    private void play(BaseAdapter adapter, Bid bid, List<String> expected) {
        // The container is emptied first so that child 0 can only be the view added for this bid.
        container.removeAllViews();
        adapter.setRootView(container);
        adapter.loadAd(bid);
        adapter.showAd();
        // A tap happens only when the show added a view to the container, so for the formats that
        // add none, the expected "click" has to come without a tap here.
        if (container.getChildCount() > 0)
            container.getChildAt(0).performClick();
        assertEquals(expected, events.seen);
    }

    @Test
    public void audienceNetworkBidsFromTheTokenAndPlaysEachFormat() {
        AdInventory.put("111_222", 2.5);
        List<List<String>> expected = Arrays.asList(INTERSTITIAL_EVENTS, VIDEO_EVENTS, BANNER_EVENTS);
        // The types 1, 4 and 0 pair by index with the expected interstitial, video and banner
        // event lists.
        int[] adzTypes = {1, 4, 0};
        for (int i = 0; i < adzTypes.length; i++) {
            FacebookAdapter adapter = configure(new FacebookAdapter(act, 73701), bidConfig(73701, "111_222,x", adzTypes[i], "0.001"));
            // Without a token no bidder is built.
            assertNull(adapter.createBidder(null));
            Bid bid = bid(adapter.createBidder("fb-token"));
            assertEquals(250, bid.getPrice(), 1e-9);
            // The placement is the first id of "111_222,x", the one priced in the inventory.
            assertEquals("111_222", bid.getPlacementId());
            play(adapter, bid, expected.get(i));
        }
        // After a banner impression no banner bidder is built.
        assertNull(configure(new FacebookAdapter(act, 73701), bidConfig(73701, "111_222,x", 0, "0")).createBidder("fb-token"));
        AdRotationState.getInstance().fbBannerRota = true;
    }

    @Test
    public void appLovinBidsFromTheTokenAndPlaysTheAdmOfEachFormat() {
        AdInventory.put("al-mediation", 1.25);
        List<List<String>> expected = Arrays.asList(BANNER_EVENTS, INTERSTITIAL_EVENTS, VIDEO_EVENTS);
        // Here the types 0, 1 and 2 pair with the banner, interstitial and video lists.
        for (int adzType = 0; adzType < 3; adzType++) {
            AppLovinAdapter adapter = configure(new AppLovinAdapter(act), bidConfig(786, "al-mediation,al-app", adzType, "0.001"));
            assertTrue(adapter.isCheck());
            assertNull(adapter.createBidder(null, act));
            Bid bid = bid(adapter.createBidder("al-token", act));
            assertEquals(125, bid.getPrice(), 1e-9);
            play(adapter, bid, expected.get(adzType));
        }
        // a won bid whose markup the AppLovin SDK cannot load is a failed load
        Bid unknown = new Bid() {
            public double getPrice() { return 125; }
            public String getCurrency() { return "USD"; }
            public String getBidderName() { return "APPLOVIN_BIDDER"; }
            public String getPlacementId() { return ""; }
            public String getPayload() { return "applovin ad for nobody"; }
            public boolean isHigherFloorPrice() { return true; }
        };
        // configure replaces the recorder, so the next assertion sees only this load's events.
        configure(new AppLovinAdapter(act), bidConfig(786, "al-mediation,al-app", 1, "0.001")).loadAd(unknown);
        assertEquals(Arrays.asList("request", "loadFailed"), events.seen);
    }

    @Test
    public void ironSourceBidsFromTheBiddingDataAndPlaysTheAdm() {
        AdInventory.put("is-instance", 1.5);
        int[] adzTypes = {1, 4};
        for (int adzType : adzTypes) {
            // A floor of "0" is set, so no floor check is asserted for IronSource.
            IronSourceAdapter adapter = configure(new IronSourceAdapter(act), bidConfig(6744, "is-key,is-instance", adzType, "0"));
            Bid bid = bid(adapter.createBidder(false));
            assertEquals(150, bid.getPrice(), 1e-9);
            assertEquals("is-instance", bid.getPlacementId());
            // The payload carries the first id, while the placement is the second id of
            // "is-key,is-instance".
            assertTrue(bid.getPayload().contains("is-key"));
            // Type 4 expects "rewarded" where the shared video list has "completed".
            play(adapter, bid, adzType == 1 ? INTERSTITIAL_EVENTS
                    : Arrays.asList("request", "loaded", "show", "click", "rewarded", "closed"));
        }
    }

    @Test
    public void tapjoyBidsWithTheConnectTokenAndPlaysThePlacement() throws Exception {
        AdInventory.put("tj-placement", 2.0);
        int[] adzTypes = {1, 4};
        for (int adzType : adzTypes) {
            TapjoyAdapter adapter = configure(new TapjoyAdapter(act), bidConfig(738, "tj-app,tj-placement", adzType, "0.005"));
            // A one-element array lets the callback hand the user token out of the anonymous
            // class.
            String[] token = new String[1];
            adapter.connect(new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    token[0] = Tapjoy.getUserToken();
                }

                @Override
                public void onConnectFailure() {
                }
            });
            assertNull(adapter.createBidder(null));
            Bid bid = bid(adapter.createBidder(token[0]));
            assertEquals(200, bid.getPrice(), 1e-9);
            // 200 cents is below the floor of 0.005 per impression (500).
            assertFalse(bid.isHigherFloorPrice());
            // The payload is JSON whose ext_data field must equal the token taken at connect time.
            assertEquals(token[0], new JSONObject(bid.getPayload()).getString("ext_data"));
            // Both type 1 and type 4 are expected to give the interstitial event list.
            play(adapter, bid, INTERSTITIAL_EVENTS);
        }
    }

    @Test
    public void vunglePlaysTheServerSideWinnerOfEachFormat() throws Exception {
        AdInventory.put("vg-placement", 2.0);
        List<List<String>> expected = Arrays.asList(BANNER_EVENTS, INTERSTITIAL_EVENTS, VIDEO_EVENTS);
        for (int adzType = 0; adzType < 3; adzType++) {
            VungleAdapter adapter = configure(new VungleAdapter(act), bidConfig(790, "vg-app,vg-placement", adzType, "0.001"));
            boolean[] prepared = new boolean[1];
            // The assertion right after requires prepareAuction to run its callback before it
            // returns.
            adapter.prepareAuction(() -> prepared[0] = true);
            assertTrue(prepared[0]);

            // The latch lets the test wait up to 10 seconds for the remote auction's result
            // callback, which is passed a timeout of 3000.
            CountDownLatch done = new CountDownLatch(1);
            List<BidResult> bids = new ArrayList<>();
            new Auction.AuctionBuilder().addBidder(adapter.createBidder()).setBidName("vungle").build()
                    .startRemote(AppConfig.getInstance().getServerAddress(), new BidSet(), result -> {
                        result.entries().forEach(bids::add);
                        done.countDown();
                    }, 3000);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // Only the first result entry is checked and then played, through its getAd() bid.
            assertEquals("VUNGLE_BIDDER", bids.get(0).getBidderName());
            play(adapter, bids.get(0).getAd(), expected.get(adzType));
        }
    }
}
