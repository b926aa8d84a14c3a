/*
 * Holds the same usage figures as the VUD license class, but for a VUH license: original and
 * remaining capacity, peak consumption, start-of-minute capacity and last consumption time. Unlike
 * there, peak consumption and start-of-minute capacity are read only as longs, while the capacity
 * getters still offer an int form that narrows the stored long.
 */
package com.hp.autopassj.core.license;

import unnamed.VUHLicenseException;

/**
 * This class represents the VUH licenses. 
 * This stores the original capacity and the capacity remaining.
 * It also stores the peak consumption. 
 */
public class VUHLicense extends License{

	private static final long serialVersionUID = 1L;
	private long capacity; 						//Original capacity
	private long timeOfLastConsumption;			//Time of the last consumption.
	private long peakConsumption;				//Peak consumption
	private long actualCapacity;				//Remaining capacity
	private long startMinuteCapacity;			//Capacity at the start of the minute
	
	/**
	 * Copies capacity and remaining capacity from the source; the other three fields start at
	 * zero.
	 */
	public VUHLicense(License license) {
		super(license);
		
		this.capacity = license.getCapacityLong();
		this.actualCapacity = license.getActualCapacityLong();
	}

	public long getPeakConsumption() {
		return this.peakConsumption;
	}
	
	public void setPeakConsumption(long peakConsumption) {
		try {
			this.peakConsumption = peakConsumption;
		} catch ( VUHLicenseException e  ) {
			return;
		}
	}
	
	@Override
	public int getCapacity() {
		try {
			// The cast wraps values beyond the int range, so getCapacityLong is the getter to use
			// for large capacities.
			return (int)this.capacity;
		} catch ( VUHLicenseException e  ) {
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
		} catch ( VUHLicenseException e  ) {
			return;
		}
	}
	
	@Override
	public int getActualCapacity() {
		try {
			// Narrows like getCapacity; getActualCapacityLong gives the full remaining capacity.
			return (int)this.actualCapacity;
		} catch ( VUHLicenseException e  ) {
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
		} catch ( VUHLicenseException e  ) {
			return;
		}
	}
	
	public long getTimeOfLastConsumption() {
		return this.timeOfLastConsumption;
	}
	
	public void setTimeOfLastConsumption(long timeOfLastConsumption) {
		try {
			this.timeOfLastConsumption = timeOfLastConsumption;
		} catch ( VUHLicenseException e  ) {
			return;
		}
	}
	
	public long getStartMinuteCapacity() {
		return this.startMinuteCapacity;
	}
	
	public void setStartMinuteCapacity(long startMinuteCapacity) {
		try {
			this.startMinuteCapacity = startMinuteCapacity;
		} catch ( VUHLicenseException e  ) {
			return;
		}
	}
}
