package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LicenseServiceStatusType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseServiceStatusType", propOrder = {
    "status",
    "remarks",
    "licenseServiceOperation"
})
public class LicenseServiceStatusType {

    // JAXB binds the fields directly because of FIELD access, so these getters and setters are
    // never called during marshalling. The propOrder above fixes the element order on the wire:
    // status, then remarks, then licenseServiceOperation.
    @XmlElement(required = true)
    protected String status;
    // required=true only shapes the generated schema. Plain unmarshalling does not enforce it, so
    // remarks can still be null after reading a document that omits it.
    @XmlElement(required = true)
    protected String remarks;
    // Nothing in this class checks this field for null. Callers that read it from unmarshalled
    // input have to handle a missing element themselves.
    @XmlElement(required = true)
    protected LicenseServiceOperationType licenseServiceOperation;

    /**
     * Ruft den Wert der status-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Legt den Wert der status-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Ruft den Wert der remarks-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Legt den Wert der remarks-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemarks(String value) {
        this.remarks = value;
    }

    /**
     * Ruft den Wert der licenseServiceOperation-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LicenseServiceOperationType }
     *     
     */
    public LicenseServiceOperationType getLicenseServiceOperation() {
        return licenseServiceOperation;
    }

    /**
     * Legt den Wert der licenseServiceOperation-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseServiceOperationType }
     *     
     */
    public void setLicenseServiceOperation(LicenseServiceOperationType value) {
        this.licenseServiceOperation = value;
    }

}
