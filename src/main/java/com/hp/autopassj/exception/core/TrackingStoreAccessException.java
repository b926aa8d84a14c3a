package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Signals that the tracking store could not be accessed.
 */
public class TrackingStoreAccessException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of TrackingStoreAccessException with error details.
	 */
	public TrackingStoreAccessException(ErrorDetails argErrorDetails) {
		// The ErrorDetails is passed up unchanged. This is one of three forms: details, code with
		// message, or message alone.
		super(argErrorDetails);
	}

	/**
	 * Constructor of TrackingStoreAccessException with error code and custom error message.
	 */
	public TrackingStoreAccessException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of TrackingStoreAccessException only with custom error message.
	 */
	public TrackingStoreAccessException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}
}
