/*
 * Holds one crypto error's code and messages, starting at DEFAULT_ERROR with empty strings;
 * CryptoAutopassJException reads the three getters to build its error text.
 */
package com.hp.autopassj.exception;

import java.util.ArrayList;
import java.util.List;

public class CryptoErrorDetails {
	
   private int errorCode = CryptoExceptionConstants.DEFAULT_ERROR;
   
   private String errorMessage = "";
   
   private String customMessage = "";
   
   private String description = "";
   
   private List extraDetails = new ArrayList();
   
   public int getErrorCode() {
	   return errorCode;
	}
   
   public String getErrorMessage(){
	   return errorMessage;
   }
   
   public String getCustomMessage(){
	   return customMessage;
   }
}
