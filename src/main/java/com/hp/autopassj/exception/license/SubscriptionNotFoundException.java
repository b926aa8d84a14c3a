package com.hp.autopassj.exception.license;

/**
 * Signals that a subscription was not found.
 */
public class SubscriptionNotFoundException extends SubscriptionStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SubscriptionNotFoundException with error code and custom error message.
	 */
	public SubscriptionNotFoundException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of SubscriptionStoreException, so subscription-store handlers catch
		// it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
