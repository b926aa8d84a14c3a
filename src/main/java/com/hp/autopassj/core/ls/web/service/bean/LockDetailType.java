package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;


/**
 * <p>Java class for lockDetailType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lockDetailType", propOrder = {
    "value"
})
public class LockDetailType {

    // The value is the element's text content, and lockType is an attribute on the same element. A
    // class with @XmlValue cannot also map child elements.
    @XmlValue
    protected String value;
    // An attribute value outside DEVICE, HOST or IP cannot map to the enum and leaves this field
    // null.
    @XmlAttribute(name = "lockType", required = true)
    protected LockType lockType;

    /**
     * Ruft den Wert der value-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Legt den Wert der value-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Ruft den Wert der lockType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LockType }
     *     
     */
    public LockType getLockType() {
        return lockType;
    }

    /**
     * Legt den Wert der lockType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LockType }
     *     
     */
    public void setLockType(LockType value) {
        this.lockType = value;
    }

}
