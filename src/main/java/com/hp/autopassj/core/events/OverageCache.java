package com.hp.autopassj.core.events;

import com.hp.autopassj.core.Feature;

/**
 * The maximum overage set for one feature of a product context: a percentage of the available
 * capacity, or Integer.MAX_VALUE for unlimited overage.
 */
public class OverageCache {

	private final Feature feature;
	private final int capacity;

	public OverageCache(final Feature argFeature, final int argCapacity) {
		feature = argFeature;
		capacity = argCapacity;
	}

	public Feature getFeature() {
		return feature;
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * Equal when feature and capacity are equal, so putting the same value twice keeps one entry.
	 */
	@Override
	public boolean equals(Object argObject) {
		if (!(argObject instanceof OverageCache)) {
			return false;
		}
		OverageCache other = (OverageCache) argObject;
		// Null features compare equal to each other, so two null-feature entries with the same
		// capacity count as one.
		return capacity == other.capacity && (feature == null ? other.feature == null : feature.equals(other.feature));
	}

	@Override
	public int hashCode() {
		// Matches equals, so the same feature and capacity give the same hash. For example, a
		// feature hashing to 5 with capacity 20 gives 31 * 5 + 20 = 175.
		return 31 * (feature == null ? 0 : feature.hashCode()) + capacity;
	}
}
