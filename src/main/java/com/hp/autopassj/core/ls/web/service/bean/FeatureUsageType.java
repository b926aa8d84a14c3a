package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The usage of a single feature.
 *
 *
 * <p>
 * Java class for FeatureUsageType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureUsageType", propOrder = {"feature", "capacityUsage", "checkoutsUsage", "status",
        "errorDetail"})
public class FeatureUsageType {

    // Each usage entry nests the full FeatureType rather than only its id.
    @XmlElement(required = true)
    protected FeatureType feature;

    // Both usage blocks are required; the primitive fields inside them default to 0 when no usage
    // was recorded.
    @XmlElement(required = true)
    protected CapacityUsageType capacityUsage;

    @XmlElement(required = true)
    protected CheckoutsUsageType checkoutsUsage;

    // A per-feature status, separate from any status on an enclosing response.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Status status;

    // Required by the schema even when the status shows success.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the feature property.
     *
     * @return possible object is {@link FeatureType }
     */
    public FeatureType getFeature() {
        return feature;
    }

    /**
     * Sets the value of the feature property.
     *
     * @param value
     *            allowed object is {@link FeatureType }
     */
    public void setFeature(FeatureType value) {
        this.feature = value;
    }

    /**
     * Gets the value of the capacityUsage property.
     *
     * @return possible object is {@link CapacityUsageType }
     */
    public CapacityUsageType getCapacityUsage() {
        return capacityUsage;
    }

    /**
     * Sets the value of the capacityUsage property.
     *
     * @param value
     *            allowed object is {@link CapacityUsageType }
     */
    public void setCapacityUsage(CapacityUsageType value) {
        this.capacityUsage = value;
    }

    /**
     * Gets the value of the checkoutsUsage property.
     *
     * @return possible object is {@link CheckoutsUsageType }
     */
    public CheckoutsUsageType getCheckoutsUsage() {
        return checkoutsUsage;
    }

    /**
     * Sets the value of the checkoutsUsage property.
     *
     * @param value
     *            allowed object is {@link CheckoutsUsageType }
     */
    public void setCheckoutsUsage(CheckoutsUsageType value) {
        this.checkoutsUsage = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link Status }
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *            allowed object is {@link Status }
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorDetail property.
     *
     * @return possible object is {@link ErrorDetail }
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     *
     * @param value
     *            allowed object is {@link ErrorDetail }
     */
    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }
}
