package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Access type NONE: only annotated fields are bound. The layout is the same as responseNamedUser,
 * except that the list element is namedUserDetailList.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "responseNamedUserDetail", propOrder = { "status", "selectedProductName", "featureID", "featureVersion",
		"namedUserDetailList", "errorDetail", "pagination" })
@XmlRootElement(name = "responseNamedUserDetail")
public class ResponseNamedUserDetail {

	// Status has no @XmlElement, so it is optional in the schema; it is bound through
	// @XmlSchemaType and written as a string.
	@XmlSchemaType(name = "string")
	protected Status status;
	@XmlElement(required = false)
	protected String selectedProductName;
	@XmlElement(required = false)
	protected String featureID;
	@XmlElement(required = false)
	protected String featureVersion;
	// Optional, so it may be null after unmarshalling; callers must check for null before reading
	// detail entries.
	@XmlElement(required = false)
	protected NamedUserDetailList namedUserDetailList;
	@XmlElement(required = false)
	protected ErrorDetail errorDetail;

	// The element name is "pagination"; it differs from the "pagenation" spelling used by the pool
	// request and response types.
	@XmlElement(required = false)
	protected Pagination pagination;

	/**
	 * Gets the value of the status property.
	 *
	 * @return possible object is
	 *         {@link Status }
	 *
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Status }
	 *
	 */
	public void setStatus(Status value) {
		this.status = value;
	}

	/**
	 * Gets the value of the selectedProductName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getSelectedProductName() {
		return selectedProductName;
	}

	/**
	 * Sets the value of the selectedProductName property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setSelectedProductName(String value) {
		this.selectedProductName = value;
	}

	/**
	 * Gets the value of the featureID property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getFeatureID() {
		return featureID;
	}

	/**
	 * Sets the value of the featureID property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setFeatureID(String value) {
		this.featureID = value;
	}

	/**
	 * Gets the value of the featureVersion property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getFeatureVersion() {
		return featureVersion;
	}

	/**
	 * Sets the value of the featureVersion property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setFeatureVersion(String value) {
		this.featureVersion = value;
	}

	/**
         * @return the namedUserDetailList
         */
        public NamedUserDetailList getNamedUserDetailList() {
            return namedUserDetailList;
        }

        /**
         * @param namedUserDetailList the namedUserDetailList to set
         */
        public void setNamedUserDetailList(NamedUserDetailList namedUserDetailList) {
            this.namedUserDetailList = namedUserDetailList;
        }

        /**
	 * Gets the value of the errorDetail property.
	 *
	 * @return possible object is
	 *         {@link ErrorDetail }
	 *
	 */
	public ErrorDetail getErrorDetail() {
		return errorDetail;
	}

	/**
	 * Sets the value of the errorDetail property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link ErrorDetail }
	 *
	 */
	public void setErrorDetail(ErrorDetail value) {
		this.errorDetail = value;
	}

	/**
	 * Gets the value of the pagination property.
	 *
	 * @return possible object is
	 *         {@link Pagination }
	 *
	 */
	public Pagination getPagination() {
		return pagination;
	}

	/**
	 * Sets the value of the pagination property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Pagination }
	 *
	 */
	public void setPagination(Pagination value) {
		this.pagination = value;
	}

}
