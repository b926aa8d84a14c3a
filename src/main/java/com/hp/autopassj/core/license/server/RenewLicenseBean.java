/*
 * Pairs a stored license with the renewed license meant to replace it; both fields start null and
 * are only stored and returned, never checked.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.license.License;

/**
 * A stored license and the renewed license that replaces it.
 */
public class RenewLicenseBean {

	private License m_oldLicense;
	private License m_newLicense;

	public License getOldLicense() {
		return m_oldLicense;
	}

	public void setOldLicense(License argOldLicense) {
		m_oldLicense = argOldLicense;
	}

	public License getNewLicense() {
		return m_newLicense;
	}

	public void setNewLicense(License argNewLicense) {
		m_newLicense = argNewLicense;
	}
}
