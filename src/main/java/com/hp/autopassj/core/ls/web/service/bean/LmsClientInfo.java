package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LmsClientInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LmsClientInfo", propOrder = {
    "id",
    "clientid",
    "clientIp",
    "lastaccesstimeInSeconds",
    "productid",
    "username"
})
public class LmsClientInfo {

    // None of these fields carries @XmlElement, so each maps to an optional element named exactly
    // after the field. Renaming a field renames the XML element.
    protected String id;
    protected String clientid;
    protected String clientIp;
    // The access time is kept as text, not a number. Any arithmetic needs the caller to parse it
    // and handle a null or non-numeric value.
    protected String lastaccesstimeInSeconds;
    // productid and clientid differ in case from productID in LicenseType and clientID in Members.
    // The element names follow the field spelling, so the case must be kept as is.
    protected String productid;
    protected String username;

    /**
     * Ruft den Wert der id-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Ruft den Wert der clientid-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientid() {
        return clientid;
    }

    /**
     * Legt den Wert der clientid-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientid(String value) {
        this.clientid = value;
    }

    /**
     * Ruft den Wert der clientIp-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientIp() {
        return clientIp;
    }

    /**
     * Legt den Wert der clientIp-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientIp(String value) {
        this.clientIp = value;
    }

    /**
     * Ruft den Wert der lastaccesstimeInSeconds-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastaccesstimeInSeconds() {
        return lastaccesstimeInSeconds;
    }

    /**
     * Legt den Wert der lastaccesstimeInSeconds-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastaccesstimeInSeconds(String value) {
        this.lastaccesstimeInSeconds = value;
    }

    /**
     * Ruft den Wert der productid-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductid() {
        return productid;
    }

    /**
     * Legt den Wert der productid-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductid(String value) {
        this.productid = value;
    }

    /**
     * Ruft den Wert der username-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsername() {
        return username;
    }

    /**
     * Legt den Wert der username-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsername(String value) {
        this.username = value;
    }

}
