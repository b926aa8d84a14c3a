package com.hp.autopassj.core.pdf.helper;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.TrackerLicense;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Static helpers that read a ProductDefinition: rule tables, features by id and version, license
 * model grouping, and identifiers. Feature lookups go through getFeatures() and, apart from the
 * getFeature overloads, assume it is non-null.
 */
public class ProductDefinitionUtility {
	
	/** The message source ID. */
	private static final Package PACKAGE = ProductDefinitionUtility.class.getPackage();
	
	/** messages */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	
	
	/**
	 * To get the number of rules in a rule table.
	 * 
	 * @param argProductDefinition
	 * @param ruleTableNumber
	 * @return the count, 0 when the table does not exist.
	 */
	public static int getRulesCount(ProductDefinition argProductDefinition, Integer ruleTableNumber) {
		
		// A missing table number yields 0 here, as getFeatureRules and getCapacityRules yield an
		// empty map for it.
		List<Rule> ruleTable = argProductDefinition.getRules().get(ruleTableNumber);
		return ruleTable != null ? ruleTable.size() : 0;
	}
	
	/**
	 * To get map of feature rules
	 * @param argProductDefinition
	 * @param ruleTableNumber
	 * @return Map<Integer, String>
	 */
	public static TreeMap<Integer, String> getFeatureRules(ProductDefinition argProductDefinition, Integer ruleTableNumber) {
		
		TreeMap<Integer, String> featureRuleMap = new TreeMap<>();
		Map<Integer, List<Rule>> ruleMap = argProductDefinition.getRules();
		if (ruleMap != null && ruleMap.size() > 0) {
			List<Rule> rules = ruleMap.get(ruleTableNumber);
			// If ruleMap has entries but none for ruleTableNumber, no rules are added.
			if (rules == null) { rules = new ArrayList<>(); }
			for (Rule rule : rules) {
				// Keyed by rule count, so two rules with the same count keep only the later one;
				// the TreeMap returns them in ascending count order.
				featureRuleMap.put(rule.getRuleCount(), rule.getFeatureRule());
			}

		}
		return featureRuleMap;
	}

	/**
	 * To get map with all the capacity rules.
	 * 
	 * @param argProductDefinition
	 * @param ruleTableNumber
	 * @return Map<Integer, String>
	 */
	public static TreeMap<Integer, String> getCapacityRules(ProductDefinition argProductDefinition, Integer ruleTableNumber) {
		TreeMap<Integer, String> capacityRuleMap = new TreeMap<>();
		Map<Integer, List<Rule>> ruleMap = argProductDefinition.getRules();
		if (ruleMap != null && ruleMap.size() > 0) {
			// Same lookup as the null-checked ruleMap, read again from the definition; a missing
			// table number gives a null list, read as an empty one.
			List<Rule> rules = argProductDefinition.getRules().get(ruleTableNumber);
			if (rules == null) { rules = new ArrayList<>(); }
			for (Rule rule : rules) {
				capacityRuleMap.put(rule.getRuleCount(), rule.getCapacityRule());
			}
		}
		return capacityRuleMap;
	}
   
		
	
	/**
	 * Checks whether the product definition has a feature with the given
	 * feature id and version.
	 * 
	 * @param argProductDefinition
	 * @param argTheFeatureID
	 * @param argFeatureVersion
	 * @return boolean
	 */
	public static boolean isLicenseBelongs(ProductDefinition argProductDefinition, int argTheFeatureID, String argFeatureVersion) {
		Feature feature = getFeature(argProductDefinition, argTheFeatureID,argFeatureVersion);
		return !(NullUtils.isNull(feature));
	}
	/**
	 * Gets the feature object corresponding to a particular feature id
	 * @param argProductDefinition
	 * @param argTheFeatureID
	 * @return the matching feature, or null
	 */
	public static Feature getFeature(ProductDefinition argProductDefinition, int argTheFeatureID) {
		Feature theFeature;
		Feature feature = null;
		if (argProductDefinition != null) {
			List<Feature> theFeaturesList = argProductDefinition.getFeatures();
			// Returns the first feature with this id whatever its version, so a definition that
			// lists one id under several versions yields the earliest listed.
			for (Iterator<Feature> iterator = theFeaturesList.iterator(); iterator.hasNext();) {
				theFeature = iterator.next();
				if (theFeature.getFeatureID() == argTheFeatureID) {
					feature = theFeature;
					break;
				}
			}
		}
		return feature;
	}

