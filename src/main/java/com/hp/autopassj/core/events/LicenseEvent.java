package com.hp.autopassj.core.events;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;

import java.util.List;

/**
 * Event about licenses of one feature: added, deleted, detected, about to expire, expired or just
 * expired.
 */
public class LicenseEvent extends AbstractAutopassEvent {

	private final List<License> licenseList;

	public LicenseEvent(final EventType argEventType, final String argAutopassGroup, final String argProductCode,
			final String argProductVersion, final String argProductDescription, final int argFeatureId,
			final String argFeatureVersion, final List<License> argLicenseList, final Lock argLock) {
		// Licence events carry no feature type, so null is passed for it.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argFeatureId,
				argFeatureVersion, null, argLock);
		// The list is kept by reference, so later changes by the caller show through
		// getLicenseList.
		licenseList = argLicenseList;
	}

	/**
	 * The licenses of the feature that the event is about.
	 */
	public List<License> getLicenseList() {
		return licenseList;
	}
}
