package com.hp.autopassj.exception.core;

/**
 * Signals that the secret key store could not be written.
 */
public class SecretKeyWriteException extends SecretKeyException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SecretKeyWriteException with error code and custom error message.
	 */
	public SecretKeyWriteException(final int argErrorCode, final String argCustomErrorMessage) {
		// SecretKeyException handlers also catch this; put its own catch first to handle it
		// separately.
		super(argErrorCode, argCustomErrorMessage);
	}
}
