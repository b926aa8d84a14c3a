package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApLockType: the type of a lock of an AutoPass licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "ApLockType")
@XmlEnum
public enum ApLockType {

    /**
     * A constant's name is not its text: DEVICE_ID maps to "deviceID". fromValue accepts only the
     * text, never the constant name.
     */
    @XmlEnumValue("ipAddress")
    IP_ADDRESS("ipAddress"),
    @XmlEnumValue("deviceID")
    DEVICE_ID("deviceID"),
    @XmlEnumValue("hostName")
    HOST_NAME("hostName"),
    @XmlEnumValue("cloudID")
    CLOUD_ID("cloudID"),
    @XmlEnumValue("macAddress")
    MAC_ADDRESS("macAddress");

    private final String value;

    ApLockType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static ApLockType fromValue(String v) {
        for (ApLockType c : ApLockType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also throws here, because equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
