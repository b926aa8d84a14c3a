/*
 * Carries one overage record. The base event keeps the product, feature, feature type and lock
 * fields, and this class adds how much capacity went past the licence, the capacity used, the
 * allowed overage and the raw key text. The constructor checks the two capacities before it stores
 * anything, and every field is final, so any event that exists holds a non-negative overage and
 * used capacity.
 */
package com.hp.autopassj.core.events;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.exception.AutopassJException;

/**
 * Event recording a use of a feature beyond its licensed capacity, within the allowed overage.
 */
public class OverageEvent extends AbstractAutopassEvent {

	/**
	 * Message source for this package, used only to build the text of the negative-capacity
	 * exception.
	 */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(OverageEvent.class.getPackage());

	private final long overageCapacity;
	private final long usedCapacity;
	private final long overageAllowedCapacity;
	private final String rawLicense;

	/**
	 * @throws AutopassJException when the overage or used capacity is negative
	 */
	public OverageEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final long argOverageCapacity,
			final long argUsedCapacity, final long argOverageAllowedCapacity, final Lock argLock,
			final String argRawLicense) throws AutopassJException {
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		// Zero passes the check and only values below zero are refused. For example, overage 5
		// with used -1 throws code 7041, and both numbers are put into the message. The object is
		// then never returned, even though super has already set the base fields.
		if (argOverageCapacity < 0 || argUsedCapacity < 0) {
			throw new AutopassJException(7041, MESSAGES.getFormattedMessage("exception.overage.event.capacity.negative",
					argOverageCapacity, argUsedCapacity));
		}
		overageCapacity = argOverageCapacity;
		usedCapacity = argUsedCapacity;
		// The allowed overage and the raw key are stored as given. Neither one is checked, so a
		// negative number or a null key is kept.
		overageAllowedCapacity = argOverageAllowedCapacity;
		rawLicense = argRawLicense;
	}

	public long getOverageCapacity() {
		return overageCapacity;
	}

	public long getUsedCapacity() {
		return usedCapacity;
	}

	public long getOverageAllowedCapacity() {
		return overageAllowedCapacity;
	}

	public String getRawLicense() {
		return rawLicense;
	}
}
