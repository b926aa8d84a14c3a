package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.CheckInRequest;

import java.util.List;

/**
 * Holds the fields of one check in request; every field is only set by its setter.
 */
public class CheckInRequestImpl implements CheckInRequest {

	private String m_uniqueID=null;
	/**
	 * Null until its setter runs. The list is kept as given, so later changes by the caller show
	 * in this request.
	 */
	private List<String> m_serverLicenses=null;

	@Override
	public String getUniqueID() {
		return m_uniqueID;
	}
	@Override
	public void setUniqueID(String argUniqueID) {
		m_uniqueID=argUniqueID;
	}
	@Override
	public List<String> getServerLicenses() {
		return m_serverLicenses;
	}
	@Override
	public void setServerLicenses(List<String> argServerLicenses) {
		m_serverLicenses=argServerLicenses;
	}
}
