// Stand-in for the Vungle SDK (com.vungle.warren): banner options.
package com.vungle.warren;

public class BannerAdConfig {
    AdConfig.AdSize adSize;

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
