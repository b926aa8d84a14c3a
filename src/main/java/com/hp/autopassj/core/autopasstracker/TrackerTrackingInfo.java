/*
 * Mutable holder for a tracker entry's available capacity, time of last consumption and current
 * consumption; TrackerStoreElementValue.parse creates one from its parsed values.
 */
package com.hp.autopassj.core.autopasstracker;

/**
 * {@code TrackerTrackingInfo} holds the changeable usage values of a tracker
 * store entry.
 */
public class TrackerTrackingInfo {

    private long availableCapacity;
    private long timeOfLastConsumption;
    /**
     * Not set by the constructor, so it reads 0 until setCurrentConsumption is called.
     */
    private long currentConsumption;

    public TrackerTrackingInfo(long argAvailable, long argTimeOfLastConsumption) {
        availableCapacity = argAvailable;
        timeOfLastConsumption = argTimeOfLastConsumption;
    }

    public long getAvailableCapacityLong() {
        return availableCapacity;
    }

    /**
     * No range check here, unlike the TrackerStoreElementValue constructor, so negative values are
     * accepted.
     */
    public void setAvailableCapacity(long available) {
        availableCapacity = available;
    }

    public long getTimeOfLastConsumption() {
        return timeOfLastConsumption;
    }

    public void setTimeOfLastConsumption(long timeOfLastConsumption) {
        this.timeOfLastConsumption = timeOfLastConsumption;
    }

    public long getCurrentConsumptionLong() {
        return currentConsumption;
    }

    public void setCurrentConsumption(long currentConsumpton) {
        currentConsumption = currentConsumpton;
    }
}
