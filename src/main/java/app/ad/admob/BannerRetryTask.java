/*
 * Runnable posted by BannerAdListener2 after a failed banner load. It sends a fresh request on the
 * adapter's banner and restarts the request timer, and does nothing when the adapter holds no
 * banner view.
 */
package app.ad.admob;

class BannerRetryTask implements Runnable {
    final BannerAdListener2 listener;

    BannerRetryTask(BannerAdListener2 listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.adapter.mBanner != null) {
            this.listener.adapter.mBanner.loadAd(this.listener.adapter.getRequest(this.listener.context));
            this.listener.adapter.bannerStartTime = System.currentTimeMillis();
        }
    }
}
