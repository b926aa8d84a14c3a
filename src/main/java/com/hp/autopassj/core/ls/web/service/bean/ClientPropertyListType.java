package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * List of client properties.
 *
 * <p>
 * Java class for clientPropertyListType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientPropertyListType", propOrder = {"property"})
public class ClientPropertyListType {

    // Left null until first read, so an instance that was never read marshals with no property
    // elements.
    protected List<ClientPropertyType> property;

    /**
     * Gets the value of the property property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the property property.
     *
     *
     * </p>
     *
     */
    public List<ClientPropertyType> getProperty() {
        // Lazily creates the list so callers can add to it directly; the getter never returns
        // null.
        if (property == null) {
            property = new ArrayList<>();
        }
        return property;
    }
}
