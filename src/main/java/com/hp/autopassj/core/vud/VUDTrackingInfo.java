/*
 * Plain mutable holder of one license's cycle values as longs. VUHManager.readValue builds one
 * from the three values kept in its store, and formatValue writes back only available capacity,
 * peak and time, so the current consumption is never stored.
 */
package com.hp.autopassj.core.vud;

/**
 * Mutable holder for VUD capacity and consumption values, with no checks on any of them.
 */
public class VUDTrackingInfo {
	/**
	 * Current consumption is not a parameter here, so a new holder starts with it at 0 until
	 * setCurrentConsumption is called.
	 */
	public VUDTrackingInfo(long availableCapacity, long peakConsumption, long timeOfLastConsumption) {
		this.availableCapacity = availableCapacity;
		this.peakConsumption = peakConsumption;
		this.timeOfLastConsumption = timeOfLastConsumption;
	}

	private long availableCapacity;
	private long peakConsumption;
	private long timeOfLastConsumption;
	private long currentConsumption;

	public long getAvailableCapacityLong() {
		return availableCapacity;
	}

	public long getPeakConsumptionLong() {
		return peakConsumption;
	}

	public long getTimeOfLastConsumption() {
		return timeOfLastConsumption;
	}

	public void setAvailableCapacity(long availableCapacity) {
		this.availableCapacity = availableCapacity;
	}

	public void setPeakConsumption(long peakConsumption) {
		this.peakConsumption = peakConsumption;
	}

	public void setTimeOfLastConsumption(long timeOfLastConsumption) {
		this.timeOfLastConsumption = timeOfLastConsumption;
	}

	public long getCurrentConsumptionLong() {
		return currentConsumption;
	}

	public void setCurrentConsumption(long currentConsumption) {
		this.currentConsumption = currentConsumption;
	}
}
