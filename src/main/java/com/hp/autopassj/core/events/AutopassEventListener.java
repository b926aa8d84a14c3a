package com.hp.autopassj.core.events;

/**
 * Receives the AutoPass events of the event types it was registered for through an
 * {@link EventListenerRegistrar}.
 */
public interface AutopassEventListener {

	/**
	 * Called on a thread of the event notification pool, once per event.
	 */
	public void notifyAutopassEvent(AutopassEvent argAnAutopassEvent);
}
