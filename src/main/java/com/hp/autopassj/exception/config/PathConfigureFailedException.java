package com.hp.autopassj.exception.config;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a path of the AutoPass/J configuration (configuration file, data directory, certificate) is missing or not usable.
 */
public class PathConfigureFailedException extends AutopassJException {

	/**
	 * Keep fixed: a different value stops instances serialized under this one from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of PathConfigureFailedException with error code and custom error message.
	 */
	public PathConfigureFailedException(final int argErrorCode, final String argCustomErrorMessage) {
		// Both values go unchanged to AutopassJException.
		super(argErrorCode, argCustomErrorMessage);
	}
}
