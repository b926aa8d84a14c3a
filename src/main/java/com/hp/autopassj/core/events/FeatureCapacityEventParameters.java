package com.hp.autopassj.core.events;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.exception.AutopassJException;

/**
 * The feature and percent change threshold for which a listener wants FEATURE_CAPACITY_CHANGED
 * events; a negative percent change asks for decreases of at least that size.
 */
public class FeatureCapacityEventParameters {

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(FeatureCapacityEventParameters.class.getPackage());

	private final int featureId;
	private final String featureVersion;
	private final int percentChange;

	/**
	 * @throws AutopassJException when the feature version is missing or the percent change is
	 *             below -100 (a capacity cannot fall by more than all of it)
	 */
	public FeatureCapacityEventParameters(int argFeatureId, String argFeatureVersion, int argPercentChange) throws AutopassJException {
		// Null, empty and whitespace-only versions are rejected; a valid version is kept
		// untrimmed.
		if (argFeatureVersion == null || argFeatureVersion.trim().isEmpty()) {
			throw new AutopassJException(14524, MESSAGES.getFormattedMessage("exception.feature.capacity.event.parameters.invalid",
					argFeatureId, argFeatureVersion, argPercentChange));
		}
		// -100 is allowed, meaning the capacity falls to nothing. There is no upper bound, since
		// capacity can grow past double; 150 asks for an increase of 150 percent, e.g. 100 to 250.
		if (argPercentChange < -100) {
			throw new AutopassJException(14524, MESSAGES.getFormattedMessage("exception.feature.capacity.event.parameters.invalid",
					argFeatureId, argFeatureVersion, argPercentChange));
		}
		featureId = argFeatureId;
		featureVersion = argFeatureVersion;
		percentChange = argPercentChange;
	}

	public int getFeatureId() {
		return featureId;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public int getPercentChange() {
		return percentChange;
	}

	public Feature getFeature() {
		// A new Feature on each call, so the manager's HashMap groups registrations by Feature's
		// equals and hashCode, not by object identity.
		return new Feature(featureId, featureVersion);
	}
}
