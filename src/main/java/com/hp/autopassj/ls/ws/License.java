package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for License complex type. The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="License">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LicenseId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="rawKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="rawKeyContentType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="keyType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tenantId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="unitOfMeasureType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="capacity" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="creationDate" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="startDate" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="endDate" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="durationDays" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="validity" type="{}ValidityType"/>
 *         &lt;element name="ltu" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="gracePeriod" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="graceCapacity" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="licenseModel" type="{}LicenseModelType"/>
 *         &lt;element name="subscriptionRenewalPeriod" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="skuInfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="licenseKeyPurpose" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LicenseStatus" type="{}LicenseStatus" minOccurs="0"/>
 *         &lt;element name="origin" type="{}Origin"/>
 *         &lt;element name="feature" type="{}Feature"/>
 *         &lt;element name="constraints" type="{}Constraints" minOccurs="0"/>
 *         &lt;element name="attributeList" type="{}AttributeList" minOccurs="0"/>
 *         &lt;element name="machineDetails" type="{}MachineDetailsType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "License", propOrder = {
    "licenseId",
    "rawKey",
    "rawKeyContentType",
    "keyType",
    "tenantId",
    "unitOfMeasureType",
    "capacity",
    "creationDate",
    "startDate",
    "endDate",
    "durationDays",
    "validity",
    "ltu",
    "gracePeriod",
    "graceCapacity",
    "licenseModel",
    "subscriptionRenewalPeriod",
    "skuInfo",
    "licenseKeyPurpose",
    "licenseStatus",
    "origin",
    "feature",
    "constraints",
    "attributeList",
    "machineDetails"
})
@XmlRootElement(name = "License")
public class License {

    // The element name is capitalised as "LicenseId" while the field is "licenseId"; renaming
    // either side without updating the annotation changes the XML the peer expects.
    @XmlElement(name = "LicenseId", required = true)
    protected String licenseId;
    // Required elements are marked only for schema generation and validation; plain unmarshalling
    // leaves the field null when the element is absent.
    @XmlElement(required = true)
    protected String rawKey;
    @XmlElement(required = true)
    protected String rawKeyContentType;
    @XmlElement(required = true)
    protected String keyType;
    // Optional in the schema, so null here means the element was absent and nothing is written on
    // marshalling.
    protected String tenantId;
    @XmlElement(required = true)
    protected String unitOfMeasureType;
    // Primitive long cannot be null, so an absent element reads as 0 and is always written, even
    // when never set.
    protected long capacity;
    // Stored as a plain long with no unit conversion here; whatever epoch unit the peer sends is
    // kept unchanged.
    protected long creationDate;
    protected long startDate;
    protected long endDate;
    // Defaults to 0 when absent; nothing here ties it to startDate or endDate, so callers must
    // keep the three consistent themselves.
    protected long durationDays;
    // Enum mapped as an XML string; an unknown value in the document cannot map to a constant and
    // leaves the field null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ValidityType validity;
    protected String ltu;
    // Boxed Long so that an absent optional element stays distinguishable from an explicit 0.
    protected Long gracePeriod;
    // Boxed for the same reason as gracePeriod: null means the element was not sent.
    protected Long graceCapacity;
    // Written as the constant name string; the schema lists the same set as LicenseModelType.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected LicenseModelType licenseModel;
    protected String subscriptionRenewalPeriod;
    protected String skuInfo;
    protected String licenseKeyPurpose;
    // The element name is capitalised as "LicenseStatus" while the field is "licenseStatus"; keep
    // the annotation in step with the peer.
    @XmlElement(name = "LicenseStatus")
    protected LicenseStatus licenseStatus;
    @XmlElement(required = true)
    protected Origin origin;
    @XmlElement(required = true)
    protected Feature feature;
    // Optional nested block; null means no constraint element was sent, which differs from an
    // empty Constraints.
    protected Constraints constraints;
    // Optional; when present the schema requires at least one attribute inside it.
    protected AttributeList attributeList;
    // Required by the schema and placed last in propOrder; reordering propOrder changes the
    // element sequence on the wire.
    @XmlElement(required = true)
    protected MachineDetailsType machineDetails;

