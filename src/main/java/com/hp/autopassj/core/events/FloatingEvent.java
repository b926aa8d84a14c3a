package com.hp.autopassj.core.events;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;

/**
 * Event about one floating, commuter or remote commuter license: check-out, check-in, renewal,
 * revocation or a remote commuter license added.
 */
public class FloatingEvent extends AbstractAutopassEvent {

	private final License license;

	/**
	 * The license comes before the feature id here, unlike the other event constructors, so
	 * arguments must not be passed in their order.
	 */
	public FloatingEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final License argLicense,
			final int argFeatureId, final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final Lock argLock) {
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		license = argLicense;
	}

	public License getLicense() {
		return license;
	}
}
