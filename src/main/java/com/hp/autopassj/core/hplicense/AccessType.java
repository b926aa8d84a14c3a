package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AccessType: the access of a machine type constraint of an HP licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "AccessType")
@XmlEnum
public enum AccessType {

    /**
     * Marshalling writes, and fromValue matches, the full prefixed text. The bare "allow" of
     * ApAccessType is rejected here.
     */
    @XmlEnumValue("com.hp.license.accessType.allow")
    COM_HP_LICENSE_ACCESS_TYPE_ALLOW("com.hp.license.accessType.allow"),
    @XmlEnumValue("com.hp.license.accessType.block")
    COM_HP_LICENSE_ACCESS_TYPE_BLOCK("com.hp.license.accessType.block");

    private final String value;

    AccessType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static AccessType fromValue(String v) {
        for (AccessType c : AccessType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null also ends here, because equals(null) is false for every constant. The exception
        // message is the rejected text.
        throw new IllegalArgumentException(v);
    }

}
