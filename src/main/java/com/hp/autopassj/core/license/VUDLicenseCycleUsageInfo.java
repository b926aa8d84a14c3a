package com.hp.autopassj.core.license;

/**
 * Immutable snapshot of one VUD (or VUH) licence's usage for a single cycle: available capacity, peak,
 * cycle bounds and last consumption time, as VUHLicenseCycleUsageInfo holds for VUH.
 */
public class VUDLicenseCycleUsageInfo {
	/**
	 * The fields are not final, but no setter exists, so the values are fixed after construction.
	 * The licence reference is held, not copied.
	 */
	private License aLicense = null;
	private long availableCapacity = 0;
	private long peakConsumption = 0;
	private long vudCycleStartTime = 0;
	private long timeOfLastConsumption = 0;
	private long vudCycleEndTime = 0;

	/**
	 * No ordering is checked. A start after the end, or a last consumption outside the cycle, is
	 * stored as given.
	 */
	public VUDLicenseCycleUsageInfo(License argLicense, long argAvailableCapacity, long argPeakConsumption,
			long argVUDCycleStartTime, long argTimeOfLastConsumption, long argVUDCycleEndTime) {
		this.aLicense = argLicense;
		this.availableCapacity = argAvailableCapacity;
		this.peakConsumption = argPeakConsumption;
		this.vudCycleStartTime = argVUDCycleStartTime;
		this.timeOfLastConsumption = argTimeOfLastConsumption;
		this.vudCycleEndTime = argVUDCycleEndTime;
	}

	public License getVUDLicense() {
		return aLicense;
	}

	/**
	 * This returns the primitive long.
	 */
	public long getAvailableCapacityLong() {
		return availableCapacity;
	}

	public long getPeakConsumptionLong() {
		return peakConsumption;
	}

	public long getVUDCycleStartTime() {
		return vudCycleStartTime;
	}

	public long getTimeOfLastConsumption() {
		return timeOfLastConsumption;
	}

	public long getVUDCycleEndTime() {
		return vudCycleEndTime;
	}
}
