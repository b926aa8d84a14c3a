package com.hp.autopassj.core.license;

/**
 * Subclasses decide how to react when a refresh of the license data source fails.
 */
abstract public class LicenseDataSourceScheduler {

    // delay factor between license refreshes, defaults to 10.
    long licenseSchedulerDelay = 10;

    /**
     * The handleDataSourceSchedulerException method is used to handle an exception thrown
     * while refreshing the license data source.
     */
    public abstract void handleDataSourceSchedulerException(String message, Exception e);

    /**
     * The setLicenseSchedulerDelay method configures how often
     * the license data source is refreshed.
     * @param minutes
     */
    public void setLicenseSchedulerDelay(long minutes) {
        // No range check is done here, so zero or a negative value is stored as given.
        this.licenseSchedulerDelay = minutes;
    }

    /**
     *  Returns the license scheduler delay.
     */
    public long getLicenseSchedulerDelay() {
        return licenseSchedulerDelay;
    }
}
