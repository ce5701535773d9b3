package app.bid.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.AdConfig2;
import ads.common.config.AdPlatConfig;
import ads.common.config.BidConfig;
import adsdk.core.util.AdLog;
import com.ads.adapters.AdsAdapter;

/**
 * Base of the bidding adapters. A subclass parses its ids in setConfig, sets isCheck and builds
 * mCurrentAdController; everything else is forwarded to that controller.
 */
public class BaseAdapter implements AdsAdapter {
    private static final String TAG = "DAU-Bidding-BaseAdapter";

    protected Context ctx;
    protected AdConfig2 adzConfig;
    protected BidConfig bidConfig;
    protected AdPlatConfig adPlatConfig = new AdPlatConfig();
    protected BaseAdController mCurrentAdController;
    protected boolean isCheck;
    protected String mAppId;
    protected String mPlacementId;

    /**
     * Keeps both configs. isCheck and the controller are the subclass's, so they are left as they are.
     */
    public void setConfig(AdConfig2 adzConfig, BidConfig bidConfig) {
        this.adzConfig = adzConfig;
        this.bidConfig = bidConfig;
        adPlatConfig.platId = bidConfig.platformId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    /**
     * Called right after setConfig, which builds the controller.
     */
    public void setAdListener(AdEventListener listener) {
        if (mCurrentAdController != null)
            mCurrentAdController.setListener(listener);
    }

    public void setRootView(ViewGroup root) {
        if (mCurrentAdController != null)
            mCurrentAdController.renderBanner(root);
    }

    public void loadAd(Bid bid) {
        if (mCurrentAdController != null)
            mCurrentAdController.loadAd(bid);
    }

    public void showAd() {
        if (mCurrentAdController != null)
            mCurrentAdController.showAd();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The load timed out: the controller drops what it loaded.
     */
    public void setLoadBack() {
        if (mCurrentAdController != null)
            mCurrentAdController.reset();
    }

    /**
     * The bid beat the waterfall: winPrice, losePrice and losePlat.
     */
    public void setWinMap(HashMap<String, String> map) {
        report("win " + map);
    }

    /**
     * Called by the preload bidder on its own thread; without a controller there is nothing to wait for.
     */
    public void preLoadAd(CountDownLatch latch) {
        if (mCurrentAdController == null) {
            latch.countDown();
            return;
        }
        mCurrentAdController.awaitBidding(latch);
    }

    public double getBidPrice() {
        return mCurrentAdController == null ? 0 : mCurrentAdController.getBidPrice();
    }

    /**
     * The display result of this adapter's bid, from its bidder's notifyDisplay.
     */
    public void onBidResult(boolean isWin, double price, int secondPrice, Map<String, Object> extra) {
        if (mCurrentAdController != null)
            mCurrentAdController.onBidResult(isWin, price, secondPrice, extra);
    }

    public void reportBidPriceRequest() {
        report("request");
    }

    public void reportBidPriceRequestSuccess() {
        report("request success");
    }

    public void reportBidPriceRequestFail(String code) {
        report("request fail " + code);
    }

    public void reportBidPriceHigh() {
        report("highest");
    }

    private void report(String msg) {
        AdLog.LogDByDebug(TAG + " " + getAdPlatId() + " bid price " + msg);
    }
}
