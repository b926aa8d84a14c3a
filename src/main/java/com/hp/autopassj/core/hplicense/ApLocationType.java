package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApLocationType: the type of a location constraint of an AutoPass licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ApLocationType")
@XmlEnum
public enum ApLocationType {

    /**
     * These texts are bare words. fromValue rejects the prefixed LocationType texts, such as
     * "com.hp.license.locationType.country".
     */
    @XmlEnumValue("continent")
    CONTINENT("continent"),
    @XmlEnumValue("country")
    COUNTRY("country"),
    @XmlEnumValue("region")
    REGION("region");

    private final String value;

    ApLocationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ApLocationType fromValue(String v) {
        for (ApLocationType c : ApLocationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null ends here as IllegalArgumentException rather than NullPointerException, because
        // equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
