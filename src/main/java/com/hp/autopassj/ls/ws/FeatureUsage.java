package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type: the usage of one feature, with its usage reports and attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"featureId", "featureVersion", "licenseUsageList", "reportList", "attributeList"})
@XmlRootElement(name = "FeatureUsage")
public class FeatureUsage {

    // Fields are bound directly and written in propOrder order, so a renamed field must be renamed
    // there too.
    @XmlElement(required = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String featureVersion;
    // This has no required flag; when null, the element is left out of the XML.
    protected LicenseUsageList licenseUsageList;
    // getReportList returns null until a wrapper is set, but the nested list getters never return
    // null.
    protected FeatureUsage.ReportList reportList;
    protected FeatureUsage.AttributeList attributeList;

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String value) {
        this.featureId = value;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    public LicenseUsageList getLicenseUsageList() {
        return licenseUsageList;
    }

    public void setLicenseUsageList(LicenseUsageList value) {
        this.licenseUsageList = value;
    }

    public FeatureUsage.ReportList getReportList() {
        return reportList;
    }

    public void setReportList(FeatureUsage.ReportList value) {
        this.reportList = value;
    }

    public FeatureUsage.AttributeList getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(FeatureUsage.AttributeList value) {
        this.attributeList = value;
    }

    /**
     * <p>Java class for anonymous complex type: the usage reports of the feature.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"report"})
    public static class ReportList {

        // required only shapes the schema. An empty list is still marshalled, just with no report
        // elements.
        @XmlElement(required = true)
        protected List<FeatureReport> report;

        /**
         * Returns the live list, created on first read; items added to it are marshalled.
         */
        public List<FeatureReport> getReport() {
            // This also covers unmarshalled input with no report elements, so callers never get
            // null.
            if (report == null) {
                report = new ArrayList<FeatureReport>();
            }
            return this.report;
        }

    }

    /**
     * <p>Java class for anonymous complex type: optional attributes of the feature usage.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"optionalAttributes"})
    public static class AttributeList {

        @XmlElement(required = true)
        protected List<AttributeType> optionalAttributes;

        /**
         * Returns the live list, created on first read; items added to it are marshalled.
         */
        public List<AttributeType> getOptionalAttributes() {
            // Same lazy creation as getReport. There is no setter, so changes go through this
            // list.
            if (optionalAttributes == null) {
                optionalAttributes = new ArrayList<AttributeType>();
            }
            return this.optionalAttributes;
        }

    }

}
