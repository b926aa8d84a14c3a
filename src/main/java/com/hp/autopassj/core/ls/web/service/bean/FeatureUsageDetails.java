package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FeatureUsageDetails complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureUsageDetails", propOrder = {"productId", "productVersion", "pdfID", "pdfVersion", "poolUsage",
        "status", "errorDetail"})
public class FeatureUsageDetails {

    // Product and PDF identifiers are kept as strings, so the version values are compared as text,
    // not as numbers.
    @XmlElement(required = true)
    protected String productId;

    @XmlElement(required = true)
    protected String productVersion;

    @XmlElement(required = true)
    protected String pdfID;

    @XmlElement(required = true)
    protected String pdfVersion;

    // Required in the schema but lazily created, so an empty list yields no poolUsage elements,
    // which strict validation rejects.
    @XmlElement(required = true)
    protected List<PoolUsageType> poolUsage;

    // Marked as string in the schema, so the Status enum is written by its XML value instead of as
    // a complex element.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;

    // This entry carries its own error separately from the status, so one failing product does not
    // need to fail its whole response.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the productId property.
     *
     * @return possible object is {@link String }
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Sets the value of the productId property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setProductId(String value) {
        this.productId = value;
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
     * Gets the value of the pdfID property.
     *
     * @return possible object is {@link String }
     */
    public String getPdfID() {
        return pdfID;
    }

    /**
     * Sets the value of the pdfID property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setPdfID(String value) {
        this.pdfID = value;
    }

    /**
     * Gets the value of the pdfVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getPdfVersion() {
        return pdfVersion;
    }

    /**
     * Sets the value of the pdfVersion property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setPdfVersion(String value) {
        this.pdfVersion = value;
    }

    /**
     * Gets the value of the poolUsage property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the poolUsage property.
     *
     *
     * </p>
     *
     */
    public List<PoolUsageType> getPoolUsage() {
        // Never returns null; the returned list is the backing field itself, not a copy.
        if (poolUsage == null) {
            poolUsage = new ArrayList<>();
        }
        return poolUsage;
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
