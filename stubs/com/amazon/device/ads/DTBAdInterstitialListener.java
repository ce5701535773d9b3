// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): interstitial callbacks, the same as a banner's.
package com.amazon.device.ads;

public interface DTBAdInterstitialListener extends DTBAdBannerListener {
}
