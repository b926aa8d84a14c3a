package com.hp.autopassj.core.trackingstore;

import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;

/**
 * Creates the tracking store of a configuration group at the given primary and secondary paths.
 */
public interface TrackingStoreFactory {

	/**
	 * Callers must check for null: the registry factories return null when registry access was
	 * denied.
	 */
	public TrackingStore createTrackingStore(String argPrimaryStorePath, String argSecondaryStorePath,
			HPCrypto.EncryptionMode argEncryptionMode) throws TrackingStoreAccessException;
}
