/*
 * Holds the figures of a capacity-based tracker license on top of the License base: issued
 * capacity, remaining capacity, capacity after the lock, and the time of the last consumption. The
 * copy constructor takes the three capacities and the license ID from any License. Each capacity
 * is stored as a long, with an int getter that narrows it and a Long getter that returns it whole.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.services.logger.Logger;

import unnamed.TrackerLicenseException;

/**
 * This class represents the capacity based trackers. This stores
 * the issued capacity, the remaining capacity and the capacity
 * after considering the lock.
 */
public class TrackerLicense extends License{

	private static final long serialVersionUID = 1L;
	private long capacity;						//Capacity issued.
	private long timeOfLastConsumption;			//Time of the last consumption.
	private long actualCapacity;				//Remaining capacity
	private long lockedCapacity;				//Capacity considering the lock
	private static Logger logger;
	
	static {
		try {
			logger = Logger.getLogger(TrackerLicense.class.getName());
		} catch ( TrackerLicenseException e ) {} 
	}
	
	/**
	 * Leaves every capacity and the consumption time at zero.
	 */
	public TrackerLicense() {
		super();
	}
	
	/**
	 * Copies the capacities through the long getters, so no narrowing happens here;
	 * timeOfLastConsumption is not copied and stays zero.
	 */
	public TrackerLicense(License license) {
		super(license);
		
		this.capacity = license.getCapacityLong();
		this.actualCapacity = license.getActualCapacityLong();
		this.lockedCapacity = license.getLockedCapacityLong();
		
		// If reading the license ID throws, the error is logged and the object is still built with
		// the capacities already copied.
		try {
			licenseID = license.getLicenseID();
		} catch (Exception e) {
			logger.error(com.hp.autopassj.core.Result.replace("^ymnejb]{pq{er", 42),e.toString());
		}
	}

	@Override
	public int getCapacity() {
		try {
			// The cast keeps only the low 32 bits, so 3000000000 comes back as -1294967296;
			// callers needing the full range use getCapacityLong.
			return (int)this.capacity;
		} catch ( TrackerLicenseException e  ) {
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
		} catch ( TrackerLicenseException e  ) {
			return;
		}
	}
	
	@Override
	public int getActualCapacity() {
		try {
			return (int)this.actualCapacity;
		} catch ( TrackerLicenseException e  ) {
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
		} catch ( TrackerLicenseException e  ) {
			return;
		}
	}

	public long getTimeOfLastConsumption() {
		return this.timeOfLastConsumption;
	}

	public void setTimeOfLastConsumption(long timeOfLastConsumption) {
		try {
			this.timeOfLastConsumption = timeOfLastConsumption;
		} catch ( TrackerLicenseException e  ) {
			return;
		}
	}

	@Override
	public int getLockedCapacity() {
		try {
			// Same narrowing as getCapacity; getLockedCapacityLong returns the stored value
			// unchanged.
			return (int)this.lockedCapacity;
		} catch ( TrackerLicenseException e  ) {
			return 0;
		}
	}
	
	@Override
	public long getLockedCapacityLong() {
		return this.lockedCapacity;
	}

	@Override
	public void setLockedCapacity(long lockedCapacity) {
		try {
			this.lockedCapacity = lockedCapacity;
		} catch ( TrackerLicenseException e  ) {
			return;
		}
	}
}
