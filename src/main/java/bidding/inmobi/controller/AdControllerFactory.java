/*
 * Maps a numeric ad format to the InMobi controller that handles it: 0 gives a banner, 1 an
 * interstitial and 4 a video controller.
 */
package bidding.inmobi.controller;

import android.content.Context;

import ads.common.config.BidConfig;

import ad.base.BaseAdController;

public abstract class AdControllerFactory {

    /**
     * Each call returns a new anonymous factory. It holds no state, so any instance behaves the
     * same.
     */
    public static AdControllerFactory getFactory(){
        return new AdControllerFactory() {
            @Override
            public BaseAdController createController(int adFormat, BidConfig adConfig, Context context) {
                switch (adFormat){
                    case 0:
                        return new InmobiBannerAdController(context,adConfig);
                    case 1:
                        return new InmobiInterstitialAdController(context,adConfig);
                    case 4:
                        return new InmobiVideoAdController(context,adConfig);

                }
                // Every other format value, such as 2 or 3, ends here.
                throw new IllegalStateException("Ad Format not matched by InMobi controller");
            }
        };
    }
    public abstract BaseAdController createController(int adFormat, BidConfig adConfig, Context context);
}
