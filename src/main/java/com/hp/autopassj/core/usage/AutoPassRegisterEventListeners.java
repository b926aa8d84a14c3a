/*
 * Receives AutoPass events and forwards each one to the matching persist method of a shared
 * AutoPassUsagePersistence, chosen by the event's type. The constructor stores the persistence
 * object in a static field, so the object passed to the most recent constructor call serves every
 * instance. notifyAutopassEvent switches on getEventType, casts the event to the subclass that the
 * type implies, and hands it over. Types not listed reach the default branch and are dropped
 * without any call.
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

/**
 * Registers listener events. Notifies the listener events triggered.
 */

public class AutoPassRegisterEventListeners implements AutopassEventListener {

	/**
	 * Static, so it is shared by all instances of this class; assigning it in one constructor also
	 * changes where events from every earlier instance go.
	 */
	private static AutoPassUsagePersistence api = null;

	/**
	 * Instantiates a new auto pass register event listeners.
	 *
	 * @param autoPassUsagePersistenceLocal the auto pass usage persistence local
	 */
	public AutoPassRegisterEventListeners(AutoPassUsagePersistence autoPassUsagePersistenceLocal) {
		// Overwrites the shared field for every instance; a null argument here makes any later
		// persist call in notifyAutopassEvent fail with a NullPointerException.
		api = autoPassUsagePersistenceLocal;
	}

