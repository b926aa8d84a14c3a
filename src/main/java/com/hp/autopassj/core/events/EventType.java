/*
 * Event kinds that listeners subscribe to by type; EventQueueManager itself generates the three
 * license-expiry kinds during its periodic scan.
 */
package com.hp.autopassj.core.events;

/**
 * An enumeration that represents the various AutoPass framework events that can be generated internally by the framework. 
 * 
 */
public enum EventType
{
	LICENSE_ADDED,
	
	LICENSE_DELETED,
	
	LICENSE_ABOUT_TO_EXPIRE,

	LICENSE_EXPIRY,

	LICENSE_JUST_EXPIRED,
	
	VUD_CONSUMPTION,
	
	VUD_PEAK_CONSUMPTION,

	VUD_RELEASE,
	
	VUD_CYCLE_END,
	
	CONSUMABLE_CONSUMPTION,
	
	CONSUMABLE_RELEASE,

	TRACKER_CONSUMPTION,
	
	TRACKER_RELEASE,
	
	FLOATING_CHECKIN,
	
	FLOATING_CHECKOUT,
	
	FLOATING_RENEW,
	
	FLOATING_REVOKE, 
	
	COMMUTER_CHECKIN, 
	
	COMMUTER_CHECKOUT,
	
	COMMUTER_RENEW,
	
	REMOTE_COMMUTER_CHECKIN, 
	
	REMOTE_COMMUTER_CHECKOUT,

	IMPLICIT_FEATURE_EXPIRY,
	
	EXPLICIT_FEATURE_EXPIRY,
	
	/**
	 * EventQueueManager delivers this kind to the listener set carried in the event, not to
	 * listeners registered per type.
	 */
	FEATURE_CAPACITY_CHANGED,
	
	IMPLICIT_FEATURE_ACTIVATION,
	
	EXPLICIT_FEATURE_ACTIVATION,
	
	CUSTOM,
	
	INSUFFICIENT_CAPACITY,
	
	OVERAGE_EVENT, 
	
	USAGE_EVENT,
	
	REMOTE_COMMUTER_LICENSE_ADDED,
	
	PRODUCT_DETECTED,
	
	FEATURE_DETECTED,
	
	LOCK_DETECTED,
	
	AUTOPASS_INST_INIT,
	
	AUTOPASS_INST_EXIT,
	
	AUTOPASS_EXIT,
   
	VUH_CONSUMPTION,
	
	VUH_PEAK_CONSUMPTION,
	
	VUH_RELEASE,
	
	VUH_CYCLE_END;
}
