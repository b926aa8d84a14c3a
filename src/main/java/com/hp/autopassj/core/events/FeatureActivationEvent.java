package com.hp.autopassj.core.events;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.license.Lock;

/**
 * Event raised when a feature gains capacity for the first time (a new license, or capacity after
 * none).
 */
public class FeatureActivationEvent extends AbstractAutopassEvent {

	private final Feature feature;

	/**
	 * The feature travels twice, as id and version for the base event and as the Feature object.
	 * Nothing here checks that they agree.
	 */
	public FeatureActivationEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final Feature argFeature, final Lock argLock) {
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		feature = argFeature;
	}

	public Feature getFeature() {
		return feature;
	}
}
