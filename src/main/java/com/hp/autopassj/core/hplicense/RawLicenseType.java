package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Maps to a RawLicense element whose text content is the license value and whose attributes give
 * type and encoding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RawLicenseType", propOrder = {
    "value"
})
@XmlRootElement(name = "RawLicense")
public class RawLicenseType {

    // Element text content; it cannot sit beside child elements, only beside attributes.
    @XmlValue
    public String value;
    // Required attribute in the schema; encoding is optional and stays null when it is absent.
    @XmlAttribute(name = "type", required = true)
    public String type;
    @XmlAttribute(name = "encoding")
    public String encoding;

    /**
     * Gets the value of the value property.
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
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
		// A plain field assignment, so the catch block never runs.
		try{
        this.value = value;
		}catch (RawLicenseTypeException l){}
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
		try{
        this.type = value;
		}catch (RawLicenseTypeException s){}
    }

    /**
     * Gets the value of the encoding property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Sets the value of the encoding property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEncoding(String value) {
		try{
        this.encoding = value;
		}catch (RawLicenseTypeException r){}
    }

}
