package com.hp.autopassj.exception;

import com.hp.autopassj.services.logger.Logger;

/**
 * General super class for AutoPass/J exceptions.
 */
public class AutopassJException extends Exception {
	/** AutoPass/J error details. */
	private ErrorDetails m_autopassJErrorDetails = new ErrorDetails();
	
	private static final long serialVersionUID = 1L;
	
	private static final String ERROR_CODE = "\n Error  code    : ";
	private static final String ERROR_MESSAGE = "\n Error  message : ";
	private static final String CUSTOM_MESSAGE = "\n Custom message : ";

	private static final String CLASS = AutopassJException.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Constructor of AutoPass/J exception with error details.
	 * @param argErrorDetails
	 */
	public AutopassJException(ErrorDetails argErrorDetails) {
		super();
		m_autopassJErrorDetails = argErrorDetails;
		log();
	}
	
	/**
	 * Constructor of AutoPass/J exception with error code and custom error message
	 * @param argErrorCode
	 * @param argCustomErrorMessage
	 */
	public AutopassJException(int argErrorCode, String argCustomErrorMessage) {
		super();
		setErrorDetails(argErrorCode, argCustomErrorMessage);
		log();
	}
	
	/**
	 * Constructor of AutoPass/J exception with error code, error message and custom error message
	 * @param argErrorCode
	 * @param argErrorMessage
	 * @param argCustomErrorMessage
	 */
	public AutopassJException(int argErrorCode, String argErrorMessage, String argCustomErrorMessage) {
		super();
		setErrorDetails(argErrorCode, argErrorMessage, argCustomErrorMessage);
		log();
	}
	
	/**
	 * Constructor of AutoPass/J exception only with custom error message
	 * The dummy error code is used with the custom error message.
	 * @param argCustomErrorMessage
	 */
	public AutopassJException(String argCustomErrorMessage) {
		this(-591107, argCustomErrorMessage);
	}
	
	/**
	 * Gets the AutoPass/J error details associated with the exception.
	 * 
	 * @return ErrorDetails
	 */
	public ErrorDetails getAutopassJErrorDetails() {
		return m_autopassJErrorDetails;
	}

	/**
	 * Creates a String representation of the error details associated with the exception
	 * to be used in error logs.
	 * 
	 * @return an unique string representation of an error
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(ERROR_CODE);
		sb.append(m_autopassJErrorDetails.getErrorCode());
		sb.append(ERROR_MESSAGE);
		sb.append(m_autopassJErrorDetails.getErrorMessage());
		sb.append(CUSTOM_MESSAGE);
		sb.append(m_autopassJErrorDetails.getCustomMessage());
		return sb.toString();
	}
	
	/**
	 * Logs the exception details in the log file.
	 */
	private void log() {
		LOG.debug(this.getClass().getName(), "log", this);
	}
	
	/**
	 * This method sets the ErrorDetails object with ErrorCode and CustomErrorMessage.
	 * 
	 * @param argErrorCode Error code of the exception
	 * @param argCustomErrorMessage Custom Error message of the exception
	 */
    private void setErrorDetails(final int argErrorCode, final String argCustomErrorMessage) {

        m_autopassJErrorDetails = ExceptionUtility.getErrorDetails(
                argErrorCode, argCustomErrorMessage);
    }
    
	/**
	 * This method sets the ErrorDetails object with ErrorCode, ErrorMessage and CustomErrorMessage.
	 * 
	 * @param argErrorCode Error code of the exception
	 * @param argErrorMessage Error message of the exception
	 * @param argCustomErrorMessage Custom Error message of the exception
	 */
	private void setErrorDetails(final int argErrorCode, final String argErrorMessage, final String argCustomErrorMessage) {

        m_autopassJErrorDetails = ExceptionUtility.getErrorDetails(
                argErrorCode, argErrorMessage, argCustomErrorMessage);
    }
}
