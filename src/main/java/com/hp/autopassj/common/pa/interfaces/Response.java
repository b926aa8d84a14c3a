package com.hp.autopassj.common.pa.interfaces;

/**
 * <p>Description:</p>
 * This interface describes the reply of the product activation server, built from its XML by
 * XmlToObjectProxy.
 */
public interface Response {
}
