/*
 * Adapts a bid configuration to Vungle. setConfig parses the app and placement ids, maps adzType
 * to banner, interstitial or rewarded video, starts SDK init through SdkManager and creates a
 * controller from the Vungle factory. On init success, prepared turns true and any waiting
 * PrepareListener is told; prepareAuction either answers at once or stores its listener until
 * then. createBidder fetches a Vungle bid token for the placement and builds a VungleBidder from
 * the ids, format, floor price, adzType and adz code. Every setConfig call starts init again and
 * replaces the controller.
 */
package dau.bidding.vungle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ads.adapters.SdkInitCallback;
import com.ads.adapters.SdkManager;
import com.weltaria.common.UserAppHelper;
import com.vungle.warren.Vungle;

import ads.bidding.AdSize;
import ad.vungle.controller.AdControllerFactory;
import app.bidding.vungle.VungleBidder;
import bidding.api.Bidder;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

/**
 * Bid adapter which spawns a controller that provides the actual
 * functionality for the configured format type.
 */
public class VungleAdapter extends BaseAdapter {

    private static String TAG = "DAU-Bidding-VungleAdapter";
    private String appId;
    /**
     * Set to true only by the init success callback and never set back to false.
     */
    private boolean prepared = false;
    private String placementId;
    /**
     * Holds at most one waiting listener, so a second prepareAuction before init finishes replaces
     * the first.
     */
    private PrepareListener prepareListener;
    private AdSize adFormat; // indicates ad format

    public VungleAdapter(Context ctx) {
        this.ctx = ctx;
    }

    static String getTag(){
        return TAG;
    }

    private AdSize resolveAdFormat() {
        AdSize format = AdSize.REWARDED_VIDEO;
        // 0 gives BANNER, 1 gives INTERSTITIAL, and any other value keeps REWARDED_VIDEO.
        switch (bidConfig.adzType) {
            case 0:
                format = AdSize.BANNER;
                break;
            case 1:
                format = AdSize.INTERSTITIAL;
                break;
            default:
                break;
        }
        return format;
    }

    private void initSdk(){
        Log.d(TAG, "initialize ");
        SdkManager sdkManager = SdkManager.getInstance();
        // Only onInitSucceed is overridden here, so if init never succeeds, prepared stays false
        // and a stored listener is never called.
        sdkManager.initSDK(appId, new SdkInitCallback.Listener(){

            @Override
            public void onInitSucceed() {
                Log.d(getTag(), "onInitSucceed ");
                prepared = true;
                if (prepareListener != null){
                    prepareListener.onPrepareSuccess();
                }
            }
        });
    }

    private void parseIdVals() {
        String[] idVals = bidConfig.adIdVals.split(",");
        if (idVals.length < 2){
            return;
        }
        Log.d(TAG, " setIDVals 0 : "+ idVals[0]);
        Log.d(TAG, " setIDVals 1 : "+ idVals[1]);
        appId = idVals[0];
        placementId = idVals[1];
        // Stays unset when either id is empty, for example with ",b".
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId))
            isCheck = true;
    }


    @Nullable
    public Bidder createBidder() {
        // Clears any waiting listener, so an init that completes after bidding starts no longer
        // calls it back.
        prepareListener = null;

        // The token is read with the current app's application context rather than ctx.
        final Context context =  UserAppHelper.curApp().getApplicationContext();
        String token = Vungle.getAvailableBidTokens(context, placementId, 0);
        VungleBidder.Builder builder =
                new VungleBidder.Builder(appId, placementId, adFormat);
        builder.setSlotId(790);
        builder.setPrice(bidConfig.floorPrice);
        builder.setToken(token);
        builder.setAdzType(bidConfig.adzType);
        // Reads adzConfig, which setConfig passes to the base class, so setConfig has to run
        // first.
        builder.setZkey(adzConfig.adzCode);
        return builder.build();
    }

    public void prepareAuction(PrepareListener listener) {
        Log.d(TAG, "prepareAuction hasPrepare: "+prepared);
        // When init already succeeded, the listener is called right away on the caller's thread.
        if (prepared)
            listener.onPrepareSuccess();
        else
            this.prepareListener = listener;

    }


    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig config) {
        super.setConfig(adzConfig, config);
        this.bidConfig = config;
        parseIdVals();
        adFormat = resolveAdFormat();
        // Init starts before the controller is created but is not awaited, so the controller may
        // exist before prepared is true.
        initSdk();
        mCurrentAdController = AdControllerFactory.create().createController(adFormat, this.bidConfig, ctx);
        Log.d(TAG, " VungleAdapter mCurrentAdController : "+ mCurrentAdController);

    }

    @Override
    public void showAd() {
        super.showAd();
    }

    public interface PrepareListener {
        void onPrepareSuccess();
    }
}
