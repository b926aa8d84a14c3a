package com.hp.autopassj.core.trackingstore.registry;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.core.trackingstore.VUHTrackingStore;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.services.crypto.AutopassCryptoHandler;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * {@link VUHTrackingStore} implementation that keeps its values in a primary and a secondary
 * preferences store.
 */
public class RegistryVUHTrackingStore implements VUHTrackingStore { 	
    
    // Constants required from Messages Specific to all classes
    private static final String CLASS = RegistryVUHTrackingStore.class.getName();
    private static final Package PACKAGE = RegistryVUHTrackingStore.class
            .getPackage();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static Preferences primaryStore = null;
    private static Preferences secondaryStore = null;
    private static String strPrimaryStorePath;
    private static String strSecondaryStorePath;
    private RegistryTrackingStoreModel vuhModel = new RegistryTrackingStoreModel(); 
    private static final Logger LOG;
	private static final String LASTMODIFIEDTIMEKEY = "LastModifiedTime";
    private static String encryptedLastModifiedTimeKey = null;
    private static String safeEncryptedLastModifiedTimeKey = null;
    private static String shaLastModifiedTimeKey = null;
	Date lastModifiedTime = null;
	String dateTimeValue = null;
	SimpleDateFormat sdfDestination = null;
	
	
	static{
				
		LOG = Logger.getLogger(CLASS);
	}
    
