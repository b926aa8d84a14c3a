package com.hp.autopassj.core.enforce;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.enforce.engine.RuleEngine;
import com.hp.autopassj.core.license.Enabler;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.license.UnReportedLicenseStore;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.LicenseEnforceException;
import com.hp.autopassj.exception.core.RuleEngineException;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out, for a product definition, a lock and a date, which features the installed licences open:
 * the valid licences of explicit features are aggregated per feature, the product definition's rules
 * turn them into the licences of implicit features, and the status of single features (ProductFeature)
 * is derived from them.
 */
public class Enforcer {

	private static final Package PACKAGE = Enforcer.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(Enforcer.class.getName());

	/** Flag of {@link #getAllAggregatedLicenses(String, boolean, Lock, String, Date)}: implicit licences only. */
	public static final String EXPIRED_FLAG = "Expired";

	/**
	 * A null or empty group keeps this default.
	 */
	private String m_enforcerGroup = "AUTOPASS_DEFAULT_GROUP";

	public Enforcer(String argAutopassGroup) {
		if (argAutopassGroup != null && !argAutopassGroup.isEmpty()) {
			m_enforcerGroup = argAutopassGroup;
		}
	}

	/**
	 * The product definition kept in the product definition store under the given path.
	 */
	protected ProductDefinition getProductDefinition(String argProductDefinitionPath) {
		return ConfigurationManager.getProductDefinitionStore().getProductDefinition(argProductDefinitionPath);
	}

	private ProductDefinition getExistingProductDefinition(String argProductDefinitionPath) throws AutopassJException {
		ProductDefinition productDefinition = getProductDefinition(argProductDefinitionPath);
		if (productDefinition == null) {
			throw new AutopassJException(5991, MESSAGES.getMessage("info.rule.engine.PD.null"));
		}
		return productDefinition;
	}

	/**
	 * Copies of the licences, keyed as given, so that aggregating them leaves the stored licences as they
	 * are.
	 */
	protected HashMap<String, License> getTempLicensesMap(Map<String, License> argLicenses) {
		// The LinkedHashMap keeps the given order, so the first licence seen for a feature is the
		// one the aggregation starts from.
		HashMap<String, License> tempLicenses = new LinkedHashMap<String, License>();
		for (Map.Entry<String, License> entry : argLicenses.entrySet()) {
			try {
				tempLicenses.put(entry.getKey(), (License) entry.getValue().clone());
			} catch (CloneNotSupportedException e) {
				// Used when cloning is refused. The copy constructor still leaves the stored
				// licence untouched.
				tempLicenses.put(entry.getKey(), new License(entry.getValue()));
			}
		}
		return tempLicenses;
	}

