package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals an invalid or unsupported IP address, or that no network interface was found.
 */
public class IPAddressException extends AutopassJException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of IPAddressException with error code and custom error message.
	 */
	public IPAddressException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of IPAddressException only with custom error message.
	 */
	public IPAddressException(String argCustomErrorMessage) {
		// No error code is passed, so the code carried is whatever AutopassJException sets for
		// message-only construction.
		super(argCustomErrorMessage);
	}
}