	/**
	 * Gets the feature object corresponding to a particular feature id and version
	 * @param argProductDefinition
	 * @param argTheFeatureID
	 * @param argFeatureVersion
	 * @return the matching feature, or null
	 */
	public static Feature getFeature(ProductDefinition argProductDefinition, int argTheFeatureID, String argFeatureVersion) {
		Feature theFeature;
		Feature feature = null;
		if (argProductDefinition != null) {
			List<Feature> theFeaturesList = argProductDefinition.getFeatures();
			for (Iterator<Feature> iterator = theFeaturesList.iterator(); iterator.hasNext();) {
				theFeature = iterator.next();
				// getFeatureVersion() must be non-null for every feature with a matching id, or
				// this throws; a null argFeatureVersion never matches.
				if ((theFeature.getFeatureID() == argTheFeatureID) && theFeature.getFeatureVersion().equals(argFeatureVersion)) {
					feature = theFeature;
					break;
				}
			}
		}
		return feature;
	}
	/**
	 * To validate whether a featureID is io or not
	 * @param argProductDefinition
	 * @param argTheFeatureID
	 * @return true when the feature is a IO feature
	 * false when feature is non IO feature
	 * 
	 */
	
	
	public static boolean isIOFeature(ProductDefinition argProductDefinition, int argTheFeatureID){
		
		boolean isIO = false;
		String metodName = "isIOFeature";
		// When IO is not allowed the result is false without looking at any feature lists.
		if (argProductDefinition.isIOAllowed()){
			List<String> allIOFeatures = argProductDefinition.getIOFeatures();
			if(allIOFeatures != null && allIOFeatures.size() != 0){
				// Entries are "featureID:version" strings; only the id part is compared, so any
				// version of a listed id counts as IO.
				for (String theFeature : argProductDefinition.getIOFeatures()) {
					int featureID = getFeatureID(theFeature);
					if(featureID == argTheFeatureID){
						return true;
					} 
				}
			} else{
				LOG.debug(metodName,
						MESSAGES.getFormattedMessage("info.no.IOexplicit.features",
								argProductDefinition.getProductDescription()));
			}
			// The implicit feature is checked even when explicit IO features exist but none
			// matched.
			String implicitFeat = argProductDefinition.getIOImplicitFeature();
			if(implicitFeat != null){
				int featureID = getFeatureID(implicitFeat);
				if(featureID == argTheFeatureID){
					return true;
				}
			}else{
				LOG.debug(metodName,
						MESSAGES.getFormattedMessage("info.no.IOimplicit.features",
								argProductDefinition.getProductDescription()));

			}
				
		}     
		return isIO;			
		
	}
	/** Extracts the feature id from a "featureID:version" string. */
	private static int getFeatureID(String argFeatureVersion){
		 // For "12:1.0" the first token "12" gives 12; the version part is ignored.
		 ArrayList<String> theList = StringUtils.getTokens(argFeatureVersion,":");
		 return StringUtils.getIntegerValue(theList.get(0));
		 
	}
	
