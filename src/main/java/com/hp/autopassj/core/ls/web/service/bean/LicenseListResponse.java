package com.hp.autopassj.core.ls.web.service.bean;

import com.hp.autopassj.core.license.License;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"licenses", "status", "errorDetail"})
@XmlRootElement(name = "LicenseListResponse")
public class LicenseListResponse {
    // The list holds core License objects, not a bean from this package, so the License class must
    // itself be bindable by JAXB.
    @XmlElement(required = true)
    protected List<License> licenses;

    // Has no @XmlSchemaType, unlike the other Status fields, so the enum uses its default mapping.
    @XmlElement(required = true)
    protected Status status;

    // Required in the schema, so successful responses still need an ErrorDetail to pass strict
    // validation.
    @XmlElement(required = true)
    protected ErrorDetail errorDetail;

    /**
     * Gets the value of the license property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the license property.
     *
     *
     * </p>
     *
     */
    public List<License> getLicense() {
        // The getter is named getLicense while the field is licenses; JAXB uses the field name, so
        // the element is "licenses".
        if (licenses == null) {
            licenses = new ArrayList<>();
        }
        return this.licenses;
    }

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
     * Gets the value of the errorDetail property.
     *
     * @return possible object is {@link ErrorDetail }
     */
    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /**
     * Sets the value of the errorDetail property.
     *
     * @param value
     *            allowed object is {@link ErrorDetail }
     */
    public void setErrorDetail(ErrorDetail value) {
        this.errorDetail = value;
    }
}
