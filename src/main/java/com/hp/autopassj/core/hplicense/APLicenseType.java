package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for APLicenseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="APLicenseType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:apLicense.xsd}CoreAPLicenseType">
 *       &lt;sequence>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="signature" type="{http://www.w3.org/2000/09/xmldsig#}SignatureType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "APLicenseType", propOrder = { "description", "signature" })
@XmlRootElement(name = "APLicense")  // To pick up the root element when building class objects from XML.
public class APLicenseType 
	extends CoreAPLicenseType {

	// Optional in the schema, so this stays null when the element is absent.
	public String description;

	// Required, so unmarshalling expects a signature element after the optional description.
	@XmlElement(required = true)
	public String signature;

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Gets the value of the signature property.
	 * 
	 * @return possible object is String
	 */
	public String getSignature() {
		return signature;
	}

}
