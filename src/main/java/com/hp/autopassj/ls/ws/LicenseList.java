package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseList complex type: the licenses associated with a feature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseList", propOrder = {"license"})
public class LicenseList {

    // With field access, JAXB sets this directly and skips getLicense.
    @XmlElement(required = true)
    protected List<License> license;

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<License> getLicense() {
        // Created lazily, so an empty LicenseList never hands out null.
        if (license == null) {
            license = new ArrayList<License>();
        }
        return this.license;
    }

}
