package com.hp.autopassj.core;

/**
 * It represents feature of the product being registered with AutopassJ. Each execution request will be
 * represented in a list of instances of this class
 * 
 */

public class FeatureDetails {

	private int featureID = 0;

	private String featureVersion = null;

	private int noOfCommuterDays = 0;

	private long capacity = 0;

	private int expiryInMinutes = 0;

	/**
	 * Return featureID of the underlying feature
	 * 
	 * @return the featureID of featureDetail
	 */

	public int getFeatureID() {
		return featureID;
	}

	/**
	 * set the featureID for the feature
	 * 
	 * @param argFeatureID
	 *            the unique ID for the feature
	 */
	public void setFeatureID(int argFeatureID) {
		this.featureID = argFeatureID;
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
	 * SetFeatureVersion of the the feature being registered
	 * 
	 * @param argFeatureVersion
	 *            the version of the feature
	 */
	public void setFeatureVersion(String argFeatureVersion) {
		this.featureVersion = argFeatureVersion;
	}

	/**
	 * Get the Offline commuter time setting for the underlying feature in days
	 * 
	 * @return the commuter setting for underlying feature
	 */
	public int getNoOfCommuterDays() {
		return noOfCommuterDays;
	}

	/**
	 * Set the Offline commuter time setting for the underlying feature
	 * 
	 * @param argNoOfCommuterDays
	 *            the commuter number of days
	 */
	public void setNoOfCommuterDays(int argNoOfCommuterDays) {
		this.noOfCommuterDays = argNoOfCommuterDays;
	}

	/**
	 * Gets the capacity to be consumed for this feature
	 * 
	 * @return the capacity of the feature
	 */
	public int getCapacity() {
		// Narrowed to int, so capacities above Integer.MAX_VALUE wrap; use getCapacityLong for the
		// full value.
		return (int) capacity;
	}

	/**
	 * Gets the capacity to be consumed for this feature
	 * 
	 * @return the capacity of the feature
	 */
	public long getCapacityLong() {
		return capacity;
	}

	/**
	 * sets the capacity to be locked for this feature
	 * 
	 * @param argCapacity
	 *            the capacity to be set for the feature
	 */
	public void setCapacity(long argCapacity) {
		this.capacity = argCapacity;
	}

	/**
	 * Overrides default toString() method to display featureID and version
	 * 
	 */
	@Override
	public String toString() {
		return new StringBuilder().append(getFeatureID()).append(':').append(getFeatureVersion()).toString();
	}

	/**
	 * Sets the expiry in min to be set for the lock.
	 * 
	 * @param argExpiryInMinutes
	 *            the expiry in min to be set for the lock.
	 */
	public void setExpiryInMinutes(int argExpiryInMinutes) {
		this.expiryInMinutes = argExpiryInMinutes;
	}

	/**
	 * @return expiryInMinutes, the expiry in min to be set for the lock.
	 */
	public int getExpiryInMinutes() {
		return expiryInMinutes;
	}

	/**
	 * Builds a new Feature with explicit false each time; a null version makes this throw.
	 */
	public Feature getFeature() {
		return new Feature(featureID, featureVersion);

	}

	/**
	 * This method is overridden to implement Equals method of FeatureDetails
	 * 
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		// The instanceof test already rejects null. A null featureVersion on the argument throws
		// NullPointerException.
		if (o != null && o instanceof FeatureDetails) {
			FeatureDetails details = (FeatureDetails) o;
			return details.getFeatureID() == this.featureID && details.getFeatureVersion().equals(this.featureVersion);
		}
		return false;
	}

	/**
	 * This method is overridden to implement hashcode method of FeatureDetails
	 * 
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Matches Feature's formula, so a details object and its Feature share a hash, though they
		// are never equal to each other.
		return 31 * getFeatureID() + getFeatureVersion().hashCode();
	}

}
