package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseFeatureDetails complex type. The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="LicenseFeatureDetails">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="featureId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="featureVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="featureDescription" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="availableCap" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="issuedCap" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="totalCap" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="commuteCap" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="commuter" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="adminCommuterDays" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="adminCommuterCapacity" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="minCapacity" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="lastCumulativeUsage" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="totalInstalledLicenseCap" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="isDependentLicensed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="licenseFeatureType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dependentFeatureList" type="{}DependentFeatureDetails" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="licenseModel" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseFeatureDetails", propOrder = {
    "featureId",
    "featureVersion",
    "featureDescription",
    "availableCap",
    "issuedCap",
    "totalCap",
    "commuteCap",
    "commuter",
    "adminCommuterDays",
    "adminCommuterCapacity",
    "minCapacity",
    "lastCumulativeUsage",
    "totalInstalledLicenseCap",
    "isDependentLicensed",
    "licenseFeatureType",
    "dependentFeatureList",
    "id",
    "licenseModel"
})
public class LicenseFeatureDetails {

    @XmlElement(required = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureDescription;
    // Capacities are doubles, so fractional values are allowed and equality comparisons may be
    // inexact.
    protected double availableCap;
    protected double issuedCap;
    protected double totalCap;
    protected double commuteCap;
    protected int commuter;
    protected int adminCommuterDays;
    protected int adminCommuterCapacity;
    protected double minCapacity;
    // Boxed Double because the element is optional; null means absent, and toString prints it as
    // "null".
    protected Double lastCumulativeUsage;
    protected double totalInstalledLicenseCap;
    // Kept as a String rather than a boolean, so any text passes through unchecked.
    @XmlElement(required = true)
    protected String isDependentLicensed;
    // Mapped as a string enum; an unrecognised value leaves it null.
    @XmlSchemaType(name = "string")
    protected LicenseFeatureType licenseFeatureType;
    // Optional and repeating, with each entry written as its own element; there is no setter, so
    // callers fill it through the getter.
    protected List<DependentFeatureDetails> dependentFeatureList;
    protected int id;
    // An int code here, unlike the LicenseModelType enum used on License; the two are not
    // converted into each other in this code.
    protected int licenseModel;

    /**
     * Gets the value of the licenseModel property.
     * 
     */
    public int getLicenseModel() {
        return licenseModel;
    }
    
    /**
     * Sets the value of the licenseModel property.
     * 
     */
    public void setLicenseModel(int licenseModel) {
        this.licenseModel = licenseModel;
    }

    /**
     * Gets the value of the featureId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureId() {
        return featureId;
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
    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * Sets the value of the featureId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureId(String value) {
        this.featureId = value;
    }

    /**
     * Gets the value of the featureVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the featureDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureDescription() {
        return featureDescription;
    }

    /**
     * Sets the value of the featureDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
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
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getLastCumulativeUsage() {
        return lastCumulativeUsage;
    }

    /**
     * Sets the value of the lastCumulativeUsage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setLastCumulativeUsage(Double value) {
        this.lastCumulativeUsage = value;
    }

    /**
     * Gets the value of the isDependentLicensed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsDependentLicensed() {
        return isDependentLicensed;
    }

    /**
     * Sets the value of the isDependentLicensed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsDependentLicensed(String value) {
        this.isDependentLicensed = value;
    }

    /**
     * Gets the value of the licenseFeatureType property.
     * 
     * @return
     *     possible object is
     *     {@link LicenseFeatureType }
     *     
     */
    public LicenseFeatureType getLicenseFeatureType() {
        return licenseFeatureType;
    }

    /**
     * Sets the value of the licenseFeatureType property.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseFeatureType }
     *     
     */
    public void setLicenseFeatureType(LicenseFeatureType value) {
        this.licenseFeatureType = value;
    }

    /**
     * Gets the value of the dependentFeatureList property.
     * 
     */
    public List<DependentFeatureDetails> getDependentFeatureList() {
    	// Created on first read, so the getter never returns null, and calling it before toString
    	// changes the count from the literal "0" to a size of 0.
    	if (dependentFeatureList == null) {
    		dependentFeatureList = new ArrayList<DependentFeatureDetails>();
    	}
        // Returns the live list; modifications are marshalled.
        return dependentFeatureList;
    }

    /**
     * Gets the value of the totalInstalledLicenseCap property.
     * 
     */
    public double getTotalInstalledLicenseCap() {
		return totalInstalledLicenseCap;
	}

	public void setTotalInstalledLicenseCap(double totalInstalledLicenseCap) {
		this.totalInstalledLicenseCap = totalInstalledLicenseCap;
	}
	
	// One tab-separated line per feature for logging; field order follows the schema except that
	// the id and model come last.
	@Override
	public String toString()
	{
		// StringBuffer is synchronized but the method is self-contained, so a local builder would
		// produce the same output.
		StringBuffer licenseFeatureDetails = new StringBuffer();
		licenseFeatureDetails.append("Feature ID:"+featureId);
		licenseFeatureDetails.append("\tFeature Version:"+featureVersion);
		licenseFeatureDetails.append("\tDescription:"+featureDescription);
		licenseFeatureDetails.append("\tAvail cap:"+availableCap);
		licenseFeatureDetails.append("\tIssued cap:"+issuedCap);
		licenseFeatureDetails.append("\tTotal cap:"+totalCap);
		licenseFeatureDetails.append("\tCommuter cap:"+commuteCap);
		licenseFeatureDetails.append("\tCommuter:"+commuter);
		licenseFeatureDetails.append("\tAdmin Commuter Days:"+adminCommuterDays);
		licenseFeatureDetails.append("\tAdmin Commuter Cap:"+adminCommuterCapacity);
		licenseFeatureDetails.append("\tMinCapacity:"+minCapacity);
		// String concatenation prints a null Double as "null" rather than failing.
		licenseFeatureDetails.append("\tLastCumulativeUsage:"+lastCumulativeUsage);
		licenseFeatureDetails.append("\tTotalInstalledLicenseCap:"+totalInstalledLicenseCap);
		licenseFeatureDetails.append("\tIsDependentLicensed:"+isDependentLicensed);
		// A null type prints as an empty string instead of "null".
		licenseFeatureDetails.append("\tLicenseFeatureType:"+(licenseFeatureType != null?licenseFeatureType.value():""));
		// Does not call the getter, so no list is created; a null list prints the literal "0".
		licenseFeatureDetails.append("\tDependentFeatureList:"+(dependentFeatureList != null?dependentFeatureList.size():"0"));
		licenseFeatureDetails.append("\tID:"+id);
		licenseFeatureDetails.append("\tLicenseModel:"+licenseModel);
		return licenseFeatureDetails.toString();
	}
}
