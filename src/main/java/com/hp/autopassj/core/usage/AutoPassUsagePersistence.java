/*
 * Declares a sink for usage events with ten methods, each taking one concrete event class, so the
 * caller chooses the method by the event's class; an implementation stores what it is given.
 */
package com.hp.autopassj.core.usage;

import com.hp.autopassj.core.events.ConsumableEvent;
import com.hp.autopassj.core.events.CustomEvent;
import com.hp.autopassj.core.events.FeatureActivationEvent;
import com.hp.autopassj.core.events.FeatureCapacityChangedEvent;
import com.hp.autopassj.core.events.FeatureExpiryEvent;
import com.hp.autopassj.core.events.FloatingEvent;
import com.hp.autopassj.core.events.InsufficientCapacityEvent;
import com.hp.autopassj.core.events.LicenseEvent;
import com.hp.autopassj.core.events.OverageEvent;
import com.hp.autopassj.core.events.UsageEvent;

/**
 * Persistence of the usage events, one method per event class; the usage persistence listeners
 * hand each event they receive to the matching method.
 */
public interface AutoPassUsagePersistence {

	/**
	 * Every method returns void and declares no checked exception, so a failed write reaches the
	 * calling listener only as an unchecked exception, or not at all if the implementation handles
	 * it.
	 */
	public void persistLicenseEvent(LicenseEvent argLicenseEvent);

	public void persistFloatingEvent(FloatingEvent argFloatingEvent);

	public void persistConsumableEvent(ConsumableEvent argConsumableEvent);

	public void persistCustomEvent(CustomEvent argCustomEvent);

	public void persistFeatureActivationEvent(FeatureActivationEvent argFeatureActivationEvent);

	public void persistFeatureExpiryEvent(FeatureExpiryEvent argFeatureExpiryEvent);

	public void persistFeatureCapacityChangedEvent(FeatureCapacityChangedEvent argFeatureCapacityChangedEvent);

	public void persistInsufficientCapacityEvent(InsufficientCapacityEvent argInsufficientCapacityEvent);

	public void persistUsageEvent(UsageEvent argUsageEvent);

	public void persistOverageEvent(OverageEvent argOverageEvent);
}