    /**
     * To initialize the primary and secondary stores for VUH operations.
     * @param argPrimaryStorePath
     * @param argSecondaryStorePath
     * @throws TrackingStoreAccessException
     */
    public RegistryVUHTrackingStore(String argPrimaryStorePath, String argSecondaryStorePath) throws TrackingStoreAccessException {
		try {
            
            strPrimaryStorePath = argPrimaryStorePath;
            strSecondaryStorePath = argSecondaryStorePath;
            primaryStore = vuhModel.getVUDTrackingStoreModel(Constants.primaryStorePath, strPrimaryStorePath);
            secondaryStore = vuhModel.getVUDTrackingStoreModel(Constants.secondaryStorePath, strSecondaryStorePath);
            //Calculating the signature of 'LastModifiedTime'
		    shaLastModifiedTimeKey = SignatureCalculator.signature(LASTMODIFIEDTIMEKEY);
		    
            //Encrypting the signature
            encryptedLastModifiedTimeKey = cryptoEncrypter(shaLastModifiedTimeKey);
            // This form is the one every write uses for the last-modified entry.
            safeEncryptedLastModifiedTimeKey = safeCryptoEncrypter(shaLastModifiedTimeKey);
            //To format the date
            sdfDestination = new SimpleDateFormat("EEE MMM yyyy d HH:mm:ss");
            } catch (NoSuchAlgorithmException e) {
            // A missing hash algorithm makes the store unusable, so construction fails with code
            // 8006.
            String message = MESSAGES
                    .getMessage("exception.crypto.algorithm.not.available");
            LOG.error("RegistryVUHTrackingStore()", message);
            throw new TrackingStoreAccessException(8006, message);
        }
    }
    @Override
    public void beginTransaction(TrackingStore.MODE mode) throws TrackingStoreAccessException {

    }
    
    
    @Override
        public void put(String key, String value) throws TrackingStoreAccessException {
            // Null or empty keys and null values are skipped without error.
            if (key != null && !key.equals("") && value != null) {
                writerBlock(key, value);
            } 
        }
    /**
     * Method to put a Key vlue in to B/R primary and secondary stores and writes a 
     * last Modified Time to the primary/secondary stores, so that during every 
     * successfull put to primary and secondary last modified time will be updated.
     * @param Key
     * @param Value
     */
    private void writerBlock(String key, String value)
            throws TrackingStoreAccessException {
        String safeEncryptedValue = null;
        String safeEncryptedKey = null;
        String encryptedCurrentDateTime = null;
        

        try{
        	safeEncryptedKey = safeCryptoEncrypter(key);
            safeEncryptedValue = safeCryptoEncrypter(value);
            
            
            // Entries whose encryption yields null or blank text are not written, and then the
            // timestamp is not updated either.
            if (safeEncryptedKey != null && safeEncryptedValue != null && !safeEncryptedKey.trim().equals("") && !safeEncryptedValue.trim().equals("")) {
            	lastModifiedTime = new Date();
            	dateTimeValue = sdfDestination.format(lastModifiedTime);
            	encryptedCurrentDateTime = safeCryptoEncrypter(dateTimeValue);
            	
                primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
                primaryStore.node(strPrimaryStorePath).put(safeEncryptedLastModifiedTimeKey, encryptedCurrentDateTime);
                // The primary store is flushed before the secondary store is touched, so if this
                // flush fails the secondary store keeps its old contents.
                primaryStore.flush();
                
                secondaryStore.node(strSecondaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
                secondaryStore.node(strSecondaryStorePath).put(safeEncryptedLastModifiedTimeKey, encryptedCurrentDateTime);
                secondaryStore.flush();
            }
        } catch (BackingStoreException e) {
            String message = MESSAGES.getMessage("exception.backing.store");
            LOG.error("VUHTrackingStore.writerBlock(String Key, String Value)", message);
            throw new TrackingStoreAccessException(8075, message);
        }
       
    }
       
    
    /**
     * Puts all key-value pairs in the primary and secondary stores, updates the
     * last modified time once and flushes both stores.
     */
    
    @Override
    public void put(Map<String,String> keyValueMap) throws TrackingStoreAccessException {
    	String safeEncryptedValue = null;
        String safeEncryptedKey = null;
        String encryptedCurrentDateTime = null;
        
        // A null or empty map is ignored and the timestamp is left alone.
        if (keyValueMap != null && !keyValueMap.isEmpty()) {
    
        try {
        	
        	for(Map.Entry<String, String> entry : keyValueMap.entrySet()) {
        		
        		// Unlike the single put, keys that hold only blanks are also skipped here.
        		if (entry.getKey() != null && ! entry.getKey().trim().equals("") && entry.getValue() != null) {
	        		safeEncryptedKey = safeCryptoEncrypter(entry.getKey());
	                safeEncryptedValue = safeCryptoEncrypter(entry.getValue());
	                
	                if (safeEncryptedKey != null && safeEncryptedValue != null && !safeEncryptedKey.trim().equals("") && !safeEncryptedValue.trim().equals("")) {
	                	
	                    primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
	                    secondaryStore.node(strSecondaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
	                    
	                }
        		}
        	}
        	
        	// The timestamp is written once per call, even if every entry was skipped.
        	lastModifiedTime = new Date();
        	dateTimeValue = sdfDestination.format(lastModifiedTime);
        	encryptedCurrentDateTime = safeCryptoEncrypter(dateTimeValue);
        	
        	primaryStore.node(strPrimaryStorePath).put(safeEncryptedLastModifiedTimeKey, encryptedCurrentDateTime);
            secondaryStore.node(strSecondaryStorePath).put(safeEncryptedLastModifiedTimeKey, encryptedCurrentDateTime);
            
            // Nothing is flushed until every entry is in place, so a failed flush leaves both
            // stores unflushed.
            primaryStore.flush();
            secondaryStore.flush();
            
        	
        } catch (BackingStoreException e) {
            String message = MESSAGES.getMessage("exception.backing.store");
            // The log label names writerBlock even though the failure came from the map put.
            LOG.error("VUHTrackingStore.writerBlock(String Key, String Value)", message);
            throw new TrackingStoreAccessException(8075, message);
        }
        }
    }
    
    /**
     * Reads the values of the given keys from the primary store. A value found
     * only under the older encrypted key is stored again under the safe encrypted
     * key. Keys without a value are mapped to null.
     * @param keySet
     * @return map of Key and Value pairs, null if the key set is null or empty
     */
    @Override
    public Map<String, String> get(Set<String> keySet) throws TrackingStoreAccessException {
        Map<String, String> resultMap = null;
        String resultKey = null;
        String decryptedValue = null;
        String encryptedKey = null;
        String safeEncryptedKey = null;
        // A null or empty set returns null, not an empty map.
        if (keySet != null && !keySet.isEmpty()) {
            resultMap = new HashMap<String, String>();
            for (String Key : keySet) {
                if (Key != null && !Key.trim().equals("")) {
                	
                	//primary store read for safe encrypted key
                	safeEncryptedKey = safeCryptoEncrypter(Key);
                	
                	// "NA" is the default that marks a missing entry. A stored empty string is
                	// treated the same way.
                	resultKey = primaryStore.node(strPrimaryStorePath).get(safeEncryptedKey, "NA");
                	
                	if(NullUtils.isNull(resultKey) || resultKey.equals("NA") || resultKey.equals("")){
                		//primary store read for encrypted key
                		encryptedKey = cryptoEncrypter(Key);
                		resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedKey, "NA");

                		if(NullUtils.isNull(resultKey) || resultKey.equals("NA") || resultKey.equals("")){
                			//Unable to get any value from primary store. 
                			resultMap.put(Key, null);
                		}else {
                			decryptedValue = cryptoDecrypter(resultKey);
                			// Copies the value under the safe key so the next read finds it first.
                			// The old entry stays, and this write is not flushed.
                			primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey,  safeCryptoEncrypter(decryptedValue));
                			resultMap.put(Key, decryptedValue);
                		}
                	}else {
                		decryptedValue = safeCryptoDecrypter(resultKey);
                		resultMap.put(Key, decryptedValue);
                	}
                }
            }
        }
        return resultMap;
    }
    
