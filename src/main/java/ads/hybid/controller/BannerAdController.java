/*
 * Drives a HyBid banner through a bid-then-show cycle. awaitBidding creates and loads an
 * HyBidAdView on the UI thread, stores the price in bidPrice and counts the caller's latch down
 * when the load succeeds or fails. loadAd then only reports whether a view exists, renderBanner
 * records the target container, and showAd places the view into it. reset removes and destroys the
 * view, and impressions and clicks reach whichever listener is set at the moment they fire.
 */
package ads.hybid.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltaria.common.UserAppHelper;
import com.weltaria.common.utils.CommonUtil;

import ad.base.AdEventListener;
import ad.base.BaseAdController;

import ads.bidding.Bid;

import ads.common.config.BidConfig;

import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.views.HyBidAdView;

public class BannerAdController extends BaseAdController {

    private static String logTag = "DAU-Bidding-HybidBannerAdController";
    private HyBidAdView adView;

    private AdEventListener listener;
    static String getTag() {
        return logTag;
    }
    public BannerAdController(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }
    private Context context;
    private BidConfig config;
    private double bidPrice;
    private ViewGroup container;

    @Override
    public void awaitBidding(CountDownLatch latch) {

        // Index 1 is the zone id of the "appId,zoneId" pair; a value without a comma throws
        // ArrayIndexOutOfBoundsException here, before any UI work is queued.
        String adId = this.config.adIdVals.split(",")[1];
        // Cleared first so that a failed load, or one without positive bid points, reports a price
        // of 0.
        bidPrice = 0.0;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = new HyBidAdView(context);
                // With auto-show off, the loaded banner stays hidden until showAd attaches it to
                // the container.
                adView.setAutoShowOnLoad(false);
                adView.load(adId, new HyBidAdView.Listener() {
                    @Override
                    public void onAdLoaded() {

                        Integer point = adView.getBidPoints();
                        Log.d(logTag, " onAdLoaded point " + point);
                        if (point > 0) {
                            // bid points are thousandths of the price; the stored price is scaled by 100
                            double auctionPrice = point / 1000.0;
                            Log.d(logTag, "hybid auction success price " + auctionPrice);
                            // For example, 2500 points give 2.5 and a stored bidPrice of 250.0.
                            // This write comes before countDown, so a thread returning from await
                            // on the same latch sees it.
                            bidPrice = auctionPrice * 100;
                        }

                        latch.countDown();
                    }

                    @Override
                    public void onAdLoadFailed(Throwable throwable) {
                        Log.d(logTag, " onAdLoadFailed " + throwable.getMessage());
                        // Failure also counts the latch down, so the waiting caller is released
                        // with bidPrice left at 0.
                        latch.countDown();
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(logTag, " onAdShow ");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.d(logTag, " onAdClicked ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
            }
        });
    }

    @Override
    public double getBidPrice() {
        return bidPrice;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(Bid bid) {

        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the view's existence is tested. It is non-null from the moment
                // awaitBidding's runnable builds it, whether or not its load succeeded, until
                // reset clears it.
                if (null != adView) {
                    if (listener != null) {
                        listener.onAdLoaded();

                    }
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void reset() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Afterwards adView is null, so a later loadAd reports failure and showAd does
                // nothing until awaitBidding builds a new view.
                if (null != adView) {
                    if(container != null) {
                        container.removeView(adView);
                    }
                    adView.destroy();
                    adView = null;
                }
            }
        });
    }

    @Override
    public void renderBanner(ViewGroup container) {
        // Only stores the container; nothing is attached until showAd runs.
        this.container = container;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs both a container from renderBanner and a view from awaitBidding; otherwise
                // the call is dropped without any listener event.
                if (container != null && adView != null) {
                    // Clears whatever the container held, including an earlier banner, so only
                    // this ad remains.
                    container.removeAllViews();
                    adView.show();

                    // Full width and 50 dp high, converted to pixels for the current app. The
                    // centering rule takes effect only if the container is a RelativeLayout.
                    RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUtil.dip2px(UserAppHelper.curApp(), 50));
                    bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(adView, bannerParams);

                }
            }
        });
    }


}
