package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Operation.
 * <p>
 * Allowed values: ADDED, DELETED, ARCHIVED, NOACTION.
 */
@XmlType(name = "Operation")
@XmlEnum
public enum Operation {

    /**
     * The constant names are the exact XML values, so renaming or reordering them changes what is
     * sent and accepted.
     */
    ADDED,
    DELETED,
    ARCHIVED,
    NOACTION;

    public String value() {
        return name();
    }

    /**
     * valueOf matches case-sensitively and throws on an unknown name or null, for example
     * fromValue("added").
     */
    public static Operation fromValue(String v) {
        return valueOf(v);
    }

}
