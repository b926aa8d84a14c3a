package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProductFeature complex type: the features licensed on the license server for a product.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductFeature", propOrder = {"productVersionDetails", "licensedFeatureList", "status", "errorDetail"})
public class ProductFeature {

    // The two required elements. status and errorDetail are optional and stay null when absent, so
    // a reply without a status is neither SUCCESS nor FAIL.
    @XmlElement(required = true)
    protected ProductVersionDetailsType productVersionDetails;
    @XmlElement(required = true)
    protected ProductFeature.LicensedFeatureList licensedFeatureList;
    protected Status status;
    protected ErrorDetail errorDetail;

    public ProductVersionDetailsType getProductVersionDetails() {
        return productVersionDetails;
    }

    public void setProductVersionDetails(ProductVersionDetailsType value) {
        this.productVersionDetails = value;
    }

    public ProductFeature.LicensedFeatureList getLicensedFeatureList() {
        return licensedFeatureList;
    }

    public void setLicensedFeatureList(ProductFeature.LicensedFeatureList value) {
        this.licensedFeatureList = value;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        this.status = value;
    }

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }

    /**
     * <p>Java class for anonymous complex type: the licensed features.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"licensedFeature"})
    public static class LicensedFeatureList {

        // Left null by JAXB when no licensedFeature element is read; an empty list writes none,
        // although the element is required.
        @XmlElement(required = true)
        protected List<FeatureInfo> licensedFeature;

        /**
         * Returns the live list, created on first read; items added to it are marshalled.
         */
        public List<FeatureInfo> getLicensedFeature() {
            if (licensedFeature == null) {
                licensedFeature = new ArrayList<FeatureInfo>();
            }
            return this.licensedFeature;
        }

    }

}
