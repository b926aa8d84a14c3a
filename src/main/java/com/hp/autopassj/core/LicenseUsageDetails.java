package com.hp.autopassj.core;

/**
 * Usage of one licence in a useFeature call: the capacity it offers, the capacity used from it, the
 * overage put on it and the capacity it allows with overage. Amounts not set are 0.
 */
public class LicenseUsageDetails {

	/**
	 * This is null until set, and each amount below starts at 0, so an amount never set reads like
	 * a real zero.
	 */
	private String rawLicense = null;
	private long availableCapacity = 0;
	private long usedCapacity = 0;
	private long overageCapacity = 0;
	/**
	 * The setters keep any long as given, negative included; no amount is checked against another.
	 */
	private long overageAllowedCapacity = 0;

	public String getRawLicense() {
		return rawLicense;
	}

	public void setRawLicense(String argRawLicense) {
		this.rawLicense = argRawLicense;
	}

	public long getAvailableCapacity() {
		return availableCapacity;
	}

	public void setAvailableCapacity(long argAvailableCapacity) {
		this.availableCapacity = argAvailableCapacity;
	}

	public long getUsedCapacity() {
		return usedCapacity;
	}

	public void setUsedCapacity(long argUsedCapacity) {
		this.usedCapacity = argUsedCapacity;
	}

	public long getOverageCapacity() {
		return overageCapacity;
	}

	public void setOverageCapacity(long argOverageCapacity) {
		this.overageCapacity = argOverageCapacity;
	}

	public long getOverageAllowedCapacity() {
		return overageAllowedCapacity;
	}

	public void setOverageAllowedCapacity(long argOverageAllowedCapacity) {
		this.overageAllowedCapacity = argOverageAllowedCapacity;
	}
}
