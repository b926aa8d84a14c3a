package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Signals that a license could not be installed.
 */
public class LicenseInstallException extends AutopassJException {

	/**
	 * Fixed at 1L so serialized instances stay readable after recompiling; changing it breaks
	 * reading older ones.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseInstallException with error details.
	 */
	public LicenseInstallException(ErrorDetails argErrorDetails) {
		// The ErrorDetails is handed to the base class as is.
		super(argErrorDetails);
	}

	/**
	 * Constructor of LicenseInstallException with error code and custom error message.
	 */
	public LicenseInstallException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of LicenseInstallException only with custom error message.
	 */
	public LicenseInstallException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}
}
