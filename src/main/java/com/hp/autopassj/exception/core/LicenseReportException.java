package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a license report could not be produced.
 */
public class LicenseReportException extends AutopassJException {

	/**
	 * Fixed at 1L so serialized instances stay compatible across recompiles; changing it breaks
	 * older ones.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseReportException with error code and custom error message.
	 */
	public LicenseReportException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
}
