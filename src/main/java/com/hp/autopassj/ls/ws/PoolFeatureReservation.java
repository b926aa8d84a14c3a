package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolFeatureReservation", propOrder = {
		"poolName",
		"reservedCapacity",
		"allocatedCapacity",
		"usedCapacity",
		"availableCapacity",
		"restrict",
		"featureId",
		"featureVersion",
		"uniqueProductDefinitionKey",
		"parentName",
		"poolDescription",
		"poolCreatedTime"
})
@XmlRootElement(name = "PoolFeatureReservation")
public class PoolFeatureReservation {

	private String poolName;

	// The types are mixed: Integer reserved, Long allocated, Double used and available.
	// Comparisons between them need explicit widening, for example reservedCapacity.longValue().
	private Integer reservedCapacity;

	private Long allocatedCapacity;

	private Double usedCapacity;

	private Double availableCapacity;
	// A primitive int, so it is always written and reads as 0 when the element is absent.
	private int restrict;
	private String featureId;

	private String featureVersion;

	private String uniqueProductDefinitionKey;

	private String parentName;

	private String poolDescription;
	// A Long, unlike Pool.poolCreationTime, which is a String; its unit is not set here.
	private Long poolCreatedTime;

	/**
	 * @return the poolName
	 */
	public String getPoolName() {
		return poolName;
	}

	/**
	 * @param poolName
	 *            the poolName to set
	 */
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	/**
	 * @return the reservedCapacity
	 */
	public Integer getReservedCapacity() {
		return reservedCapacity;
	}

	/**
	 * @param reservedCapacity
	 *            the reservedCapacity to set
	 */
	public void setReservedCapacity(Integer reservedCapacity) {
		this.reservedCapacity = reservedCapacity;
	}

	/**
	 * @return the allocatedCapacity
	 */
	public Long getAllocatedCapacity() {
		return allocatedCapacity;
	}

	/**
	 * @param allocatedCapacity
	 *            the allocatedCapacity to set
	 */
	public void setAllocatedCapacity(Long allocatedCapacity) {
		this.allocatedCapacity = allocatedCapacity;
	}

	/**
	 * @return the usedCapacity
	 */
	public Double getUsedCapacity() {
		return usedCapacity;
	}

	/**
	 * @param usedCapacity
	 *            the usedCapacity to set
	 */
	public void setUsedCapacity(Double usedCapacity) {
		this.usedCapacity = usedCapacity;
	}

	/**
	 * @return the availableCapacity
	 */
	public Double getAvailableCapacity() {
		return availableCapacity;
	}

	/**
	 * @param availableCapacity
	 *            the availableCapacity to set
	 */
	public void setAvailableCapacity(Double availableCapacity) {
		this.availableCapacity = availableCapacity;
	}

	/**
	 * @return the restrict
	 */
	public int getRestrict() {
		return restrict;
	}

	/**
	 * @param restrict
	 *            the restrict to set
	 */
	public void setRestrict(int restrict) {
		this.restrict = restrict;
	}

	/**
	 * @return the featureId
	 */
	public String getFeatureId() {
		return featureId;
	}

	/**
	 * @param featureId
	 *            the featureId to set
	 */
	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	/**
	 * @return the featureVersion
	 */
	public String getFeatureVersion() {
		return featureVersion;
	}

	/**
	 * @param featureVersion
	 *            the featureVersion to set
	 */
	public void setFeatureVersion(String featureVersion) {
		this.featureVersion = featureVersion;
	}

	/**
	 * @return the uniqueProductDefinitionKey
	 */
	public String getUniqueProductDefinitionKey() {
		return uniqueProductDefinitionKey;
	}

	/**
	 * @param uniqueProductDefinitionKey
	 *            the uniqueProductDefinitionKey to set
	 */
	public void setUniqueProductDefinitionKey(String uniqueProductDefinitionKey) {
		this.uniqueProductDefinitionKey = uniqueProductDefinitionKey;
	}

	/**
	 * @return the parentName
	 */
	public String getParentName() {
		return parentName;
	}

	/**
	 * @param parentName
	 *            the parentName to set
	 */
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	/**
	 * @return the poolDescription
	 */
	public String getPoolDescription() {
		return poolDescription;
	}

	/**
	 * @param poolDescription
	 *            the poolDescription to set
	 */
	public void setPoolDescription(String poolDescription) {
		this.poolDescription = poolDescription;
	}

	/**
	 * @return the poolCreatedTime
	 */
	public Long getPoolCreatedTime() {
		return poolCreatedTime;
	}

	/**
	 * @param poolCreatedTime
	 *            the poolCreatedTime to set
	 */
	public void setPoolCreatedTime(Long poolCreatedTime) {
		this.poolCreatedTime = poolCreatedTime;
	}

}
