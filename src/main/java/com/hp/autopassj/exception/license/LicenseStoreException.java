package com.hp.autopassj.exception.license;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Signals a failure of the license store.
 */
public class LicenseStoreException extends AutopassJException {

	/**
	 * Kept at 1L. Serialized subclass instances also record this class, so changing it breaks them
	 * too.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseStoreException with error details.
	 */
	public LicenseStoreException(ErrorDetails argErrorDetails) {
		super(argErrorDetails);
	}

	/**
	 * Constructor of LicenseStoreException with error code and custom error message.
	 */
	public LicenseStoreException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is the parent of the not-found, already-exist, construct, validation,
		// invalid-license and data-source exceptions.
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of LicenseStoreException only with custom error message.
	 */
	public LicenseStoreException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}
}
