/*
 * Carries usage figures for one feature as a JAXB type in numeric form: capacities are doubles and
 * times are longs in milliseconds. The numeric fields have no annotations, but field access still
 * maps each one to an element, in the order given by propOrder. Because they are primitives, they
 * can never be null and marshal as 0 when unset.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureUsageInfo", propOrder = { "featureId",
        "featureVersion", "featureDescription", "availableCapacity",
        "liveCheckoutCapacity", "commuterCheckoutCapacity", "totalCapacity",
        "licenseCapacity", "startTimeInMillisec", "expireTimeInMillisec",
        "installedOnTimeInMillisec" })
public class FeatureUsageInfo {

    @XmlElement(required = true)
    protected String featureId;
    @XmlElement(required = true)
    protected String featureVersion;
    @XmlElement(required = true)
    protected String featureDescription;
    // Doubles allow fractional capacities such as 2.5. An unset value marshals as 0.0, not as a
    // missing element.
    protected double availableCapacity;
    protected double liveCheckoutCapacity;
    protected double commuterCheckoutCapacity;
    protected double totalCapacity;
    // Times are epoch-style millisecond counts held in long, and unset times marshal as 0.
    protected long startTimeInMillisec;
    protected long expireTimeInMillisec;
    protected long installedOnTimeInMillisec;
    // Declared last, but propOrder places licenseCapacity between totalCapacity and
    // startTimeInMillisec in the XML.
    protected double licenseCapacity;

    // No-argument constructor needed for JAXB to create instances while unmarshalling.
    public FeatureUsageInfo() {
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
    }

    public String getFeatureDescription() {
        return featureDescription;
    }

    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    public double getAvailableCapacity() {
        return availableCapacity;
    }

    public void setAvailableCapacity(double availableCapacity) {
        this.availableCapacity = availableCapacity;
    }

    public double getLiveCheckoutCapacity() {
        return liveCheckoutCapacity;
    }

    public void setLiveCheckoutCapacity(double liveCheckoutCapacity) {
        this.liveCheckoutCapacity = liveCheckoutCapacity;
    }

    public double getCommuterCheckoutCapacity() {
        return commuterCheckoutCapacity;
    }

    public void setCommuterCheckoutCapacity(double commuterCheckoutCapacity) {
        this.commuterCheckoutCapacity = commuterCheckoutCapacity;
    }

    public double getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(double totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public long getExpireTimeInMillisec() {
        return expireTimeInMillisec;
    }

    public void setExpireTimeInMillisec(long expireTimeInMillisec) {
        this.expireTimeInMillisec = expireTimeInMillisec;
    }

    public long getInstalledOnTimeInMillisec() {
        return installedOnTimeInMillisec;
    }

    public void setInstalledOnTimeInMillisec(
            long installedOnTimeInMillisec) {
        this.installedOnTimeInMillisec = installedOnTimeInMillisec;
    }

    public long getStartTimeInMillisec() {
        return startTimeInMillisec;
    }

    public void setStartTimeInMillisec(long startTimeInMillisec) {
        this.startTimeInMillisec = startTimeInMillisec;
    }

    public double getLicenseCapacity() {
        return licenseCapacity;
    }

    public void setLicenseCapacity(double licenseCapacity) {
        this.licenseCapacity = licenseCapacity;
    }
}
