/*
 * Guards against the system clock being set backwards by keeping an encrypted record of the last
 * time the license store was accessed, in a registry item on Windows and in a properties file
 * under /usr/share on other systems. Construction encrypts the lookup key once per JVM, and
 * createClockTamperingKeys must run before the store is used, because reads and writes skip the
 * store while its accessor or file is still null. The check methods read the stored time, seed it
 * with the current time when it is missing or unreadable, and compare it with now, optionally
 * allowing a grace period. File access is serialised by static read/write locks plus file channel
 * locks, and an embedded license for the explicit clock-tamper feature can be added to or removed
 * from license lists.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.config.DefaultValues;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionCache;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.ItemAccessor;
import com.hp.autopassj.core.trackingstore.registry.RegistryItemAccessor;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Detects clock tampering by tracking the last access time of the license
 * store in the registry (Windows) or in a file (other systems).
 */
public class ClockTamper {

	private static final Package PACKAGE = ClockTamper.class.getPackage();
	
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final String CLASS = ClockTamper.class.getName();

	/**
	 * Logger for this class
	 */
	private final static Logger LOG = Logger.getLogger(CLASS);

	/**
	 * Plain-text name of the stored value; the registry item is read and written under its
	 * encrypted form held in m_lastAccessTimeKey, not under this name.
	 */
	private static String LAST_ACESS_TIME = "LicenseStoreLastAccessTime";
	private static boolean IS_WINDOWS = false;
	private static String OS_NAME = null;
	/**
	 * Static and shared by all instances: the first constructor encrypts it, and later
	 * constructors reuse it.
	 */
	private static String m_lastAccessTimeKey = null;
	/**
	 * Set to true by isClockTamperingEanabled and never cleared in this class, so once one product
	 * definition has the feature, later calls return true whatever product is passed.
	 */
	public static boolean isClockTamperingTracked = false;
	/**
	 * Static, so once one instance has set up the store, createClockTamperingKeys on any instance
	 * does nothing; it is set only after the registry accessor is built or the file is newly
	 * created.
	 */
	private static boolean entriesExist = false;
	static {
		// OS detection runs once at class load; any lower-cased OS name containing "windows"
		// selects the registry path, and every other OS takes the file path.
		OS_NAME = System.getProperty("os.name").toLowerCase();
		IS_WINDOWS = (OS_NAME.indexOf("windows") != -1);
	}
	/**
	 * Used only to fill in the error messages raised when encryption fails.
	 */
	private String m_cryptoType = DefaultValues
			.getDefaultProductDefinitionCryptoType();
	private String m_autopassGroup = null;
	
