package com.hp.autopassj.core.notify;

/**
 * Told by {@link LicenseServerStatusManager} when the status of a license server changes.
 */
public interface LicenseServerStatusListener {

	/**
	 * The event carries the server with its state before and after the heartbeat.
	 */
	public void statusChange(LicenseServerEvent argLicenseServerEvent);
}
