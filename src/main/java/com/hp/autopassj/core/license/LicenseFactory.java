package com.hp.autopassj.core.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Provides common static License manipulation routines. **/
public class LicenseFactory implements LicenseNotification {
	private static final Package PACKAGE = LicenseFactory.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final String CLASS = LicenseFactory.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	public static ArrayList<LicenseListener> observers = new ArrayList<LicenseListener>();
	private static final List<String> notAddedLicense = new ArrayList<String>();
	private static ArrayList<String> nonLicString = new ArrayList<String>();
	private static ArrayList<String> globalNonLicString = new ArrayList<String>();

	/**
	 * Decrypts the licenses of the license data source and notifies the listeners.
	 * 
	 * @param LicenseDataSource
	 *            - Instance of LicenseDataSource
	 * @return the licenses not added by the listeners
	 * @throws DataSourceNotFoundException
	 * @throws LicenseConstructException
	 * @throws DataSourcePersistException
	 */
	public static List<String> validate(LicenseDataSource licDS, String argAutopassGroup) throws DataSourceNotFoundException, 
	LicenseConstructException, DataSourcePersistException, XXEDocTypeFoundException {
	    
	    // A throwaway instance, used only to reach notifyListeners; the listeners live in the
	    // static observers list.
	    LicenseFactory licenseFactory = new LicenseFactory();
	    License newLic = null;
		ArrayList<License> lics = new ArrayList<License>();
	    // Unlike getLicenses, this method neither locks the data source nor removes duplicate
	    // entries.
	    List<String> licStringList = licDS.getLicenses();
	    
		for (String element : licStringList) {
			try {
				// The configuration is read again for each entry, so a change made during the loop
				// takes effect for later entries.
				int enableCryptoType = ConfigurationManager.getConfiguration(argAutopassGroup)
				.getAutopassJConfigData().getEnableAutoPassCryptoType();
				String secretKey = ConfigurationManager.getConfiguration(argAutopassGroup)
				.getAutopassJConfigData().getSymmetricKey();
				String commonName = ConfigurationManager.getConfiguration(argAutopassGroup)
				.getAutopassJConfigData().getCommonName();
				// The two-argument decrypt is used only when both the key and the common name are
				// missing; if either is set, both are passed on.
				if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
					newLic = HPCrypto.decryptLicense(element, enableCryptoType);
				} else {
					newLic = HPCrypto.decryptLicense(element, enableCryptoType,
							secretKey, commonName);
				}

			} catch (AutopassJException e) {
				// An entry that cannot be decrypted is skipped without being logged or recorded,
				// so newLic from an earlier entry is not added again.
				continue;
			}
			lics.add(newLic);
		}
		licenseFactory.notifyListeners(lics);
        // The static shared list that listeners fill during update. It is never cleared here, so
        // entries build up across calls.
        return notAddedLicense;
    }


	/**
	 * Gets the list of all licenses present in the license data source.
	 * 
	 * @param LicenseDataSource
	 *            - Instance of LicenseDataSource
	 * @return the list of license
	 * @throws DataSourceNotFoundException
	 * @throws LicenseConstructException
	 * @throws DataSourcePersistException
	 */
	public static ArrayList<License> getLicenses(LicenseDataSource licDS,
			String argAutopassGroup) throws DataSourceNotFoundException,
			LicenseConstructException, DataSourcePersistException, XXEDocTypeFoundException {
		ArrayList<License> lics = new ArrayList<License>();
		// Replaces the static list of undecryptable entries from the previous call;
		// getNonLicenseEntry returns this list.
		nonLicString = new ArrayList<String>(); //cleansing the list
		LicenseFactory licenseFactory = new LicenseFactory();
		// Take care of the duplicate license entries in data store by ignoring
		// them.
		licDS.lockDataSource(true);
		// The HashSet drops identical strings, but it also loses the data source's order, so the
		// order of the results is not stable.
		HashSet<?> licStringHS = new HashSet<Object>(licDS.getLicenses());
		// The lock is held only while reading; the decryption below runs unlocked on the snapshot.
		licDS.releaseDataSource();

		String[] licString = licStringHS.toArray(new String[] {});
		ArrayList<String> licArray = new ArrayList<String>(); // one pass, skip entries with invalid characters

		for (String element : licString) {
			// Entries containing special characters are dropped silently and are not recorded in
			// nonLicString.
			if (LicenseUtility.doesLicenseContainsSpecialChar(element)) {
				continue;
			} else {
				licArray.add(element);
			}
		}

		boolean isDuplicate = false;
		String rawLic = null;
		List<String> rawLicList = new ArrayList<String>();
		for (String element : licArray) {
			LOG.debug("getLicenses", MESSAGES.getFormattedMessage(
					"String.from.License.Data.Source", element));

			License newLic = null;
			try {
				int enableCryptoType = ConfigurationManager.getConfiguration(
						argAutopassGroup).getAutopassJConfigData()
						.getEnableAutoPassCryptoType();
				String secretKey = ConfigurationManager.getConfiguration(
						argAutopassGroup).getAutopassJConfigData()
						.getSymmetricKey();
				String commonName = ConfigurationManager.getConfiguration(
						argAutopassGroup).getAutopassJConfigData()
						.getCommonName();
				if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
					newLic = HPCrypto.decryptLicense(element, enableCryptoType);
				} else {
					newLic = HPCrypto.decryptLicense(element, enableCryptoType,
							secretKey, commonName);
				}

				// Checks the accepted list only. A license rejected below as APSC-generated does
				// not count, so an equal later license is checked again.
				isDuplicate = LicenseUtility.doesLicenseListContainsLicense(
						lics, newLic);
				
				// rawLicList is collected but never read in this method.
				rawLic = LicenseUtility
						.getStringWithSpecialCharRemovedAndAnnotationRemoved(newLic
								.getRawLicense());
				
				if (!isDuplicate) {
					// APSC-generated licenses are only logged and left out unless the
					// configuration allows APSC keys.
					if (newLic.isApscGenerated() && 
							!ConfigurationManager.getConfiguration(argAutopassGroup).getConfigurationManager().allowAPSCLickeys()) {
						LOG.debug("LicenseFactory.getLicenses",
								MESSAGES.getMessage("info.license.invalid.usage") + element.toString());
					} else {
						lics.add(newLic);
					}
					rawLicList.add(rawLic);
				}

			} catch (CryptoException e) {
				// Entries that fail decryption or validation are recorded for getNonLicenseEntry
				// instead of stopping the whole load.
				nonLicString.add(element);
			}catch(InvalidLicenseException d){
				nonLicString.add(element);
			}
		}
		LOG.debug("getLicenses", MESSAGES.getFormattedMessage(
				"Total.number.of.Licenses.from.Data.Source", lics.size()));
		// Listeners may filter the list; with no listeners registered, lics comes back unchanged.
		lics = licenseFactory.notifyListeners(lics);
		return lics;
	}


	/**
	 * Gets the all non license present in the license data source.
	 * 
	 * @param LicenseDataSource
	 *            - Instance of LicenseDataSource
	 * @return the all non license
	 * @throws DataSourceNotFoundException
	 * @throws LicenseConstructException
	 * @throws DataSourcePersistException
	 */
	public static ArrayList<String> getNonLicenseEntry(LicenseDataSource licDS,
			String argAutopassGroup) throws DataSourceNotFoundException,
			LicenseConstructException, DataSourcePersistException {
		// The arguments are ignored; this returns whatever the last getLicenses call over a data
		// source recorded, shared by all callers and groups.
		return nonLicString;
	}

	

	/**
	 * Constructs a License object from a string representation of the license.
	 * 
	 * @param encryptedLicString
	 *            Encrypted License String
	 * @return License Object
	 * @throws LicenseConstructException
	 */
	public static License constructLicFromString(String encryptedLicString) throws LicenseConstructException {
		License newLic = null;
		try {
			// Uses crypto type 0 and no key. Any decryption failure is reported as error 1012, and
			// the original cause is lost.
			newLic = HPCrypto.decryptLicense(encryptedLicString, 0);
		} catch (AutopassJException e) {
			throw new LicenseConstructException(1012,
			                                    MESSAGES.getFormattedMessage(
			                                                  "exception.invalid.password",
			                                                  MESSAGES.getMessage(
			                                                                "password.value.is.not.decryptable")));
		}
		return newLic;
	}

	/**
	 * Constructs a License object from a string representation of the license,
	 * using the given secret key and public key for decryption.
	 * 
	 * @param encryptedLicString
	 *            The enCryptedString to be decrypted
	 * @param enableCryptoType
	 *            The crypto type to be used
	 * @param secretKey
	 *            Symmetric key to be used for decryption of new type licenses
	 * @param publicKey
	 *            The public key to be used            
	 * @return License Object
	 * @throws LicenseConstructException
	 */
	public static License constructLicFromString(String encryptedLicString, int enableCryptoType, String secretKey, InputStream publicKey) throws LicenseConstructException {
		License newLic = null;
		try {
			// The keyless decrypt is used only when the secret key is blank and publicKey is null;
			// otherwise both are passed on.
			if (StringUtils.isNullOrWhitespace(secretKey) && publicKey == null) {
				newLic = HPCrypto.decryptLicense(encryptedLicString, enableCryptoType);
			} else {
				newLic = HPCrypto.decryptLicense(encryptedLicString, enableCryptoType, secretKey,
				                                 publicKey);
			}
		} catch (AutopassJException e) {
			throw new LicenseConstructException(1012,
			                                    MESSAGES.getFormattedMessage(
			                                                  "exception.invalid.password",
			                                                  MESSAGES.getMessage(
			                                                                "password.value.is.not.decryptable")));
		}
		return newLic;
	}

	@Override
	public void registerListener(LicenseListener ob) {
	    // observers is static and has no duplicate check, so registering the same listener twice
	    // makes it run twice per notification.
	    observers.add(ob);
	}

	@Override
	public void removeListener(LicenseListener ob) {
	    // Removes only the first occurrence of a listener registered more than once.
	    int i = observers.indexOf(ob);
	    if (i >= 0) {
	        observers.remove(i);
	    }
	}
	
	@Override
	/*
	 * This method is a notifying method to the license listeners. It notifies all the observers/listernes registered through registerListener method.
	 */
	public ArrayList<License> notifyListeners(ArrayList<License> lic)
    {
        ArrayList<License> lics = lic;
        List<License> firstTimeLics = null;
        List<License> olics = null;
        // The listeners are chained: each one receives the output of the previous one. For
        // example, if A keeps 3 of 5 licenses, B sees only those 3.
        for (int i = 0; i < observers.size(); i++) {
            LicenseListener licListGroup = observers.get(i);
            if (i == 0) {
            	firstTimeLics = licListGroup.update(lic,notAddedLicense);
            } else {
            	olics = licListGroup.update(firstTimeLics,notAddedLicense);
            	firstTimeLics = olics;
            }
            // The cast requires each update to return an ArrayList; any other List type fails with
            // ClassCastException.
            lics = (ArrayList<License>)firstTimeLics;
            }
        return lics;
        }


	/**
	 * Gets the list of all licenses present in the global store.
	 * 
	 * @param LicenseGlobalStore
	 *            - Instance of LicenseGlobalStore
	 * @return the list of license
	 * @throws DataSourceNotFoundException
	 * @throws LicenseConstructException
	 * @throws DataSourcePersistException
	 */
	public static ArrayList<License> getLicenses(LicenseGlobalStore licDS, String argAutopassGroup) throws DataSourceNotFoundException,
	LicenseConstructException, DataSourcePersistException {
	    ArrayList<License> lics = new ArrayList<License>();
		// Reset on every call; getGlobalNonLicenseEntry returns this list.
		globalNonLicString = new ArrayList<String>(); //cleansing the list
		// No lock is taken and listeners are not notified, unlike the LicenseDataSource overload.
		HashSet licStringHS = new HashSet<Object>(licDS.getLicenses());

		String[] licString = (String[]) licStringHS.toArray(new String[] {});
		ArrayList<String> licArray = new ArrayList<String>(); // one pass, skip entries with invalid characters

		for (String element : licString) {
			if (LicenseUtility.doesLicenseContainsSpecialChar(element)) {
				continue;
			} else {
				licArray.add(element);
			}
		}

		boolean isDuplicate = false;
		String rawLic = null;
		List<String> rawLicList = new ArrayList<String>();
		for (String element : licArray) {

			LOG.debug("getLicenses", MESSAGES.getFormattedMessage("String.from.License.GlobalStore.Source",
					element));

			License newLic = null;
			try {
				int enableCryptoType = ConfigurationManager.getConfiguration(
						argAutopassGroup).getAutopassJConfigData()
						.getEnableAutoPassCryptoType();
				String secretKey = ConfigurationManager.getConfiguration(
						argAutopassGroup).getAutopassJConfigData()
						.getSymmetricKey();
				String commonName = ConfigurationManager.getConfiguration(
						argAutopassGroup).getAutopassJConfigData()
						.getCommonName();
				if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
					newLic = HPCrypto.decryptLicense(element, enableCryptoType);
				} else {
					newLic = HPCrypto.decryptLicense(element, enableCryptoType,
							secretKey, commonName);
				}

				isDuplicate = LicenseUtility.doesLicenseListContainsLicense(
						lics, newLic);
				
				rawLic = LicenseUtility
						.getStringWithSpecialCharRemovedAndAnnotationRemoved(newLic
								.getRawLicense());
				
				if (!isDuplicate) {
					if (newLic.isApscGenerated() && 
							!ConfigurationManager.getConfiguration(argAutopassGroup).getConfigurationManager().allowAPSCLickeys()) {
								LOG.debug("LicenseFactory.GlobalStore.getLicenses",
										MESSAGES.getMessage("info.license.invalid.usage") + element.toString());
							} else {
						lics.add(newLic);
					}
					// rawLicList is collected but never read in this method.
					rawLicList.add(rawLic);
				}

			} catch (CryptoException e) {
				globalNonLicString.add(element);
			}catch(InvalidLicenseException d){
				globalNonLicString.add(element);
			}
		}
		return lics;		
	}
	
	/**
	 * Gets the all non license present in the global store.
	 * 
	 * @return the all non license
	 */
	public static ArrayList<String> getGlobalNonLicenseEntry() {
		return globalNonLicString;
	}
}
