package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for licenseListType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseListType", propOrder = {"license"})
public class LicenseListType {

    // With no @XmlElement name, each entry is written as a repeated "license" element.
    protected List<LicenseType> license;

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
    public List<LicenseType> getLicense() {
        // Lazy creation means the getter never returns null and callers add to the list directly.
        if (license == null) {
            license = new ArrayList<>();
        }
        return license;
    }
}