	/**
	 * The licences of explicit features that are valid for the lock on the date (a null date skips the
	 * date checks), one per feature. For a feature whose licences aggregate, the capacities of its
	 * licences are added up; otherwise the licence with the largest capacity (then the latest expiry) is
	 * kept. Each result lists its source licences as enablers and capacity licences.
	 */
	protected ArrayList<License> getAllExplicitAggregatedLicenses(ProductDefinition argProductDefinition,
			HashMap<String, License> argTempLicenses, Lock argLock, Date argDate) {
		Map<String, License> aggregated = new LinkedHashMap<String, License>();
		for (License license : argTempLicenses.values()) {
			com.hp.autopassj.core.pdf.helper.Feature feature = ProductDefinitionUtility.getFeature(argProductDefinition,
					license.getFeatureID(), license.getFeatureVersion());
			// Only explicit features are aggregated here. Licences whose feature is missing from
			// the product definition are ignored.
			if (feature == null || !feature.isExplicit()) {
				continue;
			}
			if (!LicenseUtility.validate(argProductDefinition, license, argLock, argDate, m_enforcerGroup)) {
				continue;
			}
			String key = getRuleKey(license.getFeatureID(), license.getFeatureVersion());
			License current = aggregated.get(key);
			if (current == null) {
				// The result is a copy, so adding capacities to it never changes a licence in the
				// map. Its capacity list is cleared so that it lists only the licence it starts
				// from.
				License first = new License(license);
				first.getCapacityLicense().clear();
				first.getCapacityLicense().addLicense(license);
				first.getEnablerLicense().addLicense(license);
				aggregated.put(key, first);
			} else if (feature.isAggregation()) {
				// For example, valid licences of 10 and 5 for an aggregating feature give one
				// licence of 15.
				current.setCapacity(current.getCapacityLong() + license.getCapacityLong());
				current.setActualCapacity(current.getActualCapacityLong() + license.getActualCapacityLong());
				// A permanent expiry wins over any dated one. Otherwise the later expiry is kept,
				// so the aggregate lasts as long as its longest-lived source.
				if (license.getExtExpiryDate() == LicenseUtility.PERMANENT_EXPIRY_DATE
						|| (current.getExtExpiryDate() != LicenseUtility.PERMANENT_EXPIRY_DATE
								&& license.getExtExpiryDate() > current.getExtExpiryDate())) {
					current.setExtExpiryDate(license.getExtExpiryDate());
				}
				current.getCapacityLicense().addLicense(license);
				current.getEnablerLicense().addLicense(license);
			} else if (isBetter(license, current)) {
				License better = new License(license);
				better.getCapacityLicense().clear();
				better.getCapacityLicense().addLicense(license);
				better.getEnablerLicense().addLicense(license);
				aggregated.put(key, better);
			}
		}
		return new ArrayList<License>(aggregated.values());
	}

	/**
	 * A larger capacity wins. At equal capacity a permanent current licence is never replaced, a
	 * permanent new one replaces a dated one, and otherwise the later expiry wins. A full tie
	 * keeps the licence seen first.
	 */
	private static boolean isBetter(License argLicense, License argCurrent) {
		if (argLicense.getCapacityLong() != argCurrent.getCapacityLong()) {
			return argLicense.getCapacityLong() > argCurrent.getCapacityLong();
		}
		if (argCurrent.getExtExpiryDate() == LicenseUtility.PERMANENT_EXPIRY_DATE) {
			return false;
		}
		return argLicense.getExtExpiryDate() == LicenseUtility.PERMANENT_EXPIRY_DATE
				|| argLicense.getExtExpiryDate() > argCurrent.getExtExpiryDate();
	}

	/**
	 * Applies the product definition's feature and capacity rules to the explicit licences, giving the
	 * licences of the implicit features besides them.
	 */
	protected ArrayList<License> applyRuleEngine(ProductDefinition argProductDefinition,
			ArrayList<License> argExplicitLicenses) throws LicenseEnforceException {
		try {
			return new RuleEngine().getFinalLicenses(argProductDefinition, argExplicitLicenses);
		} catch (RuleEngineException e) {
			LOG.error("applyRuleEngine", e.getMessage());
			throw new LicenseEnforceException(e.getAutopassJErrorDetails().getErrorCode(), e.getMessage());
		}
	}

	/**
	 * The licences to report out of the rule engine's result: those of explicit features, and, unless
	 * argExplicit, those of reportable implicit features.
	 */
	protected ArrayList<License> getAggregatedLicenses(ProductDefinition argProductDefinition,
			ArrayList<License> argFinalLicenses, boolean argExplicit, Lock argLock, String argProductDefinitionPath) {
		ArrayList<License> licenses = new ArrayList<License>();
		for (License license : argFinalLicenses) {
			com.hp.autopassj.core.pdf.helper.Feature feature = ProductDefinitionUtility.getFeature(argProductDefinition,
					license.getFeatureID(), license.getFeatureVersion());
			if (feature == null) {
				continue;
			}
			if (feature.isExplicit() || (!argExplicit && feature.isReportable())) {
				licenses.add(license);
			}
		}
		return licenses;
	}

