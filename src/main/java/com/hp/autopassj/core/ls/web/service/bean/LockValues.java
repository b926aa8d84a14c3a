package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for lockValues complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lockValues", propOrder = {
    "lockDetail"
})
public class LockValues {

    // A missing element leaves this null until the getter creates an empty list.
    protected List<LockDetailType> lockDetail;

    /**
     * Gets the value of the lockDetail property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lockDetail property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLockDetail().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LockDetailType }
     * 
     * 
     */
    public List<LockDetailType> getLockDetail() {
        // Lazy creation means the getter never returns null, and a lockValues element with no
        // lockDetail reads as an empty list.
        if (lockDetail == null) {
            lockDetail = new ArrayList<LockDetailType>();
        }
        return this.lockDetail;
    }

}
