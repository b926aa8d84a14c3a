package com.hp.autopassj.exception;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import unnamed.ProcessingException;

public class CryptoAutopassJException extends Exception
{
	
	private CryptoErrorDetails errorDetails = new CryptoErrorDetails();
	
	private static final long serialVersionUID = 1L;
	
	
	private static final String className;
	private static final CryptoLogger logger;

	static {
		String name = null;
		CryptoLogger log = null;
		try {
			name = CryptoAutopassJException.class.getName();
			log = CryptoLogger.getLogger(name);
		} catch (ProcessingException e) {
		}
		className = name;
		logger = log;
	}
	
	
	/**
	 * Gets the Crypto AutoPass/J error details associated with the exception.
	 * 
	 * @return CryptoErrorDetails
	 */
	
	public CryptoErrorDetails getAutopassJErrorDetails() {
		return errorDetails;
	}
	
	
	/**
	 * Creates a String representation of the error details associated with the exception
	 * to be used in error logs.
	 * 
	 * @return an unique string representation of an error, or null if it cannot be built
	 */
	 @Override
	 public String toString() {
      	  
         StringBuilder sb = null;
         try {
             sb = new StringBuilder(Result.replace("", 86));
            
           
            sb.append(errorDetails.getErrorCode());
            sb.append(Result.replace("", 33));
            sb.append(errorDetails.getErrorMessage());
            sb.append(Result.replace("", 2));
            sb.append(errorDetails.getCustomMessage());
            return sb.toString();
         } catch (ProcessingException e) {
            return null;
         }
    }
}
