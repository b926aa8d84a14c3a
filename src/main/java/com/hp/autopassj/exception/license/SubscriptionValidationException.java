package com.hp.autopassj.exception.license;

/**
 * Signals that a subscription failed its validation.
 */
public class SubscriptionValidationException extends SubscriptionStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SubscriptionValidationException with error code and custom error message.
	 */
	public SubscriptionValidationException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of SubscriptionStoreException, so subscription-store handlers catch
		// it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
