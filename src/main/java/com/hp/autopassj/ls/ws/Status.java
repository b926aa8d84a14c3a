package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Status. Allowed values: SUCCESS, FAIL.
 * Outcome of a license server reply.
 */
@XmlType(name = "Status")
@XmlEnum
public enum Status {

    SUCCESS,
    FAIL;

    public String value() {
        return name();
    }

    /**
     * valueOf is exact: "success" or an unknown name throws IllegalArgumentException, null throws
     * NullPointerException.
     */
    public static Status fromValue(String v) {
        return valueOf(v);
    }

}
