package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity given back to a VUD, VUH or consumable feature: the feature, the lock, the total released and the capacity given back to each licence (by licence id).
 */
public class ConsumableReleasedUnit extends FeatureLockUnit {

	private long releasedCapacity;
	/**
	 * This map is not kept in step with releasedCapacity. The setters change each one on its own,
	 * and setReleasedLicenses can replace the map with null.
	 */
	private Map<String, Long> releasedLicenses = new HashMap<String, Long>();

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
