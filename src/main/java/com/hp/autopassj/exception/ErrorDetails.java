/*
 * Plain holder that ExceptionUtility fills. Each field starts with a default, so a message that is
 * never set reads as an empty string, not null.
 */
package com.hp.autopassj.exception;

/**
 * The error code, error message and custom message that an AutoPass/J exception carries.
 */
public class ErrorDetails {

	/**
	 * Keeps this default code unless setErrorCode is called.
	 */
	private int errorCode = CryptoExceptionConstants.DEFAULT_ERROR;

	private String errorMessage = "";

	private String customMessage = "";

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getCustomMessage() {
		return customMessage;
	}

	public void setCustomMessage(String customMessage) {
		this.customMessage = customMessage;
	}
}
