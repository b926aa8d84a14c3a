/*
 * A JAXB-bound section holding one group's settings: the group id is an attribute, and the other
 * five values are child elements written in propOrder sequence. The fields are object types, so an
 * absent element stays null. XMLProductConfigurationManager relies on that to tell "not given"
 * from a value and to fall back to defaults. The nested list class gathers the repeated threshold
 * entries under one FeatureCapacityEventParameterList element.
 */
package com.hp.autopassj.core.config.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The product configuration of one AutoPassJ group: the usage persistence class, the licence pre and
 * post expiry notification times (minutes), the events to persist and the feature capacity change
 * thresholds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductConfiguration", propOrder = { "externalUsageImpl", "licensePreExpiryNotificationTime",
		"licensePostExpiryNotificationTime", "events", "featureCapacityEventParameterList" })
public class ProductConfiguration {

	// This is the key that XMLProductConfigurationManager matches without case; on every store it
	// overwrites this value with its own group name.
	@XmlAttribute(name = "autopassGroupID", required = true)
	protected String autopassGroupID;

	@XmlElement(name = "ExternalUsageImpl")
	protected String externalUsageImpl;

	// Long rather than long, so a missing element reads as null instead of 0 and a default can
	// apply.
	@XmlElement(name = "LicensePreExpiryNotificationTime")
	protected Long licensePreExpiryNotificationTime;

	@XmlElement(name = "LicensePostExpiryNotificationTime")
	protected Long licensePostExpiryNotificationTime;

	// Neither this field nor the threshold list is created lazily, unlike the lists inside them,
	// so their getters return null when the element is absent.
	@XmlElement(name = "Events")
	protected Events events;

	@XmlElement(name = "FeatureCapacityEventParameterList")
	protected FeatureCapacityEventParameterList featureCapacityEventParameterList;

	public String getAutopassGroupID() {
		return autopassGroupID;
	}

	public void setAutopassGroupID(String value) {
		this.autopassGroupID = value;
	}

	public String getExternalUsageImpl() {
		return externalUsageImpl;
	}

	public void setExternalUsageImpl(String value) {
		this.externalUsageImpl = value;
	}

	public Long getLicensePreExpiryNotificationTime() {
		return licensePreExpiryNotificationTime;
	}

	public void setLicensePreExpiryNotificationTime(Long value) {
		this.licensePreExpiryNotificationTime = value;
	}

	public Long getLicensePostExpiryNotificationTime() {
		return licensePostExpiryNotificationTime;
	}

	public void setLicensePostExpiryNotificationTime(Long value) {
		this.licensePostExpiryNotificationTime = value;
	}

	public Events getEvents() {
		return events;
	}

	public void setEvents(Events value) {
		this.events = value;
	}

	public FeatureCapacityEventParameterList getFeatureCapacityEventParameterList() {
		return featureCapacityEventParameterList;
	}

	public void setFeatureCapacityEventParameterList(FeatureCapacityEventParameterList value) {
		this.featureCapacityEventParameterList = value;
	}

	/**
	 * The feature capacity change thresholds of the group.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "featureCapacityEventParameter" })
	public static class FeatureCapacityEventParameterList {

		// Each repeated FeatureCapacityEventParameter element becomes one entry, in document
		// order.
		@XmlElement(name = "FeatureCapacityEventParameter")
		protected List<FeatureCapacityEventParameter> featureCapacityEventParameter;

		/**
		 * The live list of thresholds; changes to it change this object.
		 */
		public List<FeatureCapacityEventParameter> getFeatureCapacityEventParameter() {
			// Created on first access, so callers can add entries even when the XML held none; the
			// caller gets the same list object back, not a copy.
			if (featureCapacityEventParameter == null) {
				featureCapacityEventParameter = new ArrayList<FeatureCapacityEventParameter>();
			}
			return this.featureCapacityEventParameter;
		}
	}
}
