/*
 * Binds the subscription manager's error body with JAXB field access, so the fields themselves map
 * to the errorCode, message and customMessage elements, in that order, under the root
 * errorResponse; the accessors only copy values.
 */
package com.hp.autopass.common.sm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Error body that the subscription manager sends with a response code other than 200.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "errorResponse", propOrder = { "errorCode", "message", "customMessage" })
@XmlRootElement(name = "errorResponse")
public class ErrorResponse {

	// A primitive, so a body without this element reads as 0.
	protected long errorCode;
	protected String message;
	protected String customMessage;

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long argErrorCode) {
		errorCode = argErrorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String argMessage) {
		message = argMessage;
	}

	public String getCustomMessage() {
		return customMessage;
	}

	public void setCustomMessage(String argCustomMessage) {
		customMessage = argCustomMessage;
	}
}