    /**
     * Gets the value of the licenseId property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getLicenseId() {
        // Returns the field as stored, possibly null when the required element was missing from
        // input.
        return licenseId;
    }

    /**
     * Sets the value of the licenseId property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setLicenseId(String value) {
        this.licenseId = value;
    }

    /**
     * Gets the value of the rawKey property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getRawKey() {
        return rawKey;
    }

    /**
     * Sets the value of the rawKey property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setRawKey(String value) {
        this.rawKey = value;
    }

    /**
     * Gets the value of the rawKeyContentType property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getRawKeyContentType() {
        return rawKeyContentType;
    }

    /**
     * Sets the value of the rawKeyContentType property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setRawKeyContentType(String value) {
        this.rawKeyContentType = value;
    }

    /**
     * Gets the value of the keyType property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getKeyType() {
        return keyType;
    }

    /**
     * Sets the value of the keyType property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setKeyType(String value) {
        this.keyType = value;
    }

    /**
     * Gets the value of the tenantId property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Sets the value of the tenantId property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setTenantId(String value) {
        this.tenantId = value;
    }

    /**
     * Gets the value of the unitOfMeasureType property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getUnitOfMeasureType() {
        return unitOfMeasureType;
    }

    /**
     * Sets the value of the unitOfMeasureType property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setUnitOfMeasureType(String value) {
        this.unitOfMeasureType = value;
    }

    /**
     * Gets the value of the capacity property.
     * 
     */
    public long getCapacity() {
        // Returns 0 both for an explicit zero and for a missing element; the two cannot be told
        // apart here.
        return capacity;
    }

    /**
     * Sets the value of the capacity property.
     * 
     */
    public void setCapacity(long value) {
        this.capacity = value;
    }

