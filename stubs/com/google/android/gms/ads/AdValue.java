// Stand-in for the Google Mobile Ads SDK: the revenue an ad earned.
package com.google.android.gms.ads;

public class AdValue {
    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
