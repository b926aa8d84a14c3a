/*
 * Keeps string key/value pairs in java.util.prefs nodes, encrypting both key and value and writing
 * each change to a primary node and a secondary node so the two mirror each other. Reads look in
 * the primary node first; on a miss they look in the secondary node and copy any value found there
 * back into the primary node. Writes also store an encrypted timestamp under a key derived from a
 * signature of a fixed name, and getLastModifiedTime parses it back into epoch milliseconds.
 * Encryption uses HPCrypto with the instance's mode and falls back to the PDF form of
 * AutopassCryptoHandler. The two Preferences roots are static, so the most recent constructor call
 * sets the roots every instance reads and writes.
 */
package com.hp.autopassj.core.trackingstore.registry;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.core.trackingstore.VUDTrackingStore;
import com.hp.autopassj.core.vud.VUDManager;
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

/*
 * Tracking store kept in java.util.prefs nodes. Keys and values are stored encrypted and mirrored
 * in a primary and a secondary store.
 */
public class RegistryTrackingStore implements VUDTrackingStore {
	private static final Logger		LOG;
	private static final String		CLASS			= RegistryTrackingStore.class.getName();
	/**
	 * Messages come from the source for VUDManager's package, so message keys used here must exist
	 * in that package's bundle.
	 */
	private static final Package	PACKAGE			= VUDManager.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	/**
	 * Public and static: each constructor call overwrites these, and every instance then goes
	 * through the newest pair of roots.
	 */
	public static Preferences		primaryStore	= null;
	public static Preferences		secondaryStore	= null;
	/**
	 * Child path under primaryStore that holds this instance's entries; each access resolves it
	 * again with node(strPrimaryStorePath).
	 */
	private String					strPrimaryStorePath;
	private String					strSecondaryStorePath;
	/**
	 * Passed to HPCrypto on every encrypt and decrypt; only the three-argument constructor assigns
	 * it.
	 */
	private HPCrypto.EncryptionMode	encryptionMode;
	private RegistryTrackingStoreModel vudModel = new RegistryTrackingStoreModel();
	private static final String LASTMODIFIEDTIMEKEY = "LastModifiedTime";
	/**
	 * The real prefs key for the timestamp, computed once in the constructor and reused by every
	 * write and by getLastModifiedTime.
	 */
	private String encryptedLastModifiedTimeKey = null;
	private String shaLastModifiedTimeKey = null;
	/**
	 * Instance fields rather than locals, so every write on one instance shares these three
	 * values.
	 */
	Date lastModifiedTime	= null;
	String	dateTimeValue = null;
	SimpleDateFormat sdfDestination = null;

	static {
		LOG = Logger.getLogger(CLASS);
	}
	
	public RegistryTrackingStore(String argPrimaryStorePath, String argSecondaryStorePath,
			HPCrypto.EncryptionMode encryptionMode) throws TrackingStoreAccessException {
		try {
			strPrimaryStorePath = argPrimaryStorePath;
			strSecondaryStorePath = argSecondaryStorePath;

			// The stores are static and shared by every instance; each constructor call creates the
			// nodes of its own paths below them.
			primaryStore = vudModel.getVUDTrackingStoreModel(Constants.primaryStorePath, strPrimaryStorePath);
			secondaryStore = vudModel.getVUDTrackingStoreModel(Constants.secondaryStorePath,
					strSecondaryStorePath);

			this.encryptionMode = encryptionMode;
			/* Creating the sha signature based on the keyname and using the sha signature as key in the autopass store instead of directly storing the key name. */
			shaLastModifiedTimeKey = SignatureCalculator.signature(LASTMODIFIEDTIMEKEY);
			/* Since signature is SHA, the same date time will be persisted with same key. */
			encryptedLastModifiedTimeKey = cryptoEncrypter(shaLastModifiedTimeKey);
			// getLastModifiedTime parses with its own formatter built from this same pattern, so
			// the two patterns must be changed together.
			sdfDestination = new SimpleDateFormat("EEE MMM yyyy d HH:mm:ss");
		} catch (NoSuchAlgorithmException e) {
			String message = MESSAGES.getMessage("exception.crypto.algorithm.not.available");
			LOG.error("RegistryTrackingStore()", message);
			throw new TrackingStoreAccessException(8006, message);
		}
	}

