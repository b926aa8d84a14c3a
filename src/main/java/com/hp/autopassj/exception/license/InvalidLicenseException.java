package com.hp.autopassj.exception.license;

import com.hp.autopassj.exception.ErrorDetails;

/**
 * Signals that a license is not valid.
 */
public class InvalidLicenseException extends LicenseStoreException {

	/**
	 * Kept at 1L for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of InvalidLicenseException with error details.
	 */
	public InvalidLicenseException(ErrorDetails argErrorDetails) {
		// The ErrorDetails goes up through LicenseStoreException unchanged, so store-level
		// handlers catch it.
		super(argErrorDetails);
	}

	/**
	 * Constructor of InvalidLicenseException with error code and custom error message.
	 */
	public InvalidLicenseException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
}