	/**
	 * Registry accessor, null until createClockTamperingKeys runs on Windows; while it is null,
	 * reads return nothing and writes are skipped.
	 */
	private ItemAccessor licStoreLastAccessTimePrefs = null;
	/**
	 * Grace period in milliseconds: 10 * 60 * 1000 = 600000.
	 */
	private long m_gracePeriod = 10 * 60 * 1000;// defaulting to 10 minutes
	/**
	 * Static cache of the last value parsed from the file, returned by getLastAccessTime when a
	 * later read throws.
	 */
	private static long lastKnownAccessTime = 0;
	/**
	 * Embedded license document for the clock-tamper feature; it is decrypted into a License only
	 * so it can be compared with list entries in addClockTamperLicense and
	 * removeClockTamperLicense.
	 */
	private static final  String CLOCK_TAMPER_LICNESE_KEY = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
		+"<HPLicense>"
		+"<licenseVersion>1.0</licenseVersion>"
		+"<licenseID>4ef6a9ee-4d22-4277-aa99-d1c7c687f24a</licenseID>"
		+"<keyID>b75f4b8650d2fb951dbcdf815ea8083787d1eaff~f211abdfd4a9ef7f3e3143fe540cff378d8fd116</keyID>"
		+"<productInfo>iLAGwRX18S420rZy/09+1WcrRw87f65YFCbsOg52vOE=</productInfo>"
		+"<ltu>1</ltu>"
		+"<creation>02/12/2014T18:22:13+0530</creation>"
		+"<activation>02/12/2014T18:22:13+0530</activation>"
		+"<expiration type=\"com.hp.license.expirationValueType.date\">FOREVER</expiration>"
		+"<capacity uom=\"units\">1</capacity>"
		+"<validity>permanent</validity>"
		+"<origin>"
		+"<system>APSC</system>"
		+"<user>HPCLTP</user>"
		+"<purpose>ClockTamper</purpose>"
		+"</origin>"
		+"<constraints>"
		+"<lockList>"
		+"<lock type=\"com.hp.license.lockType.ipAddress\">*.*.*.*</lock>"
		+"<lock type=\"com.hp.license.lockType.deviceID\">any</lock>"
		+"<lock type=\"com.hp.license.lockType.hostName\">any</lock>"
		+"<lock type=\"com.hp.license.lockType.cloudID\">any</lock>"
		+"</lockList>"
		+"</constraints>"
		+"<description>HP Clock Tampering Explicit Feature</description>"
		+"<signature>fLpS6hjvniWhfLzL8QGUCCsofHtKtGh1n8UqGWi36gKIfYdlSpOyzKhEdHB4roo5Xz/Bsd+7hoK0OLjsMQLMXuss7DwQNn1Xnu/BN6xvRSCdDFfmfbY7NQ4e6GlK/AEP8/TSC7zUWT6Zs+hV3dNfUbTH6xVh2I8JOTxn1bS9VNN8eQ+vwmtkxzw8CK7rNK1Za8se43ywt5tyfPI2bgGX2nF59k67KouUxeprTxdC9F/uWUQVR9iw8/Brx/UIdGwds7Gxnf3i1+95aYFAJ7AwAbG7v9p1tPSDd/UFcVhnRl6/cLyoBx7Vn6VDz/6WEuPT8chnqioD3q/bNnL6fK175A==</signature>"
		+"</HPLicense>";
	
	/**
	 * The feature ID and version looked up in the product definition cache to decide whether a
	 * product tracks clock tampering.
	 */
	public static final int CLOCK_TAMPER_FEATURE_ID = 11111;
	public static final String CLOCK_TAMPER_FEATURE_VERSION="1";
	/**
	 * File holding the last access time on non-Windows systems.
	 */
	private File m_lsStoreProperties = null;

	/**
	 * A fair lock, so waiting threads acquire it in arrival order; it is static, so every instance
	 * shares it.
	 */
	private static ReentrantReadWriteLock s_reentarantReadWriteLock = new ReentrantReadWriteLock(
			true);
	private static ReentrantReadWriteLock.ReadLock s_readLock = s_reentarantReadWriteLock.readLock();
	private static ReentrantReadWriteLock.WriteLock s_writeLock = s_reentarantReadWriteLock.writeLock();
	/**
	 * Remembers which kind of lock acquireLock took, so that releaseAllLocks unlocks the matching
	 * one.
	 */
	private static boolean s_isReadLock = false;

	/**
	 * Constructor
	 * @param argAutopassJGroup the AutopassJ configuration group
	 * @throws LicenseStoreException if the last access time key cannot be encrypted
	 */
	public ClockTamper(String argAutopassJGroup) throws LicenseStoreException {
		
		// The group selects the configuration used later for the license handler, the file lock
		// size and license lookups.
		this.m_autopassGroup = argAutopassJGroup;
		
		init();
	}

