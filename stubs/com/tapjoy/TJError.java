// Stand-in for the Tapjoy SDK (com.tapjoy): request error.
package com.tapjoy;

public class TJError {
    private final String message;

    public TJError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