	/**
	 * This method returns a map having explicit feature id as key and list of feature versions as value
	 * @param argProductDefinition
	 * @return the map, or null if there are no explicit features
	 */
	public static HashMap<Integer, ArrayList<String>> getExplicitFeaturesList(ProductDefinition argProductDefinition){
		
		HashMap<Integer, ArrayList<String>> explicitFeatureIDsMap = null;
		List<Feature> features = argProductDefinition.getFeatures();
		// The map is built only when a feature list exists, and an empty result is turned into
		// null below, so callers must handle null rather than an empty map.
		if (!NullUtils.isNull(features)) {
			explicitFeatureIDsMap = new HashMap<>(); 
			for (Feature aFeature : features) {
				if (aFeature.isExplicit()) {
					int featureID = aFeature.getFeatureID();
					String featureVersion = aFeature.getFeatureVersion();
					ArrayList<String> featureVersionList = explicitFeatureIDsMap.get(featureID);
					if(NullUtils.isNull(featureVersionList)) {
						featureVersionList = new ArrayList<>();
					}
					LOG.debug("getExplicitFeaturesList", MESSAGES.getFormattedMessage("info.adding.featireid.version", featureID, featureVersion));
					featureVersionList.add(featureVersion);
					// Each version is appended in list order; a feature listed twice with the same
					// version appears twice in its list.
					explicitFeatureIDsMap.put(featureID,featureVersionList);					
				}				
			}
		}
		 // Null is returned both when there are no features and when none is explicit.
		 if (!NullUtils.isNull(explicitFeatureIDsMap) && !(explicitFeatureIDsMap.isEmpty())) {
			 return explicitFeatureIDsMap;
		 }else {
			 return null;
		 }
	}
	/**
	 * This method returns a map having implicit feature id as key and list of feature versions as value
	 * @param argProductDefinition
	 * @return the map, or null if there are no implicit features
	 */
	public static HashMap<Integer, ArrayList<String>> getImplicitFeaturesList(ProductDefinition argProductDefinition){
		
		HashMap<Integer, ArrayList<String>> implicitFeatureIDsMap = null;
		List<Feature> features = argProductDefinition.getFeatures();
		if (!NullUtils.isNull(features)) {
			implicitFeatureIDsMap = new HashMap<>(); 
			for (Feature aFeature : features) {
				if (!aFeature.isExplicit()) {
					int featureID = aFeature.getFeatureID();
					String featureVersion = aFeature.getFeatureVersion();
					ArrayList<String> featureVersionList = implicitFeatureIDsMap.get(featureID);
					if(NullUtils.isNull(featureVersionList)) {
						featureVersionList = new ArrayList<>();
					}
					LOG.debug("getExplicitFeaturesList", MESSAGES.getFormattedMessage("info.adding.featireid.version", featureID, featureVersion));
					featureVersionList.add(featureVersion);
					implicitFeatureIDsMap.put(featureID,featureVersionList);					
				}				
			}
		}
		 if (!NullUtils.isNull(implicitFeatureIDsMap) && !(implicitFeatureIDsMap.isEmpty())) {
			 return implicitFeatureIDsMap;
		 }else {
			 return null;
		 }
	}
	
	/**
	 * This method returns the implicit features; non-reportable ones only when argIncludeDummyFeature is set
	 * @param argProductDefinition
	 * @param argIncludeDummyFeature
	 * @return the list, or null if there are no matching features
	 */
	public static List<Feature> getImplicitFeaturesList(ProductDefinition argProductDefinition, boolean argIncludeDummyFeature){
		
		List<Feature> implicitFeaturesList = null;
		List<Feature> features = argProductDefinition.getFeatures();
		if (!NullUtils.isNull(features)) {
			implicitFeaturesList = new ArrayList<>(); 
			for (Feature aFeature : features) {
				if (!aFeature.isExplicit()) {
					// With argIncludeDummyFeature set, every implicit feature is kept; otherwise
					// only reportable ones are.
					if(argIncludeDummyFeature) {
						implicitFeaturesList.add(aFeature);
					}else if(aFeature.isReportable()){
						implicitFeaturesList.add(aFeature);
					}
								
				}				
			}
		}
		 if (!NullUtils.isNull(implicitFeaturesList) && !(implicitFeaturesList.isEmpty())) {
			 return implicitFeaturesList;
		 }else {
			 return null;
		 }
	}
	
