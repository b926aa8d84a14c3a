/*
 * Builds a group's tracking store by reflection: the group's configured source type names a class
 * in this package, which is given the primary path, the secondary path and the encryption mode.
 * createStore, shared with the VUD factory, turns each creation failure into error 8062, except a
 * registry access denial, which yields null.
 */
package com.hp.autopassj.core.trackingstore.registry;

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
 * Returns a new registry tracking store of the configured source type (by default
 * {@link RegistryTrackingStore}), in the same way as {@link RegistryVUHTrackingStoreFactory}.
 */
public class RegistryTrackingStoreFactory implements TrackingStoreFactory {

	private static final Package PACKAGE = RegistryTrackingStoreFactory.class.getPackage();
	private static final String CLASS = RegistryTrackingStoreFactory.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private String m_groupName;

	public RegistryTrackingStoreFactory(String argGroupName) {
		m_groupName = argGroupName;
	}

	/**
	 * Loads "&lt;package&gt;.&lt;source type&gt;TrackingStore" and builds it with the two paths and the
	 * encryption mode. Returns null if registry access was denied.
	 */
	@Override
	public TrackingStore createTrackingStore(String argPrimaryStorePath, String argSecondaryStorePath,
			HPCrypto.EncryptionMode argEncryptionMode) throws TrackingStoreAccessException {
		// With source type Registry this gives
		// com.hp.autopassj.core.trackingstore.registry.RegistryTrackingStore; the type is appended
		// as given, and Class.forName matches names case-sensitively.
		String trackingSourceName = PACKAGE.getName() + "."
				+ ConfigurationManager.getConfiguration(m_groupName).getConfigurationManager().getTrackingStoreSourceType()
				+ "TrackingStore";
		return createStore(trackingSourceName, argPrimaryStorePath, argSecondaryStorePath, argEncryptionMode);
	}

	static TrackingStore createStore(String argClassName, String argPrimaryStorePath, String argSecondaryStorePath,
			HPCrypto.EncryptionMode argEncryptionMode) throws TrackingStoreAccessException {
		TrackingStore trackingStore = null;
		try {
			Class<?> trackingStoreClass = Class.forName(argClassName);
			// Only a public constructor with exactly these three parameter types is found; without
			// one, a NoSuchMethodException with no cause is thrown, which ends in error 8062.
			Constructor<?> ctor = trackingStoreClass.getConstructor(String.class, String.class, HPCrypto.EncryptionMode.class);
			trackingStore = (TrackingStore) ctor.newInstance(argPrimaryStorePath, argSecondaryStorePath, argEncryptionMode);
		} catch (Exception e) {
			LOG.error("RegistryTrackingStoreFactory =>>", MESSAGES.getMessage("Unhandled.Exception.occured.while.creating.tracking.store"), e);
			// A constructor's own exception arrives wrapped in InvocationTargetException, so
			// getCause is the store's exception; when its text holds the access-denied message,
			// the failure is only logged and null is returned.
			if (null == e.getCause()
					|| !e.getCause().toString().contains(MESSAGES.getMessage("Permission.denied.or.Accessing.registry.failed"))) {
				throw new TrackingStoreAccessException(8062, MESSAGES.getMessage("Unhandled.Exception.occured.while.creating.tracking.store"));
			}
		}
		// Null only on the access-denied path, so callers must check it before use.
		return trackingStore;
	}
}
