/*
 * Carries three pool capacity totals for XML; with FIELD access every field is bound and written
 * in propOrder sequence.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolFeatureCapacityInfo", propOrder = {
		"totalReservedCapacity",
		"totalAvailableCapacity",
		"totalUsedCapacity"
})
public class PoolFeatureCapacityInfo {

	// Boxed, so null when unset, and JAXB then omits the element instead of writing 0; reserved
	// capacity is a whole number, unlike the two Double totals below.
	protected Long totalReservedCapacity;

	// Double allows fractional amounts; nothing here ties it to the reserved or used totals.
	protected Double totalAvailableCapacity;

	// Also nullable; a value is stored as given, with no range check.
	protected Double totalUsedCapacity;

	/**
	 * @return the totalReservedCapacity
	 */
	public Long getTotalReservedCapacity() {
		return totalReservedCapacity;
	}

	/**
	 * @param totalReservedCapacity
	 *            the totalReservedCapacity to set
	 */
	public void setTotalReservedCapacity(Long totalReservedCapacity) {
		this.totalReservedCapacity = totalReservedCapacity;
	}

	/**
	 * @return the totalAvailableCapacity
	 */
	public Double getTotalAvailableCapacity() {
		return totalAvailableCapacity;
	}

	/**
	 * @param totalAvailableCapacity
	 *            the totalAvailableCapacity to set
	 */
	public void setTotalAvailableCapacity(Double totalAvailableCapacity) {
		this.totalAvailableCapacity = totalAvailableCapacity;
	}

	/**
	 * @return the totalUsedCapacity
	 */
	public Double getTotalUsedCapacity() {
		return totalUsedCapacity;
	}

	/**
	 * @param totalUsedCapacity
	 *            the totalUsedCapacity to set
	 */
	public void setTotalUsedCapacity(Double totalUsedCapacity) {
		this.totalUsedCapacity = totalUsedCapacity;
	}

}
