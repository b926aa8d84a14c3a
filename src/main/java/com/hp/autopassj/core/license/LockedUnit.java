package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity of a tracker feature locked for a lock: the feature, the lock, the total locked and the capacity locked on each licence (by licence id).
 */
public class LockedUnit extends FeatureLockUnit {

	/**
	 * Nothing ties this total to the sum of the per-licence map values, because each is set on its
	 * own.
	 */
	private long lockedCapacity;
	/**
	 * The map starts empty, not null, so it can be read before any set. A set replaces it with the
	 * given map as is.
	 */
	private Map<String, Long> lockedLicenses = new HashMap<String, Long>();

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
