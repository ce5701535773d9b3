/*
 * Defines the base contract an ad network adapter fulfils for banners, interstitials, rewarded
 * video, insert video and gameplay interstitials, plus activity lifecycle hooks. Abstract members
 * are the operations every subclass must provide. The remaining members have empty or default
 * bodies, so a subclass overrides only the formats and events it supports. Each format follows an
 * init, load, ready-check and show sequence, and each init method takes the callback for that
 * format.
 */
package app.ad.admob;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.weltaria.common.UserAppHelper;
import com.weltaria.common.utils.CommonUtil;

import ads.common.config.AdConfig2;
import app.ad.config.AdInfo;
import app.ad.config.AdInterstitialManager;
import adsdk.core.config.AdVideoManager;
import app.ad.listener.BannerCallback;
import app.ad.listener.InterstitialCallback;
import app.ad.listener.VideoCallback;

import java.util.Map;

public abstract class AdController {

    public static AdController getInstance() {

        return null;
    }

    /**
     * Converts a fixed 50 dp banner height to pixels with CommonUtil.dip2px, using the main
     * activity obtained from UserAppHelper.
     */
    public int getBannerHeight() {
        return CommonUtil.dip2px(UserAppHelper.getInstance().getMainAct(), 50.0f);
    }

    /**
     * The default does nothing, so the requested Y offset is ignored unless a subclass overrides
     * this.
     */
    public void setBannerDstY(int dsty) {

    }

    public abstract void initApplication(Application application);

    public abstract void initBanner(AdInfo adInfo, Context context, BannerCallback callback);

    public abstract void showBanner(int pos);

    public abstract void showBanner(int pos, boolean show);

    /**
     * The default ignores the scale and shows nothing; it does not forward to the abstract
     * two-argument overload.
     */
    public void showBanner(int pos, boolean show, int bscale) {

    }

    public abstract void hiddenBanner();

    public abstract void initInterstitial(AdInterstitialManager adIManager, Context context, InterstitialCallback callback);

    public abstract void loadInterstitial();

    public abstract void showInterstitial(String pos);

    public abstract boolean isInterstitialReady(String pos);

    public abstract void initVideo(AdVideoManager adVideoManager, Context context, VideoCallback callback);

    public abstract void loadVideo();

    public abstract void showVideo();
    /**
     * Unlike the abstract showVideo(), this overload is optional; by default the placement is
     * dropped and no video is shown.
     */
    public  void showVideo(String pos){
    }

    public abstract boolean isVideoReady();

    public void initAds(Context context) {

    }

    public void StarActResume() {
    }

    public void StarActPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onConfigurationChanged(Context context, Configuration newConfig);

    public abstract boolean onBackPressed();

    public abstract void pause(Context context);

    public abstract void resume(Context context);

    public abstract void stop(Context context);

    public void startRquestAds(Context context) {
    }

    /**
     * The default ignores the new per-name configurations.
     */
    public void reSetConfig(Map<String, AdConfig2> configs) {

    }

    public void initInGameFirstSceneLoadEnd(Context context) {

    }


    public void loadInsertVideo() {

    }

    /**
     * Each report method here comes with and without a pos argument, and every one is a no-op
     * unless overridden.
     */
    public void reportInsertVideoRequest() {

    }

    public void reportInsertVideoRequest(String pos) {

    }

    public void reportInsertVideoBack() {

    }

    public void reportInsertVideoBack(String pos) {

    }

    public void reportInsertVideoClick() {

    }

    public void reportInsertVideoClick(String pos) {

    }

    public void showInsertVideo() {

    }

    public void showInsertVideo(String pos) {

    }

    /**
     * Returns false unless overridden, so an adapter without insert video never reports one as
     * ready.
     */
    public boolean isInsertVideoReady() {
        return false;
    }

    public void initInsertVideo(AdVideoManager insertVideoManager, Context context, VideoCallback callback) {

    }

    public void onDestroy() {


    }


    public void loadVideoInters() {

    }

    public void initGamePlayInterstitial(AdInterstitialManager gameplayInterstitialManager, Context context, InterstitialCallback callback) {

    }

    public void loadGamePlayInterstitial() {

    }

    public void showGamePlayInterstitial(String pos) {

    }

    /**
     * Returns false unless overridden, so gameplay interstitials stay unavailable for adapters
     * that do not implement them.
     */
    public boolean isGamePlayInterstitialReady(String pos) {
        return false;
    }

    /**
     * The video reporting hooks also come in pairs with and without a placement name, and all
     * default to no-ops.
     */
    public void reportVideoRequest(String pos) {
    }
    public void reportVideoBack(String pos) {
    }

     public void reportVideoClick(String pos) {
    }

    public void reportVideoRequest() {
    }

    public void reportVideoBack() {
    }


    public void reportVideoClick() {
    }


}
