package com.hp.autopassj.exception.core;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Exception class XXEDocTypeFoundException, signalling that a document type
 * declaration through which an XXE could be achieved was found.
 */
public class XXEDocTypeFoundException extends AutopassJException {

	/**
	 * Default serial version number.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor of XXEDocTypeFoundException with error details.
	 * @param argErrorDetails is ErrorDetails
	 */
	public XXEDocTypeFoundException(ErrorDetails argErrorDetails) {
		super(argErrorDetails);
	}
	
	/**
	 * Constructor of XXEDocTypeFoundException with error code and custom error message
	 * @param argErrorCode will be provided
	 * @param argCustomErrorMessage will be displayed.
	 */
	public XXEDocTypeFoundException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}

	/**
	 * Constructor of XXEDocTypeFoundException only with custom error message
	 * The dummy error code is used with the custom error message.
	 * @param argCustomErrorMessage
	 */
	public XXEDocTypeFoundException(String argCustomErrorMessage) {
		super(argCustomErrorMessage);
	}
	
}
