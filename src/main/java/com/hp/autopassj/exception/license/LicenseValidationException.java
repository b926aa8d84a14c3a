package com.hp.autopassj.exception.license;

/**
 * Signals that a license failed its validation.
 */
public class LicenseValidationException extends LicenseStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseValidationException with error code and custom error message.
	 */
	public LicenseValidationException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of LicenseStoreException, so store-level handlers catch it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
