package com.hp.autopassj.core.license;

/**
 * A request to consume capacity of a VUD, VUH or consumable feature for a lock.
 */
public class ConsumptionUnit {

	private int featureID;
	private String featureVersion;
	private Lock lock;
	private long capacity;

	public ConsumptionUnit() {
	}

	public ConsumptionUnit(int argFeatureID, String argFeatureVersion, Lock argLock, long argCapacity) {
		this.featureID = argFeatureID;
		this.featureVersion = argFeatureVersion;
		this.lock = argLock;
		this.capacity = argCapacity;
	}

	public int getFeatureID() {
		return featureID;
	}

	public void setFeatureID(int argFeatureID) {
		this.featureID = argFeatureID;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String argFeatureVersion) {
		this.featureVersion = argFeatureVersion;
	}

	public Lock getLock() {
		return lock;
	}

	public void setLock(Lock argLock) {
		this.lock = argLock;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long argCapacity) {
		this.capacity = argCapacity;
	}
}
