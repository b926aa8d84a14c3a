/*
 * Decrypts license strings and writes those that pass its filters into the group's license store
 * or commuter license store. The strings come from the product definition's instant-on passwords,
 * from caller lists, or from license files. Files are either loaded as XML and re-marshalled entry
 * by entry, or read line by line. Each public entry point hands its strings to a private
 * addLicense or addLicenseAndGetDetails overload, which trims, splits LicenseList XML, decrypts,
 * filters, optionally validates and creates secret keys, then writes the batch once through
 * updateLicenseStore. Rejections from the int-returning paths collect in licenseNotAdded until
 * clearLicenseException, while the AddLicenseResult paths report them in the returned result.
 * backUpLicenseFile writes every stored license into one LicenseList document, replacing the file
 * or merging with its current content.
 */
package com.hp.autopassj.core.install;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.FloatingEvent;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.AddLicenseResult;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.commuter.CommuterLicenseStore;
import com.hp.autopassj.core.license.commuter.DescriptionBean;
import com.hp.autopassj.core.license.commuter.UniqueIdBean;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.core.registry.CommuterSecretKey;
import com.hp.autopassj.core.secretkey.SecretKey;
import com.hp.autopassj.core.secretkey.SecretKeyStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.core.LicenseInstallException;
import com.hp.autopassj.exception.core.SecretKeyException;
import com.hp.autopassj.exception.core.SecretKeyNotFoundException;
import com.hp.autopassj.exception.core.SecretKeyReadException;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseNotFoundException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.license.LicenseValidationException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.crypto.MarshallerFactory;
import com.hp.autopassj.services.crypto.UnMarshallerFactory;
import com.hp.autopassj.services.logger.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * This class installs the instant-on license.<br>
 * This class provides methods to install Instant On licenses into license
 * store.
 */

public class Installer 
{
	/** Store containing the product definition for the supplied filename */
	private ProductDefinitionStore m_ProductDefinitionStore = null;
	/** Product definition instance**/
	private ProductDefinition m_productDefinition = null;
	
