package ads.common.config;

/**
 * One bidding network of an adz: platformId, its ids as "id1,id2,...", the ad type (0 banner,
 * 1 interstitial, 3 banner, 4 rewarded video) and the floor, a per-impression USD amount.
 */
public class BidConfig {
    public int platformId;
    public String adIdVals;
    public int adzType;
    public String floorPrice;
}
