/*
 * Runs a local auction with one AppLovin bidder and two Audience Network bidders against the
 * loopback server, then checks the ranking, eCPMs and the win and loss notices. run starts the
 * auction and blocks on a latch until the callback has copied the ranked entries. awaitNotice
 * polls the server's notice list, and RemoteAuctionTest reuses it. The notice count taken before
 * notifyWinner keeps earlier notices from matching.
 */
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

    /**
     * The latch lets the test thread wait for a callback that may run on another thread; the
     * auction fails the test if it has not answered within 10 s.
     */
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
        return awaitNotice(server, 0, part);
    }

    /** The first notice with the part among those received from index from on. */
    static String awaitNotice(LoopbackServer server, int from, String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<String> notices = server.notices();
            for (String notice : notices.subList(Math.min(from, notices.size()), notices.size())) {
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
        // Inventory prices are in dollars and getEcpm reports cents: 2.5 gives 250 and 1.25 gives
        // 125.
        AdInventory.put("al-publisher", 1.25);
        AdInventory.put("fb-placement", 2.5);
        AdInventory.put("fb-second", 2.0);

        Auction auction = new Auction.AuctionBuilder()
                .addBidder(new AppLovinBidder.BidderBuilder("al-publisher", "al-app", AdSize.INTERSTITIAL, "buyer").build())
                .addBidder(new FacebookBidder.Builder("fb-app", "fb-placement", AdSize.INTERSTITIAL, "fb-token")
                        .setPlatformId(737).setFloorPrice("0.001").build())
                .addBidder(new FacebookBidder.Builder("fb-app", "fb-second", AdSize.INTERSTITIAL, "fb-token")
                        .setPlatformId(73701).setFloorPrice("0.001").build())
                .setBidName("interstitial").build();
        List<BidResult> ranked = run(auction, new BidSet());

        assertEquals(3, ranked.size());
        // Ranking is by price, highest first: fb-placement 2.5, then fb-second 2.0, then AppLovin
        // 1.25.
        assertEquals("FACEBOOK_BIDDER", ranked.get(0).getBidderName());
        assertEquals(250, ranked.get(0).getEcpm(), 1e-9);
        assertEquals("fb-placement", ranked.get(0).getAd().getPlacementId());
        assertEquals("fb-second", ranked.get(1).getAd().getPlacementId());
        assertEquals("APPLOVIN_BIDDER", ranked.get(2).getBidderName());
        assertEquals(125, ranked.get(2).getEcpm(), 1e-9);

        // Counts the existing notices so the checks below only see what notifyWinner sends.
        int from = server.notices().size();
        auction.notifyWinner(ranked.get(0));
        assertTrue(awaitNotice(server, from, "/notice/facebook/win").endsWith("&p=2.5"));
        // Each loss notice carries c=102 and the winning price 2.5.
        assertTrue(awaitNotice(server, from, "/notice/applovin/loss").endsWith("&c=102&p=2.5"));
        // the other Audience Network bid shares the bidder name, yet hears its loss and no win
        assertTrue(awaitNotice(server, from, "/notice/facebook/loss").endsWith("&c=102&p=2.5"));
        // Exactly one win notice after from, so the second Audience Network bid, which shares the
        // bidder name, is not told it won.
        assertEquals(1, server.notices().stream().skip(from).filter(n -> n.startsWith("/notice/facebook/win")).count());
    }
}