	/**
	 * This method returns features having non-zero overage percentage
	 * @param argProductDefinition
	 * @return the map, or null if there are no such features
	 */
	public static Map<Feature,Integer> getOveragePercentageEnabledFeaturesMap(ProductDefinition argProductDefinition){
		
		Map<Feature, Integer> overagePercentageEnabledFeaturesMap = null;
		List<Feature> features = argProductDefinition.getFeatures();
		if (!NullUtils.isNull(features)) {
			overagePercentageEnabledFeaturesMap = new HashMap<>(); 
			for (Feature aFeature : features) {
				// Features with a zero overage percentage are left out; negative values are kept.
				if (aFeature.getFeatureOveragePercentage() != 0) {
					overagePercentageEnabledFeaturesMap.put(aFeature,aFeature.getFeatureOveragePercentage());					
				}				
			}
		}
		 if (!NullUtils.isNull(overagePercentageEnabledFeaturesMap) && !(overagePercentageEnabledFeaturesMap.isEmpty())) {
			 return overagePercentageEnabledFeaturesMap;
		 }else {
			 return null;
		 }
	}
	
	/**
	 * 
	 * gets the VUD features (license model 3) from PD which are explicit
	 * 
	 * @param argProductDefinition
	 * @return feature set, or null if there are none
	 */
	public static Set<com.hp.autopassj.core.Feature> getExplicitVUDFeature(ProductDefinition argProductDefinition) {
		
		List<Feature> aPDFeatureList = argProductDefinition.getFeatures();
		Set<com.hp.autopassj.core.Feature> featureSet = null;
		
		// The set is created lazily on the first match, so with no matching features the result is
		// null, not an empty set.
		for (Feature aPDFeature : aPDFeatureList) {
			if (aPDFeature.isExplicit() && (3 == aPDFeature.getLicenseModel())) {
				if (featureSet == null) {
					featureSet = new HashSet<>();
				}
				com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(
						aPDFeature.getFeatureID(), aPDFeature
								.getFeatureVersion());
				featureSet.add(feature);
			}
		}
		return featureSet;
	}
	
	/**
	 * 
	 * gets the VUH features (license model 5) from PD which are explicit
	 * 
	 * @param argProductDefinition
	 * @return feature set, or null if there are none
	 */
	public static Set<com.hp.autopassj.core.Feature> getExplicitVUHFeature(ProductDefinition argProductDefinition) {
		
		List<Feature> aPDFeatureList = argProductDefinition.getFeatures();
		Set<com.hp.autopassj.core.Feature> featureSet = null;
		
		for (Feature aPDFeature : aPDFeatureList) {
			if (aPDFeature.isExplicit() && (5 == aPDFeature.getLicenseModel())) {
				if (featureSet == null) {
					featureSet = new HashSet<>();
				}
				com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(
						aPDFeature.getFeatureID(), aPDFeature
								.getFeatureVersion());
				featureSet.add(feature);
			}
		}
		return featureSet;
	}

