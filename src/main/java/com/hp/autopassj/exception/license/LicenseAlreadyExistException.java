package com.hp.autopassj.exception.license;

/**
 * Signals that a license already exists in the license store.
 */
public class LicenseAlreadyExistException extends LicenseStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseAlreadyExistException with error code and custom error message.
	 */
	public LicenseAlreadyExistException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of LicenseStoreException, so store-level handlers catch it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
