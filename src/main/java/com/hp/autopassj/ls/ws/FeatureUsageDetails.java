package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FeatureUsageDetails complex type: the feature usage of several products.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureUsageDetails", propOrder = {"featureUsageDetail"})
public class FeatureUsageDetails {

    // With field access, JAXB fills this directly when unmarshalling and skips the getter.
    @XmlElement(required = true)
    protected List<FeatureUsageDetail> featureUsageDetail;

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<FeatureUsageDetail> getFeatureUsageDetail() {
        // This is null until first read; callers get an empty list rather than null.
        if (featureUsageDetail == null) {
            featureUsageDetail = new ArrayList<FeatureUsageDetail>();
        }
        return this.featureUsageDetail;
    }

}
