package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that an overage event cannot be recorded, e.g. for insufficient capacity.
 */
public class OverageUsageException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of OverageUsageException with error code and custom error message.
	 */
	public OverageUsageException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is the only constructor, so every throw supplies a code and a message.
		super(argErrorCode, argCustomErrorMessage);
	}
}
