package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity of a tracker feature locked for a lock: the feature, the lock, the total locked and the capacity locked on each licence (by licence id).
 */
public class LockedUnit {

	private int featureID;
	private String featureVersion;
	private Lock lock;
	private long lockedCapacity;
	private Map<String, Long> lockedLicenses = new HashMap<String, Long>();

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

	public long getLockedCapacity() {
		return lockedCapacity;
	}

	public void setLockedCapacity(long argLockedCapacity) {
		this.lockedCapacity = argLockedCapacity;
	}

	public Map<String, Long> getLockedLicenses() {
		return lockedLicenses;
	}

	public void setLockedLicenses(Map<String, Long> argLockedLicenses) {
		this.lockedLicenses = argLockedLicenses;
	}
}
