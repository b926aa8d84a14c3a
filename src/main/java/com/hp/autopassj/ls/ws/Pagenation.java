package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds every non-static, non-transient field, private ones included, so the last
 * three fields are also written even though they are not protected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pagenation", propOrder = {
		"deleted",
		"sortBy",
		"sortOrder",
		"pageNumber",
		"pageSize",
		"totalCount",
		"noOfPages",
		"startRecordOfPage",
		"endRecordOfPage"
})
public class Pagenation {

	// The default value is used only when the element is present but empty. A missing element
	// leaves the primitive at false.
	@XmlElement(defaultValue = "false")
	protected boolean deleted;
	protected String sortBy;
	protected String sortOrder;
	// Boxed types allow null, meaning not given. The code does not check whether paging starts at
	// 0 or 1.
	protected Integer pageNumber;
	protected Integer pageSize;
	protected Long totalCount;
	// The page count, start record and end record are stored as given and are not derived from
	// totalCount and pageSize here. For example, 45 records with a page size of 10 would need 5
	// set by the caller.
	private Integer noOfPages;
	// Primitive longs are written as 0 when never set, so 0 cannot be told apart from a missing
	// value.
	private long startRecordOfPage;
	private long endRecordOfPage;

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

	/**
	 * @return the noOfPages
	 */
	public Integer getNoOfPages() {
		return noOfPages;
	}

	/**
	 * @param noOfPages
	 *            the noOfPages to set
	 */
	public void setNoOfPages(Integer noOfPages) {
		this.noOfPages = noOfPages;
	}

	/**
	 * @return the startRecordOfPage
	 */
	public long getStartRecordOfPage() {
		return startRecordOfPage;
	}

	/**
	 * @param startRecordOfPage
	 *            the startRecordOfPage to set
	 */
	public void setStartRecordOfPage(long startRecordOfPage) {
		this.startRecordOfPage = startRecordOfPage;
	}

	/**
	 * @return the endRecordOfPage
	 */
	public long getEndRecordOfPage() {
		return endRecordOfPage;
	}

	/**
	 * @param endRecordOfPage
	 *            the endRecordOfPage to set
	 */
	public void setEndRecordOfPage(long endRecordOfPage) {
		this.endRecordOfPage = endRecordOfPage;
	}

}
