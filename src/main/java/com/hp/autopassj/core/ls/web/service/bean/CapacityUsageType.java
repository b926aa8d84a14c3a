package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The capacity usage to be returned.
 *
 *
 * <p>
 * Java class for CapacityUsageType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CapacityUsageType", propOrder = {"peakUsage", "minUsage", "averageUsage"})
public class CapacityUsageType {
    // A primitive long, so an unset peak is written as 0 and cannot be told apart from a real
    // zero.
    protected long peakUsage;

    // Boxed unlike its siblings, so null means the element is omitted, while peak and average
    // always appear.
    protected Long minUsage;

    // A primitive long with a default of 0, so it is always marshalled even when no average was
    // computed.
    protected long averageUsage;

    /**
     * Gets the value of the peakUsage property.
     *
     */
    public long getPeakUsage() {
        return peakUsage;
    }

    /**
     * Sets the value of the peakUsage property.
     *
     */
    public void setPeakUsage(long value) {
        this.peakUsage = value;
    }

    /**
     * Gets the value of the minUsage property.
     *
     * @return possible object is {@link Long }
     */
    public Long getMinUsage() {
        return minUsage;
    }

    /**
     * Sets the value of the minUsage property.
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setMinUsage(Long value) {
        this.minUsage = value;
    }

    /**
     * Gets the value of the averageUsage property.
     *
     */
    public long getAverageUsage() {
        return averageUsage;
    }

    /**
     * Sets the value of the averageUsage property.
     *
     */
    public void setAverageUsage(long value) {
        this.averageUsage = value;
    }
}
