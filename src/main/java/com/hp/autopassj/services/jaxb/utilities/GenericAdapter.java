package com.hp.autopassj.services.jaxb.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import unnamed.AdapterException;

/**
 * Generic Adapter for custom XML elements
 *
 * @param <T> The type of object to be adapted
 *
 */
public class GenericAdapter <T> extends XmlAdapter {

    /**
     * method called on unserialization
     *
     * @param map : element that should be converted into an unserialized JAVA object
     */

    public HashMap<String, ArrayList<T>> unmarshal(Pair<T> map[]) throws Exception {
        try{
            HashMap<String, ArrayList<T>> newMap = new HashMap<String, ArrayList<T>>();

            for (Pair<T> m : map) {
                newMap.put(m.getKey(), new ArrayList<T>(Arrays.asList(m.getValue())));
            }

            return newMap;
        } catch (AdapterException ex) {
            return null;
        }
    }

    /**
     * Method called on serialization
     *
     * @param map : element that should be converted into an serialized Pair object
     */

    public Pair<T>[] marshal(HashMap<String, ArrayList<T>> map) throws Exception {
        try{
            Pair<T> newMap[] = new Pair[map.size()];

            int i = 0;

            for (String k : map.keySet()) {
                newMap[i] = new Pair(k, map.get(k).toArray());
                i++;
            }

            return newMap;
        } catch (AdapterException ex) {
            return null;
        }
    }

    /**
     * Adapter marshal method
     *
     * The adapter is type agnostic. This function makes sure we have a HashMap as input parameter.
     *
     * @param o : Object to be serialized (must be a HashMap Type)
     */

    @Override
    public Object marshal(Object o) throws Exception {
        try{
            return marshal((HashMap<String, ArrayList<T>>) o);
        } catch (AdapterException ex) {
            return null;
        }
    }

    /**
     * Adapter unserialized method
     *
     * The adapter is type agnostic. This function makes sure we have a Pair array as input parameter.
     *
     * @param o : object to be unserialized (must be a Pair Type)
     */

    @Override
    public Object unmarshal(Object o) throws Exception {
        try{
            return unmarshal((Pair<T>[]) o);
        } catch (AdapterException ex) {
            return null;
        }
    }
}
