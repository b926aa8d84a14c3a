package com.hp.autopassj.core.events;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;

/**
 * Event raised when a request for a feature asked for more capacity than was available.
 */
public class InsufficientCapacityEvent extends AbstractAutopassEvent {

	/**
	 * Neither capacity is range-checked here, unlike UsageEvent and OverageEvent, so
	 * availableCapacity can keep -1 when the server gave no value.
	 */
	private final long requestedCapacity;
	private final long availableCapacity;
	private final License license;

	/**
	 * @param argRequestedCapacity the capacity asked for
	 * @param argAvailableCapacity the capacity that was available (-1 when the server did not say)
	 * @param argLicense the license concerned, or null
	 */
	public InsufficientCapacityEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final long argRequestedCapacity,
			final long argAvailableCapacity, final License argLicense, final Lock argLock) {
		// Feature type and lock go to the base event. This class keeps only the two capacities and
		// the licence, which may be null.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		requestedCapacity = argRequestedCapacity;
		availableCapacity = argAvailableCapacity;
		license = argLicense;
	}

	public long getRequestedCapacity() {
		return requestedCapacity;
	}

	public long getAvailableCapacity() {
		return availableCapacity;
	}

	public License getLicense() {
		return license;
	}
}
