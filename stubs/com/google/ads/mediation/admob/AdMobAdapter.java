// Stand-in for the Google Mobile Ads SDK: the AdMob adapter, whose class keys AdMob's own request extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
