package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type: a request to add or remove reservation pools.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "pool"})
@XmlRootElement(name = "ReservationPoolRequest")
public class ReservationPoolRequest {

    @XmlElement(required = true)
    protected String name;
    // Filled by JAXB directly, so null when no pool element was read; an empty list marshals no
    // pool element, although it is required.
    @XmlElement(required = true)
    protected List<Pool> pool;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<Pool> getPool() {
        if (pool == null) {
            pool = new ArrayList<Pool>();
        }
        return this.pool;
    }

}
