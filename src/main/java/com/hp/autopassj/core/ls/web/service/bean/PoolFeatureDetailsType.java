package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The four string elements are required by the schema, while the two primitive fields are always
 * written, as 0 or false when never set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolFeatureDetailsType", propOrder = {
    "featureId",
    "featureVersion",
    "featureType",
    "featureDescription",
    "allotedCapacityInPool",
    "isRestricted",
    "customAttributes"
})
public class PoolFeatureDetailsType {

    @XmlElement(required = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureType;
    @XmlElement(required = true)
    protected String featureDescription;
    protected long allotedCapacityInPool;
    // A field named isRestricted gives the accessor name isIsRestricted; renaming the field would
    // also change the XML element name.
    protected boolean isRestricted;
    protected List<AttributeType> customAttributes;

    /**
     * Gets the value of the featureId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureId() {
        return featureId;
    }

    /**
     * Sets the value of the featureId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureId(String value) {
        this.featureId = value;
    }

    /**
     * Gets the value of the featureVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the featureType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureType() {
        return featureType;
    }

    /**
     * Sets the value of the featureType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureType(String value) {
        this.featureType = value;
    }

    /**
     * Gets the value of the featureDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureDescription() {
        return featureDescription;
    }

    /**
     * Sets the value of the featureDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureDescription(String value) {
        this.featureDescription = value;
    }

    /**
     * Gets the value of the allotedCapacityInPool property.
     * 
     */
    public long getAllotedCapacityInPool() {
        return allotedCapacityInPool;
    }

    /**
     * Sets the value of the allotedCapacityInPool property.
     * 
     */
    public void setAllotedCapacityInPool(long value) {
        this.allotedCapacityInPool = value;
    }

    /**
     * Gets the value of the isRestricted property.
     * 
     */
    public boolean isIsRestricted() {
        return isRestricted;
    }

    /**
     * Sets the value of the isRestricted property.
     * 
     */
    public void setIsRestricted(boolean value) {
        this.isRestricted = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customAttributes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomAttributes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeType }
     * 
     * 
     */
    public List<AttributeType> getCustomAttributes() {
        // The list is created lazily, so this getter never returns null, and an empty list after
        // unmarshalling means no customAttributes elements were present.
        if (customAttributes == null) {
            customAttributes = new ArrayList<AttributeType>();
        }
        return this.customAttributes;
    }

}
