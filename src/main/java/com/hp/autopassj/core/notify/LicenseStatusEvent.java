package com.hp.autopassj.core.notify;

import com.hp.autopassj.core.license.License;

import java.util.List;

/**
 * The licenses added to or removed from this client and the action that did it.
 */
public class LicenseStatusEvent {

	private final List<License> licenses;
	private final FloatingLicenseStatusManager.LicenseAction action;

	public LicenseStatusEvent(List<License> argLicenses, FloatingLicenseStatusManager.LicenseAction argAction) {
		// The list is kept as given, not copied, so later changes to it show in the event.
		licenses = argLicenses;
		action = argAction;
	}

	public List<License> getLicenses() {
		return licenses;
	}

	public FloatingLicenseStatusManager.LicenseAction getAction() {
		return action;
	}
}
