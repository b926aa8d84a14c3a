package com.hp.autopassj.exception.secretkey;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals a failure of the secret key store.
 */
public class SecretKeyStoreException extends AutopassJException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of SecretKeyStoreException with error code and custom error message.
	 */
	public SecretKeyStoreException(final int argErrorCode, final String argCustomErrorMessage) {
		// Extends AutopassJException, not SecretKeyException, so SecretKeyException handlers do
		// not catch it.
		super(argErrorCode, argCustomErrorMessage);
	}
}
