/*
 * Keeps per-minute usage figures for a VUD license alongside the License base: original and
 * remaining capacity, peak consumption, the capacity at the start of the minute and the last
 * consumption time. Each capacity-like value is a long with an int getter that narrows it and a
 * Long getter that returns it whole, while setters just store what they are given.
 */
package com.hp.autopassj.core.license;

import unnamed.VUDLicenseException;

/**
 * This class represents the VUD licenses. 
 * This stores the original capacity and the capacity remaining.
 * It also stores the peak consumption. 
 */
public class VUDLicense extends License{

	private static final long serialVersionUID = 1L;
	private long capacity; 						//Original capacity
	private long timeOfLastConsumption;			//Time of the last consumption.
	private long peakConsumption;				//Peak consumption
	private long actualCapacity;				//Remaining capacity
	private long startMinuteCapacity;			//Capacity at the start of the minute
	
	/**
	 * Only capacity and remaining capacity come from the source license; peak consumption,
	 * start-of-minute capacity and last consumption time begin at zero until their setters are
	 * called.
	 */
	public VUDLicense(License license) {
		super(license);
		
		this.capacity = license.getCapacityLong();
		this.actualCapacity = license.getActualCapacityLong();
	}

	public int getPeakConsumption() {
		try {
			// Narrowing cast: 2147483648 becomes -2147483648, so callers that may see values above
			// Integer.MAX_VALUE use getPeakConsumptionLong.
			return (int)this.peakConsumption;
		} catch ( VUDLicenseException e  ) {
			return 0;
		}
	}
	
	public long getPeakConsumptionLong() {
		return this.peakConsumption;
	}

	public void setPeakConsumption(long peakConsumption) {
		try {
			this.peakConsumption = peakConsumption;
		} catch ( VUDLicenseException e  ) {
			return;
		}
	}

	@Override
	public int getCapacity() {
		try {
			return (int)this.capacity;
		} catch ( VUDLicenseException e  ) {
			return 0;
		}
	}
	
	@Override
	public long getCapacityLong() {
		return this.capacity;
	}

	@Override
	public void setCapacity(long capacity) {
		try {
			this.capacity = capacity;
		} catch ( VUDLicenseException e  ) {
			return;
		}
	}

	@Override
	public int getActualCapacity() {
		try {
			return (int)this.actualCapacity;
		} catch ( VUDLicenseException e  ) {
			return 0;
		}
	}
	
	@Override
	public long getActualCapacityLong() {
		return this.actualCapacity;
	}

	@Override
	public void setActualCapacity(long actualCapacity) {
		try {
			this.actualCapacity = actualCapacity;
		} catch ( VUDLicenseException e  ) {
			return;
		}
	}

	public long getTimeOfLastConsumption() {
		return this.timeOfLastConsumption;
	}

	public void setTimeOfLastConsumption(long timeOfLastConsumption) {
		try {
			this.timeOfLastConsumption = timeOfLastConsumption;
		} catch ( VUDLicenseException e  ) {
			return;
		}
	}

	public int getStartMinuteCapacity() {
		try {
			// Same narrowing as the other int getters; getStartMinuteCapacityLong returns the
			// value unchanged.
			return (int)this.startMinuteCapacity;
		} catch ( VUDLicenseException e  ) {
			return 0;
		}
	}
	
	public long getStartMinuteCapacityLong() {
		return this.startMinuteCapacity;
	}

	public void setStartMinuteCapacity(long startMinuteCapacity) {
		try {
			this.startMinuteCapacity = startMinuteCapacity;
		} catch ( VUDLicenseException e  ) {
			return;
		}
	}
}
