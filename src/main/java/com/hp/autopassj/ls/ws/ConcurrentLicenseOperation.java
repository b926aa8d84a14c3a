/*
 * Enum for the increment or decrement direction of a concurrent license request; each constant
 * carries an explicit string that fromValue maps back.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConcurrentLicenseOperation")
@XmlEnum
public enum ConcurrentLicenseOperation {

    INCREMENT("INCREMENT"),
    DECREMENT("DECREMENT");
    private final String value;

    ConcurrentLicenseOperation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan over values(); null or unmatched text throws IllegalArgumentException with the
     * input, e.g. "increment" fails because matching is case-sensitive.
     */
    public static ConcurrentLicenseOperation fromValue(String v) {
        for (ConcurrentLicenseOperation c : values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
