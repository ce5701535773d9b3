/*
 * Builds the form body for the remote bid request. Each registered requesting bidder writes its
 * part into one shared BidRequestBean for the current round. App and device details from the
 * AppConfig singleton are then added, and the bean is serialized with Gson, encrypted and sent as
 * the single field ENCODE_DATA. The round id must already be stored in the builder, which
 * RemoteBidder.buildRequestBody does.
 */
package remote.bidding;

import com.facebook.biddingkit.bidbean.BidRequestBean;
import com.google.gson.Gson;
import com.weltaria.common.utils.EncryptUtil;
import com.weltaria.common.utils.TypeUtil;

import app.bidding.vungle.VungleBidder;
import ads.bidding.BidderRegistry;
import bidding.api.Bidder;
import bidding.api.BidRequestingAdapter;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.core.config.AppConfig;

import java.util.List;

public class RemoteBidPayloadBuilder {

    /**
     * 组装请求数据，使用 EncryptUtil.DBT_EasyEncrypt 加密
     */
    protected static String buildPayload(RemoteBidder.RemoteBidderBuilder builder) {
        // Stays empty if anything throws, so a failure produces an empty POST body rather than an
        // exception.
        String requestData = "";
        try {
            BidRequestBean bid = new BidRequestBean();
            List<Bidder> bidders = builder.getBidders();
            for (Bidder bidder : bidders) {
                // Only adapters that can prepare a request contribute, and only if BidderRegistry
                // maps their name to a network; the others are skipped silently.
                if (!(bidder instanceof BidRequestingAdapter)) {
                    continue;
                }
                BidRequestingAdapter requestingBidder = (BidRequestingAdapter) bidder;
                if (BidderRegistry.getNetworkForBidder(requestingBidder.getBidderName()) == null) {
                    continue;
                }
                // Adapters are called in list order, all writing into the same bean.
                requestingBidder.prepareRequest(builder.getRoundId(), bid);

                // Both the name and the runtime type are checked before the cast, so a bidder
                // named VUNGLE_BIDDER that has another class is left alone.
                switch (bidder.getBidderName()) {
                    case "VUNGLE_BIDDER":
                        if (bidder instanceof VungleBidder) {
                            VungleBidder vungleBidder = (VungleBidder) requestingBidder;
                            vungleBidder.addBidExtras(builder);
                        }
                        break;
                    default:
                        break;
                }
            }
            bid.setBidType(AppConfig.getInstance().getBidType());
            bid.getApp().setBundle(AppConfig.getInstance().getBundle());
            bid.getApp().setName(AppConfig.getInstance().getAppName());
            bid.getApp().setVer(AppConfig.getInstance().getVersionName());
            // Orientation is encoded as 2 for landscape and 1 otherwise.
            bid.getApp().setOrientation(AppConfig.getInstance().isLandscape() ? 2 : 1);
            bid.getApp().setPrivacypolicy(1);


            bid.getDevice().setUa(AppConfig.getInstance().getUserAgent());
            bid.getDevice().setHeight(AppConfig.getInstance().getScreenHeight());
            bid.getDevice().setWeight(AppConfig.getInstance().getScreenWidth());
            bid.getDevice().setConnectionType(AppConfig.getInstance().getConnectionType());
            bid.getDevice().setRegion(AppConfig.getInstance().getRegion());
            bid.getDevice().setDeviceType(AppConfig.getInstance().getDeviceType());
            bid.getDevice().setMake(android.os.Build.MANUFACTURER);
            bid.getDevice().setModel(android.os.Build.MODEL);
            bid.getDevice().setOs("Android");
            // The OS version sent is the numeric SDK level as a string, not the release name.
            bid.getDevice().setOsv(TypeUtil.ObjectToString(android.os.Build.VERSION.SDK_INT));
            bid.getDevice().setLanguage(AppConfig.getInstance().getLanguage());
            bid.getDevice().setAndroidId(AppConfig.getInstance().getAndroidId());
            bid.getDevice().setOaid(AppConfig.getInstance().getOaid());
            bid.getDevice().setTimeZone(AppConfig.getInstance().getTimeZone());
            bid.getDevice().setGaid(AppConfig.getInstance().getGaid());
            bid.getDevice().setImei(AppConfig.getInstance().getImei());

            bid.getDevice().setDnt(0);
            bid.getDevice().setLmt(0);

            bid.setApiVer(AppConfig.getInstance().getApiVersion());
            bid.setCoppa(0);

            Gson gson = new Gson();
            String requestParams = gson.toJson(bid);
            Logger.debug("RemoteBidderPayloadBuilder", " requestData:" + requestParams);
            // The plain JSON is logged above before encryption; the prefix makes the encrypted
            // text a single field of the form-urlencoded body.
            requestData = "ENCODE_DATA=" + EncryptUtil.DBT_EasyEncrypt(requestParams);
            Logger.debug("RemoteBidderPayloadBuilder", " 加密数据请求 requestData:" + requestData);
        } catch (Exception e) {
            Logger.debug("RemoteBidderPayloadBuilder", " Bid request for Remote Exception " + e);
        }
        return requestData;
    }
}
