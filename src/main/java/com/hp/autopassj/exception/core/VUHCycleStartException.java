/*
 * Subclass of AutopassJException that only forwards its arguments, so construction builds the
 * error details through ExceptionUtility and logs them at debug level, as the superclass does.
 */
package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

public class VUHCycleStartException extends AutopassJException {
	
	private static final long serialVersionUID = -4718811308617260165L;

	public VUHCycleStartException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
	
	public VUHCycleStartException(final int argErrorCode, final String argErrorMessage, final String argCustomErrorMessage) {
		super(argErrorCode, argErrorMessage, argCustomErrorMessage);
	}
}
