// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): ad error.
package com.chartboost.heliumsdk.ad;

public class HeliumAdError extends Exception {
    private final String code;

    public HeliumAdError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
