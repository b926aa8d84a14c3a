/*
 * XML-bound enum of two constants whose wire value is the constant's own name.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AccessType")
@XmlEnum
public enum AccessType {

    ALLOW,
    BLOCK;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException and null throws NullPointerException.
     */
    public static AccessType fromValue(String v) {
        return valueOf(v);
    }

}
