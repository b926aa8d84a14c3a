package com.cytalia.autopass.pas.core.client.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ClientAttributes complex type. Represents the set of Client
 * attributes in the object form. Used for representation in the XML form in the
 * element of usage as defined in the schema. The following schema fragment
 * specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ClientAttributes">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="clientAttribute" type="clientAttribute" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientAttributes", propOrder = { "clientAttribute" })
public class ClientAttributes {

    /**
     * list of client attributes
     */
    @XmlElement(required = true)
    protected List<ClientAttribute> clientAttribute;

    /**
     * Gets the value of the clientAttribute property.
     * 
     * If clientAttribute attribute is null, a new list is created and returned
     */
    public List<ClientAttribute> getClientAttribute() {
        // The list is created lazily, so a missing element after unmarshalling still yields an
        // empty, modifiable list and never null. Callers add entries to the returned list; there
        // is no setter.
        if (clientAttribute == null) {
            clientAttribute = new ArrayList<ClientAttribute>();
        }
        return this.clientAttribute;
    }

}
