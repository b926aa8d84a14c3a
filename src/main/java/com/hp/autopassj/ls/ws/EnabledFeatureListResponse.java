package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type bound directly to the root element; the four children are written in propOrder
 * sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "feature", "status", "httpStatusCode",
		"errorDetail" })
@XmlRootElement(name = "EnabledFeatureListResponse")
public class EnabledFeatureListResponse {

	// Required but may be empty; the getter never returns null.
	@XmlElement(required = true)
	protected List<EnabledFeatureDetail> feature;

	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected Status status;

	// The field initializer gives 200 to objects built in code, and defaultValue covers an element
	// that is present but empty.
	@XmlElement(defaultValue = "200")
	protected int httpStatusCode = 200;

	// Required by the schema even on success, so callers set it alongside the status.
	@XmlElement(required = true)
	protected ErrorDetail errorDetail;

	/**
	 * Gets the value of the feature property.
	 * 
	 * @return {@link List }
	 */
	public List<EnabledFeatureDetail> getFeature() {
		if (feature == null) {
			feature = new ArrayList<EnabledFeatureDetail>();
		}
		return this.feature;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return possible object is {@link Status }
	 * 
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *            allowed object is {@link Status }
	 * 
	 */
	public void setStatus(Status value) {
		this.status = value;
	}

	/**
	 * Gets the value of the httpStatusCode property.
	 * 
	 */
	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	/**
	 * Sets the value of the httpStatusCode property.
	 * 
	 */
	public void setHttpStatusCode(int value) {
		this.httpStatusCode = value;
	}

	/**
	 * Gets the value of the errorDetail property.
	 * 
	 * @return possible object is {@link ErrorDetail }
	 * 
	 */
	public ErrorDetail getErrorDetail() {
		return errorDetail;
	}

	/**
	 * Sets the value of the errorDetail property.
	 * 
	 * @param value
	 *            allowed object is {@link ErrorDetail }
	 * 
	 */
	public void setErrorDetail(ErrorDetail value) {
		this.errorDetail = value;
	}

}
