package com.hp.autopassj.core.secretkey;

//SecretKeyScheduler is the abstract class contains method to set the scheduling
//for secret key.
// Used to set the delay to maintain the Interval of writing the secretkey
public abstract class SecretKeyScheduler {
    /**
     * Default delay is in seconds: 6 * 60 * 60 = 21600, six hours.
     */
    long secretKeySchedulerDelay = 6 * 60 * 60;

    // Mthod for handling the Exception while scheduling
    public abstract void handleSecretKeySchedulerException(String methodName,
            Exception ex);

    // Method for setting the secret key Scheduler delay. Used to maintain the
    // interval , when the secret key should be written to the secretkey
    // source
    public void setSecretKeySchedulerDelay(final long delayInSec) {
        // Value is taken in seconds and is not checked, so zero or negative values are stored as
        // given.
        this.secretKeySchedulerDelay = delayInSec;
    }

    // Method for retrieving the secret key Scheduler delay. Used to maintain
    // the interval ,when the secret key should be written to the
    // secretkey source
    public long getsecretKeySchedulerDelay() {
        return secretKeySchedulerDelay;
    }
}