	/**
	 * 
	 * This method groups the licenses by the license model of their feature.
	 * 
	 *
	 * @param argProductDefinition
	 * @param argLicenses
	 * @return map of license type to licenses
	 */ 	
	public static HashMap<String, ArrayList<License>> getLicenseType(ProductDefinition argProductDefinition, List<License> argLicenses) {
		List<Feature> feature = argProductDefinition.getFeatures();
		ArrayList<License> vudLicenses = new ArrayList<>();
		ArrayList<License> vuhLicenses = new ArrayList<>();
		ArrayList<License> conLicenses = new ArrayList<>();
		ArrayList<License> licenses = new ArrayList<>();
		HashMap<String, ArrayList<License>> map = new HashMap<>();
		if(argLicenses != null){
			// A license is compared with every feature, so a feature id listed under several
			// versions adds the license once per matching feature.
			for (Iterator iaLicense=argLicenses.iterator(); iaLicense.hasNext(); ) {
				License iaLicData = (License) iaLicense.next();
				for(Feature featureData : feature){
					if(iaLicData.getFeatureID() == featureData.getFeatureID()){
						if(3 == featureData.getLicenseModel() ){
							vudLicenses.add(iaLicData);
							// A key is put only once a license of that kind is found, so absent
							// kinds have no entry at all.
							map.put("VUD_LICENSE",vudLicenses);
						}else if(5 == featureData.getLicenseModel()){
							vuhLicenses.add(iaLicData);
							map.put("VUH_LICENSE",vuhLicenses);
						}else if(2 == featureData.getLicenseModel()){
							conLicenses.add(iaLicData);
							map.put("CONSUMABLE_LICENSE",conLicenses);
						}else if(4 == featureData.getLicenseModel()){
							// Model 4 licenses go into the same list as consumable licenses, so
							// the "CONSUMABLE_LICENSE" and "LC_LICENSE" entries share one list
							// holding both.
							conLicenses.add(iaLicData);
							map.put("LC_LICENSE",conLicenses);
						}else if(1 == featureData.getLicenseModel() ||
								6 == featureData.getLicenseModel() ||
								7 == featureData.getLicenseModel()){
							// Models 1, 6 and 7 count as floating only for FloatingLicense or
							// TrackerLicense instances; other license types fall under
							// "OTHER_LICENSES".
							if(iaLicData instanceof FloatingLicense || iaLicData instanceof TrackerLicense){
								conLicenses.add(iaLicData);
								// "FLOATING_LICENSE" also points at the shared consumable list, so
								// it holds model 2 and 4 licenses as well.
								map.put("FLOATING_LICENSE",conLicenses);
							}else{
								licenses.add(iaLicData);
								map.put("OTHER_LICENSES",licenses);
							}
						}
						else{
							licenses.add(iaLicData);
							map.put("OTHER_LICENSES",licenses);
						}
					}
				}
			}
		}	
		return map;
	}

	
	/**This method returns whether the license's feature is of license model VUD (3)
	 * 
	 * @param argProductDefinition
	 * @param argLicenses
	 * @return isLicenseType
	 */
	public static boolean isVUDLicense(ProductDefinition argProductDefinition, License argLicenses){
		List<Feature> feature = argProductDefinition.getFeatures();
		boolean flag = false;
		// The loop does not stop at a match; the last feature with the license's id decides the
		// result.
		for(Feature featureData : feature){
			if(argLicenses.getFeatureID() == featureData.getFeatureID()){
				if(3 == featureData.getLicenseModel()){
					flag = true;
				}else{
					flag = false;
				}
			}
		}
		return flag;	
	}
	
	/**This method returns whether the license's feature is of license model VUH (5)
	 * 
	 * @param argProductDefinition
	 * @param argLicenses
	 * @return isLicenseType
	 */
	public static boolean isVUHLicense(ProductDefinition argProductDefinition, License argLicenses){
		List<Feature> feature = argProductDefinition.getFeatures();
		boolean flag = false;
		for(Feature featureData : feature){
			if(argLicenses.getFeatureID() == featureData.getFeatureID()){
				if(5 == featureData.getLicenseModel()){
					flag = true;
				}else{
					flag = false;
				}
			}
		}
		return flag;	
	}
	
	
	/**This method returns whether the license's feature is of the consumable license model (2)
	 * 
	 * @param argProductDefinition
	 * @param argLicenses
	 * @return isLicenseType
	 */
	public static boolean isConsumableLicense(ProductDefinition argProductDefinition, License argLicenses){
		List<Feature> feature = argProductDefinition.getFeatures();
		boolean flag = false;
		for(Feature featureData : feature){
			if(argLicenses.getFeatureID() == featureData.getFeatureID()){
				if(2 == featureData.getLicenseModel()){
					flag = true;
				}else{
					flag = false;
				}
			}
		}
		return flag;	
	}
	
	
	/**This method returns whether the license's feature is of the LC license model (4)
	 * or of a floating license model (1, 6 or 7)
	 * 
	 * @param argProductDefinition
	 * @param argLicenses
	 * @return isLicenseType
	 */
	public static boolean isLCLicense(ProductDefinition argProductDefinition, License argLicenses){
		List<Feature> feature = argProductDefinition.getFeatures();
		boolean flag = false;
		for(Feature featureData : feature){
			if(argLicenses.getFeatureID() == featureData.getFeatureID()){
				// Model 4 and the floating models 1, 6 and 7 both return true, so this overlaps
				// isFloatingLicense.
				if(4 == featureData.getLicenseModel()){
					flag = true;
				}
				else if(1 == featureData.getLicenseModel() ||
						6 == featureData.getLicenseModel() ||
						7 == featureData.getLicenseModel()){
					flag = true;
				}else{
					flag = false;
				}
			}
		}
		return flag;	
	}
	
