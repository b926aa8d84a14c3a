package com.hp.autopassj.core.ls.web.service.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type: the custom client properties of a product, as
 * key/value entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"entry"})
public class ClientConfiguration {

    // Created on first read, so callers never see null.
    protected List<ClientConfiguration.Entry> entry;

    /**
     * Returns the live list of entries.
     */
    public List<ClientConfiguration.Entry> getEntry() {
        // With field access and no setter, JAXB writes the field itself; an absent element leaves
        // it null until this first read creates the list.
        if (entry == null) {
            entry = new ArrayList<ClientConfiguration.Entry>();
        }
        // No setter exists, so entries are added through this list.
        return this.entry;
    }

    /**
     * <p>Java class for anonymous complex type: one property, its key and value.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"key", "value"})
    public static class Entry {

        // Key and value are mandatory in the schema; the setters still accept null.
        @XmlElement(required = true)
        protected String key;
        @XmlElement(required = true)
        protected String value;

        public String getKey() {
            return key;
        }

        public void setKey(String value) {
            this.key = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
