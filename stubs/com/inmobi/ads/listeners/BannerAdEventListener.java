// Stand-in for the InMobi SDK: the events of a banner.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener extends PreloadListener<InMobiBanner> {
    public void onAdDismissed(InMobiBanner ad) {
    }

    public void onAdDisplayed(InMobiBanner ad) {
    }

    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
    }
}
