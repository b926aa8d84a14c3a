/*
 * Builds a tracking store by reflection: the class name is formed from this factory's own package,
 * the source type configured for the group given at construction, and the suffix "TrackingStore".
 * The class's three-argument constructor is then called with the two store paths and the
 * encryption mode. Any failure in lookup, construction or the cast is logged and turned into a
 * single TrackingStoreAccessException.
 */
package com.hp.autopassj.core.autopasstracker.inmemory;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.core.trackingstore.TrackingStoreFactory;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.lang.reflect.Constructor;

/**
 * Returns a new tracker tracking store of the configured tracker source type, by default
 * {@link InMemoryTrackingStore} ("&lt;package&gt;.&lt;source type&gt;TrackingStore").
 */
public class InMemoryTrackingStoreFactory implements TrackingStoreFactory {

	/**
	 * The package supplies both the prefix of the store class name and the message bundle, so a
	 * store class must sit in this same package to be found.
	 */
	private static final Package PACKAGE = InMemoryTrackingStoreFactory.class.getPackage();
	private static final String CLASS = InMemoryTrackingStoreFactory.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	/**
	 * The source type is looked up for this group on every call, so a configuration change affects
	 * stores created afterwards.
	 */
	private String m_groupName;

	public InMemoryTrackingStoreFactory(String argGroupName) {
		m_groupName = argGroupName;
	}

	@Override
	public TrackingStore createTrackingStore(String argPrimaryStorePath, String argSecondaryStorePath,
			HPCrypto.EncryptionMode argEncryptionMode) throws TrackingStoreAccessException {
		// Example: source type "InMemory" gives "<this package>.InMemoryTrackingStore"; the type
		// string is used as it stands, so its case must match the class name.
		String trackingSourceName = PACKAGE.getName() + "."
				+ ConfigurationManager.getConfiguration(m_groupName).getConfigurationManager().getLCTrackingStoreSourceType()
				+ "TrackingStore";
		try {
			Class<?> trackingStoreClass = Class.forName(trackingSourceName);
			// getConstructor finds only a public constructor declared with exactly (String,
			// String, EncryptionMode) in that order.
			Constructor<?> ctor = trackingStoreClass.getConstructor(String.class, String.class, HPCrypto.EncryptionMode.class);
			return (TrackingStore) ctor.newInstance(argPrimaryStorePath, argSecondaryStorePath, argEncryptionMode);
		} catch (Exception e) {
			// The catch takes every Exception: ClassNotFoundException, NoSuchMethodException, a
			// ClassCastException for a class that is not a TrackingStore, and constructor failures
			// wrapped as InvocationTargetException. The cause is only logged and is not attached
			// to the thrown exception.
			String message = MESSAGES.getMessage("Unhandled.Exception.occured.while.creating.tracking.store");
			LOG.error("InMemoryTrackingStoreFactory =>>", message, e);
			throw new TrackingStoreAccessException(8062, message);
		}
	}
}
