/*
 * Resolves each requested product feature to the concrete features that enable it in a product
 * definition, clones them, and applies the request's capacity, expiry and commuter days to the
 * clones. Each map entry yields one group of kept enablers. An entry throws when its enablers
 * cannot be resolved or none survive the commuter rules. Enabler strings have their first and last
 * characters stripped, and the remainder is split at ':' into a feature ID and a version used for
 * the lookup.
 */
package com.hp.autopassj.core.license.concurrent;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ConcurrentLicenseUtility {

	private static final Package PACKAGE = ConcurrentLicenseUtility.class.getPackage();

	private static final String CLASS = ConcurrentLicenseUtility.class.getName();

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Selects which configuration getFeaturesToCheckOut reads to decide whether this is a server
	 * instance.
	 */
	private String m_autopassGroup;

	public ConcurrentLicenseUtility(String argAutopassGroup) {
		
		m_autopassGroup = argAutopassGroup;
	}
	public List<List<Feature>> getFeaturesToCheckOut(
			ProductDefinition argProductDefinition, 
			Map<FeatureDetails, ProductFeature> argFeatureProductFeatureMap)
	throws AutopassJException {

		// One inner list per map entry, in the map's iteration order.
		List<List<Feature>> featuresList = new ArrayList<List<Feature> > ();
		// Declared outside the loop and never reset, so once any earlier entry had an enabler with
		// license model 1, 6 or 7, later entries pass this check too.
		boolean floatingEnablerExists = false;
		for (Map.Entry<FeatureDetails, ProductFeature> entry: argFeatureProductFeatureMap.entrySet()) {
			ProductFeature argProductFeature = entry.getValue();
			 List<Feature> features = getAllValidEnablers (
					 argProductDefinition, 
	 					argProductFeature
	 				 );
			if (features == null) {
				throw new AutopassJException (
						7024, 
						MESSAGES.getMessage("exception.enablers.not.found")
					);
			}
		
			LOG.debug("LicenseUtility.getFloatingLicenses()", MESSAGES.getMessage("info.commuter.checkOut"));
			List<Feature> tempList = new ArrayList<Feature>();
			FeatureDetails featureDetails = entry.getKey ();
			Feature tempFeature = null;
			// Largest definition commuter-day count among this entry's enablers; it is used only
			// for the error message.
			int maxDays=0;
			// Here the flag only selects the error message; unlike the explicit path,
			// commuter-flag rules still decide which enablers are kept.
			boolean isServerInstance = (ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.server.instance") != null) && ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.server.instance").equals("Y");
			for (Feature feature: features) {
					if(feature==null) {
						throw new AutopassJException(9507, MESSAGES.getFormattedMessage("exception.invalid.rule.for.feature", featureDetails));
					}
					try {
						// Clones so that capacity, expiry and commuter days set below never change
						// the shared product definition.
						tempFeature = feature.clone();
					} catch(CloneNotSupportedException argException) {
						LOG.error("getFeaturesToCheckOut", argException.toString());
					}
					if ((tempFeature.getLicenseModel() == 1) || ((tempFeature.getLicenseModel() == 6)) || ((tempFeature.getLicenseModel() == 7))) {

						floatingEnablerExists = true;
					}
					// Read before setCommuterNoOfDays, so maxDays reflects definition values, not
					// requested ones.
					if (maxDays<tempFeature.getCommuterNoOfDays()) {
						maxDays = tempFeature.getCommuterNoOfDays();
					}
					if (featureDetails.getCapacity() > 0){
						tempFeature.setRequiredCapacity(featureDetails.getCapacity());	
					}
					else {
						tempFeature.setRequiredCapacity(feature.getMinCapacity());
					}

					tempFeature.setConcurrentExpiryMinutes(featureDetails.getExpiryInMinutes());
					// Same rules as the explicit path: an enabler with flag 2 is kept only when
					// its definition commuter days are 0, and any other flag is always kept,
					// taking the requested days when they are positive.
					if ((tempFeature.getCommuterNoOfDays() == 0) && (tempFeature.getCommuterFlag() == 2)) {
						tempList.add(tempFeature);
					}

					else if((featureDetails.getNoOfCommuterDays() > 0) && (tempFeature.getCommuterFlag() != 2)){
						tempFeature.setCommuterNoOfDays(featureDetails.getNoOfCommuterDays());
						tempList.add(tempFeature);

					}
					else if((featureDetails.getNoOfCommuterDays() <= 0) && (tempFeature.getCommuterFlag() != 2))
						tempList.add(tempFeature);	

			}
			// The floating-model check comes first, so an entry without such an enabler throws
			// this error even if tempList is not empty.
			if(!floatingEnablerExists) {
				throw new AutopassJException(7024, MESSAGES.getMessage("exception.unable.to.get.explict.featureDetails"));
			} else if( tempList.isEmpty() ){
				if(isServerInstance) {
					throw new AutopassJException(7024, MESSAGES.getMessage("exception.unable.to.get.explict.featureDetails"));
				}else if( (maxDays == 0)){
					throw new AutopassJException(7024, MESSAGES.getFormattedMessage("exception.commuter..not.supported", argProductFeature.getFeatureID() + " : "  + argProductFeature.getFeatureVersion()));
				}else {
					throw new AutopassJException(7024, MESSAGES.getFormattedMessage("exception.commuter.number.of.days.not.supported", argProductFeature.getFeatureID() + " : "  + argProductFeature.getFeatureVersion(), maxDays > 1 ? maxDays + " days " 
									:  maxDays +  " day "));
				}
			}else {
				featuresList.add (tempList);
			}

			// Throw commuter number of days not supported exception
			if( featuresList.isEmpty() ) {
				throw new AutopassJException (
						7024,
		 				MESSAGES.getFormattedMessage (
								"exception.commuter.number.of.days.not.supported", 
								argProductFeature.getFeatureID() + " : "  + argProductFeature.getFeatureVersion()
							)
		 				);
			}

		}
		return featuresList;
	}


	/**
	 * A null product feature gives an empty list. Each enabler string must name exactly one
	 * feature; one containing a comma throws 9507. Whatever the lookup returns is added, and a
	 * null element later makes getFeaturesToCheckOut throw 9507.
	 */
	public static List<Feature> getAllValidEnablers(
			ProductDefinition argProductDefinition, 
			ProductFeature argProductFeature)
	throws AutopassJException {
		
		List<Feature> featureList = new ArrayList<Feature>();
		if( argProductFeature == null ) {
			return featureList;
		}

		List<String> explicitLicenseEnablers = argProductFeature.getEnablingLicenseListForInternaUse();

		final String COMMA = ",";
		for (String enabler: explicitLicenseEnablers) {

			// For example, "a,b" splits into 2 parts and is rejected.
			int enablersSize = enabler.split(COMMA).length;

			if( enablersSize > 1 ){
				throw new AutopassJException ( 
						9507, 
						MESSAGES.getFormattedMessage ("exception.invalid.rule.for.feature", 
								argProductFeature.getFeatureID() + ":"  + argProductFeature.getFeatureVersion() ) );
			}

			featureList.add (getFeature (argProductDefinition, enabler ) );

		} // End of for enabler

		return featureList;

	}

	public static Feature getFeature (ProductDefinition argProductDefinition, String argEnablerID) {
		// Strips the first and last characters, then splits the rest at ':'. For an inner part
		// 12:1.0, feature ID 12 and version "1.0" are looked up. StringTokenizer drops empty
		// tokens, so the inner part must hold at least two non-empty tokens.
		String featureIDVersion = argEnablerID.substring(1,argEnablerID.length()-1);
		StringTokenizer stringTokenizer = new StringTokenizer(featureIDVersion,":");
		List<String> tokens = new ArrayList<String>();
	
		while (stringTokenizer.hasMoreTokens())
			tokens.add(stringTokenizer.nextToken());

		int featureID = StringUtils.getIntegerValue(tokens.get(0));
		String featureVersion = tokens.get(1);

		return ProductDefinitionUtility.getFeature (
				 	argProductDefinition,
					featureID,
					featureVersion
				 );
	}


}
