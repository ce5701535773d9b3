/*
 * Maps an AdSize to the matching Facebook ad controller through an anonymous subclass returned by
 * create(). Each call to create() builds a new factory.
 */
package facebook.controller;

import android.content.Context;

import ads.bidding.AdSize;
import ad.base.BaseAdController;

public abstract class ControllerFactory {
    public static ControllerFactory create() {
        return new ControllerFactory() {
            @Override
            public BaseAdController createController(AdSize adType, Context ctx) {
                switch (adType) {
                    case REWARDED_VIDEO:
                        return new FacebookRewardedVideoController(ctx);
                    case BANNER:
                        return new FacebookBannerController(ctx);
                    case INTERSTITIAL:
                        return new FacebookInterstitialController(ctx);
                    default:
                        // Any AdSize other than the three handled here fails at once with an
                        // IllegalStateException.
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }
            }
        };
    }

    public abstract BaseAdController createController(AdSize adType, Context ctx);
}