	/**
	 * All aggregated licences for the lock, as of now.
	 */
	public ArrayList<License> getAllAggregatedLicenses(String argProductDefinitionPath, boolean argExplicit,
			Lock argLock) throws AutopassJException {
		return getAllAggregatedLicenses(argProductDefinitionPath, argExplicit, argLock, new Date());
	}

	/**
	 * All aggregated licences for the lock on the date: the explicit ones, and, unless argExplicit, the
	 * reportable implicit ones the rules give.
	 */
	public ArrayList<License> getAllAggregatedLicenses(String argProductDefinitionPath, boolean argExplicit,
			Lock argLock, Date argDate) throws AutopassJException {
		ProductDefinition productDefinition = getExistingProductDefinition(argProductDefinitionPath);
		HashMap<String, License> tempLicenses = getTempLicensesMap(
				LicenseUtility.getLicenses(argProductDefinitionPath, null, m_enforcerGroup));
		ArrayList<License> explicitLicenses = getAllExplicitAggregatedLicenses(productDefinition, tempLicenses,
				argLock, argDate);
		// With argExplicit the rule engine is skipped, so no implicit licences come out.
		ArrayList<License> finalLicenses = argExplicit ? explicitLicenses
				: applyRuleEngine(productDefinition, explicitLicenses);
		return getAggregatedLicenses(productDefinition, finalLicenses, argExplicit, argLock, argProductDefinitionPath);
	}

	/**
	 * As {@link #getAllAggregatedLicenses(String, boolean, Lock, Date)}; with the flag "Expired" only
	 * the licences of implicit features are kept, and a null date takes expired licences too.
	 */
	public ArrayList<License> getAllAggregatedLicenses(String argProductDefinitionPath, boolean argExplicit,
			Lock argLock, String argFlag, Date argDate) throws AutopassJException {
		ArrayList<License> licenses = getAllAggregatedLicenses(argProductDefinitionPath, argExplicit, argLock, argDate);
		// The flag is matched case-insensitively. Any other flag, or null, returns the list
		// unchanged.
		if (!EXPIRED_FLAG.equalsIgnoreCase(argFlag)) {
			return licenses;
		}
		ProductDefinition productDefinition = getExistingProductDefinition(argProductDefinitionPath);
		ArrayList<License> implicitLicenses = new ArrayList<License>();
		for (License license : licenses) {
			com.hp.autopassj.core.pdf.helper.Feature feature = ProductDefinitionUtility.getFeature(productDefinition,
					license.getFeatureID(), license.getFeatureVersion());
			if (feature != null && !feature.isExplicit()) {
				implicitLicenses.add(license);
			}
		}
		return implicitLicenses;
	}

	/**
	 * The aggregated licences of one feature (all features for id -1). A version "X" on either side
	 * matches every version; a null version matches every version.
	 *
	 * @throws AutopassJException 5997 when no licence is found
	 */
	public ArrayList<License> getAllAggregatedLicenses(int argFeatureID, String argFeatureVersion,
			String argProductDefinitionPath, boolean argExplicit, Lock argLock, Date argDate) throws AutopassJException {
		ArrayList<License> licenses = new ArrayList<License>();
		for (License license : getAllAggregatedLicenses(argProductDefinitionPath, argExplicit, argLock, argDate)) {
			// Id -1 takes every licence, whatever the version.
			if (argFeatureID == -1 || (license.getFeatureID() == argFeatureID
					&& isVersionMatch(license.getFeatureVersion(), argFeatureVersion))) {
				licenses.add(license);
			}
		}
		if (licenses.isEmpty()) {
			throw new AutopassJException(5997, MESSAGES.getMessage("exception.no.license.found"));
		}
		return licenses;
	}

