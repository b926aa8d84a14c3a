package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApExpirationValueType: the type of the expiration value of an AutoPass licence: a date or a duration in days, months or years.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ApExpirationValueType")
@XmlEnum
public enum ApExpirationValueType {

    /**
     * Durations here are "days", "months" and "years", not the "durationDays" style of
     * ExpirationValueType. Each type's fromValue rejects the other's texts.
     */
    @XmlEnumValue("date")
    DATE("date"),
    @XmlEnumValue("days")
    DAYS("days"),
    @XmlEnumValue("months")
    MONTHS("months"),
    @XmlEnumValue("years")
    YEARS("years");

    private final String value;

    ApExpirationValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ApExpirationValueType fromValue(String v) {
        for (ApExpirationValueType c : ApExpirationValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also throws here, because equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
