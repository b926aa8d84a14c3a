package com.cytalia.autopass.pas.core.client.beans;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the status simple type of {@link ResponseFeatureUsage}: whether the usage was
 * accepted.
 */
@XmlType(name = "status")
@XmlEnum
public enum Status {

    SUCCESS,
    FAILURE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any text other than SUCCESS or FAILURE, case
     * included.
     */
    public static Status fromValue(String v) {
        return valueOf(v);
    }
}
