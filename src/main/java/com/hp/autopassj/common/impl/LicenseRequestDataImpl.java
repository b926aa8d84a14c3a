package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.LicenseRequestData;

import java.util.List;

/**
 * Holds the raw licenses and the feature data of one renew entry; both are only set by their
 * setters.
 */
public class LicenseRequestDataImpl implements LicenseRequestData {

	/**
	 * Kept as given, not copied. Null until setServerLicenses runs.
	 */
	private List<String> m_serverLicenses=null;
	/**
	 * Null until setFeatureData runs. The object is shared with the caller.
	 */
	private FeatureData m_featureData=null;

	@Override
	public List<String> getServerLicenses() {
		return m_serverLicenses;
	}
	@Override
	public void setServerLicenses(List<String> argServerLicenses) {
		m_serverLicenses=argServerLicenses;
	}
	@Override
	public FeatureData getFeatureData() {
		return m_featureData;
	}
	@Override
	public void setFeatureData(FeatureData argFeatureData) {
		m_featureData=argFeatureData;
	}
}
