package com.hp.autopassj.core.trackingstore;

import com.hp.autopassj.exception.core.TrackingStoreAccessException;

/**
 * Reads and writes single items of a tracking store (the clock tampering store uses it).
 */
public interface ItemAccessor {

	/**
	 * The get and put of an item are done inside a transaction opened here and closed by
	 * endTransaction.
	 */
	public void beginTransaction(TrackingStore.MODE mode) throws TrackingStoreAccessException;

	public void endTransaction() throws TrackingStoreAccessException;

	public String get(String key) throws TrackingStoreAccessException;

	public void put(String key, String value) throws TrackingStoreAccessException;
}
