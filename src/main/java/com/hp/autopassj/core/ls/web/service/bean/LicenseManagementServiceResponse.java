package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LicenseManagementServiceResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseManagementServiceResponse", propOrder = {"status", "licenseInfo", "errorList"})
@XmlRootElement(name = "LicenseManagementServiceResponse")
public class LicenseManagementServiceResponse {

    // Not required here, unlike the other responses, so status may be absent.
    @XmlSchemaType(name = "string")
    protected Status status;

    // The explicit capitalised name means each entry is written as "LicenseInfo", not
    // "licenseInfo".
    @XmlElement(name = "LicenseInfo")
    protected List<LicenseInfoType> licenseInfo;

    // Optional wrapper; when null, no errorList element is written at all.
    protected ErrorList errorList;

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link Status }
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *            allowed object is {@link Status }
     */
    public void setStatus(Status value) {
        this.status = value;
    }

    /**
     * Gets the value of the licenseInfo property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the licenseInfo property.
     *
     *
     * </p>
     *
     */
    public List<LicenseInfoType> getLicenseInfo() {
        // Never returns null; an empty list writes no LicenseInfo elements.
        if (licenseInfo == null) {
            licenseInfo = new ArrayList<>();
        }
        return licenseInfo;
    }

    /**
     * Gets the value of the errorList property.
     *
     * @return possible object is {@link ErrorList }
     */
    public ErrorList getErrorList() {
        return errorList;
    }

    /**
     * Sets the value of the errorList property.
     *
     * @param value
     *            allowed object is {@link ErrorList }
     */
    public void setErrorList(ErrorList value) {
        this.errorList = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type holding a list of error details.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"errorDetail"})
    public static class ErrorList {

        // Every entry is a separate errorDetail child inside the errorList wrapper.
        protected List<ErrorDetail> errorDetail;

        /**
         * Gets the value of the errorDetail property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the errorDetail property.
         *
         *
         * </p>
         *
         */
        public List<ErrorDetail> getErrorDetail() {
            // Lazy creation means an ErrorList that is never read marshals as an empty wrapper.
            if (errorDetail == null) {
                errorDetail = new ArrayList<>();
            }
            return errorDetail;
        }
    }
}
