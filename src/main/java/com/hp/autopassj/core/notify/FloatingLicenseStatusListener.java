package com.hp.autopassj.core.notify;

import com.hp.autopassj.core.license.License;

import java.util.List;

/**
 * Told by {@link FloatingLicenseStatusManager} when floating or commuter licenses are added,
 * removed or renewed on this client.
 */
public interface FloatingLicenseStatusListener {

	/**
	 * Receives the licenses added and the action that added them.
	 */
	public void notifyAddLicense(LicenseStatusEvent argLicenseStatusEvent);

	/**
	 * Receives the licenses removed and the action that removed them.
	 */
	public void notifyRemoveLicense(LicenseStatusEvent argLicenseStatusEvent);

	/**
	 * Licenses renewed automatically: the old ones replaced by the new ones.
	 */
	public void notifyAutoRenew(List<License> argOldLicenses, List<License> argNewLicenses);

	/**
	 * Licenses renewed on request: the old ones replaced by the new ones.
	 */
	public void notifyRenew(List<License> argOldLicenses, List<License> argNewLicenses);
}
