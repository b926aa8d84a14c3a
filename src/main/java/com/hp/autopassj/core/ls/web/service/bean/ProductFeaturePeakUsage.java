package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Each reply holds one feature's peak usage for a window given in UTC seconds, kept as strings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductFeaturePeakUsage", propOrder = {
    "productId",
    "productVersion",
    "pdfID",
    "pdfVersion",
    "usageStartTimeUTCInSeconds",
    "usageEndTimeUTCInSeconds",
    "featureBasedUsage",
    "status",
    "errorDetail"
})
@XmlRootElement(name = "ProductFeaturePeakUsage")
public class ProductFeaturePeakUsage {

    @XmlElement(required = true)
    protected String productId;
    @XmlElement(required = true)
    protected String productVersion;
    @XmlElement(required = true)
    protected String pdfID;
    @XmlElement(required = true)
    protected String pdfVersion;
    @XmlElement(required = true)
    protected String usageStartTimeUTCInSeconds;
    @XmlElement(required = true)
    protected String usageEndTimeUTCInSeconds;
    // This is a single FeatureUsageType, unlike the list in ProductDetailsType.
    @XmlElement(required = true)
    protected FeatureUsageType featureBasedUsage;
    // Status is bound to its string value in the schema, as in the other reply types.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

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
     * Gets the value of the pdfID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPdfID() {
        return pdfID;
    }

    /**
     * Sets the value of the pdfID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPdfID(String value) {
        this.pdfID = value;
    }

    /**
     * Gets the value of the pdfVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPdfVersion() {
        return pdfVersion;
    }

    /**
     * Sets the value of the pdfVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPdfVersion(String value) {
        this.pdfVersion = value;
    }

    /**
     * Gets the value of the usageStartTimeUTCInSeconds property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsageStartTimeUTCInSeconds() {
        return usageStartTimeUTCInSeconds;
    }

    /**
     * Sets the value of the usageStartTimeUTCInSeconds property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsageStartTimeUTCInSeconds(String value) {
        this.usageStartTimeUTCInSeconds = value;
    }

    /**
     * Gets the value of the usageEndTimeUTCInSeconds property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsageEndTimeUTCInSeconds() {
        return usageEndTimeUTCInSeconds;
    }

    /**
     * Sets the value of the usageEndTimeUTCInSeconds property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsageEndTimeUTCInSeconds(String value) {
        this.usageEndTimeUTCInSeconds = value;
    }

    /**
     * Gets the value of the featureBasedUsage property.
     * 
     * @return
     *     possible object is
     *     {@link FeatureUsageType }
     *     
     */
    public FeatureUsageType getFeatureBasedUsage() {
        return featureBasedUsage;
    }

    /**
     * Sets the value of the featureBasedUsage property.
     * 
     * @param value
     *     allowed object is
     *     {@link FeatureUsageType }
     *     
     */
    public void setFeatureBasedUsage(FeatureUsageType value) {
        this.featureBasedUsage = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link Status }
     *     
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link Status }
     *     
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorDetail property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorDetail }
     *     
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorDetail }
     *     
     */
    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }

}
