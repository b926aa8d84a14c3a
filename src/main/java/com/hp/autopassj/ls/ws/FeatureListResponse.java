package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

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
@XmlRootElement(name = "FeatureListResponse")
public class FeatureListResponse {

    // No setter exists; callers fill the list through getFeature(), which mutates this object
    // directly.
    @XmlElement(required = true)
    protected List<FeatureDetail> feature;
    // The Status enum is written as its string value in XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;
    // Declared required, but JAXB does not enforce it on unmarshal, so this may still be null.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the feature property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the feature property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeature().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureDetail }
     */
    public List<FeatureDetail> getFeature() {
        // Creating the list on first access means getFeature() never returns null, even after
        // unmarshalling a response with no feature elements.
        if (feature == null) {
            feature = new ArrayList<FeatureDetail>();
        }
        return this.feature;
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
