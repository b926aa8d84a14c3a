package com.hp.autopassj.common.cf;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Raised when a request cannot be sent to, or no usable reply is read from, a license server.
 */
public class CommunicationException extends AutopassJException {

	/**
	 * A fixed serial version keeps serialized instances readable across builds with the same
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with a custom error message only.
	 * @param argCustomErrorMessage
	 */
	public CommunicationException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}

	/**
	 * Constructor with an error code and a custom error message.
	 * @param argErrorCode
	 * @param argCustomErrorMessage
	 */
	public CommunicationException(int argErrorCode, String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
}
