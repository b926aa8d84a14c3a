package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * General super class for failures about the secret key of a product.
 */
public class SecretKeyException extends AutopassJException {

	/**
	 * Kept at 1L for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SecretKeyException with error code and custom error message.
	 */
	public SecretKeyException(final int argErrorCode, final String argCustomErrorMessage) {
		// Catching this type also catches the not-found, not-valid, read and write subclasses.
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of SecretKeyException only with custom error message.
	 */
	public SecretKeyException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}
}
