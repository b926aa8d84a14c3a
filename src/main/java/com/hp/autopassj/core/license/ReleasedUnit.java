package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity of a tracker feature released for a lock: the feature, the lock, the total released and the capacity released on each licence (by licence id).
 */
public class ReleasedUnit extends FeatureLockUnit {

	/**
	 * Nothing ties this total to the sum of the per-licence map values, because each is set on its
	 * own.
	 */
	private long releasedCapacity;
	/**
	 * The map starts empty, not null, so it can be read before any set. A set replaces it with the
	 * given map as is.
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
