package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Numeric fields are primitives, so absent elements read as 0 and cannot be told apart from an
 * explicit 0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependentFeatureDetails", propOrder = { "featureId",
		"featureVersion", "featureDescription", "availableCap", "issuedCap",
		"totalCap", "commuteCap", "commuter", "adminCommuterDays",
		"adminCommuterCapacity", "minCapacity", "lastCumulativeUsage",
		"consumedLicenseCap", "totalInstalledLicenseCap",
		"isDependentLicensed", "licenseFeatureType", "id", "licenseModel" })
public class DependentFeatureDetails {

	@XmlElement(required = true)
	protected String featureId;

	@XmlElement(required = true)
	protected String featureVersion;

	@XmlElement(required = true)
	protected String featureDescription;

	protected double availableCap;

	protected double issuedCap;

	protected double totalCap;

	protected double commuteCap;

	protected int commuter;

	protected int adminCommuterDays;

	protected int adminCommuterCapacity;

	protected double minCapacity;

	protected double lastCumulativeUsage;

	protected double consumedLicenseCap;

	protected double totalInstalledLicenseCap;

	// Kept as a string rather than a boolean, so the text is passed through as received.
	@XmlElement(required = true)
	protected String isDependentLicensed;

	// Marshalled as a plain string rather than a nested element.
	@XmlSchemaType(name = "string")
	protected LicenseFeatureType licenseFeatureType;

	protected int id;

	protected int licenseModel;

	public int getLicenseModel() {
		return licenseModel;
	}

	public void setLicenseModel(int licenseModel) {
		this.licenseModel = licenseModel;
	}

	/**
	 * Gets the value of the featureId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureId() {
		return featureId;
	}

	/**
	 * Sets the value of the featureId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureId(String value) {
		this.featureId = value;
	}

	/**
	 * Gets the value of the featureVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureVersion() {
		return featureVersion;
	}

	/**
	 * Sets the value of the featureVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureVersion(String value) {
		this.featureVersion = value;
	}

	/**
	 * Gets the value of the featureDescription property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFeatureDescription() {
		return featureDescription;
	}

	/**
	 * Sets the value of the featureDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeatureDescription(String value) {
		this.featureDescription = value;
	}

	/**
	 * Gets the value of the availableCap property.
	 * 
	 */
	public double getAvailableCap() {
		return availableCap;
	}

	/**
	 * Sets the value of the availableCap property.
	 * 
	 */
	public void setAvailableCap(double value) {
		this.availableCap = value;
	}

	/**
	 * Gets the value of the issuedCap property.
	 * 
	 */
	public double getIssuedCap() {
		return issuedCap;
	}

	/**
	 * Sets the value of the issuedCap property.
	 * 
	 */
	public void setIssuedCap(double value) {
		this.issuedCap = value;
	}

	/**
	 * Gets the value of the totalCap property.
	 * 
	 */
	public double getTotalCap() {
		return totalCap;
	}

	/**
	 * Sets the value of the totalCap property.
	 * 
	 */
	public void setTotalCap(double value) {
		this.totalCap = value;
	}

	/**
	 * Gets the value of the commuteCap property.
	 * 
	 */
	public double getCommuteCap() {
		return commuteCap;
	}

	/**
	 * Sets the value of the commuteCap property.
	 * 
	 */
	public void setCommuteCap(double value) {
		this.commuteCap = value;
	}

	/**
	 * Gets the value of the commuter property.
	 * 
	 */
	public int getCommuter() {
		return commuter;
	}

	/**
	 * Sets the value of the commuter property.
	 * 
	 */
	public void setCommuter(int value) {
		this.commuter = value;
	}

	/**
	 * Gets the value of the adminCommuterDays property.
	 * 
	 */
	public int getAdminCommuterDays() {
		return adminCommuterDays;
	}

	/**
	 * Sets the value of the adminCommuterDays property.
	 * 
	 */
	public void setAdminCommuterDays(int value) {
		this.adminCommuterDays = value;
	}

	/**
	 * Gets the value of the adminCommuterCapacity property.
	 * 
	 */
	public int getAdminCommuterCapacity() {
		return adminCommuterCapacity;
	}

	/**
	 * Sets the value of the adminCommuterCapacity property.
	 * 
	 */
	public void setAdminCommuterCapacity(int value) {
		this.adminCommuterCapacity = value;
	}

	/**
	 * Gets the value of the minCapacity property.
	 * 
	 */
	public double getMinCapacity() {
		return minCapacity;
	}

	/**
	 * Sets the value of the minCapacity property.
	 * 
	 */
	public void setMinCapacity(double value) {
		this.minCapacity = value;
	}

	/**
	 * Gets the value of the lastCumulativeUsage property.
	 * 
	 */
	public double getLastCumulativeUsage() {
		return lastCumulativeUsage;
	}

	/**
	 * Sets the value of the lastCumulativeUsage property.
	 * 
	 */
	public void setLastCumulativeUsage(double value) {
		this.lastCumulativeUsage = value;
	}

	/**
	 * Gets the value of the consumedLicenseCap property.
	 * 
	 */
	public double getConsumedLicenseCap() {
		return consumedLicenseCap;
	}

	/**
	 * Sets the value of the consumedLicenseCap property.
	 * 
	 */
	public void setConsumedLicenseCap(double value) {
		this.consumedLicenseCap = value;
	}

	/**
	 * Gets the value of the isDependentLicensed property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIsDependentLicensed() {
		return isDependentLicensed;
	}

	/**
	 * Sets the value of the isDependentLicensed property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIsDependentLicensed(String value) {
		this.isDependentLicensed = value;
	}

	/**
	 * Gets the value of the licenseFeatureType property.
	 * 
	 * @return possible object is {@link LicenseFeatureType }
	 * 
	 */
	public LicenseFeatureType getLicenseFeatureType() {
		return licenseFeatureType;
	}

	/**
	 * Sets the value of the licenseFeatureType property.
	 * 
	 * @param value
	 *            allowed object is {@link LicenseFeatureType }
	 * 
	 */
	public void setLicenseFeatureType(LicenseFeatureType value) {
		this.licenseFeatureType = value;
	}

	public double getTotalInstalledLicenseCap() {
		return totalInstalledLicenseCap;
	}

	public void setTotalInstalledLicenseCap(double totalInstalledLicenseCap) {
		this.totalInstalledLicenseCap = totalInstalledLicenseCap;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 */
	public void setId(int value) {
		this.id = value;
	}

}
