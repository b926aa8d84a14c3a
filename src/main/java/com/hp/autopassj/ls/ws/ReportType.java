package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReportType. Allowed values: CHECKOUT, CHECKIN, RENEW.
 * The license operation a feature report records.
 */
@XmlType(name = "ReportType")
@XmlEnum
public enum ReportType {

    CHECKOUT,
    CHECKIN,
    RENEW;

    public String value() {
        return name();
    }

    public static ReportType fromValue(String v) {
        return valueOf(v);
    }

}