    /**
     * Gets the value of the creationDate property.
     * 
     */
    public long getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     * 
     */
    public void setCreationDate(long value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the startDate property.
     * 
     */
    public long getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     */
    public void setStartDate(long value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the endDate property.
     * 
     */
    public long getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     */
    public void setEndDate(long value) {
        this.endDate = value;
    }

    /**
     * Gets the value of the durationDays property.
     * 
     */
    public long getDurationDays() {
        return durationDays;
    }

    /**
     * Sets the value of the durationDays property.
     * 
     */
    public void setDurationDays(long value) {
        this.durationDays = value;
    }

    /**
     * Gets the value of the validity property.
     * 
     * @return
     *     possible object is {@link ValidityType }
     *     
     */
    public ValidityType getValidity() {
        return validity;
    }

    /**
     * Sets the value of the validity property.
     * 
     * @param value
     *     allowed object is {@link ValidityType }
     *     
     */
    public void setValidity(ValidityType value) {
        this.validity = value;
    }

    /**
     * Gets the value of the ltu property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getLtu() {
        return ltu;
    }

    /**
     * Sets the value of the ltu property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setLtu(String value) {
        this.ltu = value;
    }

    /**
     * Gets the value of the gracePeriod property.
     * 
     * @return
     *     possible object is {@link Long }
     *     
     */
    public Long getGracePeriod() {
        // May return null; unboxing into a primitive long without a check throws
        // NullPointerException.
        return gracePeriod;
    }

    /**
     * Sets the value of the gracePeriod property.
     * 
     * @param value
     *     allowed object is {@link Long }
     *     
     */
    public void setGracePeriod(Long value) {
        this.gracePeriod = value;
    }

    /**
     * Gets the value of the graceCapacity property.
     * 
     * @return
     *     possible object is {@link Long }
     *     
     */
    public Long getGraceCapacity() {
        // May return null; check before unboxing.
        return graceCapacity;
    }

    /**
     * Sets the value of the graceCapacity property.
     * 
     * @param value
     *     allowed object is {@link Long }
     *     
     */
    public void setGraceCapacity(Long value) {
        this.graceCapacity = value;
    }

    /**
     * Gets the value of the licenseModel property.
     * 
     * @return
     *     possible object is {@link LicenseModelType }
     *     
     */
    public LicenseModelType getLicenseModel() {
        return licenseModel;
    }

    /**
     * Sets the value of the licenseModel property.
     * 
     * @param value
     *     allowed object is {@link LicenseModelType }
     *     
     */
    public void setLicenseModel(LicenseModelType value) {
        this.licenseModel = value;
    }

    /**
     * Gets the value of the subscriptionRenewalPeriod property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getSubscriptionRenewalPeriod() {
        return subscriptionRenewalPeriod;
    }

    /**
     * Sets the value of the subscriptionRenewalPeriod property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setSubscriptionRenewalPeriod(String value) {
        this.subscriptionRenewalPeriod = value;
    }

    /**
     * Gets the value of the skuInfo property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getSkuInfo() {
        return skuInfo;
    }

    /**
     * Sets the value of the skuInfo property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setSkuInfo(String value) {
        this.skuInfo = value;
    }

    /**
     * Gets the value of the licenseKeyPurpose property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getLicenseKeyPurpose() {
        return licenseKeyPurpose;
    }

    /**
     * Sets the value of the licenseKeyPurpose property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setLicenseKeyPurpose(String value) {
        this.licenseKeyPurpose = value;
    }

    /**
     * Gets the value of the licenseStatus property.
     * 
     * @return
     *     possible object is {@link LicenseStatus }
     *     
     */
    public LicenseStatus getLicenseStatus() {
        return licenseStatus;
    }

    /**
     * Sets the value of the licenseStatus property.
     * 
     * @param value
     *     allowed object is {@link LicenseStatus }
     *     
     */
    public void setLicenseStatus(LicenseStatus value) {
        this.licenseStatus = value;
    }

    /**
     * Gets the value of the origin property.
     * 
     * @return
     *     possible object is {@link Origin }
     *     
     */
    public Origin getOrigin() {
        return origin;
    }

    /**
     * Sets the value of the origin property.
     * 
     * @param value
     *     allowed object is {@link Origin }
     *     
     */
    public void setOrigin(Origin value) {
        this.origin = value;
    }

    /**
     * Gets the value of the feature property.
     * 
     * @return
     *     possible object is {@link Feature }
     *     
     */
    public Feature getFeature() {
        return feature;
    }

    /**
     * Sets the value of the feature property.
     * 
     * @param value
     *     allowed object is {@link Feature }
     *     
     */
    public void setFeature(Feature value) {
        this.feature = value;
    }

    /**
     * Gets the value of the constraints property.
     * 
     * @return
     *     possible object is {@link Constraints }
     *     
     */
    public Constraints getConstraints() {
        return constraints;
    }

    /**
     * Sets the value of the constraints property.
     * 
     * @param value
     *     allowed object is {@link Constraints }
     *     
     */
    public void setConstraints(Constraints value) {
        this.constraints = value;
    }

    /**
     * Gets the value of the attributeList property.
     * 
     * @return
     *     possible object is {@link AttributeList }
     *     
     */
    public AttributeList getAttributeList() {
        return attributeList;
    }

    /**
     * Sets the value of the attributeList property.
     * 
     * @param value
     *     allowed object is {@link AttributeList }
     *     
     */
    public void setAttributeList(AttributeList value) {
        this.attributeList = value;
    }

    /**
     * Gets the value of the machineDetails property.
     * 
     * @return
     *     possible object is {@link MachineDetailsType }
     *     
     */
    public MachineDetailsType getMachineDetails() {
        return machineDetails;
    }

    /**
     * Sets the value of the machineDetails property.
     * 
     * @param value
     *     allowed object is {@link MachineDetailsType }
     *     
     */
    public void setMachineDetails(MachineDetailsType value) {
        this.machineDetails = value;
    }


    /**
     * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="attributes" type="{}AttributeType" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "attributes"
    })
    @XmlRootElement(name = "AttributeList")
    public static class AttributeList {

        // The schema requires one or more attributes, yet the field stays null until first read or
        // unmarshalled.
        @XmlElement(required = true)
        protected List<AttributeType> attributes;

        /**
         * Gets the value of the attributes property.
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the attributes property.
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAttributes().add(newItem);
         * </pre>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AttributeType }
         * 
         * 
         */
        public List<AttributeType> getAttributes() {
            // Lazy creation means this getter never returns null; reading an absent list still
            // creates and attaches an empty one.
            if (attributes == null) {
                attributes = new ArrayList<>();
            }
            // Callers receive the live list, so adding to or clearing it changes what is
            // marshalled.
            return this.attributes;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="overrides" type="{}Overrides" minOccurs="0"/>
     *         &lt;element name="dependsOn" type="{}DependsOn" minOccurs="0"/>
     *         &lt;element name="locationList" type="{}LocationList" minOccurs="0"/>
     *         &lt;element name="lockList" type="{}LockList" minOccurs="0"/>
     *         &lt;element name="hostList" type="{}HostList" minOccurs="0"/>
     *         &lt;element name="supportedOSList" type="{}SupportedOSList" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "overrides",
        "dependsOn",
        "locationList",
        "lockList",
        "hostList",
        "supportedOSList"
    })
    @XmlRootElement(name = "Constraints")
    public static class Constraints {

        // All six lists are optional; each stays null unless set or unmarshalled, and none has a
        // lazy default.
        protected Overrides overrides;
        protected DependsOn dependsOn;
        protected LocationList locationList;
        protected LockList lockList;
        protected HostList hostList;
        protected SupportedOSList supportedOSList;

        /**
         * Gets the value of the overrides property.
         * 
         * @return
         *     possible object is
         *     {@link Overrides }
         *     
         */
        public Overrides getOverrides() {
            return overrides;
        }

        /**
         * Sets the value of the overrides property.
         * 
         * @param value
         *     allowed object is
         *     {@link Overrides }
         *     
         */
        public void setOverrides(Overrides value) {
            this.overrides = value;
        }

        /**
         * Gets the value of the dependsOn property.
         * 
         * @return
         *     possible object is
         *     {@link DependsOn }
         *     
         */
        public DependsOn getDependsOn() {
            return dependsOn;
        }

        /**
         * Sets the value of the dependsOn property.
         * 
         * @param value
         *     allowed object is
         *     {@link DependsOn }
         *     
         */
        public void setDependsOn(DependsOn value) {
            this.dependsOn = value;
        }

        /**
         * Gets the value of the locationList property.
         * 
         * @return
         *     possible object is
         *     {@link LocationList }
         *     
         */
        public LocationList getLocationList() {
            return locationList;
        }

        /**
         * Sets the value of the locationList property.
         * 
         * @param value
         *     allowed object is
         *     {@link LocationList }
         *     
         */
        public void setLocationList(LocationList value) {
            this.locationList = value;
        }

        /**
         * Gets the value of the lockList property.
         * 
         * @return
         *     possible object is
         *     {@link LockList }
         *     
         */
        public LockList getLockList() {
            return lockList;
        }

        /**
         * Sets the value of the lockList property.
         * 
         * @param value
         *     allowed object is
         *     {@link LockList }
         *     
         */
        public void setLockList(LockList value) {
            this.lockList = value;
        }

        /**
         * Gets the value of the hostList property.
         * 
         * @return
         *     possible object is
         *     {@link HostList }
         *     
         */
        public HostList getHostList() {
            return hostList;
        }

        /**
         * Sets the value of the hostList property.
         * 
         * @param value
         *     allowed object is
         *     {@link HostList }
         *     
         */
        public void setHostList(HostList value) {
            this.hostList = value;
        }

        /**
         * Gets the value of the supportedOSList property.
         * 
         * @return
         *     possible object is
         *     {@link SupportedOSList }
         *     
         */
        public SupportedOSList getSupportedOSList() {
            return supportedOSList;
        }

        /**
         * Sets the value of the supportedOSList property.
         * 
         * @param value
         *     allowed object is
         *     {@link SupportedOSList }
         *     
         */
        public void setSupportedOSList(SupportedOSList value) {
            this.supportedOSList = value;
        }


        /**
         * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="licenseID" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "licenseID"
        })
        @XmlRootElement(name = "DependsOn")
        public static class DependsOn {

            // Holds license identifiers as plain strings, one element per entry, in document
            // order.
            @XmlElement(required = true)
            protected List<String> licenseID;

            /**
             * Gets the value of the licenseID property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the licenseID property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getLicenseID().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * 
             * 
             */
            public List<String> getLicenseID() {
                // Created on first access so callers can add without a null check; an empty list
                // then marshals as no elements.
                if (licenseID == null) {
                    licenseID = new ArrayList<>();
                }
                return this.licenseID;
            }

        }


        /**
         * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="host" maxOccurs="unbounded">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="access" type="{}AccessType"/>
         *                 &lt;/sequence>
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "host"
        })
        @XmlRootElement(name = "HostList")
        public static class HostList {

            // Each Host pairs a required name with a required AccessType.
            @XmlElement(required = true)
            protected List<Host> host;

            /**
             * Gets the value of the host property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the host property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getHost().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link HostList.Host }
             * 
             * 
             */
            public List<Host> getHost() {
                // Lazily created, so the getter never returns null; the result is the live backing
                // list.
                if (host == null) {
                    host = new ArrayList<>();
                }
                return this.host;
            }


            /**
             * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="access" type="{}AccessType"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"name", "access"})
            @XmlRootElement(name = "Host")
            public static class Host {

                // Name and access are both required by the schema but not checked when set from
                // Java.
                @XmlElement(required = true)
                protected String name;
                @XmlElement(required = true)
                protected AccessType access;

                /**
                 * Gets the value of the name property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Gets the value of the access property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link AccessType }
                 *     
                 */
                public AccessType getAccess() {
                    return access;
                }

                /**
                 * Sets the value of the access property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link AccessType }
                 *     
                 */
                public void setAccess(AccessType value) {
                    this.access = value;
                }

            }

        }


        /**
         * <p>
         * Java class for anonymous complex type.
         * <p>
         * The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="location" maxOccurs="unbounded">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="type" type="{}LocationType"/>
         *                 &lt;/sequence>
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "location"
        })
        @XmlRootElement(name = "LocationList")
        public static class LocationList {

            // Entries keep document order, and duplicates are kept as they arrive.
            @XmlElement(required = true)
            protected List<Location> location;

            /**
             * Gets the value of the location property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the location property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getLocation().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link LocationList.Location }
             * 
             * 
             */
            public List<Location> getLocation() {
                // Lazily created, so the getter never returns null.
                if (location == null) {
                    location = new ArrayList<>();
                }
                return this.location;
            }


            /**
             * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="type" type="{}LocationType"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "name",
                "type"
            })
            @XmlRootElement(name = "Location")
            public static class Location {

                @XmlElement(required = true)
                protected String name;
                @XmlElement(required = true)
                protected LocationType type;

                /**
                 * Gets the value of the name property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Gets the value of the type property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link LocationType }
                 *     
                 */
                public LocationType getType() {
                    return type;
                }

                /**
                 * Sets the value of the type property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link LocationType }
                 *     
                 */
                public void setType(LocationType value) {
                    this.type = value;
                }

            }

        }


        /**
         * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="lock" maxOccurs="unbounded">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *                   &lt;element name="lockType" type="{}LockType"/>
         *                 &lt;/sequence>
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "lock"
        })
        public static class LockList {

            // This class and Lock carry no XmlRootElement, so they can only be marshalled nested
            // inside Constraints, not alone.
            @XmlElement(required = true)
            protected List<Lock> lock;

            /**
             * Gets the value of the lock property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the lock property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getLock().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link LockList.Lock }
             * 
             * 
             */
            public List<Lock> getLock() {
                // Lazily created, so the getter never returns null; changes go straight into the
                // object.
                if (lock == null) {
                    lock = new ArrayList<>();
                }
                return this.lock;
            }


            /**
             * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string"/>
             *         &lt;element name="lockType" type="{}LockType"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value",
                "lockType"
            })
            public static class Lock {

                // The field is named "value", so the setter parameter shadows it; this.value is
                // required for assignment.
                @XmlElement(required = true)
                protected String value;
                @XmlElement(required = true)
                protected LockType lockType;

                /**
                 * Gets the value of the value property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setValue(String value) {
                    // "this." selects the field; without it the parameter would be assigned to
                    // itself.
                    this.value = value;
                }

                /**
                 * Gets the value of the lockType property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link LockType }
                 *     
                 */
                public LockType getLockType() {
                    return lockType;
                }

                /**
                 * Sets the value of the lockType property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link LockType }
                 *     
                 */
                public void setLockType(LockType value) {
                    this.lockType = value;
                }

            }

        }


        /**
         * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="licenseID" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "licenseID"
        })
        @XmlRootElement(name = "Overrides")
        public static class Overrides {

            // Same shape as DependsOn but a separate element; the two lists are not merged or
            // checked against each other here.
            @XmlElement(required = true)
            protected List<String> licenseID;

            /**
             * Gets the value of the licenseID property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the licenseID property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getLicenseID().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * 
             * 
             */
            public List<String> getLicenseID() {
                // Lazily created, so the getter never returns null.
                if (licenseID == null) {
                    licenseID = new ArrayList<>();
                }
                return this.licenseID;
            }

        }


        /**
         * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="supportedOS" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "supportedOS"
        })
        @XmlRootElement(name = "SupportedOSList")
        public static class SupportedOSList {

            // Operating system names are free-form strings; no enum restricts them.
            @XmlElement(required = true)
            protected List<String> supportedOS;

            /**
             * Gets the value of the supportedOS property.
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the supportedOS property.
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSupportedOS().add(newItem);
             * </pre>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * 
             * 
             */
            public List<String> getSupportedOS() {
                // Lazily created, so the getter never returns null.
                if (supportedOS == null) {
                    supportedOS = new ArrayList<>();
                }
                return this.supportedOS;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "id",
        "version"
    })
    @XmlRootElement(name = "Feature")
    public static class Feature {

        @XmlElement(name = "Id", required = true)
        protected String id;
        @XmlElement(required = true)
        protected String version;

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the version property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getVersion() {
            return version;
        }

        /**
         * Sets the value of the version property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setVersion(String value) {
            this.version = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="isBlacklisted" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="isActivated" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="isExpired" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="isTampered" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="isIOValid" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="isLockValid" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "isBlacklisted",
        "isActivated",
        "isExpired",
        "isTampered",
        "isIOValid",
        "isLockValid"
    })
    public static class LicenseStatus {

        // Six boolean flags, all required elements in the schema; each reads false when absent
        // because primitives default to false.
        protected boolean isBlacklisted;
        protected boolean isActivated;
        protected boolean isExpired;
        protected boolean isTampered;
        protected boolean isIOValid;
        protected boolean isLockValid;

        /**
         * Gets the value of the isBlacklisted property.
         * 
         */
        public boolean isIsBlacklisted() {
            return isBlacklisted;
        }

        /**
         * Sets the value of the isBlacklisted property.
         * 
         */
        public void setIsBlacklisted(boolean value) {
            this.isBlacklisted = value;
        }

        /**
         * Gets the value of the isActivated property.
         * 
         */
        public boolean isIsActivated() {
            return isActivated;
        }

        /**
         * Sets the value of the isActivated property.
         * 
         */
        public void setIsActivated(boolean value) {
            this.isActivated = value;
        }

        /**
         * Gets the value of the isExpired property.
         * 
         */
        public boolean isIsExpired() {
            return isExpired;
        }

        /**
         * Sets the value of the isExpired property.
         * 
         */
        public void setIsExpired(boolean value) {
            this.isExpired = value;
        }

        /**
         * Gets the value of the isTampered property.
         * 
         */
        public boolean isIsTampered() {
            return isTampered;
        }

        /**
         * Sets the value of the isTampered property.
         * 
         */
        public void setIsTampered(boolean value) {
            this.isTampered = value;
        }

        /**
         * Gets the value of the isIOValid property.
         * 
         */
        public boolean isIsIOValid() {
            return isIOValid;
        }

        /**
         * Sets the value of the isIOValid property.
         * 
         */
        public void setIsIOValid(boolean value) {
            this.isIOValid = value;
        }

        /**
         * Gets the value of the isLockValid property.
         * 
         */
        public boolean isIsLockValid() {
            return isLockValid;
        }

        /**
         * Sets the value of the isLockValid property.
         * 
         */
        public void setIsLockValid(boolean value) {
            this.isLockValid = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type. The following schema fragment specifies the expected content contained within this class.
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="system" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="user" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="purpose" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="orderID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="SAID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "system",
        "user",
        "purpose",
        "orderID",
        "said"
    })
    @XmlRootElement(name = "Origin")
    public static class Origin {

        @XmlElement(required = true)
        protected String system;
        protected String user;
        protected String purpose;
        protected String orderID;
        // The element name "SAID" is all capitals while the field is lowercase "said"; the
        // accessors use getSAID/setSAID.
        @XmlElement(name = "SAID")
        protected String said;

        /**
         * Gets the value of the system property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getSystem() {
            return system;
        }

        /**
         * Sets the value of the system property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setSystem(String value) {
            this.system = value;
        }

        /**
         * Gets the value of the user property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUser() {
            return user;
        }

        /**
         * Sets the value of the user property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUser(String value) {
            this.user = value;
        }

        /**
         * Gets the value of the purpose property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPurpose() {
            return purpose;
        }

        /**
         * Sets the value of the purpose property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPurpose(String value) {
            this.purpose = value;
        }

        /**
         * Gets the value of the orderID property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOrderID() {
            return orderID;
        }

        /**
         * Sets the value of the orderID property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOrderID(String value) {
            this.orderID = value;
        }

        /**
         * Gets the value of the said property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getSAID() {
            return said;
        }

        /**
         * Sets the value of the said property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setSAID(String value) {
            this.said = value;
        }

    }

}
