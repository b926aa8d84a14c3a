package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * One way a feature is enabled: the explicit licences, keyed by their rule key ("[id:version]"), that
 * together enable it.
 */
public class Enabler {

	private HashMap<String, License> licenseMap = new HashMap<String, License>();

	public Enabler(Map<String, License> argLicenseMap) {
		// Entries are copied, so later changes to the argument map do not reach this enabler.
		licenseMap.putAll(argLicenseMap);
	}

	public Map<String, License> getLicenseMap() {
		return licenseMap;
	}
}
