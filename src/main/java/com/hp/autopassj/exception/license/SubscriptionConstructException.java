package com.hp.autopassj.exception.license;

/**
 * Signals that a subscription could not be built from its data source.
 */
public class SubscriptionConstructException extends SubscriptionStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SubscriptionConstructException with error code and custom error message.
	 */
	public SubscriptionConstructException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of SubscriptionStoreException, so subscription-store handlers catch
		// it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
