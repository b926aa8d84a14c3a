package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"feature", "status", "errorDetail"})
@XmlRootElement(name = "FeatureResponse")
public class FeatureResponse {

    // A single FeatureDetail, unlike FeatureListResponse, which carries a list under the same
    // element name.
    @XmlElement(required = true)
    protected FeatureDetail feature;
    // Written as the enum's string value in XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the feature property.
     *
     * @return possible object is
     *         {@link FeatureDetail }
     */
    public FeatureDetail getFeature() {
        return feature;
    }

    /**
     * Sets the value of the feature property.
     *
     * @param value allowed object is
     *              {@link FeatureDetail }
     */
    public void setFeature(FeatureDetail value) {
        this.feature = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     *         {@link Status }
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link Status }
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorDetail property.
     *
     * @return possible object is
     *         {@link ErrorDetail }
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     *
     * @param value allowed object is
     *              {@link ErrorDetail }
     */
    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }

}