	/**
	 * Sets up the store once per JVM. On Windows it opens a registry accessor in CLOCKTAMPERING
	 * mode, and a tracking store failure becomes a LicenseStoreException carrying the tracking
	 * store's error details. On other systems it makes sure the folder path exists and creates the
	 * properties file.
	 */
	public void createClockTamperingKeys() throws LicenseStoreException{
		if(!entriesExist){
			if (IS_WINDOWS) {
				try {
					// The registry item name is a fixed constant passed as-is, together with the
					// same encryption mode used for the stored values.
					licStoreLastAccessTimePrefs = new RegistryItemAccessor(
							"ccb0889197a159684d33ecc970d7b57593004781",HPCrypto.EncryptionMode.CLOCKTAMPERING);
					LOG.debug(
							"LicenseStore",
							MESSAGES.getMessage("Clock.tampering.store.is.created.successfully"));
					entriesExist = true;
				} catch (TrackingStoreAccessException trackingstore) {
					LOG.error("LicenseStore.init()", "Tracking store error");
					throw new LicenseStoreException(
							trackingstore.getAutopassJErrorDetails());
				}
			}else{
				LOG.debug(
						"LicenseStore",
						MESSAGES.getMessage("Clock.Tampering.is.enabled.in.NonWinodws.Creating.clocktampering.store"));
				// Returns the full file path, or null when the folders could not be made; with
				// null, m_lsStoreProperties stays null and the file read and write methods do
				// nothing.
				String path = FileUtils
						.createMultipleFolders("/usr/share",
								"com.hp.autopass/", "lsstore.properties");
				if (path != null) {
					LOG.debug("LicenseStore.init()", MESSAGES
							.getFormattedMessage("The.file.is.created", path));
					// Now create the file
					m_lsStoreProperties = new File(path);
					// entriesExist is set only when the file is created here, so if the file
					// already exists the flag stays false and the next call repeats this setup,
					// reassigning m_lsStoreProperties.
					if (!FileUtils.checkIfFileExists(path)) {

						try {
							// A creation failure is only logged, and m_lsStoreProperties is still
							// set, so later reads fail, fall back to the cached time and may then
							// write the current time.
							m_lsStoreProperties.createNewFile();
							entriesExist = true;
						} catch (IOException ioException) {
							LOG.error("LicenseStore.init()",
									ioException.toString());
						}
					}
				} else {
					LOG.debug(
							"LicenseStore.init()",
							"The file /usr/share/com.hp.autopass/lsstore.properties could not be created");
				}
			}

		}
	}
	
	/**
	 * Encrypts the key name only while the shared key is still null; a crypto failure is reported
	 * as error 7011, with the crypto type in the message.
	 */
	private void init() throws LicenseStoreException {
		
		try {
			if (m_lastAccessTimeKey == null){
				
				m_lastAccessTimeKey = HPCrypto.encryptString(LAST_ACESS_TIME,
						HPCrypto.EncryptionMode.CLOCKTAMPERING);
			
			}
		} catch (CryptoException e) {
			LOG.debug("LicenseStore",
					MESSAGES.getMessage("exception.pdf.encryption.failed"), e);
			throw new LicenseStoreException(
					7011,
					MESSAGES.getFormattedMessage(
							"exception.pdf.encryption.failed", m_cryptoType));
		}
	}

	/**
	 * Fetches the cache for the given product and looks up feature 11111 version "1"; a missing
	 * feature leaves the static flag as it was.
	 */
	public boolean isClockTamperingEanabled( ProductDefinition argProductDefinition) {
		ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory
				.getInstance();
		ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory
				.getProductDefinitionCache(argProductDefinition);
		Feature feature = productDefinitionCache.getFeature(CLOCK_TAMPER_FEATURE_ID, CLOCK_TAMPER_FEATURE_VERSION);
		if (feature != null) {
			isClockTamperingTracked=true;
		}
		return isClockTamperingTracked;
	}
	
	/**
	 * Decrypts the embedded license and appends it unless LicenseUtility.isDuplicateLicense
	 * matches it against an entry already in the list, so the list holds at most one copy added by
	 * this method.
	 */
	public void addClockTamperLicense(List<License> argLicList) throws InvalidLicenseException {
		License clockTamperLicense = null;
		try {
			clockTamperLicense =HPCrypto.decryptLicense(CLOCK_TAMPER_LICNESE_KEY,0);
				boolean duplicate = false;
				for (License lic : argLicList) {
					if (LicenseUtility.isDuplicateLicense(lic,
							clockTamperLicense)) {
						duplicate = true;
						break;
					}
				}
				if (!duplicate) {
					argLicList.add(clockTamperLicense);
				}
			
		} catch (CryptoException e) {
			argLicList.add(clockTamperLicense);
		}
	
	}
	
