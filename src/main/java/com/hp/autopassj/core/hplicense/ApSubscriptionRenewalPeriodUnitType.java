package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApSubscriptionRenewalPeriodUnitType: the unit of the subscription renewal period of an AutoPass licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ApSubscriptionRenewalPeriodUnitType")
@XmlEnum
public enum ApSubscriptionRenewalPeriodUnitType {

    /**
     * Days is the only unit. Any other unit text, such as "months", makes fromValue throw.
     */
    @XmlEnumValue("days")
    DAYS("days");

    private final String value;

    ApSubscriptionRenewalPeriodUnitType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ApSubscriptionRenewalPeriodUnitType fromValue(String v) {
        for (ApSubscriptionRenewalPeriodUnitType c : ApSubscriptionRenewalPeriodUnitType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null also throws here, because equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
