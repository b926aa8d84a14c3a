/*
 * Static factory for ErrorDetails. The three-argument form calls the two-argument one and then
 * adds the error message.
 */
package com.hp.autopassj.exception;

/**
 * Builds the error details of an AutoPass/J exception.
 */
public final class ExceptionUtility {

	private ExceptionUtility() {
	}

	/**
	 * The error message keeps its default empty string here.
	 */
	public static ErrorDetails getErrorDetails(int errorCode, String customMessage) {
		ErrorDetails details = new ErrorDetails();
		details.setErrorCode(errorCode);
		details.setCustomMessage(customMessage);
		return details;
	}

	public static ErrorDetails getErrorDetails(int errorCode, String errorMessage, String customMessage) {
		ErrorDetails details = getErrorDetails(errorCode, customMessage);
		details.setErrorMessage(errorMessage);
		return details;
	}
}
