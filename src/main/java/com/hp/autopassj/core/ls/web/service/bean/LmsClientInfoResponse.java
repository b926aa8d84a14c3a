package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LmsClientInfoResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LmsClientInfoResponse", propOrder = {
    "lmsClientInfoList",
    "pagenation",
    "errorDetail"
})
@XmlRootElement(name = "LmsClientInfoResponse")
public class LmsClientInfoResponse {

    // The client list is optional and may be null even when the call succeeds; check it before
    // calling getLmsClientInfo on it.
    protected LmsClientInfoList lmsClientInfoList;
    // Pagination and errorDetail come after the list in propOrder. Both are declared required, but
    // that is enforced only if a schema is validated.
    @XmlElement(required = true)
    protected Pagenation pagenation;
    // The error detail sits beside the result rather than replacing it, so a caller has to inspect
    // both fields.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Ruft den Wert der lmsClientInfoList-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LmsClientInfoList }
     *     
     */
    public LmsClientInfoList getLmsClientInfoList() {
        return lmsClientInfoList;
    }

    /**
     * Legt den Wert der lmsClientInfoList-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LmsClientInfoList }
     *     
     */
    public void setLmsClientInfoList(LmsClientInfoList value) {
        this.lmsClientInfoList = value;
    }

    /**
     * Ruft den Wert der pagenation-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Pagenation }
     *     
     */
    public Pagenation getPagenation() {
        return pagenation;
    }

    /**
     * Legt den Wert der pagenation-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Pagenation }
     *     
     */
    public void setPagenation(Pagenation value) {
        this.pagenation = value;
    }

    /**
     * Ruft den Wert der errorDetail-Eigenschaft ab.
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
     * Legt den Wert der errorDetail-Eigenschaft fest.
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
