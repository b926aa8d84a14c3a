package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LmsLockResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LmsLockResponse", propOrder = {
    "lock",
    "errorDetail"
})
@XmlRootElement(name = "LmsLockResponse")
public class LmsLockResponse {

    // A response carries both the lock values and an error detail. Either may be null after
    // unmarshalling, because required is a schema hint only.
    @XmlElement(required = true)
    protected LockValues lock;
    // The error detail is written after lock, as propOrder fixes.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Ruft den Wert der lock-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LockValues }
     *     
     */
    public LockValues getLock() {
        return lock;
    }

    /**
     * Legt den Wert der lock-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LockValues }
     *     
     */
    public void setLock(LockValues value) {
        this.lock = value;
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
