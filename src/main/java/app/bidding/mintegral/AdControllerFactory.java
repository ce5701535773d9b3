/*
 * Maps an ad-type code to the matching Mintegral controller through an anonymous factory returned
 * by create. Code 0 gives a banner, 1 an interstitial and 4 a rewarded video controller.
 */
package app.bidding.mintegral;

import android.content.Context;

import ad.base.BaseAdController;
import ads.common.config.BidConfig;

public abstract class AdControllerFactory {

    public abstract BaseAdController createController(int adz, BidConfig config, Context ctx);

    public static AdControllerFactory create() {
        return new AdControllerFactory() {
            @Override
            public BaseAdController createController(int adz, BidConfig config, Context ctx) {
                BaseAdController adController;
                // ad type 0: banner, 1: interstitial, 4: rewarded video
                switch (adz) {

                    case 0:
                        adController = new MintegralBannerController(ctx, config);
                        break;
                    case 1:
                        adController = new MintegralInterstitialController(ctx, config);
                        break;
                    case 4:
                        adController = new MintegralRewardedVideoController(ctx, config);
                        break;

                    // Any other code, such as 2 or 3, throws IllegalStateException, so callers may
                    // pass only these three types.
                    default:
                        throw new IllegalStateException("Ad Format not matched by Mintegral controller");
                }
                return adController;
            }
        };
    }
}
