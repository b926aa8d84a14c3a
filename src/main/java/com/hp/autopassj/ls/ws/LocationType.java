package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LocationType. Allowed values: CONTINENT, COUNTRY, REGION.
 * The kind of location a license is restricted to.
 */
@XmlType(name = "LocationType")
@XmlEnum
public enum LocationType {

    CONTINENT,
    COUNTRY,
    REGION;

    public String value() {
        return name();
    }

    public static LocationType fromValue(String v) {
        // Exact names only: other text throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
