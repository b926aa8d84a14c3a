package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.Properties;

/**
 * Wraps an array of properties; the array is kept as given, so callers that replace one of its
 * entries change these properties.
 */
public class PropertiesImpl implements Properties {

	/**
	 * final fixes which array is held, not its entries. A null array is kept as null.
	 */
	private final Property[] m_property;

	public PropertiesImpl(Property[] argProperty) {
		m_property = argProperty;
	}

	@Override
	public Property[] getProperty() {
		return m_property;
	}
}
