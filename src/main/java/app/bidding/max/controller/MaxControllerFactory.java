/*
 * Chooses the MAX controller for an adzType value. create returns an anonymous factory whose
 * createController builds a new banner, interstitial or rewarded controller that shares the given
 * bid config and platform config, and throws IllegalStateException for any other value. Because
 * the adapter passes its own adPlatConfig, the chosen controller can write the winning platform id
 * back into the adapter.
 */
package app.bidding.max.controller;

import android.content.Context;

import ad.base.BaseAdController;
import ads.common.config.AdPlatConfig;
import ads.common.config.BidConfig;

public abstract class MaxControllerFactory {
    public static MaxControllerFactory create() {
        return new MaxControllerFactory() {

            @Override
            public BaseAdController createController(int adType, BidConfig bidConfig, AdPlatConfig platConfig, Context ctx) {
                BaseAdController adController = null;
                // adzType: 0 banner, 1 interstitial, 4 rewarded
                switch (adType) {
                    case 0:
                        adController = new MaxBannerController(ctx, bidConfig, platConfig);
                        break;
                    case 1:
                        adController = new MaxInterstitialController(ctx, bidConfig, platConfig);
                        break;
                    case 4:
                        adController = new ApplovinRewardedController(ctx, bidConfig, platConfig);
                        break;
                    default:
                        // Values such as 2 or 3 end up here, so setConfig fails for them.
                        throw new IllegalStateException("Ad Format not matched by Max controller");
                }
                return adController;
            }
        };
    }
    public abstract BaseAdController createController(int adType, BidConfig bidConfig, AdPlatConfig platConfig, Context context);
}
