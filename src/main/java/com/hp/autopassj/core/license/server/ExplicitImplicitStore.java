package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.helper.Feature;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mappings from the explicit features checked out to the implicit features they were checked out
 * for.
 */
public interface ExplicitImplicitStore {

	/**
	 * Binds the store to an autopass group; called before any other method.
	 */
	public void init(String argAutopassGroup);

	/**
	 * Drops one explicit/implicit pair within the product context.
	 */
	public void removeMapping(Feature argExplicitFeature, Feature argImplicitFeature, String argProductContext);

	public boolean checkIfMappingExists(Feature argExplicitFeature, Feature argImplicitFeature);

	public void removeExplicitFeature(Feature argExplicitFeature);

	/**
	 * Takes the explicit feature from the license given.
	 */
	public void removeExplicitFeature(License argLicense);

	/**
	 * @return the implicit features mapped to the explicit feature
	 */
	public Set<Feature> getExplicitImplicitMappingSet(Feature argExplicitFeature);

	/**
	 * @return the explicit features enabling the implicit feature for the lock
	 */
	public List<Feature> getAllExplicitFeatures(Feature argFeatureDetails, String argProductContext, Lock argLock);

	/**
	 * Every explicit feature, with the implicit features mapped to it.
	 */
	public Map<Feature, Set<Feature>> getAllMapppings();
}
