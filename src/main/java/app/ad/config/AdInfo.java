package app.ad.config;

/**
 * A banner placement: its adz code and the network's ad unit id.
 */
public class AdInfo {
    public String adzCode;
    public String adId;
}
