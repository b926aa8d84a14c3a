package com.hp.autopassj.core;

/**
 * It represents feature of the product being registered with AutopassJ. Each execution request will be
 * represented in a list of instances of this class
 * 
 */

public class Feature {

	private int featureID;

	private String featureVersion;

	private boolean explicit;

	/**
	 * Computed once at construction; featureID and featureVersion are never reassigned, so the
	 * cached value stays consistent with equals.
	 */
	private final int hash;

	/**
	 * Constructs new feature with specified arguments.
	 * 
	 * @param featureID
	 *            the unique ID for the feature.
	 * @param featureVersion
	 *            the version of the feature.
	 */
	public Feature(int featureID, String featureVersion) {
		this.featureID = featureID;
		this.featureVersion = featureVersion;
		// A null featureVersion throws NullPointerException here. Example: ID 2, version "A" gives
		// 31*2 + 65 = 127.
		this.hash = 31 * getFeatureID() + getFeatureVersion().hashCode();
	}

	/**
	 * Constructs new feature with specified arguments.
	 * 
	 * @param featureID
	 *            the unique ID for the feature.
	 * @param featureVersion
	 *            the version of the feature.
	 * @param explicit
	 *            indicate whether it is explicit or not.
	 */
	public Feature(int featureID, String featureVersion, boolean explicit) {
		this(featureID, featureVersion);
		this.explicit = explicit;
	}

	/**
	 * Return featureID of the underlying feature
	 * 
	 * @return the featureID of featureDetail
	 */
	public int getFeatureID() {
		return featureID;
	}

	/**
	 * Return featureVersion of the underlying feature
	 * 
	 * @return the version of featureDetail
	 */
	public String getFeatureVersion() {
		return featureVersion;
	}

	/**
	 * Returns true if explicit capacity is requested for feature and false otherwise.
	 * 
	 * @return whether explicit capacity request or not.
	 */
	public boolean isExplicit() {
		return explicit;
	}

	/**
	 * This method is overridden to implement Equals method of Feature
	 * 
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		// The exact class comparison keeps subclasses from being equal to a Feature; explicit is
		// not part of equality or the hash.
		if (o != null && this.getClass() == o.getClass()) {
			Feature feature = (Feature) o;
			return getFeatureID() == feature.getFeatureID() && getFeatureVersion().equals(feature.getFeatureVersion());
		} else {
			return false;
		}
	}

	/**
	 * This method is overridden to implement hashcode method of Feature
	 * 
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return hash;
	}

	/**
	 * Overrides default toString() method to display FeatureID and FeatureVersion
	 * 
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(featureID);
		sb.append(":");
		sb.append(featureVersion);
		sb.append("]");
		return sb.toString();
	}

}
