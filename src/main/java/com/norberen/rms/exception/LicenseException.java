package com.norberen.rms.exception;

/**
 * Exception for the administration program's licence operations, carrying an error message and,
 * where the failing call gave one, its error code.
 */
public class LicenseException extends Exception {

	/** default serial version UID */
	private static final long serialVersionUID = 1L;
	/** error code this exception represents; 0 when none was given */
	private final int errorCode;

	public LicenseException(String message) {
		// No error code was given, so 0 is kept.
		this(0, message);
	}

	public LicenseException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		// Same text as getMessage.
		return getMessage();
	}
}
