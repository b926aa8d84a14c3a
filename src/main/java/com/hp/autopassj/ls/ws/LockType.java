package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LockType. Allowed values: IP, HOST, DEVICE.
 * The kind of value a license is locked to.
 */
@XmlType(name = "LockType")
@XmlEnum
public enum LockType {

    IP,
    HOST,
    DEVICE;

    public String value() {
        return name();
    }

    public static LockType fromValue(String v) {
        // Exact names only: "ip" throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
