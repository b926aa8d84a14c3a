/*
 * Binds a license record for XML: the license, feature and version identifiers, an optional list
 * of named-user entries and an optional error detail. With access type NONE only the annotated
 * fields are mapped, and they are written in the propOrder sequence. Each NamedUsers entry carries
 * its own value, previous value, creator, creation time and error detail.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "NamedUserLicense", propOrder = {
		"licenseID",
		"featureID",
		"featureVersion",
		"namedUsers",
		"errorDetail"
})
public class NamedUserLicense {

	// Marked required in the schema mapping, but the setter itself still accepts null.
	@XmlElement(required = true)
	protected String licenseID;
	@XmlElement(required = true)
	protected String featureID;
	@XmlElement(required = true)
	protected String featureVersion;
	@XmlElement(required = false)
	protected List<NamedUsers> namedUsers;
	@XmlElement(required = false)
	protected ErrorDetail errorDetail;

	public String getLicenseID() {
		return licenseID;
	}

	public void setLicenseID(String value) {
		this.licenseID = value;
	}

	public String getFeatureID() {
		return featureID;
	}

	public void setFeatureID(String value) {
		this.featureID = value;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String value) {
		this.featureVersion = value;
	}

	// Never returns null: an empty list is created and kept on first use, and entries are added
	// through the returned list.
	public List<NamedUsers> getNamedUsers() {
		if (namedUsers == null) {
			namedUsers = new ArrayList<NamedUsers>();
		}
		return this.namedUsers;
	}

	// Stores the given list itself rather than a copy, so later changes by the caller show here;
	// passing null makes the next getNamedUsers call start a fresh empty list.
	public void setNamedUsers(List<NamedUsers> value) {
		this.namedUsers = value;
	}

	public ErrorDetail getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(ErrorDetail value) {
		this.errorDetail = value;
	}

	// Anonymous type (empty name), so the nested entries get no named schema type of their own.
	@XmlAccessorType(XmlAccessType.NONE)
	@XmlType(name = "", propOrder = {
			"oldValue",
			"value",
			"createdBy",
			"createdDate",
			"errorDetail"
	})

	public static class NamedUsers {

		@XmlElement(required = false)
		protected String oldValue;
		@XmlElement(required = false)
		protected String value;
		@XmlElement(required = false)
		protected String createdBy;
		// Boxed Long, so it stays null when the element is absent.
		@XmlElement(required = false)
		protected Long createdDate;
		@XmlElement(required = false)
		protected ErrorDetail errorDetail;

		public String getOldValue() {
			return oldValue;
		}

		public void setOldValue(String value) {
			this.oldValue = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getCreatedBy() {
			return createdBy;
		}

		public void setCreatedBy(String value) {
			this.createdBy = value;
		}

		public Long getCreatedDate() {
			return createdDate;
		}

		public void setCreatedDate(Long value) {
			this.createdDate = value;
		}

		public ErrorDetail getErrorDetail() {
			return errorDetail;
		}

		public void setErrorDetail(ErrorDetail value) {
			this.errorDetail = value;
		}

	}

}
