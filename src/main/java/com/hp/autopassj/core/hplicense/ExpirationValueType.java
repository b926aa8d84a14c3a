package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExpirationValueType: the type of the expiration value of an HP licence: a date or a duration in days, months or years.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ExpirationValueType")
@XmlEnum
public enum ExpirationValueType {

    /**
     * Every text starts with "com.hp.license.expirationValueType.". Durations are named
     * durationDays, durationMonths and durationYears. fromValue rejects the bare "days" of
     * ApExpirationValueType.
     */
    @XmlEnumValue("com.hp.license.expirationValueType.date")
    COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DATE("com.hp.license.expirationValueType.date"),
    @XmlEnumValue("com.hp.license.expirationValueType.durationDays")
    COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_DAYS("com.hp.license.expirationValueType.durationDays"),
    @XmlEnumValue("com.hp.license.expirationValueType.durationMonths")
    COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_MONTHS("com.hp.license.expirationValueType.durationMonths"),
    @XmlEnumValue("com.hp.license.expirationValueType.durationYears")
    COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_YEARS("com.hp.license.expirationValueType.durationYears");

    private final String value;

    ExpirationValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ExpirationValueType fromValue(String v) {
        for (ExpirationValueType c : ExpirationValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null reaches this line too: equals(null) is false for every constant, so the result is
        // IllegalArgumentException, not NullPointerException.
        throw new IllegalArgumentException(v);
    }

}
