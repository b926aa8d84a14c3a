package com.hp.autopassj.core.usage;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.Tuple;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * FeatureUsageManager class.
 * This class is responsible for managing the feature usage .
 *
 */
public final class FeatureUsageManager {

	private static final Package PACKAGE = AutopassJ.class.getPackage();
	private static final String CLASS = FeatureUsageManager.class.getName();

	private final TrackingStore theFeatureUsageTrackingStore;
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock();

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG =  Logger.getLogger(CLASS);
	
	private String m_autopassGroup;
	/**
	 * Caches each product context's feature set and node type, so the product definition is read
	 * only once per context.
	 */
	private Map<String, Tuple<Set<Feature>, Integer>> thePDFeatureSetNodeTypeMap; //Map<ProductContext, Tuple<Set<Feature>, NodeType>>

	/**
	 * FeatureUsageManager constructor.
     *
	 * @param argTrackingStore
     *            - tracking store holding the feature usage.
	 * @param argAutopassGroup
     *            - autopass group name.
     *
	 * @throws AutopassJException
	 */
	public FeatureUsageManager(TrackingStore argTrackingStore, String argAutopassGroup) throws AutopassJException {
		
		theFeatureUsageTrackingStore = argTrackingStore;

		m_autopassGroup = argAutopassGroup;
		thePDFeatureSetNodeTypeMap = Collections.synchronizedMap(new HashMap<String, Tuple<Set<Feature>, Integer>>());
	}

	private void checkFeatureUsageTrackingStore() throws TrackingStoreAccessException {
		
		if(theFeatureUsageTrackingStore == null) {
			
			ErrorDetails ed = new ErrorDetails();
			ed.setErrorCode(5812);
			ed.setErrorMessage(MESSAGES.getMessage("exception.feature.usage.tracking.store.unavailable"));
			throw new TrackingStoreAccessException(ed);
		}		
	}

