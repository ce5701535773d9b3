package ads.bidding.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kit's shared executor. It grows with the work, since an auction task waits on the bidder
 * tasks it submits to the same executor.
 */
public class TaskExecutors {

    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
