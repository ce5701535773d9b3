/*
 * Runs one Vungle bidder per auction through startRemote, using the bidding server address from
 * AppConfig, and checks the returned bid, its floor flag and its notices. A placement priced above
 * its floor wins and sends a win notice tagged with its placement id. A placement priced under its
 * floor loses to a waterfall bid and sends a loss notice.
 */
package f.e.a.auction;

import static f.e.a.auction.LocalAuctionTest.awaitNotice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.bidding.AdSize;
import ads.bidding.core.config.AppConfig;
import adsdk.bidding.core.auction.BidSet;
import adsdk.bidding.core.auction.RankedBid;
import app.bidding.api.BidResult;
import app.bidding.vungle.VungleBidder;
import standin.AdInventory;
import standin.BidServers;
import standin.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteAuctionTest {

    /**
     * Builds a one-bidder auction; the floor string goes to setPrice and is compared against the
     * bid's price.
     */
    private static Auction vungleAuction(String placementId, String floor) {
        return new Auction.AuctionBuilder()
                .addBidder(new VungleBidder.Builder("vungle-app", placementId, AdSize.REWARDED_VIDEO)
                        .setSlotId(790).setPrice(floor).setToken("vungle-token").setAdzType(2).setZkey("z1").build())
                .setBidName("video").build();
    }

    /**
     * Same latch pattern as LocalAuctionTest.run, with 3000 passed to startRemote and a 10 s wait
     * on the test thread.
     */
    private static List<BidResult> runRemote(Auction auction) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        List<BidResult> ranked = new ArrayList<>();
        auction.startRemote(AppConfig.getInstance().getServerAddress(), new BidSet(), bids -> {
            bids.entries().forEach(ranked::add);
            done.countDown();
        }, 3000);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ranked;
    }

    @Test
    public void vungleBidsComeFromTheBiddingServerWithFloorAndNotices() throws Exception {
        LoopbackServer server = BidServers.start(RuntimeEnvironment.getApplication());
        AdInventory.put("vungle-win", 2.5);
        AdInventory.put("vungle-low", 2.5);

        Auction winning = vungleAuction("vungle-win", "0.002");
        List<BidResult> bids = runRemote(winning);
        assertEquals(1, bids.size());
        assertEquals("VUNGLE_BIDDER", bids.get(0).getBidderName());
        // A price of 2.5 gives 250 cents, above the 0.002 floor of 200 cents, so
        // isHigherFloorPrice is true.
        assertEquals(250, bids.get(0).getEcpm(), 1e-9);
        assertTrue(bids.get(0).getAd().isHigherFloorPrice());
        // The payload is expected to name the placement it was bid for.
        assertTrue(bids.get(0).getAd().getPayload().contains("vungle-win"));
        winning.notifyWinner(bids.get(0));
        assertTrue(awaitNotice(server, "/notice/remote/win?tag=vungle-win") != null);

        // Below its floor (0.005 = 500 cents), the bid loses to the waterfall and reports the floor.
        Auction losing = vungleAuction("vungle-low", "0.005");
        bids = runRemote(losing);
        assertFalse(bids.get(0).getAd().isHigherFloorPrice());
        losing.notifyWinner(new RankedBid(null, 300000, "waterfall"));
        // The loss notice names the winning source, "waterfall", and carries p=5.0.
        assertTrue(awaitNotice(server, "/notice/remote/loss?tag=vungle-low").contains("&s=waterfall&p=5.0"));
    }
}