	  /* (non-Javadoc)
  	 * @see com.hp.autopassj.core.events.AutopassEventListener#notifyAutopassEvent(com.hp.autopassj.core.events.AutopassEvent)
  	 */
  	@Override
	  public void notifyAutopassEvent(AutopassEvent argAnAutopassEvent)
	  {
	    // The event type must agree with the event's runtime class. For example, an event
	    // reporting FLOATING_CHECKOUT that is not a FloatingEvent raises ClassCastException at the
	    // cast below, and a null event or a null type makes this switch throw
	    // NullPointerException.
	    switch(argAnAutopassEvent.getEventType())
	    {
	    // All five license types take the same path: cast to LicenseEvent and pass to
	    // persistLicenseEvent. Only the event object is passed on, not the type chosen here.
	    case LICENSE_ADDED:
	      LicenseEvent licEvent = (LicenseEvent)argAnAutopassEvent;
	      api.persistLicenseEvent(licEvent);
	      break;
	    case LICENSE_DELETED:
	    	 licEvent = (LicenseEvent)argAnAutopassEvent;
	         api.persistLicenseEvent(licEvent);
	      break;
	    case LICENSE_ABOUT_TO_EXPIRE:
	    	licEvent = (LicenseEvent)argAnAutopassEvent;
	        api.persistLicenseEvent(licEvent);
	      break;
	    case LICENSE_JUST_EXPIRED:
	    	 licEvent = (LicenseEvent)argAnAutopassEvent;
	         api.persistLicenseEvent(licEvent);
	      break;
	    
	    case LICENSE_EXPIRY:
	    	licEvent = (LicenseEvent)argAnAutopassEvent;
	        api.persistLicenseEvent(licEvent);
	      break;
	    
	    // Floating, commuter and remote commuter types, including REMOTE_COMMUTER_LICENSE_ADDED,
	    // all go to persistFloatingEvent as a FloatingEvent.
	    case FLOATING_CHECKOUT :
	      FloatingEvent floatingEvent = (FloatingEvent)argAnAutopassEvent;
	      api.persistFloatingEvent(floatingEvent);
	      break;
	    case FLOATING_CHECKIN:
	    	floatingEvent = (FloatingEvent)argAnAutopassEvent;
	    	api.persistFloatingEvent(floatingEvent);
	      break;
	    case FLOATING_RENEW :
	    	floatingEvent = (FloatingEvent)argAnAutopassEvent;
	    	api.persistFloatingEvent(floatingEvent);
	      break;
	    case FLOATING_REVOKE:
	    	floatingEvent = (FloatingEvent)argAnAutopassEvent;
	    	 api.persistFloatingEvent(floatingEvent);
	      break;
	    
	    case COMMUTER_CHECKOUT :
	    	floatingEvent = (FloatingEvent)argAnAutopassEvent;
	    	api.persistFloatingEvent(floatingEvent);
	      break;
	    case COMMUTER_CHECKIN:
	    	 floatingEvent = (FloatingEvent)argAnAutopassEvent;
		     api.persistFloatingEvent(floatingEvent);
	      break;
	    case COMMUTER_RENEW :
	    	floatingEvent = (FloatingEvent)argAnAutopassEvent;
	    	api.persistFloatingEvent(floatingEvent);
	      break;
	   
	    case REMOTE_COMMUTER_CHECKOUT :
	    	floatingEvent = (FloatingEvent)argAnAutopassEvent;
	    	api.persistFloatingEvent(floatingEvent);
	      break;
	     case REMOTE_COMMUTER_LICENSE_ADDED:
	    	 floatingEvent = (FloatingEvent)argAnAutopassEvent;
		      api.persistFloatingEvent(floatingEvent);
		      break;
	    case REMOTE_COMMUTER_CHECKIN:
	    	 floatingEvent = (FloatingEvent)argAnAutopassEvent;
		     api.persistFloatingEvent(floatingEvent);
    	 break;
	    // Consumable, VUD, VUH and tracker types all go through persistConsumableEvent. These
	    // cover consumption and release, plus cycle end and peak for VUD and VUH.
	    case  CONSUMABLE_CONSUMPTION :
	      ConsumableEvent conEvent = (ConsumableEvent)argAnAutopassEvent;
	      api.persistConsumableEvent(conEvent);
	      break;
	    case CONSUMABLE_RELEASE:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		     api.persistConsumableEvent(conEvent);
	      break;
	    case VUD_CONSUMPTION:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
	      api.persistConsumableEvent(conEvent);
	      break;
	    case VUD_RELEASE:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		     api.persistConsumableEvent(conEvent);
	      break;
	    case VUD_CYCLE_END:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		     api.persistConsumableEvent(conEvent);
	      break;
	    case VUD_PEAK_CONSUMPTION:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		        api.persistConsumableEvent(conEvent);
	      break;
	    case VUH_CONSUMPTION:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		        api.persistConsumableEvent(conEvent);
	      break;
	    case VUH_RELEASE:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		        api.persistConsumableEvent(conEvent);
	      break;
	    case VUH_CYCLE_END:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		        api.persistConsumableEvent(conEvent);
	      break;
	    case VUH_PEAK_CONSUMPTION:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		        api.persistConsumableEvent(conEvent);
	      break;
	    case TRACKER_CONSUMPTION:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
		        api.persistConsumableEvent(conEvent);
	      break;
	    case TRACKER_RELEASE:
	    	 conEvent = (ConsumableEvent)argAnAutopassEvent;
	    	 api.persistConsumableEvent(conEvent);
	      break;
	    
	     case CUSTOM:
	    	 CustomEvent customEvent = (CustomEvent)argAnAutopassEvent;
		      api.persistCustomEvent(customEvent);
		      break;
		 // Explicit and implicit activations share persistFeatureActivationEvent, and both expiry
		 // kinds share persistFeatureExpiryEvent; the separate local variable names make no
		 // difference to what is persisted.
		 case EXPLICIT_FEATURE_ACTIVATION:
			 FeatureActivationEvent  argFeatureActivationEvent = (FeatureActivationEvent)argAnAutopassEvent;
			 api.persistFeatureActivationEvent(argFeatureActivationEvent);
			 break;
		 case IMPLICIT_FEATURE_ACTIVATION:
			 FeatureActivationEvent argFeatureActivationEventImplicit = (FeatureActivationEvent)argAnAutopassEvent;
			 api.persistFeatureActivationEvent(argFeatureActivationEventImplicit);
			 break;
		 case IMPLICIT_FEATURE_EXPIRY:
			 FeatureExpiryEvent argFeatureExpiryEventImplicit = (FeatureExpiryEvent)argAnAutopassEvent;
			 api.persistFeatureExpiryEvent(argFeatureExpiryEventImplicit);
			 break;
		 case EXPLICIT_FEATURE_EXPIRY:
			 FeatureExpiryEvent argFeatureExpiryEvent = (FeatureExpiryEvent)argAnAutopassEvent;
			 api.persistFeatureExpiryEvent(argFeatureExpiryEvent);
			 break;
		 case FEATURE_CAPACITY_CHANGED:
			 FeatureCapacityChangedEvent argFeatureCapacityChangedEvent = (FeatureCapacityChangedEvent)argAnAutopassEvent;
			 api.persistFeatureCapacityChangedEvent(argFeatureCapacityChangedEvent); 
			 break;
		 case INSUFFICIENT_CAPACITY:
			 InsufficientCapacityEvent argInsufficientCapacityEvent = (InsufficientCapacityEvent)argAnAutopassEvent;
			 api.persistInsufficientCapacityEvent(argInsufficientCapacityEvent);
			 break;
		// Any other type is ignored: nothing is persisted and no error is raised, so a new event
		// type needs its own case here to be recorded.
		default:
			break;
	    }
	  }
}
