/*
 * Serves AdMob banners: initBanner creates and loads one AdView, and showBanner or hiddenBanner
 * record whether the game wants it and place, show or hide it in the activity's content view. The
 * listener built in initBanner receives this adapter, the placement, the callback and the context,
 * and the package-visible fields and report methods are left open to the package. Each report
 * method sends a Firebase event named for the banner step and adds the placement's adzCode and
 * adId.
 */
package app.ad.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.adapters.AdsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.weltaria.common.BaseActivityHelper;

import adsdk.core.config.AdVideoManager;
import app.ad.config.AdInfo;
import app.ad.config.AdInterstitialManager;
import app.ad.listener.BannerCallback;
import app.ad.listener.InterstitialCallback;
import app.ad.listener.VideoCallback;

import java.util.HashMap;

/**
 * AdMob banner controller: the banner loads on initBanner, reloads 15 seconds after each failure
 * and is placed in the activity by showBanner. Interstitial and video are not served through
 * AdMob here, so they are never ready and their calls do nothing.
 */
public class AdmobAdapter extends AdController {

    static final String ADMOB_ADAPTER_NAME = AdsHelper.ADMOB_ADAPTER_NAME;

    /**
     * The position last passed to showBanner: the banner's vertical gravity, Gravity.TOP or
     * Gravity.BOTTOM.
     */
    static int mAdPos;

    /**
     * Whether the user has clicked the current banner; no method shown here reads or writes it.
     */
    boolean mHasBannerClick;
    String mBannerLoadName = "";
    /**
     * showBanner places the banner only while this is true.
     */
    boolean mBannerLoaded;
    /**
     * True after showBanner and false after hiddenBanner, so it holds the game's last wish whether
     * or not a banner was loaded then.
     */
    boolean mGameShowBanner;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    AdView mBanner;
    /**
     * Set in epoch milliseconds just before each load; the success reports turn such a start time
     * into an elapsed time.
     */
    long bannerStartTime;

    /**
     * The ad request comes from the shared AdsHelper, not from this class.
     */
    AdRequest getRequest(Context ctx) {
        return AdsHelper.getInstance().getRequest(ctx);
    }

    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void initBanner(AdInfo adInfo, Context context, BannerCallback callback) {
        // Each call builds a new AdView and replaces the one held in mBanner.
        mBanner = new AdView(context);
        mBanner.setAdSize(AdSize.BANNER);
        mBanner.setAdUnitId(adInfo.adId);
        // The listener is attached before loadAd so that it receives the first load's events.
        mBanner.setAdListener(new BannerAdListener2(this, adInfo, callback, context));
        bannerStartTime = System.currentTimeMillis();
        mBanner.loadAd(getRequest(context));
    }

    /**
     * Remembers that the game wants the banner at pos; a loaded banner is placed there at once,
     * otherwise it is placed when it loads.
     */
    @Override
    public void showBanner(int pos) {
        mAdPos = pos;
        mGameShowBanner = true;
        // Without a loaded banner only the wish and the position are stored.
        if (mBanner == null || !mBannerLoaded) {
            return;
        }
        // The gravity combines horizontal centering with pos; for example Gravity.BOTTOM puts the
        // banner at bottom centre.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | pos);
        // The banner is added to the activity once; later calls only change its layout, since
        // adding a view that already has a parent throws. The cast needs the context given to
        // initBanner to be an Activity.
        if (mBanner.getParent() == null) {
            ((Activity) mBanner.getContext()).addContentView(mBanner, params);
        } else {
            mBanner.setLayoutParams(params);
        }
        // Undoes the GONE that hiddenBanner may have set.
        mBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanner(int pos, boolean show) {
        if (show) {
            showBanner(pos);
        } else {
            hiddenBanner();
        }
    }

    @Override
    public void hiddenBanner() {
        mGameShowBanner = false;
        if (mBanner != null) {
            // GONE hides the banner but leaves it attached, so showBanner can show it again
            // without adding it.
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void initInterstitial(AdInterstitialManager adIManager, Context context, InterstitialCallback callback) {
    }

    @Override
    public void loadInterstitial() {
    }

    @Override
    public void showInterstitial(String pos) {
    }

    /**
     * No interstitial is ever loaded here, so this is always false.
     */
    @Override
    public boolean isInterstitialReady(String pos) {
        return false;
    }

    @Override
    public void initVideo(AdVideoManager adVideoManager, Context context, VideoCallback callback) {
    }

    @Override
    public void loadVideo() {
    }

    @Override
    public void showVideo() {
    }

    /**
     * No video is ever loaded here, so this is always false.
     */
    @Override
    public boolean isVideoReady() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void stop(Context context) {
    }

    /**
     * Banner stats are events keyed by the banner's adz code and ad unit id.
     */
    private void report(String eventId, AdInfo adInfo, HashMap<String, Object> parameters) {
        // Writes into the caller's map, replacing any adzCode or adId it already held.
        parameters.put("adzCode", adInfo.adzCode);
        parameters.put("adId", adInfo.adId);
        // The event goes to Firebase only.
        BaseActivityHelper.onNewEvent(eventId, parameters, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
    }

    void reportRequestAd(AdInfo adInfo) {
        report("banner_request", adInfo, new HashMap<String, Object>());
    }

    void reportRequestAdSuccess(AdInfo adInfo, long startTime) {
        HashMap<String, Object> parameters = new HashMap<>();
        // Elapsed milliseconds since the load began; a load started at 1000 and answered at 1450
        // reports 450.
        parameters.put("time", System.currentTimeMillis() - startTime);
        report("banner_request_success", adInfo, parameters);
    }

    void reportRequestAdError(AdInfo adInfo, int code, String msg) {
        HashMap<String, Object> parameters = new HashMap<>();
        // The failure's code and message go in as separate parameters.
        parameters.put("code", code);
        parameters.put("message", msg);
        report("banner_request_error", adInfo, parameters);
    }

    void reportShowAd(AdInfo adInfo) {
        report("banner_show", adInfo, new HashMap<String, Object>());
    }

    void reportClickAd(AdInfo adInfo) {
        report("banner_click", adInfo, new HashMap<String, Object>());
    }

    /**
     * Rotation requests report under their own event names with the same parameters as the plain
     * banner requests.
     */
    void reportRotaRequestAd(AdInfo adInfo) {
        report("banner_rota_request", adInfo, new HashMap<String, Object>());
    }

    void reportRotaRequestAdSuccess(AdInfo adInfo, long startTime) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("time", System.currentTimeMillis() - startTime);
        report("banner_rota_request_success", adInfo, parameters);
    }

    void reportRotaRequestAdFail(AdInfo adInfo) {
        report("banner_rota_request_fail", adInfo, new HashMap<String, Object>());
    }
}
