package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProductVersionDetailsType complex type: the product and product definition a reply is about.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductVersionDetailsType", propOrder = {"productId", "productVersion", "pdfId", "pdfVersion"})
public class ProductVersionDetailsType {

    // All four elements are required and written in propOrder; the setters accept null, and a null
    // field is left out of the XML.
    @XmlElement(required = true)
    protected String productId;
    @XmlElement(required = true)
    protected String productVersion;
    @XmlElement(required = true)
    protected String pdfId;
    @XmlElement(required = true)
    protected String pdfVersion;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        this.productId = value;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String value) {
        this.productVersion = value;
    }

    public String getPdfId() {
        return pdfId;
    }

    public void setPdfId(String value) {
        this.pdfId = value;
    }

    public String getPdfVersion() {
        return pdfVersion;
    }

    public void setPdfVersion(String value) {
        this.pdfVersion = value;
    }

}
