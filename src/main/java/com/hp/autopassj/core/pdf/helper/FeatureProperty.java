package com.hp.autopassj.core.pdf.helper;

import java.util.HashMap;

/**
 * The properties the product definition's feature property table (FPT) gives one feature
 * ("featureID:featureVersion"): property name to value.
 */
public class FeatureProperty {

	private String feature = null;

	private HashMap<String, String> properties = new HashMap<String, String>();

	/**
	 * Replaces the feature; one instance describes a single feature.
	 */
	public void addFeature(String argFeature) {
		this.feature = argFeature;
	}

	/**
	 * A name given twice keeps the last value.
	 */
	public void addProperty(String argName, String argValue) {
		properties.put(argName, argValue);
	}

	/**
	 * The live map: changes to it change this feature's properties.
	 */
	public HashMap<String, String> getPropertiesList() {
		return properties;
	}
}
