package com.hp.autopassj.core.license;

/**
 * A request to consume capacity of a VUD, VUH or consumable feature for a lock.
 */
public class ConsumptionUnit extends FeatureLockUnit {

	private long capacity;

	/**
	 * Feature id stays 0, lock null and capacity 0 until set. Nothing here checks that capacity is
	 * positive.
	 */
	public ConsumptionUnit() {
	}

	public ConsumptionUnit(int argFeatureID, String argFeatureVersion, Lock argLock, long argCapacity) {
		super(argFeatureID, argFeatureVersion, argLock);
		this.capacity = argCapacity;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long argCapacity) {
		this.capacity = argCapacity;
	}
}
