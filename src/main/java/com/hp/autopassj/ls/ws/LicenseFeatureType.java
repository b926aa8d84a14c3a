package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseFeatureType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="LicenseFeatureType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LICENSE_FEATURE"/>
 *     &lt;enumeration value="FLOATING"/>
 *     &lt;enumeration value="DEPENDENT_FEATURE"/>
 *     &lt;enumeration value="IMPLICIT_FEATURE"/>
 *     &lt;enumeration value="CUSTOM_METRIC"/>
 *     &lt;enumeration value="NON_LICENSABLE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LicenseFeatureType")
@XmlEnum
public enum LicenseFeatureType {

    /**
     * JAXB maps these by constant name, so renaming a constant changes the accepted and emitted
     * XML text.
     */
    LICENSE_FEATURE,
    FLOATING,
    DEPENDENT_FEATURE,
    IMPLICIT_FEATURE,
    CUSTOM_METRIC,
    NON_LICENSABLE;

    /**
     * Returns the constant name, matching the schema enumeration literal.
     */
    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive match through valueOf; an unknown value throws
     * IllegalArgumentException and a null throws NullPointerException.
     */
    public static LicenseFeatureType fromValue(String v) {
        return valueOf(v);
    }

}
