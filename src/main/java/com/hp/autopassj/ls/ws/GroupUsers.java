/*
 * Binds a named group and its member strings under the XML type name "Members". The member list is
 * created on first access and filled through the getter.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Members", propOrder = { "name", "value" })
public class GroupUsers {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected ArrayList<String> value;

    /**
     * ctor.
     */
    public GroupUsers() {
    }

    /**
     * Gets name.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param value name
     */
    public void setName(String value) {
        this.name = value;
    }

    // Creates the list on first call and returns the same live ArrayList afterwards. With no
    // setter, callers add members to it directly.
    public ArrayList<String> getValue() {
        if (this.value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }
}
