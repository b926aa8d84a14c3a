/*
 * Carries one license server's status change to a LicenseServerStatusListener: the server, its
 * status before and after the heartbeat, and when the change was seen. The fields are plain and
 * unchecked, and each stays null or zero until its setter is called.
 */
package com.hp.autopassj.core.notify;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;

/**
 * A change of a license server's status, seen at a heartbeat.
 */
public class LicenseServerEvent {

	/** Seconds since the epoch. */
	private long eventTime;
	private LicenseServer licenseServer;
	private AutopassServer.Status previousState;
	private AutopassServer.Status currentState;

	/**
	 * The value is in seconds, so multiply it by 1000 before building a java.util.Date from it.
	 */
	public long getEventTime() {
		return eventTime;
	}

	public void setEventTime(long argEventTime) {
		eventTime = argEventTime;
	}

	public LicenseServer getLicenseServer() {
		return licenseServer;
	}

	public void setLicenseServer(LicenseServer argLicenseServer) {
		licenseServer = argLicenseServer;
	}

	public AutopassServer.Status getPreviousState() {
		return previousState;
	}

	public void setPreviousState(AutopassServer.Status argPreviousState) {
		previousState = argPreviousState;
	}

	public AutopassServer.Status getCurrentState() {
		return currentState;
	}

	public void setCurrentState(AutopassServer.Status argCurrentState) {
		currentState = argCurrentState;
	}
}