	/**
	 * Tampering here means the current time is strictly earlier than the stored time, with no
	 * grace period. If nothing was stored yet, reading writes the current time first, so the
	 * comparison is against a time that was just written.
	 */
	public boolean checkIfMachineIsClockTampered() throws LicenseStoreException{
			boolean result = false;
		
			/* get licenseStoreLastAccessTime from Filesystem/Registry */
			long lastAccessTimeInTicks = getLicenseStoreLastAccessTime();

			/* Get current time in ticks*/
			Date currentAccessTime = new Date();
			long currentAccessTimeInTicks  = currentAccessTime.getTime();

			// Example: stored 1000000, now 999000 gives true; equal times give false.
			if(currentAccessTimeInTicks < lastAccessTimeInTicks){
				/* clock tampered */
				LOG.debug("checkIfExceedsGracePeriod=>(currentAccessTime < lastAccessedTimed", String.valueOf(currentAccessTimeInTicks) + "<" + String.valueOf(lastAccessTimeInTicks));
				result = true;
			}
		
		return result;
	}
	
	/**
	 * check if (current time + grace period) < last accessed time
	 * and return true if so.
	 * @param notifyListeners whether to notify the license handler
	 * 
	 * @throws LicenseStoreException
	 */	
	public boolean checkIfExceedsGracePeriod(boolean notifyListeners) throws LicenseStoreException{
		boolean result = false;
		
		/* get licenseStoreLastAccessTime from Filesystem/Registry */
		long lastAccessTimeInTicks = getLicenseStoreLastAccessTime();

		/* Get current time in ticks*/
		Date currentAccessTime = new Date();
		// The grace period is added to now before comparing. Example with grace 600000 and stored
		// time T: now = T - 300000 gives T + 300000, which is not below T, so the result is false;
		// now = T - 700000 gives T - 100000, which is below T, so the result is true.
		long currentAccessTimeInTicks  = currentAccessTime.getTime()+m_gracePeriod;

		if(currentAccessTimeInTicks < lastAccessTimeInTicks){
			/* clock tampered */LOG.debug("checkIfExceedsGracePeriod=>(currentAccessTime < lastAccessedTimed", String.valueOf(currentAccessTimeInTicks) + "<" + String.valueOf(lastAccessTimeInTicks));
			result = true;

			// The handler receives the stored time and the actual current time, without the grace
			// period added.
			if(notifyListeners){
				/* notify the license handler that the clock has been tampered */
				ConfigurationManager.getConfiguration( m_autopassGroup ).getLicenseHandler().clockTamperingNotification(new Date(lastAccessTimeInTicks), currentAccessTime);
			}
		}
		return result;
	}

	/**
	 * @return - the last accessed time from LicenseStore.
	 * @throws LicenseStoreException
	 */
	private long getLicenseStoreLastAccessTime() throws LicenseStoreException{
		// On Windows a lookup error is logged and treated as a missing value, and a value that is
		// missing or cannot be decrypted is replaced by writing and returning the current time. On
		// other systems a file value of zero or less is replaced the same way.
		long lastAccessTime = 0L;
		String strEncryptedLastAccessTime = null;
		if(IS_WINDOWS){
			try {
				if(licStoreLastAccessTimePrefs!=null){
					strEncryptedLastAccessTime = licStoreLastAccessTimePrefs.get(m_lastAccessTimeKey);		
				}
			} catch (TrackingStoreAccessException e) {
				LOG.debug("getLicenseStoreLastAccessTime", e.toString());
			}
			if(strEncryptedLastAccessTime == null)
			{
				/* set current time as last access time */
				lastAccessTime = updateLicenseStoreLastAccessTime();
			}
			else
			{
				// decrypt
				String strLastAccessTime = null;
				try {
					strLastAccessTime = HPCrypto.decryptString(strEncryptedLastAccessTime,HPCrypto.EncryptionMode.CLOCKTAMPERING);
					lastAccessTime = StringUtils.getLongValue(strLastAccessTime);
				} catch (CryptoException argException) {
					/* set current time as last access time if existing time has been tampered */
					lastAccessTime = updateLicenseStoreLastAccessTime();
				}
			}
		}else{
			lastAccessTime = getLastAccessTime();
			// Zero comes back when there is no file reference, or when a read throws before any
			// value has been cached.
			if(lastAccessTime<=0){
				lastAccessTime = updateLicenseStoreLastAccessTime();
			}
		}

		return lastAccessTime;
	}

