package com.hp.autopassj.exception.license;

/**
 * Signals that a license was not found in the license store.
 */
public class LicenseNotFoundException extends LicenseStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseNotFoundException with error code and custom error message.
	 */
	public LicenseNotFoundException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of LicenseStoreException, so store-level handlers catch it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
