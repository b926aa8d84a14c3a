package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Feature complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Feature", propOrder = {"featureID", "featureVersion", "featureDescription", "userContexts"})
@XmlRootElement(name = "FeatureInformation")
public class FeatureInformation {

    // propOrder lists userContexts last, so it follows the three required string elements on the
    // wire.
    @XmlElement(required = true)
    protected String featureID;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureDescription;
    // Optional, and null when the userContexts element is absent.
    protected UserContextDetails userContexts;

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
     * @param featureID allowed object is
     *                  {@link String }
     */
    public void setFeatureID(String featureID) {
        this.featureID = featureID;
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
     * @param featureVersion allowed object is
     *                       {@link String }
     */
    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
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
     * @param featureDescription allowed object is
     *                           {@link String }
     */
    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    /**
     * Gets the value of the userContexts property.
     *
     * @return possible object is
     *         {@link UserContextDetails }
     */
    public UserContextDetails getUserContexts() {
        return userContexts;
    }

    /**
     * Sets the value of the userContexts property.
     *
     * @param userContexts allowed object is
     *                     {@link UserContextDetails }
     */
    public void setUserContexts(UserContextDetails userContexts) {
        this.userContexts = userContexts;
    }

}
