package ad.base;

/**
 * Events of a bidding ad. Controllers report the load, show and close events; only BidController
 * reports onAdBidPrice and onAdBidAuction.
 */
public interface AdEventListener {
    void onAdBidPrice(int platformId);

    void onAdBidAuction();

    void onAdRequest();

    void onAdLoaded();

    void onAdLoadFailed();

    void onAdShow();

    void onAdShowFailed(String error);

    void onAdClick();

    void onAdClosed();

    void onAdRewarded(String msg);

    void onAdCompleted();
}
