/*
 * Plays Vungle full-screen interstitial ads. loadAd reads the placement id from the bid settings
 * and a payload from a remote bid, then reports loaded or failed from Vungle.canPlayAd. showAd
 * checks again and plays the ad with the same placement and payload, forwarding start, click, end
 * and error events to the listener. loadAd must run before showAd. The Context must be an Activity
 * because both methods post their work to its UI thread.
 */
package ad.vungle.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import ads.bidding.Bid;
import remote.bidding.RemoteBid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.common.config.BidConfig;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialAdController extends BaseAdController {

    private static String logTag = "DAU-Bidding-VungleInterstitialAdController";
    /**
     * Cast to Activity in loadAd and showAd; any other Context throws ClassCastException.
     */
    private Context context;
    private BidConfig adSettings;

    private AdEventListener listener;
    /**
     * Set by loadAd and read by showAd; it is null before the first load.
     */
    private String placementId;
    private String payload;

    public VungleInterstitialAdController(Context context, BidConfig adSettings) {
        this.context = context;
        this.adSettings = adSettings;
    }

    /**
     * Interstitials need no container, so this method and reset do nothing.
     */
    @Override
    public void renderBanner(ViewGroup container) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(logTag, " loadAd ");
        // onAdRequest fires on the caller's thread before the availability check is posted to the
        // UI thread.
        if (listener != null) {
            listener.onAdRequest();
        }
        // adIdVals needs at least two comma-separated values. "x,y" gives placementId "y", while a
        // value with no comma throws ArrayIndexOutOfBoundsException.
        String[] strings = adSettings.adIdVals.split(",");
        Log.d(logTag, " setIDVals 0 : "+ strings[0]);
        Log.d(logTag, " setIDVals 1 : "+ strings[1]);

        // The second id value is the placement id.
        placementId = strings[1];
        // Cleared first so that a non-remote bid does not inherit the payload of an earlier load.
        payload = null;
        if (bid instanceof RemoteBid) {
            payload = ((RemoteBid) bid).getPayload();
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This only checks availability and makes no fetch call, so success depends on the
                // ad already being playable for this placement and payload.
                if(Vungle.canPlayAd(placementId, payload)){
                    Log.d(logTag, " onAdLoad ");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    Log.d(logTag, " onAdFail ");
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked at show time. If the ad is no longer playable, nothing is played and
                // the listener gets no event.
                if(Vungle.canPlayAd(placementId, payload)){
                    AdConfig adConfig = new AdConfig();
                    adConfig.d(true);
                    Vungle.playAd(placementId, payload, adConfig, new PlayAdCallback() {
                        @Override
                        public void creativeId(String s) {

                        }

                        // The three-argument end event is ignored; closing is reported from the
                        // single-argument onAdEnd below.
                        @Override
                        public void onAdEnd(String s, boolean b, boolean b1) {

                        }

                        @Override
                        public void onAdEnd(String s) {
                            Log.d(logTag, " onAdEnd ");
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }

                        // The start of playback, not onAdViewed, is what reports the ad as shown.
                        @Override
                        public void onAdStart(String s) {
                            Log.d(logTag, " onAdStart ");
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdViewed(String s) {

                        }

                        @Override
                        public void onAdClick(String s) {
                            Log.d(logTag, " onAdClicked ");
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdRewarded(String s) {

                        }

                        @Override
                        public void onAdLeftApplication(String s) {

                        }

                        // Errors during play reach the listener as a failed show carrying the
                        // exception message.
                        @Override
                        public void onError(String s, VungleException exception) {
                            Log.d(logTag, " onError ");
                            if (listener != null) {
                                listener.onAdShowFailed(exception.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }
}
