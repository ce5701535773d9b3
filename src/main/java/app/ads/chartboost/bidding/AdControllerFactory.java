/*
 * Builds the Chartboost bidding controller for a requested ad format: create returns a factory
 * whose createController maps BANNER, REWARDED_VIDEO and INTERSTITIAL each to a new controller
 * holding the given Context.
 */
package app.ads.chartboost.bidding;

import android.content.Context;

import ads.bidding.AdSize;
import ad.base.BaseAdController;

public abstract class AdControllerFactory {

    public abstract BaseAdController createController(AdSize format, Context context);

    public static AdControllerFactory create() {
        return new AdControllerFactory() {
            @Override
            public BaseAdController createController(AdSize format, Context context) {
                // Every call builds a fresh controller with no placement id set; any other AdSize
                // value throws IllegalStateException instead of returning null.
                switch (format) {

                    case BANNER:
                        return new ChartboostBannerAdController(context);
                    case REWARDED_VIDEO:
                        return new ChartboostRewardedVideoAdController(context);
                    case INTERSTITIAL:
                        return new ChartboostInterstitialAdController(context);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Chartboost controller");
                }
            }
        };
    }
}
