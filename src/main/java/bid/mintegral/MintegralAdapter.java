/*
 * Sets up Mintegral bidding for one ad slot. setConfig reads the app id, app key and unit id from
 * the config, initializes the SDK with the first two, and creates the controller for the slot's ad
 * type through AdControllerFactory. createBidder wraps this adapter in a bidder that carries the
 * configured floor price.
 */
package bid.mintegral;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import bidding.api.Bidder;
import bidding.chartboost.ChartboostBidder;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

import app.bidding.mintegral.AdControllerFactory;

import java.util.Map;

public class MintegralAdapter extends BaseAdapter {

    private static String logTag = "DAU-Bidding-MintegralAdapter";
    private String appId;
    private String appKey;
    private int adType;
    private String unitId;

    public MintegralAdapter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void setConfig(AdConfig2 info, BidConfig config) {
        super.setConfig( info, config);

        // readAdIds must run before initSdk, because initSdk uses appId and appKey. With fewer
        // than three ids, those fields stay unset and isCheck is not set.
        readAdIds();
        initSdk();
        adType = bidConfig.adzType;
        // An unsupported ad type throws IllegalStateException here, from the factory.
        mCurrentAdController = AdControllerFactory.create().createController(adType, bidConfig, ctx );
        Log.d(logTag," MintegralAdapter mCurrentAdController : "+mCurrentAdController);
    }

    private void initSdk() {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap(this.appId, this.appKey);
        // The init result is only logged, and setConfig creates the controller right after this
        // call without waiting for onInitSuccess.
        sdk.init(map, ctx.getApplicationContext(), new SDKInitStatusListener() {

            @Override
            public void onInitFail(String s) {
                Log.d(logTag, " onInitFail "+s);
            }

            @Override
            public void onInitSuccess() {
                Log.d(logTag, " onInitSuccess ");
            }
        });
    }

    private void readAdIds(){
        String[] strs= bidConfig.adIdVals.split(",");
        if(strs.length<3){ return; }
        Log.d(logTag," setIDVals 0 : "+strs[0]);
        Log.d(logTag," setIDVals 1 : "+strs[1]);
        Log.d(logTag," setIDVals 2 : "+strs[2]);
        appId = strs[0]; // Sdk 初始化 需要
        appKey = strs[1]; // Sdk 初始化 需要
        unitId = strs[2]; // 创建广告处理 需要的 unit id

        // isCheck becomes true only when all three ids are non-empty; this method never sets it
        // back to false.
        if ( !TextUtils.isEmpty( appId ) && !TextUtils.isEmpty( appKey ) && !TextUtils.isEmpty( unitId )){
            isCheck = true;
        }
    }

    @Nullable
    public Bidder createBidder() {
        ChartboostBidder.Builder bidLoader = new ChartboostBidder.Builder( "MINTEGRAL_BIDDER", this );
        // The bidder is named MINTEGRAL_BIDDER and takes the config's floor price as its payload.
        bidLoader.setPayload( bidConfig.floorPrice );
        return bidLoader.build();
    }


}
