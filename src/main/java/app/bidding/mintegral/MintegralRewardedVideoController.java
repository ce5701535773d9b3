/*
 * Runs one bidding round against the Mintegral bid service for a rewarded video unit, then loads
 * and shows the won ad through a bid handler and relays its events to an AdEventListener.
 * awaitBidding fills bidResponse and bidPrice and releases the caller's latch. onBidResult sends
 * the win or loss notice for that same response, and loadAd builds the handler from the response's
 * token. The calls therefore go awaitBidding, then onBidResult or loadAd, then showAd, and loadAd
 * and showAd post their handler work to the Activity's UI thread.
 */
package app.bidding.mintegral;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.weltaria.common.UserAppHelper;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.BidConfig;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 激励视频
 */
public class MintegralRewardedVideoController extends BaseAdController {
    private static String TAG = "DAU-Bidding-MintegralRewardedVideoAdController";
    /**
     * Handler for the current load, replaced on each loadAd; it stays null until the first load
     * has run on the UI thread, so showAd checks it first.
     */
    private MBBidRewardVideoHandler handler;

    private Context context;
    private AdEventListener callback;

    private BidConfig config;
    /**
     * Price of the last successful bid, scaled by 100; reset to 0 at the start of each round, so a
     * failed round reports 0 from getBidPrice.
     */
    private double bidPrice;

    /**
     * Response of the last successful bid, or null after a failed round; onBidResult sends no
     * notice while it is null, and loadAd reads its token.
     */
    private BidResponsed bidResponse;

    public MintegralRewardedVideoController(Context context, BidConfig bidConfig) {
        this.context = context;
        this.config = bidConfig;
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void reset() {
    }

    @Override
    public void renderBanner(ViewGroup container) {

    }

    @Override
    public void setListener(AdEventListener listener) {
        callback = listener;
    }


    @Override
    public void awaitBidding(final CountDownLatch latch) {
        // adIdVals must hold at least three comma-separated values, or the logging lines throw
        // ArrayIndexOutOfBoundsException. Only the third value is used, as the unit id for
        // the bid.
        String[] adIdVals = config.adIdVals.split(",");
        Log.d(TAG, " setIDVals 0 : " + adIdVals[0]);
        Log.d(TAG, " setIDVals 1 : " + adIdVals[1]);
        Log.d(TAG, " setIDVals 2 : " + adIdVals[2]);
        // Clearing both values before bidding means a round that fails or returns an incomplete
        // response leaves no price or token from the previous round.
        bidResponse = null;
        bidPrice = 0;
        String unitId = adIdVals[2];
        // An empty placement id is passed, so only the unit id identifies the ad.
        String placementId = "";
        BidManager bidManager = new BidManager(placementId, unitId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {
                Log.d(getTag(), "onFailed msg " + s);
                // Each listener path counts the latch down once, so the thread waiting on it is
                // released whether the bid fails or succeeds.
                latch.countDown();
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                Log.d(getTag(), "onSuccessed bidResponsed " + bidResponsed);
                // A response is kept only when both its token and its price are non-empty;
                // otherwise the latch is still released with bidPrice at 0.
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken()) && !TextUtils.isEmpty(bidResponsed.getPrice())) {
                    // The price string is parsed and scaled by 100, for example "0.85" becomes
                    // 85.0; a string that is not a number throws NumberFormatException before the
                    // latch is counted down.
                    bidPrice = 100 * Double.parseDouble(bidResponsed.getPrice());
                    bidResponse = bidResponsed;
                }
                latch.countDown();
            }
        });
        bidManager.bid();
    }

    @Override
    public double getBidPrice() {
        return bidPrice;
    }

    @Override
    public void loadAd(Bid bidLoad) {
        Log.d(TAG, " loadAd ");
        // onAdRequest fires on the calling thread, before the handler is built on the UI thread.
        if (callback != null) {
            callback.onAdRequest();
        }
        String[] adIdVals = config.adIdVals.split(",");
        Log.d(TAG, " setIDVals 0 : " + adIdVals[0]);
        Log.d(TAG, " setIDVals 1 : " + adIdVals[1]);
        Log.d(TAG, " setIDVals 2 : " + adIdVals[2]);
        final String unitId = adIdVals[2];
        // The context must be an Activity, since it is cast next to reach the UI thread.
        final String placementId = "";
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load gets a fresh handler, bound to the unit id read from the current
                // config.
                if (handler != null) {
                    handler = null;
                }
                handler = new MBBidRewardVideoHandler(context, placementId, unitId);
                handler.setRewardVideoListener(new RewardVideoListener() {
                    // Only logged; the loaded event waits for the video itself in
                    // onVideoLoadSuccess.
                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {
                        Log.d(getTag(), " onLoadSuccess ");
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        Log.d(getTag(), " onVideoLoadSuccess ");
                        // A video that finishes loading while the handler still reports no ready
                        // bid is reported as a load failure rather than a success.
                        if (handler.isBidReady()) {
                            if (callback != null) {
                                callback.onAdLoaded();
                            }
                        } else {
                            if (callback != null) {
                                callback.onAdLoadFailed();
                            }
                        }
                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                        Log.d(getTag(), " onVideoLoadFail ");
                        if (callback != null) {
                            callback.onAdLoadFailed();
                        }
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        Log.d(getTag(), " onAdShow ");
                        if (callback != null) {
                            callback.onAdShow();
                        }
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        Log.d(getTag(), " onShowFail ");
                        if (callback != null) {
                            callback.onAdShowFailed(s);
                        }
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                        Log.d(getTag(), " onVideoAdClicked ");
                        if (callback != null) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                        Log.d(getTag(), " onVideoComplete ");
                        if (callback != null) {
                            callback.onAdCompleted();
                        }
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {
                        Log.d(getTag(), " onEndcardShow ");
                    }

                    // The reward info is ignored; the listener only hears that the ad closed.
                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        Log.d(getTag(), " onAdClose ");
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }
                });

                // Loads the ad for the token saved by awaitBidding, so a successful bid round must
                // come first.
                handler.loadFromBid(bidResponse.getBidToken());
            }
        });

    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no handler exists or its bid is not ready, nothing is shown and no callback
                // reports it.
                if (handler == null) return;
                if (handler.isBidReady()) {
                    handler.showFromBid();
                }
            }
        });
    }

    @Override
    public void onBidResult(boolean isWin, double price, int secondPrice, Map<String, Object> extra) {
        // No notice is sent after a round without a usable response.
        if (bidResponse == null) {
            return;
        }
        if (isWin) {
            bidResponse.sendWinNotice(UserAppHelper.curApp());
        } else {
            // Every loss is reported with the not-highest-price reason, whatever the price
            // arguments hold.
            bidResponse.sendLossNotice(UserAppHelper.curApp(), BidLossCode.bidPriceNotHighest());
        }
    }

}
