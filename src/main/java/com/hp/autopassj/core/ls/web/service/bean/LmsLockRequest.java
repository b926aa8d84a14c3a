package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LmsLockRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LmsLockRequest", propOrder = {
    "productUniqueId",
    "clientProperties"
})
@XmlRootElement(name = "LmsLockRequest")
public class LmsLockRequest {

    // productUniqueId goes first, then clientProperties. This order follows propOrder on marshal.
    @XmlElement(required = true)
    protected String productUniqueId;
    // Declared required, but a null value is not rejected here or during plain unmarshalling.
    @XmlElement(required = true)
    protected ClientPropertyListType clientProperties;

    /**
     * Ruft den Wert der productUniqueId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductUniqueId() {
        return productUniqueId;
    }

    /**
     * Legt den Wert der productUniqueId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductUniqueId(String value) {
        this.productUniqueId = value;
    }

    /**
     * Ruft den Wert der clientProperties-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ClientPropertyListType }
     *     
     */
    public ClientPropertyListType getClientProperties() {
        return clientProperties;
    }

    /**
     * Legt den Wert der clientProperties-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ClientPropertyListType }
     *     
     */
    public void setClientProperties(ClientPropertyListType value) {
        this.clientProperties = value;
    }

}