	private static boolean isVersionMatch(String argLicenseVersion, String argVersion) {
		if (argVersion == null || argLicenseVersion == null) {
			return true;
		}
		// "X" matches case-insensitively. Any other pair of versions must be equal, case included.
		return argLicenseVersion.equalsIgnoreCase("X") || argVersion.equalsIgnoreCase("X")
				|| argLicenseVersion.equals(argVersion);
	}

	/**
	 * The status of one feature for the lock on the date.
	 *
	 * @throws AutopassJException 7064 when the feature is not in the product definition
	 */
	public ProductFeature getProductFeature(String argProductDefinitionPath, int argFeatureID, String argFeatureVersion,
			Lock argLock, Date argDate) throws AutopassJException {
		ProductDefinition productDefinition = getExistingProductDefinition(argProductDefinitionPath);
		com.hp.autopassj.core.pdf.helper.Feature pdFeature = ProductDefinitionUtility.getFeature(productDefinition,
				argFeatureID, argFeatureVersion);
		if (pdFeature == null) {
			throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.invalid.feature",
					argFeatureID + ":" + argFeatureVersion));
		}
		ProductFeature productFeature = new ProductFeature(argFeatureID, argFeatureVersion, productDefinition);

		List<String> enablingList = new ArrayList<String>();
		if (pdFeature.isExplicit()) {
			enablingList.add(getRuleKey(argFeatureID, argFeatureVersion));
		} else {
			enablingList.addAll(new RuleEngine().getAllExplicitEnablerList(productDefinition, argFeatureID,
					argFeatureVersion));
		}
		productFeature.setEnablingLicenseListForInternaUse(enablingList);

		List<String> enablingKeys = new ArrayList<String>();
		for (String enabling : enablingList) {
			// Each enabling entry is a comma-separated list of rule keys. The keys are collected
			// once each, to test which installed licences belong to the feature.
			for (String key : enabling.split(",")) {
				if (!enablingKeys.contains(key.trim())) {
					enablingKeys.add(key.trim());
				}
			}
		}

		// State of the installed licences of the enabling features, before aggregation.
		boolean exist = false;
		boolean validNode = false;
		boolean allExpired = true;
		boolean allBeforeStart = true;
		// Licence dates are compared in seconds. A null date means now here, whereas the
		// aggregation below skips the date checks for a null date.
		long seconds = (argDate == null ? new Date() : argDate).getTime() / 1000L;
		for (License license : LicenseUtility.getLicenses(argProductDefinitionPath, null, m_enforcerGroup).values()) {
			if (!enablingKeys.contains(getRuleKey(license.getFeatureID(), license.getFeatureVersion()))) {
				continue;
			}
			exist = true;
			if (LicenseUtility.isLockValid(productDefinition, license, argLock)) {
				validNode = true;
				if (!LicenseUtility.isExpired(license, seconds)) {
					allExpired = false;
				}
				if (license.getExtStartDate() <= seconds) {
					allBeforeStart = false;
				}
			}
		}
		productFeature.setExist(exist);
		productFeature.setValidNode(validNode);
		// Expired and before-start are set only when some licence is valid for the lock; with
		// none, both stay false.
		productFeature.setExpired(validNode && allExpired);
		productFeature.setBeforeStartDate(validNode && allBeforeStart);
		for (License license : UnReportedLicenseStore.getOverridenLicenses()) {
			if (license.getFeatureID() == argFeatureID && isVersionMatch(license.getFeatureVersion(), argFeatureVersion)) {
				productFeature.setOverridden(true);
			}
		}

		// Valid licences of the feature and the combinations of explicit licences that enable it.
		ArrayList<License> explicitLicenses = getAllExplicitAggregatedLicenses(productDefinition,
				getTempLicensesMap(LicenseUtility.getLicenses(argProductDefinitionPath, null, m_enforcerGroup)),
				argLock, argDate);
		Map<String, License> explicitByKey = new HashMap<String, License>();
		for (License license : explicitLicenses) {
			explicitByKey.put(getRuleKey(license.getFeatureID(), license.getFeatureVersion()), license);
		}
		List<Enabler> enablers = new ArrayList<Enabler>();
		for (String enabling : enablingList) {
			Map<String, License> licenseMap = new LinkedHashMap<String, License>();
			for (String key : enabling.split(",")) {
				License license = explicitByKey.get(key.trim());
				if (license == null) {
					// A combination counts only when every one of its keys has a valid explicit
					// licence. Partial combinations are dropped.
					licenseMap = null;
					break;
				}
				licenseMap.put(key.trim(), license);
			}
			if (licenseMap != null && !licenseMap.isEmpty()) {
				enablers.add(new Enabler(licenseMap));
			}
		}
		productFeature.setEnablerList(enablers);

		List<License> validLicenses = new ArrayList<License>();
		long capacity = 0;
		ArrayList<License> finalLicenses = pdFeature.isExplicit() ? explicitLicenses
				: applyRuleEngine(productDefinition, explicitLicenses);
		for (License license : finalLicenses) {
			if (license.getFeatureID() == argFeatureID && isVersionMatch(license.getFeatureVersion(), argFeatureVersion)) {
				validLicenses.add(license);
				// Licences with zero or negative capacity add nothing to the feature's capacity.
				if (license.getCapacityLong() > 0) {
					capacity += license.getCapacityLong();
				}
			}
		}
		// LicenseHandler.getEnablingLicense matches the valid licences by feature id against the licences
		// of the enablers, so an implicit feature that the rules open holds the explicit licences enabling it.
		if (!pdFeature.isExplicit() && !validLicenses.isEmpty()) {
			validLicenses = new ArrayList<License>();
			for (Enabler enabler : enablers) {
				validLicenses.addAll(enabler.getLicenseMap().values());
			}
		}
		productFeature.setCurrentValidLicense(validLicenses);
		productFeature.setCapacity(capacity);

		// A positive feature percentage overrides the product definition's. Integer.MAX_VALUE sets
		// the overage count to Integer.MAX_VALUE. Otherwise the count is rounded up: capacity 10
		// at 15% gives 2. Zero or below leaves the count unset.
		int overagePercentage = pdFeature.getFeatureOveragePercentage() > 0 ? pdFeature.getFeatureOveragePercentage()
				: productDefinition.getOveragePercentage();
		if (overagePercentage == Integer.MAX_VALUE) {
			productFeature.setOverageCount(Integer.MAX_VALUE);
		} else if (overagePercentage > 0) {
			productFeature.setOverageCount((int) Math.ceil(capacity * overagePercentage / 100.0));
		}
		return productFeature;
	}

	/**
	 * The status of each of the features for the lock on the date.
	 */
	public List<ProductFeature> getProductFeatureList(String argProductDefinitionPath, List<Feature> argFeatureList,
			Lock argLock, Date argDate) throws AutopassJException {
		List<ProductFeature> productFeatures = new ArrayList<ProductFeature>();
		for (Feature feature : argFeatureList) {
			productFeatures.add(getProductFeature(argProductDefinitionPath, feature.getFeatureID(),
					feature.getFeatureVersion(), argLock, argDate));
		}
		return productFeatures;
	}

	/**
	 * The licences grouped by the licence model of their feature (see
	 * {@link ProductDefinitionUtility#getLicenseType}).
	 */
	public HashMap<String, ArrayList<License>> getLicenseType(String argProductDefinitionPath, List<License> argLicenses) {
		return ProductDefinitionUtility.getLicenseType(getProductDefinition(argProductDefinitionPath), argLicenses);
	}

	private static String getRuleKey(int argFeatureID, String argFeatureVersion) {
		// Keys read as "[12:1.0]". Enabling keys from the rule engine are compared to these as
		// plain strings, so both sides must use this form.
		return "[" + argFeatureID + ":" + argFeatureVersion + "]";
	}
}
