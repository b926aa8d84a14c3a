package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for licenseServiceOperationType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseServiceOperationType", propOrder = {"operation"})
public class LicenseServiceOperationType {

    // Written by its string value because of @XmlSchemaType; an unknown value on input unmarshals
    // to null instead of failing.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected Operation operation;

    /**
     * Gets the value of the operation property.
     *
     * @return possible object is {@link Operation }
     */
    public Operation getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     *
     * @param value
     *            allowed object is {@link Operation }
     */
    public void setOperation(Operation value) {
        this.operation = value;
    }

}
