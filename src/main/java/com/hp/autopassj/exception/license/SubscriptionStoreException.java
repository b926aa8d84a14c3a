package com.hp.autopassj.exception.license;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Signals a failure of the subscription store.
 */
public class SubscriptionStoreException extends AutopassJException {

	/**
	 * This is separate from LicenseStoreException. Both extend AutopassJException, so a
	 * license-store catch misses subscription failures.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SubscriptionStoreException with error details.
	 */
	public SubscriptionStoreException(ErrorDetails argErrorDetails) {
		super(argErrorDetails);
	}

	/**
	 * Constructor of SubscriptionStoreException with error code and custom error message.
	 */
	public SubscriptionStoreException(final int argErrorCode, final String argCustomErrorMessage) {
		// Catching this covers the construct, not-found, validation and tenant-not-found
		// subclasses.
		super(argErrorCode, argCustomErrorMessage);
	}
}
