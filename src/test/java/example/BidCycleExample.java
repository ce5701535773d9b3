/*
 * Builds an activity with a root view, puts prices into the ad inventory for three ids, gives
 * BidController three platform configs, and starts bidding. It then idles the main looper until a
 * winner is reported, loads and shows the winning bid, and waits until a second auction starts.
 * The listener writes the winning platform and the auction count into volatile fields, which the
 * polling loops read. Each step is printed rather than asserted.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.weltaria.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.base.AdEventListener;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import app.bid.controller.BidController;
import standin.AdInventory;
import standin.BidServers;

/**
 * One bid cycle of BidController against the stand-ins in stubs/: a preload network (MAX), a token
 * network (Audience Network) and the server-side Vungle auction. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class BidCycleExample {
    /**
     * Stays -1 until onAdBidPrice reports a platform; the first wait loop ends on the first
     * non-negative value.
     */
    private volatile int winner = -1;
    private volatile int cycles;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        UserApp.setMainAct(activity);

        // the stand-in servers on 127.0.0.1, the bid settings and the bidding server address
        BidServers.start(activity);
        AdInventory.put("max-unit", 1.2);
        AdInventory.put("111_222", 2.0);
        AdInventory.put("vg-placement", 3.0);

        BidController controller = new BidController(activity);
        controller.setAdType("interstitial");
        controller.setBidAdListener(new AdEventListener() {
            public void onAdBidPrice(int platformId) { winner = platformId; print("winner platform " + platformId); }
            public void onAdBidAuction() { cycles++; print("auction " + cycles + " started"); }
            public void onAdRequest() { print("ad requested"); }
            public void onAdLoaded() { print("ad loaded"); }
            public void onAdLoadFailed() { print("ad load failed"); }
            public void onAdShow() { print("ad shown"); }
            public void onAdShowFailed(String error) { print("ad show failed: " + error); }
            public void onAdClick() { print("ad clicked"); }
            public void onAdClosed() { print("ad closed"); }
            public void onAdRewarded(String msg) { print("ad rewarded"); }
            public void onAdCompleted() { print("ad completed"); }
        });

        AdConfig2 adz = new AdConfig2();
        adz.adzCode = "example";
        adz.bidTimeOut = 5;
        // Id lists are comma separated; the inventory prices are keyed by one id from each list,
        // "111_222" for 737 and "vg-placement" for 790.
        adz.bidPlatVirIds = Arrays.asList(network(859, "max-unit"), network(737, "111_222,x"), network(790, "vg-app,vg-placement"));
        controller.setBidConifig(adz);
        print("bidding open: " + controller.isBidOpen());

        controller.startGitBid();
        // the first cycle waits up to 5 s for the bidder tokens
        for (int i = 0; winner < 0 && i < 600; i++) {
            // Robolectric's paused main looper runs posted work only when idled, and idleFor also
            // moves its clock forward so delayed posts fire, up to 600 × 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The bid is checked against a waterfall price of 0.001, which equals the floor set in
        // every config.
        print("bid won against a waterfall price of 0.001: " + controller.isBidWon(0.001, 5, false) + " " + controller.getWinPriceMap());
        controller.loadBid();
        controller.setRootView(root);
        controller.showBid();
        // Showing the bid is expected to start the next auction, which raises cycles to 2.
        for (int i = 0; cycles < 2 && i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print("next cycle started");
    }

    /**
     * Every config built here has adzType 1 and floor "0.001"; only the platform id and id list
     * differ.
     */
    private static BidConfig network(int platformId, String ids) {
        BidConfig config = new BidConfig();
        config.platformId = platformId;
        config.adIdVals = ids;
        config.adzType = 1;
        config.floorPrice = "0.001";
        return config;
    }

    private static void print(String step) {
        System.out.println("[example] " + step);
    }
}
