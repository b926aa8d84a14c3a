/*
 * Maps the LicenseUsageType XML complex type: a license id plus three long counters, bound by JAXB
 * through its fields in the order shown.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseUsageType complex type: the capacity of one license and how much of it is used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseUsageType", propOrder = {"licenseId", "capacity", "usedCapacity", "availableCapacity"})
public class LicenseUsageType {

    @XmlElement(required = true)
    protected String licenseId;
    // Primitive longs default to 0, so an unset counter is written as 0 rather than left out.
    protected long capacity;
    protected long usedCapacity;
    protected long availableCapacity;

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String value) {
        this.licenseId = value;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long value) {
        this.capacity = value;
    }

    public long getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(long value) {
        this.usedCapacity = value;
    }

    public long getAvailableCapacity() {
        return availableCapacity;
    }

    // Stored as given: no setter derives it from capacity minus used capacity.
    public void setAvailableCapacity(long value) {
        this.availableCapacity = value;
    }

}
