package com.hp.autopassj.exception.core;

/**
 * Signals that the secret key store could not be read.
 */
public class SecretKeyReadException extends SecretKeyException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SecretKeyReadException with error code and custom error message.
	 */
	public SecretKeyReadException(final int argErrorCode, final String argCustomErrorMessage) {
		// SecretKeyException handlers also catch this; put its own catch first to tell it apart.
		super(argErrorCode, argCustomErrorMessage);
	}
}
