package com.hp.autopassj.core.license;

import com.hp.autopassj.core.pdf.ProductDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of one feature of a product for a lock on a date: whether a licence for it exists, whether the
 * licences are expired, not yet started, locked to another node or overridden, whether the feature can
 * run, its capacity and overage count, the valid licences that open it and the explicit licences that
 * enable it.
 */
public class ProductFeature {

	private int featureID;
	private String featureVersion;
	private ProductDefinition productDefinition;
	/**
	 * A fresh instance has every flag false, capacity 0 and empty lists, so it reads as absent and
	 * not runnable until a caller sets it.
	 */
	private boolean exist = false;
	private boolean expired = false;
	private boolean beforeStartDate = false;
	private boolean validNode = false;
	private boolean overridden = false;
	/**
	 * The capacity is a long but the overage count is an int, so a caller copying one into the
	 * other must narrow or widen it.
	 */
	private long capacity = 0;
	private int overageCount = 0;
	private List<License> currentValidLicense = new ArrayList<License>();
	private List<Enabler> enablerList = new ArrayList<Enabler>();
	private List<String> enablingLicenseList = new ArrayList<String>();

	/**
	 * Unlike LockUnit, no id or version check is made here, and null is accepted.
	 */
	public ProductFeature(int argFeatureID, String argFeatureVersion, ProductDefinition argProductDefinition) {
		this.featureID = argFeatureID;
		this.featureVersion = argFeatureVersion;
		this.productDefinition = argProductDefinition;
	}

	public int getFeatureID() {
		return featureID;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public ProductDefinition getProductDefinition() {
		return productDefinition;
	}

	/** True when the feature has a valid licence for the lock on the date. */
	public boolean canRun() {
		// This looks only at the valid licence list, not at the exist, expired or validNode flags,
		// so setting flags alone never changes it. The list must not be null, since isEmpty is
		// called on it.
		return !currentValidLicense.isEmpty();
	}

	/** True when a licence that enables the feature is installed. */
	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean argExist) {
		this.exist = argExist;
	}

	/** True when every installed licence that enables the feature for the lock has expired. */
	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean argExpired) {
		this.expired = argExpired;
	}

	/** True when every installed licence that enables the feature for the lock starts later. */
	public boolean isBeforeStartDate() {
		return beforeStartDate;
	}

	public void setBeforeStartDate(boolean argBeforeStartDate) {
		this.beforeStartDate = argBeforeStartDate;
	}

	/** True when an installed licence that enables the feature opens the lock. */
	public boolean isValidNode() {
		return validNode;
	}

	public void setValidNode(boolean argValidNode) {
		this.validNode = argValidNode;
	}

	/** True when a licence of the feature is overridden by another licence. */
	public boolean isOverridden() {
		return overridden;
	}

	public void setOverridden(boolean argOverridden) {
		this.overridden = argOverridden;
	}

	/** Sum of the capacities of the valid licences. */
	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long argCapacity) {
		this.capacity = argCapacity;
	}

	/** Capacity that may be used over the capacity, from the overage percentage of the product. */
	public int getOverageCount() {
		return overageCount;
	}

	public void setOverageCount(int argOverageCount) {
		this.overageCount = argOverageCount;
	}

	/**
	 * The valid (aggregated) licences of the feature; for an implicit feature, the explicit licences of
	 * its enablers.
	 */
	public List<License> getCurrentValidLicense() {
		// The live list is returned, so changes a caller makes to it show up in canRun.
		return currentValidLicense;
	}

	/**
	 * The list is stored as given, not copied. Passing null makes canRun throw
	 * NullPointerException.
	 */
	public void setCurrentValidLicense(List<License> argLicenses) {
		this.currentValidLicense = argLicenses;
	}

	/** The combinations of valid explicit licences that enable the feature. */
	public List<Enabler> getEnablerList() {
		// This is the live list, not a copy.
		return enablerList;
	}

	public void setEnablerList(List<Enabler> argEnablerList) {
		this.enablerList = argEnablerList;
	}

	/**
	 * The combinations of explicit features that enable the feature, each as rule keys joined by
	 * commas ("[1:1.0],[2:1.0]"); for an explicit feature its own key.
	 */
	public List<String> getEnablingLicenseListForInternaUse() {
		return enablingLicenseList;
	}

	/**
	 * The list is stored as given. Each entry is a whole combination, so one string may hold
	 * several keys.
	 */
	public void setEnablingLicenseListForInternaUse(List<String> argEnablingLicenseList) {
		this.enablingLicenseList = argEnablingLicenseList;
	}
}