	/**
	 * Update lastAccessTime with the current system time. 
	 * @throws LicenseStoreException
	 */
	public long updateLicenseStoreLastAccessTime() throws LicenseStoreException
	{
			/* Get current time in ticks */		
			Date currentAccessTimeInTicks = new Date();
			// The store holds the decimal string of epoch milliseconds, encrypted in
			// CLOCKTAMPERING mode. An encryption failure throws error 7011 before anything is
			// written.
			long lastAccessTime = currentAccessTimeInTicks.getTime();
			String strEncryptedLastAccessTime = null;

			// encrypt the last access time before storing it
			try {
				strEncryptedLastAccessTime = HPCrypto.encryptString(String.valueOf(lastAccessTime),HPCrypto.EncryptionMode.CLOCKTAMPERING);
			} catch (CryptoException e) {
				LOG.debug("updateLicenseStoreLastAccessTime",
						MESSAGES.getMessage("exception.pdf.encryption.failed"), e);
				throw new LicenseStoreException(
						7011,
						MESSAGES.getFormattedMessage(
								"exception.pdf.encryption.failed", m_cryptoType));
			}

			// update in registry/file
			if(IS_WINDOWS){
				try {
					if(licStoreLastAccessTimePrefs!=null){
						// Registry write errors are only logged, and with a null accessor nothing
						// is stored, so the returned time may not be persisted and the next read
						// writes again.
						licStoreLastAccessTimePrefs.put(m_lastAccessTimeKey, strEncryptedLastAccessTime);
					}
				} catch (Exception e) {
					LOG.debug("updateLicenseStoreLastAccessTime", e.toString());
				}
			}else{
				// File write errors are swallowed inside setLastAccessTime, so this branch never
				// throws.
				setLastAccessTime(strEncryptedLastAccessTime);
			}
			return lastAccessTime;
	}

	/**
	 * getLastAccessTime - retrieves the last accessed time from the store
	 * 
	 * @return lastAccessTime
	 */
	private long getLastAccessTime() {

		// Order of steps: JVM read lock, open read-only, shared file lock, read all bytes, decode
		// as ASCII, decrypt, parse. Any exception along the way returns the cached
		// lastKnownAccessTime instead.
		RandomAccessFile raLicFile = null;
		FileChannel channel = null;
		long lastAccessTime = 0;
		FileLock fileLock = null;
		if (m_lsStoreProperties != null) {

			try {
				// The JVM lock is taken as well as the file lock because a FileLock is held on
				// behalf of the whole JVM and does not serialise threads in the same process.
				acquireLock(true);
				 
				raLicFile = new RandomAccessFile(m_lsStoreProperties, "r");

				channel = raLicFile.getChannel();

				// A shared lock lets readers in other processes proceed together, while still
				// blocking any exclusive writer.
				fileLock = acquireFileLock(channel, true);

				String inputLine = null;
				String strLastAccessTime = null;
				// Retrieve the last accessed time
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Reads in 1024-byte chunks until read returns -1 at end of file.
				byte[] b = new byte[1024];
				for (int i = raLicFile.read(b); i != -1; i = raLicFile
						.read(b)){
					baos.write(b, 0, i);
				}
				inputLine = new String(baos.toString("ASCII"));

				// decrypt the time
				if (inputLine != null) {
					try {
						strLastAccessTime = HPCrypto.decryptString(inputLine,HPCrypto.EncryptionMode.CLOCKTAMPERING);
					} catch (CryptoException ce) {
						LOG.debug("getLastAccessTime", ce.toString());
					}

					lastAccessTime = StringUtils
							.getLongValue(strLastAccessTime);
					// Add to the cache to return if there is a problem...
					lastKnownAccessTime = lastAccessTime;
				}
			} catch (Exception ioException) {
				// Exceptions from opening, locking, reading or parsing all land here.
				LOG.debug("getLastAccessTime", ioException.toString());
				// There was a problem reading the file. If a last known
				// access time has been cached, return that value,
				// otherwise return 0.
				lastAccessTime = lastKnownAccessTime;
			} finally {

				// Runs even if opening the file failed; releaseLock ignores a null file lock, and
				// the JVM lock taken in acquireLock is always released.
				releaseAllLocks(fileLock);

				if (raLicFile != null) {
					try {
						raLicFile.close();
					} catch (IOException ioException) {
						LOG.debug("getLastAccessTime", ioException.toString());
					}
				}
			}

		}

		return lastAccessTime;

	}

