package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for LmsClientInfoList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LmsClientInfoList", propOrder = {
    "lmsClientInfo"
})
public class LmsClientInfoList {

    // nillable=true lets a null entry in the list be written as an element marked xsi:nil, so
    // readers may find null items in the list.
    @XmlElement(nillable = true)
    protected List<LmsClientInfo> lmsClientInfo;

    /**
     * Gets the value of the lmsClientInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lmsClientInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLmsClientInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LmsClientInfo }
     * 
     * 
     */
    public List<LmsClientInfo> getLmsClientInfo() {
        // The list is created on first access, so this getter never returns null. A response with
        // no entries yields an empty, modifiable list.
        if (lmsClientInfo == null) {
            lmsClientInfo = new ArrayList<LmsClientInfo>();
        }
        // The caller receives the live list; changes to it appear in the next marshalled output.
        return this.lmsClientInfo;
    }

}
