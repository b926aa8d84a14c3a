package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A license key value with its required key type and content type attributes.
 *
 *
 * <p>
 * Java class for licenseKeyType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseKeyType", propOrder = {"value"})
public class LicenseKeyType {

    // @XmlValue forbids child elements, so the two other fields must stay as attributes.
    @XmlValue
    protected String value;

    // Required as an attribute in the schema, but a null is simply not written when marshalled.
    @XmlAttribute(name = "keyType", required = true)
    protected String keyType;

    // Also required in the schema; the order of attributes does not matter in XML, so propOrder
    // lists only the value.
    @XmlAttribute(name = "contentType", required = true)
    protected String contentType;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the keyType property.
     *
     * @return possible object is {@link String }
     */
    public String getKeyType() {
        return keyType;
    }

    /**
     * Sets the value of the keyType property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setKeyType(String value) {
        this.keyType = value;
    }

    /**
     * Gets the value of the contentType property.
     *
     * @return possible object is {@link String }
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Sets the value of the contentType property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setContentType(String value) {
        this.contentType = value;
    }
}
