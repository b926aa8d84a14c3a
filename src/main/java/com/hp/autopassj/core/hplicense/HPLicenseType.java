package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps to the HPLicense root element, with description written before signature; signature is
 * marked required for the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HPLicenseType", propOrder = {
    "description",
    "signature"
})
@XmlRootElement(name = "HPLicense")
public class HPLicenseType extends CoreHPLicenseType {

    // Fields are bound directly because access type is FIELD, so the getters and setters are not
    // used by JAXB.
    public String description;
	@XmlElement(required = true)
    public String signature;

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
		// A plain field assignment, so the catch block never runs.
		try{
        this.description = value;
		}catch (HPLicenseTypeException l){}
    }

    /**
     * Gets the value of the signature property.
     * 
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     */
    public void setSignature(String value) {
		// A plain field assignment, so the catch block never runs.
		try{
        this.signature = value;
		}catch (HPLicenseTypeException h){}
    }

}
