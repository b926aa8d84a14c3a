/*
 * Receives events from the event system and stores each one through the persistence method that
 * matches its kind. A caller constructs the listener with an AutoPassUsagePersistence, which is
 * kept in a static field. The dispatcher then calls notifyAutopassEvent, which switches on the
 * event type, casts the event to its concrete class and passes it to the matching persist method.
 * Event types the switch does not list are dropped without any error. Nothing is returned,
 * buffered or retried here, so any failure inside a persist call propagates to the dispatcher.
 */
package com.hp.autopassj.core.usage;

import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventListener;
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
 * Class to listen to the usage events and hand them to the usage persistence
 *
 */
public class UsagePersistenceListener implements AutopassEventListener {

	/**
	 * Static, so it is shared by every instance: the persistence given to the most recently
	 * constructed listener is the one all listeners write to.
	 */
	private static AutoPassUsagePersistence api = null;

	/**
	 * @param autoPassUsagePersistenceLocal
	 *            persistence used for the received events
	 */
	public UsagePersistenceListener(AutoPassUsagePersistence autoPassUsagePersistenceLocal) {
		// Replaces the shared persistence for any listener already constructed, not only for this
		// one.
		api = autoPassUsagePersistenceLocal;
	}

	/**
	 * Method to check the event type triggered and persist the event with the
	 * matching persistence method
	 *
	 */
	@Override
	public void notifyAutopassEvent(AutopassEvent argAnAutopassEvent) {

		// Switching on a null event type throws NullPointerException, so every dispatched event
		// must carry a type.
		switch (argAnAutopassEvent.getEventType()) {
		// The five license cases below all reach persistLicenseEvent; the cast assumes any event
		// carrying one of these types is a LicenseEvent, otherwise a ClassCastException propagates
		// to the caller.
		case LICENSE_ADDED: {
			LicenseEvent licEvent = ((LicenseEvent) argAnAutopassEvent);
			api.persistLicenseEvent(licEvent);
			break;
		}
		case LICENSE_DELETED: {
			LicenseEvent licEvent = ((LicenseEvent) argAnAutopassEvent);
			api.persistLicenseEvent(licEvent);
			break;
		}
		case LICENSE_ABOUT_TO_EXPIRE: {
			LicenseEvent licEvent = ((LicenseEvent) argAnAutopassEvent);
			api.persistLicenseEvent(licEvent);
			break;
		}
		case LICENSE_JUST_EXPIRED: {
			LicenseEvent licEvent = ((LicenseEvent) argAnAutopassEvent);
			api.persistLicenseEvent(licEvent);
			break;
		}
		case LICENSE_EXPIRY: {
			LicenseEvent licEvent = ((LicenseEvent) argAnAutopassEvent);
			api.persistLicenseEvent(licEvent);
			break;
		}
		// Floating, commuter and remote commuter checkout, checkin, renew and revoke cases all
		// share one path: they are cast to FloatingEvent and stored by persistFloatingEvent.
		case FLOATING_CHECKOUT: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case FLOATING_CHECKIN: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case FLOATING_RENEW: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case FLOATING_REVOKE: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case COMMUTER_CHECKOUT: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case COMMUTER_CHECKIN: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case COMMUTER_RENEW: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case REMOTE_COMMUTER_CHECKOUT: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case REMOTE_COMMUTER_LICENSE_ADDED: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		case REMOTE_COMMUTER_CHECKIN: {
			FloatingEvent floatingEvent = ((FloatingEvent) argAnAutopassEvent);
			api.persistFloatingEvent(floatingEvent);
			break;
		}
		// Consumable, VUD, VUH and tracker cases, including release, cycle end and peak
		// consumption, are all treated as ConsumableEvent and reach the same
		// persistConsumableEvent call.
		case CONSUMABLE_CONSUMPTION: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}
		case CONSUMABLE_RELEASE: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}
		case VUD_CONSUMPTION: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}
		case VUD_RELEASE: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case VUD_CYCLE_END: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case VUD_PEAK_CONSUMPTION: {

			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case VUH_CONSUMPTION: {

			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case VUH_RELEASE: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case VUH_CYCLE_END: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case VUH_PEAK_CONSUMPTION: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);

			break;
		}
		case TRACKER_CONSUMPTION: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		case TRACKER_RELEASE: {
			ConsumableEvent conEvent = ((ConsumableEvent) argAnAutopassEvent);
			api.persistConsumableEvent(conEvent);
			break;
		}

		// Custom events have their own persist method and are not merged into any other group.
		case CUSTOM: {
			CustomEvent customEvent = ((CustomEvent) argAnAutopassEvent);
			api.persistCustomEvent(customEvent);
			break;
		}
		// Explicit and implicit activations are told apart only by their event type; both reach
		// persistFeatureActivationEvent unchanged.
		case EXPLICIT_FEATURE_ACTIVATION: {

			FeatureActivationEvent argFeatureActivationEvent = ((FeatureActivationEvent) argAnAutopassEvent);
			api.persistFeatureActivationEvent(argFeatureActivationEvent);
			break;
		}
		case IMPLICIT_FEATURE_ACTIVATION: {
			FeatureActivationEvent argFeatureActivationEvent = ((FeatureActivationEvent) argAnAutopassEvent);
			api.persistFeatureActivationEvent(argFeatureActivationEvent);
			break;
		}
		// Implicit and explicit expiry share one persist call, just as the activation cases do.
		case IMPLICIT_FEATURE_EXPIRY: {
			FeatureExpiryEvent argFeatureExpiryEvent = ((FeatureExpiryEvent) argAnAutopassEvent);
			api.persistFeatureExpiryEvent(argFeatureExpiryEvent);
			break;
		}
		case EXPLICIT_FEATURE_EXPIRY: {
			FeatureExpiryEvent argFeatureExpiryEvent = ((FeatureExpiryEvent) argAnAutopassEvent);
			api.persistFeatureExpiryEvent(argFeatureExpiryEvent);
			break;
		}
		// Capacity changes get their own method, apart from the insufficient capacity case that
		// follows.
		case FEATURE_CAPACITY_CHANGED: {
			FeatureCapacityChangedEvent argFeatureCapacityChangedEvent = ((FeatureCapacityChangedEvent) argAnAutopassEvent);
			api.persistFeatureCapacityChangedEvent(argFeatureCapacityChangedEvent);
			break;
		}
		case INSUFFICIENT_CAPACITY: {
			InsufficientCapacityEvent argInsufficientCapacityEvent = ((InsufficientCapacityEvent) argAnAutopassEvent);
			api.persistInsufficientCapacityEvent(argInsufficientCapacityEvent);
			break;
		}
		// Usage and overage events each map to a dedicated persist method with a single case
		// apiece.
		case USAGE_EVENT: {

			UsageEvent argUsageEvent = ((UsageEvent) argAnAutopassEvent);
			api.persistUsageEvent(argUsageEvent);
			break;
		}
		case OVERAGE_EVENT: {

			OverageEvent argOverageEvent = ((OverageEvent) argAnAutopassEvent);
			api.persistOverageEvent(argOverageEvent);
			break;
		}
		// Any event type not listed above is ignored on purpose, so a new event type is not stored
		// until a case is added for it.
		default:
			break;
		}
	}
}
