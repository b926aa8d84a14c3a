package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Every element is marked required, so a pool usage reply carries status and errorDetail even on
 * success; a null value is simply left out when marshalling, with no check.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolFeatureUsage", propOrder = {
    "poolName",
    "poolCreatedBy",
    "poolCreationTime",
    "usageStartTimeUTCInSeconds",
    "usageEndTimeUTCInSeconds",
    "featureUsageDetails",
    "status",
    "errorDetail"
})
@XmlRootElement(name = "PoolFeatureUsage")
public class PoolFeatureUsage {

    @XmlElement(required = true)
    protected String poolName;
    @XmlElement(required = true)
    protected String poolCreatedBy;
    @XmlElement(required = true)
    protected String poolCreationTime;
    // The usage window bounds are kept as strings of UTC seconds; the numbers are parsed and
    // compared outside this class.
    @XmlElement(required = true)
    protected String usageStartTimeUTCInSeconds;
    @XmlElement(required = true)
    protected String usageEndTimeUTCInSeconds;
    @XmlElement(required = true)
    protected FeatureUsageDetails featureUsageDetails;
    // Status is written as its plain string value in the schema, not as a nested element.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the poolName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPoolName() {
        return poolName;
    }

    /**
     * Sets the value of the poolName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPoolName(String value) {
        this.poolName = value;
    }

    /**
     * Gets the value of the poolCreatedBy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPoolCreatedBy() {
        return poolCreatedBy;
    }

    /**
     * Sets the value of the poolCreatedBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPoolCreatedBy(String value) {
        this.poolCreatedBy = value;
    }

    /**
     * Gets the value of the poolCreationTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPoolCreationTime() {
        return poolCreationTime;
    }

    /**
     * Sets the value of the poolCreationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPoolCreationTime(String value) {
        this.poolCreationTime = value;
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
     * Gets the value of the featureUsageDetails property.
     * 
     * @return
     *     possible object is
     *     {@link FeatureUsageDetails }
     *     
     */
    public FeatureUsageDetails getFeatureUsageDetails() {
        return featureUsageDetails;
    }

    /**
     * Sets the value of the featureUsageDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link FeatureUsageDetails }
     *     
     */
    public void setFeatureUsageDetails(FeatureUsageDetails value) {
        this.featureUsageDetails = value;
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
