package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity given back to a VUD, VUH or consumable feature: the feature, the lock, the total released and the capacity given back to each licence (by licence id).
 */
public class ConsumableReleasedUnit {

	private int featureID;
	private String featureVersion;
	private Lock lock;
	private long releasedCapacity;
	private Map<String, Long> releasedLicenses = new HashMap<String, Long>();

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

	public long getReleasedCapacity() {
		return releasedCapacity;
	}

	public void setReleasedCapacity(long argReleasedCapacity) {
		this.releasedCapacity = argReleasedCapacity;
	}

	public Map<String, Long> getReleasedLicenses() {
		return releasedLicenses;
	}

	public void setReleasedLicenses(Map<String, Long> argReleasedLicenses) {
		this.releasedLicenses = argReleasedLicenses;
	}
}
