package com.hp.autopassj.persistence.sync.facilitator;

import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Event listener registered while the usage persistence is still being configured in the
 * background: it keeps the events it receives until the persistence listener is set, then hands
 * them and every later event to that listener, in the order received.
 */
public class SychronizePersistenceListener implements AutopassEventListener {

	private final List<AutopassEvent> pendingEvents = new ArrayList<AutopassEvent>();
	private AutopassEventListener persistenceListener = null;

	@Override
	public synchronized void notifyAutopassEvent(AutopassEvent argAnAutopassEvent) {
		// Both methods hold this object's lock, so an event that arrives while kept events are
		// replayed waits and is delivered after them, in order.
		if (persistenceListener == null) {
			pendingEvents.add(argAnAutopassEvent);
		} else {
			persistenceListener.notifyAutopassEvent(argAnAutopassEvent);
		}
	}

	/**
	 * Sets the listener that persists the events and hands it the events kept so far.
	 */
	public synchronized void setPersistenceListener(AutopassEventListener argPersistenceListener) {
		persistenceListener = argPersistenceListener;
		// Setting null keeps buffering: kept events stay until a non-null listener is set, and
		// later events are kept again.
		if (persistenceListener != null) {
			for (AutopassEvent event : pendingEvents) {
				persistenceListener.notifyAutopassEvent(event);
			}
			pendingEvents.clear();
		}
	}

}
