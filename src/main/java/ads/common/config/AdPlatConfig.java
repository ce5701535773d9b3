package ads.common.config;

/**
 * One network of an adz: platId, its ids and its rate.
 */
public class AdPlatConfig {
    public int platId;
    public String adIdVals;
    public double rate;
}
