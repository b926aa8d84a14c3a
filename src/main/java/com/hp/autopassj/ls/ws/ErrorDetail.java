package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The error code is a primitive, so it reads 0 when absent, while both messages are required
 * strings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorDetail", propOrder = { "errorCode", "errorMessage", "customMessage" })
@XmlRootElement(name = "ErrorDetail")
public class ErrorDetail {

	// No element annotation, so it is optional in the schema and defaults to 0.
	protected int errorCode;

	@XmlElement(required = true)
	protected String errorMessage;
	
	@XmlElement(required = true)
	protected String customMessage;

	/**
	 * Gets the value of the errorCode property.
	 * 
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Sets the value of the errorCode property.
	 * 
	 */
	public void setErrorCode(int value) {
		this.errorCode = value;
	}

	/**
	 * Gets the value of the errorMessage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the value of the errorMessage property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setErrorMessage(String value) {
		this.errorMessage = value;
	}

	/**
	 * Gets the value of the customMessage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomMessage() {
		return customMessage;
	}

	/**
	 * Sets the value of the customMessage property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomMessage(String value) {
		this.customMessage = value;
	}

}