	/**
	 * The package is the key for the message bundle, so every message key used below (for example
	 * "info.add.license") must exist in this package's source.
	 */
	private static final Package PACKAGE = Installer.class.getPackage();
	private static final String CLASS = Installer.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);
	/**
	 * Group name set once in the constructor. Nearly every method passes it to
	 * ConfigurationManager.getConfiguration to reach the crypto settings, stores and managers of
	 * that group.
	 */
	private String m_autopassGroup; 
	/** Holds the configuration details and components for the current
	operational environment. */
	private ConfigurationBean m_configurationBean;

	/**
	 * Licenses refused by the int-returning addLicense overloads (APSC, VUD, VUH and consumable
	 * checks), mapped to the exception that explains the refusal. It lives as long as this
	 * instance and is shared by successive calls, so a caller reads it through
	 * getLicenseExceptions after addLicenses or addLicensesFromFile and empties it with
	 * clearLicenseException before the next batch.
	 */
	private HashMap<License,AutopassJException> licenseNotAdded = new HashMap<License,AutopassJException>();
	
	 /** Holds the raw license strings used while backing up licenses. */
    private volatile ArrayList<String> licStringsFromDS = null;

	  /**
     * Constructor
     * 
     * To invoke the methods in this class, an instance of this class must be created first.
     * @param argProductDefinitionContext The name of the product and product version for which
     * the instant on needs to be create.
     * @param argAutopassGroup - AutopassJ Group for which request is coming.
     */
	public Installer(String argProductDefinitionContext, String argAutopassGroup) 
	{
		// Kept as given; the group decides which configuration every later lookup uses.
		m_autopassGroup = argAutopassGroup;
		m_ProductDefinitionStore = ConfigurationManager.getProductDefinitionStore();
		// The product definition can be null for an unknown context. The instant-on methods treat
		// null as "instant-on not allowed" and return or throw before using it.
		m_productDefinition = m_ProductDefinitionStore.getProductDefinition(argProductDefinitionContext);
	}

	/**
     * Install The InstantOn Licenses
     */
	public void installInstantOn() throws LicenseInstallException, SecretKeyReadException, XXEDocTypeFoundException
	{
		/** Gets the IOPasswords list from ProductDefinition Instance. */
    	if (!NullUtils.isNull(m_productDefinition) && m_productDefinition.isIOAllowed()) {
    		// The raw instant-on password strings from the product definition, passed on
    		// unfiltered so each goes through the full trim, split, decrypt and filter pipeline of
    		// the three-argument addLicense.
    		List<String> ioPasswordsList =  m_productDefinition.getIOPasswords();

    		// Stored in the field because the scheduler check after the install reads the secret
    		// key store and configuration manager from it.
    		m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);

    		LOG.debug("installInstantOn", MESSAGES.getFormattedMessage("info.instanton.install", 
    	    		m_productDefinition));

    		// An empty list is only logged here. The addLicense call below then throws
    		// LicenseInstallException 5997 for it, and that exception is not caught in this
    		// method, so it reaches the caller.
    		if (ioPasswordsList.isEmpty()) 
    		{
    			LOG.debug("installInstantOn", MESSAGES.getFormattedMessage("info.instanton.license.not.found",
        			m_productDefinition, 0));
    		}

    		try {
    			// Validation off and secret-key creation on: each decrypted license is accepted
    			// without validateLicense. createSecretKey is then called for it, which only acts
    			// for password type 0 licenses whose BIO start flag is clear.
    			addLicense(ioPasswordsList, false, true);
    		} catch (LicenseStoreException licenseStoreException) {
    			// Only store exceptions are converted; the new exception carries the same error
    			// details so the original code and message survive.
    			throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
    		}

    		LOG.debug("installInstantOn", MESSAGES.getFormattedMessage("info.instanton.install.done", 
    	    		m_productDefinition));

    		// Starts the secret key store scheduler at most once per store. The executor is null
    		// only before the first start, and it must be assigned before
    		// startSecKeyStoreScheduler is called. A second instant-on install therefore skips
    		// this block.
    		if (m_configurationBean.getConfigurationManager().isSecretKeySchedulerEnabled() && m_configurationBean.getSecretKeyStore().executor == null) {
    			m_configurationBean.getSecretKeyStore().executor = Executors.newSingleThreadScheduledExecutor();
    			m_configurationBean.getSecretKeyStore().startSecKeyStoreScheduler();

    		}

    	} else {

    		// Reached when the product definition is null or disallows instant-on. Nothing is
    		// installed and no exception is thrown, so callers cannot tell this case from a
    		// successful install except through the log.
    		LOG.debug("installInstantOn", MESSAGES.getMessage("info.instanton.not.allowed"));
    	}
	}
	
	  /**
     * Install The InstantOn License for 
     * @param argFeatureID Product feature identifier.
     * @param argFeatureVersion Product version defined for the product feature in the
     * product definition file (PDF).
     */
	public void installInstantOn(int argFeatureID, String argFeatureVersion) throws LicenseInstallException, SecretKeyReadException, XXEDocTypeFoundException {
		/** Gets the IOPasswords list from ProductDefinition Instance. */
    	if (!NullUtils.isNull(m_productDefinition) && m_productDefinition.isIOAllowed()) {
    		
    		// Cached in the field for the scheduler check at the end of the method.
    		m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
    		// Works on a copy of the configured passwords, which the loop below filters down to
    		// the requested feature.
    		List<String> ioPasswordsList = new ArrayList<String>();
    		ioPasswordsList.addAll(m_productDefinition.getIOPasswords());

    		LOG.debug("installInstantOn", MESSAGES.getFormattedMessage("info.instanton.install", 
    	    		m_productDefinition));

    		// Only logged; with an empty list the filter below finds nothing and the method throws
    		// 8211.
    		if (ioPasswordsList.isEmpty()) 
    		{
    			LOG.debug("installInstantOn", MESSAGES.getFormattedMessage("info.instanton.license.not.found",
        			m_productDefinition, 0));
    		}
    		
    		// Holds the source strings, not the decrypted objects, of passwords matching the
    		// requested feature ID and version. addLicense decrypts each of them a second time.
    		List<String> ioPasswordsList_New = new ArrayList<String>();
    		// Crypto settings are read once before the loop and used only to decrypt each password
    		// far enough to read its feature ID and version.
    		int enableCryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
    		String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getSymmetricKey();
    		String commonName = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getCommonName();

    		for (String str : ioPasswordsList) {
				// Trimmed before decryption so surrounding whitespace in the product definition
				// does not make a password undecryptable; the trimmed form is what gets added.
				str = str.trim();
				try {
					License lic;
					// When no symmetric key is configured (null or whitespace) and the common name
					// is null, the two-argument decrypt is used; otherwise the key and common name
					// are passed too. The same rule governs the other decrypt calls below, except
					// the argValidation=false branch of addLicenseAndGetDetails.
					if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
						lic = HPCrypto.decryptLicense(str, enableCryptoType);
					} else {
						lic = HPCrypto.decryptLicense(str, enableCryptoType, secretKey, commonName);
					}
					
					// Both parts must match exactly. For example a password for feature 5, version
					// "1.0" is kept only for argFeatureID 5 and argFeatureVersion "1.0"; "1.00" or
					// "1.0 " do not match, because String.equals compares the text as is.
					if (lic.getFeatureID() == argFeatureID && (lic.getFeatureVersion().equals(argFeatureVersion))) {
						ioPasswordsList_New.add(str);
					}
				} catch (AutopassJException argException) {
					// skip passwords that cannot be decrypted
				}
    		}

    		// No matching password means the caller asked for a feature this product's instant-on
    		// set does not cover, so it fails with 8211 before the store is touched.
    		if(ioPasswordsList_New.isEmpty()) {
    				//No instanton license for given featureID and featureVersion found
    				throw new LicenseInstallException(8211, 
        			MESSAGES.getFormattedMessage("invalid.featureid.featureversion", 0));
    		}

    		try {
    			// Same flags as the no-argument overload: no validation, secret key creation on,
    			// for the filtered subset only.
    			addLicense(ioPasswordsList_New, false, true);
    		} catch (LicenseStoreException licenseStoreException) {
    			// The original error details are carried over into the install exception.
    			throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
    		}

    		LOG.debug("installInstantOn", MESSAGES.getFormattedMessage("info.instanton.install.done", 
    	    		m_productDefinition));

    		// Calls startSecKeyStoreScheduler only while the store's executor is still null. This
    		// overload does not assign an executor itself before the call.
    		if (m_configurationBean.getConfigurationManager().isSecretKeySchedulerEnabled() && m_configurationBean.getSecretKeyStore().executor == null) {
    			m_configurationBean.getSecretKeyStore().startSecKeyStoreScheduler();
    		}
    	} else 
    	{
    		// Same silent exit as the no-argument overload when instant-on is not available.
    		LOG.debug("installInstantOn", MESSAGES.getMessage("info.instanton.not.allowed"));
    	}
	}
	
    /**
     * This method returns a list of instant on licenses decrypted from IOPasswords. 
     * @return Instant on license list.
     * @throws LicenseInstallException License Install Exception
     */ 
    public List<License> getIOPasswordsDetails() throws LicenseInstallException {
        // Stays null unless a product definition exists and allows instant-on.
        List<String> ioPasswordsList = null;
        if (!NullUtils.isNull(m_productDefinition) && m_productDefinition.isIOAllowed()) {
            ioPasswordsList = m_productDefinition.getIOPasswords();
        }
        // Missing definition, disallowed instant-on and an empty password list all end in the same
        // LicenseInstallException 5997.
        if (ioPasswordsList == null || ioPasswordsList.isEmpty()) {
            throw new LicenseInstallException(5997,
                MESSAGES.getFormattedMessage("info.io.license.not.found", 0));
        }

        // Decrypted licenses returned to the caller. This method only reads; nothing is written to
        // any store and licenseNotAdded is untouched.
        List<License> addLicstoStore = new ArrayList<License>();
        List<String> licStrings = new ArrayList<String>();

        // Each password is handled independently, so one undecryptable password only skips itself.
        for (String theLicenseToAdd : ioPasswordsList) {
            theLicenseToAdd = theLicenseToAdd.trim();

            // Check if this is an XML license
            boolean isXML = true;
            // A new parser per entry. Any well-formed XML loads, but only a LicenseList root fills
            // subLicenses with its child license strings.
            final XMLParser xmlParser = new XMLParser();
            List<String> subLicenses = null;
            try {
                xmlParser.loadXML(theLicenseToAdd);
                // Check if root name is LicenseList and if it is get the sub licenses
                if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                    // Each child string is decrypted as a separate license below.
                    subLicenses = xmlParser.getRootChildren();
                }
            } catch (Exception argException) {
                // Looks like we have a Stand alone license instead
                isXML = false;
            }

            ArrayList<License> licenseList = new ArrayList<License>();

            try {
                // Re-read from the group configuration for every password, so a configuration
                // change between entries is picked up.
                int enableCryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
                String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getSymmetricKey();
                String commonName = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getCommonName();
                // check for XML license
                if (subLicenses != null && subLicenses.size() > 0 && isXML) {
                    for (String license : subLicenses) {
                        License licenseObj;
                        if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
                            licenseObj = HPCrypto.decryptLicense(license, enableCryptoType);
                        } else {
                            licenseObj = HPCrypto.decryptLicense(license, enableCryptoType, secretKey, commonName);
                        }
                        licenseList.add(licenseObj);
                    }
                } else {
                    // stand alone license
                    License license;
                    if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
                        // A standalone entry, or XML that is not a LicenseList, is decrypted as a
                        // single license.
                        license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType);
                    } else {
                        license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType, secretKey, commonName);
                    }
                    licenseList.add(license);
                }
            } catch (AutopassJException e) {
                // An undecryptable entry is logged with its text and skipped; no exception reaches
                // the caller.
                LOG.debug("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
                continue;
            }
            // licenseList is created fresh per entry and is empty only when nothing was decrypted.
            if (licenseList != null && licenseList.size() > 0) {
                for (License license : licenseList) {
                    // Decrypt results are checked for null before use, so a null result is
                    // ignored.
                    if (license != null) {

                        // For subscription products, skip licenses whose device ID is empty or "any"
                        if (m_productDefinition.isSubscriptionEnabled()) {
                            String tempDeviceID = license.getDeviceID();
                            if ("".equals(tempDeviceID.trim()) || "any".equalsIgnoreCase(tempDeviceID.trim())) {
                                continue;
                            }
                        }
                        // The special-character test runs on the source entry, not the child, so
                        // for a LicenseList entry all children are accepted or rejected by it
                        // together.
                        if (!LicenseUtility.doesLicenseContainsSpecialChar(theLicenseToAdd)) {
                            addLicstoStore.add(license);
                            licStrings.add(theLicenseToAdd);
                        }
                    }
                }
            }
            
        }
        // May be empty when every password was undecryptable or filtered out; only an empty or
        // missing password list throws.
        return addLicstoStore;
    }

	 /**
     * This method stores the List of Licenses to the License Store. 
     * @param licenseList list of licenses to add.
     * @return int Number of licenses added to the LicenseStore
     * @throws LicenseInstallException License Install Exception
     */
    public int addLicenses(ArrayList<String> licenseList) throws LicenseInstallException, XXEDocTypeFoundException {
        // Stays 0 only when the call below returns 0; exceptions leave the method instead.
        int noOflicensesAdded = 0;
        try {
            LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.add.license", licenseList));
            // Validation off and no secret key: licenses are stored as decrypted, and those
            // refused by the APSC, VUD, VUH or consumable checks go into licenseNotAdded.
            noOflicensesAdded = addLicense(licenseList, false);
            // Logged only after a successful store write.
            LOG.debug("addLicenses", MESSAGES.getMessage("info.add.license.done"));
            return noOflicensesAdded;
        } catch (NullPointerException nullPointerException) {
            throw new LicenseInstallException(5907,
                MESSAGES.getFormattedMessage("exception.install.license.failed", nullPointerException.toString()));
        }
    }
	
    /**
     * This is a multiple license install method to install licenses in persistence store.
     * Same as addLicenses, except it returns AddLicenseResult.
     * @param licenseList The list of license strings to be added.
     * @param argLock - Retaining master password
     * @return AddLicenseResult it has valid licenses and invalid licenses.
     */
    public AddLicenseResult addLicensesAndGetDetails(ArrayList<String> licenseList, Lock argLock) throws LicenseInstallException, XXEDocTypeFoundException {
        // Filled by the private overload; refused licenses are in the result rather than in
        // licenseNotAdded.
        AddLicenseResult addLicsResult = null;
        try {
            LOG.debug("addLicensesAndGetDetails", MESSAGES.getFormattedMessage("info.add.license", licenseList));
            // Validation on with the caller's Lock, which reaches validateLicense for every
            // license that passes the filters; no secret keys are created.
            addLicsResult = addLicenseAndGetDetails(licenseList, true, argLock);
            LOG.debug("addLicensesAndGetDetails", MESSAGES.getMessage("info.add.license.done"));
            return addLicsResult;
        } catch (NullPointerException nullPointerException) {
            // NullPointerException becomes 5907; other declared exceptions pass through.
            throw new LicenseInstallException(5907,
                MESSAGES.getFormattedMessage("exception.install.license.failed", nullPointerException.toString()));
        }
    }
    
    /**
     * This is a multiple license install method
     * @param licenseList The list of license strings to be added.
     * @return AddLicenseResult it has valid licenses and invalid licenses.
     */
    public AddLicenseResult addLicensesAndGetDetails(ArrayList<String> licenseList) throws LicenseInstallException, XXEDocTypeFoundException {
        // The result holds the valid and invalid license lists for this call.
        AddLicenseResult addLicsResult = null;
        try {
            LOG.debug("addLicensesAndGetDetails", MESSAGES.getFormattedMessage("info.add.license", licenseList));
            // Validation off. The private overload still prepares a Lock through getLock, but uses
            // it only when validating, and with validation off every decrypt uses the two-argument
            // form regardless of the configured key.
            addLicsResult = addLicenseAndGetDetails(licenseList, false);
            LOG.debug("addLicensesAndGetDetails", MESSAGES.getMessage("info.add.license.done"));
            return addLicsResult;
        } catch (NullPointerException nullPointerException) {
        	nullPointerException.printStackTrace();
            // Converted to 5907 with the exception text.
            throw new LicenseInstallException(5907,
                MESSAGES.getFormattedMessage("exception.install.license.failed", nullPointerException.toString()));
        }
    }
    
    /**
     * This method stores the License(s) in a File to the License Store and validates the same.
     * @param argNewLicenseFilePath The full file path of license file to be added.
     * @param argLock Lock passed on to the validation
     * @return int Number of licenses added to the LicenseStore
     * @throws LicenseInstallException License Install Exception
     */
    public int addLicensesFromFile(String argNewLicenseFilePath, Lock argLock) throws LicenseInstallException {
        // Returned only when the file was read and the store write succeeded.
        int noOflicensesAdded = 0;
        // A null path fails with 2010 before any file access.
        if (StringUtils.isNull(argNewLicenseFilePath)) {
            throw new LicenseInstallException(2010,
                MESSAGES.getMessage("exception.install.file.is.null"));
        }

        // Logs the requested path before the existence check.
        LOG.debug("addLicensesFromFile", MESSAGES.getFormattedMessage("info.add.license", argNewLicenseFilePath));

        // Get the actual license file by using the path
        File theNewLicenseFile = new File(argNewLicenseFilePath);
        // A path that does not exist fails with 2010, and the message shows the canonical path so
        // relative paths can be traced.
        if (!FileUtils.checkIfFileExists(theNewLicenseFile)) {
            throw new LicenseInstallException(2010,
                MESSAGES.getFormattedMessage("exception.install.file.not.exists",
                    FileUtils.getCanonicalPath(theNewLicenseFile)));
        }

        // Everything below, including LicenseInstallException thrown inside, is caught by the
        // final catch and rethrown as 5907.
        try {
            ArrayList<String> licenseList = new ArrayList<String>();
            boolean isXML = true;
            final XMLParser xmlParser = new XMLParser();
            try {
                // A trial XML load of the whole file. Any exception switches to line-by-line
                // reading of standalone license strings.
                xmlParser.loadXML(theNewLicenseFile);
            } catch (Exception argException) {
                // Looks like we have a standalone licenses in the file
                isXML = false;
            }

            if (isXML) {
                // The file is parsed again into a DOM Document with the factory provided by
                // XMLParser, because the unmarshallers take a Document.
                final DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                final DocumentBuilder db = dbf.newDocumentBuilder();
                Document document = db.parse(theNewLicenseFile);

                // Each element of a LicenseList is unmarshalled and marshalled back with the
                // marshaller for its own class, so every list entry becomes one self-contained XML
                // license string for addLicense.
                if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                    LicenseList hpLicenseListType = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller().unmarshal(document);
                    for (Object lic: hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                        StringWriter wr = new StringWriter();
                        if (lic.getClass().equals(APLicenseType.class)) {
                            MarshallerFactory.getAPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(HPLicenseType.class)) {
                            MarshallerFactory.getHPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(RawLicenseType.class)) {
                            MarshallerFactory.getRawLicenseMarshaller().marshal(lic, wr);
                        }
                        licenseList.add(wr.toString());
                    }
                } else if (xmlParser.isRootName("APLicense")) {
                    APLicenseType apLicenseType = (APLicenseType) UnMarshallerFactory.getAPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getAPLicenseMarshaller().marshal(apLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("HPLicense")) {
                    HPLicenseType hpLicenseType = (HPLicenseType) UnMarshallerFactory.getHPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getHPLicenseMarshaller().marshal(hpLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("RawLicense")) {
                    RawLicenseType rawLicenseType = (RawLicenseType) UnMarshallerFactory.getRawLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getRawLicenseMarshaller().marshal(rawLicenseType, wr);
                    licenseList.add(wr.toString());
                }
            } else {
                // Declared outside the try so the finally block can close whichever of them were
                // opened.
                FileInputStream fileInputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                String readLine = null;
                try {
                    // Read with the platform default charset; the loop ends when readLine returns
                    // null at end of file.
                    fileInputStream = new FileInputStream(theNewLicenseFile);
                    inputStreamReader = new InputStreamReader(fileInputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    while (!StringUtils.isNull(readLine = bufferedReader.readLine())) {
                        
						/**
						 * Validate the license file content for
						 * "!DOCTYPE".
						 */
						if (readLine.toUpperCase().contains("!DOCTYPE")) {
							String message = MESSAGES.getMessage("xxe.doc.type.found");
							LOG.error("addLicensesFromFile : ", message);
							throw new XXEDocTypeFoundException(18000, message);
						}
						
                        // Ignore comments
                        if (readLine.startsWith("#") || readLine.startsWith("!")) {
                            continue;
                        }
                        // Ignore empty line
                        if ("".equals(readLine.trim())) {
                            continue;
                        }
                        // Stored untrimmed; addLicense trims each entry before decrypting.
                        licenseList.add(readLine);
                    }

                    /**
                     *  If xml contains one of the following 
                     * "LicenseList", "RawLicense", "HPLicense" or "APLicense"
                     * then license file contains invalid license string.
                     */
                    if (licenseList.toString().contains("LicenseList")
                        || licenseList.toString().contains("RawLicense")
                        || licenseList.toString().contains("HPLicense")
                        || licenseList.toString().contains("APLicense")) {
                        String message = MESSAGES.getMessage("exception.license.licenseFile.xml.parse.operation.failed");
                        LOG.error("unmarshal ", message,"");
                        throw new LicenseInstallException(8026, message);              
                    }

                    // Logged after the file has been read, before the store write.
                    LOG.debug("addLicensesFromFile", MESSAGES.getMessage("info.add.license.done"));
                } catch (NullPointerException nullPointerException) {
                    // Each read failure becomes 5907 with the underlying exception text.
                    throw new LicenseInstallException(5907,
                        MESSAGES.getFormattedMessage("exception.install.license.failed", nullPointerException.toString()));
                } catch (FileNotFoundException fileNotFoundException) {
                    throw new LicenseInstallException(5907,
                        MESSAGES.getFormattedMessage("exception.install.license.failed", fileNotFoundException.toString()));
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    throw new LicenseInstallException(5907,
                        MESSAGES.getFormattedMessage("exception.install.license.failed",
                            unsupportedEncodingException.toString()));
                } catch (IOException ioException) {
                    throw new LicenseInstallException(5907,
                        MESSAGES.getFormattedMessage("exception.install.license.failed", ioException.toString()));
                } finally {
                    // Closes the buffered reader, the stream reader and the file stream in that
                    // order, each in its own try so one failure does not skip the rest. If any
                    // close fails, the last failure is thrown as 5907, replacing any exception
                    // already leaving the try.
                    boolean exception = false;
                    IOException ioException = null;
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            exception = true;
                            ioException = e;
                            LOG.debug("addLicensesFromFile:finally", e.getMessage());
                        }
                    }
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e) {
                            exception = true;
                            ioException = e;
                            LOG.debug("addLicensesFromFile:finally", e.getMessage());
                        }
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            exception = true;
                            ioException = e;
                            LOG.debug("addLicensesFromFile:finally", e.getMessage());
                        }
                    }
                    if (exception && ioException != null) {
                        throw new LicenseInstallException(5907,
                            MESSAGES.getFormattedMessage("exception.install.license.failed", ioException.toString()));
                    }
                }
            }

            // Runs only after the whole file was read and checked. It delegates to addLicense with
            // validation on and the caller's Lock, without secret keys.
            noOflicensesAdded = addLicense(licenseList, argLock);
        } catch (Exception argException) {
	          // Every failure above, including LicenseInstallException 8026, 5997 and
	          // XXEDocTypeFoundException, reaches the caller as 5907 carrying only the original
	          // message (getMessage), so the original code is lost.
	          throw new LicenseInstallException(5907, MESSAGES.getFormattedMessage("exception.install.license.failed", argException.getMessage()));
    }
        return noOflicensesAdded;
	}

	/**
     * This is a multiple license install method to install licenses from the file into the license source configured.
     * 
     * @param argNewLicenseFilePath The full file path of license file to be added.
     * @param argValidate true to validate the licenses before adding them
     * @return int Number of licenses added to the LicenseStore
     * @throws LicenseInstallException License Install Exception
     */
    public int addLicensesFromFile(String argNewLicenseFilePath, boolean argValidate) throws LicenseInstallException {
		// Same file handling as the Lock overload; only the validation choice and the final error
		// text differ.
		int noOflicensesAdded = 0;
		// A null path fails with 2010.
		if (StringUtils.isNull(argNewLicenseFilePath)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getMessage("exception.install.file.is.null"));
		}

		// Logs the requested path.
		LOG.debug("addLicensesFromFile", MESSAGES.getFormattedMessage("info.add.license", argNewLicenseFilePath));

		// Get the actual license file by using the path
		File theNewLicenseFile = new File(argNewLicenseFilePath);
		// A missing file fails with 2010 and its canonical path.
		if (!FileUtils.checkIfFileExists(theNewLicenseFile)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getFormattedMessage("exception.install.file.not.exists",
							FileUtils.getCanonicalPath(theNewLicenseFile)));
		}

		// All failures inside are rewrapped as 5907 by the final catch.
		try {
			ArrayList<String> licenseList = new ArrayList<String>();
			boolean isXML = true;
			final XMLParser xmlParser = new XMLParser();
			try {
				// The trial XML load decides between XML unmarshalling and plain line reading.
				xmlParser.loadXML(theNewLicenseFile);
			} catch (Exception argException) {
				// Looks like we have a standalone licenses in the file
				isXML = false;
			}

			if (isXML) {
				// Second parse into a Document for the unmarshallers.
				final DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
				final DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(theNewLicenseFile);
				
                // LicenseList entries are split into one XML string per license by unmarshalling
                // and re-marshalling each element.
                if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                    LicenseList hpLicenseListType = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller().unmarshal(document);
                    for (Object lic: hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                        StringWriter wr = new StringWriter();
                        if (lic.getClass().equals(APLicenseType.class)) {
                            MarshallerFactory.getAPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(HPLicenseType.class)) {
                            MarshallerFactory.getHPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(RawLicenseType.class)) {
                            MarshallerFactory.getRawLicenseMarshaller().marshal(lic, wr);
                        }
                        licenseList.add(wr.toString());
                    }
                } else if (xmlParser.isRootName("APLicense")) {
                    APLicenseType apLicenseType = (APLicenseType) UnMarshallerFactory.getAPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getAPLicenseMarshaller().marshal(apLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("HPLicense")) {
                    HPLicenseType hpLicenseType = (HPLicenseType) UnMarshallerFactory.getHPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getHPLicenseMarshaller().marshal(hpLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("RawLicense")) {
                    RawLicenseType rawLicenseType = (RawLicenseType) UnMarshallerFactory.getRawLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getRawLicenseMarshaller().marshal(rawLicenseType, wr);
                    licenseList.add(wr.toString());
                }
			}

			// Unable to parse as xml , could be standalone licenses.
			else {
				FileInputStream fileInputStream = null;
				InputStreamReader inputStreamReader = null;
				BufferedReader bufferedReader = null;
				String readLine = null;
				try {
					// Plain license file read with the platform default charset.
					fileInputStream = new FileInputStream(theNewLicenseFile);
					inputStreamReader = new InputStreamReader(fileInputStream);
					bufferedReader = new BufferedReader(inputStreamReader);
					while (!StringUtils.isNull(readLine = bufferedReader.readLine())) {
                        
						/**
						 * Validate the license file content for
						 * "!DOCTYPE".
						 */
						if (readLine.toUpperCase().contains("!DOCTYPE")) {
							String message = MESSAGES.getMessage("xxe.doc.type.found");
							LOG.error("addLicensesFromFile : ", message);
							throw new XXEDocTypeFoundException(18000, message);
						}
						
						// Ignore comments
						if (readLine.startsWith("#") || readLine.startsWith("!")) {
							continue;
						}
						// Ignore empty line
						if ("".equals(readLine.trim())) {
							continue;
						}
						// Kept as read; trimming happens in addLicense.
						licenseList.add(readLine);
					}

					/**
					 * If xml contains one of the following 
					 * "LicenseList", "RawLicense", "HPLicense" or "APLicense"
					 * then license file contains invalid license string.
					 */
					if (licenseList.toString().contains("LicenseList")
	                        || licenseList.toString().contains("RawLicense")
	                        || licenseList.toString().contains("HPLicense")
	                        || licenseList.toString().contains("APLicense")) {
						String message = MESSAGES.getMessage("exception.license.licenseFile.xml.parse.operation.failed");
						LOG.error("unmarshal ", message,"");
						throw new LicenseInstallException(8026, message);              
					}

					LOG.debug("addLicensesFromFile", MESSAGES.getMessage("info.add.license.done"));
				} catch (NullPointerException nullPointerException) {
					// Read failures map to 5907.
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									nullPointerException.toString()));
				} catch (FileNotFoundException fileNotFoundException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									fileNotFoundException.toString()));
				} catch (UnsupportedEncodingException unsupportedEncodingException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									unsupportedEncodingException.toString()));
				} catch (IOException ioException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed", ioException.toString()));
				} finally {
					// Closes all three readers independently; a close failure becomes 5907 and
					// overrides any pending exception.
					boolean exception = false;
					IOException ioException = null;
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (inputStreamReader != null) {
						try {
							inputStreamReader.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (exception && ioException != null) {
						throw new LicenseInstallException(5907,
								MESSAGES.getFormattedMessage("exception.install.license.failed",
										ioException.toString()));
					}
				}

			}

			// With argValidation true, the three-argument addLicense also drops licenses found in
			// the store's validate() list and validates the rest with a fresh Lock from getLock.
			// No secret keys are created.
			noOflicensesAdded = addLicense(licenseList, argValidate);
		} catch (Exception argException) {
			// Rewraps as 5907 using toString, so the message includes the original exception class
			// name.
			throw new LicenseInstallException(5907,
					MESSAGES.getFormattedMessage("exception.install.license.failed", argException.toString()));
		}
    return noOflicensesAdded;
	}
	
	/**
	 * This method stores the License(s) in a File to the License Store and returns AddLicenseResult details.
	 * 
	 * @param argNewLicenseFilePath The full file path of license file to be added.
	 * @param argValidate true to validate the licenses before adding them
	 * @return AddLicenseResult with the valid and invalid licenses
	 * @throws LicenseInstallException License Install Exception
	 */
    public AddLicenseResult addLicenseFromFileAndGetDetails(String argNewLicenseFilePath, boolean argValidate) throws LicenseInstallException {
		// Stays null only if an exception leaves the method.
		AddLicenseResult addLicenseResult = null;
		// A null path fails with 2010.
		if (StringUtils.isNull(argNewLicenseFilePath)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getMessage("exception.install.file.is.null"));
		}

        // Logs the requested path.
        LOG.debug("addLicenseFromFileAndGetDetails", MESSAGES.getFormattedMessage("info.add.license", argNewLicenseFilePath));

		// Get the actual license file by using the path
		File theNewLicenseFile = new File(argNewLicenseFilePath);
		// A missing file fails with 2010 and its canonical path.
		if (!FileUtils.checkIfFileExists(theNewLicenseFile)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getFormattedMessage("exception.install.file.not.exists",
							FileUtils.getCanonicalPath(theNewLicenseFile)));
		}

		// Everything inside, including XXEDocTypeFoundException, ends in the 5907 catch at the
		// bottom.
		try {
			ArrayList<String> licenseList = new ArrayList<String>();
			boolean isXML = true;
			final XMLParser xmlParser = new XMLParser();
			try {
				// The trial XML load decides how the file is split into license strings.
				xmlParser.loadXML(theNewLicenseFile);
			} catch (Exception argException) {
				// Looks like we have a standalone licenses in the file
				isXML = false;
			}

			if (isXML) {
				// Parsed again into a Document for unmarshalling.
				final DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
				final DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(theNewLicenseFile);
				
                // A LicenseList becomes one re-marshalled XML string per element.
                if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                    LicenseList hpLicenseListType = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller().unmarshal(document);
                    for (Object lic: hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                        StringWriter wr = new StringWriter();
                        if (lic.getClass().equals(APLicenseType.class)) {
                            MarshallerFactory.getAPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(HPLicenseType.class)) {
                            MarshallerFactory.getHPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(RawLicenseType.class)) {
                            MarshallerFactory.getRawLicenseMarshaller().marshal(lic, wr);
                        }
                        licenseList.add(wr.toString());
                    }
                } else if (xmlParser.isRootName("APLicense")) {
                    APLicenseType apLicenseType = (APLicenseType) UnMarshallerFactory.getAPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getAPLicenseMarshaller().marshal(apLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("HPLicense")) {
                    HPLicenseType hpLicenseType = (HPLicenseType) UnMarshallerFactory.getHPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getHPLicenseMarshaller().marshal(hpLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("RawLicense")) {
                    RawLicenseType rawLicenseType = (RawLicenseType) UnMarshallerFactory.getRawLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getRawLicenseMarshaller().marshal(rawLicenseType, wr);
                    licenseList.add(wr.toString());
                }
			}

			// Unable to parse as xml , could be standalone licenses.
			else {
				FileInputStream fileInputStream = null;
				InputStreamReader inputStreamReader = null;
				BufferedReader bufferedReader = null;
				String readLine = null;
				try {
					// Plain file read line by line with the platform default charset.
					fileInputStream = new FileInputStream(theNewLicenseFile);
					inputStreamReader = new InputStreamReader(fileInputStream);
					bufferedReader = new BufferedReader(inputStreamReader);
					while (!StringUtils.isNull(readLine = bufferedReader.readLine())) {
                        
						/**
						 * Validate the license file content for
						 * "!DOCTYPE".
						 */
						if (readLine.toUpperCase().contains("!DOCTYPE")) {
							String message = MESSAGES.getMessage("xxe.doc.type.found");
							LOG.error("addLicensesFromFileAndGetDetails : ", message);
							throw new XXEDocTypeFoundException(18000, message);
						}
						
						// Ignore comments
						if (readLine.startsWith("#") || readLine.startsWith("!")) {
							continue;
						}
						// Ignore empty line
						if ("".equals(readLine.trim())) {
							continue;
						}
						// Untrimmed; the private method trims.
						licenseList.add(readLine);
					}

					/**
					 *  If xml contains one of the following 
					 * "LicenseList", "RawLicense", "HPLicense" or "APLicense"
					 * then license file contains invalid license string.
					 */
					if (licenseList.toString().contains("LicenseList")
	                        || licenseList.toString().contains("RawLicense")
	                        || licenseList.toString().contains("HPLicense")
	                        || licenseList.toString().contains("APLicense")) {
						String message = MESSAGES.getMessage("exception.license.licenseFile.xml.parse.operation.failed");
						LOG.error("unmarshal ", message,"");
						throw new LicenseInstallException(8026, message);              
					}

					LOG.debug("addLicenseFromFileAndGetDetails", MESSAGES.getMessage("info.add.license.done"));
				} catch (NullPointerException nullPointerException) {
					// Read failures map to 5907.
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									nullPointerException.toString()));
				} catch (FileNotFoundException fileNotFoundException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									fileNotFoundException.toString()));
				} catch (UnsupportedEncodingException unsupportedEncodingException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									unsupportedEncodingException.toString()));
				} catch (IOException ioException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed", ioException.toString()));
				} finally {
					// Independent closes; a close failure becomes 5907.
					boolean exception = false;
					IOException ioException = null;
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (inputStreamReader != null) {
						try {
							inputStreamReader.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (exception && ioException != null) {
						throw new LicenseInstallException(5907,
								MESSAGES.getFormattedMessage("exception.install.license.failed",
										ioException.toString()));
					}
				}
			}
			// Result-returning path with a fresh Lock from getLock and no secret keys. Refused
			// licenses land in the returned result instead of licenseNotAdded. With argValidation
			// false, every decrypt uses the two-argument form.
			addLicenseResult = addLicenseAndGetDetails(licenseList, argValidate);
		} catch (Exception argException) {
			// Rewrapped as 5907 with the original exception's toString.
			throw new LicenseInstallException(5907,
					MESSAGES.getFormattedMessage("exception.install.license.failed", argException.toString()));
		}

    	return addLicenseResult;
	}
	
	
	/**
	 * This method stores the License(s) in a File to the License Store and returns AddLicenseResult details.
	 * 
	 * @param argNewLicenseFilePath The full file path of license file to be added.
	 * @param argValidate true to validate the licenses before adding them
	 * @param argLock Lock passed on to the validation
	 * @return AddLicenseResult with the valid and invalid licenses
	 * @throws LicenseInstallException License Install Exception
	 */
    public AddLicenseResult addLicenseFromFileAndGetDetails(String argNewLicenseFilePath, boolean argValidate, Lock argLock) throws LicenseInstallException {
		// Stays null only if an exception leaves the method.
		AddLicenseResult addLicenseResult = null;
		// A null path fails with 2010.
		if (StringUtils.isNull(argNewLicenseFilePath)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getMessage("exception.install.file.is.null"));
		}

        // Logs the requested path.
        LOG.debug("addLicenseFromFileAndGetDetails", MESSAGES.getFormattedMessage("info.add.license", argNewLicenseFilePath));

		// Get the actual license file by using the path
		File theNewLicenseFile = new File(argNewLicenseFilePath);
		// A missing file fails with 2010 and its canonical path.
		if (!FileUtils.checkIfFileExists(theNewLicenseFile)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getFormattedMessage("exception.install.file.not.exists",
							FileUtils.getCanonicalPath(theNewLicenseFile)));
		}

		// Everything inside ends in the 5907 catch at the bottom.
		try {
			ArrayList<String> licenseList = new ArrayList<String>();
			boolean isXML = true;
			final XMLParser xmlParser = new XMLParser();
			try {
				// The trial XML load decides how the file is split.
				xmlParser.loadXML(theNewLicenseFile);
			} catch (Exception argException) {
				// Looks like we have a standalone licenses in the file
				isXML = false;
			}

			if (isXML) {
				// Parsed again into a Document for unmarshalling.
				final DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
				final DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(theNewLicenseFile);
				
                // A LicenseList is split into one re-marshalled string per element.
                if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                    LicenseList hpLicenseListType = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller().unmarshal(document);
                    for (Object lic: hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                        StringWriter wr = new StringWriter();
                        if (lic.getClass().equals(APLicenseType.class)) {
                            MarshallerFactory.getAPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(HPLicenseType.class)) {
                            MarshallerFactory.getHPLicenseMarshaller().marshal(lic, wr);
                        } else if (lic.getClass().equals(RawLicenseType.class)) {
                            MarshallerFactory.getRawLicenseMarshaller().marshal(lic, wr);
                        }
                        licenseList.add(wr.toString());
                    }
                } else if (xmlParser.isRootName("APLicense")) {
                    APLicenseType apLicenseType = (APLicenseType) UnMarshallerFactory.getAPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getAPLicenseMarshaller().marshal(apLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("HPLicense")) {
                    HPLicenseType hpLicenseType = (HPLicenseType) UnMarshallerFactory.getHPLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getHPLicenseMarshaller().marshal(hpLicenseType, wr);
                    licenseList.add(wr.toString());
                } else if (xmlParser.isRootName("RawLicense")) {
                    RawLicenseType rawLicenseType = (RawLicenseType) UnMarshallerFactory.getRawLicenseUnMarshaller().unmarshal(document);
                    StringWriter wr = new StringWriter();
                    MarshallerFactory.getRawLicenseMarshaller().marshal(rawLicenseType, wr);
                    licenseList.add(wr.toString());
                }
			}

			// Unable to parse as xml , could be standalone licenses.
			else {
				FileInputStream fileInputStream = null;
				InputStreamReader inputStreamReader = null;
				BufferedReader bufferedReader = null;
				String readLine = null;
				try {
					// Plain file read line by line.
					fileInputStream = new FileInputStream(theNewLicenseFile);
					inputStreamReader = new InputStreamReader(fileInputStream);
					bufferedReader = new BufferedReader(inputStreamReader);
					while (!StringUtils.isNull(readLine = bufferedReader.readLine())) {
                        
						/**
						 * Validate the license file content for
						 * "!DOCTYPE".
						 */
						if (readLine.toUpperCase().contains("!DOCTYPE")) {
							String message = MESSAGES.getMessage("xxe.doc.type.found");
							LOG.error("addLicensesFromFileAndGetDetails : ", message);
							throw new XXEDocTypeFoundException(18000, message);
						}
						
						// Ignore comments
						if (readLine.startsWith("#") || readLine.startsWith("!")) {
							continue;
						}
						// Ignore empty line
						if ("".equals(readLine.trim())) {
							continue;
						}
						// Stored untrimmed.
						licenseList.add(readLine);
					}

					/**
					 *  If xml contains one of the following 
					 * "LicenseList", "RawLicense", "HPLicense" or "APLicense"
					 * then license file contains invalid license string.
					 */
					if (licenseList.toString().contains("LicenseList")
	                        || licenseList.toString().contains("RawLicense")
	                        || licenseList.toString().contains("HPLicense")
	                        || licenseList.toString().contains("APLicense")) {
						String message = MESSAGES.getMessage("exception.license.licenseFile.xml.parse.operation.failed");
						LOG.error("unmarshal ", message,"");
						throw new LicenseInstallException(8026, message);              
					}

					LOG.debug("addLicenseFromFileAndGetDetails", MESSAGES.getMessage("info.add.license.done"));
				} catch (NullPointerException nullPointerException) {
					// Read failures map to 5907.
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									nullPointerException.toString()));
				} catch (FileNotFoundException fileNotFoundException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									fileNotFoundException.toString()));
				} catch (UnsupportedEncodingException unsupportedEncodingException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed",
									unsupportedEncodingException.toString()));
				} catch (IOException ioException) {
					throw new LicenseInstallException(5907,
							MESSAGES.getFormattedMessage("exception.install.license.failed", ioException.toString()));
				} finally {
					// Independent closes; a close failure becomes 5907.
					boolean exception = false;
					IOException ioException = null;
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (inputStreamReader != null) {
						try {
							inputStreamReader.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							exception = true;
							ioException = e;
							LOG.debug("addLicensesFromFile:finally", e.getMessage());
						}
					}
					if (exception && ioException != null) {
						throw new LicenseInstallException(5907,
								MESSAGES.getFormattedMessage("exception.install.license.failed",
										ioException.toString()));
					}
				}
			}
			// Same as the two-argument overload, except that the caller's Lock reaches
			// validateLicense when argValidation is true.
			addLicenseResult = addLicenseAndGetDetails(licenseList, argValidate, argLock);
		} catch (Exception argException) {
			// Rewrapped as 5907 with toString.
			throw new LicenseInstallException(5907,
					MESSAGES.getFormattedMessage("exception.install.license.failed", argException.toString()));
		}

    	return addLicenseResult;
	}
	
	
    /**
     * This method creates a back up file for the current licensefile. This picks up
     * all the license strings from the datasource and writes to the file. 
     * 
     * @param argBackUpLicenseFilePath
     * @param argOverWrite
     * @throws LicenseInstallException
     * @throws LicenseStoreException 
     * @throws XXEDocTypeFoundException 
     */
	public void backUpLicenseFile(String argBackUpLicenseFilePath, boolean argOverWrite) throws LicenseInstallException,LicenseStoreException, XXEDocTypeFoundException
    {
        // A null backup path fails with 2010 before any file is touched.
        if (StringUtils.isNull(argBackUpLicenseFilePath)) {
            throw new LicenseInstallException(2010,
                MESSAGES.getMessage("exception.backup.file.is.null"));
        }
        File theBackUpLicenseFile = new File(argBackUpLicenseFilePath);
        try {
        	// createNewFile returns true only when the file did not exist yet. Write permission is
        	// set just for a freshly created file; an existing file is used as it is.
        	if(theBackUpLicenseFile.createNewFile()) {
        		try {
                	// A failure to set permissions is reported as 2010 with the file name, and the
                	// backup does not run.
                	FileUtils.setWritePermission(argBackUpLicenseFilePath);
                } catch(Exception argException) {
                    throw new LicenseInstallException(2010,"Failed to set Write prermission for all users .File name:- "+argBackUpLicenseFilePath);
                }
        	}

            
            LOG.debug("backUpLicenseFile", MESSAGES.getFormattedMessage("info.backup.license", theBackUpLicenseFile));
            // Runs whether or not the file was just created; argOverWrite selects replacing versus
            // merging.
            backUpLicense(theBackUpLicenseFile, argOverWrite);
            LOG.debug("backUpLicenseFile", MESSAGES.getMessage("info.backup.license.done"));
        } catch (IOException ie) {
        	// An IOException here comes from createNewFile, for example when the parent directory
        	// does not exist, and is reported as 2010 with the canonical path.
        	throw new LicenseInstallException(2010,
    				MESSAGES.getFormattedMessage("exception.backup.file.not.exists",
    						FileUtils.getCanonicalPath(theBackUpLicenseFile)));
		}
    }
    
    /**
    * This internal method stores the List of License to the License Store.
    * Always validates before adding to the store.
    * @throws LicenseInstallException When any path related error 
    *   occurs.
    */
   private int addLicense(List<String> argLicenseList, Lock argLock) throws LicenseInstallException, XXEDocTypeFoundException 
   {
       // Returned unchanged from the store write.
       int noOflicensesAdded = 0;
       try {
           // Validation forced on, no secret keys, and the caller's Lock passed to
           // validateLicense.
           noOflicensesAdded = addLicense(argLicenseList, true, false, argLock);
       } catch (LicenseStoreException licenseStoreException) {
           // Store exceptions are rewrapped with the same error details.
           throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
       }
       return noOflicensesAdded;
   }
    
    /**
     * This internal method stores the List of License to the License Store.
     * Validates or Skips the validation depending on passed parameter.
     * @param argLicenseList List of Licenses in the String format. 
     * @param argValidation true indicates validation of license should be done before adding
     * to the store and false means don't validate the license, just add to the store.
     * @throws LicenseInstallException When any path related error 
     * occurs.
     */
    private int addLicense(List<String> argLicenseList, boolean argValidation) throws LicenseInstallException, XXEDocTypeFoundException 
    {
        // Returned unchanged from the store write.
        int noOflicensesAdded = 0;
        try {
            // Validation decided by the caller, no secret keys. With validation, the
            // three-argument overload uses its own fresh Lock.
            noOflicensesAdded = addLicense(argLicenseList, argValidation, false);
        } catch (LicenseStoreException licenseStoreException) {
            // Store exceptions are rewrapped keeping their error details.
            throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
        }
        return noOflicensesAdded;
    }
    /**
     * Forwards to the four-argument addLicenseAndGetDetails with secret-key creation off and the
     * caller's Lock, converting store exceptions into LicenseInstallException with the same
     * details.
     */
    private AddLicenseResult addLicenseAndGetDetails(List<String> argLicenseList, boolean argValidation, Lock argLock) throws LicenseInstallException, XXEDocTypeFoundException 
    {
    	AddLicenseResult addedLics =  null;
        try {
            // No secret keys are created on this path.
            addedLics = addLicenseAndGetDetails(argLicenseList, argValidation, false, argLock);
        } catch (LicenseStoreException licenseStoreException) {
            throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
        }
        return addedLics;
    }
    /**
     * Like the overload above, but builds a fresh Lock through getLock for validation.
     */
    private AddLicenseResult addLicenseAndGetDetails(List<String> argLicenseList, boolean argValidation) throws LicenseInstallException, XXEDocTypeFoundException 
    {
    	AddLicenseResult addedLics =  null;
        try {
            // getLock prepares the new Lock before it is passed down.
            addedLics = addLicenseAndGetDetails(argLicenseList, argValidation, false, getLock(new Lock()));
        } catch (LicenseStoreException licenseStoreException) {
            throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
        }
        return addedLics;
    }
    
    /**
	  * This method stores the List of License(s) to the License Store.
	  * Validates or Skips the validation depending on passed parameter.
	  *
	  * @param argLicenseList List of Licenses in the String format.
	  * @param argValidation true indicates validation of license should be done
	  * before adding
	  * to the store and false means don't validate the license, just add to the store.
	  * @param argSecretKey true to create a secret key for each added license
	  * @param argLock Lock passed on to the validation
	  * @return int Number of licenses added to the LicenseStore
	  * @throws LicenseInstallException When any path related error
	  *         occurs.
	  * @throws LicenseValidationException When validation related error
	  *         occurs.
	  */
   private int addLicense(List<String> argLicenseList, boolean argValidation, boolean argSecretKey, Lock argLock) throws LicenseInstallException, LicenseValidationException, XXEDocTypeFoundException 
   {
       // Licenses accepted in this call, written to the store together after the loop, so nothing
       // is stored if an exception leaves the loop.
       ArrayList<License> addLicstoStore = new ArrayList<License>();
       // Accepted licenses, passed to LicenseUtility.doesListContainsLicense before each add; a
       // license is accepted only when that check returns false.
       ArrayList<License> licStrings = new ArrayList<License>();

       // An empty input list fails with 5997 before any configuration lookup.
       if (argLicenseList.isEmpty()) {
           throw new LicenseInstallException(5997,
               MESSAGES.getFormattedMessage("info.install.license.not.found", 0));
       }

      
   	// Logged once per call.
   	LOG.debug("addLicense", MESSAGES.getMessage("info.add.license.store"));
       for (String theLicenseToAdd: argLicenseList) {
           // Trimmed so leading or trailing whitespace from files or caller lists does not affect
           // XML detection or decryption.
           theLicenseToAdd = theLicenseToAdd.trim();
           
           ArrayList<License> licenseList = new ArrayList<License>();

           // Check if this is an XML license
           boolean isXML = true;
           // Fresh parser per entry. Only a LicenseList root yields child strings; other XML is
           // decrypted whole.
           final XMLParser xmlParser = new XMLParser();
           List<String> subLicenses =  null;
           try {
             xmlParser.loadXML(theLicenseToAdd);
             // Check if root name is LicenseList and if it is get the sub licenses
             if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                 subLicenses = xmlParser.getRootChildren();
             }
           } catch(Exception argException) {
        	   //Looks like we have a Stand alone license instead
        	   isXML = false;
           }
           // Crypto settings are re-read from the group configuration for every entry.
           try {
        	   int cryptoType= ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
               String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getSymmetricKey();              
               String commonName = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getCommonName();
               //check for XML license
               if (subLicenses != null  && subLicenses.size() > 0 && isXML) {
              	 for (String license : subLicenses  ) {
              		 try {
	              		 final License licenseObj;
	              		 if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
		              		 licenseObj = HPCrypto.decryptLicense(license, cryptoType);
		              	 } else {
		              		 licenseObj = HPCrypto.decryptLicense(license, cryptoType, secretKey, commonName);
		              	 }
              		 	licenseList.add(licenseObj);
              		 } catch (InvalidLicenseException e) {
              			LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
						
					} catch (CryptoException e) {
						LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
					}
            		 
              	 }
              } else {
	              		// stand alone license
	            	  final License license;
	            	  // A standalone entry that fails to decrypt falls to the catches below, which
	            	  // log it and move to the next entry.
	            	  if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
	            		  license = HPCrypto.decryptLicense(theLicenseToAdd, cryptoType);
	              	  } else {
	              		  license = HPCrypto.decryptLicense(theLicenseToAdd, cryptoType, secretKey, commonName);
	              	  }
	            	  licenseList.add(license);
              }
           } catch (InvalidLicenseException e) {
  			LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
  			continue;
			
		} catch (CryptoException e) {
			LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
			continue;
		}
           
   			// Empty when nothing in this entry decrypted.
   			if (licenseList.size() > 0) {
   				for (License license : licenseList) { 
               // A null decrypt result is skipped.
               if (license != null) {

            	   // For subscription products, skip licenses whose device ID is empty or "any"
            	   if(m_productDefinition.isSubscriptionEnabled()) {
        			   String tempDeviceID = license.getDeviceID();
        			   if("".equals(tempDeviceID.trim()) || "any".equalsIgnoreCase(tempDeviceID.trim())) {
        				   continue;
        			   } 
        		   }
            	   
            	   /*Check to allow APSC licenseKeys*/
            	   if(license.isApscGenerated() && !ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().allowAPSCLickeys()){
            			LOG.debug("LicenseFactory.getLicenses",
            					MESSAGES.getMessage("info.license.invalid.usage") + license.getRawLicense());
            				ErrorDetails ed = new ErrorDetails();
    						ed.setErrorCode(8021);
    						ed.setErrorMessage(MESSAGES.getMessage("info.license.invalid.usage"));
    						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
    						licenseNotAdded.put(license, new LicenseInstallException(ed));
            		   continue;
            	   }
            	   
            	   // At most one of the VUD, VUH and consumable checks applies, tested in that
            	   // order. A matching license is refused with 7036 when the group's
            	   // configuration, the matching manager or its tracking store is unavailable, and
            	   // the refusal goes into licenseNotAdded.
            	   if (ProductDefinitionUtility.isVUDLicense(m_productDefinition, license)) {
       					/*
       					 * Discard the VUD license if the VUD tracking store is
       					 * not available for current configuration.
       					 */
       					if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
       							null == ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager() ||
       							!(ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager()).isVUDTrackingStoreAvailable()) {
       						ErrorDetails ed = new ErrorDetails();
       						ed.setErrorCode(7036);
       						ed.setErrorMessage(MESSAGES.getMessage("exception.vud.license.add.permission.denied"));
       						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
       						licenseNotAdded.put(license, new LicenseInstallException(ed));
       						continue;
       					}
       				} else if (ProductDefinitionUtility.isVUHLicense(m_productDefinition, license)) {
       					/*
       					 * Discard the VUH license if the VUH tracking store is
       					 * not available for current configuration.
       					 */
       					if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
       							null == ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager() ||
       							!(ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager()).isVUHTrackingStoreAvailable()) {
       						ErrorDetails ed = new ErrorDetails();
       						ed.setErrorCode(7036);
       						ed.setErrorMessage(MESSAGES.getMessage("exception.vuh.license.add.permission.denied"));
       						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
       						licenseNotAdded.put(license, new LicenseInstallException(ed));
       						continue;
       					}
       				} else if (ProductDefinitionUtility.isConsumableLicense(m_productDefinition, license)) {
       					/*
       					 * Discard the Consumable license if the Consumable tracking store is
       					 * not available for current configuration.
       					 */
       					if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
       							null == ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager() ||
       							!(ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager()).isConsumableTrackingStoreAvailable()) {
       						ErrorDetails ed = new ErrorDetails();
       						ed.setErrorCode(7036);
       						ed.setErrorMessage(MESSAGES.getMessage("exception.consumable.license.add.permission.denied"));
       						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
       						licenseNotAdded.put(license, new LicenseInstallException(ed));
       						continue;
       					}
       				}
       				
               	// Special characters are checked on the source entry and duplicates against
               	// licenses accepted in this call. A license failing either test is dropped without
               	// logging or recording.
               	if (!LicenseUtility.doesLicenseContainsSpecialChar(theLicenseToAdd) && !LicenseUtility.doesListContainsLicense(licStrings,license)) {
                   if (argValidation) {
                       try {
                           // The caller's Lock is used for validation. A license that fails is
                           // logged at info level and dropped; it is not added to licenseNotAdded.
                           validateLicense(license, argLock);
                           addLicstoStore.add(license);
                           licStrings.add(license);
                       } catch (LicenseValidationException lve) {
                           LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.validation.failed", license.getRawLicense()));
                           
                       }
                   } else { // No Validation required
                       // Without validation the license is accepted as decrypted.
                       addLicstoStore.add(license);
                       licStrings.add(license);
                   }
                   
                   // With argSecretKey set, createSecretKey runs for the license after the
                   // validation branch. A failure there throws LicenseInstallException out of this
                   // method before updateLicenseStore, so none of the batch is stored.
                   if (argSecretKey) {
                   	createSecretKey(license);
                   }
               } 
           }
       		}
       	}
       }
                       
       // The count is the one reported by the store's addLicense for the batch.
       int licsAdded = updateLicenseStore(addLicstoStore);
       LOG.debug("addLicense", MESSAGES.getMessage("info.add.license.store.done"));
       return licsAdded;
   }
   
   /**
   * This internal method stores the List of License to the License Store.
   * Validates or Skips the validation depending on passed parameter.
   * @throws LicenseInstallException When any path related error 
   * occurs.
   * @throws LicenseValidationException When validation related error
   *  occurs.
   * @throws LicenseStoreException 
   * @throws XXEDocTypeFoundException 
   */
  private int addLicense(List<String> argLicenseList, boolean argValidation, boolean argSecretKey) throws LicenseInstallException, LicenseValidationException, LicenseStoreException, XXEDocTypeFoundException 
  {
      // Licenses accepted in this call, written to the store after the loop.
      ArrayList<License> addLicstoStore = new ArrayList<License>();
      // Accepted licenses, checked through LicenseUtility.doesListContainsLicense before each add.
      ArrayList<License> licStrings = new ArrayList<License>();

      // An empty list fails with 5997.
      if (argLicenseList.isEmpty()) {
          throw new LicenseInstallException(5997,
              MESSAGES.getFormattedMessage("info.install.license.not.found", 0));
      }

  	LOG.debug("addLicense", MESSAGES.getMessage("info.add.license.store"));
      for (String theLicenseToAdd: argLicenseList) {
          // Trimmed before XML detection and decryption.
          theLicenseToAdd = theLicenseToAdd.trim();
          
          ArrayList<License> licenseList = new ArrayList<License>();

          // Check if this is an XML license
          boolean isXML = true;
          // A new parser per entry; only a LicenseList root is split into children.
          final XMLParser xmlParser = new XMLParser();
          List<String> subLicenses =  null;
          try {
            xmlParser.loadXML(theLicenseToAdd);
            // Check if root name is LicenseList and if it is get the sub licenses
            if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
                subLicenses = xmlParser.getRootChildren();
            }
          } catch(Exception argException) {
       	   //Looks like we have a Stand alone license instead
       	   isXML = false;
          }
          // A decrypt failure of a standalone entry leaves this try and skips the entry.
          try {
       	   // Crypto settings are re-read for every entry.
       	   int enableCryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
           String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getSymmetricKey();              
           String commonName = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getCommonName();
           //check for XML license
           if (subLicenses != null  && subLicenses.size() > 0 && isXML) {
          	 License licenseObj =  null;
          	 for (String license : subLicenses  ) {
          		 try {
          		 if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
	              		 licenseObj = HPCrypto.decryptLicense(license, enableCryptoType);
	              	 } else {
	              		 licenseObj = HPCrypto.decryptLicense(license, enableCryptoType, secretKey, commonName);
	              	 }
          		 	licenseList.add(licenseObj);
          		 } catch (InvalidLicenseException e) {
           			LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
				} catch (CryptoException e) {
					LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));					
				}
          	 }
          } else {
	              		// stand alone license
	            	  License license = null;
	            	  // A standalone entry is decrypted whole with the key rule used throughout.
	            	  if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
	            		  license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType);
	              	  } else {
	              		  license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType, secretKey, commonName);
	              	  }
	            	  licenseList.add(license);
          }
       } catch (InvalidLicenseException e) {
			LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
			continue;
			
		} catch (CryptoException e) {
			LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
			continue;
		}
          
  			// Unlike the four-argument overload, there is no null test on the decrypted license
  			// before it is used.
  			if (licenseList.size() > 0) {
  				for (License license : licenseList) {

            	   // For subscription products, skip licenses whose device ID is empty or "any"
            	   if(m_productDefinition.isSubscriptionEnabled()) {
        			   String tempDeviceID = license.getDeviceID();
        			   if("".equals(tempDeviceID.trim()) || "any".equalsIgnoreCase(tempDeviceID.trim())) {
        				   continue;
        			   } 
        		   }
            	   
            	   /*Check to allow APSC licenseKeys*/
            	   if(license.isApscGenerated() && !ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().allowAPSCLickeys()){
            			LOG.debug("LicenseFactory.getLicenses",
            					MESSAGES.getMessage("info.license.invalid.usage") + license.getRawLicense());
            				ErrorDetails ed = new ErrorDetails();
    						ed.setErrorCode(8021);
    						ed.setErrorMessage(MESSAGES.getMessage("info.license.invalid.usage"));
    						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
    						licenseNotAdded.put(license, new LicenseInstallException(ed));
            		   continue;
            	   }

            	   // VUD, VUH and consumable licenses need their tracking store; otherwise they go
            	   // into licenseNotAdded with 7036.
            	   if (ProductDefinitionUtility.isVUDLicense(m_productDefinition, license)) {
       					/*
       					 * Discard the VUD license if the VUD tracking store is
       					 * not available for current configuration.
       					 */
       					if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
       							null == ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager() ||
       							!(ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager()).isVUDTrackingStoreAvailable()) {
       						ErrorDetails ed = new ErrorDetails();
       						ed.setErrorCode(7036);
       						ed.setErrorMessage(MESSAGES.getMessage("exception.vud.license.add.permission.denied"));
       						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
       						licenseNotAdded.put(license, new LicenseInstallException(ed));
       						continue;
       					}
       				} else if (ProductDefinitionUtility.isVUHLicense(m_productDefinition, license)) {
       					/*
       					 * Discard the VUH license if the VUH tracking store is
       					 * not available for current configuration.
       					 */
       					if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
       							null == ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager() ||
       							!(ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager()).isVUHTrackingStoreAvailable()) {
       						ErrorDetails ed = new ErrorDetails();
       						ed.setErrorCode(7036);
       						ed.setErrorMessage(MESSAGES.getMessage("exception.vuh.license.add.permission.denied"));
       						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
       						licenseNotAdded.put(license, new LicenseInstallException(ed));
       						continue;
       					}
       				} else if (ProductDefinitionUtility.isConsumableLicense(m_productDefinition, license)) {
       					/*
       					 * Discard the Consumable license if the Consumable tracking store is
       					 * not available for current configuration.
       					 */
       					if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
       							null == ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager() ||
       							!(ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager()).isConsumableTrackingStoreAvailable()) {
       						ErrorDetails ed = new ErrorDetails();
       						ed.setErrorCode(7036);
       						ed.setErrorMessage(MESSAGES.getMessage("exception.consumable.license.add.permission.denied"));
       						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
       						licenseNotAdded.put(license, new LicenseInstallException(ed));
       						continue;
       					}
       				}
       				
               	// Special-character and duplicate tests, as in the four-argument overload.
               	if (!LicenseUtility.doesLicenseContainsSpecialChar(theLicenseToAdd) && !LicenseUtility.doesListContainsLicense(licStrings,license)) {
                   if (argValidation) {
                	   // With validation, the store's validate() list is fetched anew for each
                	   // license. A license that LicenseUtility.doesStringListContainsLicense
                	   // finds in that list is dropped without logging or recording.
                	   List<String> blackListedLicense = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseStore().validate();
        			   if(!LicenseUtility.doesStringListContainsLicense(blackListedLicense, license, m_autopassGroup)) {
        				   try {
        					   // Validated with a fresh Lock prepared by getLock, not a
        					   // caller-supplied one; a failure is logged and the license dropped.
        					   validateLicense(license, getLock(new Lock()));
        					   addLicstoStore.add(license);
        					   licStrings.add(license);
        				   } catch (LicenseValidationException lve) {
                           LOG.info("addLicense", MESSAGES.getFormattedMessage("info.license.validation.failed", license.getRawLicense()));
                           
        				   }

        			   }
                   } else { // No Validation required
                       // Without validation the license is accepted directly.
                       addLicstoStore.add(license);
                       licStrings.add(license);
                   }
                   
                   // Secret keys are created only when the caller asked for them (the instant-on
                   // paths). A failure aborts the whole call before the store write.
                   if (argSecretKey) {
                   	createSecretKey(license);
                   }
               } 
           }
       		}
       	}
       
       // One store write for the whole batch.
       int licsAdded = updateLicenseStore(addLicstoStore);
       LOG.debug("addLicense", MESSAGES.getMessage("info.add.license.store.done"));
       return licsAdded;
   }
  
  /**
	  * This method stores the List of License(s) to the License Store.
	  *
	  * @param argLicenseList List of Licenses in the String format.
	  * @param argValidation true indicates validation of license should be done before adding
	  * to the store and false means don't validate the license, just add to the store.
	  * @param argSecretKey true to create a secret key for each added license
	  * @param argLock Lock passed on to the validation
	  * @return AddLicenseResult with the valid and invalid licenses
	  * @throws LicenseInstallException When any path related error
	  *         occurs.
	  * @throws LicenseValidationException When validation related error
	  *         occurs.
	  */
  private AddLicenseResult addLicenseAndGetDetails(List<String> argLicenseList, boolean argValidation, boolean argSecretKey, Lock argLock) throws LicenseInstallException,LicenseValidationException, XXEDocTypeFoundException 
  {
	  // Collects both outcomes. Decrypt and filter refusals are added here, and the store fills in
	  // its own results in updateLicenseStore.
	  AddLicenseResult addLicResult = new AddLicenseResult();
	  // Licenses accepted for the store write.
	  ArrayList<License> addLicstoStore = new ArrayList<License>();
	  // Accepted licenses used for the duplicate test.
	  ArrayList<License> licStrings = new ArrayList<License>();

	  // An empty list fails with 5997.
	  if (argLicenseList.isEmpty()) {
		  throw new LicenseInstallException(5997,
				  MESSAGES.getFormattedMessage("info.install.license.not.found", 0));
	  }
	  // The whole batch is refused with 18000 if any entry contains "!DOCTYPE" in any case. It is
	  // checked on the joined list text before any entry is parsed, so re-marshalled strings from
	  // XML files pass through this check too.
	  if (argLicenseList.toString().toUpperCase().contains("!DOCTYPE")) {
			String message = MESSAGES.getMessage("xxe.doc.type.found");
			LOG.error("addLicenseAndGetDetails : ", message);
			throw new XXEDocTypeFoundException(18000, message);
		}

	  LOG.debug("addLicenseAndGetDetails", MESSAGES.getMessage("info.add.license.store"));
	  for (String theLicenseToAdd: argLicenseList) {
		  // Trimmed before XML detection and decryption.
		  theLicenseToAdd = theLicenseToAdd.trim();

		  ArrayList<License> licenseList = new ArrayList<License>();

		  // Check if this is an XML license
		  boolean isXML = true;
		  // A fresh parser per entry; only a LicenseList root is split into child strings.
		  final XMLParser xmlParser = new XMLParser();
		  List<String> subLicenses =  null;
		  try {
			  xmlParser.loadXML(theLicenseToAdd);
			  // Check if root name is LicenseList and if it is get the sub licenses
			  if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
				  subLicenses = xmlParser.getRootChildren();
			  }
		  } catch(Exception argException) {
			  //Looks like we have a Stand alone license instead
			  isXML = false;
		  }
		  // The outer catch below skips the entry when a standalone decrypt fails.
		  try {
			  // Crypto settings re-read for every entry.
			  int enableCryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
			  String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getSymmetricKey();              
			  String commonName = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getCommonName();
			  //check for XML license
			  if (subLicenses != null  && subLicenses.size() > 0 && isXML) {
				  License licenseObj =  null;
				  for (String license : subLicenses  ) {
					  try {
						//option for validation
						if(!argValidation){
							licenseObj = HPCrypto.decryptLicense(license, enableCryptoType);
						}else if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
							licenseObj = HPCrypto.decryptLicense(license, enableCryptoType);
						} else {
							licenseObj = HPCrypto.decryptLicense(license, enableCryptoType, secretKey, commonName);
						}
						licenseList.add(licenseObj);
					} catch (AutopassJException e) {
						LOG.info("addLicenseAndGetDetails", MESSAGES.getMessage("InvalidLicenseException"));
						LOG.info("addLicenseAndGetDetails", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
						addLicResult.addInvalidLicense(theLicenseToAdd, e);
					}
				  }
			  } else {
				  // stand alone license
				  License license = null;
				  //option for validation
				  if(!argValidation){
						// The same validation-dependent choice of decrypt form as for children.
						license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType);
					}else if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
						license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType);
					} else {
					  license = HPCrypto.decryptLicense(theLicenseToAdd, enableCryptoType, secretKey, commonName);
				  }
				  licenseList.add(license);
			  }
		  } catch (AutopassJException e) {
			  LOG.info("addLicenseAndGetDetails", MESSAGES.getMessage("InvalidLicenseException"));
			  LOG.info("addLicenseAndGetDetails", MESSAGES.getFormattedMessage("info.license.not.decyptable", theLicenseToAdd));
			  addLicResult.addInvalidLicense(theLicenseToAdd, e);
			  continue;
		  }

		  if (licenseList.size() > 0) {
			  for (License license : licenseList) {

				  // For subscription products, reject licenses whose device ID is empty or "any"
				  if(m_productDefinition.isSubscriptionEnabled()) {
					  String tempDeviceID = license.getDeviceID();
					  if("".equals(tempDeviceID.trim()) || "any".equalsIgnoreCase(tempDeviceID.trim())) {
						  addLicResult.addInvalidLicense(theLicenseToAdd, new InvalidLicenseException(7031,
							MESSAGES.getFormattedMessage("exception.invalid.password",MESSAGES.getMessage("password.locked.to.any.is.not.acceptable.in.SAAS.Environment"))));
					  		continue;
					  } 
				  }
					
            	   /*Check to allow APSC licenseKeys*/
            	   if(license.isApscGenerated() && !ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().allowAPSCLickeys()){
           			LOG.debug("LicenseFactory.getLicenses", MESSAGES.getMessage("info.license.invalid.usage") + license.getRawLicense());
           			ErrorDetails ed = new ErrorDetails();
           			ed.setErrorCode(8021);
           			ed.setErrorMessage(MESSAGES.getMessage("info.license.invalid.usage"));
           			ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
           			addLicResult.addInvalidLicense(license.getRawLicense(), new LicenseInstallException(ed));
           			continue;
            	   }

            	   // Only one of the VUD, VUH and consumable checks applies. A missing
            	   // configuration, manager or tracking store records the license under its raw
            	   // string with 7036.
            	   if (ProductDefinitionUtility.isVUDLicense(m_productDefinition, license)) {
            		   /*
            		    * Discard the VUD license if the VUD tracking store is
            		    * not available for current configuration.
            		    */
            		   if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
            				   null == ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager() ||
            				   !(ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager()).isVUDTrackingStoreAvailable()) {
            			   ErrorDetails ed = new ErrorDetails();
            			   ed.setErrorCode(7036);
            			   ed.setErrorMessage(MESSAGES.getMessage("exception.vud.license.add.permission.denied"));
            			   ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
            			   addLicResult.addInvalidLicense(license.getRawLicense(), new LicenseInstallException(ed));
            			   continue;
            		   }
            	   } else if (ProductDefinitionUtility.isVUHLicense(m_productDefinition, license)) {
            		   /*
            		    * Discard the VUH license if the VUH tracking store is
            		    * not available for current configuration.
            		    */
            		   if (null == ConfigurationManager.getConfiguration(m_autopassGroup) ||
            				   null == ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager() ||
            				   !(ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager()).isVUHTrackingStoreAvailable()) {
            			   ErrorDetails ed = new ErrorDetails();
            			   ed.setErrorCode(7036);
            			   ed.setErrorMessage(MESSAGES.getMessage("exception.vuh.license.add.permission.denied"));
            			   ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed",license.getRawLicense()));
            			   addLicResult.addInvalidLicense(license.getRawLicense(), new LicenseInstallException(ed));
            			   continue;
            		   }
				} else if (ProductDefinitionUtility.isConsumableLicense(m_productDefinition, license)) {
					/*
					 * Discard the Consumable license if the Consumable tracking store is not
					 * available for current configuration.
					 */
					if (null == ConfigurationManager.getConfiguration(m_autopassGroup)
							|| null == ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager()
							|| !(ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager())
									.isConsumableTrackingStoreAvailable()) {
						ErrorDetails ed = new ErrorDetails();
						ed.setErrorCode(7036);
						ed.setErrorMessage(MESSAGES.getMessage(
								"exception.consumable.license.add.permission.denied"));
						ed.setCustomMessage(MESSAGES.getFormattedMessage("exception.license.add.failed", license.getRawLicense()));
						addLicResult.addInvalidLicense(license.getRawLicense(), new LicenseInstallException(ed));
						continue;
					}
				}

				  // A license failing the special-character or duplicate test is dropped without
				  // being recorded as invalid.
				  if (!LicenseUtility.doesLicenseContainsSpecialChar(theLicenseToAdd) && !LicenseUtility.doesListContainsLicense(licStrings,license)) {
						  if (argValidation) {
							  try {
								  // The Lock given by the caller or prepared by getLock is used
								  // for validation.
								  validateLicense(license, argLock);
								  addLicstoStore.add(license);
								  licStrings.add(license);
							  } catch (LicenseValidationException lve) {
								  // A validation failure is recorded under the source entry, with
								  // the validation error details carried into an
								  // InvalidLicenseException.
								  addLicResult.addInvalidLicense(theLicenseToAdd, new InvalidLicenseException(lve.getAutopassJErrorDetails()));
							  }
						  } else { // No Validation required
							  // Without validation the license is accepted as decrypted.
							  addLicstoStore.add(license);
							  licStrings.add(license);
						  } 

					  // Secret-key creation only when requested; a failure aborts the call before
					  // the store write.
					  if (argSecretKey) {
						  createSecretKey(license);
					  }
				  } 
			  }
		  }
	  }

      // The store receives addLicResult together with the batch, so the result also reflects the
      // store's own per-license outcome.
      updateLicenseStore(addLicstoStore, addLicResult);
	  LOG.debug("addLicenseAndGetDetails", MESSAGES.getMessage("info.add.license.store.done"));
	  // Returned even when no license was accepted; the caller inspects the valid and invalid
	  // parts.
	  return addLicResult;
  }
  
  
	/**
	 * This method validates a License
	 * 
	 * @param argLicense License object to be validated
	 * @param argLock to be passed to validate method for setting retain master
	 *            password
	 * @throws LicenseValidationException License Validation exception when license is invalid
	 */
	private void validateLicense(License argLicense, Lock argLock) throws LicenseValidationException
	{	
		/*Before Validating throw exception if featureID and featureVersion doesn't belongs to the product*/
		if(!ProductDefinitionUtility.isLicenseBelongs(m_productDefinition, argLicense.getFeatureID(),argLicense.getFeatureVersion())) {
			// Checked first, so a license whose feature ID and version are not part of this
			// product fails with 7085 without running the full validation.
			LOG.debug("validateLicense",MESSAGES.getFormattedMessage("info.license.not.belongs.to.product",argLicense.getRawLicense()));
			throw new LicenseValidationException(7085,
					MESSAGES.getFormattedMessage("info.license.not.belongs.to.product",argLicense.getRawLicense()));
		}
		// Any LicenseValidationException from here goes back to the add loops, which drop or
		// record the license depending on the path.
		LicenseUtility.validate(m_productDefinition, argLicense, argLock, m_autopassGroup, true, true);
	}
	/**
     * This method initialises the Lock
     *
	 * @return Lock
     */
	private Lock getLock(Lock argLock) 
	{
		// Stores a fixed entry in the given Lock and returns the same instance, so callers can
		// prepare and pass a new Lock in one expression.
		argLock.putValue(-1, "");
		return argLock;
	}
	
   /**
    * This internal method stores the Licenses into the License Store.
    * @throws LicenseInstallException When license source related error
    *  occurs.
    * @throws XXEDocTypeFoundException 
    */
   private int updateLicenseStore(ArrayList<License> argLicense) throws LicenseInstallException, XXEDocTypeFoundException
   {
       // Reaches the store through the configuration's ConfigurationManager; the result-returning
       // overload below asks the configuration directly.
       LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseStore();
       int numLicsAdded = 0;
       try {
           // The whole batch goes in one call, and its return value is the count reported to
           // callers.
           numLicsAdded = licenseStore.addLicense(argLicense);
       } catch (LicenseStoreException licenseStoreException) {
           // Store errors keep their error details when rewrapped.
           throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
       }
       return numLicsAdded;
   }  
   
   /**
    * Writes the batch and lets the store record its outcome in addLicsResult. Store exceptions
    * keep their details, while any other exception becomes a LicenseInstallException carrying only
    * its message.
    */
   private int updateLicenseStore(ArrayList<License> argLicense, AddLicenseResult addLicsResult) throws LicenseInstallException
   {
       // Store taken from the group configuration itself.
       LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseStore();
       LOG.debug("updateLicenseStore", "get LicenseStore"+licenseStore);
       int numLicsAdded = 0;
       try {
		   LOG.debug("updateLicenseStore", "Before updateLicenseStore");
		   // The returned count is kept in numLicsAdded.
		   numLicsAdded = licenseStore.addLicense(argLicense, addLicsResult);
		   LOG.debug("updateLicenseStore", "After updateLicenseStore");
       } catch (LicenseStoreException licenseStoreException) {
	       licenseStoreException.printStackTrace();
	       
       	// Same error details as the store exception.
       	throw new LicenseInstallException(licenseStoreException.getAutopassJErrorDetails());
       }catch (Exception licenseStoreException) {
 	      LOG.info("updateLicenseStore", "Inside updateLicenseStore");

	      licenseStoreException.printStackTrace();
	       
          	// Wraps unexpected failures in LicenseInstallException using their message text only.
          	throw new LicenseInstallException(licenseStoreException.getMessage());
           }
       return numLicsAdded;
   }  
      
   /**
    * Ensures a secret key exists for the license's feature ID and version, only for password type
    * 0 licenses whose BIO start flag is clear. A key is created when none is found or when the
    * existing key reports isbIsMigrated() false. A lookup failure other than "not found" is
    * rethrown at once. A creation failure first removes the license from the store and then is
    * rethrown as LicenseInstallException.
    */
   private void createSecretKey(License argLicense) throws LicenseInstallException, XXEDocTypeFoundException {
   	if ((argLicense.getPasswordType() == 0) && (!argLicense.isBIOStartFlag())) {
   		
       	// The group's secret key store, used for both the lookup and the creation.
       	SecretKeyStore secretKeyStore = ConfigurationManager.getConfiguration(m_autopassGroup).getSecretKeyStore();
       	boolean createNewSecKey = false;
       	
       	try {
       		
       		// A missing key raises SecretKeyNotFoundException, caught before the broader
       		// SecretKeyException so that it means "create one" rather than "fail".
       		SecretKey secretKey = secretKeyStore.getSecretKey(argLicense.getFeatureID(), argLicense.getFeatureVersion());
	         	if (!secretKey.isbIsMigrated()) {
	        		 	createNewSecKey = true;
	         	}
			} catch (SecretKeyNotFoundException secretKeyNotFoundException) {
				createNewSecKey = true;
			} catch (SecretKeyException secretKeyException) {
				LOG.debug("createSecretKey", secretKeyException.toString());
   			// Other secret key errors abort with the store's error details.
   			throw new LicenseInstallException(secretKeyException.getAutopassJErrorDetails());
   		} catch (CryptoException cryptoException) {
   			LOG.debug("createSecretKey", cryptoException.toString());
   			// Crypto errors keep their details through getErrorDetailsFromCrypto.
   			throw new LicenseInstallException(getErrorDetailsFromCrypto(cryptoException));
			}
       	
           if (createNewSecKey) {
       			try {
       				// A new, empty SecretKey object is handed to the store for this feature ID and
       				// version.
       				secretKeyStore.createSecretKey(argLicense.getFeatureID(), argLicense.getFeatureVersion(), new SecretKey());
           		} catch (SecretKeyException secretKeyException) {
           			// Remove the license that was just added
           		removeInstantOnLicense(argLicense);
   				LOG.debug("createSecretKey", secretKeyException.toString());
       			// After the removal attempt the key failure is still reported to the caller.
       			throw new LicenseInstallException(secretKeyException.getAutopassJErrorDetails());
       		} catch (CryptoException cryptoException) {
       			// Remove the license that was just added
       			removeInstantOnLicense(argLicense);
       			LOG.debug("createSecretKey", cryptoException.toString());
       			// Same cleanup and rethrow for crypto failures.
       			throw new LicenseInstallException(getErrorDetailsFromCrypto(cryptoException));
       		}
       	}
       }
	}
   
   /**
    * Removes one license from the store on a best-effort basis. Not-found, data-source-missing and
    * persist failures are logged at error level and swallowed, so createSecretKey goes on to throw
    * its own exception.
    */
   private void removeInstantOnLicense(License argLicense) throws XXEDocTypeFoundException {
       
       // The same store that updateLicenseStore(ArrayList) writes to.
       LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseStore();
       
       try {
       	// Only the three store exceptions caught below are handled here.
       	licenseStore.removeLicense(argLicense);
           } catch (LicenseNotFoundException licenseNotFoundException) {
               LOG.error("removeAddedLicense", 
               	licenseNotFoundException.getAutopassJErrorDetails().getCustomMessage());
     		} catch (DataSourceNotFoundException dataSourceNotFoundException) {
               LOG.error("removeAddedLicense", 
               	dataSourceNotFoundException.getAutopassJErrorDetails().getCustomMessage());     		
     		} catch (DataSourcePersistException dataSourcePersistException) {
               LOG.error("removeAddedLicense", 
               	dataSourcePersistException.getAutopassJErrorDetails().getCustomMessage());
       }
   }
       
   	  /**
     * This internal method get all the valid licenses from the License Source 
     * and writes them to a new file.
     * @param argBackUpFile Backup file handler
     * @param argOverride To determine Overwrite the existing file or append the licenses to it.
     * @throws LicenseInstallException When any path related error occurs.
     * @throws XXEDocTypeFoundException 
     */
	private void backUpLicense(File argBackUpFile, boolean argOverride) throws LicenseInstallException,LicenseStoreException, XXEDocTypeFoundException {

		// argAppend is the inverse of argOverride. Either way the file ends up rewritten in full,
		// and the merge branch reads the old content first.
		boolean argAppend = !argOverride;
		// The store whose licenses are backed up.
		LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseStore();
		// All licenses currently in the store, as License objects with their raw strings.
		List<License> licenseList = licenseStore.getLicenses();
		// An empty store fails with 5997 before any writer is opened, so an existing backup file
		// is left untouched.
		if (licenseList.isEmpty()) {
            throw new LicenseInstallException(5997,
                MESSAGES.getMessage("info.backup.license.empty"));

        }
		// Declared outside the try so the final finally block can close them.
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		LicenseList hpLicenseListType = null;
		try {

			// Replace mode: the file is opened with append false, which truncates it immediately.
			if (argOverride) {
				fileWriter = new FileWriter(argBackUpFile, argAppend);
				bufferedWriter = new BufferedWriter(fileWriter);
				hpLicenseListType = new LicenseList();
				try {
					// The field is replaced with the raw strings of all stored licenses.
					licStringsFromDS = new ArrayList<String>();
					for (License theLicense : licenseList) {
						licStringsFromDS.add(theLicense.getRawLicense());
					}
					for (String strLic : licStringsFromDS) {
						// Each raw string is classified by substring, tested in the order
						// APLicense, HPLicense, RawLicense, and parsed into the matching type. A
						// string containing none of these names is left out of the backup.
						if (strLic.contains("APLicense")) {
							APLicenseType apLic = XMLParser.xmlParse(strLic, APLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(apLic);
						} else if (strLic.contains("HPLicense")) {
							HPLicenseType hpLic = XMLParser.xmlParse(strLic, HPLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(hpLic);
						} else if (strLic.contains("RawLicense")) {
							RawLicenseType rawLic = XMLParser.xmlParse(strLic, RawLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(rawLic);
						}
					}
					// The collected licenses are written as a single LicenseList document.
					MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, bufferedWriter);
				} catch (Exception e) {
					// In this branch conversion or marshalling errors are only logged; no
					// exception reaches the caller from them.
					LOG.error("backUpLicense : ", e.getMessage());
				} finally {
					if (bufferedWriter != null) {
						// Closed here, and again in the outer finally.
						bufferedWriter.close();
					}
				}
			} else {

				// override is false in this branch, so the FileWriter opened later truncates the
				// file. The merge is done in memory before that.
				boolean override = !argAppend;

				// Receives the stored licenses first and then the licenses already in the backup
				// file.
				hpLicenseListType = new LicenseList();

				// Raw strings of the stored licenses.
				licStringsFromDS = new ArrayList<String>();

				try {
					for (License theLicense : licenseList) {
						licStringsFromDS.add(theLicense.getRawLicense());
					}
					// Same substring classification as in replace mode; unrecognised strings are
					// skipped.
					for (String strLic : licStringsFromDS) {
						if (strLic.contains("APLicense")) {
							APLicenseType apLic = XMLParser.xmlParse(strLic, APLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(apLic);
						} else if (strLic.contains("HPLicense")) {
							HPLicenseType hpLic = XMLParser.xmlParse(strLic, HPLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(hpLic);
						} else if (strLic.contains("RawLicense")) {
							RawLicenseType rawLic = XMLParser.xmlParse(strLic, RawLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(rawLic);
						}
					}
				} catch (Exception e) {
					// Errors while converting the stored licenses are only logged, and the merge
					// continues with whatever was collected.
					LOG.error("backUpLicense : ", e.getMessage());
				}

				// Reads the existing backup file and adds its licenses after the stored ones.
				// Failures in this block become 5983.
				try {

					// Check if this is an XML license file
					boolean isXML = true;
					XMLParser xmlParser = new XMLParser();
					try {
						// A trial XML load decides between unmarshalling and plain-line reading of
						// the existing file.
						xmlParser.loadXML(argBackUpFile);
					} catch (Exception argException) {
						// Looks like we have a standalone licenses in the file
						isXML = false;
					}

					if (isXML) {
						// The field is reused for the file's licenses; the stored licenses are
						// already in hpLicenseListType.
						licStringsFromDS = new ArrayList<String>();
						// Parsed again into a Document for the unmarshallers.
						final DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
						final DocumentBuilder db = dbf.newDocumentBuilder();
						Document document = db.parse(argBackUpFile);
						
		                // A LicenseList file contributes one re-marshalled string per element.
		                if (xmlParser.isRootName(LicenseList.class.getSimpleName())) {
		                    LicenseList hpLicenseListType1 = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller().unmarshal(document);
		                    for (Object lic: hpLicenseListType1.getAPLicenseOrHPLicenseOrRawLicense()) {
		                        StringWriter wr = new StringWriter();
		                        if (lic.getClass().equals(APLicenseType.class)) {
		                            MarshallerFactory.getAPLicenseMarshaller().marshal(lic, wr);
		                        } else if (lic.getClass().equals(HPLicenseType.class)) {
		                            MarshallerFactory.getHPLicenseMarshaller().marshal(lic, wr);
		                        } else if (lic.getClass().equals(RawLicenseType.class)) {
		                            MarshallerFactory.getRawLicenseMarshaller().marshal(lic, wr);
		                        }
		                        licStringsFromDS.add(wr.toString());
		                    }
		                } else if (xmlParser.isRootName("APLicense")) {
		                    APLicenseType apLicenseType = (APLicenseType) UnMarshallerFactory.getAPLicenseUnMarshaller().unmarshal(document);
		                    StringWriter wr = new StringWriter();
		                    MarshallerFactory.getAPLicenseMarshaller().marshal(apLicenseType, wr);
		                    licStringsFromDS.add(wr.toString());
		                } else if (xmlParser.isRootName("HPLicense")) {
		                    HPLicenseType hpLicenseType = (HPLicenseType) UnMarshallerFactory.getHPLicenseUnMarshaller().unmarshal(document);
		                    StringWriter wr = new StringWriter();
		                    MarshallerFactory.getHPLicenseMarshaller().marshal(hpLicenseType, wr);
		                    licStringsFromDS.add(wr.toString());
		                } else if (xmlParser.isRootName("RawLicense")) {
		                    RawLicenseType rawLicenseType = (RawLicenseType) UnMarshallerFactory.getRawLicenseUnMarshaller().unmarshal(document);
		                    StringWriter wr = new StringWriter();
		                    MarshallerFactory.getRawLicenseMarshaller().marshal(rawLicenseType, wr);
		                    licStringsFromDS.add(wr.toString());
		                }		

						// The file's license strings are classified and parsed the same way and
						// appended after the stored licenses.
						for (String strLic : licStringsFromDS) {
							if (strLic.contains("APLicense")) {
								APLicenseType apLic = XMLParser.xmlParse(strLic, APLicenseType.class);
								hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(apLic);
							} else if (strLic.contains("HPLicense")) {
								HPLicenseType hpLic = XMLParser.xmlParse(strLic, HPLicenseType.class);
								hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(hpLic);
							} else if (strLic.contains("RawLicense")) {
								RawLicenseType rawLic = XMLParser.xmlParse(strLic, RawLicenseType.class);
								hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(rawLic);
							}
						}
					}
					// Standalone Licenses found in the file.
					else {
						// Collects the file's plain lines converted to XML.
						licStringsFromDS = new ArrayList<String>();
						FileInputStream fileInputStream = null;
						InputStreamReader inputStreamReader = null;
						BufferedReader bufferedReader = null;
						String readLine = null;
						try {
							// Read line by line with the platform default charset.
							fileInputStream = new FileInputStream(argBackUpFile);
							inputStreamReader = new InputStreamReader(fileInputStream);
							bufferedReader = new BufferedReader(inputStreamReader);
							while (!StringUtils.isNull(readLine = bufferedReader.readLine())) {
								/**
								 * Validate the license file content for
								 * "!DOCTYPE".
								 */
								if (readLine.toUpperCase().contains("!DOCTYPE")) {
									String message = MESSAGES.getMessage("xxe.doc.type.found");
									LOG.error("backUpLicense : ", message);
									throw new XXEDocTypeFoundException(18000, message);
								}
								// Ignore comments
								if (readLine.startsWith("#") || readLine.startsWith("!")) {
									continue;
								}
								// Ignore empty line
								if ("".equals(readLine.trim())) {
									continue;
								}

								// All valid licenses coming as Standalone will be added as RawLicense Type
								RawLicenseType licenseType = new RawLicenseType();
								// Each plain line becomes a RawLicenseType value with type
								// "OvKey4" and is marshalled. A plain-text backup is thereby
								// converted to XML entries when merged.
								licenseType.setValue(readLine);
								licenseType.setType("OvKey4");
								StringWriter sw = new StringWriter();
								MarshallerFactory.getRawLicenseMarshaller().marshal(licenseType, sw);

								licStringsFromDS.add(sw.toString());
							}

							// The converted lines are then classified and parsed like the other
							// strings.
							for (String strLic : licStringsFromDS) {
								if (strLic.contains("APLicense")) {
									APLicenseType apLic = XMLParser.xmlParse(strLic, APLicenseType.class);
									hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(apLic);
								} else if (strLic.contains("HPLicense")) {
									HPLicenseType hpLic = XMLParser.xmlParse(strLic, HPLicenseType.class);
									hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(hpLic);
								} else if (strLic.contains("RawLicense")) {
									RawLicenseType rawLic = XMLParser.xmlParse(strLic, RawLicenseType.class);
									hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(rawLic);
								}
							}
						} catch (NullPointerException nullPointerException) {
							// A NullPointerException uses the install code 5907; other read
							// failures use 5983.
							throw new LicenseInstallException(5907, MESSAGES.getFormattedMessage(
									"exception.install.license.failed", nullPointerException.toString()));
						} catch (FileNotFoundException fileNotFoundException) {
							throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage(
									"exception.backup.license.failed", fileNotFoundException.toString()));
						} catch (UnsupportedEncodingException unsupportedEncodingException) {
							throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage(
									"exception.backup.license.failed", unsupportedEncodingException.toString()));
						} catch (IOException ioException) {
							throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage(
									"exception.backup.license.failed", ioException.toString()));
						} finally {
							// Closes the three readers independently; a close failure becomes 5983
							// and replaces any pending exception.
							boolean exception = false;
							IOException ioException = null;
							if (bufferedReader != null) {
								try {
									bufferedReader.close();
								} catch (IOException e) {
									exception = true;
									ioException = e;
									LOG.debug("backUpLicense:finally", e.getMessage());
								}
							}
							if (inputStreamReader != null) {
								try {
									inputStreamReader.close();
								} catch (IOException e) {
									exception = true;
									ioException = e;
									LOG.debug("backUpLicense:finally", e.getMessage());
								}
							}
							if (fileInputStream != null) {
								try {
									fileInputStream.close();
								} catch (IOException e) {
									exception = true;
									ioException = e;
									LOG.debug("backUpLicense:finally", e.getMessage());
								}
							}
							if (exception && ioException != null) {
								throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage(
										"exception.backup.license.failed", ioException.toString()));
							}
						}
					}

					// Opened only after the existing file has been read completely, because a
					// FileWriter with append false empties the file at once.
					fileWriter = new FileWriter(argBackUpFile, override);
					bufferedWriter = new BufferedWriter(fileWriter);
					// Writes the merged list as one LicenseList document.
					MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, bufferedWriter);
				} catch (Exception argException) {
					// Anything failing in the merge, including the 18000 and read errors above,
					// becomes 5983 with the original message.
					throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage(
							"exception.backup.license.failed", argException.getMessage()));
				}
			}
		} catch (Exception exception) {
			// The outermost catch also turns the inner LicenseInstallException into 5983, using
			// toString.
			throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage(
					"exception.backup.license.failed", exception.toString()));
		} finally {
			// Closes the buffered writer, then the file writer. A close failure becomes 5983,
			// reported under the "info.backup.license.failed" key.
			boolean exception = false;
			IOException ioException = null;
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					exception = true;
					ioException = e;
					LOG.debug("backUpLicense:finally", e.getMessage());
				}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					exception = true;
					ioException = e;
					LOG.debug("backUpLicense:finally", e.getMessage());
				}
			}
			if (exception && ioException != null) {
				throw new LicenseInstallException(5983, MESSAGES.getFormattedMessage("info.backup.license.failed",
						ioException.toString()));
			}
		}
	}
	
   /**
    * Returns corresponding error details for a given exception.
	* @param argCryptoExcption Crypto exception
    * @return Crypto Exception details.
    */
    public ErrorDetails getErrorDetailsFromCrypto(CryptoException argCryptoExcption)
    {
    	// Used by createSecretKey so that a crypto failure's original code and message reach the
    	// caller inside a LicenseInstallException.
    	return argCryptoExcption.getAutopassJErrorDetails();
    }
    
	   /**
     * This is a multiple license install method to install licenses into 
     * the commuter license store.
     * @param argLicenseSource either the licenses in String format or the full file 
     * path of license file to be added.
     * @param argValidation true to accept only floating licenses
     * @param argIsFromFile true if argLicenseSource is a file path
     * @throws LicenseInstallException Exceptions during stage of Installing Licenses
     */
    public AddLicenseResult addCommuterLicenses(String argLicenseSource,boolean argValidation, boolean argIsFromFile) throws AutopassJException     {
		// Stays null only if an exception leaves the method.
		AddLicenseResult addLicenseResult = null;
		// A null source fails with 2010 in both file and string mode.
		if (StringUtils.isNull(argLicenseSource)) {
			throw new LicenseInstallException(2010,
					MESSAGES.getMessage("exception.install.file.is.null"));
		}
		// Logs the source, which in string mode is the license text itself.
		LOG.debug("addCommuterLicenses", MESSAGES.getFormattedMessage("info.add.license", argLicenseSource));
		// Each entry is expected in the form "unique-id|license", parsed in the private overload.
		ArrayList<String> licenseList = new ArrayList<String>();
		// File mode: one entry per line.
		if (argIsFromFile) {
			File licenseFile = new File(argLicenseSource);
			// A missing file fails with 2010 and its canonical path.
			if (!FileUtils.checkIfFileExists(licenseFile)) {
				throw new LicenseInstallException(2010,
						MESSAGES.getFormattedMessage("exception.install.file.not.exists",
								FileUtils.getCanonicalPath(licenseFile)));
			}

			// Declared outside the try so the finally block can close them.
			FileInputStream fileInputStream = null;
			InputStreamReader inputStreamReader = null;
			BufferedReader bufferedReader = null;
			String readLine = null;
			try {
				fileInputStream = new FileInputStream(licenseFile);
				inputStreamReader = new InputStreamReader(fileInputStream);
				// Read line by line with the platform default charset.
				bufferedReader = new BufferedReader(inputStreamReader);
				while (!StringUtils.isNull(readLine = bufferedReader.readLine())) {
                    
					/**
					 * Validate the license file content for
					 * "!DOCTYPE".
					 */
					if (readLine.toUpperCase().contains("!DOCTYPE")) {
						String message = MESSAGES.getMessage("xxe.doc.type.found");
						LOG.error("addCommuterLicenses : ", message);
						throw new XXEDocTypeFoundException(18000, message);
					}
					
					// Ignore comments
					if (readLine.startsWith("#") || readLine.startsWith("!"))
						continue;
					// Ignore empty line
					if ("".equals(readLine.trim()))
						continue;
					// An identical line seen earlier in the file is added once. The comparison
					// uses the untrimmed text, so lines differing only in whitespace are both
					// kept.
					if (!licenseList.contains(readLine))
						licenseList.add(readLine);
				}
			} catch (NullPointerException nullPointerException) {
				// Read failures become 5907.
				throw new LicenseInstallException(5907,
						MESSAGES.getFormattedMessage("exception.install.license.failed", nullPointerException.toString()));
			} catch (FileNotFoundException fileNotFoundException) {
				throw new LicenseInstallException(5907,
						MESSAGES.getFormattedMessage("exception.install.license.failed", fileNotFoundException.toString()));
			} catch (UnsupportedEncodingException unsupportedEncodingException) {
				throw new LicenseInstallException(5907, MESSAGES.getFormattedMessage(
						"exception.install.license.failed", unsupportedEncodingException.toString()));
			} catch (IOException ioException) {
				throw new LicenseInstallException(5907,
						MESSAGES.getFormattedMessage("exception.install.license.failed", ioException.toString()));
			} finally {
				// Closes the three readers independently; a close failure becomes 5907.
				boolean exception = false;
				IOException ioException = null;
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						exception = true;
						ioException = e;
						LOG.debug("addCommuterLicenses:finally", e.getMessage());
					}
				}
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (IOException e) {
						exception = true;
						ioException = e;
						LOG.debug("addCommuterLicenses:finally", e.getMessage());
					}
				}
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						exception = true;
						ioException = e;
						LOG.debug("addCommuterLicenses:finally", e.getMessage());
					}
				}
				if (exception && ioException != null) {
					throw new LicenseInstallException(5907, MESSAGES.getFormattedMessage(
							"exception.install.license.failed", ioException.toString()));
				}
			}
		} else { // Licenses are not from the file.
			// String mode: the whole source is a single entry.
			licenseList.add(argLicenseSource);
		}
		// Decrypt-free processing; per-entry problems end up in the returned result instead of
		// exceptions.
		addLicenseResult = addCommuterLicenses(licenseList, argValidation);
		// Logged after all entries were processed.
		LOG.debug("addCommuterLicenses", MESSAGES.getMessage("info.add.license.done"));
		return addLicenseResult;
	}
		
	private AddLicenseResult addCommuterLicenses(ArrayList<String> argLicenseList, boolean argValidation ) throws LicenseStoreException {
		// Holds one valid or invalid record per input entry.
		AddLicenseResult licensesAddedResult = new AddLicenseResult() ;
		// Refreshes the cached configuration for this group.
		m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		// The commuter store both supplies the installed licenses and receives the new ones.
		final CommuterLicenseStore commuterLicenseStore = m_configurationBean.getCommuterLicenseStore();
		// The installed commuter licenses, read here only to capture their raw strings.
		List<License> commuterLicenses = commuterLicenseStore.getAllLicenses();//works as tempList
		// Lookup of already checked-in licenses, keyed by signature.
		CommuterSecretKey licenseTracking = m_configurationBean.getCommuterSecretKeyHandler(); 
		License floatingLicense = null;
		// raw strings of the installed commuter licenses, used to skip duplicates
		List<String> tempList = new ArrayList<>();
		for(License license :commuterLicenses){
			// tempList holds only the licenses installed before this call.
			tempList.add(license.getRawLicense());
		}
		
		// From here on the same list collects only the licenses accepted in this call.
		commuterLicenses.clear();

		DescriptionBean newDescription = null;
		List<UniqueIdBean> uidList = null;
		UniqueIdBean newUid = null;
		String toRegistry = null;
		String registry = null;
		for (String licenseString : argLicenseList) {
			newDescription = new DescriptionBean();
			uidList = new ArrayList<>();
			newUid = new UniqueIdBean();
			try {
				// Entries are split on '|': part 0 is the unique ID and part 1 the raw license.
				// Example: "host:7|KEY" gives unique ID "host:7", description "host" (the text
				// before the last ':') and license "KEY". An entry without '|', or without ':' in
				// part 0, throws and is recorded as invalid with 5999 by the catch below.
				String [] licenseDetails = licenseString.split("\\|");
				// An entry whose raw license is already installed in the commuter store is
				// recorded as invalid with 563 (the else branch).
				if( !tempList.contains(licenseDetails[1])){//avoid duplicates
					newDescription.setDescription(licenseDetails[0].substring(0, licenseDetails[0].lastIndexOf(':')));
					newUid.setUniqueId(licenseDetails[0]);
					uidList.add(newUid);
					newDescription.setuIds(uidList);
					// The raw license is parsed as a FloatingLicense; parsing errors fall to the
					// catch-all and give 5999.
					floatingLicense = new FloatingLicense(licenseDetails[1]);
					// The signature of the raw license is the key for the checked-in lookup.
					toRegistry = SignatureCalculator.signature(floatingLicense.getRawLicense());
					registry = licenseTracking.get(toRegistry);
					// A hit means the license is already checked in. The entry is recorded with
					// 563 and the stored value in the message, and nothing is written for it.
					if( registry != null){
						licensesAddedResult.addInvalidLicense(licenseString, new LicenseInstallException(563,
								MESSAGES.getFormattedMessage("exception.license.already.checked.in", licenseString, registry)));
						continue;
					}
					else{
						if(argValidation) {
							//check for floating only
							if( floatingLicense.getPasswordType() == 201 || floatingLicense.getPasswordType() == 301) {
								commuterLicenses.add(floatingLicense);
								licensesAddedResult.addValidLicense(licenseString);
							}
							else {
								licensesAddedResult.addInvalidLicense(licenseString, new LicenseInstallException(5999,
										MESSAGES.getFormattedMessage("exception.invalid.password", licenseString)));
							}
						}
						else {	//No Validation required
							// Without validation every parsed license is accepted.
							licensesAddedResult.addValidLicense(licenseString);
							commuterLicenses.add(floatingLicense);
						}					
					}

					// Passes commuterLicenses, which holds every license accepted so far in this
					// call, together with this entry's description and the INSTALL_COMMUTER
					// action.
					if(commuterLicenses != null && !(commuterLicenses.isEmpty()))
						commuterLicenseStore.addLicense(commuterLicenses, newDescription, FloatingLicenseStatusManager.LicenseAction.INSTALL_COMMUTER);
				}else {//if licenses already exists
					// The raw license was already installed before this call.
					licensesAddedResult.addInvalidLicense(licenseString, new LicenseInstallException(563,
							MESSAGES.getFormattedMessage("info.license.already.exists", licenseString)));
				}
			} catch (Exception argException) {
				// Any exception from splitting, substring, parsing, signature lookup or the store
				// write records this entry as invalid with 5999, and the loop continues with the
				// next entry.
				licensesAddedResult.addInvalidLicense(licenseString, new LicenseInstallException(5999,						
						MESSAGES.getFormattedMessage("exception.invalid.password", licenseString)));
			}

		}
		// After the loop, every accepted license triggers a REMOTE_COMMUTER_LICENSE_ADDED event.
		if(commuterLicenses.size() > 0) {
			for(License lic : commuterLicenses) {
				// Event managers are looked up per feature ID and version of the accepted license.
				List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager.getConfiguration(m_autopassGroup).
						 getAutopassEventManager(lic.getFeatureID(), lic.getFeatureVersion());
				for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
					// Only managers listening to this event type get the event.
					if (anAutopassEventManager.isListeningTo(EventType.REMOTE_COMMUTER_LICENSE_ADDED)) {
						String productCode = anAutopassEventManager.getProductCode();
						String productVersion = anAutopassEventManager.getProductVersion();
						String productDescription = anAutopassEventManager.getProductDescription();

						// The event carries the product data of the manager, the license, its
						// feature ID and version, the explicit feature type and a new Lock.
						AutopassEvent aCheckOutvent = new FloatingEvent(EventType.REMOTE_COMMUTER_LICENSE_ADDED,
								m_autopassGroup, productCode, productVersion, productDescription, lic, lic.getFeatureID(), 
								 lic.getFeatureVersion(), AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, 
								new Lock());
						// Queued on the manager rather than delivered here.
						anAutopassEventManager.queueEvent(aCheckOutvent);
					}
				}
			}

		}

		// Contains a record for every processed entry; none of the per-entry failures above throw.
		return licensesAddedResult;
	}	

	/**
     * This is a multiple license install method.
     * Same as addLicensesAndGetDetails(licenseList), the only additions are argValidation and argLock
     * @param licenseList The list of license strings to be added.
     * @param argValidation With validation or without
     * @param argLock - Retaining master password
     * @return AddLicenseResult it has valid licenses and invalid licenses.
     */
    public AddLicenseResult addLicensesAndGetDetails(ArrayList<String> licenseList, boolean argValidation, Lock argLock) throws LicenseInstallException, XXEDocTypeFoundException {
        // Forwards directly, so unlike the other public overloads a NullPointerException is not
        // converted into 5907 here.
        return addLicenseAndGetDetails(licenseList, argValidation, argLock);
    }

    /**
     * returns the failed licenses and cause of failure.
     * 
     * @return 
     *		AutoPassJ core Exception(s)
     */
    
	public HashMap<License,AutopassJException> getLicenseExceptions()
	{
		// Returns the live map, not a copy, so its entries change with later add calls and are
		// removed by clearLicenseException.
		return licenseNotAdded;
	}
	
	/**
	 * Clearing exception and license details. After retrieving exception and
	 * license details.
	 */
    public void clearLicenseException()
    {
    	// Empties the map shared by all int-returning add calls on this instance; call it between
    	// batches so refusals from different batches are kept apart.
    	if(licenseNotAdded != null){
    		licenseNotAdded.clear();
    	}
    }
  }
