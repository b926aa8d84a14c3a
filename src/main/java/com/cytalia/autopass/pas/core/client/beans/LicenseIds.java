package com.cytalia.autopass.pas.core.client.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Represents the list of license Ids on which consumption has to be done. Used for
 * representation in the XML form in the element of usage as defined in the
 * schema. The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * <complexType name="LicenseIds">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="licenseId" type="licenseId" maxOccurs="unbounded" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseIds", propOrder = {
    "licenseId"
})
public class LicenseIds {

    /**
     * list of license Ids
     */
    @XmlElement(nillable = true)
    protected List<String> licenseId;

    /**
     * Gets the value of the licenseId property.
     * 
     * If licenseId attribute is null, a new list is created and returned
     */
    public List<String> getLicenseId() {
        // Lazily creating the list means getLicenseId never returns null. Entries may be null, and
        // nillable makes such an entry marshal as an element with xsi:nil rather than be dropped.
        if (licenseId == null) {
            licenseId = new ArrayList<String>();
        }
        return this.licenseId;
    }

}
