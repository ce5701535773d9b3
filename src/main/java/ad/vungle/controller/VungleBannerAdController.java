/*
 * Shows Vungle banner ads inside a container supplied by the host. loadAd reads the placement id
 * from the bid settings and any payload from a remote bid, then reports loaded or failed from
 * Banners.canPlayAd. renderBanner stores the container, showAd builds a fresh VungleBanner in it,
 * and reset tears that view down. The placementId, payload, container and adView fields are shared
 * across these calls, so loadAd and renderBanner must run before showAd. Every view change is
 * posted to the UI thread of the Activity that the stored Context must be.
 */
package ad.vungle.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.bidding.Bid;
import remote.bidding.RemoteBid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.common.config.BidConfig;
import com.weltaria.common.UserApp;
import com.weltaria.common.utils.CommonUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class VungleBannerAdController extends BaseAdController {

    private static String logTag = "DAU-Bidding-VungleBannerAdController";
    /**
     * Cast to Activity in reset, loadAd and showAd, so any other Context makes those calls throw
     * ClassCastException.
     */
    private Context context;
    private BidConfig adSettings;

    private AdEventListener listener;
    /**
     * Set by loadAd and read later by showAd; it is null until the first load.
     */
    private String placementId;
    /**
     * Holds the payload of a remote bid, otherwise null.
     */
    private String payload;

    /**
     * The host view from renderBanner; showAd does nothing while this is null.
     */
    private ViewGroup container;
    /**
     * The banner currently attached to container, or null after reset.
     */
    private VungleBanner adView;

    public VungleBannerAdController(Context context, BidConfig adSettings) {
        this.context = context;
        this.adSettings = adSettings;
    }

    @Override
    public void reset() {
        Log.d(logTag, " freeAd");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (container != null) {
                        container.removeView(adView);
                    }
                    adView.destroyAd();
                    adView = null;
                }
            }
        });
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(logTag, " loadAd ");
        // onAdRequest fires right away on the caller's thread, while the loaded or failed result
        // arrives later on the UI thread.
        if (listener != null) {
            listener.onAdRequest();
        }
        // adIdVals needs at least two comma-separated values. "a,b" splits into ["a","b"] and
        // placementId becomes "b", but a value with no comma makes strings[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] strings = adSettings.adIdVals.split(",");
        Log.d(logTag, " setIDVals 0 : "+ strings[0]);
        Log.d(logTag, " setIDVals 1 : "+ strings[1]);

        // The second id value is the placement id.
        placementId = strings[1];
        // Cleared first so that a non-remote bid does not inherit the payload of an earlier load.
        payload = null;
        if (bid instanceof RemoteBid) {
            payload = ((RemoteBid) bid).getPayload();
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No fetch call is made here. The result depends only on whether Banners.canPlayAd
                // reports a playable banner for this placement, payload and banner size.
                if(Banners.canPlayAd(placementId, payload, AdConfig.AdSize.BANNER)){
                    Log.d(logTag, " onAdLoad ");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    Log.d(logTag, " onAdFail ");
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
    public void renderBanner(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAdView ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a container nothing is shown and the listener gets no event.
                if (container != null) {
                    // Remove the previous view if needed, and release it.
                    container.removeAllViews();
                    // The adView field is not cleared here because getBanner overwrites it just
                    // below.
                    if (adView != null) {
                        adView.destroyAd();
                    }

                    // Banner height: 56dp.
                    RelativeLayout.LayoutParams adParams =
                            new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    CommonUtil.dip2px(UserApp.curApp(), 56.0f));
                    // Centers the banner in its RelativeLayout parent.
                    adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    BannerAdConfig adConfig = new BannerAdConfig();
                    adConfig.setAdSize(AdConfig.AdSize.BANNER);
                    // Requests the banner with the same placement id and payload that loadAd
                    // checked. The callback forwards only viewed, click and error events to the
                    // listener and ignores the rest.
                    adView = Banners.getBanner(placementId,payload,
                            adConfig,
                            new PlayAdCallback() {
                                @Override
                                public void creativeId(String s) {

                                }

                                @Override
                                public void onAdEnd(String s) {

                                }

                                @Override
                                public void onAdStart(String s) {
                                    Log.d(logTag, "onAdStart");
                                }

                                @Override
                                public void onAdEnd(String s, boolean b, boolean b1) {

                                }

                                @Override
                                public void onAdClick(String s) {
                                    Log.d(logTag, "onAdClick");
                                    if (listener != null) {
                                        listener.onAdClick();
                                    }
                                }

                                @Override
                                public void onAdRewarded(String s) {

                                }

                                @Override
                                public void onAdLeftApplication(String s) {

                                }

                                // Errors reach the listener as a failed show.
                                @Override
                                public void onError(String s, VungleException exception) {
                                    Log.d(logTag, "onError " + exception.getLocalizedMessage());
                                    if (listener != null) {
                                        listener.onAdShowFailed(exception.getMessage());
                                    }
                                }

                                @Override
                                public void onAdViewed(String s) {
                                    Log.d(logTag, "onAdViewed");
                                    if (listener != null) {
                                        listener.onAdShow();
                                    }
                                }
                            });
                    // If getBanner returns null, the already-cleared container stays empty and no
                    // listener event is sent.
                    if (adView != null) {
                        adView.setLayoutParams(adParams);
                        container.addView(adView);
                    }
                }
            }
        });
    }
}
