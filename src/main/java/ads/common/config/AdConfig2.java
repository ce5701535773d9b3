package ads.common.config;

import java.util.List;

/**
 * One adz: its code, its bidding networks and the bid timeout in seconds.
 */
public class AdConfig2 {
    public String adzCode;
    public List<BidConfig> bidPlatVirIds;
    public int bidTimeOut;
}
