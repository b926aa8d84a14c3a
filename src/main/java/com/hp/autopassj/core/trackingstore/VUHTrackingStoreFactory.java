/*
 * Declares a single factory method that turns a storage path and hex key into a VUHTrackingStore.
 */
package com.hp.autopassj.core.trackingstore;

import com.hp.autopassj.exception.core.TrackingStoreAccessException;

public interface VUHTrackingStoreFactory {
	 public VUHTrackingStore createVUHTrackingStore (String storagePath, String hexKey)
             throws TrackingStoreAccessException;
}
