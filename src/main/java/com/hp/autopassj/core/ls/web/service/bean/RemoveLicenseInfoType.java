package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Feature id and version are optional, but the LicenseIDList element, with its capitalised name,
 * is required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveLicenseInfoType", propOrder = {
    "featureID",
    "featureVersion",
    "licenseIDList"
})
public class RemoveLicenseInfoType {

    protected String featureID;
    protected String featureVersion;
    @XmlElement(name = "LicenseIDList", required = true)
    protected LicenseIDList licenseIDList;

    /**
     * Gets the value of the featureID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureID() {
        return featureID;
    }

    /**
     * Sets the value of the featureID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureID(String value) {
        this.featureID = value;
    }

    /**
     * Gets the value of the featureVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureVersion() {
        return featureVersion;
    }

    /**
     * Sets the value of the featureVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureVersion(String value) {
        this.featureVersion = value;
    }

    /**
     * Gets the value of the licenseIDList property.
     * 
     * @return
     *     possible object is
     *     {@link LicenseIDList }
     *     
     */
    public LicenseIDList getLicenseIDList() {
        return licenseIDList;
    }

    /**
     * Sets the value of the licenseIDList property.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseIDList }
     *     
     */
    public void setLicenseIDList(LicenseIDList value) {
        this.licenseIDList = value;
    }


    // This nested wrapper exists so the IDs marshal as repeated LicenseID children inside one
    // LicenseIDList element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "licenseID"
    })
    public static class LicenseIDList {

        // nillable lets a null entry in the list be written as an xsi:nil LicenseID rather than
        // being dropped.
        @XmlElement(name = "LicenseID", nillable = true)
        protected List<String> licenseID;

        /**
         * Gets the value of the licenseID property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the licenseID property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLicenseID().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getLicenseID() {
            if (licenseID == null) {
                licenseID = new ArrayList<String>();
            }
            return this.licenseID;
        }

    }

}
