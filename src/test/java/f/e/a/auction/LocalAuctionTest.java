package f.e.a.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.bidding.AdSize;
import adsdk.bidding.core.auction.BidSet;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import bidding.facebook.FacebookBidder;
import f.e.a.bidder.AppLovinBidder;
import standin.AdInventory;
import standin.BidServers;
import standin.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class LocalAuctionTest {

    static List<BidResult> run(Auction auction, BidList waterfall) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        List<BidResult> ranked = new ArrayList<>();
        auction.start(waterfall, bids -> {
            bids.entries().forEach(ranked::add);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ranked;
    }

    static String awaitNotice(LoopbackServer server, String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String notice : server.notices()) {
                if (notice.contains(part)) {
                    return notice;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no notice with " + part + " in " + server.notices());
    }

    @Test
    public void appLovinAndFacebookBidsAreRankedAndTheDisplayNoticeReachesTheirUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoopbackServer server = BidServers.start(app);
        AdInventory.put("al-publisher", 1.25);
        AdInventory.put("fb-placement", 2.5);

        Auction auction = new Auction.AuctionBuilder()
                .addBidder(new AppLovinBidder.BidderBuilder("al-publisher", "al-app", AdSize.INTERSTITIAL, "buyer").build())
                .addBidder(new FacebookBidder.Builder("fb-app", "fb-placement", AdSize.INTERSTITIAL, "fb-token")
                        .setAdType(737).setRequestVersion("0.001").build())
                .setBidName("interstitial").build();
        List<BidResult> ranked = run(auction, new BidSet());

        assertEquals(2, ranked.size());
        assertEquals("FACEBOOK_BIDDER", ranked.get(0).getPlacementId());
        assertEquals(250, ranked.get(0).getEcpm(), 1e-9);
        assertEquals("fb-placement", ranked.get(0).getAd().getPlacementId());
        assertEquals("APPLOVIN_BIDDER", ranked.get(1).getPlacementId());
        assertEquals(125, ranked.get(1).getEcpm(), 1e-9);

        auction.notifyWinner(ranked.get(0));
        assertTrue(awaitNotice(server, "/notice/facebook/win").endsWith("&p=2.5"));
        assertTrue(awaitNotice(server, "/notice/applovin/loss").endsWith("&c=102&p=2.5"));
    }
}
