/*
 * Declares a container that accepts bids and bid results, exposes its results, and can produce a
 * snapshot of itself.
 */
package app.bidding.api;

import ads.bidding.Bid;

public interface BidList {

  Iterable<BidResult> entries();

  BidList snapshot();

  void addResult(BidResult result);

  void addBid(Bid bidRequest);
}
