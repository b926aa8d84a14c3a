/*
 * Passes a code and custom message to AutopassJException, which builds the error details and logs
 * them at debug level.
 */
package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

public class VUHStoreElementValueException extends AutopassJException {
	
	private static final long serialVersionUID = -5741515782817798974L;

	public VUHStoreElementValueException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
}
