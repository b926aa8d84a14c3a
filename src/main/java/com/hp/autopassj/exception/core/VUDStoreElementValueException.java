package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a value of the VUD store is not valid.
 */
public class VUDStoreElementValueException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of VUDStoreElementValueException with error code and custom error message.
	 */
	public VUDStoreElementValueException(final int argErrorCode, final String argCustomErrorMessage) {
		// Extends AutopassJException directly; no store-specific parent catches it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
