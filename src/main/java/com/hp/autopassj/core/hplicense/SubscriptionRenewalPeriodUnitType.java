package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SubscriptionRenewalPeriodUnitType: the unit of the subscription renewal period of an HP licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "SubscriptionRenewalPeriodUnitType")
@XmlEnum
public enum SubscriptionRenewalPeriodUnitType {

    /**
     * This is the only unit. fromValue throws for any other text, including the bare "days" of
     * ApSubscriptionRenewalPeriodUnitType.
     */
    @XmlEnumValue("com.hp.license.subscriptionRenewalPeriodUnitType.days")
    COM_HP_LICENSE_SUBSCRIPTION_RENEWAL_PERIOD_UNIT_TYPE_DAYS("com.hp.license.subscriptionRenewalPeriodUnitType.days");

    private final String value;

    SubscriptionRenewalPeriodUnitType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static SubscriptionRenewalPeriodUnitType fromValue(String v) {
        for (SubscriptionRenewalPeriodUnitType c : SubscriptionRenewalPeriodUnitType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null also throws here, because equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
