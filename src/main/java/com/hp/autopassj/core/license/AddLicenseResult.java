package com.hp.autopassj.core.license;

import com.hp.autopassj.exception.AutopassJException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Outcome of adding licences: the keys that were added and, for each key that was not, the exception
 * that refused it. Keys keep the order in which they were reported.
 */
public class AddLicenseResult {

	/**
	 * This is a list, so a key added twice appears twice.
	 */
	private List<String> validLicenses = new ArrayList<String>();

	/**
	 * This is a map in insertion order. Reporting the same key again replaces its exception but
	 * keeps the key's first position.
	 */
	private Map<String, AutopassJException> invalidLicenses = new LinkedHashMap<String, AutopassJException>();

	public void addValidLicense(String argLicense) {
		validLicenses.add(argLicense);
	}

	public void addInvalidLicense(String argLicense, AutopassJException argException) {
		invalidLicenses.put(argLicense, argException);
	}

	/** The keys that were added. */
	public List<String> getValidLicenses() {
		// Both getters return the live collections, so changes made by the caller change this
		// result.
		return validLicenses;
	}

	/** The keys that were not added, each with the exception that refused it. */
	public Map<String, AutopassJException> getInvalidLicenses() {
		return invalidLicenses;
	}
}
