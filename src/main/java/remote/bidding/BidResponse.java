/*
 * Holds the result of one remote bid round: the parsed bids and the milliseconds RemoteBidsParser
 * measured from before the request until parsing began.
 */
package remote.bidding;

import java.util.List;

public class BidResponse {

    private final List<RemoteBid> bids;
    private final long timeTakenMillis;

    public BidResponse(String bids, List<RemoteBid> result, long timeTakenMillis) {
        this.bids = result;
        this.timeTakenMillis = timeTakenMillis;
    }


    public List<RemoteBid> getBids() {
        return bids;
    }


    public long getTimeTakenMillis() {
        return timeTakenMillis;
    }
}
