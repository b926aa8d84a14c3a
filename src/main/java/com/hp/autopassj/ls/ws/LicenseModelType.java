package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseModelType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="LicenseModelType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SEAT"/>
 *     &lt;enumeration value="FLOATING"/>
 *     &lt;enumeration value="CONSUMABLE"/>
 *     &lt;enumeration value="VUD"/>
 *     &lt;enumeration value="LOCAL_CONCURRENT"/>
 *     &lt;enumeration value="SUBSCRIPTION"/>
 *     &lt;enumeration value="ON_OFF"/>
 *     &lt;enumeration value="NON_LICENSABLE"/>
 *     &lt;enumeration value="VUH"/>
 *     &lt;enumeration value="FLOATING_CONSUMPTION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LicenseModelType")
@XmlEnum
@XmlRootElement(name="LicenseModelType")
public enum LicenseModelType {

    /**
     * Constant names are the wire values, so renaming or removing one breaks exchanged documents.
     */
    SEAT,
    FLOATING,
    CONSUMABLE,
    VUD,
    LOCAL_CONCURRENT,
    SUBSCRIPTION,
    ON_OFF,
    NON_LICENSABLE,
    VUH,
    FLOATING_CONSUMPTION;

    /**
     * The wire value is the constant name.
     */
    public String value() {
        return name();
    }

    /**
     * Delegates to valueOf, so an unknown string throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static LicenseModelType fromValue(String v) {
        return valueOf(v);
    }

}
