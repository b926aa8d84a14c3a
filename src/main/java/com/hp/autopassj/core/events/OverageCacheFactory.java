package com.hp.autopassj.core.events;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.services.logger.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The OverageCacheFactory class caches overage data per product definition context.
 * This is a singleton class.
 */
public class OverageCacheFactory {

	private static final Package PACKAGE = OverageCacheFactory.class.getPackage();
	private static final String CLASS  = OverageCacheFactory.class.getName();
	private static MessageImpl MESSAGES = null;
	private static final Object lockObject = new Object();
	/**
	 * Keyed by product definition context; each set holds OverageCache entries. Shared static
	 * state with no locking on put or get.
	 */
	private static Map<String, Set<OverageCache>> m_cacheMap = new HashMap<String, Set<OverageCache>>();
	private static volatile OverageCacheFactory theInstance = null;
	private static final Logger LOG = Logger.getLogger(CLASS);
	
	static {
		// Message source for this package
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}
	
	/*
	 * Default Constructor
	 */
	private OverageCacheFactory() {
	}
	
	/**
	 * This method puts data into cache.
	 * @param argProductDefinitContext Product Definition Context
	 * @param argFeature Feature Object
	 * @param argCapacity Internal Capacity
	 */
	public void putOverageCache(final String argProductDefinitContext, final Feature argFeature,
			final int argCapacity ) {
		// Adds to the existing set for the context or starts a new one. Whether a second entry for
		// the same feature replaces the first depends on OverageCache equality.
		Set<OverageCache> argOverageCacheSet = m_cacheMap.get(argProductDefinitContext);
		OverageCache overageCacheObj = new OverageCache(argFeature, argCapacity);
		if(argOverageCacheSet == null) {
			argOverageCacheSet= new HashSet<OverageCache>();
			argOverageCacheSet.add(overageCacheObj);
		} else {
			argOverageCacheSet.add(overageCacheObj);
		}
		m_cacheMap.put(argProductDefinitContext, argOverageCacheSet);
	}

	/**
	 * Get OverageCache for the given Arguments
	 * @param argProductDefinitionContext Product Definition Context
	 * @param argFeature Feature Object
	 * @return OverageCache returns OverageCache for the given Arguments
	 */
	public OverageCache getOverageCache(final String argProductDefinitionContext, final Feature argFeature) {
		// Only look in the cache if the feature is defined in the product definition
		OverageCache overageCache = null;
		// Throws if the context has no product definition cache or argFeature is null; the cache
		// is consulted only when the feature is defined for that context.
		if ((ProductDefinitionCacheFactory.getInstance()
			.getProductDefinitionCache(argProductDefinitionContext)
			.getFeature(argFeature.getFeatureID(), argFeature.getFeatureVersion()) != null) 
			&& m_cacheMap != null){
			Set<OverageCache> overageCacheSet = m_cacheMap.get(argProductDefinitionContext);
			if(overageCacheSet != null) {
				// With several entries for the same feature, the last one in iteration order wins;
				// HashSet order is unspecified.
				for(OverageCache overageC: overageCacheSet) {
					LOG.debug("inside getOverageCache", MESSAGES.getMessage("info.inside.getOverageCache.overage"));
					if (overageC.getFeature().equals(argFeature)) {
						overageCache = overageC;
					}
				}	
			}
		}
		return overageCache;
	}
	
	/**
	 * Singleton pattern to get an instance of the OverageCacheFactory
	 * @return OverageCacheFactory instance
	 */
	public static OverageCacheFactory getInstance() {
		OverageCacheFactory result = theInstance;
		if (result == null) {
			synchronized(lockObject) {
				result = theInstance;
				if (result == null) {
					theInstance = new OverageCacheFactory();
					result = theInstance;
				}
			}	
		}
		return result;
	}

	/**
	 * Clear the Overage Cache completely.
	 */
	public void clearOverageCache() {
		if (m_cacheMap != null) {
			m_cacheMap.clear();
		}
	}

	/**
	 * Empties the cache and drops the singleton, so the next getInstance returns a new factory.
	 * The static map itself is kept, just emptied.
	 */
	public static void clear() {
		OverageCacheFactory result = theInstance;
		if (result != null) {
			synchronized(lockObject) {
				result = theInstance;
				if (result != null) {
					result.clearOverageCache();
					theInstance = null;
					result = null;
				}
			}	
		}
	}

}
