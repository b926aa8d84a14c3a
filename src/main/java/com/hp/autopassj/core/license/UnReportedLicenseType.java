package com.hp.autopassj.core.license;

/**
 * Reasons a licence in the store is not reported: it depends on a licence that is missing, another
 * licence overrides it, or it is invalid. ALL asks for every reason.
 */
public enum UnReportedLicenseType {
	/**
	 * ALL is a selector, not a stored reason. UnReportedLicenseStore keeps no list for it.
	 */
	DEPENDS_ON, OVERRIDDEN, INVALID_LICENSE, ALL
}
