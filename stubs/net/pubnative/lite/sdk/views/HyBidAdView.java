// Stand-in for the HyBid SDK (net.pubnative.lite.sdk.views): banner view.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdInventory;

/** A load bids the zone's price in points (thousandths); show() fires the impression; performClick() the click. */
public class HyBidAdView extends FrameLayout {
    private boolean autoShowOnLoad = true;
    private Listener listener;
    private int bidPoints;

    public HyBidAdView(Context context) {
        super(context);
    }

    public void setAutoShowOnLoad(boolean autoShowOnLoad) {
        this.autoShowOnLoad = autoShowOnLoad;
    }

    public void load(String zoneId, Listener listener) {
        this.listener = listener;
        Double price = AdInventory.price(zoneId);
        if (price == null) {
            listener.onAdLoadFailed(new Exception(AdInventory.NO_FILL));
            return;
        }
        bidPoints = (int) Math.round(price * 1000);
        setOnClickListener(v -> listener.onAdClick());
        listener.onAdLoaded();
        if (autoShowOnLoad) {
            show();
        }
    }

    public Integer getBidPoints() {
        return bidPoints;
    }

    /**
     * Only reports the impression and draws nothing, whereas the real view renders the ad's
     * creative inside itself.
     */
    public void show() {
        listener.onAdImpression();
    }

    public void destroy() {
        setOnClickListener(null);
    }

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }
}
