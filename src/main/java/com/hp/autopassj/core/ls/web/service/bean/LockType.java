package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for lockType.
 * <p>
 * Allowed values: DEVICE, HOST, IP.
 */
@XmlType(name = "lockType")
@XmlEnum
public enum LockType {

    /**
     * XML uses the constant names verbatim, so renaming a constant changes the wire value.
     */
    DEVICE,
    HOST,
    IP;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null. Matching is case-sensitive.
     */
    public static LockType fromValue(String v) {
        return valueOf(v);
    }

}
