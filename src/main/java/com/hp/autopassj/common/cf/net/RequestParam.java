package com.hp.autopassj.common.cf.net;

import java.util.ArrayList;
import java.util.List;

/**
 * One named request parameter with its values, sent as a header (first value) or as form data.
 */
public class RequestParam {

	private final String m_paramName;
	private final List<String> m_paramValues = new ArrayList<String>();

	public RequestParam(String argParamName) {
		m_paramName = argParamName;
	}

	public String getParamName() {
		return m_paramName;
	}

	public void addParamValue(String argParamValue) {
		m_paramValues.add(argParamValue);
	}

	public String[] getParamValues() {
		// A new array on each call, so changing it leaves the parameter untouched; values keep
		// insertion order and duplicates.
		return m_paramValues.toArray(new String[m_paramValues.size()]);
	}
}
