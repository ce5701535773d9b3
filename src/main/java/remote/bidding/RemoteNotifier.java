/*
 * Reports the outcome of a remote bid round by calling a URL for each stored bid. notifyDisplay
 * compares each bid's cent price with the displayed ecpm. An exact match calls the bid's win URL,
 * and any other bid calls its loss URL with the auction macros filled in by resolveNoticeUrl.
 */
package remote.bidding;

import android.text.TextUtils;

import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import bidding.api.WinNotifier;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.sdk.http.client.HttpClient;

import java.util.List;
import java.util.Locale;

class RemoteNotifier implements WinNotifier {

    private final List<RemoteBid> bids;

    RemoteNotifier(String url, String adId, List<RemoteBid> bids) {
        this.bids = bids;
    }

    /**
     * 功能：  添加随机扰动
     */
    public static double addJitter(double price) {
        // Adds between 0.001 and 0.01: Math.random()/100 is below 0.01 and is raised to at least
        // 0.001. Example: a floor of 100 becomes about 100.001 to 100.01.
        double temp = Math.random() / 100;
        if (temp < 0.001) {
            temp = 0.001;
        }
        return price + temp;
    }

    private void log(String msg) {
        Logger.info("RemoteNotifier", msg);
    }

    @Override
    public void notifyDisplay(String bidName, BidResult result) {
        if (result == null) {
            return;
        }
        // ecpm 单位是  分
        double ecpm = result.getEcpm();
        log(" price " + ecpm + " " + bids + " " + bids.size());
        if (bids != null && bids.size() > 0) {
            for (RemoteBid bid : bids) {
                String nurl = null;
                boolean isBid = false;
                if (bid == null) {
                    log(" RemoteBid " + bid);
                    continue;
                }

                /** 关于广告位底价和result底价比较 actionPrice :单位是 分 */
                if (bid.getPrice() == ecpm) {
                    isBid = true; // 竞价胜出输出通知地址
                    nurl = bid.getWinUrl();
                } else {
                    /** 1. 出价不低于广告位配置底价：使用 result 的 getEcpm
                     * 2. 出价低于广告位配置底价：使用底价加随机 */
                    double actionPrice;
                    // A losing bid at or above its floor reports the winning ecpm; one below its
                    // floor reports the floor plus jitter instead.
                    if (bid.isHigherFloorPrice()) {
                        actionPrice = ecpm;
                    } else {
                        actionPrice = addJitter(bid.getFloorPrice());
                    }
                    nurl = resolveNoticeUrl(actionPrice, bid);
                }
                if (!TextUtils.isEmpty(nurl)) {
                    HttpClient.get(nurl, 1000);
                    if (isBid) {
                        log(" 竞价胜出调用 " + nurl);
                    } else {
                        log(" 竞价失败调用 " + nurl);
                    }
                }
            }
        }
    }

    /**
     * 功能：替换 lurl 中的宏，返回通知地址
     */
    public String resolveNoticeUrl(double actionPrice, RemoteBid bid) {
        if (bid == null) {
            return "";
        }
        String lurl = bid.getLossUrl();
        // The seat macro, when present, is replaced with the fixed text waterfall.
        if (!TextUtils.isEmpty(lurl) && lurl.contains("${AUCTION_SEAT_ID}")) {
            lurl = lurl.replace("${AUCTION_SEAT_ID}", "waterfall");
        }
        if (!TextUtils.isEmpty(lurl) && lurl.contains("${AUCTION_PRICE}")) {
            // Example: an actionPrice of 250 cents becomes 2.50, and a jittered floor of 100.005
            // becomes 1.00005, which formats as 1.00, so the jitter vanishes at two decimals;
            // Locale.US keeps the dot as the decimal separator.
            double admPrice = actionPrice / 100; // 单位由分改为元
            log(bid.getBidderName() + " 胜出 ecpm price($):" + admPrice);
            lurl = lurl.replace("${AUCTION_PRICE}", String.format(Locale.US, "%.2f", admPrice)); // 元
        }
        return lurl;
    }

    public void setBid(RemoteBid bid) {
        // no op
    }

    @Override
    public void notifyWin(String bidName, BidList result) {
        // no op
    }
}
