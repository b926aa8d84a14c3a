/*
 * Stores the parts of a renew request as given. The setters keep the list and array references
 * without copying them, and the getters hand those same objects back.
 */
package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.LicenseRequestData;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.RenewRequest;

import java.util.List;

/**
 * Holds the fields of one renew request; every field is only set by its setter.
 */
public class RenewRequestImpl implements RenewRequest {

	private String m_uniqueID=null;
	private List<LicenseRequestData> m_licenseRequestData=null;
	/**
	 * Reads as -1 until setRequestTime runs; the interface gives this time in milliseconds.
	 */
	private long m_requestTime=-1;
	private Properties[] m_customProperties=null;

	@Override
	public String getUniqueID() {
		return m_uniqueID;
	}
	@Override
	public void setUniqueID(String argUniqueID) {
		m_uniqueID=argUniqueID;
	}
	@Override
	public List<LicenseRequestData> getLicenseRequestData() {
		return m_licenseRequestData;
	}
	/**
	 * Each entry of the list pairs raw licenses with the feature data they renew.
	 */
	@Override
	public void setLicenseRequestData(List<LicenseRequestData> argLicenseRequestData) {
		m_licenseRequestData=argLicenseRequestData;
	}
	@Override
	public long getRequestTime() {
		return m_requestTime;
	}
	@Override
	public void setRequestTime(long argRequestTime) {
		m_requestTime=argRequestTime;
	}
	@Override
	public Properties[] getCustomProperties() {
		return m_customProperties;
	}
	@Override
	public void setCustomProperties(Properties[] argCustomProperties) {
		m_customProperties=argCustomProperties;
	}
}
