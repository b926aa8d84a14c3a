package com.hp.autopassj.services.jaxb.utilities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Custom generic class for XML (de)-serialization
 *
 * @param <T> any type that serialize
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Pair <T> {
    private String key;
    private T[] value;

    /**
     * Empty constructor for Pair
     */
    public Pair() {
    }

    /**
     * Full Constructor
     *
     * @param k The key
     * @param v the value
     */
    public Pair(String k, T[] v) {
        key = k;
        value = v;
    }

    public String getKey() {
        return key;
    }

    public T[] getValue() {
        return value;
    }
}
