package com.hp.autopassj.core.trackingstore;

import com.hp.autopassj.exception.core.TrackingStoreAccessException;

import java.util.Map;
import java.util.Set;

/**
 * Key-value store that the VUD, consumable, tracker and feature usage managers keep their usage
 * in. Implementations are the registry stores and the in-memory store; a store named in the
 * properties must implement this interface directly.
 */
public interface TrackingStore {

	/**
	 * Access mode of a transaction.
	 */
	public enum MODE {
		READ,
		WRITE
	}

	/**
	 * The consumption managers pair this with endTransaction in a finally block, under their own
	 * write lock, so every get and put falls inside one open transaction.
	 */
	public void beginTransaction(MODE mode) throws TrackingStoreAccessException;

	public void endTransaction() throws TrackingStoreAccessException;

	public String get(String key) throws TrackingStoreAccessException;

	public void put(String key, String value) throws TrackingStoreAccessException;

	public Map<String, String> get(Set<String> keySet) throws TrackingStoreAccessException;

	public void put(Map<String, String> keyValueCollection) throws TrackingStoreAccessException;

	/**
	 * Reads the value again from the underlying storage instead of a cached copy.
	 */
	public String refreshAndGet(String key) throws TrackingStoreAccessException;

	/**
	 * Set form of refreshAndGet: every key of the set is read from the underlying storage.
	 */
	public Map<String, String> refreshAndGet(Set<String> keySet) throws TrackingStoreAccessException;

	public void putLastModifiedTime(long value) throws TrackingStoreAccessException;

	public long getLastModifiedTime() throws TrackingStoreAccessException;

	public String getId();

	/**
	 * Removes every entry of the store.
	 */
	public void clearVUDInfo() throws TrackingStoreAccessException;
}
