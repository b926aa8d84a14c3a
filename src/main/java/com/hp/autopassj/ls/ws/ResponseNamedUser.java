package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "responseNamedUser", propOrder = { "status", "selectedProductName", "featureID", "featureVersion",
		"namedUserLicenseList", "errorDetail", "pagination" })
@XmlRootElement(name = "responseNamedUser")
public class ResponseNamedUser {

	// Status carries no @XmlElement, so it is optional in the schema; it is written as a string
	// value.
	@XmlSchemaType(name = "string")
	protected Status status;
	@XmlElement(required = false)
	protected String selectedProductName;
	@XmlElement(required = false)
	protected String featureID;
	@XmlElement(required = false)
	protected String featureVersion;
	// Every field except status is marked optional, so any of them may be null after
	// unmarshalling, and getters return null rather than an empty object.
	@XmlElement(required = false)
	protected NamedUserLicenseList namedUserLicenseList;
	@XmlElement(required = false)
	protected ErrorDetail errorDetail;

	// Uses Pagination, unlike the pool responses, which use Pagenation; the element name here is
	// "pagination".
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
         * @return the namedUserLicenseList
         */
        public NamedUserLicenseList getNamedUserLicenseList() {
            return namedUserLicenseList;
        }

        /**
         * @param namedUserLicenseList the namedUserLicenseList to set
         */
        public void setNamedUserLicenseList(NamedUserLicenseList namedUserLicenseList) {
            this.namedUserLicenseList = namedUserLicenseList;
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
