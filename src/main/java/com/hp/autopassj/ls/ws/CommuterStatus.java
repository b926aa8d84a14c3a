package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommuterStatus. Allowed values: ENABLED, DISABLED.
 * Whether a feature can be checked out as a commuter license.
 */
@XmlType(name = "CommuterStatus")
@XmlEnum
public enum CommuterStatus {

    /**
     * The constant names are the XML values, so renaming one changes the wire format.
     */
    ENABLED,
    DISABLED;

    public String value() {
        return name();
    }

    public static CommuterStatus fromValue(String v) {
        // Exact names only: other text throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