	/**
	 * setLastAccessTime - Update the contents of file licensestore with the new
	 * last accessed time
	 * 
	 */
	private void setLastAccessTime(String argLastAccessTime) {

		// Takes the exclusive JVM write lock, then opens the file in "rws" mode, so content and
		// metadata are written synchronously to storage. It then takes an exclusive file lock and
		// replaces the whole content with the new value.
		RandomAccessFile raLicFile = null;
		FileChannel channel = null;

		FileLock fileLock = null;
		if (m_lsStoreProperties != null) {

			try {
				acquireLock(false);
				 
				raLicFile = new RandomAccessFile(m_lsStoreProperties, "rws");

				// setLength(0) below moves the file pointer back to zero, so the write starts at
				// the beginning despite this seek to the end.
				raLicFile.seek(raLicFile.length());

				channel = raLicFile.getChannel();

				fileLock = acquireFileLock(channel, false);

				// set the file length to 0 and write the new value
				if (raLicFile.getChannel().isOpen()) {
			    	Charset chset = Charset.forName("ASCII");
			    	ByteBuffer bytBuf = chset.encode(argLastAccessTime);
			    	byte[] bytArr = bytBuf.array();
			    	argLastAccessTime = new String(bytArr);
					// Truncates first, so a shorter new value leaves no trailing bytes from the
					// old one.
					raLicFile.setLength(0L);
					raLicFile.write(argLastAccessTime.getBytes());
				}
			} catch (Exception ioException) {
				LOG.debug("setLastAccessTime", ioException.toString());
			} finally {

				releaseAllLocks(fileLock);
				if (raLicFile != null) {
					try {
						raLicFile.close();
					} catch (IOException ioException) {
						LOG.debug("setLastAccessTime", ioException.toString());
					}
				}
			}

		}
	}

	/**
	 * acquireLock - Acquire a lock for a shared resource
	 * 
	 * @param argReadLock
	 *            true for the read lock, false for the write lock
	 */
	private static void acquireLock(boolean argReadLock) {
		// Blocks until the lock is available; with the fair lock, a waiting writer holds back
		// readers that arrive after it.
		if (argReadLock) {
			s_readLock.lock();
		} else {
			s_writeLock.lock();
		}

		s_isReadLock = argReadLock;
	}

	/**
	 * Locks the region from 0 to the configured file lock size, which may extend beyond the end of
	 * the file; the call blocks until the lock is granted and is shared when argReadLock is true.
	 */
	private  FileLock acquireFileLock(FileChannel argFileChannel,
			boolean argReadLock) throws IOException  {
		LOG.debug(
				"acquireLock",
				MESSAGES.getFormattedMessage("File.lock.size.is",
						ConfigurationManager.getConfiguration( m_autopassGroup ).getConfigurationManager()
								.getFileLockSize()));
		FileLock fileLock = argFileChannel.lock(
				0L,
				ConfigurationManager.getConfiguration( m_autopassGroup ).getConfigurationManager()
						.getFileLockSize(), argReadLock);

		if (argReadLock) {
			LOG.debug("acquireLock",
					MESSAGES.getMessage("Datasource.locked.for.Reading"));
		} else {
			LOG.debug("acquireLock",
					MESSAGES.getMessage("Datasource.locked.for.writing"));
		}

		return fileLock;
	}

