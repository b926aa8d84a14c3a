package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for FeatureDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureDetail", propOrder = {"featureID", "featureVersion", "featureDescription", "activationDateInUTCSeconds", "expirationDateInUTCSeconds", "totalCapacity", "availableCapacity"})
@XmlRootElement(name = "FeatureDetail")
public class FeatureDetail {

    // Field names double as element names here because no name attribute is given, so renaming a
    // field changes the XML element it binds to.
    @XmlElement(required = true)
    protected String featureID;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureDescription;
    // The dates travel as strings, not numbers, so any parsing into seconds and any handling of
    // empty or malformed text is left to the caller.
    @XmlElement(required = true)
    protected String activationDateInUTCSeconds;
    @XmlElement(required = true)
    protected String expirationDateInUTCSeconds;
    // The defaultValue of "0" applies only when JAXB sees an empty element; a missing element
    // still leaves this field null.
    @XmlElement(required = true, defaultValue = "0")
    protected TotalCapacity totalCapacity;
    // Like totalCapacity, this stays null when the element is absent, so readers must check for
    // null before calling getValue or getUom.
    @XmlElement(required = true, defaultValue = "0")
    protected AvailableCapacity availableCapacity;

    /**
     * Gets the value of the featureID property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getFeatureID() {
        return featureID;
    }

    /**
     * Sets the value of the featureID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFeatureID(String value) {
        this.featureID = value;
    }

    /**
     * Gets the value of the featureVersion property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the featureDescription property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getFeatureDescription() {
        return featureDescription;
    }

    /**
     * Sets the value of the featureDescription property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFeatureDescription(String value) {
        this.featureDescription = value;
    }

    /**
     * Gets the value of the activationDateInUTCSeconds property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getActivationDateInUTCSeconds() {
        return activationDateInUTCSeconds;
    }

    /**
     * Sets the value of the activationDateInUTCSeconds property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setActivationDateInUTCSeconds(String value) {
        this.activationDateInUTCSeconds = value;
    }

    /**
     * Gets the value of the expirationDateInUTCSeconds property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getExpirationDateInUTCSeconds() {
        return expirationDateInUTCSeconds;
    }

    /**
     * Sets the value of the expirationDateInUTCSeconds property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExpirationDateInUTCSeconds(String value) {
        this.expirationDateInUTCSeconds = value;
    }

    /**
     * Gets the value of the totalCapacity property.
     *
     * @return possible object is
     *         {@link TotalCapacity }
     */
    public TotalCapacity getTotalCapacity() {
        return totalCapacity;
    }

    /**
     * Sets the value of the totalCapacity property.
     *
     * @param value allowed object is
     *              {@link TotalCapacity }
     */
    public void setTotalCapacity(TotalCapacity value) {
        this.totalCapacity = value;
    }

    /**
     * Gets the value of the availableCapacity property.
     *
     * @return possible object is
     *         {@link AvailableCapacity }
     */
    public AvailableCapacity getAvailableCapacity() {
        return availableCapacity;
    }

    /**
     * Sets the value of the availableCapacity property.
     *
     * @param value allowed object is
     *              {@link AvailableCapacity }
     */
    public void setAvailableCapacity(AvailableCapacity value) {
        this.availableCapacity = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="uom" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    @XmlRootElement(name = "AvailableCapacity")
    public static class AvailableCapacity {

        // @XmlValue maps this field to the element's text, so a class may hold only one such field
        // alongside attributes; adding a child element field here would be rejected by JAXB.
        @XmlValue
        protected String value;
        // uom is an optional attribute and is null when the element carries none.
        @XmlAttribute(name = "uom")
        protected String uom;

        /**
         * Gets the value of the value property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the uom property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getUom() {
            return uom;
        }

        /**
         * Sets the value of the uom property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setUom(String value) {
            this.uom = value;
        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="uom" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    @XmlRootElement(name = "TotalCapacity")
    public static class TotalCapacity {

        // Same shape as AvailableCapacity; the two classes differ only in root element name, so
        // changes to one usually need mirroring in the other.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "uom")
        protected String uom;

        /**
         * Gets the value of the value property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the uom property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getUom() {
            return uom;
        }

        /**
         * Sets the value of the uom property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setUom(String value) {
            this.uom = value;
        }

    }

}
