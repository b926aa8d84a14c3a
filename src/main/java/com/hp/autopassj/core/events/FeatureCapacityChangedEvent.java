package com.hp.autopassj.core.events;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.license.Lock;

import java.util.Set;

/**
 * Event raised when the capacity of a feature changed by at least the percentage its listeners
 * asked for. It carries its own listener set: the event queue notifies exactly those listeners.
 */
public class FeatureCapacityChangedEvent extends AbstractAutopassEvent {

	private final Feature feature;
	/**
	 * actualCapacity is the value before the change and currentCapacity the value after, e.g. 200
	 * and 150 for a drop of 50 units (25 percent).
	 */
	private final long actualCapacity;
	private final long currentCapacity;
	private final Set<AutopassEventListener> listenerSet;

	/**
	 * @param argActualCapacity the capacity before the change
	 * @param argCurrentCapacity the capacity after the change
	 * @param argListenerSet the listeners whose threshold the change reached
	 */
	public FeatureCapacityChangedEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final Feature argFeature,
			final long argActualCapacity, final long argCurrentCapacity, final Lock argLock,
			final Set<AutopassEventListener> argListenerSet) {
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		feature = argFeature;
		actualCapacity = argActualCapacity;
		currentCapacity = argCurrentCapacity;
		// Stored as given, not copied. The queue notifies exactly these listeners and never the
		// manager's full set, so the caller must not change the set afterwards.
		listenerSet = argListenerSet;
	}

	public Feature getFeature() {
		return feature;
	}

	public long getActualCapacity() {
		return actualCapacity;
	}

	public long getCurrentCapacity() {
		return currentCapacity;
	}

	public Set<AutopassEventListener> getListenerSet() {
		return listenerSet;
	}
}