	/**
	 * releaseAllLocks - Releases the JVM lock and the filesystem lock
	 */
	private static void releaseAllLocks(FileLock argLock) {

		// Releases the file lock before unlocking the JVM lock that s_isReadLock records as held.
		releaseLock(argLock);
		if (s_isReadLock) {
			s_readLock.unlock();
		} else {
			s_writeLock.unlock();
		}

	}

	private static void releaseLock(FileLock argLock) {
		// Null or already invalid locks are skipped, and errors on release are ignored.
		if (argLock != null && argLock.isValid()) {
			try {
				argLock.release();

			} catch (IOException e) {

				// Do nothing

			}
		}
	}
	
	/**
	 * Removes every list entry that matches the embedded license, using the iterator so that
	 * removal during the loop does not break iteration; if decryption fails, the list is left
	 * unchanged.
	 */
	public static void removeClockTamperLicense(List<License> lics,
			String argAutopassGroup) {
		try {
			 License clockTamperLicense =HPCrypto.decryptLicense(CLOCK_TAMPER_LICNESE_KEY,0);
				Iterator<License> lstIter = lics.iterator();
				while (lstIter.hasNext()) {
					License lic = lstIter.next();
					if (LicenseUtility.isDuplicateLicense(lic,
							clockTamperLicense)) {
						lstIter.remove();
					}
				}
			
		} catch (InvalidLicenseException argException) {
			argException.printStackTrace();
		} catch (CryptoException argException) {
			argException.printStackTrace();
		}
	}
	
	public List<License> getClockTamperedLicenseKeys(String argProductContext,
			Lock argLock) throws AutopassJException {
		// Returns an empty list unless the clock is behind the stored time and also beyond the
		// grace period; the grace check passes false, so no listener is notified.
		List<License> clockTamperedLicenseKeys = new ArrayList<License>();
		LOG.debug("getClockTamperedLicenseKeys", "Start");
		boolean isMachineClockTampered = checkIfMachineIsClockTampered();
		if (isMachineClockTampered && checkIfExceedsGracePeriod(false)) {
			ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory
					.getInstance();
			ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory
					.getProductDefinitionCache(argProductContext);
			List<Feature> clockTamperingFeatureList = productDefinitionCache
					.getClockTamperedEnabledFeatureList();
			if (clockTamperingFeatureList != null) {
				HashMap<String, License> allLicenses = LicenseUtility
						.getLicenses(productDefinitionCache
								.getProductDefinition(), m_autopassGroup);
				// Iterates over a snapshot of the keys.
				Object[] boughtItems = allLicenses.keySet().toArray();
				for (Object boughtItem : boughtItems) {
					License lic = allLicenses.get((String) boughtItem);
					int licenseFeatureID = lic.getFeatureID();
					String licenseFeatureVersion = lic.getFeatureVersion();
					Feature licFeat = productDefinitionCache.getFeature(
							licenseFeatureID, licenseFeatureVersion);
					// Only licenses whose feature is in the clock-tamper-enabled list are
					// validated, and only those that pass validation are returned.
					if (clockTamperingFeatureList.contains(licFeat)) {
						boolean validFlag = LicenseUtility.validate(
								productDefinitionCache.getProductDefinition(),
								lic, argLock, m_autopassGroup, false, false);
						if (validFlag) {
							clockTamperedLicenseKeys.add(lic);
						}
					}
				}
			}
		}
		LOG.debug("getClockTamperedLicenseKeys", "End with license keys tampered "
				+ clockTamperedLicenseKeys.size());
		return clockTamperedLicenseKeys;
	}

	/**
	 * Value in milliseconds; only checkIfExceedsGracePeriod and its callers use it.
	 */
	public void setGracePeriod(long argGracePeriod){
		this.m_gracePeriod = argGracePeriod;
	}
}
