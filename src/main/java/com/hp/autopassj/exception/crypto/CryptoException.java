/*
 * Signals crypto-related failures as an AutopassJException subtype; each constructor passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.hp.autopassj.exception.crypto;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

public class CryptoException extends AutopassJException {
	private static final long serialVersionUID = 1L;

	public CryptoException(int errorCode, String msg) {
		super(errorCode, msg);
	}

	public CryptoException(String msg) {
		super(msg);
	}

	public CryptoException(ErrorDetails errorDetails) {
		super(errorDetails);
	}

	/**
	 * Delegates to the superclass, so the text matches AutopassJException's format.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
