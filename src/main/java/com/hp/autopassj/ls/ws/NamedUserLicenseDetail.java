/*
 * Binds a detailed view of named-user licensing for XML: a License object, a count, an optional
 * named-user list and an optional error detail, written in propOrder sequence with only annotated
 * fields mapped. Its nested NamedUsers has the same fields as the one in NamedUserLicense but is a
 * separate class.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "NamedUserLicenseDetail", propOrder = {
		"license",
		"noOfNamedUsers",
		"namedUsers",
		"errorDetail"
})
public class NamedUserLicenseDetail {

	@XmlElement(required = true)
	protected License license;
	// A primitive int, so it is 0 when unset and has no absent state; nothing here keeps it equal
	// to the size of namedUsers.
	@XmlElement(required = false)
	protected int noOfNamedUsers;
	@XmlElement(required = false)
	protected List<NamedUsers> namedUsers;
	@XmlElement(required = false)
	protected ErrorDetail errorDetail;

	public License getLicense() {
		return license;
	}

	public void setLicense(License value) {
		this.license = value;
	}

	public int getNoOfNamedUsers() {
		return noOfNamedUsers;
	}

	public void setNoOfNamedUsers(int value) {
		this.noOfNamedUsers = value;
	}

	// Never returns null: an empty list is created on the first call and kept for later calls.
	public List<NamedUsers> getNamedUsers() {
		if (namedUsers == null) {
			namedUsers = new ArrayList<NamedUsers>();
		}
		return this.namedUsers;
	}

	// The given list is stored as is; a null here resets to a fresh empty list on the next get.
	public void setNamedUsers(List<NamedUsers> value) {
		this.namedUsers = value;
	}

	public ErrorDetail getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(ErrorDetail value) {
		this.errorDetail = value;
	}

	// Anonymous nested type; its elements are written in the order listed.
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
