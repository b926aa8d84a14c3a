package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a license could not be enforced (checked out, checked in or validated).
 */
public class LicenseEnforceException extends AutopassJException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of LicenseEnforceException with error code and custom error message.
	 */
	public LicenseEnforceException(final int argErrorCode, final String argCustomErrorMessage) {
		// Code and message go unchanged to AutopassJException; this class adds only its type.
		super(argErrorCode, argCustomErrorMessage);
	}
}
