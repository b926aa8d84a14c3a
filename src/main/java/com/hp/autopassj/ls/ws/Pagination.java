package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access every field is bound in the propOrder order. This type has no page count or
 * record range, unlike Pagenation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pagination", propOrder = {
		"deleted",
		"sortBy",
		"sortOrder",
		"pageNumber",
		"pageSize",
		"totalCount"
})
public class Pagination {

	// The default applies only to an empty element that is present. An absent element leaves the
	// field false.
	@XmlElement(defaultValue = "false")
	protected boolean deleted;
	protected String sortBy;
	protected String sortOrder;
	// Boxed so that an unset page number or page size stays null and is left out of the output.
	protected Integer pageNumber;
	protected Integer pageSize;
	// A Long, so totals larger than the int range are kept.
	protected Long totalCount;

	/**
	 * Gets the value of the deleted property.
	 *
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Sets the value of the deleted property.
	 *
	 */
	public void setDeleted(boolean value) {
		this.deleted = value;
	}

	/**
	 * Gets the value of the sortBy property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getSortBy() {
		return sortBy;
	}

	/**
	 * Sets the value of the sortBy property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setSortBy(String value) {
		this.sortBy = value;
	}

	/**
	 * Gets the value of the sortOrder property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getSortOrder() {
		return sortOrder;
	}

	/**
	 * Sets the value of the sortOrder property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setSortOrder(String value) {
		this.sortOrder = value;
	}

	/**
	 * Gets the value of the pageNumber property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *
	 */
	public Integer getPageNumber() {
		return pageNumber;
	}

	/**
	 * Sets the value of the pageNumber property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *
	 */
	public void setPageNumber(Integer value) {
		this.pageNumber = value;
	}

	/**
	 * Gets the value of the pageSize property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *
	 */
	public Integer getPageSize() {
		return pageSize;
	}

	/**
	 * Sets the value of the pageSize property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *
	 */
	public void setPageSize(Integer value) {
		this.pageSize = value;
	}

	/**
	 * Gets the value of the totalCount property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *
	 */
	public Long getTotalCount() {
		return totalCount;
	}

	/**
	 * Sets the value of the totalCount property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *
	 */
	public void setTotalCount(Long value) {
		this.totalCount = value;
	}

}
