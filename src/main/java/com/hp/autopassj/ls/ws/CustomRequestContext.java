/*
 * Request payload for a concurrent license operation: the user context, the feature and its
 * version, whether to increment or decrement, the pdfID and pdfCurrentVersion, the product code
 * and version, a capacity, and optional custom attributes. JAXB binds the fields directly and
 * writes them in propOrder order, with attributeList last.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customRequestContext", propOrder = {
    "userContext",
    "featureID",
    "featureVersion",
    "licenseOperation",
    "pdfID",
    "pdfCurrentVersion",
    "productCode",
    "productVersion",
    "capacity",
    "attributeList"
})
@XmlRootElement(name = "customRequestContext")
public class CustomRequestContext {

    @XmlElement(required = true)
    protected String userContext;
    @XmlElement(required = true)
    protected Integer featureID;
    @XmlElement(required = true)
    protected String featureVersion;
    // @XmlSchemaType(name = "string") writes the enum as the plain text of its constant, e.g.
    // INCREMENT.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ConcurrentLicenseOperation licenseOperation;
    @XmlElement(required = true)
    protected Integer pdfID;
    @XmlElement(required = true)
    protected String pdfCurrentVersion;
    @XmlElement(required = true)
    protected String productCode;
    @XmlElement(required = true)
    protected String productVersion;
    // Integer wrappers let an unset value stay null instead of 0; no range such as a positive
    // capacity is enforced here.
    @XmlElement(required = true)
    protected Integer capacity;
    // The only optional element; each entry is written as a repeated attributeList element holding
    // a key and its values, and an empty or null list writes nothing.
    @XmlElement(required = false)
    protected List<CustomAttribute> attributeList;

    public String getUserContext() {
        return userContext;
    }

    public void setUserContext(String userContext) {
        this.userContext = userContext;
    }

    public Integer getFeatureID() {
        return featureID;
    }

    public void setFeatureID(Integer featureID) {
        this.featureID = featureID;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
    }

    public Integer getPdfID() {
        return pdfID;
    }

    public void setPdfID(Integer pdfID) {
        this.pdfID = pdfID;
    }

    public String getPdfCurrentVersion() {
        return pdfCurrentVersion;
    }

    public void setPdfCurrentVersion(String pdfCurrentVersion) {
        this.pdfCurrentVersion = pdfCurrentVersion;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    // No setter; the list is created on first access and returned live, so attributes are added
    // through it.
    public List<CustomAttribute> getAttributeList() {
        if (attributeList == null) {
            attributeList = new ArrayList<CustomAttribute>();
        }
        return this.attributeList;
    }

    // These accessors sit after the attribute list, but element order comes from propOrder, where
    // licenseOperation is fourth.
    public ConcurrentLicenseOperation getLicenseOperation() {
        return licenseOperation;
    }

    public void setLicenseOperation(ConcurrentLicenseOperation licenseOperation) {
        this.licenseOperation = licenseOperation;
    }

}
