package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportLicenseRequest", propOrder = {
    "productId",
    "productVersion",
    "lastServerTimeStamp",
    "featureId",
    "featureVersion",
    "pagination",
    "usePagination",
    "propertyList"
})
@XmlRootElement(name = "ReportLicenseRequest")
public class ReportLicenseRequest {

    // Product and feature ids are nillable, so a null value is sent as an explicit nil element,
    // while a null lastServerTimeStamp or featureVersion is left out.
    @XmlElement(required = true, nillable = true)
    protected String productId;
    @XmlElement(required = true, nillable = true)
    protected String productVersion;
    @XmlElement(required = true)
    protected String lastServerTimeStamp;
    @XmlElement(required = true, nillable = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected PaginationType pagination;
    // usePagination is a primitive, so it is always sent, as false by default, next to the
    // required pagination element.
    protected boolean usePagination;
    @XmlElement(required = true)
    protected PropertyListType propertyList;

    /**
     * Gets the value of the productId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Sets the value of the productId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductId(String value) {
        this.productId = value;
    }

    /**
     * Gets the value of the productVersion property.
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
     * Sets the value of the productVersion property.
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
     * Gets the value of the lastServerTimeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastServerTimeStamp() {
        return lastServerTimeStamp;
    }

    /**
     * Sets the value of the lastServerTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastServerTimeStamp(String value) {
        this.lastServerTimeStamp = value;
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
     * Gets the value of the pagination property.
     * 
     * @return
     *     possible object is
     *     {@link PaginationType }
     *     
     */
    public PaginationType getPagination() {
        return pagination;
    }

    /**
     * Sets the value of the pagination property.
     * 
     * @param value
     *     allowed object is
     *     {@link PaginationType }
     *     
     */
    public void setPagination(PaginationType value) {
        this.pagination = value;
    }

    /**
     * Gets the value of the usePagination property.
     * 
     */
    public boolean isUsePagination() {
        return usePagination;
    }

    /**
     * Sets the value of the usePagination property.
     * 
     */
    public void setUsePagination(boolean value) {
        this.usePagination = value;
    }

    /**
     * Gets the value of the propertyList property.
     * 
     * @return
     *     possible object is
     *     {@link PropertyListType }
     *     
     */
    public PropertyListType getPropertyList() {
        return propertyList;
    }

    /**
     * Sets the value of the propertyList property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertyListType }
     *     
     */
    public void setPropertyList(PropertyListType value) {
        this.propertyList = value;
    }

}
