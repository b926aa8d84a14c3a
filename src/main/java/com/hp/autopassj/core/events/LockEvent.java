package com.hp.autopassj.core.events;

import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.license.Lock;

/**
 * Event raised when an AutopassJ instance is asked to work with a lock (LOCK_DETECTED).
 */
public class LockEvent extends AbstractAutopassEvent {

	private final AutopassJ autopassJ;

	public LockEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final AutopassJ argAutopassJ,
			final Lock argLock) {
		// Feature id is 0 and feature version and type are null. Only the instance and the lock
		// say what the event is about.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, 0, null, null, argLock);
		autopassJ = argAutopassJ;
	}

	public AutopassJ getAutopassJ() {
		return autopassJ;
	}
}
