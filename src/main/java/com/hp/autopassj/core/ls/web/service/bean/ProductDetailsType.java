package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Same product, pdf, status and error layout as ProductFeaturePeakUsage, but this type holds a
 * list of feature usages rather than a single one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductDetailsType", propOrder = {
    "productId",
    "productVersion",
    "pdfID",
    "pdfVersion",
    "featureUsage",
    "status",
    "errorDetail"
})
public class ProductDetailsType {

    @XmlElement(required = true)
    protected String productId;
    @XmlElement(required = true)
    protected String productVersion;
    @XmlElement(required = true)
    protected String pdfID;
    @XmlElement(required = true)
    protected String pdfVersion;
    // Required only means the element is declared mandatory; an empty list still marshals to
    // nothing, with no error.
    @XmlElement(required = true)
    protected List<FeatureUsageType> featureUsage;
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
     * Gets the value of the featureUsage property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureUsage property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeatureUsage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureUsageType }
     * 
     * 
     */
    public List<FeatureUsageType> getFeatureUsage() {
        // The list is created lazily, so this getter never returns null, even for an object that
        // was never unmarshalled.
        if (featureUsage == null) {
            featureUsage = new ArrayList<FeatureUsageType>();
        }
        return this.featureUsage;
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