	/**
	 * This method is responsible for updating the feature usage in the
	 * tracking store.
	 * 
	 * @param argProductContext
	 *            - product context.
	 * @param argFeature
	 *            - feature to be updated.
	 * @param argLock
	 *            - full or partial lock to which the feature will be locked to.
	 * @param argCapacity
	 *            - capacity of the given feature.
	 * @throws AutopassJException
	 *             - Will be thrown when there is any problem inside the API.
	 */
	public void updateFeatureUsage(String argProductContext, Feature argFeature, Lock argLock, Long argCapacity)
			throws AutopassJException {

		// A null feature or lock makes the call do nothing, with no error.
		if (argFeature == null || argLock == null) {
			return;
		}
		
		checkFeatureUsageTrackingStore();
		
		Tuple<Set<Feature>, Integer> featureSetNodeTypeTuple = getFeatureSetNodeType(argProductContext);

		Set<Feature> featureSet = featureSetNodeTypeTuple.getK();

		if (!featureSet.contains(argFeature)) {
			
			String message = MESSAGES.getMessage("exception.feature.not.found.in.pdfile");
			LOG.error("FeatureUsageManager.updateFeatureUsage", message);
			throw new AutopassJException(7037,message);
		}
		
		int nodeType  = featureSetNodeTypeTuple.getV();
		
		String featureStr = LicenseUtility.buildFeatureString(argFeature);

		String usageStr = null;
		
		try {

			// The write lock and the write transaction cover the whole read-modify-write. A
			// concurrent update therefore cannot interleave and lose a capacity change.
			rwLock.writeLock().lock();
			theFeatureUsageTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			usageStr = theFeatureUsageTrackingStore.get(featureStr);
			// A stored usage with a bad signature throws here, inside the transaction, so the
			// finally block still ends it.
			FeatureUsageElement featureUsageElement = new FeatureUsageElement(
					featureStr, usageStr);
			featureUsageElement.updateUsage(nodeType, argLock, argCapacity);
			theFeatureUsageTrackingStore.put(featureStr,featureUsageElement.getUsageString());
			
		} finally {
			
			theFeatureUsageTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * This method is responsible for retrieving the feature usage from the
	 * tracking store.
	 * 
	 * @param argProductContext
	 *            - product context.
	 * @param argFeature
	 *            - feature for which usage has to be retrieved.
	 * @param argLock
	 *            - full or partial lock for which usage has to be retrieved.
	 * @throws AutopassJException
	 *             - Will be thrown when there is any problem inside the API.
	 */
	public FeatureUsageDetails getFeatureUsage(String argProductContext, Feature argFeature, Lock argLock)
			throws AutopassJException {

		FeatureUsageDetails featureUsageDetails = null;

		// Returns null, with no error, when the feature or lock is missing.
		if (argFeature == null || argLock == null) {

			return featureUsageDetails;
		}
		
		checkFeatureUsageTrackingStore();
		
		Tuple<Set<Feature>, Integer> featureSetNodeTypeTuple = getFeatureSetNodeType(argProductContext);

		Set<Feature> featureSet = featureSetNodeTypeTuple.getK();

		if (!featureSet.contains(argFeature)) {
			
			String message = MESSAGES.getMessage("exception.feature.not.found.in.pdfile");
			LOG.error("FeatureUsageManager.getFeatureUsage", message);
			throw new AutopassJException(7037,message);
		}

		int nodeType  = featureSetNodeTypeTuple.getV();
		
		// Unlike updateFeatureUsage, this path first checks that the lock has exactly one value.
		// An empty value is swapped for this host's IP addresses or hostname.
		argLock = FeatureUsageUtility.checkAndProcessLock(nodeType, argLock, false);
		
		String featureStr = LicenseUtility.buildFeatureString(argFeature);

		String usageStr = null;
		
		try {

			rwLock.readLock().lock();
			theFeatureUsageTrackingStore.beginTransaction(TrackingStore.MODE.READ);
			usageStr = theFeatureUsageTrackingStore.get(featureStr);
		} finally {
			
			theFeatureUsageTrackingStore.endTransaction();
			rwLock.readLock().unlock();
		}
		
		// The stored string is parsed and checked outside the lock, on the value read during the
		// transaction.
		FeatureUsageElement featureUsageElement = new FeatureUsageElement(
				featureStr, usageStr);
		
		Tuple<Map<Lock, Long>, Long> usageTuple = featureUsageElement.getUsage(nodeType, argLock);
		
		featureUsageDetails = new FeatureUsageDetails(argFeature, usageTuple.getK(), usageTuple.getV());

		return featureUsageDetails;
	}

	private Tuple<Set<Feature>, Integer> getFeatureSetNodeType(
			String argProductContext) {
		
		Tuple<Set<Feature>, Integer> featureSetNodeTypeTuple;
		
		// containsKey and then get are two separate calls on the synchronized map. Two threads can
		// therefore both build and put the same entry; the last put wins.
		if(thePDFeatureSetNodeTypeMap.containsKey(argProductContext)) {
			
			featureSetNodeTypeTuple = thePDFeatureSetNodeTypeMap.get(argProductContext);
		} else {
			
			ProductDefinitionStore aPDStore = ProductDefinitionStore.getInstance();
			
			// An unknown product context reaches this point and fails inside the product
			// definition store.
			ProductDefinition aPD = aPDStore.getProductDefinition(argProductContext);
			List<com.hp.autopassj.core.pdf.helper.Feature> featureList = aPD.getFeatures();
			
			Set<Feature> featureSet = new HashSet<>(featureList.size());
			
			for (com.hp.autopassj.core.pdf.helper.Feature feature : featureList) {
				
				featureSet.add(new Feature(feature.getFeatureID(), feature.getFeatureVersion(), feature.isExplicit()));
			}

			int nodeType = FeatureUsageUtility.determineNodeType(aPD);
			featureSetNodeTypeTuple = new Tuple<>(featureSet, nodeType);
						
			thePDFeatureSetNodeTypeMap.put(argProductContext, featureSetNodeTypeTuple);
		}
		
		return featureSetNodeTypeTuple;
	}

	/**
	 * Method to clear the data in the feature usage tracking store
	 * 
	 * @throws TrackingStoreAccessException
	 */
	public void clearFeatureUsageStore()
			throws TrackingStoreAccessException {

		checkFeatureUsageTrackingStore();
		
		try {
			
			rwLock.writeLock().lock();
			theFeatureUsageTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// The exception is logged at debug level and then rethrown, so the caller still sees
			// it after the transaction ends.
			theFeatureUsageTrackingStore.clearVUDInfo();
		} catch (TrackingStoreAccessException ex) {
			LOG.debug("clearFeatureUsageStore",MESSAGES.getMessage("exception.feature.usage.store.clear.exception"),ex);
			throw ex;
		} finally {
			
			theFeatureUsageTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}
}
