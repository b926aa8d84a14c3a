package com.hp.autopassj.exception.license;

/**
 * Signals that a license data source could not be written.
 */
public class DataSourcePersistException extends LicenseStoreException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of DataSourcePersistException with error code and custom error message.
	 */
	public DataSourcePersistException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of LicenseStoreException, so store-level handlers catch it too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
