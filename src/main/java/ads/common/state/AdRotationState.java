package ads.common.state;

/**
 * Rotation flags shared by the bidding adapters. fbBannerRota starts allowed; the Facebook banner
 * controller clears it after an impression, and FacebookAdapter then builds no banner bidder.
 */
public class AdRotationState {

    private static final AdRotationState instance = new AdRotationState();

    public boolean fbBannerRota = true;

    public static AdRotationState getInstance() {
        return instance;
    }
}
