package com.hp.autopassj.core.license;

import java.util.List;

/**
 * Listener told of the licences read from the licence data source. It returns the licences to keep
 * and adds to argNotAdded the keys it leaves out; listeners are chained, each one getting the list the
 * previous one returned.
 */
public interface LicenseListener {

	/**
	 * The returned list, not argLicenses, is what the next listener and the caller receive.
	 */
	List<License> update(List<License> argLicenses, List<String> argNotAdded);
}
