package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that a remote commuter license file is corrupted or cannot be processed.
 */
public class RemoteCommuterException extends AutopassJException {

	/**
	 * Kept at 1L so serialized instances survive recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of RemoteCommuterException with error code and custom error message.
	 */
	public RemoteCommuterException(final int argErrorCode, final String argCustomErrorMessage) {
		// Extends AutopassJException directly, so no narrower type in this package catches it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
