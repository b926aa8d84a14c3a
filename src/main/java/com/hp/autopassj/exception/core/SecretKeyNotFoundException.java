package com.hp.autopassj.exception.core;

/**
 * Signals that no secret key was found.
 */
public class SecretKeyNotFoundException extends SecretKeyException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SecretKeyNotFoundException with error code and custom error message.
	 */
	public SecretKeyNotFoundException(final int argErrorCode, final String argCustomErrorMessage) {
		// SecretKeyException handlers also catch this; put its own catch first to tell it apart.
		super(argErrorCode, argCustomErrorMessage);
	}
}
