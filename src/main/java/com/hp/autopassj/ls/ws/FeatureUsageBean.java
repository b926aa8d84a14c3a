/*
 * Describes one licensed feature and its capacity figures as a JAXB type that maps each field
 * directly to an XML element, with element order fixed by propOrder rather than by field
 * declaration order. Dates and capacities travel as strings, so callers parse them themselves. The
 * four capacity fields each use a small nested type that pairs a text value with a "uom"
 * attribute, so one capacity element carries both a number and its unit. The class holds plain
 * mutable state with no validation.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A feature's controls and limits.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureUsageBean", propOrder = { "featureID",
        "featureVersion", "featureDescription", "featureType",
        "activationDateInUTCSeconds", "expirationDateInUTCSeconds",
        "licenseCapacity", "availableCapacity", "totalUsedCapacity",
        "totalCapacity", "licenseType", "uniqueInstanceId" })
public class FeatureUsageBean {

    // The required flags here only mark the generated schema; the setters accept null and nothing
    // in this class checks that a field is filled.
    @XmlElement(required = true)
    protected String featureID;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureDescription;
    @XmlElement(required = true)
    protected String featureType;
    // Activation and expiration are kept as strings, not numbers, so any conversion to a time
    // value happens outside this class.
    @XmlElement(required = true)
    protected String activationDateInUTCSeconds;
    @XmlElement(required = true)
    protected String expirationDateInUTCSeconds;
    // The declared default of "0" belongs to the XML mapping; the Java field has no initializer
    // and stays null until set.
    @XmlElement(required = true, defaultValue = "0")
    protected FeatureUsageBean.LicenseCapacity licenseCapacity;
    // propOrder writes this element after licenseCapacity, availableCapacity and
    // totalUsedCapacity, even though it is declared second among the capacity fields.
    @XmlElement(required = true, defaultValue = "0")
    protected FeatureUsageBean.TotalCapacity totalCapacity;
    @XmlElement(required = true, defaultValue = "0")
    protected FeatureUsageBean.AvailableCapacity availableCapacity;
    @XmlElement(required = true, defaultValue = "0")
    protected FeatureUsageBean.TotalUsedCapacity totalUsedCapacity;
    @XmlElement(required = true)
    protected String licenseType;
    // uniqueInstanceId is the only element marked not required, so a document may leave it out.
    @XmlElement(required = false)
    protected String uniqueInstanceId;

    /**
     * ctor.
     */
    public FeatureUsageBean() {
    }

    public String getFeatureID() {
        return featureID;
    }

    public void setFeatureID(String value) {
        this.featureID = value;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    public String getFeatureDescription() {
        return featureDescription;
    }

    public void setFeatureDescription(String value) {
        this.featureDescription = value;
    }

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String value) {
        this.featureType = value;
    }

    public String getActivationDateInUTCSeconds() {
        return activationDateInUTCSeconds;
    }

    public void setActivationDateInUTCSeconds(String value) {
        this.activationDateInUTCSeconds = value;
    }

    public String getExpirationDateInUTCSeconds() {
        return expirationDateInUTCSeconds;
    }

    public void setExpirationDateInUTCSeconds(String value) {
        this.expirationDateInUTCSeconds = value;
    }

    // The capacity getters return the nested holder object itself, so a caller that changes its
    // value or uom changes this bean too.
    public FeatureUsageBean.TotalCapacity getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(FeatureUsageBean.TotalCapacity value) {
        this.totalCapacity = value;
    }

    public FeatureUsageBean.AvailableCapacity getAvailableCapacity() {
        return availableCapacity;
    }

    public void setAvailableCapacity(
            FeatureUsageBean.AvailableCapacity value) {
        this.availableCapacity = value;
    }

    public FeatureUsageBean.LicenseCapacity getLicenseCapacity() {
        return licenseCapacity;
    }

    public void setLicenseCapacity(
            FeatureUsageBean.LicenseCapacity value) {
        this.licenseCapacity = value;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String value) {
        this.licenseType = value;
    }

    public String getUniqueInstanceId() {
        return uniqueInstanceId;
    }

    public void setUniqueInstanceId(String uniqueInstanceId) {
        this.uniqueInstanceId = uniqueInstanceId;
    }

    public FeatureUsageBean.TotalUsedCapacity getTotalUsedCapacity() {
        return totalUsedCapacity;
    }

    public void setTotalUsedCapacity(
            FeatureUsageBean.TotalUsedCapacity value) {
        this.totalUsedCapacity = value;
    }

    // The empty type name makes this an anonymous XML type local to its element. propOrder lists
    // only "value" because the uom attribute is not part of the content order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class AvailableCapacity {

        // @XmlValue binds this string to the element's text content, for example the "5" in a
        // capacity element that reads 5 with uom="users".
        @XmlValue
        protected String value;
        // Unit of measure, read from and written to the element's "uom" attribute; it stays null
        // when the attribute is absent.
        @XmlAttribute(name = "uom")
        protected String uom;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUom() {
            return uom;
        }

        public void setUom(String value) {
            this.uom = value;
        }

    }

    // Mapped the same way as AvailableCapacity: the element text goes into value and the uom
    // attribute into uom.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class TotalCapacity {

        @XmlValue
        protected String value;
        @XmlAttribute(name = "uom")
        protected String uom;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUom() {
            return uom;
        }

        public void setUom(String value) {
            this.uom = value;
        }

    }

    // Same text-plus-unit mapping as the other capacity holders, used for the totalUsedCapacity
    // element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class TotalUsedCapacity {

        @XmlValue
        protected String value;
        @XmlAttribute(name = "uom")
        protected String uom;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUom() {
            return uom;
        }

        public void setUom(String value) {
            this.uom = value;
        }

    }

    // Same text-plus-unit mapping, used for the licenseCapacity element, which propOrder writes
    // first among the capacities.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class LicenseCapacity {

        // Kept as a string, so a non-numeric value passes through the mapping unchanged.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "uom")
        protected String uom;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUom() {
            return uom;
        }

        public void setUom(String value) {
            this.uom = value;
        }

    }
}
