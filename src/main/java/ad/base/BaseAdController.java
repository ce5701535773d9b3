package ad.base;

import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ads.bidding.Bid;

/**
 * One ad of one network. Preload networks load during bidding (awaitBidding) and report their
 * price through getBidPrice; token networks get their price from the bid and keep the defaults.
 */
public abstract class BaseAdController {

    public abstract void loadAd(Bid bid);

    public abstract void showAd();

    public abstract void reset();

    public abstract void renderBanner(ViewGroup container);

    public abstract void setListener(AdEventListener listener);

    /**
     * Counts the latch down once the bidding load has answered. Nothing to load here.
     */
    public void awaitBidding(CountDownLatch latch) {
        latch.countDown();
    }

    /**
     * The price of the bidding load; 0 or below is no bid.
     */
    public double getBidPrice() {
        return 0;
    }

    /**
     * Whether this controller's bid won the display, with the displayed price.
     */
    public void onBidResult(boolean isWin, double price, int secondPrice, Map<String, Object> extra) {
    }
}
