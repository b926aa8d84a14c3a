package com.hp.autopassj.core.license;

/**
 * Base of the capacity units (ConsumptionUnit, ConsumedUnit, LockedUnit, ...): the feature and the lock
 * the capacity is asked for, consumed, locked or given back for.
 */
public abstract class FeatureLockUnit {

	/**
	 * The no-argument constructor leaves this at 0, not the -1 that License uses for an unset
	 * feature id.
	 */
	private int featureID;
	private String featureVersion;
	private Lock lock;

	protected FeatureLockUnit() {
	}

	/**
	 * Version and lock are stored as given, and null is accepted for either.
	 */
	protected FeatureLockUnit(int argFeatureID, String argFeatureVersion, Lock argLock) {
		this.featureID = argFeatureID;
		this.featureVersion = argFeatureVersion;
		this.lock = argLock;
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
}
