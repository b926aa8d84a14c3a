package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LmsClientInfoRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LmsClientInfoRequest", propOrder = {
    "key",
    "pagenation"
})
@XmlRootElement(name = "LmsClientInfoRequest")
public class LmsClientInfoRequest {

    // The key is optional: no @XmlElement, so null simply omits the element.
    protected String key;
    // Pagination is declared required, but unmarshalling without schema validation can still leave
    // it null.
    @XmlElement(required = true)
    protected Pagenation pagenation;

    /**
     * Ruft den Wert der key-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Legt den Wert der key-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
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

}
