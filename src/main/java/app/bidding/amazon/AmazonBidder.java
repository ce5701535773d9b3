/*
 * Adapts Amazon's ad SDK to the shared adapter base. setConfig reads an "appId,unitId" pair from
 * the bid config, registers the SDK with that app id, and picks a format controller by adzType.
 * createBidder wraps this adapter in a bidder that carries the floor price, so setConfig must run
 * first to supply bidConfig.
 */
package app.bidding.amazon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;

import app.bidding.amazon.controller.ControllerFactory;
import bidding.api.Bidder;
import bidding.chartboost.ChartboostBidder;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

public class AmazonBidder extends BaseAdapter {
	private static String logTag = "DAU-Bidding-AmazonAdapter";
	private String appId = "";
	private String unitId;
	private int adzType;

	public AmazonBidder(Context ctx) {
		this.ctx = ctx;
	}

	private void initSdk(Context context) {
		AdRegistration.getInstance(appId, context);
		AdRegistration
				.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
		AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
	}

	/**
	 * Splits adIdVals on commas and keeps the first two values; "app1,unit9" gives appId "app1"
	 * and unitId "unit9" and sets isCheck. With fewer than two values nothing changes, and any
	 * extra values are ignored.
	 */
	private void parseAdIds() {
		String[] arr = bidConfig.adIdVals.split(",");
		if (arr.length < 2) {
			return;
		}
		Log.d(logTag, " setIDVals 0 : " + arr[0]);
		Log.d(logTag, " setIDVals 1 : " + arr[1]);
		appId = arr[0];
		unitId = arr[1];
		if (!TextUtils.isEmpty(appId)
				&& !TextUtils.isEmpty(unitId)) {
			isCheck = true;
		}
	}

	/**
	 * Bids through the controller of the last setConfig, which is null for an unsupported adzType.
	 */
	@Nullable
	public Bidder createBidder() {
		ChartboostBidder.Builder builder = new ChartboostBidder.Builder("AMAZON_BIDDER", this);
		builder.setPayload(bidConfig.floorPrice);
		return builder.build();
	}

	@Override
	public void setConfig(AdConfig2 config, BidConfig bidConfig) {
		// The base call stores bidConfig, which both parsing and the adzType read depend on.
		// Parsing comes before initSdk so that the SDK is registered with the parsed app id.
		super.setConfig(config, bidConfig);
		parseAdIds();
		initSdk(ctx);
		adzType=this.bidConfig.adzType;
		mCurrentAdController= ControllerFactory.create().createController(adzType,this.bidConfig,ctx.getApplicationContext());
	}
}
