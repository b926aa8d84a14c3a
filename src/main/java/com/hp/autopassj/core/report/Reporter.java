package com.hp.autopassj.core.report;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.enforce.engine.RuleEngine;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Reports and removes the installed licences of a group: the licences that open a feature (directly
 * or through the product definition's rules) for a lock, the commuter licences checked out, the
 * explicit and implicit feature lists of a product definition, and the removal of licences by
 * feature or by key.
 */
public class Reporter {

	private static final Package PACKAGE = Reporter.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	/**
	 * Used when the group given is null or empty.
	 */
	private String m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";

	public Reporter(String argAutopassGroup) {
		if (argAutopassGroup != null && !argAutopassGroup.isEmpty()) {
			m_autopassGroup = argAutopassGroup;
		}
	}

	private ProductDefinition getProductDefinition(String argProductDefinitionPath) throws AutopassJException {
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore()
				.getProductDefinition(argProductDefinitionPath);
		if (productDefinition == null) {
			// Thrown when the store has no definition for the path.
			throw new AutopassJException(5991, MESSAGES.getMessage("info.rule.engine.PD.null"));
		}
		return productDefinition;
	}

	/**
	 * The installed licences that open the feature for the lock: the licences of the feature itself and
	 * the explicit licences that enable it through the rules; for feature id -1 every licence but the
	 * instant-on ones. Licences that are expired or not started are left out unless
	 * argIncludeExpiredPasswords. Under licence model 1 the licence store is read; under the other
	 * models the licences held from licence servers too.
	 */
	public ArrayList<License> getAllLicensesPerMode(int argLicenseModel, boolean argIncludeExpiredPasswords,
			Lock argLock, int argFeatureID, String argFeatureVersion, String argProductDefinitionPath)
			throws AutopassJException {
		ProductDefinition productDefinition = getProductDefinition(argProductDefinitionPath);
		// Feature id -1 means no feature filter: keys stays null.
		List<String> keys = argFeatureID == -1 ? null
				: getEnablingKeys(productDefinition, argFeatureID, argFeatureVersion);
		// A null date asks validate to skip the expiry and start checks.
		Date date = argIncludeExpiredPasswords ? null : new Date();

		List<License> candidates = new ArrayList<License>();
		ConfigurationBean bean = ConfigurationManager.getConfiguration(m_autopassGroup);
		candidates.addAll(bean.getLicenseStore().getLicenses());
		// Licence model 1 reads only the local licence store.
		if (argLicenseModel != 1 && bean.getFloatingLicenseStore() != null) {
			candidates.addAll(bean.getFloatingLicenseStore().getAllLicenses());
		}

		ArrayList<License> licenses = new ArrayList<License>();
		for (License license : candidates) {
			if (keys == null) {
				// Password type 0 marks instant-on licences. Only the -1 query drops them; a query
				// for a given feature keeps its instant-on licences.
				if (license.getPasswordType() == 0) {
					continue;
				}
			} else if (!keys.contains(getRuleKey(license.getFeatureID(), license.getFeatureVersion()))) {
				continue;
			}
			// Runs before validate so the check sees the group's instant-on period.
			LicenseUtility.setInstantOnPeriod(bean, license);
			// A licence found in both stores is added once.
			if (LicenseUtility.validate(productDefinition, license, argLock, date, m_autopassGroup)
					&& !LicenseUtility.doesLicenseListContainsLicense(licenses, license)) {
				licenses.add(license);
			}
		}
		return licenses;
	}

	/**
	 * The rule keys of the feature and of the explicit features that enable it. A version "X" takes
	 * every version of the feature.
	 */
	private List<String> getEnablingKeys(ProductDefinition argProductDefinition, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {
		List<String> keys = new ArrayList<String>();
		for (Feature feature : argProductDefinition.getFeatures()) {
			// A null version or "X", in any case, matches every version; any other version must
			// match exactly, case and all.
			if (feature.getFeatureID() != argFeatureID || !(argFeatureVersion == null
					|| "X".equalsIgnoreCase(argFeatureVersion) || argFeatureVersion.equals(feature.getFeatureVersion()))) {
				continue;
			}
			keys.add(getRuleKey(feature.getFeatureID(), feature.getFeatureVersion()));
			// An explicit feature is opened only by its own licences; an implicit one also by the
			// explicit features that enable it.
			if (!feature.isExplicit()) {
				for (String enabling : new RuleEngine().getAllExplicitEnablerList(argProductDefinition,
						feature.getFeatureID(), feature.getFeatureVersion())) {
					// One enabler entry may hold several comma-separated rule keys:
					// "[10:1.0],[11:1.0]" gives "[10:1.0]" and "[11:1.0]". Keys are trimmed and
					// each is added once.
					for (String key : enabling.split(",")) {
						if (!keys.contains(key.trim())) {
							keys.add(key.trim());
						}
					}
				}
			}
		}
		return keys;
	}

	/**
	 * The explicit features of the product definition (see
	 * {@link ProductDefinitionUtility#getExplicitFeaturesList(ProductDefinition)}).
	 */
	public HashMap<Integer, ArrayList<String>> getExplicitFeaturesList(String argProductDefinitionPath) {
		// Unlike the methods above, an unknown path does not throw 5991; the store's result is
		// passed on as is.
		return ProductDefinitionUtility.getExplicitFeaturesList(
				ConfigurationManager.getProductDefinitionStore().getProductDefinition(argProductDefinitionPath));
	}

	/**
	 * The implicit features of the product definition (see
	 * {@link ProductDefinitionUtility#getImplicitFeaturesList(ProductDefinition)}).
	 */
	public HashMap<Integer, ArrayList<String>> getImplicitFeaturesList(String argProductDefinitionPath) {
		return ProductDefinitionUtility.getImplicitFeaturesList(
				ConfigurationManager.getProductDefinitionStore().getProductDefinition(argProductDefinitionPath));
	}

	/**
	 * Removes from the licence store the licences of the explicit feature (every explicit feature for id
	 * -1) that open the lock, leaving instant-on licences, and returns them.
	 */
	public ArrayList<License> removeLicenses(String argProductDefinitionPath, Lock argLock, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {
		ProductDefinition productDefinition = getProductDefinition(argProductDefinitionPath);
		LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseStore();
		ArrayList<License> toRemove = new ArrayList<License>();
		for (License license : licenseStore.getLicenses()) {
			// Instant-on licences are never removed.
			if (license.getPasswordType() == 0) {
				continue;
			}
			Feature feature = ProductDefinitionUtility.getFeature(productDefinition, license.getFeatureID(),
					license.getFeatureVersion());
			// Only licences of explicit features are removed; a licence whose feature the
			// definition lacks stays.
			if (feature == null || !feature.isExplicit()) {
				continue;
			}
			// Same version rule as getEnablingKeys: null or "X" takes every version.
			if (argFeatureID != -1 && (license.getFeatureID() != argFeatureID || !(argFeatureVersion == null
					|| "X".equalsIgnoreCase(argFeatureVersion) || argFeatureVersion.equals(license.getFeatureVersion())))) {
				continue;
			}
			// Only the lock is checked, not the dates, so expired licences are removed too.
			if (LicenseUtility.isLockValid(productDefinition, license, argLock)) {
				toRemove.add(license);
			}
		}
		// Removed in one call after the loop, so the loop never changes the store it iterates;
		// with no match the store is not touched.
		if (!toRemove.isEmpty()) {
			licenseStore.removeLicenseSet(toRemove);
		}
		return toRemove;
	}

	/**
	 * Removes from the licence store the licences given by their keys (compared as text, or decoded
	 * with the group's crypto settings), leaving instant-on licences, and returns them. A key that does
	 * not decode, or whose licence is not installed, is skipped.
	 */
	public ArrayList<License> removeLicensesList(String argProductDefinitionPath, List<String> argLicenseStrings)
			throws AutopassJException {
		LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseStore();
		ArrayList<License> toRemove = new ArrayList<License>();
		for (License license : licenseStore.getLicenses()) {
			// Matching is by key only; the product definition is not consulted.
			if (license.getPasswordType() != 0
					&& LicenseUtility.doesStringListContainsLicense(argLicenseStrings, license, m_autopassGroup)) {
				toRemove.add(license);
			}
		}
		if (!toRemove.isEmpty()) {
			licenseStore.removeLicenseSet(toRemove);
		}
		return toRemove;
	}

	/**
	 * The commuter licences checked out under the description (or unique id) that belong to the product
	 * and open the lock; expired ones only with argIncludeExpired.
	 */
	public ArrayList<License> reportCommuterLicenses(String argProductDefinitionPath, boolean argIncludeExpired,
			Lock argLock, String argValue, boolean argIsDescription) throws AutopassJException {
		ProductDefinition productDefinition = getProductDefinition(argProductDefinitionPath);
		ArrayList<License> licenses = new ArrayList<License>();
		// With no commuter store the result is empty, not an error.
		if (ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore() == null) {
			return licenses;
		}
		// A null date keeps expired commuter licences.
		Date date = argIncludeExpired ? null : new Date();
		for (License license : ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore()
				.getLicense(argIsDescription, argValue)) {
			if (LicenseUtility.validate(productDefinition, license, argLock, date, m_autopassGroup)) {
				licenses.add(license);
			}
		}
		return licenses;
	}

	private static String getRuleKey(int argFeatureID, String argFeatureVersion) {
		// Feature 5 version 1.0 gives "[5:1.0]"; a null version gives "[5:null]".
		return "[" + argFeatureID + ":" + argFeatureVersion + "]";
	}
}