    @Override
    public String get(String key) throws TrackingStoreAccessException {
        String result = null;
        // A null or empty key returns null without touching the store.
        if (key != null && !key.equals("")) {
            result = readerBlock(key);
        }
        return result;
    }
    
    /**
     * Reads the value of the given key from the primary store. A value found
     * only under the older encrypted key is stored again under the safe encrypted
     * key.
     * @param Key
     * @return Value, or null if none is found
     */
    private String readerBlock(String key) throws TrackingStoreAccessException {
        String resultKey = null;
        String decryptedValue = null;
        String encryptedKey = null;
        String safeEncryptedKey = null;
      
        //primary store read for safe encrypted key
        safeEncryptedKey = safeCryptoEncrypter(key);
        // If the key cannot be encrypted, the method returns null.
        if (safeEncryptedKey != null && !safeEncryptedKey.trim().equals("")) {
        	resultKey = primaryStore.node(strPrimaryStorePath).get(safeEncryptedKey, "NA");
        	
        	if(NullUtils.isNull(resultKey) || resultKey.equals("NA") || resultKey.equals("")){
        		//primary store read for encrypted key
        		encryptedKey = cryptoEncrypter(key);
        		resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedKey, "NA");

        		if(!(NullUtils.isNull(resultKey) || resultKey.equals("NA") || resultKey.equals(""))){
        			decryptedValue = cryptoDecrypter(resultKey);
        			primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey,  safeCryptoEncrypter(decryptedValue));
        		}
        	}else {
        		decryptedValue = safeCryptoDecrypter(resultKey);
        	}
        }
		return decryptedValue;
    }

    /**
     * Method used to get the Values from the secondary store by using the given set of
     * keys and copies each value found there to the primary store.
     * @param Set of keys
     * @return map of Key and Value pairs.
     */
    @Override

    public Map<String, String> refreshAndGet(Set<String> keySet) throws TrackingStoreAccessException {
        Map<String, String> resultMap = new HashMap<String, String>();
        String resultKey = null;
        String decryptedValue = null;
        String encryptedKey = null;
        String safeEncryptedKey = null;
        String safeEncryptedValue = null;
        // The key set must not be null here, unlike in get(Set).
        for (String Key : keySet) {
            
            // Checking for null keys
            if (Key != null && !Key.trim().equals("")) {
            	safeEncryptedKey = safeCryptoEncrypter(Key);
        		if(safeEncryptedKey != null && !safeEncryptedKey.equals("")){
        			// checking secondary for safe encrypted
                	resultKey = secondaryStore.node(strSecondaryStorePath).get(safeEncryptedKey, "NA");
        		}
                
                // Only "NA" or null counts as missing here. A stored empty string counts as a
                // value and is passed on to decryption.
                if(NullUtils.isNull(resultKey) || resultKey.equals("NA")){
                	//checking secondary for encrypted key
                	encryptedKey = cryptoEncrypter(Key);
                	resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA");

                	if(NullUtils.isNull(resultKey) || resultKey.equals("NA")){
                        resultMap.put(Key, null);
                	}else {
                		decryptedValue = cryptoDecrypter(resultKey);
                		// A value found under the PDF key is stored again under the safe key in
                		// both stores, so later refreshes take the first branch.
                		safeEncryptedValue = safeCryptoEncrypter(decryptedValue);
                		primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
                		secondaryStore.node(strSecondaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
                        resultMap.put(Key, decryptedValue);
                	}
                }else {
                	decryptedValue = safeCryptoDecrypter(resultKey);
                	// The ciphertext is copied as it is, because both stores use the same safe
                	// encoding.
                	primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey, resultKey);
                    resultMap.put(Key, decryptedValue);
                }
            }
        }
        return resultMap;
    }
    /**
     * Method to use to get the value from the secondary store by using
     * the key and copies the value found there to the primary store.
     * Returns the decrypted String value to the caller.
     * 
     */
    @Override
    public String refreshAndGet(String key) throws TrackingStoreAccessException {
        String resultKey = null;
        String decryptedValue = null;
        String encryptedKey = null;
        String safeEncryptedKey = null;
        String safeEncryptedValue = null;
     
            if (key != null && !key.equals("")) {
            	safeEncryptedKey = safeCryptoEncrypter(key);
            	
            	if(safeEncryptedKey != null && !safeEncryptedKey.equals("")){
            		// checking secondary for safe encrypted
                	resultKey = secondaryStore.node(strSecondaryStorePath).get(safeEncryptedKey, "NA");
            	}
                
                if(NullUtils.isNull(resultKey) || "NA".equals(resultKey)){
                	//checking secondary for encrypted key
                	encryptedKey = cryptoEncrypter(key);
                    resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA");
                    
                    if(NullUtils.isNull(resultKey) || resultKey.equals("NA")){
                        //No value in the secondary store
                    }else {
                        decryptedValue = cryptoDecrypter(resultKey);
                        safeEncryptedValue = safeCryptoEncrypter(decryptedValue);
                        primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
                		secondaryStore.node(strSecondaryStorePath).put(safeEncryptedKey, safeEncryptedValue);
                    }
                } else {
                	primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey, resultKey);
                	decryptedValue = safeCryptoDecrypter(resultKey);
                }
            }
       
        return decryptedValue;
    }
    /**
     * To read the LastModifiedTime from the stores
     * 
     * @param  key safe encrypted LastModifiedTime key
     * @return Value if found else null
     * @throws TrackingStoreAccessException
     */
    
	private String readLastModifiedTime(String key) throws TrackingStoreAccessException {
        String resultKey = null;
        String decryptedValue = null;
        String safeEncryptedValue = null;
     	
    	if(key != null && !key.equals("")){
            //primary store read for safe encrypted key
    		resultKey = primaryStore.node(strPrimaryStorePath).get(key, "NA");
    		
    		// An empty string in the primary store counts as missing, so the secondary store is
    		// consulted next.
    		if(NullUtils.isNull(resultKey) || resultKey.equals("NA") || resultKey.equals("")){
                //secondary store read for safe encrypted key
    		    resultKey = secondaryStore.node(strSecondaryStorePath).get(key, "NA");
    		    
                if(NullUtils.isNull(resultKey) || resultKey.equals("NA")){
                    //primary store read for encrypted key
                	resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedLastModifiedTimeKey, "NA");

                	if(NullUtils.isNull(resultKey) || resultKey.equals("NA") || resultKey.equals("")){
                		//secondary store read for encrypted key
                	   resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedLastModifiedTimeKey, "NA");
            		   
                	   if(NullUtils.isNull(resultKey) || resultKey.equals("NA")){
                   			//Unable to get any value from either store. 
                	   }else {
                			decryptedValue = cryptoDecrypter(resultKey);
                			safeEncryptedValue = safeCryptoEncrypter(decryptedValue);
                			// A PDF-encoded timestamp is moved to the safe key in both stores, so
                			// the fallback is needed only once.
                			primaryStore.node(strPrimaryStorePath).put(safeEncryptedLastModifiedTimeKey, safeEncryptedValue);
                			secondaryStore.node(strSecondaryStorePath).put(safeEncryptedLastModifiedTimeKey, safeEncryptedValue);
                	   }
                	}else {
                	       //Successfully, got the encrypted value from primary store
                		   decryptedValue = cryptoDecrypter(resultKey);
                		   safeEncryptedValue = safeCryptoEncrypter(decryptedValue);
                		   primaryStore.node(strPrimaryStorePath).put(safeEncryptedLastModifiedTimeKey, safeEncryptedValue);
                		   secondaryStore.node(strSecondaryStorePath).put(safeEncryptedLastModifiedTimeKey, safeEncryptedValue);
                	}
                }else {
                	//Successfully, got the safe encrypted value from secondary store
                	decryptedValue = safeCryptoDecrypter(resultKey);
                	// The primary store is repaired from the secondary store's copy without
                	// decrypting and re-encrypting it.
                	primaryStore.node(strPrimaryStorePath).put(safeEncryptedLastModifiedTimeKey, resultKey);
                }
    			
            }else {
            	//Value was successfully obtained from primary store
            	decryptedValue = safeCryptoDecrypter(resultKey);
            }
        }
		return decryptedValue;
	}
        
	/**
	 * To read the LastModifiedTime from the stores
	 * 
	 * @return the time in milliseconds, 0 if not found or not parsable
	 */

    @Override
	public long getLastModifiedTime() {
		long ticks=0;
		String dateTime = null;
		try {
			dateTime = readLastModifiedTime(safeEncryptedLastModifiedTimeKey);
			if(dateTime ==  null || dateTime.equals("")){
				ticks = 0;
			}
			else if (dateTime.equals("0")) {
				ticks = (long)0;
			}
			else{
				// Only text in this pattern parses. A value stored by putLastModifiedTime, such as
				// "1500", fails here, is logged, and gives 0.
				SimpleDateFormat simpleDataFormateDestination = new SimpleDateFormat("EEE MMM yyyy d HH:mm:ss");
				Date date=simpleDataFormateDestination.parse(dateTime);
			    ticks = date.getTime();
		}
		} catch (Exception parseException) {
			String message = MESSAGES
					.getFormattedMessage(
							"exception.in.parsing.date",
							"EEE MMM yyyy d HH:mm:ss");
			LOG.error(
					"readLastModifiedTime(String key)",
					message);
		}

	
		return ticks;
	}
	
	
	/** Method will take the String and encrypts it and returns encrypted String.
	 * @param value
	 * @return encrypted String
	 * @throws TrackingStoreAccessException
	 */
	private String cryptoEncrypter(String value)
			throws TrackingStoreAccessException {
		String encryptedString = null;
		
		try {
			if(value == null){
				return null;
			}
			encryptedString = AutopassCryptoHandler.getEncryptedString(
					AutopassCryptoHandler.CryptoType.PDF, value);
		} catch (CryptoException ce) {

			String message = MESSAGES
					.getMessage("exception.crypto.encryption");
			LOG.error(
					"VUHTrackingStore ==>",
					"Unhandled Exception occured while encrypting string",
					ce);
			throw new TrackingStoreAccessException(8061,
					message);
		}
		return encryptedString;
	}
	
	
	/**
	 * The VUD encoding that every write uses. Null input gives null. Crypto failures become code
	 * 8061.
	 */
	private String safeCryptoEncrypter(String value)
			throws TrackingStoreAccessException {
		String encryptedString = null;
		
		try {
			if(value == null){
				return null;
			}
			encryptedString = HPCrypto.encryptString(value, HPCrypto.EncryptionMode.VUD);
		
		} catch (CryptoException ce) {

			String message = MESSAGES
					.getMessage("exception.crypto.encryption");
			LOG.error(
					"VUHTrackingStore ==>",
					"Unhandled Exception occured while encrypting string",
					ce);
			throw new TrackingStoreAccessException(8061,
					message);
		}
		return encryptedString;
	}
	
	/**
	 * Method will take the encrypted String and decrypts it and returns Decrypted String.
	 * @param value
	 * @return Decrypted String.
	 * @throws TrackingStoreAccessException
	 */
	private String cryptoDecrypter(String value) throws TrackingStoreAccessException{
		String decryptedString = null;
		
		try {
			if(value == null){
				return decryptedString;
			}
			decryptedString = AutopassCryptoHandler.getDecryptedString(
					AutopassCryptoHandler.CryptoType.PDF, value);
		} catch (CryptoException ce) {
			String message = MESSAGES.getMessage("exception.crypto.decryption");
			LOG.error(" VUHTrackingStore ==>",
					"Unhandled Exception occured while decrypting String", ce);
			throw new TrackingStoreAccessException(8075,
					message);
		}
		return decryptedString;
	}
	
	/**
	 * Decrypts VUD-encoded text. Null input gives null. Failures become code 8075.
	 */
	private String safeCryptoDecrypter(String value) throws TrackingStoreAccessException{
		String decryptedString = null;
		
		try {
			if(value == null){
				return null;
			}
			decryptedString = HPCrypto.decryptString(value, HPCrypto.EncryptionMode.VUD);
	
		} catch (CryptoException ce) {
			String message = MESSAGES.getMessage("exception.crypto.decryption");
			LOG.error(" VUHTrackingStore ==>",
					"Unhandled Exception occured while decrypting String", ce);
			throw new TrackingStoreAccessException(8075,
					message);
		}
		return decryptedString;
	}
    public String getId() {
        return null;
    }
    @Override
    public void endTransaction() throws TrackingStoreAccessException {
    }
    
    /**
     * The method is used to clear the VUD info stored in the TrackingStore.
     * @throws TrackingStoreAccessException 
     */
	@Override
	public void clearVUDInfo() throws TrackingStoreAccessException {
		// The primary store is cleared first. If that fails, the secondary store is left as it
		// was, and code 15010 points to the primary store.
		try {
			primaryStore.node(strPrimaryStorePath).clear();
		} catch (BackingStoreException e1) {
			String message = MESSAGES
					.getMessage("exception.vuh.store.clear.exception");
			LOG.debug(
					"VUHTrackingStore",
					MESSAGES.getMessage("exception.vuh.store.clear.exception"),
					message);
			throw new TrackingStoreAccessException(15010, message);
		} catch (IllegalArgumentException e1) {
			String message = MESSAGES
					.getMessage("exception.vuh.store.clear.exception");
			LOG.debug(
					"VUHTrackingStore",
					MESSAGES.getMessage("exception.vuh.store.clear.exception"),
					message);
			throw new TrackingStoreAccessException(15010, message);
		}
		
		try {
			// Code 15011 means the primary store was already cleared when the secondary store
			// failed.
			secondaryStore.node(strSecondaryStorePath).clear();
		} catch (BackingStoreException e1) {
			String message = MESSAGES
					.getMessage("exception.vuh.store.clear.exception");
			LOG.debug(
					"VUHTrackingStore",
					MESSAGES.getMessage("exception.vuh.store.clear.exception"),
					message);
            throw new TrackingStoreAccessException(15011, message);
		} catch (IllegalArgumentException e1) {
			String message = MESSAGES
					.getMessage("exception.vuh.store.clear.exception");
			LOG.debug(
					"VUHTrackingStore",
					MESSAGES.getMessage("exception.vuh.store.clear.exception"),
					message);
            throw new TrackingStoreAccessException(15011, message);
		}
    }

	/**
	 * To update the lastModified time in to Tracking store
	 * @param value
	 * @throws TrackingStoreAccessException
	 */
	private void updateLastModifiedTime(String value) throws TrackingStoreAccessException {
		
		String encryptedCurrentDateTime = null;
        try {				
        	encryptedCurrentDateTime = safeCryptoEncrypter(value);
        	
        	if(encryptedCurrentDateTime != null){
        		primaryStore.node(strPrimaryStorePath).put(safeEncryptedLastModifiedTimeKey, encryptedCurrentDateTime);
                primaryStore.flush();
                
                secondaryStore.node(strSecondaryStorePath).put(safeEncryptedLastModifiedTimeKey, encryptedCurrentDateTime);
                secondaryStore.flush();
        	}
            
        } catch (BackingStoreException backingstore) {
            String message = MESSAGES.getMessage("exception.backing.store");
            LOG.error("updateLastModifiedTime(String Value)", message);
            throw new TrackingStoreAccessException(8075, message);
        }
    }
	
	
	@Override
	public void putLastModifiedTime(long value) {
		// The number is stored as plain digits, not in the date pattern that the put methods
		// write.
		String strLastModifiedTime = Long.toString(value);
		try {
			// Long.toString never returns null, so only the else branch runs.
			if(strLastModifiedTime == null){
				String message = MESSAGES.getMessage("error.specified.value.is.null");
				LOG.error("VUHTrackingStore.putLastModifiedTime(long Value", message);
				throw new TrackingStoreAccessException(8063, message);
			}
			else
				updateLastModifiedTime(strLastModifiedTime);
		} catch (TrackingStoreAccessException trackingstore) {
            String message = MESSAGES.getMessage("error.specified.value.is.null");
            LOG.error("VUHTrackingStore.updateLastModifiedTime(String Value)", message);
            
		}
		
	}
	
	/**
	 * To read the key from the primary store
	 * 
	 * @param key
	 * @return Value if found else null
	 * @throws TrackingStoreAccessException
	 */
	private String readFromPrimaryStore(String key) throws TrackingStoreAccessException {
		String resultKey = null;
		String decryptedValue = null;
		String encryptedKey = null;
		String safeEncryptedKey = null;
		try{
		//primary store read for safe encrypted key
		safeEncryptedKey = safeCryptoEncrypter(key);
		resultKey = primaryStore.node(strPrimaryStorePath).get(safeEncryptedKey,
				"NA");

		// A stored empty string is not treated as missing here and goes to decryption.
		if (NullUtils.isNull(resultKey) || resultKey.equals("NA")) {

			// primary store read for encrypted key
			encryptedKey = cryptoEncrypter(key);
			resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedKey,
					"NA");

			if (NullUtils.isNull(resultKey) || resultKey.equals("NA")) {
				// Unable to get any value from primary store.
			} else {
				decryptedValue = cryptoDecrypter(resultKey);
				primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey,
						safeCryptoEncrypter(decryptedValue));
			}
		} else {
			// Value was successfully obtained from primary store
			decryptedValue = safeCryptoDecrypter(resultKey);
		}
		}
		catch(Exception e)
		{
			LOG.error(
					"VUHStartMinuteTrackingStore.writerBlock(String Key, String Value) =>>",
					MESSAGES
							.getMessage("Unhandled.Exception.occured.while.creating.tracking.store"),
					e);
			throw new TrackingStoreAccessException(
					8062,
					MESSAGES
					.getMessage("Unhandled.Exception.occured.while.creating.tracking.store")); 
		}
		return decryptedValue;
	}
	
	/**Method will return the VUH Start Minute
	 * @param key
	 * @return String value.
	 * @throws TrackingStoreAccessException.
	 */
	@Override
	public String getVUHStartMinute(String key) throws TrackingStoreAccessException {
		String result = null;
		if (key != null && !key.equals("")) {
			result = readFromPrimaryStore(key);
		}
		return result;
	}
	
	
	/**
	 * Method to set the VUH Start minute in the primary and secondary stores
	 * @param key
	 * @param value
	 * @throws TrackingStoreAccessException
	 */
	@Override
	public void setVUHStartMinute(String key, String value) throws TrackingStoreAccessException {
		String safeEncryptedValue = null;
		String safeEncryptedKey = null;
		try {
			
			safeEncryptedValue = safeCryptoEncrypter(value);
			safeEncryptedKey = safeCryptoEncrypter(key);
			// An empty value is allowed here, unlike in put.
			if (safeEncryptedKey != null && safeEncryptedValue != null
					&& !safeEncryptedKey.trim().equals("")) {
				// Writing the VUH Start Minute value in primary store
				primaryStore.node(strPrimaryStorePath).put(safeEncryptedKey,
						safeEncryptedValue);
				primaryStore.flush();

				// Writing the VUH Start Minute value in secondary store
				secondaryStore.node(strSecondaryStorePath).put(safeEncryptedKey,
						safeEncryptedValue);
				secondaryStore.flush();
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error(
					"VUHStartMinuteTrackingStore.writerBlock(String Key, String Value)",
					message);
			throw new TrackingStoreAccessException(
					8075, message);

		}
		catch(Exception e)
		{
			LOG.error(
					"VUHStartMinuteTrackingStore.writerBlock(String Key, String Value) =>>",
					MESSAGES
							.getMessage("Unhandled.Exception.occured.while.creating.tracking.store"),
					e);
			throw new TrackingStoreAccessException(
					8062,
					MESSAGES
					.getMessage("Unhandled.Exception.occured.while.creating.tracking.store")); 
		}
	}
}
