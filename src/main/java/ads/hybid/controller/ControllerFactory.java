/*
 * Maps an ad-type code to the HyBid controller that handles it. create returns a new anonymous
 * factory, and its createController builds a fresh controller on every call.
 */
package ads.hybid.controller;

import android.content.Context;

import ad.base.BaseAdController;

import ads.common.config.BidConfig;

public abstract class ControllerFactory {

    public static ControllerFactory create() {
        return new ControllerFactory() {
            @Override
            public BaseAdController createController(int adType, BidConfig config, Context context) {
                // Codes 0 and 3 both give a banner, 1 an interstitial and 4 a rewarded ad; each
                // case returns, so none falls through.
                switch (adType) {
                    case 0:
                        return new BannerAdController(context, config);
                    case 1:
                        return new InterstitialAdController(context, config);
                    case 3:
                        return new BannerAdController(context, config);
                    case 4:
                        return new RewardedAdController(context, config);
                }

                // Any other code, such as 2, ends here with an IllegalStateException instead of a
                // null controller.
                throw new IllegalStateException("Ad Format not matched by HyBid controller");
            }
        };

    }

    public abstract BaseAdController createController(int adType, BidConfig config, Context context);
}
