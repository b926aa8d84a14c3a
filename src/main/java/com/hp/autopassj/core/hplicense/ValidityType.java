package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidityType: the validity of a licence, as the validity element of HP and AutoPass licences names it.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ValidityType")
@XmlEnum
public enum ValidityType {

    /**
     * Unlike most enums in this package, these texts carry no prefix.
     */
    @XmlEnumValue("permanent")
    PERMANENT("permanent"),
    @XmlEnumValue("temporary")
    TEMPORARY("temporary"),
    @XmlEnumValue("evaluation")
    EVALUATION("evaluation"),
    /**
     * The text is "instantOn". The constant name INSTANT_ON is not accepted by fromValue.
     */
    @XmlEnumValue("instantOn")
    INSTANT_ON("instantOn");

    private final String value;

    ValidityType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ValidityType fromValue(String v) {
        for (ValidityType c : ValidityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also ends here, because equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