	/**
	 * This constructor only sets up the primary data store.
	 * @param argPrimaryStorePath
	 * @throws TrackingStoreAccessException
	 */
	public RegistryTrackingStore(String argPrimaryStorePath, HPCrypto.EncryptionMode encryptionMode) throws TrackingStoreAccessException {
			// Only the primary path and store are set; strSecondaryStorePath, encryptionMode and
			// both timestamp keys stay null, and the static secondaryStore keeps whatever an
			// earlier constructor assigned.
			strPrimaryStorePath = argPrimaryStorePath;

			primaryStore = vudModel.getVUDTrackingStoreModel(Constants.primaryStorePath, strPrimaryStorePath);
	}
	
	/**
	 * Does nothing; writes are flushed inside each put, not at transaction end.
	 */
	public void beginTransaction(MODE accessMode) throws TrackingStoreAccessException {
	}

	public void put(String Key, String Value) throws TrackingStoreAccessException {
		// A null or empty key, or a null value, is ignored without error; an empty value is
		// stored.
		if (null != Key && !Key.equals("") && null != Value)
			writerBlock(Key, Value);
	}


	/**
	 * Encrypts value and key with the fallback encrypter, writes the pair and a fresh encrypted
	 * timestamp to the primary node and flushes, then repeats both writes on the secondary node.
	 */
	private void writerBlock(String Key, String Value) throws TrackingStoreAccessException {
		String encryptedValue = null;
		String encryptedKey = null;
		String encryptedCurrentDateTime = null;
		try {
			encryptedValue = cryptoEncrypter(Value);
			encryptedKey = cryptoEncrypter(Key);

			/* Insert new key */
			if (null != encryptedKey && null != encryptedValue && !encryptedKey.equals("")) {
				// Each store is written only if its node exists, so a deleted node is never
				// recreated by a single put.
				if (primaryStore.nodeExists(strPrimaryStorePath)) {
					primaryStore.node(strPrimaryStorePath).put(encryptedKey, encryptedValue);
					lastModifiedTime = new Date();
					dateTimeValue = sdfDestination.format(lastModifiedTime);
					// The timestamp is formatted and encrypted here, inside the primary branch,
					// and the same ciphertext is reused for the secondary write below.
					encryptedCurrentDateTime = cryptoEncrypter(dateTimeValue);
					primaryStore.node(strPrimaryStorePath).put(encryptedLastModifiedTimeKey, encryptedCurrentDateTime);
					// flush pushes the node's changes to the backing store before the secondary
					// store is touched.
					primaryStore.flush();
				}
				if (secondaryStore.nodeExists(strSecondaryStorePath)) {
					secondaryStore.node(strSecondaryStorePath).put(encryptedKey, encryptedValue);
					secondaryStore.node(strSecondaryStorePath).put(encryptedLastModifiedTimeKey, encryptedCurrentDateTime);
					secondaryStore.flush();
				}
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("VUDTrackingStore.writerBlock(String Key, String Value)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
	}


	/**
	 * Batch form of put: entries are checked and written one by one, but the timestamp is written
	 * and each store flushed only once, after the loop.
	 */
	public void put(Map<String, String> keyValueMap) throws TrackingStoreAccessException {
		String encryptedValue = null;
		String encryptedKey = null;
		String encryptedCurrentDateTime = null;
		
		// A null map does nothing, and no timestamp is written.
		if (null != keyValueMap) {
			try {
				for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
					// Entries with a null or empty key or a null value are skipped; the rest are
					// still stored.
					if (null != entry.getKey() && !entry.getKey().equals("") && null != entry.getValue()) {
						encryptedValue = cryptoEncrypter(entry.getValue());
						encryptedKey = cryptoEncrypter(entry.getKey());

						/* Insert new key */
						if (null != encryptedKey && null != encryptedValue && !encryptedKey.equals("")) {
							if (primaryStore.nodeExists(strPrimaryStorePath)) {
								primaryStore.node(strPrimaryStorePath).put(encryptedKey, encryptedValue);
							}
							if (secondaryStore.nodeExists(strSecondaryStorePath)) {
								secondaryStore.node(strSecondaryStorePath).put(encryptedKey, encryptedValue);
							}
						}
					}
				}
				/* Persist the current date/time in both stores. */
				lastModifiedTime = new Date();
				dateTimeValue = sdfDestination.format(lastModifiedTime);
				encryptedCurrentDateTime = cryptoEncrypter(dateTimeValue);
				// Unlike the entry writes, these timestamp writes have no nodeExists check, and
				// Preferences.node creates a missing node.
				primaryStore.node(strPrimaryStorePath).put(encryptedLastModifiedTimeKey, encryptedCurrentDateTime);
				secondaryStore.node(strSecondaryStorePath).put(encryptedLastModifiedTimeKey, encryptedCurrentDateTime);
				primaryStore.flush();
				secondaryStore.flush();
			} catch (BackingStoreException e) {
				String message = MESSAGES.getMessage("exception.backing.store");
				LOG.error("VUDTrackingStore.writerBlock(String Key, String Value)", message);
				throw new TrackingStoreAccessException(8075, message);
			}
		}
	}

	/**
	 * For each key, tries four lookups in order: HPCrypto key in primary, HPCrypto key in
	 * secondary, PDF key in primary, PDF key in secondary. A hit in secondary is copied into
	 * primary. Result keys are decrypted from the encrypted key.
	 */
	public Map<String, String> get(Set<String> keySet) throws TrackingStoreAccessException {
		Map<String, String> resultMap = new HashMap<String, String>();
		String resultKey = null;
		String decryptedValue = null;
		String decryptedKey = null;
		String encryptedKey = null;

		try {
			for (String key : keySet) {
				// Get the value for the key from the primary store
				if (null != key && primaryStore.nodeExists(strPrimaryStorePath)) {
					// Tries to fetch the value from primary store.
					encryptedKey = cryptoEncrypter(key, true);
					resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedKey, "NA");
					// "NA" is the default meaning absent; an empty string also counts as absent in
					// primary, but not in secondary below.
					if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA") && !(resultKey.equals(""))) {
						decryptedValue = cryptoDecrypter(resultKey);
						decryptedKey = cryptoDecrypter(encryptedKey);
						resultMap.put(decryptedKey, decryptedValue);
						continue;
					}
					// Tries to fetch the value from secondary store.
					else if (secondaryStore.nodeExists(strSecondaryStorePath)) {
						resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA");
						if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA")) {
							// Copying the value back repairs the primary store; it is not flushed
							// here.
							primaryStore.node(strPrimaryStorePath).put(encryptedKey, resultKey);
							decryptedValue = cryptoDecrypter(resultKey);
							decryptedKey = cryptoDecrypter(encryptedKey);
							resultMap.put(decryptedKey, decryptedValue);
							continue;
						} else {
							/*
							 * If the key is not found in either primary or secondary store based on the new
							 * encryption key then check in the primary store for old encrytion key.
							 */
							// Tries to fetch the value from primary store.
							encryptedKey = cryptoEncrypter(key, false);
							resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedKey, "NA");
							if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA") && !(resultKey.equals(""))) {
								decryptedValue = cryptoDecrypter(resultKey);
								decryptedKey = cryptoDecrypter(encryptedKey);
								resultMap.put(decryptedKey, decryptedValue);
								continue;
							}
							// Tries to fetch the value from secondary store.
							else if (secondaryStore.nodeExists(strSecondaryStorePath)) {
								resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA");
								if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA")) {
									primaryStore.node(strPrimaryStorePath).put(encryptedKey, resultKey);
									decryptedValue = cryptoDecrypter(resultKey);
									decryptedKey = cryptoDecrypter(encryptedKey);
									resultMap.put(decryptedKey, decryptedValue);
									continue;
								} else {
									// If the key has no value in either store, map it to null.
									decryptedKey = cryptoDecrypter(encryptedKey);
									resultMap.put(decryptedKey, null);
								}
							}
						}
					}
				}
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("VUDTrackingStore.get(Set<String> keySet)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
		return resultMap;
	}


	public String get(String Key) throws TrackingStoreAccessException {
		String result = null;
		// A null or empty key returns null without touching either store.
		if (null != Key && !Key.equals("")) {
			result = readerBlock(Key);
		}
		return result;
	}


	/**
	 * Single-key read: encrypts the key with the fallback encrypter, then looks in primary and, on
	 * a miss, in secondary, copying a secondary hit into primary.
	 */
	private String readerBlock(String Key) throws TrackingStoreAccessException {
		String resultKey = null;
		String decryptedValue = null;
		String encryptedKey = null;
		try {
			// A missing primary node returns null even if the secondary node holds the value.
			if (!primaryStore.nodeExists(strPrimaryStorePath))
				return decryptedValue;
			encryptedKey = cryptoEncrypter(Key);
			resultKey = primaryStore.node(strPrimaryStorePath).get(encryptedKey, "NA");
			if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA") && !(resultKey.equals(""))) {
				decryptedValue = cryptoDecrypter(resultKey);
			} else if (!secondaryStore.nodeExists(strSecondaryStorePath)) // secondary store got deleted
				return decryptedValue;
			else // secondary store is not null
			{
				resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA"); // check for the
																								// secondary store
				if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA")) {
					decryptedValue = cryptoDecrypter(resultKey);
					// The secondary value is copied into primary unflushed, so later reads find it
					// there.
					primaryStore.node(strPrimaryStorePath).put(encryptedKey, resultKey);
				} else {
					// If secondary store is not having the value, then return null value.
					decryptedValue = null;
				}
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("readerBlock(String Key)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
		return decryptedValue;
	}


	/**
	 * Treats the secondary store as the source: each found value overwrites primary, found or not
	 * each key is decrypted and mapped, and null or empty keys are omitted, as is every key when
	 * the secondary node is missing.
	 */
	public Map<String, String> refreshAndGet(Set<String> keySet)
			throws TrackingStoreAccessException {
		Map<String, String> resultMap = new HashMap<String, String>();
		String resultKey = null;
		String decryptedValue = null;
		String decryptedKey = null;
		String encryptedKey = null;

		try {
			for (String key : keySet) {
				// Refresh the value for the key from the secondary store
				if (null != key && !key.equals("") && secondaryStore.nodeExists(strSecondaryStorePath)) {

					encryptedKey = cryptoEncrypter(key);
					if (null != encryptedKey && !encryptedKey.equals("")) {
						resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA");
						decryptedKey = cryptoDecrypter(encryptedKey);
					}
					// Here an empty string from the secondary store counts as a value; only null
					// and "NA" mean absent.
					if (!NullUtils.isNull(resultKey) && !"NA".equals(resultKey)) {
						decryptedValue = cryptoDecrypter(resultKey);
						primaryStore.node(strPrimaryStorePath).put(encryptedKey, resultKey);
						resultMap.put(decryptedKey, decryptedValue);
						continue;
					} else {
						// A key missing from secondary maps to null; the primary copy is left
						// unchanged.
						resultMap.put(decryptedKey, null);
					}
				}
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("refreshAndGet(Set<String> keySet)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
		return resultMap;
	}

	/**
	 * Single-key form of the refresh: returns the secondary value after writing it into primary,
	 * or null when the key is null, empty, or missing there.
	 */
	public String refreshAndGet(String key)
			throws TrackingStoreAccessException {
		String resultKey = null;
		String decryptedValue = null;
		String encryptedKey = null;
		try {
			if (null != key && !key.equals("")
					&& secondaryStore.nodeExists(strSecondaryStorePath)) {
				encryptedKey = cryptoEncrypter(key);
				if (null != encryptedKey && !encryptedKey.equals("")) {
					resultKey = secondaryStore.node(strSecondaryStorePath).get(encryptedKey, "NA");
				}
				if (!NullUtils.isNull(resultKey) && !"NA".equals(resultKey)) {
					primaryStore.node(strPrimaryStorePath).put(encryptedKey, resultKey);
					decryptedValue = cryptoDecrypter(resultKey);
				} else {
					// If secondary is not having the key, then return null value.
					decryptedValue = null;
				}
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("refreshAndGet(String key)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
		return decryptedValue;
	}


	/**
	 * Takes an already encrypted key and uses it as is; reads primary then secondary, with no copy
	 * back.
	 */
	private String readLastModifiedTime(String key) throws TrackingStoreAccessException {
		String resultKey = null;
		String decryptedValue = null;
		try {
			if (null != key && !key.equals("")) {
				// No nodeExists check on primary; node() creates a missing node, whose lookup then
				// yields "NA".
				resultKey = primaryStore.node(strPrimaryStorePath).get(key, "NA");
				if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA") && !(resultKey.equals(""))) {
					decryptedValue = cryptoDecrypter(resultKey);
				} else if (!secondaryStore.nodeExists(strSecondaryStorePath)) 
					return decryptedValue;
				else {
					resultKey = secondaryStore.node(strSecondaryStorePath).get(key, "NA");
					if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA")) {
						decryptedValue = cryptoDecrypter(resultKey);
					} else {
						/*
						 * If secondary store is not having the value, then return null value.
						 */
						decryptedValue = null;
					}
				}
			}
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("readLastModifiedTime(String key)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
		return decryptedValue;
	}

	/**
	 * Returns the stored timestamp in epoch milliseconds, or 0 when it is missing, empty, "0", or
	 * cannot be read or parsed.
	 */
	public long getLastModifiedTime() {
		long ticks = 0;
		try {

			String dateTime = readLastModifiedTime(encryptedLastModifiedTimeKey);
			/*
			 * Return the epoch milliseconds based on the date and time read from the store
			 */
			if (dateTime!=null && !dateTime.equals("")) {
				// putLastModifiedTime(0) stores "0", which returns 0 here without parsing.
				if (!dateTime.equals("0")) {
					SimpleDateFormat simpleDataFormatDestination = new SimpleDateFormat("EEE MMM yyyy d HH:mm:ss");
					Date date = simpleDataFormatDestination.parse(dateTime);
					ticks = date.getTime();
				} else {
					ticks = 0;
				}
			} else {
				ticks = 0;
			}
		} catch (Exception parseException) {
			String message = MESSAGES.getFormattedMessage("exception.in.parsing.date", "EEE MMM yyyy d HH:mm:ss");
			LOG.error("readLastModifiedTime(String key)", message);
		}
		// Incase of any exception returns the default value as 0.
		return ticks;
	}


	/**
	 * Encrypts the String with HPCrypto and falls back to the PDF crypto handler if that fails.
	 */
	private String cryptoEncrypter(String stringTobeEncrypted) throws TrackingStoreAccessException {
		String encryptedString = null;
		try {
			if (null == stringTobeEncrypted)
				return null;
			// If HPCrypto fails, the PDF handler is tried; if both fail, code 8061 is thrown and
			// the log holds the first failure.
			encryptedString = HPCrypto.encryptString(stringTobeEncrypted, encryptionMode);
		} catch (CryptoException ce) {
			// Fall back to the older PDF encryption.
			try{
				encryptedString =  AutopassCryptoHandler.getEncryptedString(AutopassCryptoHandler.CryptoType.PDF, stringTobeEncrypted);
			}catch(CryptoException argException){
				String message = MESSAGES.getMessage("exception.crypto.encryption");
				LOG.error("VUDTrackingStore ==>", "Unhandled Exception occured while encrypting string", ce);
				throw new TrackingStoreAccessException(8061, message);
			}
		}
		return encryptedString;
	}


    /**
     *
     * Encrypts the String either with HPCrypto or with the older PDF crypto handler.
     *
     * @param stringTobeEncrypted [in] String to be encrypted.
     * @param newEncryptionOnly If true the string is encrypted with HPCrypto, otherwise with the PDF crypto handler.
     * @return String
     * @throws TrackingStoreAccessException
     */
    private String cryptoEncrypter(String stringTobeEncrypted,boolean newEncryptionOnly)
    		throws TrackingStoreAccessException {
    	String encryptedString = null;
    	try {
    		if (null == stringTobeEncrypted)
    			return null;
    		if(newEncryptionOnly){
        		encryptedString = HPCrypto.encryptString(stringTobeEncrypted, encryptionMode);
    		}
    		else{
    			encryptedString =  AutopassCryptoHandler.getEncryptedString(AutopassCryptoHandler.CryptoType.PDF, stringTobeEncrypted);
    		}
    	} catch (CryptoException ce) {
    		String message = MESSAGES.getMessage("exception.crypto.encryption");
    		LOG.error("VUDTrackingStore ==>", "Unhandled Exception occured while encrypting string", ce);
    		throw new TrackingStoreAccessException(8061, message);
		}

		return encryptedString;
	}

	/**
	 * Decrypts the String with HPCrypto and falls back to the PDF crypto handler if that fails.
	 *
	 * @throws TrackingStoreAccessException
	 */
	private String cryptoDecrypter(String stringTobeDecrypted) throws TrackingStoreAccessException {
		String decryptedString = null;
		try {
			if (null == stringTobeDecrypted)
				return decryptedString;
			decryptedString = HPCrypto.decryptString(stringTobeDecrypted, encryptionMode);
		} catch (CryptoException ce) {
			// Fall back to the older PDF decryption.
			try{
				decryptedString = AutopassCryptoHandler.getDecryptedString(AutopassCryptoHandler.CryptoType.PDF, stringTobeDecrypted);
			}catch(CryptoException argException){
				String message = MESSAGES.getMessage("exception.crypto.decryption");
				LOG.error(" VUDTrackingStore ==>", "Unhandled Exception occured while decrypting String", ce);
				throw new TrackingStoreAccessException(8075, message);
			}
		} catch (Exception e) {
			String message = MESSAGES.getMessage("exception.crypto.decryption");
			throw new TrackingStoreAccessException(8075, message);
		}
		return decryptedString;
	}

	public void endTransaction() throws TrackingStoreAccessException {
	}


	/**
	 * Always returns null; no identifier is kept.
	 */
	public String getId() {
	return null;	
	}


	/**
	 * Clears the entries of the primary node and then the secondary node; child nodes are kept. A
	 * primary failure throws 8077 before the secondary node is cleared; a secondary failure throws
	 * 8078.
	 */
	@Override
	public void clearVUDInfo() throws TrackingStoreAccessException {
		LOG.debug("VUdManager.clearVUDInfo()", "Inside  Registy Trackingstore");
		try {
			LOG.debug("VUdManager.clearVUDInfo()", "Inside  Primary store Trackingstore");
			primaryStore.node(strPrimaryStorePath).clear();
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.vud.store.clear.exception");
			LOG.debug("VUDTrackingStore", MESSAGES.getMessage("exception.vud.store.clear.exception"), message);
			throw new TrackingStoreAccessException(8077, message);
		} catch (IllegalArgumentException e) {
			String message = MESSAGES.getMessage("exception.vud.store.clear.exception");
			LOG.debug("VUDTrackingStore", MESSAGES.getMessage("exception.vud.store.clear.exception"), message);
			throw new TrackingStoreAccessException(8077, message);
		}
		try {
			LOG.debug("VUdManager.clearVUDInfo()", "Inside  secondary store Trackingstore");
			secondaryStore.node(strSecondaryStorePath).clear();
		} catch (BackingStoreException e) {
			String message = MESSAGES.getMessage("exception.vud.store.clear.exception");
			LOG.debug("VUDTrackingStore", MESSAGES.getMessage("exception.vud.store.clear.exception"), message);
			throw new TrackingStoreAccessException(8078,
					message);
		} catch (IllegalArgumentException e) {
			String message = MESSAGES.getMessage("exception.vud.store.clear.exception");
			LOG.debug("VUDTrackingStore", MESSAGES.getMessage("exception.vud.store.clear.exception"), message);
			throw new TrackingStoreAccessException(8078,
					message);
		}


	}

	/**
	 * Both encrypter calls take Value, and the stored entry is the first result; each store whose
	 * node exists gets it under the timestamp key and is flushed.
	 */
	private void updateLastModifiedTime(String Value) throws TrackingStoreAccessException {
		String encryptedValue = null;
		String encryptedKey = null;
		try {
			encryptedKey = cryptoEncrypter(Value);
			encryptedValue = cryptoEncrypter(Value);

			if (null != encryptedValue) {
				if (primaryStore.nodeExists(strPrimaryStorePath)) {
					primaryStore.node(strPrimaryStorePath).put(encryptedLastModifiedTimeKey, encryptedKey);
					primaryStore.flush();
				}
				if (secondaryStore.nodeExists(strSecondaryStorePath)) {
					secondaryStore.node(strSecondaryStorePath).put(encryptedLastModifiedTimeKey, encryptedKey);
					secondaryStore.flush();
				}
			}
		} catch (BackingStoreException backingstore) {
			String message = MESSAGES.getMessage("exception.backing.store");
			LOG.error("updateLastModifiedTime(String Value)", message);
			throw new TrackingStoreAccessException(8075, message);
		}
	}


	@Override
	public void putLastModifiedTime(long value) {
		// The long becomes its decimal string, so 0 is stored as "0".
		String strLastModifiedTime = Long.toString(value);
		try {
			if (null == strLastModifiedTime) {
				String message = MESSAGES.getMessage("error.specified.value.is.null");
				LOG.error("VUDTrackingStore.putLastModifiedTime(long Value", message);
				throw new TrackingStoreAccessException(8063, message);
			}
			updateLastModifiedTime(strLastModifiedTime);
		} catch (TrackingStoreAccessException trackingstore) {
			String message = MESSAGES.getMessage("error.specified.value.is.null");
			LOG.error("VUDTrackingStore.updateLastModifiedTime(String Value)", message);
		}
	}

	/**
	 * Reads a raw, unencrypted key from a fixed child of primaryStore without decrypting; "NA" and
	 * any exception give null. Whichever way the systemRoot check goes, the same node is read.
	 */
	public String readFromPrimaryStore(String Key) {
		String resultKey = null;
		try {
			Preferences pref = primaryStore;

			if(Preferences.systemRoot().nodeExists("ccb0889197a159684d33ecc970d7b57593004781")) {
				resultKey = primaryStore.node("ccb0889197a159684d33ecc970d7b57593004781").get(Key, "NA");
			} else {
				resultKey = primaryStore.node("ccb0889197a159684d33ecc970d7b57593004781").get(Key, "NA");
			}

			if (!NullUtils.isNull(resultKey) && !resultKey.equals("NA")) {
				return resultKey;
			}
			return null;
		} catch (BackingStoreException e) {
			// Errors are ignored.
		} catch (Exception e) {
			// Errors are ignored.
		}
		return resultKey;
	}

	/**
	 * Writes Key and Value unencrypted to a fixed child of primaryStore and flushes; no secondary
	 * copy or timestamp is written. Null or empty keys and null values are ignored, and errors are
	 * swallowed.
	 */
	public void writerToPrimaryStore(String Key, String Value) {
		try {

			if (null != Key && null != Value && !Key.equals("")) {

				Preferences pref = primaryStore;

				if(Preferences.systemRoot().nodeExists("ccb0889197a159684d33ecc970d7b57593004781")) {
					primaryStore.node("ccb0889197a159684d33ecc970d7b57593004781").put(Key, Value);
					primaryStore.flush();
				} else {
					primaryStore.node("ccb0889197a159684d33ecc970d7b57593004781").put(Key, Value);
					primaryStore.flush();
				}

			}
		} catch (BackingStoreException backingstore) {
			// Errors are ignored.
		}
		catch(Exception e){
			// Errors are ignored.
		}
		
		
	}
}
