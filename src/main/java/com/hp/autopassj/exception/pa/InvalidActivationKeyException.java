package com.hp.autopassj.exception.pa;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a product activation key is not valid.
 */
public class InvalidActivationKeyException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of InvalidActivationKeyException with error code and custom error message.
	 */
	public InvalidActivationKeyException(final int argErrorCode, final String argCustomErrorMessage) {
		// Extends AutopassJException directly; no narrower parent catches it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
