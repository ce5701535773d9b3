package applovin.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;

/**
 * Banner controller. It loads like the interstitial and renders the ad in an AppLovin banner view
 * in the container. Every view operation is posted to the UI thread, so the context given must be
 * an Activity.
 */
public class AppLovinBannerController extends AppLovinInterstitialController {
    private static String logTag = "DAU-Bidding-ALBannerController";

    private AppLovinAdView adView;
    private ViewGroup container;

    public AppLovinBannerController(Context ctx) {
        super(ctx);
    }

    @Override
    public void reset() {
        Log.d(logTag, " freeAd");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (container != null) {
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
        // Only stores the container; the view is added in showAd.
        this.container = container;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until an ad has loaded and a container is set.
                if (container == null || ad == null) {
                    return;
                }
                container.removeAllViews();
                adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
                adView.setAdDisplayListener(AppLovinBannerController.this);
                adView.setAdClickListener(AppLovinBannerController.this);
                adView.renderAd(ad);
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                container.addView(adView, rlParams);
            }
        });
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // A banner stays in its container and keeps its ad; its hide is only logged.
        Log.d(logTag, "banner Hidden");
    }
}
