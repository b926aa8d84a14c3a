package com.hp.autopassj.core.events;

import com.hp.autopassj.core.AutopassJ;

/**
 * Event about the life cycle of AutoPass: an AutopassJ instance initialized or exited, or AutoPass
 * exiting.
 */
public class LifeCycleEvent extends AbstractAutopassEvent {

	private final AutopassJ autopassJ;

	/**
	 * @param argAutopassJ the instance concerned; null for AUTOPASS_EXIT
	 */
	public LifeCycleEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final AutopassJ argAutopassJ) {
		// A life-cycle event is not about a feature: feature id is 0, and version, type and lock
		// are null.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, 0, null, null, null);
		autopassJ = argAutopassJ;
	}

	public AutopassJ getAutopassJ() {
		return autopassJ;
	}
}
