package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ApplicationUsage complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationUsage", propOrder = {"applicationName", "usageStartTimeUTCInSeconds",
        "usageEndTimeUTCInSeconds", "productDetails", "status", "errorDetail"})
@XmlRootElement(name = "ApplicationUsage")
public class ApplicationUsage {
    // Under FIELD access JAXB binds these fields directly, so renaming a field changes the XML
    // element name unless an explicit name is given.
    @XmlElement(required = true)
    protected String applicationName;

    // Kept as a String, not a number, so the value is written exactly as set and no range or
    // format check happens here.
    @XmlElement(required = true)
    protected String usageStartTimeUTCInSeconds;

    // Like the start time, this is stored as text; nothing in this class checks that it is not
    // earlier than the start time.
    @XmlElement(required = true)
    protected String usageEndTimeUTCInSeconds;

    @XmlElement(required = true)
    protected ProductDetailsType productDetails;

    // Marked required for the schema, but JAXB does not enforce it on marshal, so a null status is
    // simply left out of the XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;

    // Required in the schema even on success, so callers that skip it produce XML that fails
    // strict schema validation.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the applicationName property.
     *
     * @return possible object is {@link String }
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Sets the value of the applicationName property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setApplicationName(String value) {
        this.applicationName = value;
    }

    /**
     * Gets the value of the usageStartTimeUTCInSeconds property.
     *
     * @return possible object is {@link String }
     */
    public String getUsageStartTimeUTCInSeconds() {
        return usageStartTimeUTCInSeconds;
    }

    /**
     * Sets the value of the usageStartTimeUTCInSeconds property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setUsageStartTimeUTCInSeconds(String value) {
        this.usageStartTimeUTCInSeconds = value;
    }

    /**
     * Gets the value of the usageEndTimeUTCInSeconds property.
     *
     * @return possible object is {@link String }
     */
    public String getUsageEndTimeUTCInSeconds() {
        return usageEndTimeUTCInSeconds;
    }

    /**
     * Sets the value of the usageEndTimeUTCInSeconds property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setUsageEndTimeUTCInSeconds(String value) {
        this.usageEndTimeUTCInSeconds = value;
    }

    /**
     * Gets the value of the productDetails property.
     *
     * @return possible object is {@link ProductDetailsType }
     */
    public ProductDetailsType getProductDetails() {
        return productDetails;
    }

    /**
     * Sets the value of the productDetails property.
     *
     * @param value
     *            allowed object is {@link ProductDetailsType }
     */
    public void setProductDetails(ProductDetailsType value) {
        this.productDetails = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link Status }
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *            allowed object is {@link Status }
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorDetail property.
     *
     * @return possible object is {@link ErrorDetail }
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     *
     * @param value
     *            allowed object is {@link ErrorDetail }
     */
    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }
}
