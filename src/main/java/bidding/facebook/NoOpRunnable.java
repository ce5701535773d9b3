/*
 * A Runnable whose run method does nothing when executed.
 */
package bidding.facebook;

class NoOpRunnable implements Runnable {
    /**
     * No operation
     */
    @Override
    public void run() {
    }
}
