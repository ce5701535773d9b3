// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.logger): load or show error.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
