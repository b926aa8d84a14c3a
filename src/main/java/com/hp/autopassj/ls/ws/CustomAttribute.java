/*
 * Root XML element pairing one key with a list of strings, so a single key can carry several
 * values, each written as a repeated value element.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomAttribute", propOrder = {
    "key",
    "value"
})
@XmlRootElement(name = "CustomAttribute")
public class CustomAttribute {

    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected List<String> value;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    // No setter exists; the list is created on first call and the same live list is returned, so
    // callers add values through it.
    public List<String> getValue() {
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }

}
