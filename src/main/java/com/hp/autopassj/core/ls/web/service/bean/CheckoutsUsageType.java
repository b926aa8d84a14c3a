package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CheckoutsUsageType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckoutsUsageType", propOrder = "totalCapacityCheckedout")
public class CheckoutsUsageType {

    /**
     * A primitive long, so the element is always written, as 0 when never set.
     */
    protected long totalCapacityCheckedout;

    /**
     * Gets the value of the totalCapacityCheckedout property.
     *
     */
    public long getTotalCapacityCheckedout() {
        return totalCapacityCheckedout;
    }

    /**
     * Sets the value of the totalCapacityCheckedout property.
     *
     */
    public void setTotalCapacityCheckedout(long value) {
        this.totalCapacityCheckedout = value;
    }
}
