package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for clientPropertyType complex type: one client property (for example
 * client.hostname) with its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientPropertyType", propOrder = {"name", "value"})
public class ClientPropertyType {

    // Name is mandatory in the schema; the value list is bound as repeated value elements through
    // field access.
    @XmlElement(required = true)
    protected String name;
    // Created on first read, so callers never see null.
    protected List<String> value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the live list; values added to it are marshalled.
     */
    public List<String> getValue() {
        // An empty list marshals no value element, the same as a null one.
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }

}
