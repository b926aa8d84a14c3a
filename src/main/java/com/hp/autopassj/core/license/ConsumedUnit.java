package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity consumed by one consume call: the feature, the lock, the total consumed and the capacity taken from each licence (by licence id).
 */
public class ConsumedUnit {

	private int featureID;
	private String featureVersion;
	private Lock lock;
	private long consumedCapacity;
	private Map<String, Long> consumedLicenses = new HashMap<String, Long>();
	private long consumptionTime;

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

	public long getConsumedCapacity() {
		return consumedCapacity;
	}

	public void setConsumedCapacity(long argConsumedCapacity) {
		this.consumedCapacity = argConsumedCapacity;
	}

	public Map<String, Long> getConsumedLicenses() {
		return consumedLicenses;
	}

	public void setConsumedLicenses(Map<String, Long> argConsumedLicenses) {
		this.consumedLicenses = argConsumedLicenses;
	}

	public long getConsumptionTime() {
		return consumptionTime;
	}

	public void setConsumptionTime(long argConsumptionTime) {
		this.consumptionTime = argConsumptionTime;
	}
}
