package com.hp.autopassj.core.hplicense;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root LicenseList element holding a mixed sequence of APLicense, HPLicense and RawLicense
 * children, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseList", propOrder = {
    "apLicenseOrHPLicenseOrRawLicense"
})
@XmlRootElement(name = "LicenseList")
public class LicenseList {

    // Each element name maps to its own class, so unmarshalled entries keep their source order and
    // their concrete type.
    @XmlElements({
        @XmlElement(name = "APLicense", type = APLicenseType.class),
        @XmlElement(name = "HPLicense", type = HPLicenseType.class),
        @XmlElement(name = "RawLicense", type = RawLicenseType.class)
    })
    public List<Object> apLicenseOrHPLicenseOrRawLicense;

    /**
     * Gets the value of the apLicenseOrHPLicenseOrRawLicense property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the apLicenseOrHPLicenseOrRawLicense property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAPLicenseOrHPLicenseOrRawLicense().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link APLicenseType }
     * {@link HPLicenseType }
     * {@link RawLicenseType }
     * 
     * 
     */
    public List<Object> getAPLicenseOrHPLicenseOrRawLicense() {
        // Created lazily: after unmarshalling a document with no children the field stays null,
        // and this call turns it into an empty list.
        if (apLicenseOrHPLicenseOrRawLicense == null) {
            apLicenseOrHPLicenseOrRawLicense = new ArrayList<Object>();
        }
        return this.apLicenseOrHPLicenseOrRawLicense;
    }

}
