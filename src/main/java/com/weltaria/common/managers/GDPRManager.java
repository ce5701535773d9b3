package com.weltaria.common.managers;

public interface GDPRManager {

    /**
     * True when the user is in the EEA, or where that is not known.
     */
    boolean locationInEeaOrUnknown();
}
