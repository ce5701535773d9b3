package app.ad.config;

/**
 * The interstitial manager handed to an AdController.
 */
public class AdInterstitialManager {
}
