package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals a failure while recording the usage of a feature.
 */
public class FeatureUsageException extends AutopassJException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of FeatureUsageException with error code and custom error message.
	 */
	public FeatureUsageException(final int argErrorCode, final String argCustomErrorMessage) {
		// Code and message go unchanged to AutopassJException; no other state is kept here.
		super(argErrorCode, argCustomErrorMessage);
	}
}
