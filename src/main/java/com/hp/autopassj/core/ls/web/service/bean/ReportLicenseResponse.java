package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for reportlicense-response element declaration.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportLicenseResponse", propOrder = {
    "pageNumber",
    "numberOfRecordsPerPage",
    "totalPages",
    "validLicenseList",
    "removedLicenseList",
    "serverTimeStamp",
    "errorDetail"
})
@XmlRootElement(name = "ReportLicenseResponse")
public class ReportLicenseResponse {

    // Every element is marked required, so a schema-validating reader rejects a response missing
    // any of them, even when the call failed and only errorDetail carries meaning.
    @XmlElement(required = true)
    protected String pageNumber;
    // Paging values are kept as strings exactly as they appear in the XML; callers must parse them
    // and handle text that is not a number.
    @XmlElement(required = true)
    protected String numberOfRecordsPerPage;
    // Kept as text like the other paging fields, so comparing it with pageNumber needs both parsed
    // first.
    @XmlElement(required = true)
    protected String totalPages;
    // The valid list and the removed list share the LicenseListType element type, so the element
    // name is the only thing that tells them apart.
    @XmlElement(required = true)
    protected LicenseListType validLicenseList;
    @XmlElement(required = true)
    protected LicenseListType removedLicenseList;
    // The timestamp is held as unparsed text; its format is whatever the server sends.
    @XmlElement(required = true)
    protected String serverTimeStamp;
    // errorDetail is required by the schema, so a successful response still carries this element.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the pageNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageNumber() {
        // Returns null until the field is set or unmarshalled; no default is supplied.
        return pageNumber;
    }

    /**
     * Sets the value of the pageNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageNumber(String value) {
        this.pageNumber = value;
    }

    /**
     * Gets the value of the numberOfRecordsPerPage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumberOfRecordsPerPage() {
        return numberOfRecordsPerPage;
    }

    /**
     * Sets the value of the numberOfRecordsPerPage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumberOfRecordsPerPage(String value) {
        this.numberOfRecordsPerPage = value;
    }

    /**
     * Gets the value of the totalPages property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotalPages() {
        return totalPages;
    }

    /**
     * Sets the value of the totalPages property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotalPages(String value) {
        this.totalPages = value;
    }

    /**
     * Gets the value of the validLicenseList property.
     * 
     * @return
     *     possible object is
     *     {@link LicenseListType }
     *     
     */
    public LicenseListType getValidLicenseList() {
        return validLicenseList;
    }

    /**
     * Sets the value of the validLicenseList property.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseListType }
     *     
     */
    public void setValidLicenseList(LicenseListType value) {
        this.validLicenseList = value;
    }

    /**
     * Gets the value of the removedLicenseList property.
     * 
     * @return
     *     possible object is
     *     {@link LicenseListType }
     *     
     */
    public LicenseListType getRemovedLicenseList() {
        return removedLicenseList;
    }

    /**
     * Sets the value of the removedLicenseList property.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseListType }
     *     
     */
    public void setRemovedLicenseList(LicenseListType value) {
        this.removedLicenseList = value;
    }

    /**
     * Gets the value of the serverTimeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServerTimeStamp() {
        return serverTimeStamp;
    }

    /**
     * Sets the value of the serverTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServerTimeStamp(String value) {
        this.serverTimeStamp = value;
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
