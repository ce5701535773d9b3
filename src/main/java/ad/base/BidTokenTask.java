package ad.base;

import android.content.Context;
import android.os.AsyncTask;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.BidderTokenProvider;

/**
 * Fetches the AppLovin (first flag) and Audience Network (second flag) bidder tokens in the
 * background and hands both to the listener once.
 */
public class BidTokenTask extends AsyncTask<Boolean, Void, String[]> {
    private final Context ctx;
    private final BidTokenListener listener;

    public BidTokenTask(Context context, BidTokenListener listener) {
        this.ctx = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected String[] doInBackground(Boolean... flags) {
        String applovinToken = flags.length > 0 && flags[0] ? AppLovinSdk.getInstance(ctx).getBidToken() : null;
        String facebookToken = flags.length > 1 && flags[1] ? BidderTokenProvider.getBidderToken(ctx) : null;
        return new String[]{applovinToken, facebookToken};
    }

    @Override
    protected void onPostExecute(String[] tokens) {
        listener.onBidTokenReady(tokens[0], tokens[1]);
    }
}
