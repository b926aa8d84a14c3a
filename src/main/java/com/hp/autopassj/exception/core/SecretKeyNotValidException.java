package com.hp.autopassj.exception.core;

/**
 * Signals that a secret key or one of its fields is not valid.
 */
public class SecretKeyNotValidException extends SecretKeyException {

	/**
	 * Kept at 1L for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SecretKeyNotValidException with error code and custom error message.
	 */
	public SecretKeyNotValidException(final int argErrorCode, final String argCustomErrorMessage) {
		// SecretKeyException handlers also catch this, so a catch for this type must come before
		// theirs.
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of SecretKeyNotValidException only with custom error message.
	 */
	public SecretKeyNotValidException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}
}
