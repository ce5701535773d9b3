/*
 * Drives one BidController per test on a Robolectric activity with local bid servers. Each test
 * seeds ad prices, starts the auction, then pumps the main looper until the shared listener
 * reports the outcome. The helper idles the looper after construction, then sets the ad type,
 * listener and config in that order. Assertions read the listener's events, the controller's price
 * maps and each unit's win or loss result.
 */
package app.bid.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Ads.bidConfig;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.weltaria.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import standin.AdInventory;
import standin.BidServers;
import standin.LoopbackServer;
import testkit.Ads.Events;

/** BidController end to end: the client- and server-side auctions, the waterfall check and the winner's ad. */
@RunWith(RobolectricTestRunner.class)
public class BidControllerTest {
    private Activity act;
    private RelativeLayout root;
    private final Events listener = new Events();
    private final List<String> events = listener.seen;

    @Before
    public void setUp() {
        // Clears prices left from earlier tests, since each test expects only the units it seeds.
        AdInventory.clear();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(act);
        act.setContentView(root);
        UserApp.setMainAct(act);
        BidServers.start(act);
        // the token task runs in place, so the tokens are there once the main looper has run
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private BidController controller(BidConfig... configs) {
        BidController controller = new BidController(act);
        // Lets work posted by the constructor, such as the token task, finish before the config
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        controller.setAdType("interstitial");
        controller.setBidAdListener(listener);
        controller.setBidConifig(adConfig(configs));
        return controller;
    }

    private static AdConfig2 adConfig(BidConfig... configs) {
        AdConfig2 adz = new AdConfig2();
        adz.adzCode = "adz";
        // The timeout test idles the looper for five seconds, this same number, before it checks
        // isNotReady.
        adz.bidTimeOut = 5;
        adz.bidPlatVirIds = Arrays.asList(configs);
        return adz;
    }

    /** Runs the main looper until the condition holds; some controllers post to it while bidding. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds, for work that
        // finishes off the main thread; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void highestBidOverItsFloorWinsLoadsShowsAndClosesIntoTheNextCycle() throws Exception {
        // Prices are per thousand, so 2.5 appears as the per-impression price 0.0025. 851's 1.5 is
        // lower and 737 is under its floor, so 789 leads.
        AdInventory.put("mtg-unit", 2.5);
        AdInventory.put("zone", 1.5);
        // the highest bid, 400 cents, is under its floor of 0.05 per impression (5000)
        AdInventory.put("111_222", 4.0);
        BidController controller = controller(bidConfig(789, "app,key,mtg-unit", 1, "0.001"),
                bidConfig(851, "app,zone", 1, "0.001"), bidConfig(737, "111_222,x", 1, "0.05"));
        controller.startGitBid();
        await(() -> events.contains("bidPrice:789"));
        assertTrue(controller.isSuccessBid());

        // The waterfall offers 0.001 from platform 5 and is not held back, so 0.0025 wins, and the
        // map records the waterfall's price and platform as the losing side.
        assertTrue(controller.isBidWon(0.001, 5, false));
        assertEquals("0.00250000", controller.getWinPriceMap().get("winPrice"));
        assertEquals("0.00100000", controller.getWinPriceMap().get("losePrice"));
        assertEquals("5", controller.getWinPriceMap().get("losePlat"));
        // The win notice reaches the unit's record asynchronously, hence the wait.
        await(() -> "win".equals(AdInventory.result("mtg-unit")));

        controller.loadBid();
        assertTrue(controller.isCachedAd());
        controller.setRootView(root);
        events.clear();
        controller.showBid();
        // Show, click and closed come first, then a fresh auction; the wait that follows confirms
        // the next cycle bids again.
        assertEquals(Arrays.asList("show", "click", "closed", "bidAuction"), events.subList(0, 4));
        await(() -> events.contains("bidPrice:789"));
    }

    @Test
    public void aRefreshedConfigKeepsOneAudienceNetworkBidderPerId() throws Exception {
        LoopbackServer server = BidServers.start(act);
        AdInventory.put("333_444", 3.0);
        BidConfig facebook = bidConfig(737, "333_444,x", 1, "0.001");
        BidController controller = controller(facebook);
        // Setting the same config a second time is the refresh under test.
        controller.setBidConifig(adConfig(facebook));
        // Notices before this index came from earlier runs, so the counts skip them.
        int from = server.notices().size();
        controller.startGitBid();
        await(() -> events.contains("bidPrice:737"));

        assertTrue(controller.isBidWon(0.001, 5, false));
        await(() -> server.notices().stream().skip(from).anyMatch(n -> n.startsWith("/notice/facebook/win")));
        Thread.sleep(300);
        // a second bidder for the same id would bid alike and hear a loss
        assertEquals(1, server.notices().stream().skip(from).filter(n -> n.startsWith("/notice/facebook/")).count());
    }

    @Test
    public void noBidOverItsFloorGivesPlatformZeroThenTheTimeout() throws Exception {
        // 0.5 per thousand is 0.0005 per impression, under the 0.01 floor, and the other zone is
        // never seeded, so no bid qualifies and platform 0 is reported.
        AdInventory.put("mtg-unit", 0.5);
        BidController controller = controller(bidConfig(789, "app,key,mtg-unit", 1, "0.01"),
                bidConfig(851, "app,unfilled-zone", 1, "0.001"));
        controller.startGitBid();
        await(() -> events.contains("bidPrice:0"));
        assertFalse(controller.isSuccessBid());

        // Advances the looper clock past the timeout; with no winner the controller is not ready
        // and cannot win, and losePlat is -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(controller.isNotReady());
        assertFalse(controller.isBidWon(0.1, 3, false));
        assertEquals("-1", controller.getWinPriceMap().get("losePlat"));
    }

    @Test
    public void waterfallWinIsHeldBackUntilNotifyBeforeWinner() throws Exception {
        AdInventory.put("mtg-unit", 2.5);
        BidController controller = controller(bidConfig(789, "app,key,mtg-unit", 1, "0.001"));
        controller.startGitBid();
        await(() -> events.contains("bidPrice:789"));

        // Passing true holds the result back. The waterfall's 0.01 beats 0.0025, so the bid loses,
        // and the null result after 200 ms shows no loss notice has been sent yet.
        assertFalse(controller.isBidWon(0.01, 7, true));
        assertTrue(controller.isBidWonFailed());
        assertEquals("0.01000000", controller.getWinPriceMap().get("winPrice"));
        assertEquals("0.00250000", controller.getWinPriceMap().get("losePrice"));
        assertEquals("789", controller.getWinPriceMap().get("losePlat"));
        Thread.sleep(200);
        assertNull(AdInventory.result("mtg-unit"));
        // Releasing the held result sends the loss notice that the next wait sees.
        controller.notifyBeforeWinner();
        await(() -> "loss".equals(AdInventory.result("mtg-unit")));
        // The default map keeps the given price as written, without the eight decimals of the win
        // map.
        assertEquals("0.2", controller.getDefaultPriceMap(0.2).get("winPrice"));
    }

    @Test
    public void serverSideVungleBidIsMergedWithClientBids() throws Exception {
        AdInventory.put("vg-placement", 3.0);
        AdInventory.put("mtg-unit", 2.5);
        BidController controller = controller(bidConfig(790, "vg-app,vg-placement", 1, "0.001"),
                bidConfig(789, "app,key,mtg-unit", 1, "0.001"));
        controller.startGitBid();
        await(() -> events.contains("bidPrice:790"));

        // 790 at 3.0 beats 789 at 2.5, giving 0.003 per impression.
        assertTrue(controller.isBidWon(0.001, 5, false));
        assertEquals("0.00300000", controller.getWinPriceMap().get("winPrice"));
        controller.loadBid();
        assertTrue(controller.isCachedAd());
        controller.showBid();
        assertTrue(events.containsAll(Arrays.asList("request", "loaded", "show", "closed")));
    }
}
