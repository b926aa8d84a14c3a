/*
 * Carries one feature's details and the server licenses sent for it in a renew request, through
 * plain getters and setters with no checks.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.common.interfaces.ServerLicense;
import com.hp.autopassj.core.FeatureDetails;

import java.util.List;

/**
 * The licenses of one feature sent to one license server in a renew request.
 */
public class RenewLicenseData {

	/**
	 * The setter keeps the caller's list itself, so later changes made through either reference
	 * show in both.
	 */
	private List<ServerLicense> m_serverLicenseList;
	private FeatureDetails m_featureDetails;

	public List<ServerLicense> getServerLicenseList() {
		return m_serverLicenseList;
	}

	public void setServerLicenseList(List<ServerLicense> argServerLicenseList) {
		m_serverLicenseList = argServerLicenseList;
	}

	public FeatureDetails getFeatureDetails() {
		return m_featureDetails;
	}

	public void setFeatureDetails(FeatureDetails argFeatureDetails) {
		m_featureDetails = argFeatureDetails;
	}
}
