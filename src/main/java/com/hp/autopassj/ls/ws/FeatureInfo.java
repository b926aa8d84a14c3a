package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FeatureInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureInfo", propOrder = {"featureId", "featureVersion", "featureDescription", "totalCapacity",
    "totalUnits", "availableCapacity", "availableUnits", "totalUsedCapacity", "totalUsedUnits", "startDate",
    "firstExpiryDate", "lastExpiryDate", "isAggregatedCapacity", "licenseModelType", "associatedLicenseList",
    "clientHostDetails", "liveCheckedoutCapacity", "liveCheckedoutUnits", "commuterCheckedoutCapacity",
    "commuterCheckedoutUnits", "tenant", "lockList", "attributeList"})
public class FeatureInfo {

    // The Capacity fields below are primitive longs, while the matching Units fields are nullable
    // Doubles.
    @XmlElement(required = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureDescription;
    // Being primitive, this defaults to 0 when TotalCapacity is absent and is always written on
    // marshal.
    @XmlElement(name = "TotalCapacity")
    protected long totalCapacity;
    // Null means the TotalUnits element was absent; it is left out on marshal when null.
    @XmlElement(name = "TotalUnits")
    protected Double totalUnits;
    @XmlElement(name = "AvailableCapacity")
    protected long availableCapacity;
    @XmlElement(name = "AvailableUnits")
    protected Double availableUnits;
    @XmlElement(name = "TotalUsedCapacity")
    protected long totalUsedCapacity;
    @XmlElement(name = "TotalUsedUnits")
    protected Double totalUsedUnits;
    // The three dates are primitive longs, so an absent date reads as 0 rather than null.
    @XmlElement(name = "StartDate")
    protected long startDate;
    @XmlElement(name = "FirstExpiryDate")
    protected long firstExpiryDate;
    @XmlElement(name = "LastExpiryDate")
    protected long lastExpiryDate;
    // No @XmlElement here, so the element name is the field name itself, isAggregatedCapacity;
    // null means the element was absent.
    protected Boolean isAggregatedCapacity;
    protected LicenseModelType licenseModelType;
    // required only affects schema generation and validation; JAXB does not reject a missing
    // element, so this can still be null after unmarshalling.
    @XmlElement(required = true)
    protected LicenseList associatedLicenseList;
    @XmlElement(required = true)
    protected MachineDetailsType clientHostDetails;
    @XmlElement(name = "LiveCheckedoutCapacity")
    protected long liveCheckedoutCapacity;
    @XmlElement(name = "LiveCheckedoutUnits")
    protected Double liveCheckedoutUnits;
    @XmlElement(name = "CommuterCheckedoutCapacity")
    protected long commuterCheckedoutCapacity;
    @XmlElement(name = "CommuterCheckedoutUnits")
    protected Double commuterCheckedoutUnits;
    // tenant, lockList and attributeList are optional and bind to elements named exactly as the
    // fields.
    protected String tenant;
    protected LockList lockList;
    protected AttributeList attributeList;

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
     * Gets the value of the featureVersion property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the featureDescription property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getFeatureDescription() {
        return featureDescription;
    }

    /**
     * Sets the value of the featureDescription property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFeatureDescription(String value) {
        this.featureDescription = value;
    }

    /**
     * Gets the value of the totalCapacity property.
     */
    public long getTotalCapacity() {
        return totalCapacity;
    }

    /**
     * Sets the value of the totalCapacity property.
     */
    public void setTotalCapacity(long value) {
        this.totalCapacity = value;
    }

    /**
     * Gets the value of the totalUnits property.
     *
     * @return possible object is
     *         {@link Double }
     */
    public Double getTotalUnits() {
        return totalUnits;
    }

    /**
     * Sets the value of the totalUnits property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setTotalUnits(Double value) {
        this.totalUnits = value;
    }

    /**
     * Gets the value of the availableCapacity property.
     */
    public long getAvailableCapacity() {
        return availableCapacity;
    }

    /**
     * Sets the value of the availableCapacity property.
     */
    public void setAvailableCapacity(long value) {
        this.availableCapacity = value;
    }

    /**
     * Gets the value of the availableUnits property.
     *
     * @return possible object is
     *         {@link Double }
     */
    public Double getAvailableUnits() {
        return availableUnits;
    }

    /**
     * Sets the value of the availableUnits property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setAvailableUnits(Double value) {
        this.availableUnits = value;
    }

    /**
     * Gets the value of the totalUsedCapacity property.
     */
    public long getTotalUsedCapacity() {
        return totalUsedCapacity;
    }

    /**
     * Sets the value of the totalUsedCapacity property.
     */
    public void setTotalUsedCapacity(long value) {
        this.totalUsedCapacity = value;
    }

    /**
     * Gets the value of the totalUsedUnits property.
     *
     * @return possible object is
     *         {@link Double }
     */
    public Double getTotalUsedUnits() {
        return totalUsedUnits;
    }

    /**
     * Sets the value of the totalUsedUnits property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setTotalUsedUnits(Double value) {
        this.totalUsedUnits = value;
    }

    /**
     * Gets the value of the startDate property.
     */
    public long getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     */
    public void setStartDate(long value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the firstExpiryDate property.
     */
    public long getFirstExpiryDate() {
        return firstExpiryDate;
    }

    /**
     * Sets the value of the firstExpiryDate property.
     */
    public void setFirstExpiryDate(long value) {
        this.firstExpiryDate = value;
    }

    /**
     * Gets the value of the lastExpiryDate property.
     */
    public long getLastExpiryDate() {
        return lastExpiryDate;
    }

    /**
     * Sets the value of the lastExpiryDate property.
     */
    public void setLastExpiryDate(long value) {
        this.lastExpiryDate = value;
    }

    /**
     * Gets the value of the isAggregatedCapacity property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isIsAggregatedCapacity() {
        // JAXB names Boolean getters with an "is" prefix, giving the doubled isIs form; the value
        // may be null.
        return isAggregatedCapacity;
    }

    /**
     * Sets the value of the isAggregatedCapacity property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsAggregatedCapacity(Boolean value) {
        this.isAggregatedCapacity = value;
    }

    /**
     * Gets the value of the licenseModelType property.
     *
     * @return possible object is
     *         {@link LicenseModelType }
     */
    public LicenseModelType getLicenseModelType() {
        return licenseModelType;
    }

    /**
     * Sets the value of the licenseModelType property.
     *
     * @param value allowed object is
     *              {@link LicenseModelType }
     */
    public void setLicenseModelType(LicenseModelType value) {
        this.licenseModelType = value;
    }

    /**
     * Gets the value of the associatedLicenseList property.
     *
     * @return possible object is
     *         {@link LicenseList }
     */
    public LicenseList getAssociatedLicenseList() {
        return associatedLicenseList;
    }

    /**
     * Sets the value of the associatedLicenseList property.
     *
     * @param value allowed object is
     *              {@link LicenseList }
     */
    public void setAssociatedLicenseList(LicenseList value) {
        this.associatedLicenseList = value;
    }

    /**
     * Gets the value of the clientHostDetails property.
     *
     * @return possible object is
     *         {@link MachineDetailsType }
     */
    public MachineDetailsType getClientHostDetails() {
        return clientHostDetails;
    }

    /**
     * Sets the value of the clientHostDetails property.
     *
     * @param value allowed object is
     *              {@link MachineDetailsType }
     */
    public void setClientHostDetails(MachineDetailsType value) {
        this.clientHostDetails = value;
    }

    /**
     * Gets the value of the liveCheckedoutCapacity property.
     */
    public long getLiveCheckedoutCapacity() {
        return liveCheckedoutCapacity;
    }

    /**
     * Sets the value of the liveCheckedoutCapacity property.
     */
    public void setLiveCheckedoutCapacity(long value) {
        this.liveCheckedoutCapacity = value;
    }

    /**
     * Gets the value of the liveCheckedoutUnits property.
     *
     * @return possible object is
     *         {@link Double }
     */
    public Double getLiveCheckedoutUnits() {
        return liveCheckedoutUnits;
    }

    /**
     * Sets the value of the liveCheckedoutUnits property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setLiveCheckedoutUnits(Double value) {
        this.liveCheckedoutUnits = value;
    }

    /**
     * Gets the value of the commuterCheckedoutCapacity property.
     */
    public long getCommuterCheckedoutCapacity() {
        return commuterCheckedoutCapacity;
    }

    /**
     * Sets the value of the commuterCheckedoutCapacity property.
     */
    public void setCommuterCheckedoutCapacity(long value) {
        this.commuterCheckedoutCapacity = value;
    }

    /**
     * Gets the value of the commuterCheckedoutUnits property.
     *
     * @return possible object is
     *         {@link Double }
     */
    public Double getCommuterCheckedoutUnits() {
        return commuterCheckedoutUnits;
    }

    /**
     * Sets the value of the commuterCheckedoutUnits property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setCommuterCheckedoutUnits(Double value) {
        this.commuterCheckedoutUnits = value;
    }

    /**
     * Gets the value of the tenant property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTenant() {
        return tenant;
    }

    /**
     * Sets the value of the tenant property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTenant(String value) {
        this.tenant = value;
    }

    /**
     * Gets the value of the lockList property.
     *
     * @return possible object is
     *         {@link LockList }
     */
    public LockList getLockList() {
        return lockList;
    }

    /**
     * Sets the value of the lockList property.
     *
     * @param value allowed object is
     *              {@link LockList }
     */
    public void setLockList(LockList value) {
        this.lockList = value;
    }

    /**
     * Gets the value of the attributeList property.
     *
     * @return possible object is
     *         {@link AttributeList }
     */
    public AttributeList getAttributeList() {
        return attributeList;
    }

    /**
     * Sets the value of the attributeList property.
     *
     * @param value allowed object is
     *              {@link AttributeList }
     */
    public void setAttributeList(AttributeList value) {
        this.attributeList = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"optionalAttributes"})
    public static class AttributeList {

        // Left null until first read through the getter, which creates it lazily.
        @XmlElement(required = true)
        protected List<AttributeType> optionalAttributes;

        /**
         * Gets the value of the optionalAttributes property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the optionalAttributes property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOptionalAttributes().add(newItem);
         * </pre>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AttributeType }
         */
        public List<AttributeType> getOptionalAttributes() {
            // Lazy creation means a freshly built object marshals no optionalAttributes elements
            // until this getter is called, and callers never see null.
            if (optionalAttributes == null) {
                optionalAttributes = new ArrayList<AttributeType>();
            }
            return this.optionalAttributes;
        }

    }

}
