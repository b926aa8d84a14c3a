package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a license server description (host, port, status) is not valid.
 */
public class InvalidLicenseServer extends AutopassJException {

	/**
	 * Keep fixed so serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of InvalidLicenseServer with error code and custom error message.
	 */
	public InvalidLicenseServer(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
}
