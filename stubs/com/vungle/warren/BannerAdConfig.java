// Stand-in for the Vungle SDK (com.vungle.warren): banner options.
package com.vungle.warren;

public class BannerAdConfig {
    /** The stand-in banner fits any size, so the size is not kept. */
    public void setAdSize(AdConfig.AdSize adSize) {
    }
}
