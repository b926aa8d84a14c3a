package com.hp.autopassj.core.trackingstore.registry;

import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.trackingstore.VUDTrackingStore;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;

/**
 * Returns a new registry VUD tracking store of the configured VUD source type (by default
 * {@link RegistryTrackingStore}, which keeps the VUD data), encrypted in VUD mode.
 */
public class RegistryVUDTrackingStoreFactory {

	private static final Package PACKAGE = RegistryVUDTrackingStoreFactory.class.getPackage();

	private String m_groupName;

	public RegistryVUDTrackingStoreFactory(String argGroupName) {
		m_groupName = argGroupName;
	}

	/**
	 * Returns null if registry access was denied.
	 */
	public VUDTrackingStore createVUDTrackingStore(String argPrimaryStorePath, String argSecondaryStorePath)
			throws TrackingStoreAccessException {
		// Named as in RegistryTrackingStoreFactory, but from the VUD source type.
		String trackingSourceName = PACKAGE.getName() + "."
				+ ConfigurationManager.getConfiguration(m_groupName).getConfigurationManager().getVUDTrackingStoreSourceType()
				+ "TrackingStore";
		// A class that builds but does not implement VUDTrackingStore fails this cast with
		// ClassCastException, outside createStore's catch. A null store from denied access passes
		// the cast as null.
		return (VUDTrackingStore) RegistryTrackingStoreFactory.createStore(trackingSourceName, argPrimaryStorePath,
				argSecondaryStorePath, HPCrypto.EncryptionMode.VUD);
	}
}
