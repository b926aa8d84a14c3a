package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FeatureType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureType", propOrder = {"featureId", "version", "name", "description", "licenseModel", "isCustomFeature", "isClockTamperingDetectionEnabled", "dependentFeatureList", "commuterstatus", "commuternoofdays"})
public class FeatureType {

    // Field names double as element names because no name attribute is given.
    @XmlElement(required = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String version;
    // Optional; null when the name element is absent.
    protected String name;
    @XmlElement(required = true)
    protected String description;
    protected LicenseModelType licenseModel;
    // The two flags are nullable Booleans, so null (absent) is distinct from false.
    protected Boolean isCustomFeature;
    protected Boolean isClockTamperingDetectionEnabled;
    protected DependencyGroupList dependentFeatureList;
    // Lowercase field names bind to lowercase elements commuterstatus and commuternoofdays;
    // capitalising them would change the wire format.
    protected CommuterStatus commuterstatus;
    // A boxed Long, so unlike the primitive longs elsewhere an absent element stays null rather
    // than 0.
    protected Long commuternoofdays;

    /**
     * Gets the value of the featureId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getFeatureId() {
        return featureId;
    }

    /**
     * Sets the value of the featureId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFeatureId(String value) {
        this.featureId = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the licenseModel property.
     *
     * @return possible object is
     *         {@link LicenseModelType }
     */
    public LicenseModelType getLicenseModel() {
        return licenseModel;
    }

    /**
     * Sets the value of the licenseModel property.
     *
     * @param value allowed object is
     *              {@link LicenseModelType }
     */
    public void setLicenseModel(LicenseModelType value) {
        this.licenseModel = value;
    }

    /**
     * Gets the value of the isCustomFeature property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isIsCustomFeature() {
        // The "is" prefix on a Boolean getter gives the doubled isIs name; the result may be null.
        return isCustomFeature;
    }

    /**
     * Sets the value of the isCustomFeature property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsCustomFeature(Boolean value) {
        this.isCustomFeature = value;
    }

    /**
     * Gets the value of the isClockTamperingDetectionEnabled property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isIsClockTamperingDetectionEnabled() {
        return isClockTamperingDetectionEnabled;
    }

    /**
     * Sets the value of the isClockTamperingDetectionEnabled property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsClockTamperingDetectionEnabled(Boolean value) {
        this.isClockTamperingDetectionEnabled = value;
    }

    /**
     * Gets the value of the dependentFeatureList property.
     *
     * @return possible object is
     *         {@link DependencyGroupList }
     */
    public DependencyGroupList getDependentFeatureList() {
        return dependentFeatureList;
    }

    /**
     * Sets the value of the dependentFeatureList property.
     *
     * @param value allowed object is
     *              {@link DependencyGroupList }
     */
    public void setDependentFeatureList(DependencyGroupList value) {
        this.dependentFeatureList = value;
    }

    /**
     * Gets the value of the commuterstatus property.
     *
     * @return possible object is
     *         {@link CommuterStatus }
     */
    public CommuterStatus getCommuterstatus() {
        return commuterstatus;
    }

    /**
     * Sets the value of the commuterstatus property.
     *
     * @param commuterstatus allowed object is
     *                       {@link CommuterStatus }
     *
     */
    public void setCommuterstatus(CommuterStatus commuterstatus) {
        this.commuterstatus = commuterstatus;
    }

    /**
     * Gets the value of the commuternoofdays property.
     *
     * @return possible object is
     *         {@link Long }
     *
     */
    public Long getCommuternoofdays() {
        return commuternoofdays;
    }

    /**
     * Sets the value of the commuternoofdays property.
     *
     * @param value allowed object is
     *              {@link Long }
     *
     */
    public void setCommuternoofdays(Long value) {
        this.commuternoofdays = value;
    }

}
