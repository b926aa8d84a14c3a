/*
 * Carries one usage record. The base event keeps the product, feature, feature type and lock
 * fields, and this class adds the used, available, requested and allowed-overage capacities and
 * the raw key text. The constructor checks the used and requested capacities before it assigns any
 * field, and all fields are final, so any event that exists holds non-negative values for those
 * two.
 */
package com.hp.autopassj.core.events;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.exception.AutopassJException;

/**
 * Event recording one use of a feature's capacity against a license.
 */
public class UsageEvent extends AbstractAutopassEvent {

	/**
	 * Message source for this package. It is read only when the constructor refuses a negative
	 * capacity.
	 */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(UsageEvent.class.getPackage());

	private final long usedCapacity;
	private final long availableCapacity;
	private final long requestedCapacity;
	private final long overageAllowedCapacity;
	private final String rawLicense;

	/**
	 * @throws AutopassJException when the used or requested capacity is negative
	 */
	public UsageEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final FEATURE_TYPE argFeatureType, final long argUsedCapacity,
			final long argAvailableCapacity, final long argRequestedCapacity, final long argOverageAllowedCapacity,
			final Lock argLock, final String argRawLicense) throws AutopassJException {
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, argFeatureType, argLock);
		// Only the used and requested capacities are checked, and zero is allowed. For example,
		// used 10 with requested -2 throws code 7040, with both values in the message, and no
		// event is returned.
		if (argUsedCapacity < 0 || argRequestedCapacity < 0) {
			throw new AutopassJException(7040, MESSAGES.getFormattedMessage("exception.usage.event.capacity.negative",
					argUsedCapacity, argRequestedCapacity));
		}
		usedCapacity = argUsedCapacity;
		// The available capacity and the allowed overage are not checked, so a negative value is
		// stored as it is.
		availableCapacity = argAvailableCapacity;
		requestedCapacity = argRequestedCapacity;
		overageAllowedCapacity = argOverageAllowedCapacity;
		rawLicense = argRawLicense;
	}

	public long getUsedCapacity() {
		return usedCapacity;
	}

	public long getAvailableCapacity() {
		return availableCapacity;
	}

	public long getRequestedCapacity() {
		return requestedCapacity;
	}

	public long getOverageAllowedCapacity() {
		return overageAllowedCapacity;
	}

	public String getRawLicense() {
		return rawLicense;
	}
}
