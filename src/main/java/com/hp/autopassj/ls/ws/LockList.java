package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LockList complex type: the lock values of a client, each with its lock type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LockList", propOrder = {"lock"})
public class LockList {

    @XmlElement(required = true)
    protected List<LockList.Lock> lock;

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<LockList.Lock> getLock() {
        // This never returns null, so callers can add locks without a null check.
        if (lock == null) {
            lock = new ArrayList<LockList.Lock>();
        }
        return this.lock;
    }

    /**
     * <p>Java class for anonymous complex type: one lock value and its type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value", "lockType"})
    public static class Lock {

        // The format of value is not checked against lockType; an IP lock accepts any string.
        @XmlElement(required = true)
        protected String value;
        @XmlElement(required = true)
        protected LockType lockType;

        public String getValue() {
            return value;
        }

        // The parameter shares the field's name; without this. the assignment would do nothing.
        public void setValue(String value) {
            this.value = value;
        }

        public LockType getLockType() {
            return lockType;
        }

        public void setLockType(LockType value) {
            this.lockType = value;
        }

    }

}
