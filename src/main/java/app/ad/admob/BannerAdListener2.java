/*
 * Translates Google Mobile Ads banner events into the game's BannerCallback and the adapter's
 * reporting methods. It does this by writing straight into AdmobAdapter fields: load state, the
 * name of the mediation adapter that served the banner, the click guard and the request start
 * time. Network-specific reports for request, success, show and click fire only when that name
 * equals ADMOB_ADAPTER_NAME. Rotation reports and the callbacks fire for every fill. A failed load
 * schedules a BannerRetryTask on the adapter's handler.
 */
package app.ad.admob;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ad.config.AdInfo;
import app.ad.listener.BannerCallback;
import adsdk.core.util.AdLog;
import app.ad.utils.AdStatsReporter;

class BannerAdListener2 extends AdListener {
    final AdmobAdapter adapter;
    final BannerCallback bannerCallback;
    final Context context;
    final AdInfo adInfo;

    BannerAdListener2(AdmobAdapter adapter, AdInfo adInfo, BannerCallback bannerCallback, Context context) {
        this.adapter = adapter;
        this.adInfo = adInfo;
        this.bannerCallback = bannerCallback;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        AdLog.LogDByDebug("Admob Banner onAdClicked mHasBannerClick : " + this.adapter.mHasBannerClick);
        // mHasBannerClick lets onAdClicked and onAdOpened count one click together per loaded
        // banner, and onAdLoaded clears it. For example, a tap that fires both events reports one
        // click and calls onClickAd once.
        if (!this.adapter.mHasBannerClick) {
            this.adapter.mHasBannerClick = true;
            // mBannerLoadName is set in onAdLoaded, so a click on a banner served by another
            // mediation adapter skips the report but still reaches the callback.
            if (TextUtils.equals(adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportClickAd(this.adInfo);
            }
            this.bannerCallback.onClickAd();
        }
    }

    @Override
    public void onAdClosed() {
        AdLog.LogDByDebug("Admob Banner Closed");
        this.bannerCallback.onCloseAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        this.adapter.mBannerLoaded = false;
        AdLog.LogDByDebug("Admob Banner FailedToLoad = " + e.getCode());
        // retry the banner request after 15 seconds
        this.adapter.mHandler.postDelayed(new BannerRetryTask(this), 15000L);
        // A failure is still counted as a request in both the plain and rotation reports before
        // the failure and its error code are reported.
        this.adapter.reportRequestAd(this.adInfo);
        this.adapter.reportRotaRequestAd(this.adInfo);
        this.adapter.reportRotaRequestAdFail(this.adInfo);
        this.adapter.reportRequestAdError(this.adInfo, e.getCode(), e.getMessage());
        this.bannerCallback.onReceiveAdFailed("Admob Banner FailedToLoad = " + e.getCode());
        AdStatsReporter.getInstance().reportErrorMsg(new AdStatsReporter.ErrorInfo(e.getCode(), e.getMessage()));
    }

    @Override
    public void onAdImpression() {
        AdLog.LogDByDebug("Admob Banner onAdImpression");
    }

    @Override
    public void onAdLoaded() {

        AdLog.LogDByDebug("Admob Banner Loaded");
        this.adapter.mBannerLoaded = true;
        // mGameShowBanner records that the game already asked for the banner, so a banner arriving
        // afterwards is displayed at the stored mAdPos.
        if (adapter.mGameShowBanner) {
            AdLog.LogDByDebug("admob loaded显示Banner");
            adapter.showBanner(AdmobAdapter.mAdPos);
        }
        // The name is reset first, so a response without ResponseInfo leaves it empty, which fails
        // the ADMOB_ADAPTER_NAME check below.
        adapter.mBannerLoadName = "";
        if (adapter.mBanner.getResponseInfo() != null) {
            adapter.mBannerLoadName = adapter.mBanner.getResponseInfo().getMediationAdapterClassName();
        }
        AdLog.LogDByDebug("Admob Banner Loaded name : " + adapter.mBannerLoadName);
        if (TextUtils.equals(adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
            this.adapter.reportRequestAd(this.adInfo);
            // The load time is measured from bannerStartTime as set when the request began, so it
            // must be read before the start time is overwritten below.
            this.adapter.reportRequestAdSuccess(this.adInfo, this.adapter.bannerStartTime);
            this.adapter.reportShowAd(this.adInfo);
        }
        this.adapter.reportRotaRequestAd(this.adInfo);
        this.bannerCallback.onReceiveAdSuccess();
        this.adapter.reportRotaRequestAdSuccess(this.adInfo, this.adapter.bannerStartTime);
        // Restarts the clock so that the next fill is timed from this one. For example, a request
        // at 1000 ms filled at 3500 ms reports 2500 ms, and the next timing starts at 3500 ms.
        this.adapter.bannerStartTime = System.currentTimeMillis();
        // Clearing the guard lets a click on the new banner be reported again.
        this.adapter.mHasBannerClick = false;
        this.bannerCallback.onShowAd();
        AdStatsReporter.getInstance().reportAdSuccess();
    }

    @Override
    public void onAdOpened() {
        AdLog.LogDByDebug("Admob Banner onAdOpened  mHasBannerClick : " + this.adapter.mHasBannerClick);
        if (!this.adapter.mHasBannerClick) {
            this.adapter.mHasBannerClick = true;
            if (TextUtils.equals(adapter.mBannerLoadName, AdmobAdapter.ADMOB_ADAPTER_NAME)) {
                this.adapter.reportClickAd(this.adInfo);
            }
            this.bannerCallback.onClickAd();
        }
    }
}
