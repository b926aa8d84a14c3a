package com.hp.autopassj.services.jaxb.utilities;

/**
 * Custom List of String Adapter
 *
 */
public class StringAdapter extends GenericAdapter<String> {
}
