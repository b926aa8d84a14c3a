package com.hp.autopassj.core.license;

/**
 * A request to give back capacity consumed from a consumable feature for a lock.
 */
public class ConsumableRevertUnit extends FeatureLockUnit {

	private long capacity;

	/**
	 * This constructor leaves feature id 0, version and lock null, and capacity 0 until the
	 * setters run.
	 */
	public ConsumableRevertUnit() {
	}

	public ConsumableRevertUnit(int argFeatureID, String argFeatureVersion, Lock argLock, long argCapacity) {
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
