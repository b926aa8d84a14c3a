package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.Properties;

/**
 * One key with its values; both are fixed when the property is built.
 */
public class PropertyImpl implements Properties.Property {

	private final String m_name;
	/**
	 * Held as given. final does not stop the caller that passed the array from changing its
	 * values.
	 */
	private final String[] m_value;

	public PropertyImpl(String argName, String[] argValue) {
		m_name = argName;
		m_value = argValue;
	}

	@Override
	public String getName() {
		return m_name;
	}

	/**
	 * Returns the array itself, so a change made by the caller shows in this property.
	 */
	@Override
	public String[] getValue() {
		return m_value;
	}
}
