/*
 * Loads a Pangle 320x50 banner during the bidding round, keeps the ad, its view and its price, and
 * later places that view into a container supplied by renderBanner. awaitBidding fills bannerAd,
 * bannerView and price and releases the caller's latch, and onBidResult reports the outcome for
 * that ad. loadAd only checks that an ad was kept and attaches its interaction listener, while
 * showAd swaps the view into the container. View work in loadAd, showAd and reset is posted to the
 * Activity's UI thread, so the context must be an Activity.
 */
package app.pangle.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.weltaria.common.utils.CommonUtil;
import com.weltaria.common.utils.TypeUtil;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.BidConfig;
import adsdk.core.util.AdLog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 聚合Banner
 */
public class PangleBannerController extends BaseAdController {
    private Context context;
    private double price;
    private AdEventListener listener;
    private PAGBannerAd bannerAd;
    private BidConfig config;
    // banner view ,将banner view放到rootView中
    private View bannerView;
    /**
     * Set only by renderBanner; showAd and reset do nothing with the view while it is null.
     */
    private ViewGroup container;
    /**
     * Guards against reporting more than one show per showAd call.
     */
    private boolean shown;

    public PangleBannerController(Context context, BidConfig bidConfig) {
        this.context = context;
        this.config = bidConfig;

    }

    private void logDebug(String info) {
        // The prefix puts the platform id in front of every log line of this controller.
        String msg = config.platformId + "------" + "Pangle Banner ";
        AdLog.LogDByDebug(msg + "-" + info);
    }

    @Override
    public void reset() {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView == null) return;
                // The view is taken out of the container before the ad is destroyed; a reset
                // before any ad has loaded returns without touching either.
                if (container != null) container.removeView(bannerView);
                if (bannerAd != null) bannerAd.destroy();
            }
        });
    }

    @Override
    public void renderBanner(ViewGroup container) {
        this.container = container;
    }

    @Override
    public double getBidPrice() {
        return price;
    }

    @Override
    public void loadAd(Bid bidLoad) {
        logDebug(" loadAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 设置Banner广告交互监听器
                if (listener != null) {
                    listener.onAdRequest();
                }
                // The ad was already fetched in awaitBidding, so success or failure is decided
                // only by whether it was kept.
                if (bannerAd != null) {
                    bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            logDebug(" onAdShow ");
                            // If onAdShowed arrives more than once after a showAd, only the first
                            // reaches the listener.
                            if (shown) return;
                            shown = true;
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            logDebug(" onAdClicked ");
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                        }
                    });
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
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        // Reset before posting so the next onAdShowed is reported even though an earlier show
        // already was.
        shown = false;
        logDebug(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logDebug(" showAdView rootView：" + container
                        + " bannerRenderView:" + bannerView);
                // Nothing is placed until both a container and a view exist; clearing all children
                // first keeps a single banner in the container when showAd runs again.
                if (container != null && bannerView != null) {
                    //移除所有孩子
                    container.removeAllViews();
                    // The height is 50 dp converted to pixels for the screen's density, matching
                    // the 50-high banner size requested in awaitBidding.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(context, 50.0F));
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    //添加孩子
                    container.addView(bannerView, lp);
                }
            }
        });
    }

    @Override
    public void awaitBidding(final CountDownLatch latch) {
        // The placement id is the second comma-separated value; with fewer than two values this
        // throws ArrayIndexOutOfBoundsException.
        String placementID = config.adIdVals.split(",")[1];
        price = 0;
        // Clearing the previous ad and its view means a failed round leaves nothing to load, show
        // or notify.
        bannerAd = null;
        bannerView = null;
        PAGBannerAd.loadAd(placementID, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), new PAGBannerAdLoadListener() {
            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                // An ad without extra info has no price, so it is dropped and the round ends with
                // price 0 and no ad.
                if (pagBannerAd == null || pagBannerAd.getMediaExtraInfo() == null) {
                    logDebug(" onError ad null ");
                    latch.countDown();
                    return;
                }
                bannerAd = pagBannerAd;
                bannerView = bannerAd.getBannerView();
                // The "price" entry is converted and then scaled by 100, for example 0.42 becomes
                // 42.0.
                double auctionPrice = TypeUtil.ObjectToDouble(bannerAd.getMediaExtraInfo().get("price"));
                logDebug("pangle auction success price " + auctionPrice);
                price = auctionPrice * 100;
                latch.countDown();
            }

            @Override
            public void onError(int code, String message) {
                logDebug(" onError code " + code + " msg " + message);
                // Failure still releases the latch so the waiting thread is not left blocked.
                latch.countDown();
            }
        });
    }

    @Override
    public void onBidResult(boolean isWinner, double bidPrice, int bidWonSecondPrice,
                            Map<String, Object> mapLoss) {

        if (bannerAd == null) {
            return;
        }

        if (isWinner) {
            // A win is reported with a price of 0 rather than the auction price passed in.
            bannerAd.win(0d);
        } else {
            // The loss carries the price passed by the caller along with a fixed reason text.
            bannerAd.loss(bidPrice, "The bid lost the auction because the bid price was not high enough.", "");
        }
    }
}
