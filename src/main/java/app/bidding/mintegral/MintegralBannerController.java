/*
 * Runs a Mintegral bidding banner in three stages. awaitBidding requests a bid token and price,
 * loadAd builds an MBBannerView and loads it from that token, and showAd places the view in the
 * container given by renderBanner. The bid response, scaled revenue, banner view and container are
 * shared between these calls, so a load starts only after a successful awaitBidding. onBidResult
 * reports the auction outcome through the stored response, and reset removes and releases the
 * view. All view work is posted to the UI thread through the Activity that the context must be.
 */
package app.bidding.mintegral;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.weltaria.common.UserApp;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.utils.CommonUtil;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.common.config.BidConfig;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class MintegralBannerController extends BaseAdController {
    private static String logTag = "DAU-Bidding-MintegralBannerAdController";

    private Context context;
    private AdEventListener listener;
    /**
     * adIdVals must hold at least three comma-separated ids, and the third is used as the unit id;
     * with fewer ids, indexing the split array throws.
     */
    private BidConfig config;

    private MBBannerView bannerView;
    private ViewGroup container;
    /**
     * Token and price of the last successful bid, cleared at the start of each awaitBidding. While
     * it is null, loadAd starts no load and onBidResult sends no notice.
     */
    private BidResponsed bidResponse;
    /**
     * Bid price scaled by 100 and returned by getBidPrice.
     */
    private double revenue;

    public MintegralBannerController(Context ctx, BidConfig config) {
        this.context = ctx;
        this.config = config;
    }

    @Override
    public double getBidPrice() {
        return revenue;
    }

    /**
     * Sends onAdRequest first, then on the UI thread builds a new banner view with its listener.
     * The load is started only when a bid token is stored.
     */
    @Override
    public void loadAd(Bid bidObj) {
        Log.d(logTag," loadAd ");
        if (listener!=null){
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

                // landscape is true when screen width exceeds height. That case uses a fixed
                // 320x50 size, and the other case uses full width by 56dp.
                boolean landscape = CommonUtil.getScreenWidth(UserAppHelper.curApp()) > CommonUtil.getScreenHeight(UserAppHelper.curApp());

                bannerView = new MBBannerView(context);
                // showAd repeats the same landscape test to choose matching layout params, either
                // 320 by 50 dp or full width by 56 dp.
                if (landscape) {
                    bannerView.init(new BannerSize(BannerSize.STANDARD_TYPE, 320, 50), "", unitId);
                } else {
                    bannerView.init(new BannerSize(BannerSize.DEV_SET_TYPE, CommonUtil.getScreenWidth(context), CommonUtil.dip2px(context, 56)), "", unitId);
                }
                bannerView.setAllowShowCloseBtn(false);
                bannerView.setRefreshTime(0);

                bannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        Log.d(logTag, "onLoadSuccessed");
                        if (listener != null){
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                        Log.e(logTag, "onLoadFailed: "+s);
                        if ( listener != null ) {
                            listener.onAdLoadFailed();
                        }
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        Log.d(logTag, "onLogImpression");
                        // The impression callback, not the load, is what raises onAdShow.
                        if (listener != null){
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        Log.d(logTag, "banner Clicked");
                        if (listener!=null){
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {
                    }
                });
                // 使用bidding模式广告时,调用的接口是本方法;
                if (bannerView != null && bidResponse!=null) {
                    bannerView.loadFromBid(bidResponse.getBidToken());
                }
            }
        });
    }


    @Override
    public void setListener(AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    /**
     * Runs on the UI thread because it detaches the view from its container. Afterwards showAd has
     * no view to add until loadAd builds a new one.
     */
    private void releaseBanner(){

        Log.d(logTag," freeAd");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( bannerView != null ) {
                    if (container!=null){
                        container.removeView(bannerView);
                    }
                    bannerView.release();
                    bannerView = null;
                }
            }
        });
    }

    /**
     * Clears every child of the container before adding the banner, so old banners and any other
     * views are removed. If no container was given, nothing happens; if no view exists, the
     * container is left empty.
     */
    @Override
    public void showAd() {
        Log.d(logTag, " showAdView ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean landscape = CommonUtil.getScreenWidth(UserAppHelper.curApp()) > CommonUtil.getScreenHeight(UserAppHelper.curApp());
                if(container!=null){
                    container.removeAllViews();
                    RelativeLayout.LayoutParams  lp;
                    if (landscape){
                        // In landscape the view gets a fixed 320 by 50 dp box; otherwise it spans
                        // the parent's width at 56 dp, and in both cases it is centered.
                        lp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(UserAppHelper.curApp(),320),CommonUtil.dip2px(UserAppHelper.curApp(),50));
                    }else{
                        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,CommonUtil.dip2px(UserApp.curApp(),56));
                    }

                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (bannerView !=null){
                        bannerView.setLayoutParams(lp);
                        container.addView(bannerView);
                    }

                }
            }
        });
    }

    /**
     * Sends a win notice or a loss notice for the stored bid, giving as the loss reason that the
     * price was not the highest. Nothing is sent when the last bid did not succeed.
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
     * Clears the previous bid, then asks for a new one sized to the screen width by 56 dp. The
     * latch is counted down once on success or failure, including when the response lacks a token
     * or price.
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
        BidManager bidManager = new BidManager( new BannerBidRequestParams( "", unitId,
                CommonUtil.getScreenWidth(context), CommonUtil.dip2px(context, 56) ) );
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                Log.d(logTag, "onSuccessed " + "bidResponsed " + bidResponsed);
                // Only a response with both a token and a price is kept; otherwise revenue stays 0
                // and bidResponse stays null. For example, a price string of "1.5" gives a revenue
                // of 150.0.
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken()) && !TextUtils.isEmpty(bidResponsed.getPrice())) {
                    MintegralBannerController.this.revenue = Double.parseDouble(bidResponsed.getPrice()) * 100;
                    MintegralBannerController.this.bidResponse = bidResponsed;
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
     * Only releases the view; bidResponse and revenue are kept until the next awaitBidding.
     */
    @Override
    public void reset() {
        releaseBanner();
    }
}
