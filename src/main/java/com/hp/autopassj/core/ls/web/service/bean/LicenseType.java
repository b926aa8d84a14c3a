package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for licenseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseType", propOrder = {
    "licenseKey",
    "productID",
    "productVersion",
    "featureID",
    "featureVersion"
})
public class LicenseType {

    // Elements are written in propOrder: licenseKey, productID, productVersion, featureID,
    // featureVersion. Reordering or renaming these fields changes the XML other parties expect.
    @XmlElement(required = true)
    protected LicenseKeyType licenseKey;
    // The product and feature identifiers and versions are free-form strings. No format or
    // comparison rule is applied here, so "1.0" and "1.00" stay distinct values.
    @XmlElement(required = true)
    protected String productID;
    @XmlElement(required = true)
    protected String productVersion;
    // required=true is a schema hint only. Without schema validation during unmarshalling, any of
    // these fields may be null.
    @XmlElement(required = true)
    protected String featureID;
    @XmlElement(required = true)
    protected String featureVersion;

    /**
     * Ruft den Wert der licenseKey-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LicenseKeyType }
     *     
     */
    public LicenseKeyType getLicenseKey() {
        return licenseKey;
    }

    /**
     * Legt den Wert der licenseKey-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseKeyType }
     *     
     */
    public void setLicenseKey(LicenseKeyType value) {
        this.licenseKey = value;
    }

    /**
     * Ruft den Wert der productID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductID() {
        return productID;
    }

    /**
     * Legt den Wert der productID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductID(String value) {
        this.productID = value;
    }

    /**
     * Ruft den Wert der productVersion-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductVersion() {
        return productVersion;
    }

    /**
     * Legt den Wert der productVersion-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductVersion(String value) {
        this.productVersion = value;
    }

    /**
     * Ruft den Wert der featureID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureID() {
        return featureID;
    }

    /**
     * Legt den Wert der featureID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureID(String value) {
        this.featureID = value;
    }

    /**
     * Ruft den Wert der featureVersion-Eigenschaft ab.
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
     * Legt den Wert der featureVersion-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

}
