package app.bidding.api;

import androidx.annotation.Nullable;

import ads.bidding.Bid;

/**
 * One network's outcome for a placement. getAd may be null even when a result exists.
 */
public interface BidResult {

  String getBidderName();

  String getError();

  /**
   * The bid of this result, may be {@code null}.
   */
  @Nullable
  Bid getAd();

  double getEcpm();
}
