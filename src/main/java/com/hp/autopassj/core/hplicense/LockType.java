package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LockType: the type of a lock of an HP licence.
 * <p>
 * Each constant is bound to the XML value given in its XmlEnumValue; value() returns that text.
 */
@XmlType(name = "LockType")
@XmlEnum
public enum LockType {

    /**
     * Each text is the matching ApLockType text behind the prefix "com.hp.license.lockType.".
     * fromValue accepts only the prefixed form, so a bare "ipAddress" throws.
     */
    @XmlEnumValue("com.hp.license.lockType.ipAddress")
    COM_HP_LICENSE_LOCK_TYPE_IP_ADDRESS("com.hp.license.lockType.ipAddress"),
    @XmlEnumValue("com.hp.license.lockType.deviceID")
    COM_HP_LICENSE_LOCK_TYPE_DEVICE_ID("com.hp.license.lockType.deviceID"),
    @XmlEnumValue("com.hp.license.lockType.hostName")
    COM_HP_LICENSE_LOCK_TYPE_HOST_NAME("com.hp.license.lockType.hostName"),
    @XmlEnumValue("com.hp.license.lockType.cloudID")
    COM_HP_LICENSE_LOCK_TYPE_CLOUD_ID("com.hp.license.lockType.cloudID"),
    @XmlEnumValue("com.hp.license.lockType.macAddress")
    COM_HP_LICENSE_LOCK_TYPE_MAC_ADDRESS("com.hp.license.lockType.macAddress");

    private final String value;

    LockType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for a text that is no value of this type (the match is
     * case-sensitive).
     */
    public static LockType fromValue(String v) {
        for (LockType c : LockType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also ends here with IllegalArgumentException, because equals(null) is false.
        throw new IllegalArgumentException(v);
    }

}
