package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of the feature requested/returned.
 *
 *
 * <p>
 * Java class for FeatureType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureType", propOrder = {"featureId", "featureVersion", "featureType", "featureDescription",
        "customAttributes"})
public class FeatureType {

    // All four string fields are required by the schema, but Java leaves them null until they are
    // set.
    @XmlElement(required = true)
    protected String featureId;

    @XmlElement(required = true)
    protected String featureVersion;

    // A free-form string rather than an enum, so no value is checked on unmarshal.
    @XmlElement(required = true)
    protected String featureType;

    @XmlElement(required = true)
    protected String featureDescription;

    // There is no @XmlElement here, so it is optional and repeats as one customAttributes element
    // per entry.
    protected List<AttributeType> customAttributes;

    /**
     * Gets the value of the featureId property.
     *
     * @return possible object is {@link String }
     */
    public String getFeatureId() {
        return featureId;
    }

    /**
     * Sets the value of the featureId property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setFeatureId(String value) {
        this.featureId = value;
    }

    /**
     * Gets the value of the featureVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the featureType property.
     *
     * @return possible object is {@link String }
     */
    public String getFeatureType() {
        return featureType;
    }

    /**
     * Sets the value of the featureType property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setFeatureType(String value) {
        this.featureType = value;
    }

    /**
     * Gets the value of the featureDescription property.
     *
     * @return possible object is {@link String }
     */
    public String getFeatureDescription() {
        return featureDescription;
    }

    /**
     * Sets the value of the featureDescription property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setFeatureDescription(String value) {
        this.featureDescription = value;
    }

    /**
     * Gets the value of the customAttributes property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the customAttributes property.
     *
     *
     * </p>
     *
     */
    public List<AttributeType> getCustomAttributes() {
        // Lazy creation gives callers a live, non-null list; adding to it changes what is
        // marshalled.
        if (customAttributes == null) {
            customAttributes = new ArrayList<>();
        }
        return customAttributes;
    }
}
