package com.hp.autopassj.core.timestopper;

import com.hp.autopassj.exception.ErrorDetails;

/**
 * Callback that a product passes (property "ds_timestopper") to be told when the time stopper check
 * finds that the system clock does not advance.
 */
public interface TimeStopperCallback {

    /**
     * @param errorDetails the error found (code 8022)
     */
    void onTimeStopperOccured(ErrorDetails errorDetails);
}
