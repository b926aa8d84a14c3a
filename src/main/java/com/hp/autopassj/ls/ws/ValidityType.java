package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidityType. Allowed values: PERMANENT, TEMPORARY, EVALUATION, INSTANT_ON.
 * How long a license is valid.
 */
@XmlType(name = "ValidityType")
@XmlEnum
public enum ValidityType {

    PERMANENT,
    TEMPORARY,
    EVALUATION,
    INSTANT_ON;

    public String value() {
        return name();
    }

    /**
     * Exact name only, such as INSTANT_ON with the underscore; anything else throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static ValidityType fromValue(String v) {
        return valueOf(v);
    }

}
