package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SystemInfo complex type. Represents a system where application
 * is running. Used for representation in the object form in the element of
 * usage as defined in the schema. The following schema fragment specifies the
 * expected content contained within this class.
 * 
 * <pre>
 * <complexType name="SystemInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="ipaddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="hostName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemInfo", propOrder = {
    "ipaddress",
    "hostName"
})
public class SystemInfo {

    /**
     * IP address of the system
     */
    protected String ipaddress;

    /**
     * host name of the system
     */
    protected String hostName;

    /**
     * Gets the value of the ipaddress property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getIpaddress() {
        // Both fields are optional in the schema, and a null value is left out of the XML.
        return ipaddress;
    }

    /**
     * Sets the value of the ipaddress property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setIpaddress(String value) {
        this.ipaddress = value;
    }

    /**
     * Gets the value of the hostName property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setHostName(String value) {
        // No format check is made on either value.
        this.hostName = value;
    }

}
