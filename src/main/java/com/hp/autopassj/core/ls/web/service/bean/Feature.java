package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A single feature definition.
 *
 *
 * <p>
 * Java class for Feature complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Feature", propOrder = {"id", "version", "description", "isExplicit", "commuterEnabled", "commuterDays",
        "commuterDaysSecondary", "commuterCapacity", "minmumCapacity", "concurrentExpiryMinutes", "enableClockExpiry",
        "shared", "licenseModel"})
public class Feature {

    // A primitive int, so a Feature built without setting an id carries id 0.
    protected int id;

    @XmlElement(required = true)
    protected String version;

    @XmlElement(required = true)
    protected String description;

    // Because of the "is" prefix the generated getter is isIsExplicit; field access means the XML
    // element stays "isExplicit".
    protected boolean isExplicit;

    // Held as an int, not a boolean, so values other than 0 and 1 pass through unchecked.
    protected int commuterEnabled;

    // No range check; negative values are stored and marshalled as given.
    protected int commuterDays;

    protected int commuterDaysSecondary;

    protected int commuterCapacity;

    // The spelling matches the propOrder entry and the element name; correcting it here alone
    // breaks the binding.
    protected int minmumCapacity;

    // Given in minutes, unlike the second-based times elsewhere in this package.
    protected int concurrentExpiryMinutes;

    // A primitive boolean, so it defaults to false when absent from the input XML.
    protected boolean enableClockExpiry;

    // An int, like commuterEnabled, and passed through without any range check.
    protected int shared;

    // A raw int code with no enum mapping, so any integer is accepted.
    protected int licenseModel;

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

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the isExplicit property.
     *
     */
    public boolean isIsExplicit() {
        // Named isIsExplicit to follow the JavaBean pattern for a boolean field called isExplicit.
        return isExplicit;
    }

    /**
     * Sets the value of the isExplicit property.
     *
     */
    public void setIsExplicit(boolean value) {
        this.isExplicit = value;
    }

    /**
     * Gets the value of the commuterEnabled property.
     *
     */
    public int getCommuterEnabled() {
        return commuterEnabled;
    }

    /**
     * Sets the value of the commuterEnabled property.
     *
     */
    public void setCommuterEnabled(int value) {
        this.commuterEnabled = value;
    }

    /**
     * Gets the value of the commuterDays property.
     *
     */
    public int getCommuterDays() {
        return commuterDays;
    }

    /**
     * Sets the value of the commuterDays property.
     *
     */
    public void setCommuterDays(int value) {
        this.commuterDays = value;
    }

    /**
     * Gets the value of the commuterDaysSecondary property.
     *
     */
    public int getCommuterDaysSecondary() {
        return commuterDaysSecondary;
    }

    /**
     * Sets the value of the commuterDaysSecondary property.
     *
     */
    public void setCommuterDaysSecondary(int value) {
        this.commuterDaysSecondary = value;
    }

    /**
     * Gets the value of the commuterCapacity property.
     *
     */
    public int getCommuterCapacity() {
        return commuterCapacity;
    }

    /**
     * Sets the value of the commuterCapacity property.
     *
     */
    public void setCommuterCapacity(int value) {
        this.commuterCapacity = value;
    }

    /**
     * Gets the value of the minmumCapacity property.
     *
     */
    public int getMinmumCapacity() {
        return minmumCapacity;
    }

    /**
     * Sets the value of the minmumCapacity property.
     *
     */
    public void setMinmumCapacity(int value) {
        this.minmumCapacity = value;
    }

    /**
     * Gets the value of the concurrentExpiryMinutes property.
     *
     */
    public int getConcurrentExpiryMinutes() {
        return concurrentExpiryMinutes;
    }

    /**
     * Sets the value of the concurrentExpiryMinutes property.
     *
     */
    public void setConcurrentExpiryMinutes(int value) {
        this.concurrentExpiryMinutes = value;
    }

    /**
     * Gets the value of the enableClockExpiry property.
     *
     */
    public boolean isEnableClockExpiry() {
        return enableClockExpiry;
    }

    /**
     * Sets the value of the enableClockExpiry property.
     *
     */
    public void setEnableClockExpiry(boolean value) {
        this.enableClockExpiry = value;
    }

    /**
     * Gets the value of the shared property.
     *
     */
    public int getShared() {
        return shared;
    }

    /**
     * Sets the value of the shared property.
     *
     */
    public void setShared(int value) {
        this.shared = value;
    }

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
    public void setLicenseModel(int value) {
        this.licenseModel = value;
    }
}
