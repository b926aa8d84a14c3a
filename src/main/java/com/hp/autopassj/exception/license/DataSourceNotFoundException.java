package com.hp.autopassj.exception.license;

/**
 * Signals that a license data source was not found.
 */
public class DataSourceNotFoundException extends LicenseStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of DataSourceNotFoundException with error code and custom error message.
	 */
	public DataSourceNotFoundException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of LicenseStoreException, so store-level handlers catch it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
