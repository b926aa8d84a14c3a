/*
 * Carries ErrorDetails as a checked exception and logs itself at info level as soon as it is
 * constructed. toString renders the code, the error message and the custom message on separate
 * labelled lines. The log entry puts the class name in front of that text.
 */
package com.hp.autopass.common.sm.exception;

import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;

/**
 * Exception Class for SMSDK
 *
 *
 */
public class SMException extends  Exception {

	public static final int DUMMY_ERROR = -591107;
    private ErrorDetails m_SMErrorDetails = new ErrorDetails();

	private static final long serialVersionUID = 1L;
	private static final String ERROR_CODE    = "\n Error  code    : ";
	private static final String ERROR_MESSAGE = "\n Error  message : ";
	private static final String CUSTOM_MESSAGE = "\n Custom message : "; 
	private static final String CLASS = SMException.class.getName(); 
	private static final Logger  LOG  = Logger.getLogger(CLASS);	
	
	
	/**
	 * Constructs SM Exception with the error details
	 * @param argErrorDetails
	 */
	public SMException(ErrorDetails argErrorDetails) 
	{
		m_SMErrorDetails = argErrorDetails;		
		// Logging runs in the constructor, so every SMException is logged once when it is created,
		// whether or not it is ever thrown or caught.
		this.log();
	}

	/**
	 * Error Details
	 * @return - SM Error Details
	 */
	public ErrorDetails  getSMErrorDetails()
	{		
		return m_SMErrorDetails; 
	}
	
	/* 
	 * Displays Error Details
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){		
		// Each label starts with a newline, so the rendered text begins with a line break.
		StringBuilder message =  new StringBuilder(ERROR_CODE);    			
    	message.append(m_SMErrorDetails.getErrorCode());
    	message. append(ERROR_MESSAGE);
    	message.append(m_SMErrorDetails.getErrorMessage());
    	message. append(CUSTOM_MESSAGE);
    	message.append(m_SMErrorDetails.getCustomMessage());    	    	
    	return message.toString();		
	}


	
	/**
 	 *  Logs Excepion Details 
 	 */   
	private void log(){
	    LOG.info("", this.getClass().getName() + ":" + this);	  
	}
}
