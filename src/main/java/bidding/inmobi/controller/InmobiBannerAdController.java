/*
 * Runs one InMobi banner through bidding, loading and display. awaitBidding builds a fresh banner
 * inside a RelativeLayout on the UI thread and preloads it; the fetch callbacks store the scaled
 * bid and release the caller's latch. loadAd then loads that banner, and showAd puts the layout
 * into the container given earlier to renderBanner. reset detaches and destroys the banner. Every
 * UI step casts the context to Activity, so any other Context throws ClassCastException.
 */
package bidding.inmobi.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.weltaria.common.utils.CommonUtil;

import ads.common.config.BidConfig;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class InmobiBannerAdController extends BaseAdController {
    private static String tag = "DAU-Bidding-InmobiBannerAdController";
    private BidConfig bidConfig;
    private AdEventListener listener;
    /**
     * Scaled bid from the last fetch. It stays 0 after a failed fetch and is returned by
     * getBidPrice.
     */
    private double bidPrice;
    private Context context;

    InMobiBanner banner;
    private ViewGroup container;
    RelativeLayout bannerLayout;
    public InmobiBannerAdController(Context mContext, BidConfig config){
        this.context = mContext;
        this.bidConfig = config;
    }
    @Override
    public void reset() {
        Log.d(tag," finishAd ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is torn down unless awaitBidding has built a layout. Only the banner
                // field is cleared; bannerLayout keeps its value.
                if(bannerLayout != null){
                    if(container != null)
                        container.removeView(bannerLayout);
                    if(banner !=null){
                        banner.destroy();
                        banner = null;
                    }
                }
            }
        });
    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {
        // Only stores the container. Nothing is attached to it until showAd runs.
        this.container = viewGroup;
    }

    @Override
    public double getBidPrice() {
        return bidPrice;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(tag," loadAd ");
        // onAdRequest fires on the calling thread before the UI-thread load is queued, even when
        // no banner exists yet.
        if(listener != null)
          listener.onAdRequest();

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an earlier awaitBidding there is no banner, so the load is skipped.
                if(banner != null){
                    banner.getPreloadManager().load();
                }
            }
        });
    }

    @Override
    public void awaitBidding(CountDownLatch latch) {

        // The second comma-separated value of adIdVals is the numeric placement id. Fewer than two
        // parts throws ArrayIndexOutOfBoundsException and a non-numeric value throws
        // NumberFormatException; both happen before the latch is touched.
        Long placementId = Long.parseLong(bidConfig.adIdVals.split(",")[1]);
        // Cleared before each auction so that a failed fetch reports 0 instead of the previous
        // price.
        bidPrice = 0;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // awaitBidding returns as soon as this block is queued, and the bid arrives later
                // through the listener set below. Each call replaces banner and bannerLayout
                // without destroying the old ones.
                bannerLayout = null;
                banner = new InMobiBanner(context,placementId);
                banner.setEnableAutoRefresh(false);
                banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);

                bannerLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        CommonUtil.dip2px(context,320), CommonUtil.dip2px(context, 50));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerLayout.addView(banner, lp);
                banner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdDismissed(InMobiBanner inMobiBanner) {
                        Log.d(tag," onAdDismissed ");
                    }

                    @Override
                    public void onAdDisplayed(InMobiBanner inMobiBanner) {
                        // The displayed and dismissed events only log. onAdShow is sent from
                        // showAd instead.
                        Log.d(tag," onAdDisplayed ");

                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        Log.d(tag," onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        // Both fetch callbacks count the latch down, so a failed fetch also
                        // releases it, with bidPrice still 0.
                        latch.countDown();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        Log.d(tag," onAdClicked ");
                        if(listener != null){
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        // Load results go only to the listener and never touch the latch.
                        Log.d(tag," onAdLoadFailed ");
                        if(listener != null){
                            listener.onAdLoadFailed();
                        }
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        Log.d(tag," onAdLoadSucceeded ");
                        if(listener != null){
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        Log.d(tag," onAdFetchSuccessful ");
                        double price = adMetaInfo.getBid();
                        Log.d(tag,"inmobi auction success price " + price);
                        // The reported bid is multiplied by 100, so 1.25 becomes 125.0. It is
                        // stored before countDown, so it is already set when the latch is
                        // released.
                        bidPrice = price * 100;
                        latch.countDown();
                    }
                });
                Log.d(tag,"banner preload ");
                banner.getPreloadManager().preload();

            }
        });





    }

    @Override
    public void setListener(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    @Override
    public void showAd() {
        Log.d(tag," showAdView ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(container != null){
                    // The container is emptied first, leaving this banner as its only child.
                    container.removeAllViews();

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            CommonUtil.dip2px(context,320), CommonUtil.dip2px(context, 50));
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    // onAdShow is reported only when there is a layout to add. With no container
                    // or no layout, nothing is shown and the listener gets no call.
                    if(bannerLayout != null){
                        container.addView(bannerLayout,lp);
                        if(listener != null)
                            listener.onAdShow();
                    }
                }
            }
        });

    }
}
