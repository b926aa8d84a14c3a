/*
 * Carries an event the product defines for itself: the common event data go to
 * AbstractAutopassEvent, and this class keeps the occurrence count, name, description and property
 * map, all fixed at construction.
 */
package com.hp.autopassj.core.events;

import com.hp.autopassj.core.license.Lock;

import java.util.Map;

/**
 * Event defined by the product itself and raised through {@link EventAccess#notifyCustomEvent}.
 */
public class CustomEvent extends AbstractAutopassEvent {

	/**
	 * Number of occurrences the event stands for; the shorter notifyCustomEvent of EventAccessor
	 * passes 1.
	 */
	private final int eventCount;
	private final String eventName;
	private final String eventDescription;
	private final Map<String, String> properties;

	public CustomEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final Lock argLock, final int argEventCount,
			final String argEventName, final String argEventDescription, final Map<String, String> argProperties) {
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		eventCount = argEventCount;
		eventName = argEventName;
		eventDescription = argEventDescription;
		// The caller's map is stored as given, so later changes the caller makes to it show
		// through getProperties.
		properties = argProperties;
	}

	public int getEventCount() {
		return eventCount;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public Map<String, String> getProperties() {
		return properties;
	}
}
