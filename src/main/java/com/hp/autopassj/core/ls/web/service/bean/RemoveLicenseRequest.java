package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveLicenseRequest", propOrder = {
    "removeLicenseInfo"
})
@XmlRootElement(name = "RemoveLicenseRequest")
public class RemoveLicenseRequest {

    // Each list entry becomes one RemoveLicenseInfo element; an empty list gives an empty request.
    @XmlElement(name = "RemoveLicenseInfo")
    protected List<RemoveLicenseInfoType> removeLicenseInfo;

    /**
     * Gets the value of the removeLicenseInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the removeLicenseInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemoveLicenseInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RemoveLicenseInfoType }
     * 
     * 
     */
    public List<RemoveLicenseInfoType> getRemoveLicenseInfo() {
        // The list is created lazily, so this getter never returns null.
        if (removeLicenseInfo == null) {
            removeLicenseInfo = new ArrayList<RemoveLicenseInfoType>();
        }
        return this.removeLicenseInfo;
    }

}
