/*
 * Tracks which explicit features enable which implicit features for one autopass group. Most
 * methods pass feature IDs and versions straight through to the group's TrackerManager. init must
 * run first, because it stores the group name and fetches the TrackerManager that every other
 * method calls through. getAllExplicitFeatures does its own work instead: it asks an Enforcer for
 * the product feature and turns that feature's enabling-license strings into a list of Feature
 * objects without duplicates.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.autopasstracker.TrackerManager;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.enforce.Enforcer;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExplicitImplicitStoreImpl implements ExplicitImplicitStore{

	/**
	 * Group name set by init; getAllExplicitFeatures also passes it to the Enforcer and to the
	 * product definition context lookup.
	 */
	String m_autopassGroup;
	/**
	 * Stays null until init runs.
	 */
	TrackerManager m_trackerManager = null;
	private final static Logger LOG = Logger.getLogger (ExplicitImplicitStoreImpl.class.getName ());
	@Override
	public void init(String argAutopassGroup) {
		m_autopassGroup = argAutopassGroup;
		m_trackerManager = ConfigurationManager.getConfiguration (m_autopassGroup).getTrackingManager ();
	}	
	
	@Override
	public void removeMapping(Feature argExplicitFeature,
			Feature argImplicitFeature, String argProductContext) {
		// A mapping is identified by the explicit ID and version, the implicit ID and version, and
		// the product context.
		m_trackerManager.removeMapping(argExplicitFeature.getFeatureID (), 
				argExplicitFeature.getFeatureVersion (), 
				argImplicitFeature.getFeatureID (), 
				argImplicitFeature.getFeatureVersion (), argProductContext) ;		
	}
	
	@Override
	public boolean checkIfMappingExists (Feature argExplicitFeature, Feature argImplicitFeature){
		// Unlike removeMapping, this check takes no product context, so it looks at the feature
		// pair alone.
		return (m_trackerManager.checkIfMappingExists (
				argExplicitFeature.getFeatureID (), 
				argExplicitFeature.getFeatureVersion (), 
				argImplicitFeature.getFeatureID (), 
				argImplicitFeature.getFeatureVersion ()));
	}

	@Override
	public void removeExplicitFeature(Feature argExplicitFeature) {
		// Any exception while clearing is logged and not thrown, so the caller cannot tell whether
		// the feature was cleared.
		try{
		m_trackerManager.clearFeature(argExplicitFeature.getFeatureID (),
				argExplicitFeature.getFeatureVersion ()) ;
		}catch (Exception argException) {
			LOG.error("removeExplicitFeature", argException.getMessage ());
		}
	}

	@Override
	public void removeExplicitFeature(License argLicense) {
		try{
		// Clears the tracked details for the license's feature, capacity and signature before
		// clearing the signature itself. Only AutopassJException is caught, so other runtime
		// exceptions reach the caller.
		m_trackerManager.clearFeatureDetails(
				new com.hp.autopassj.core.Feature (argLicense.getFeatureID(),
						argLicense.getFeatureVersion ()),
						argLicense.getActualCapacityLong (),
						argLicense.getSignature()) ;
		m_trackerManager.clearSignature (argLicense.getSignature());
		} catch (AutopassJException e) {
			LOG.error("removeExplicitFeature", e.getMessage ());
		}
	}

	@Override
	public Set<Feature> getExplicitImplicitMappingSet(Feature argExplicitFeature) {
		return m_trackerManager.getExplicitImplicitMappingSet (argExplicitFeature.getFeatureID (),
				argExplicitFeature.getFeatureVersion ());
	}
	
	@Override
	public List<Feature> getAllExplicitFeatures(Feature argFeatureDetails, String argProductContext, Lock argLock) {
		List<Feature> featureDetailList = new ArrayList<Feature>();
		List<String> list = new ArrayList<String>();
		ProductFeature pf = null;
		// The product definition is looked up by the product context string. Its context and the
		// group then select the product feature.
		ProductDefinition productDef = ConfigurationManager.getProductDefinitionStore ()
				.getProductDefinition(argProductContext);
		try{
			// Looks up the product feature for the given lock at the current time.
			pf = new Enforcer (m_autopassGroup).getProductFeature(
					LicenseUtility.getProductDefinitionContext (productDef, m_autopassGroup), 
					argFeatureDetails.getFeatureID (), argFeatureDetails.getFeatureVersion (), 
					argLock, new Date());

		}catch(Exception e){
		}
		list = pf.getEnablingLicenseListForInternaUse ();
		// entries look like "[featureID:featureVersion]"
		for(String fea: list){
			// Example: "[12:1.0]" gives ID 12 from the text between index 1 and the colon, and
			// version "1.0" from the text between the colon and the closing bracket. A non-numeric
			// ID makes parseInt throw NumberFormatException.
			int featureID = Integer.parseInt (fea.substring (1, fea.indexOf (':')));
			String featureVersion = fea.substring (fea.indexOf (':') + 1, fea.indexOf("]"));
			Feature expFeature = new Feature ();
			expFeature.setFeatureID (featureID);
			expFeature.setFeatureVersion (featureVersion);
			// contains uses Feature.equals, so repeats are dropped only if Feature compares by
			// value. The order in which features first appear is kept.
			if(!featureDetailList.contains (expFeature))
				featureDetailList.add (expFeature);
		}
		return featureDetailList;

	}

	@Override
	public Map<Feature, Set<Feature>> getAllMapppings() {
		return m_trackerManager.getAllMapppings ();
	}

}
