/*
 * Two-constant XML enum whose wire value equals the constant name; fromValue uses valueOf, so
 * matching is exact and case-sensitive.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConcurrentLicenseType")
@XmlEnum
public enum ConcurrentLicenseType {

    LIVE,
    COMMUTER;

    public String value() {
        return name();
    }

    public static ConcurrentLicenseType fromValue(String v) {
        return valueOf(v);
    }

}
