package com.hp.autopassj.exception.license;

/**
 * Signals that a tenant was not found in the subscription store.
 */
public class TenantNotFoundException extends SubscriptionStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of TenantNotFoundException with error code and custom error message.
	 */
	public TenantNotFoundException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subscription-store failure, not a license-store one, so LicenseStoreException
		// handlers miss it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
