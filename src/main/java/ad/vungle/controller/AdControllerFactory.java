/*
 * Picks the Vungle controller for an ad format. Callers get a factory from create() and ask it for
 * one controller per request, passing the bid settings and a Context that every controller later
 * casts to Activity.
 */
package ad.vungle.controller;

import android.content.Context;

import ads.bidding.AdSize;
import ad.base.BaseAdController;
import ads.common.config.BidConfig;

public abstract class AdControllerFactory {

    public abstract BaseAdController createController(AdSize format, BidConfig adSettings, Context context);

    public static AdControllerFactory create() {
        return new AdControllerFactory() {
            @Override
            public BaseAdController createController(AdSize format, BidConfig adSettings, Context context) {
                // Only these three formats are handled: any other format throws
                // IllegalStateException, and a null format throws NullPointerException from the
                // enum switch.
                switch (format) {
                    case INTERSTITIAL:
                        return new VungleInterstitialAdController(context, adSettings);
                    case BANNER:
                        return new VungleBannerAdController(context, adSettings);
                    case REWARDED_VIDEO:
                        return new VungleRewardedVideoAdController(context, adSettings);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Vungle controller");
                }
            }
        };
    }

}
