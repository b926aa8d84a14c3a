package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PoolFeatureReservationList complex type: the reservation pools of a feature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolFeatureReservationList", propOrder = {"pools"})
public class PoolFeatureReservationList {

    // JAXB fills this field directly, so it stays null when no pool element was read; getPools
    // then gives an empty list that callers may add to.
    protected List<PoolFeatureReservation> pools;

    /**
     * Returns the live list, created on first read; items added to it are marshalled.
     */
    public List<PoolFeatureReservation> getPools() {
        if (pools == null) {
            pools = new ArrayList<PoolFeatureReservation>();
        }
        return this.pools;
    }

}
