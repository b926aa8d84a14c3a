package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for licenseSummaryResponse complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="licenseSummaryResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}licenseFeatureDetails" maxOccurs="unbounded"/>
 *         &lt;element ref="{}errorDetail" minOccurs="0"/>
 *         &lt;element ref="{}featureUsageInfos" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseSummaryResponse", propOrder = {
    "licenseFeatureDetails",
    "errorDetail",
    "featureUsageInfos"
})
@XmlRootElement(name="licenseSummaryResponse")
public class LicenseSummaryResponse {

    // The schema requires one or more feature details, but the field stays null until read or
    // unmarshalled.
    protected List<LicenseFeatureDetails> licenseFeatureDetails;
    // Optional, so null means the response carried no error element.
    protected ErrorDetail errorDetail;
    protected List<FeatureUsageInfo> featureUsageInfos;

    /**
     * Gets the value of the licenseFeatureDetails property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the licenseFeatureDetails property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLicenseFeatureDetails().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LicenseFeatureDetails }
     * 
     * 
     */
    public List<LicenseFeatureDetails> getLicenseFeatureDetails() {
        // Lazily created, so the getter never returns null; the result is the live list.
        if (licenseFeatureDetails == null) {
            licenseFeatureDetails = new ArrayList<LicenseFeatureDetails>();
        }
        return licenseFeatureDetails;
    }

    /**
     * Gets the value of the errorDetail property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorDetail }
     *     
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorDetail }
     *     
     */
    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }

    /**
     * Gets the value of the featureUsageInfos property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureUsageInfos property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    geFeatureUsageInfos().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureUsageInfo }
     * 
     * 
     */
    public List<FeatureUsageInfo> geFeatureUsageInfos() {
        // Created on first call, so the method never returns null.
        if (featureUsageInfos == null) {
            featureUsageInfos = new ArrayList<FeatureUsageInfo>();
        }
        return this.featureUsageInfos;
    }

}
