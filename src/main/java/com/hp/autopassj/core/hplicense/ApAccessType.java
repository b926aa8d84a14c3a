package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApAccessType: the access of a machine type constraint of an AutoPass licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ApAccessType")
@XmlEnum
public enum ApAccessType {

    /**
     * These texts are bare words. The prefixed texts of AccessType do not match, so fromValue
     * throws for them.
     */
    @XmlEnumValue("allow")
    ALLOW("allow"),
    @XmlEnumValue("block")
    BLOCK("block");

    private final String value;

    ApAccessType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ApAccessType fromValue(String v) {
        for (ApAccessType c : ApAccessType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null reaches this line too and throws with a null message.
        throw new IllegalArgumentException(v);
    }

}