	/**This method returns whether the license's feature is of a floating license model (1, 6 or 7)
	 * 
	 * @param argProductDefinition
	 * @param argLicenses
	 * @return isLicenseType
	 */
	public static boolean isFloatingLicense(ProductDefinition argProductDefinition, License argLicenses){
		List<Feature> feature = argProductDefinition.getFeatures();
		boolean flag = false;
		for(Feature featureData : feature){
			if(argLicenses.getFeatureID() == featureData.getFeatureID()){
				if(1 == featureData.getLicenseModel() ||
						6 == featureData.getLicenseModel() ||
						7 == featureData.getLicenseModel()){
					flag = true;
				}else{
					flag = false;
				}
			}
		}
		return flag;	
	}
	
	/**
	 * 
	 * gets the Consumable features (license model 2) from PD which are explicit
	 * 
	 * @param argProductDefinition
	 * @return consumable feature set, or null if there are none
	 */
	public static HashSet <com.hp.autopassj.core.Feature> getExplicitConsumableFeature(ProductDefinition argProductDefinition) {
				
		List<Feature> aPDFeatureList = argProductDefinition.getFeatures();
		HashSet<com.hp.autopassj.core.Feature> featureSet = null;
		
		for (Feature aPDFeature : aPDFeatureList) {
			if (aPDFeature.isExplicit() && (2 == aPDFeature.getLicenseModel())) {
				if (featureSet == null) {
					featureSet = new HashSet<>();
				}
				com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(
						aPDFeature.getFeatureID(), aPDFeature
								.getFeatureVersion());
				featureSet.add(feature);				
			}
		}
		return featureSet;
	}
	
