package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a rule of the product definition could not be applied by the rule engine.
 */
public class RuleEngineException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of RuleEngineException with error code and custom error message.
	 */
	public RuleEngineException(final int argErrorCode, final String argCustomErrorMessage) {
		// Extends AutopassJException directly, so no narrower type in this package catches it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
