/*
 * Keeps three process-wide lists of licences left out of reports, one per reason, in static fields
 * that all callers share. Every accessor synchronizes on the class, so a setter replaces a whole
 * list atomically, and getters hand back the stored list itself, not a copy.
 */
package com.hp.autopassj.core.license;

import java.util.ArrayList;

/**
 * Keeps, from the last load of the licence store, the licences that are not reported, by reason
 * (see {@link UnReportedLicenseType}).
 */
public class UnReportedLicenseStore {

	/**
	 * Start empty, so a getter called before any setter returns an empty list, not null.
	 */
	private static ArrayList<License> dependsOnLicenses = new ArrayList<License>();
	private static ArrayList<License> overridenLicenses = new ArrayList<License>();
	private static ArrayList<License> invalidLicenses = new ArrayList<License>();

	public static synchronized ArrayList<License> getDependsOnlicenses() {
		return dependsOnLicenses;
	}

	public static synchronized void setDependsOnlicenses(ArrayList<License> argLicenses) {
		dependsOnLicenses = argLicenses;
	}

	public static synchronized ArrayList<License> getOverridenLicenses() {
		return overridenLicenses;
	}

	public static synchronized void setOverridenLicenses(ArrayList<License> argLicenses) {
		overridenLicenses = argLicenses;
	}

	public static synchronized ArrayList<License> getInvalidLicenses() {
		return invalidLicenses;
	}

	public static synchronized void setInvalidLicenses(ArrayList<License> argLicenses) {
		invalidLicenses = argLicenses;
	}
}
