/*
 * Writes one Vungle impression into a shared bid request. It copies the builder's adz type and
 * zkey onto the request and builds an impression from the slot id as its tag, the tag id and the
 * token. It adds video and banner sizes for the current app orientation, then records the app id
 * and an empty buyer id.
 */
package app.bidding.vungle;

import com.facebook.biddingkit.bidbean.BidImpBean;
import com.facebook.biddingkit.bidbean.BidRequestBean;
import com.weltaria.common.utils.TypeUtil;

import ads.bidding.AdSize;
import app.bidding.vungle.VungleBidder.Builder;
import ads.bidding.core.config.AppConfig;

import java.util.ArrayList;

public class RequestFiller {

    protected static void fillRequest(
            Builder builder,
            BidRequestBean requestBean, long timeStamp) {
        String appId=builder.getAppId();
        String tagId=builder.getTagId();
        int slotId=builder.getSlotId();

        requestBean.setAdzType(builder.getAdzType());
        requestBean.setZkey(builder.getZkey());


        // Key 7 is used for the impression list, the buyer id and the app id, so the three entries
        // line up. A new list is put under it before the impression is added.
        requestBean.getImpList().put(7,new ArrayList<>());

        BidImpBean impBean=new BidImpBean();
        impBean.setAdzTag(TypeUtil.ObjectToString(slotId));
        impBean.setTagId(tagId);
        impBean.setToken(builder.getToken());

        impBean.getVideo().setHeight(AdSize.REWARDED_VIDEO.selectWidth(AppConfig.getInstance().getOrientation()));
        impBean.getVideo().setWeight(AdSize.REWARDED_VIDEO.selectHeight(AppConfig.getInstance().getOrientation()));
        // The video impression allows durations from 5 to 45 seconds.
        impBean.getVideo().setMinDuration(5);
        impBean.getVideo().setMaxDuration(45);
        impBean.getVideo().setBoxingAllowed(0);
        impBean.getVideo().setPos(7);

        impBean.getBanner().setWeight(AdSize.BANNER.selectHeight(AppConfig.getInstance().getOrientation()));
        impBean.getBanner().setHeight(AdSize.BANNER.selectWidth(AppConfig.getInstance().getOrientation()));



        requestBean.getImpList().get(7).add(impBean);

        requestBean.getExt().getBuyerId().put(7,"");
        requestBean.getApp().getAppId().put(7,appId);

    }
}
