/*
 * Runs a Mintegral bidding interstitial. awaitBidding obtains a bid token and price, loadAd
 * creates a bid interstitial handler and loads it from that token, and showAd plays it once the
 * handler reports the bid ready. The handler's listener turns SDK load, show, click and close
 * events into AdEventListener calls. The stored bid response links the stages, and onBidResult
 * uses it to send a win or loss notice. The context is cast to Activity so that creating and
 * showing the handler run on the UI thread.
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
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.weltaria.common.UserAppHelper;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.common.config.BidConfig;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class MintegralInterstitialController extends BaseAdController {

    private static String logTag = "DAU-Bidding-MintegralInterstitialAdController";

    private MBBidInterstitialVideoHandler interstitialHandler;

    private Context context;
    private AdEventListener listener;
    private BidConfig config;
    /**
     * Token and price of the latest successful bid. loadAd reads its token, so a successful
     * awaitBidding must come first.
     */
    private BidResponsed bidResponse;
    /**
     * Bid price scaled by 100 and returned by getBidPrice. It is reset to 0 at the start of each
     * awaitBidding.
     */
    private double revenue;

    public MintegralInterstitialController(Context ctx, BidConfig config) {
        this.context = ctx;
        this.config = config;
    }

    @Override
    public double getBidPrice() {
        return revenue;
    }

    /**
     * Each call replaces the handler with a new one bound to the third configured id and given its
     * own listener. The new handler is then loaded from the stored bid token.
     */
    @Override
    public void loadAd(Bid bidObj) {
        Log.d(logTag," loadAd ");

        if (listener != null){
            listener.onAdRequest();
        }
        String[] strs= config.adIdVals.split(",");
        Log.d(logTag," setIDVals 0 : "+strs[0]);
        Log.d(logTag," setIDVals 1 : "+strs[1]);
        Log.d(logTag," setIDVals 2 : "+strs[2]);
        final String unitId = strs[2];

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (interstitialHandler != null){
                    interstitialHandler = null;
                }

                interstitialHandler = new MBBidInterstitialVideoHandler(context, "", unitId);

                interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                    @Override
                    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                        Log.d(logTag, " onResourceLoadSuccess ");

                        // Readiness, not the callback alone, decides between onAdLoaded and
                        // onAdLoadFailed, so a finished resource load without a ready bid is
                        // reported as a failure.
                        if (interstitialHandler.isBidReady()) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }else {
                            if (listener != null){
                                listener.onAdLoadFailed();
                            }
                        }
                    }

                    @Override
                    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                        Log.d(logTag, " onResourceLoadFail "+s);
                        if (listener != null){
                            listener.onAdLoadFailed();
                        }
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        Log.d(logTag, " onAdShow ");
                        if (listener != null){
                            listener.onAdShow();
                        }

                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        Log.d(logTag, " onShowFail ");
                        if (listener != null){
                            listener.onAdShowFailed(s);
                        }

                    }

                    // Video completion and campaign load are only logged; the listener hears about
                    // the ad through show, click and close instead.
                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                        Log.d(logTag, " onVideoComplete ");
                    }

                    // Close is forwarded without the RewardInfo.
                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        Log.d(logTag, " onAdClose ");
                        if (listener != null){
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(MBridgeIds mBridgeIds) {
                        Log.d(logTag, " onAdClicked ");
                        if (listener != null){
                            listener.onAdClick();
                        }

                    }

                    @Override
                    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                        Log.d(logTag, " onLoadCampaignSuccess ");
                    }

                    @Override
                    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                    }
                });

                interstitialHandler.loadFromBid(bidResponse.getBidToken());

            }
        });
    }




    @Override
    public void setListener(AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {
    }


    /**
     * Does nothing when no handler exists or its bid is not ready, so a call made before a
     * successful load has no effect.
     */
    @Override
    public void showAd() {
        Log.d(logTag, " showAd ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialHandler != null){
                    if (interstitialHandler.isBidReady()){
                        interstitialHandler.showFromBid();
                    }
                }
            }
        });
    }

    /**
     * Sends a win notice, or a loss notice giving the reason that the price was not the highest.
     * Nothing is sent when the last bid did not succeed.
     */
    @Override
    public void onBidResult(boolean isWin, double ecpm, int secondPrice, Map<String, Object> extra) {
        if( bidResponse == null ) {
            return;
        }

        if( isWin ) {
            // 反馈获胜
            bidResponse.sendWinNotice( UserAppHelper.curApp() );
        } else {
            // 反馈失败
            bidResponse.sendLossNotice( UserAppHelper.curApp(), BidLossCode.bidPriceNotHighest() );
        }
    }

    /**
     * Resets the stored bid, then runs one bid for the third id with an empty placement id. The
     * latch is counted down once whether the bid succeeds, fails, or returns no token or price.
     */
    @Override
    public void awaitBidding(CountDownLatch latch) {
        String[] strs= config.adIdVals.split(",");
        Log.d(logTag," setIDVals 0 : "+strs[0]);
        Log.d(logTag," setIDVals 1 : "+strs[1]);
        Log.d(logTag," setIDVals 2 : "+strs[2]);
        bidResponse = null;
        revenue =0;
        final String unitId = strs[2];

        // 初始化BidManager
        String placementId = "";
        // The bid manager is built with an empty placement id and the third id as unit id.
        BidManager bidManager = new BidManager(placementId, unitId);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                Log.d(logTag, "onSuccessed " + "bidResponsed " + bidResponsed);
                // For example, a price string of "2.5" is stored as revenue 250.0. A response
                // without a token or price leaves revenue at 0 and bidResponse null.
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken()) && !TextUtils.isEmpty(bidResponsed.getPrice())) {
                    MintegralInterstitialController.this.revenue = Double.parseDouble(bidResponsed.getPrice()) * 100;
                    MintegralInterstitialController.this.bidResponse = bidResponsed;
                }
                latch.countDown();
            }

            @Override
            public void onFailed(String msg) {
                Log.d(logTag, "onFailed " + "msg " + msg);
                latch.countDown();
            }
        });
        bidManager.bid();
    }



    /**
     * Leaves the handler and the bid in place; the next loadAd replaces the handler.
     */
    @Override
    public void reset() {
    }
}
