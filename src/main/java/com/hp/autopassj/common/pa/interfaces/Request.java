package com.hp.autopassj.common.pa.interfaces;

/**
 * <p>Description:</p>
 * This interface describes a request sent to the product activation server; it is mapped to XML
 * by its getters.
 */
public interface Request {
}
