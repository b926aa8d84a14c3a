package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ClientAttribute complex type: one name and value pair describing the client,
 * an element of {@link ClientAttributes}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientAttribute", propOrder = { "name", "value" })
public class ClientAttribute {

    // JAXB writes name before value, as propOrder gives, and marks both elements as mandatory in
    // the schema.
    @XmlElement(required = true)
    protected String name;

    @XmlElement(required = true)
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
