package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a value of the tracker store is not valid.
 */
public class TrackerStoreElementValueException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of TrackerStoreElementValueException with error code and custom error message.
	 */
	public TrackerStoreElementValueException(final int argErrorCode, final String argCustomErrorMessage) {
		// Extends AutopassJException directly, so no narrower type in this package catches it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
