/*
 * JAXB root element for a named-user request that carries a NamedUserLicenseList and an optional
 * createdBy string. Callers fill it through the setters and read it through the getters.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE) 
@XmlType(name = "requestNamedUser", propOrder = {
    "namedUserLicenseList",
    "createdBy"
})
@XmlRootElement(name = "requestNamedUser")
public class RequestNamedUser {
    
   
    /**
     * @return the namedUserLicenseList
     */
    public NamedUserLicenseList getNamedUserLicenseList() {
        return namedUserLicenseList;
    }

    /**
     * @param namedUserLicenseList the namedUserLicenseList to set
     */
    public void setNamedUserLicenseList(NamedUserLicenseList namedUserLicenseList) {
        this.namedUserLicenseList = namedUserLicenseList;
    }
    
    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    // required=true marks this element as mandatory in the schema; the getter still returns null
    // until it is set.
    @XmlElement(required = true)
    protected NamedUserLicenseList namedUserLicenseList;
    
    // Optional element; when left null, it is omitted from the output.
    @XmlElement(required = false)   
    protected String createdBy;   
}
