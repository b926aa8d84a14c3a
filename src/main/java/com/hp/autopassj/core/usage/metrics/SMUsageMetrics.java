/*
 * Mutable holder for twelve values describing one feature capacity change: two capacities, the
 * group, the event id, type and time, and feature and product details, each with a plain getter
 * and setter. The setters check nothing, so nulls, negatives and empty strings are stored as
 * given.
 */
package com.hp.autopassj.core.usage.metrics;

/**
 * Usage metric of one feature capacity change, as sent to the subscription manager.
 */
public class SMUsageMetrics {

	/**
	 * Until a setter runs, the three long fields and featureId read 0 and the eight String fields
	 * read null.
	 */
	private long actualCapacity;
	private String autopassGroup;
	private long currentCapacity;
	private String eventID;
	/**
	 * A plain long; nothing here converts or checks it, so its unit and origin are whatever the
	 * caller passes.
	 */
	private long eventTimeMillis;
	private String eventType;
	private int featureId;
	private String featureType;
	private String featureVersion;
	private String productCode;
	private String productDescription;
	private String productVersion;

	/**
	 * The pairs follow JavaBeans naming, so a bean-based mapper sees properties such as
	 * eventTimeMillis from getEventTimeMillis and featureId from getFeatureId.
	 */
	public long getActualCapacity() {
		return actualCapacity;
	}

	public void setActualCapacity(long argActualCapacity) {
		actualCapacity = argActualCapacity;
	}

	public String getAutopassGroup() {
		return autopassGroup;
	}

	public void setAutopassGroup(String argAutopassGroup) {
		autopassGroup = argAutopassGroup;
	}

	public long getCurrentCapacity() {
		return currentCapacity;
	}

	public void setCurrentCapacity(long argCurrentCapacity) {
		currentCapacity = argCurrentCapacity;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String argEventID) {
		eventID = argEventID;
	}

	public long getEventTimeMillis() {
		return eventTimeMillis;
	}

	public void setEventTimeMillis(long argEventTimeMillis) {
		eventTimeMillis = argEventTimeMillis;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String argEventType) {
		eventType = argEventType;
	}

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int argFeatureId) {
		featureId = argFeatureId;
	}

	public String getFeatureType() {
		return featureType;
	}

	public void setFeatureType(String argFeatureType) {
		featureType = argFeatureType;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String argFeatureVersion) {
		featureVersion = argFeatureVersion;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String argProductCode) {
		productCode = argProductCode;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String argProductDescription) {
		productDescription = argProductDescription;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String argProductVersion) {
		productVersion = argProductVersion;
	}
}
