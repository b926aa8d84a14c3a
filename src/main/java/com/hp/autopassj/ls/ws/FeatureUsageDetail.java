package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FeatureUsageDetail complex type: the usage of the features of one product.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureUsageDetail", propOrder = {"product", "featureUsage"})
public class FeatureUsageDetail {

    // This is written before featureUsage, as propOrder sets. It is required in the schema, but
    // the setter does not reject null.
    @XmlElement(required = true)
    protected Product product;
    protected List<FeatureUsage> featureUsage;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product value) {
        this.product = value;
    }

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<FeatureUsage> getFeatureUsage() {
        // There is no setter, so this list is the only way to add usages. It never returns null.
        if (featureUsage == null) {
            featureUsage = new ArrayList<FeatureUsage>();
        }
        return this.featureUsage;
    }

}
