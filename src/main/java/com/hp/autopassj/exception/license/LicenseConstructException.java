package com.hp.autopassj.exception.license;

/**
 * Signals that a license could not be built from its data source.
 */
public class LicenseConstructException extends LicenseStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseConstructException with error code and custom error message.
	 */
	public LicenseConstructException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of LicenseStoreException, so store-level handlers catch it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
