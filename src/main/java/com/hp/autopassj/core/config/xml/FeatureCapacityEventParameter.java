/*
 * Holds one threshold entry that JAXB binds from three XML attributes; plain getters and setters
 * read and write each field.
 */
package com.hp.autopassj.core.config.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A feature capacity change threshold: a FEATURE_CAPACITY_CHANGED event is raised for the feature when
 * its capacity changes by the given percentage.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureCapacityEventParameter")
public class FeatureCapacityEventParameter {

	/**
	 * With FIELD access JAXB writes these fields directly, bypassing the setters; without schema
	 * validation, a missing attribute leaves an int at 0 and the String at null.
	 */
	@XmlAttribute(name = "featureId", required = true)
	protected int featureId;

	@XmlAttribute(name = "featureVersion", required = true)
	protected String featureVersion;

	@XmlAttribute(name = "percentChange", required = true)
	protected int percentChange;

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int value) {
		this.featureId = value;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String value) {
		this.featureVersion = value;
	}

	public int getPercentChange() {
		return percentChange;
	}

	public void setPercentChange(int value) {
		this.percentChange = value;
	}
}
