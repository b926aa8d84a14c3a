package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type only groups the feature details with its capacity and checkout figures; all three are
 * required by the schema but not checked when set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolUsageType", propOrder = {
    "poolFeatureDetails",
    "capacityUsage",
    "checkoutsUsage"
})
public class PoolUsageType {

    @XmlElement(required = true)
    protected PoolFeatureDetailsType poolFeatureDetails;
    @XmlElement(required = true)
    protected CapacityUsageType capacityUsage;
    @XmlElement(required = true)
    protected CheckoutsUsageType checkoutsUsage;

    /**
     * Gets the value of the poolFeatureDetails property.
     * 
     * @return
     *     possible object is
     *     {@link PoolFeatureDetailsType }
     *     
     */
    public PoolFeatureDetailsType getPoolFeatureDetails() {
        return poolFeatureDetails;
    }

    /**
     * Sets the value of the poolFeatureDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link PoolFeatureDetailsType }
     *     
     */
    public void setPoolFeatureDetails(PoolFeatureDetailsType value) {
        this.poolFeatureDetails = value;
    }

    /**
     * Gets the value of the capacityUsage property.
     * 
     * @return
     *     possible object is
     *     {@link CapacityUsageType }
     *     
     */
    public CapacityUsageType getCapacityUsage() {
        return capacityUsage;
    }

    /**
     * Sets the value of the capacityUsage property.
     * 
     * @param value
     *     allowed object is
     *     {@link CapacityUsageType }
     *     
     */
    public void setCapacityUsage(CapacityUsageType value) {
        this.capacityUsage = value;
    }

    /**
     * Gets the value of the checkoutsUsage property.
     * 
     * @return
     *     possible object is
     *     {@link CheckoutsUsageType }
     *     
     */
    public CheckoutsUsageType getCheckoutsUsage() {
        return checkoutsUsage;
    }

    /**
     * Sets the value of the checkoutsUsage property.
     * 
     * @param value
     *     allowed object is
     *     {@link CheckoutsUsageType }
     *     
     */
    public void setCheckoutsUsage(CheckoutsUsageType value) {
        this.checkoutsUsage = value;
    }

}
