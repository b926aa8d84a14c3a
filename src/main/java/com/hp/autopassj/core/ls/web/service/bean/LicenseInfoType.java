package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Information about the requested feature if present.
 *
 *
 * <p>
 * Java class for LicenseInfoType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "LicenseInfoType", propOrder = {"productID", "productVersion", "featureId", "featureVersion", "capacity",
            "startTimeInUTCSeconds", "expiryTimeInUTCSeconds", "lockCode", "licenseSignature", "licenseString",
            "licenseServiceStatus", "licenseType"})
public class LicenseInfoType {

    // Spelled productID here, but productId in FeatureUsageDetails; field names set the XML names,
    // so the two differ on the wire.
    @XmlElement(required = true)
    protected String productID;

    // The only identifier without required=true, so it may be absent from the XML.
    protected String productVersion;

    @XmlElement(required = true)
    protected String featureId;

    @XmlElement(required = true)
    protected String featureVersion;

    // Capacity is text, not a number, so callers must parse it and handle a bad format themselves.
    @XmlElement(required = true)
    protected String capacity;

    // Seconds since the epoch, held as text; no check that it comes before the expiry time.
    @XmlElement(required = true)
    protected String startTimeInUTCSeconds;

    // Held as text; this class does not define how a value meaning "no expiry" is written.
    @XmlElement(required = true)
    protected String expiryTimeInUTCSeconds;

    @XmlElement(required = true)
    protected String lockCode;

    // Optional in the schema, so responses may leave out the signature.
    @XmlElement(required = false)
    protected String licenseSignature;

    // The explicit name makes the element capitalised "LicenseString" while the field stays lower
    // case; renaming the field leaves the XML unchanged.
    @XmlElement(name = "LicenseString", required = true)
    protected LicenseString licenseString;

    @XmlElement(required = true)
    protected LicenseServiceStatusType licenseServiceStatus;

    // Optional and free-form; not tied to LicenseType or any other enum.
    @XmlElement(required = false)
    protected String licenseType;

    /**
     * Gets the value of the productID property.
     *
     * @return possible object is {@link String }
     */
    public String getProductID() {
        return productID;
    }

    /**
     * Sets the value of the productID property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setProductID(String value) {
        this.productID = value;
    }

    /**
     * Gets the value of the productVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getProductVersion() {
        return productVersion;
    }

    /**
     * Sets the value of the productVersion property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setProductVersion(String value) {
        this.productVersion = value;
    }

    /**
     * Gets the value of the featureId property.
     *
     * @return possible object is {@link String }
     */
    public String getFeatureId() {
        return featureId;
    }

    /**
     * Sets the value of the featureId property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setFeatureId(String value) {
        this.featureId = value;
    }

    /**
     * Gets the value of the featureVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the capacity property.
     *
     * @return possible object is {@link String }
     */
    public String getCapacity() {
        return capacity;
    }

    /**
     * Sets the value of the capacity property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setCapacity(String value) {
        this.capacity = value;
    }

    /**
     * Gets the value of the startTimeInUTCSeconds property.
     *
     * @return possible object is {@link String }
     */
    public String getStartTimeInUTCSeconds() {
        return startTimeInUTCSeconds;
    }

    /**
     * Sets the value of the startTimeInUTCSeconds property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setStartTimeInUTCSeconds(String value) {
        this.startTimeInUTCSeconds = value;
    }

    /**
     * Gets the value of the expiryTimeInUTCSeconds property.
     *
     * @return possible object is {@link String }
     */
    public String getExpiryTimeInUTCSeconds() {
        return expiryTimeInUTCSeconds;
    }

    /**
     * Sets the value of the expiryTimeInUTCSeconds property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setExpiryTimeInUTCSeconds(String value) {
        this.expiryTimeInUTCSeconds = value;
    }

    /**
     * Gets the value of the lockCode property.
     *
     * @return possible object is {@link String }
     */
    public String getLockCode() {
        return lockCode;
    }

    /**
     * Sets the value of the lockCode property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setLockCode(String value) {
        this.lockCode = value;
    }

    /**
     * Gets the value of the licenseSignature property.
     *
     * @return possible object is {@link String }
     */
    public String getLicenseSignature() {
        return licenseSignature;
    }

    /**
     * Sets the value of the licenseSignature property.
     *
     * @param argLicenseSignature
     *            allowed object is {@link String }
     */
    public void setLicenseSignature(String argLicenseSignature) {
        this.licenseSignature = argLicenseSignature;
    }

    /**
     * Gets the value of the licenseString property.
     *
     * @return possible object is {@link LicenseString }
     */
    public LicenseString getLicenseString() {
        return licenseString;
    }

    /**
     * Sets the value of the licenseString property.
     *
     * @param value
     *            allowed object is {@link LicenseString }
     */
    public void setLicenseString(LicenseString value) {
        this.licenseString = value;
    }

    /**
     * Gets the value of the licenseServiceStatus property.
     *
     * @return possible object is {@link LicenseServiceStatusType }
     */
    public LicenseServiceStatusType getLicenseServiceStatus() {
        return licenseServiceStatus;
    }

    /**
     * Sets the value of the licenseServiceStatus property.
     *
     * @param value
     *            allowed object is {@link LicenseServiceStatusType }
     */
    public void setLicenseServiceStatus(LicenseServiceStatusType value) {
        this.licenseServiceStatus = value;
    }

    /**
     * @return license type
     */
    public String getLicenseType() {
        return licenseType;
    }

    /**
     * @param argLicenseType
     *            set the license type
     */
    public void setLicenseType(String argLicenseType) {
        this.licenseType = argLicenseType;
    }

    /**
     * <p>
     * Java class for anonymous complex type holding a string value with contentType and keyType attributes.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    public static class LicenseString {

        // With @XmlValue the text goes in the element body and the other fields can only be
        // attributes.
        @XmlValue
        protected String value;

        // Unlike LicenseKeyType, these attributes are not required, so either one may be missing.
        @XmlAttribute(name = "contentType")
        protected String contentType;

        @XmlAttribute(name = "keyType")
        protected String keyType;

        /**
         * Gets the value of the value property.
         *
         * @return possible object is {@link String }
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value
         *            allowed object is {@link String }
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the contentType property.
         *
         * @return possible object is {@link String }
         */
        public String getContentType() {
            return contentType;
        }

        /**
         * Sets the value of the contentType property.
         *
         * @param value
         *            allowed object is {@link String }
         */
        public void setContentType(String value) {
            this.contentType = value;
        }

        /**
         * Gets the value of the keyType property.
         *
         * @return possible object is {@link String }
         */
        public String getKeyType() {
            return keyType;
        }

        /**
         * Sets the value of the keyType property.
         *
         * @param value
         *            allowed object is {@link String }
         */
        public void setKeyType(String value) {
            this.keyType = value;
        }
    }
}
