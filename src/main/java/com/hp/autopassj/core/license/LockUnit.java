package com.hp.autopassj.core.license;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.util.Validator;
import com.hp.autopassj.exception.AutopassJException;

import java.util.List;

/**
 * A request to lock capacity of a tracker feature for a lock: the feature, the explicit features whose
 * licences give the capacity, the lock and the capacity. The constructor refuses a bad feature id or
 * version (7066, 7067).
 */
public class LockUnit {

	private int featureID;
	private String featureVersion;
	private List<Feature> explicitFeatures;
	private Lock lock;
	private long capacity;

	public LockUnit(int argFeatureID, String argFeatureVersion, List<Feature> argExplicitFeatures, Lock argLock,
			long argCapacity) throws AutopassJException {
		// Validation runs before any field is assigned, so a refused feature id or version throws
		// and no LockUnit is built.
		Validator.validateFeatureIdAndVersion("LockUnit", argFeatureID, argFeatureVersion);
		this.featureID = argFeatureID;
		this.featureVersion = argFeatureVersion;
		// Only the feature id and version are checked. The list, lock and capacity are stored as
		// given, including null or a negative capacity. The list is not copied.
		this.explicitFeatures = argExplicitFeatures;
		this.lock = argLock;
		this.capacity = argCapacity;
	}

	public int getFeatureID() {
		return featureID;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public List<Feature> getExplicitFeatures() {
		return explicitFeatures;
	}

	public Lock getLock() {
		return lock;
	}

	/**
	 * The lock is the only field that can change after construction.
	 */
	public void setLock(Lock argLock) {
		this.lock = argLock;
	}

	public long getCapacity() {
		return capacity;
	}
}