	/***
	 * 
	 * This method returns the explicit LC (4) and floating (1, 6, 7) features
	 * @param argProductDefinition
	 * @return feature set, or null if there are none
	 */
	public static HashSet <com.hp.autopassj.core.Feature> getExplicitLCFeature(ProductDefinition argProductDefinition) {
		
		List<Feature> aPDFeatureList = argProductDefinition.getFeatures();
		HashSet<com.hp.autopassj.core.Feature> featureSet = null;
		
		for (Feature aPDFeature : aPDFeatureList) {
			// Same model set as isLCLicense: 4 together with the floating models 1, 6 and 7.
			if (aPDFeature.isExplicit() && (4 == aPDFeature.getLicenseModel() || 
					1 == aPDFeature.getLicenseModel() ||
					6 == aPDFeature.getLicenseModel() ||
					7 == aPDFeature.getLicenseModel())) {
				if (featureSet == null) {
					featureSet = new HashSet<>();
				}
				com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(
						aPDFeature.getFeatureID(), aPDFeature
								.getFeatureVersion());
				featureSet.add(feature);				
			}
		}
		return featureSet;
	}

	
	/***
	 * This method returns the explicit floating (1, 6, 7) features
	 * @param argProductDefinition
	 * @return feature set, or null if there are none
	 */
	public static HashSet <com.hp.autopassj.core.Feature> getExplicitFloatingFeature(ProductDefinition argProductDefinition) {
		
		List<Feature> aPDFeatureList = argProductDefinition.getFeatures();
		HashSet<com.hp.autopassj.core.Feature> featureSet = null;
		
		for (Feature aPDFeature : aPDFeatureList) {
			if (aPDFeature.isExplicit() && (1 == aPDFeature.getLicenseModel() ||
					6 == aPDFeature.getLicenseModel() || 
					7 == aPDFeature.getLicenseModel())) {
				if (featureSet == null) {
					featureSet = new HashSet<>();
				}
				com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(
						aPDFeature.getFeatureID(), aPDFeature
								.getFeatureVersion());
				featureSet.add(feature);				
			}
		}
		return featureSet;
	}

	
	/**
	 * 
	 * construct pd file name.
	 * 
	 * @param argProductDefinition
	 *            : the product definition.
	 * @return : the product definition file name in format of ProductCode_ProductCurrentVersion.pd
	 * e.g. aaa_1.0.pd
	 */
	public static String constructProductDefinitionFileName(ProductDefinition argProductDefinition) {
		// aaa_1.0.pd
		StringBuilder sbDestinationFileName = new StringBuilder();
		// Spaces are removed from the product code only; the version string is used as returned,
		// e.g. code "a a" and version "1.0" give "aa_1.0.pd".
		String destionFileName = sbDestinationFileName.append(
				StringUtils.removeSpace(argProductDefinition.getProductCode()))
				.append("_").append(argProductDefinition.getProductCurrentVersionStr())
				.append(".pd").toString();
		
		return destionFileName;
	}
	
	/**
	 * @param argProductDefinition
	 * @return String unique product identifier
	 */
	public static String getUniqueProductIdentifier(ProductDefinition argProductDefinition){
		
		String uniqueProductIdentifier = argProductDefinition.getUniqueProductIdentifier();
		//uniqueProductIdentifier can be null  
		if(uniqueProductIdentifier == null){
			String productCode = argProductDefinition.getProductCode();
			String productVersion = argProductDefinition.getProductVersion();
			uniqueProductIdentifier = productCode + "_" + productVersion;
		}
		return uniqueProductIdentifier;
	}
	
	

	  /**
	   * @param argProductDefinition
	   * @return String unique product identifier (URLEncoded)
	   */
	  public static String getURLEncodedUniqueProductIdentifier(ProductDefinition argProductDefinition){
		  
		  	String uniqueProductIdentifier = getUniqueProductIdentifier(argProductDefinition);
		    try{
		      // UTF-8 is always supported, so the catch is not expected to run; if it did, the
		      // unencoded identifier would be returned.
		      uniqueProductIdentifier = URLEncoder.encode(uniqueProductIdentifier,
		                                    "UTF-8");
		    }catch(UnsupportedEncodingException argException){
		      LOG.debug("getURLEncodedUniqueProductIdentifier", argException.getMessage());
		    }
		    return uniqueProductIdentifier;
	  }
	

	  /**
	   * 
	   * 
	   * Gets the feature group for the given feature id and version
	   * from the product definition
	   * 
	   * @param argProductDefinition
	   * @param featureID
	   * @param featureVersion
	   * @return feature group
	   * @throws AutopassJException if the feature is not found
	   */
	  public static String getFeatureGroup(ProductDefinition argProductDefinition, int featureID, String featureVersion) 
	      throws AutopassJException{
		  
			// Both id and version must match; the exception text names the pair as "id:version".
			Feature feature = getFeature(argProductDefinition, featureID,featureVersion);
			if (feature == null) {
				throw new AutopassJException(
						7064,
						MESSAGES.getFormattedMessage("exception.invalid.feature",
							featureID + ":" + featureVersion));
			}
			return feature.getFeatureGroup();
	  }
	  
	 
		
	/** The class name */
	private static String CLASSNAME = ProductDefinitionUtility.class.getName();

	/** The LOG */
	private static Logger LOG = Logger.getLogger(CLASSNAME);

}
