package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LocationType: the type of a location constraint of an HP licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "LocationType")
@XmlEnum
public enum LocationType {

    /**
     * Only the prefixed texts are accepted. A bare "country", as ApLocationType uses, does not
     * match, so fromValue throws.
     */
    @XmlEnumValue("com.hp.license.locationType.continent")
    COM_HP_LICENSE_LOCATION_TYPE_CONTINENT("com.hp.license.locationType.continent"),
    @XmlEnumValue("com.hp.license.locationType.country")
    COM_HP_LICENSE_LOCATION_TYPE_COUNTRY("com.hp.license.locationType.country"),
    @XmlEnumValue("com.hp.license.locationType.region")
    COM_HP_LICENSE_LOCATION_TYPE_REGION("com.hp.license.locationType.region");

    private final String value;

    LocationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static LocationType fromValue(String v) {
        for (LocationType c : LocationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input ends here as IllegalArgumentException with a null message, because
        // equals(null) returns false.
        throw new IllegalArgumentException(v);
    }

}
