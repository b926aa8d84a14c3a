package com.hp.autopassj.common.util;

/**
 * A pair of two values; the second one can be replaced.
 *
 * @param <K> type of the first value
 * @param <V> type of the second value
 */
public class Tuple<K, V> {

    /**
     * There is no equals or hashCode, so two tuples with equal values are still not equal.
     */
    private final K k;

    private V v;

    public Tuple(K k, V v) {
        this.k = k;
        this.v = v;
    }

    public K getK() {
        return k;
    }

    public V getV() {
        return v;
    }

    public void setV(V v) {
        this.v = v;
    }
}
