package com.hp.autopassj.core.autopasstracker.inmemory;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class provides the in-memory tracking store to save the VUD. This is used to have the volatile memory for
 * VUD storing
 */
public class InMemoryTrackingStore implements TrackingStore
{
	/**
	 * Entries live only in this map, so every stored value is lost when the instance is dropped;
	 * no transaction or refresh reaches any other storage.
	 */
	private Map<String, String> memoryCollection = null;
	
	/**
	 * static instance of Logger( all the log messages for this class are written using this Logger instance)
	 */
	private static final Logger LOG;
	private static final String CLASS =  InMemoryTrackingStore.class.getName();
	private static final Package PACKAGE = InMemoryTrackingStore.class.getPackage();
	/* member MESSAGES is set to MessageFactory.getMessageSource(packageInfo)
	 * Message resource file is obtained from package info. So, per package(core, xml, crypto)
	 * resource file is created (messages.properties). This class picks the message for a property 
	 * from appropriate package messages.properties.
	 */	
	private static final MessageImpl MESSAGES;
	/**
	 * Static, so each constructor writes it again for every instance; all instances share the same
	 * key name.
	 */
	private static String lastModifiedTimeKey = null;
	private static final String	LASTMODIFIEDTIME = "LastModifiedTime";

	static
	{
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
		LOG = Logger.getLogger(CLASS);
	}
		
	/**
	 * This is the Default Constructor
	 */
	public InMemoryTrackingStore()
	{
		memoryCollection = new HashMap<String, String>();
		lastModifiedTimeKey = LASTMODIFIEDTIME;
	}
		
	/**
	 * This is the Constructor
	 * @param pStore primary store to open
	 * @param sStore secondary store to open
	 * @param encryptionMode file encryption mode
	 */
	public InMemoryTrackingStore(String pStore, String sStore, HPCrypto.EncryptionMode encryptionMode)
	{
		memoryCollection = new HashMap<String, String>();
		lastModifiedTimeKey = LASTMODIFIEDTIME;
	}
	
	/**
	 * Uses Key-Value pair to Get Cache Value Based on Key
	 * 
	 * @param key Use this key to find value
	 * @return Value of Cache, or null if not found
	 */
	@Override
	public String get(String key) throws TrackingStoreAccessException
	{
		// The empty check compares references, so only the literal or interned empty string is
		// rejected; an empty string built at runtime is accepted as a key.
		if(key == null || key == "")
		{
			String message = MESSAGES.getMessage("error.specified.key.is.null");
			LOG.error("InMemoryTrackingStore.get(String Key)", message);	
			throw new TrackingStoreAccessException(5813,message);
		}
		
		// A key never stored and a key stored with a null value both return null.
		String strValue =  memoryCollection.get(key); 	
		
		return strValue;
	}
	/**
	 * Uses Key-Value pair to Store Value for Cache Based on Key
	 * 
	 * @param key Key of Cache to use for insert/update
	 * @param value Value of cache to insert/update
	 */
	@Override
	public void put(String key, String value) throws TrackingStoreAccessException
	{		
		if(key == null || key == "")
		{
			String message = MESSAGES.getMessage("error.specified.key.is.null");
			// The log tag names get even when this is reached from put.
			LOG.error("InMemoryTrackingStore.get(String Key)", message);	
			throw new TrackingStoreAccessException(5813,message);
		}		
		
		// A later put on the same key replaces the earlier value; a null value is stored as given.
		memoryCollection.put(key, value);
				
		return ;
	}
	
	/**
	 * Overriding method for Interface Function
	 */
	@Override
    public void beginTransaction(MODE mode) throws TrackingStoreAccessException
	{	
		
	}
	
	/**
	 * Overriding method for Interface Function
	 */
	@Override
	public void endTransaction() throws TrackingStoreAccessException
	{
		
	}
	/**
	 * Overriding method for Interface Function
	 */
	@Override
	public String refreshAndGet(String key) throws TrackingStoreAccessException
	{
		// Nothing lies behind the map, so a refresh is just a read.
		return get(key);
	}
	
	/**
	 * Overriding method for Interface Function
	 */
	@Override
	public void putLastModifiedTime(long value) throws TrackingStoreAccessException
	{
		// Callers of the tracking store must not rely on the last modified time with this store;
		// getLastModifiedTime throws too.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Performs Collection type Lookup to retrieve Value of Cache Based on Key
	 * 
	 * @param keySet Search Key set collection of cache
	 * @return Searched returned from underlying store
	 * @throws TrackingStoreAccessException
	 */
	@Override
	public Map<String, String> get(Set<String> keySet) throws TrackingStoreAccessException {
		Map<String, String> objCollection = new HashMap<String, String>();
		// A null key in the set makes get throw, and that one exception stops the whole lookup;
		// keys not found map to null in the result.
		for(String key: keySet)
		{
			objCollection.put(key, get(key));
		}
		return objCollection;
	}
	
	/**
	 * Performs Collection type Entry Storage Based on Key and Value
	 * 
	 * @param keyValueCollection Key And Value of keys using size of collection
	 * @throws TrackingStoreAccessException
	 */
	@Override
	public void put(Map<String, String> keyValueCollection) throws TrackingStoreAccessException {
		// Entries are stored one by one, so an invalid key midway leaves the earlier entries
		// written and the rest skipped.
		for (Map.Entry<String, String> kvp : keyValueCollection.entrySet())
			put(kvp.getKey(), kvp.getValue());
		
	}
	
	/**
	 * Performs Collection type value lookup to return collection of values for searched keys
	 * using refresh from underlying storage
	 * 
	 * @param keySet Search Key set collection of cache
	 * @return Searched returned from underlying store
	 * @throws TrackingStoreAccessException
	 */
	@Override
	public Map<String, String> refreshAndGet(Set<String> keySet) throws TrackingStoreAccessException {
		return get(keySet);
	}
	
	public String getId() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public long getLastModifiedTime() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void clearVUDInfo() {
		memoryCollection.clear();
	}
}
