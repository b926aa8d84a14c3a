package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseUsageList complex type: the usage of each license of a feature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseUsageList", propOrder = {"licenseUsage"})
public class LicenseUsageList {

    // With field access, JAXB sets this directly and skips getLicenseUsage.
    @XmlElement(required = true)
    protected List<LicenseUsageType> licenseUsage;

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<LicenseUsageType> getLicenseUsage() {
        // Created lazily, so an empty LicenseUsageList never hands out null to callers adding
        // entries.
        if (licenseUsage == null) {
            licenseUsage = new ArrayList<LicenseUsageType>();
        }
        return this.licenseUsage;
    }

}
