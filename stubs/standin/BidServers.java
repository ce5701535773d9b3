// Stand-in: starts every stand-in server on the shared loopback server and points the bidding kit at them.
package standin;

import android.content.Context;

import ads.bidding.core.config.AppConfig;
import bidding.core.BidderSdk;

/**
 * start(ctx) registers every endpoint once, initialises BidderSdk with the settings JSON naming
 * them (only the first initialisation counts, so all endpoints are in it), and sets AppConfig's
 * server address and decrypt key to the bidding server.
 */
public final class BidServers {

    private static boolean registered;

    private BidServers() {
    }

    public static synchronized LoopbackServer start(Context context) {
        LoopbackServer server = LoopbackServer.shared();
        if (!registered) {
            BiddingServer.register(server);
            RtbBidEndpoints.register(server);
            TokenBidEndpoints.register(server);
            registered = true;
        }
        BidderSdk.initialize(context, server.settings());
        AppConfig.getInstance().setServerAddress(server.url(""));
        AppConfig.getInstance().setDecryptKey(BiddingServer.KEY);
        return server;
    }
}
