// Stand-in for the AppLovin MAX SDK: the ad a MAX load delivers, with its revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    /** revenue is per impression in dollars: the inventory's eCPM over 1000. */
    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    /** The stand-in serves every ad itself, as the AppLovin network. */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    /** No placement name is given to a show, so there is none. */
    public String getPlacement() {
        return null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdReviewCreativeId() {
        return null;
    }

    /** The revenue is the inventory's own price, so it is exact. */
    public String getRevenuePrecision() {
        return "exact";
    }
}
