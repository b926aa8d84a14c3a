/*
 * Bundles one VUH license with the figures of a usage cycle: available capacity, peak consumption,
 * cycle start and end times and the last consumption time. All values are fixed in the constructor
 * and exposed only through getters, so a built instance cannot be changed.
 */
package com.hp.autopassj.core.license;

public class VUHLicenseCycleUsageInfo {
	private License aLicense = null;
	private long availableCapacity = 0;
	private long peakConsumption = 0;
	private long vuhCycleStartTime = 0;
	private long timeOfLastConsumption = 0;
	private long vuhCycleEndTime = 0;

	/**
	 * Stores the arguments as given, without checking that the start time precedes the end time or
	 * that the license is non-null.
	 */
	public VUHLicenseCycleUsageInfo(License argLicense, long argAvailableCapacity, long argPeakConsumption, long argVUHCycleStartTime, long argTimeOfLastConsumption, long argVUHCycleEndTime){
		this.aLicense = argLicense;
		this.availableCapacity = argAvailableCapacity;
		this.peakConsumption = argPeakConsumption;
		this.vuhCycleStartTime = argVUHCycleStartTime;
		this.timeOfLastConsumption = argTimeOfLastConsumption;
		this.vuhCycleEndTime = argVUHCycleEndTime;
	}

	public License getVUHLicense() {
		return aLicense;
	}

	public long getAvailableCapacityLong() {
		return availableCapacity;
	}

	public long getPeakConsumptionLong() {
		return peakConsumption;
	}

	public long getVUHCycleStartTime() {
		return vuhCycleStartTime;
	}

	public long getTimeOfLastConsumption() {
		return timeOfLastConsumption;
	}

	public long getVUHCycleEndTime() {
		return vuhCycleEndTime;
	}
}
