/*
 * Loads a caller-supplied Properties object for one configuration, checks the paths it names, and
 * creates the log directory, the backup file and the autopass.properties store under the data
 * directory. It then applies crypto, proxy, SSL and license-server settings, several of them to
 * static state shared by the whole process. loadProperties must run first: it stores the
 * properties, picks the locale and the MESSAGES bundle that the private helpers use for exception
 * text, and writes derived paths back into the same Properties object that getValue reads.
 * commuterSecretKey is a later, separate step that builds the commuter objects by reflection from
 * the commuter file path loadProperties may have filled in. A second Properties object mirrors
 * autopass.properties on disk; setAutopassPropertyValue changes it in memory and
 * saveAutopassProperty writes it back.
 */
package com.hp.autopassj.core.config;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.cf.common.ProxyHandler;
import com.hp.autopassj.common.cf.net.ClientTrustManager;
import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.ResourceUtil;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.license.commuter.CommuterDataSource;
import com.hp.autopassj.core.registry.CommuterSecretKey;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.config.PathConfigureFailedException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.security.Provider;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Holds the state of one configuration; besides its own fields it writes static settings on
 * HttpClient, ClientTrustManager, LicenseServer and the JVM default Authenticator.
 */
public final class AutopassJConfigData {

	/**
	 * Define the class package.
	 */
	private static final Package PACKAGE = AutopassJConfigData.class.getPackage();

	/**
	 * Define the class name for use with Logger.
	 */
	private static final String CLASS = AutopassJConfigData.class.getName();

	/**
	 * The caller's own Properties object once loadProperties has run, not a copy, so the derived
	 * keys it adds (log dir, backup file, property file, commuter file) are also visible to the
	 * caller.
	 */
	private Properties s_autopassjProperties = new Properties();
	/**
	 * Contents of autopass.properties from the data directory, filled by loadProperties and
	 * persisted by saveAutopassProperty.
	 */
	private Properties s_autopassProperties = new Properties();
	/**
	 * Set true only after the data, license, commuter, log, property-file and backup steps
	 * succeed; the crypto and proxy steps after it can still throw.
	 */
	private boolean s_isAutoPassJConfigured = false;
	private Locale s_autopassJLocale = DefaultValues.getAutopassJDefaultLocale();
	/**
	 * Stays 2 unless autopassj.enable.crypto.type parses as an int.
	 */
	private int enableAutoPassCryptoType = 2;
	/**
	 * Both commuter fields stay null until commuterSecretKey runs.
	 */
	private CommuterDataSource m_commuterDataSource = null;
	private CommuterSecretKey m_commuterSecretKey = null;
	private final String LOG_DIRECTORY = "log";
	private final String BACKUP_FILE_NAME = ".backup";
	/**
	 * Null until loadProperties assigns it; createBackupFile and createLogDir build their
	 * exception text from it.
	 */
	private MessageImpl MESSAGES;

	private static final Logger LOG = Logger.getLogger(CLASS);
	private String symmetricKey = null;
	private String commonName = null;
	private InputStream publicCertificate = null;
	private Provider cryptoProvider = null;
	/**
	 * Becomes false only when a crypto provider name other than the default one is configured.
	 */
	private boolean isAutoPassDefaultProvider = true;
	private boolean useProxyDirectConnection = false;
	private boolean proxyAuthEnabled = false;
	//By default, APSJ will not use the usageDbPersistanceStore factory to persist these usage record
	private boolean usageDbPersistanceStoreEnabled = false ;
	//By default, APSJ will not allow future dated license installation. 
	private boolean allowFutureDatedLicenseInstallation = false ;

	/**
	 * Null unless a non-blank compatible version is configured.
	 */
	private String compatibleAplsVersion;

	/**
	 * Steps run in a fixed order: locale and messages, data dir, license file, commuter file,
	 * cluster IP, log dir, autopass.properties, backup file, then crypto, proxy, SSL and
	 * license-server flags; the first failing check throws and the later steps do not run.
	 */
	public void loadProperties(Properties argAutopassJProperties) throws AutopassJException {

		String isDataSourceUndeploy = null;
		// A null argument fails before anything is stored; the messages then use whatever locale
		// the field already holds.
		if (NullUtils.isNull(argAutopassJProperties)) {
			MESSAGES = MessageFactory.getMessageSource(PACKAGE.getName(), getUserDefinedLocale());
			throw new PathConfigureFailedException(2011,
					MESSAGES.getFormattedMessage("exception.config.file.missing", argAutopassJProperties));
		}

		s_autopassjProperties = argAutopassJProperties;

		// Null means no other configuration may supply missing paths; an empty value selects the
		// group AUTOPASS_DEFAULT_GROUP.
		String copyFrom = getValue("autopassj.copy.group");
		if (copyFrom != null && copyFrom.isEmpty()) {
			copyFrom = "AUTOPASS_DEFAULT_GROUP";
		}

		// The locale is resolved before MESSAGES is built so every later message uses it.
		setUserDefinedLocale();

		MESSAGES = MessageFactory.getMessageSource(PACKAGE.getName(), getUserDefinedLocale());

		LOG.debug("loadProperties", MESSAGES.getMessage("info.configure.autopassj"));

		/*****************************************************************************
		 * Creation of Data Directory and Backup File
		 ******************************************************************************/
		/*
		 * 1. It's mandatory to provide property autopassj.data.dir. Initialization
		 * exception is raised if property is not configured properly.
		 *
		 * This is used to find the runtime directory of the APJ.As this directory is
		 * used as base for other required file and folders.
		 *
		 * 2. Check if data directory can be copied from another configuration then it does not raise initialization 
		 *    error even if data directory not exists.
		 * 
		 */
		String dataDir = getValue("autopassj.data.dir");
		// A missing data directory is fatal (2004) unless copyFrom names a configuration that
		// exists and has config data; its data directory is then used instead.
		if (!validatePath(dataDir)) 
		{
			if( (copyFrom == null) || (ConfigurationManager.getConfiguration(copyFrom) == null) ||
					(ConfigurationManager.getConfiguration(copyFrom).getAutopassJConfigData() == null))
			{
				
				throw new PathConfigureFailedException(2004, MESSAGES.getFormattedMessage("exception.data.dir.missing", dataDir));
			}else
			{
				//copy data directory from another configuration
				dataDir = ConfigurationManager.getConfiguration(copyFrom).getConfigurationManager().getDataDir();
			}
		}
		LOG.debug("loadProperties", MESSAGES.getFormattedMessage("info.found.data.dir", dataDir));


		// Read straight from the argument rather than through getValue, so the value is not
		// trimmed.
		if (argAutopassJProperties.getProperty("ds_license_present") != null)
		{
			isDataSourceUndeploy = argAutopassJProperties.getProperty("ds_license_present");
		}
		/*
		 * 1. It's mandatory to provide property autopassj.license.file. 
		 *    Initialization exception is raised if property is not configured properly.
		 * 2. Check if license can be copied from another configuration then it does not raise initialization error even if license file does not exits.
		 *    
		 * This is used to read the runtime license file.
		 */
		if ((isDataSourceUndeploy == null) || (!isDataSourceUndeploy.equalsIgnoreCase("Y"))) 
		{
			// Checked unless ds_license_present equals "Y" in any case.
			String licenseFilePath = getValue("autopassj.license.file");
			if (!validatePath(licenseFilePath)) 
			{
				//if license data source is configured other than default data source, a missing license file is accepted.
				String dataSourceType = getValue("autopassj.license.datasource.type");
				String defaultDataSourceType = DefaultValues.getDefaultLicenseDataSourceType();
				// A missing license file is fatal (5994) only when the datasource type is unset or
				// equals the default type and no copyFrom configuration supplies the path; any
				// other type accepts a missing file.
				if( (dataSourceType==null) || dataSourceType.equalsIgnoreCase(defaultDataSourceType))
				{
					if( (copyFrom == null) || (ConfigurationManager.getConfiguration(copyFrom) == null) ||
							(ConfigurationManager.getConfiguration(copyFrom).getAutopassJConfigData() == null))
					{
						throw new PathConfigureFailedException(5994, MESSAGES.getFormattedMessage("exception.license.file.missing", licenseFilePath));
					}else
					{
						//copy license path
						licenseFilePath =	ConfigurationManager.getConfiguration(copyFrom).getAutopassJConfigData().getValue("autopassj.license.file");
					}
				}

			}
			LOG.debug("loadProperties", MESSAGES.getFormattedMessage("info.found.lic.file", licenseFilePath));
		}

		/*
		 * 1. autopassj.commuter.license.file property is validated. 
		 * 2. If it does not exist, no implementation class is given for interface CommuterDataSource
		 *    and no commuter license store can be copied from another configuration,
		 *    the default commuter license file is created in the data directory.
		 */
		String commuterLicenseFilePath = getValue("autopassj.commuter.license.file");
		if (!validatePath(commuterLicenseFilePath)) 
		{
			// True only when the impl property exists and is non-empty.
			boolean commuterDatasourceImpl =( ( getValue("autopassj.concurrent.license.commuter.datasource.impl") != null ) ?
					true :false );

			if( commuterDatasourceImpl )
			{
				commuterDatasourceImpl =( ( getValue("autopassj.concurrent.license.commuter.datasource.impl").isEmpty() ) ? 
						false:true );	
			}

			// The default commuter file is created only when there is neither an impl class nor a
			// copyFrom configuration with a commuter license store.
			if(!commuterDatasourceImpl && ((copyFrom == null) || (ConfigurationManager.getConfiguration(copyFrom)==null) 
					|| (ConfigurationManager.getConfiguration(copyFrom).getCommuterLicenseStore() == null)))
			{
				//commuter data source impl for interface CommuterDataSource does not exits.
				//create autopassj.comm.license.file
				commuterLicenseFilePath = FileUtils.getFilePath(dataDir, DefaultValues.getDefaultCommuterLicenseFileName());
				LOG.debug("loadProperties", MESSAGES.getFormattedMessage("info.commuter.license.file.creation", commuterLicenseFilePath));
				try{

					FileUtils.createFile(dataDir, DefaultValues.getDefaultCommuterLicenseFileName());
					// Written back so commuterSecretKey later finds the created file under the
					// same key.
					s_autopassjProperties.setProperty("autopassj.commuter.license.file", commuterLicenseFilePath);
				}catch (Exception argException) 
				{
					throw new PathConfigureFailedException(2017, MESSAGES.getFormattedMessage("info.failed.create", commuterLicenseFilePath));
				}
			}
		}
		/*
		 * A cluster ip containing a wild card or '/' is not desired. If it has, then,
		 * raise initialization error.
		 */
		String clusterIP = getValue("autopassj.cluster.ip");
		// A null or blank cluster IP passes; see checkForWildcard.
		if (!checkForWildcard(clusterIP)) {
			throw new PathConfigureFailedException(2005,
					MESSAGES.getFormattedMessage("exception.cluster.ip.invalid", clusterIP));
		}
		LOG.debug("loadProperties", MESSAGES.getFormattedMessage("info.cluster.ip", clusterIP));




		/*
		 * Creation of System required Folders
		 */
		File dir = null;

		/**
		 * required permissions at the log directory. It's mandatory for APJ to have
		 * READ WRITE AND DELETE permission at data directory. This permissions is
		 * needed for the generation of APJ messages at APJ.log
		 *
		 * This check is done only if the log directory does not exists already.
		 */
		dir = new File(FileUtils.getFilePath(dataDir, LOG_DIRECTORY));
		// Existence must be recorded before createLogDir, because afterwards the directory always
		// exists; write permission is only set on a directory created by this call.
		boolean logDirectoryAlreadyExist = dir.exists();
		String logDir = createLogDir(dataDir, LOG_DIRECTORY);
		LOG.debug("loadProperties", MESSAGES.getFormattedMessage("info.created.log.folder", logDir));
		if (!logDirectoryAlreadyExist) {
			try {
				FileUtils.setWritePermission(logDir);
			} catch (Exception exception) {
				throw new PathConfigureFailedException(2008,
						MESSAGES.getFormattedMessage("info.failed.permission.Directory", logDir));
			}
		}

		/**
		 * The autopass.properties file is created in the data directory if missing
		 * and its content is loaded.
		 */

		FileInputStream fis = null;
		String propertyFile = null;

		try {
			// The returned path is stored under autopass.autopass.properties, which
			// saveAutopassProperty reads back when writing the file.
			propertyFile = FileUtils.createFile(dataDir, DefaultValues.getDefaultAutopassPropertyFileName());
			s_autopassjProperties.setProperty("autopass.autopass.properties", propertyFile);
			fis = new FileInputStream(new File(propertyFile));

			s_autopassProperties.load(fis);
		} catch (InterruptedException interpExcObj) {
			throw new PathConfigureFailedException(7073,
					MESSAGES.getFormattedMessage("info.failed.create.autopass.peoperty", propertyFile));

		} catch (IOException IOexcpObj) {
			throw new PathConfigureFailedException(7073,
					MESSAGES.getFormattedMessage("info.failed.create.autopass.peoperty", propertyFile));

		} catch (Exception argException) {
			throw new PathConfigureFailedException(7073,
					MESSAGES.getFormattedMessage("info.failed.create.autopass.peoperty", propertyFile));
		} finally {
			// A failing close only logs; the loaded values are kept.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException argException) {
				LOG.debug("loadProperties", argException.getMessage());
			}

		}

		// Same pattern as the log directory: permission is set only on a newly created backup
		// file.
		boolean backupFileAlreadyPresent = FileUtils.checkIfFileExists(FileUtils.getFilePath(dataDir, BACKUP_FILE_NAME));
		String backupFile = createBackupFile(dataDir, BACKUP_FILE_NAME);
		LOG.debug("loadProperties", MESSAGES.getFormattedMessage("info.created.backup.file", backupFile));
		if (!backupFileAlreadyPresent) {
			try {
				FileUtils.setWritePermission(backupFile);
			} catch (Exception exception) {
				throw new PathConfigureFailedException(5983,
						MESSAGES.getFormattedMessage("info.failed.permission", backupFile));
			}
		}

		// Both derived paths are published only after both exist.
		s_autopassjProperties.setProperty("autopassj.log.dir", logDir);
		s_autopassjProperties.setProperty("autopassj.backup.file", backupFile);

		s_isAutoPassJConfigured = true;

		// A non-numeric value keeps the previous crypto type, 2 on a first load, and only logs an
		// error.
		if (getValue("autopassj.enable.crypto.type") != null
				&& getValue("autopassj.enable.crypto.type").length() != 0) {
			try {
				setEnableAutoPassCryptoType(Integer.parseInt(getValue("autopassj.enable.crypto.type")));
			} catch (NumberFormatException argException) 
			{
				LOG.error("loadProperties", "Trying to assign invalid number to ENABLE_CRYPTO_TYPE so we are setting to default ENABLE_CRYPTO_TYPE");
			}
		}

		// A whitespace-only key is ignored; a real one is also registered with the crypto service.
		if (getValue("autopassj.symmetric.key") != null
				&& getValue("autopassj.symmetric.key").trim().length() > 0) {
			symmetricKey = getValue("autopassj.symmetric.key");
			HPCrypto.addSecretkey(symmetricKey);
		}
		// The property key is spelled comman.name and must be configured that way.
		if (getValue("autopassj.comman.name") != null
				&& getValue("autopassj.comman.name").trim().length() > 0) {
			commonName = getValue("autopassj.comman.name");
		}
		if (getValue("autopassj.public.certificate.path") != null
				&& getValue("autopassj.public.certificate.path").trim().length() > 0) {

			String publicCertPath = getValue("autopassj.public.certificate.path");
			// The certificate is looked up first as a classpath resource, then as a file path; a
			// path found by neither throws 8023.
			publicCertificate = ResourceUtil.getResourceAsStream(publicCertPath);
			if (publicCertificate == null)
			{
				if (!FileUtils.checkIfFileExists(publicCertPath)) {
					throw new PathConfigureFailedException(8023,
							MESSAGES.getFormattedMessage("exception.public.certificate.path.missing",publicCertPath));
				} else {
					try {
						publicCertificate = new FileInputStream(publicCertPath);
					} catch (FileNotFoundException fnfExcep) {
						throw new PathConfigureFailedException(8023, fnfExcep.getMessage());
					}
				}
			}
			// The common name becomes whatever addPublicKey returns for this certificate,
			// replacing the configured one.
			commonName = HPCrypto.addPublicKey(publicCertificate, commonName);
		}

		String strCryptoProvider = getValue("autopassj.crypto.provider.name");

		// With no provider name the defaults stay: default-provider flag true and cryptoProvider
		// null. A blank name throws 13007.
		if (strCryptoProvider != null) 
		{
			if (strCryptoProvider.trim().length() <= 0) 
			{
				throw new AutopassJException(13007,
						MESSAGES.getMessage("exception.crypto.provider.missing"));
			}
			// The default provider name is itself loaded as a class and instantiated.
			if (strCryptoProvider.trim().equalsIgnoreCase(DefaultValues.getDefaultAutoPassCryptoProvider())) {
				isAutoPassDefaultProvider = true;
				try {
					cryptoProvider = (Provider)Class.forName(DefaultValues.getDefaultAutoPassCryptoProvider()).newInstance();
				} catch (Exception argException) {
					throw new AutopassJException(13007,	argException.getMessage());
				}
			}else if (strCryptoProvider.trim().equalsIgnoreCase(DefaultValues.getJRECryptoProvider())) {
				isAutoPassDefaultProvider = false;
			}else 
			{
				isAutoPassDefaultProvider = false;
				try {
					// Any other name must be a Provider class with a public no-arg constructor;
					// any failure, including a bad cast, becomes 13007 with the cause's message.
					cryptoProvider = (Provider) Class.forName(strCryptoProvider).newInstance();
				} catch (Exception argException) {
					throw new AutopassJException(13007,	argException.getMessage());
				}

			}
		}

		// Taken from the main properties, or from autopass.properties when the main value is null
		// or blank.
		String isDirectProxyConn = getValue("autopassj.client.proxy.use.direct.connection");

		if (StringUtils.isNullOrWhitespace(isDirectProxyConn)) {

			isDirectProxyConn = getAutopassPropertyValue("autopassj.client.proxy.use.direct.connection");
		}

		if (!StringUtils.isNull(isDirectProxyConn)) {
			
			if(isDirectProxyConn.isEmpty()){
				useProxyDirectConnection = false;
			}
			// Boolean.valueOf gives true only for "true" in any case, so "yes" or "1" means false.
			useProxyDirectConnection = Boolean.valueOf(isDirectProxyConn.toLowerCase());
		} else {
			useProxyDirectConnection = false;
		}

		// The main properties set the shared global proxy first; autopass.properties values apply
		// only while the global proxy is still null or NO_PROXY. With neither configured the
		// global proxy is left as it was.
		if (!useProxyDirectConnection) {
			// use the configured proxy, if any
			LOG.debug("loadProperties() - ", "Using system PROXY configuration.");

			String proxyAddressStr = getValue("autopassj.client.proxy.address");
			String proxyPortStr = getValue("autopassj.client.proxy.port");
			if (!StringUtils.isNull(proxyAddressStr) 
					&& !StringUtils.isNull(proxyPortStr)
					&&  !proxyAddressStr.isEmpty()
					&&  !proxyPortStr.isEmpty()) {

				HttpClient.setGlobalProxy(ProxyHandler.getProxy(proxyAddressStr, proxyPortStr));
			}
			
			proxyAddressStr = getAutopassPropertyValue("autopassj.client.proxy.address");
			proxyPortStr = getAutopassPropertyValue("autopassj.client.proxy.port");
			if (!StringUtils.isNull(proxyAddressStr) && !StringUtils.isNull(proxyPortStr)
					&& (HttpClient.getGlobalProxy() == null || HttpClient.getGlobalProxy() == Proxy.NO_PROXY) 
					&&  !proxyAddressStr.isEmpty()
					&&  !proxyPortStr.isEmpty()
					) 
			{
				HttpClient.setGlobalProxy(ProxyHandler.getProxy(proxyAddressStr, proxyPortStr));
			}

		} else {
			LOG.debug("loadProperties() - ", "Using DIRECT PROXY connection.");
			// Direct connection forces NO_PROXY on the global client, whatever address is
			// configured.
			HttpClient.setGlobalProxy(Proxy.NO_PROXY);
		}

		String proxyUser = getValue("autopassj.client.proxy.user");
		String proxyCode = getValue("autopassj.client.proxy.code");
		// Both user and code must be non-blank; they are trimmed before use.
		if (!StringUtils.isNullOrWhitespace(proxyUser) && !StringUtils.isNullOrWhitespace(proxyCode)) {

			proxyAuthEnabled = true;
			setProxyAuthenticator(proxyUser.trim(), proxyCode.trim());
			LOG.debug("loadProperties", "proxy authenticator set successfully.");

		}

		String apTrustStorePassPhrase = getValue("autopassj.ssl.phrase");
		// Static field shared by every configuration; assigned even when the property is null.
		ClientTrustManager.apTrustStorePassPhrase = apTrustStorePassPhrase;

		// Validation is turned off only by the value "false" in any case; null, blank or any other
		// value keeps it on.
		String serverCertValidation = getValue("autopassj.ssl.certificate.validation");
		LOG.debug("loadProperties", "serverCertValidation configured : "+serverCertValidation);
		// By default, server certificate check is performed.
		ClientTrustManager.serverCertValidation = StringUtils.isNullOrWhitespace(serverCertValidation) 
				|| !serverCertValidation.equalsIgnoreCase("false");



		String compatibleAplsVersionStr = getValue("autopassj.license.server.compatible.version");
		LOG.debug("loadProperties", "aplsCompatibleVersion configured as : "+compatibleAplsVersionStr);

		// A blank value keeps the earlier version, null on a first load.
		if(!StringUtils.isNullOrWhitespace(compatibleAplsVersionStr))
		{
			this.compatibleAplsVersion = compatibleAplsVersionStr;
		}
		
		String allowFutureDatedLicenseInstallationStr=getValue("autopassj.allow.future.dated.license.installation");
		LOG.debug("loadProperties", "allowFutureDatedLicenseInstallation configured as : "+ allowFutureDatedLicenseInstallationStr);
		// True only for "true" in any case; null or any other text gives false.
		this.allowFutureDatedLicenseInstallation = Boolean.valueOf(allowFutureDatedLicenseInstallationStr).booleanValue(); 

		String aplsSecurePassPhraseEnabledStr=getValue("autopassj.licenseserver.secure.pass.phrase");
		LOG.debug("loadProperties", "aplsSecurePassPhrase configured as : "+aplsSecurePassPhraseEnabledStr);
		// Static flag shared by every configuration, overwritten on each load.
		LicenseServer.aplsSecurePassPhrase = Boolean.valueOf(aplsSecurePassPhraseEnabledStr).booleanValue(); 
		LOG.debug("loadProperties", MESSAGES.getMessage("info.autopassj.configure.done"));
	}

	/*
	 * getCommuterDataSourceImpl() and getCommuterSecretKeyImpl() methods actually
	 * returning implementation of these interfaces provided by user for concurrent
	 * licensing feature. If none given by user as configuration, actual
	 * implementation of those are loaded as default implementation defined by APSJ.
	 *
	 * Note: This is not part of constructor
	 */
	public void commuterSecretKey() throws AutopassJException {

		// Uses the commuter file path, which loadProperties may have created and stored.
		// Configured impl classes need a public no-arg constructor; the default data source class
		// needs a public String constructor taking that path. Instances are replaced only by
		// configured impl classes; defaults fill a field only while it is null, so a second call
		// keeps earlier default instances. Any failure becomes 10781 carrying only the cause's
		// message.
		String commuterLicenseFilePath = getValue("autopassj.commuter.license.file");
		try {
			String commuterStoreImpl = "com.hp.autopassj.core.license.commuter.CommuterTextDataSource";
			String commuterSecretKeyImpl = "com.hp.autopassj.core.registry.LicenseTracking";

			if (getValue("autopassj.concurrent.license.commuter.datasource.impl") != null) {
				commuterStoreImpl = getValue("autopassj.concurrent.license.commuter.datasource.impl");
				// Setting this field here means the String-constructor branch below is skipped for
				// a configured data source.
				m_commuterDataSource = (CommuterDataSource) Class.forName(commuterStoreImpl).newInstance();
			}
			if (getValue("autopassj.concurrent.license.commuter.secret.key.impl") != null) {
				commuterSecretKeyImpl = getValue("autopassj.concurrent.license.commuter.secret.key.impl");
				m_commuterSecretKey = (CommuterSecretKey) Class.forName(commuterSecretKeyImpl).newInstance();
			}

			if (m_commuterDataSource == null) {
				Constructor temp = Class.forName(commuterStoreImpl).getConstructor(String.class);
				m_commuterDataSource = (CommuterDataSource) temp.newInstance(commuterLicenseFilePath);
			}

			if (m_commuterSecretKey == null) {
				m_commuterSecretKey = (CommuterSecretKey) Class.forName(commuterSecretKeyImpl).newInstance();
			}

		} catch (Exception argException) {
			throw new AutopassJException(10781, argException.getMessage());
		}
	} 

	private boolean checkForWildcard(String argClusterIP) {

		boolean isClusterIPValid = true;
		if (!StringUtils.isNullOrWhitespace(argClusterIP)) {
			isClusterIPValid = !argClusterIP.contains("*") && !argClusterIP.contains("/");
		}
		return isClusterIPValid;
	}

	/**
	 * Delegates to FileUtils.checkIfFileExists.
	 */
	private boolean validatePath(String argThePath) {
		return FileUtils.checkIfFileExists(argThePath);
	}

	/**
	 * Any failure becomes 2012; MESSAGES must already be set, so this is only usable inside
	 * loadProperties after it is built.
	 */
	private String createBackupFile(String argParentFolder, String argFileToCreate) throws AutopassJException {

		String theFilePath = null;
		try {
			theFilePath = FileUtils.createFile(argParentFolder, argFileToCreate);
		} catch (Exception exception) {
			throw new PathConfigureFailedException(2012, MESSAGES.getFormattedMessage("exception.creating.backup.file",
							argParentFolder, argFileToCreate));
		}
		return theFilePath;
	}

	/**
	 * Any failure becomes 2013, with the same MESSAGES requirement as createBackupFile.
	 */
	private String createLogDir(String argParentFolder, String argChildFolder) throws AutopassJException {

		String theFolderPath = null;
		try {
			theFolderPath = FileUtils.createFolder(argParentFolder, argChildFolder);
		} catch (Exception exception) {
			throw new PathConfigureFailedException(2013,
					MESSAGES.getFormattedMessage("exception.folder.create", argChildFolder, argParentFolder));
		}
		return theFolderPath;
	}

	public boolean isAutoPassJConfigured() {
		return s_isAutoPassJConfigured;
	}

	/**
	 * Returns the value just stored.
	 */
	public boolean setAutoPassJConfigured(boolean argConfigured) {
		s_isAutoPassJConfigured = argConfigured;
		return s_isAutoPassJConfigured;
	}

	/**
	 * Every read of the main properties goes through here, so values are passed through
	 * StringUtils.trimText.
	 */
	public String getValue(String argKey) {
		String value = s_autopassjProperties.getProperty(argKey);
		return StringUtils.trimText(value);
	}

	/*
	 * Set property of the autopass.properties file in memory; saveAutopassProperty() writes it.
	 */
	public void setAutopassPropertyValue(String argKey, String argValue) {
		s_autopassProperties.setProperty(argKey, argValue);
	}

	public String getAutopassPropertyValue(String argKey) {
		String value = s_autopassProperties.getProperty(argKey);
		return StringUtils.trimText(value);
	}

	/**
	 * Needs the path stored by loadProperties under autopass.autopass.properties; the whole file
	 * is rewritten with the current time as the header comment. Synchronized so concurrent saves
	 * on one instance do not interleave.
	 */
	public synchronized boolean saveAutopassProperty() throws IOException {
		boolean saved = false;
		File autoPassProp = new File(getValue("autopass.autopass.properties"));
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(autoPassProp);
			s_autopassProperties.store(fos, Calendar.getInstance().getTime().toString());
			saved = true;
		} finally {
			FileUtils.close(fos);
		}

		return saved;
	}

	public void setValue(String argKey, String argValue) {
		s_autopassjProperties.setProperty(argKey, argValue);
	}

	/**
	 * Uses the locale of the Locale_resource bundle found for the JVM default locale; if lookup
	 * fails, for instance when no such bundle exists, the default locale is used.
	 */
	private void setUserDefinedLocale() {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle("Locale_resource", Locale.getDefault());
			s_autopassJLocale = bundle.getLocale();
		} catch (Exception e)
		{
			s_autopassJLocale = DefaultValues.getAutopassJDefaultLocale();
		}
	}

	public Locale getUserDefinedLocale() {
		return s_autopassJLocale;
	}

	public Properties getAutopassJProperties() {
		return s_autopassjProperties;
	}

	/**
	 * Replaces the properties without repeating any of the checks or side effects of
	 * loadProperties.
	 */
	public void setAutopassJProperties(Properties argProperties) {
		s_autopassjProperties = argProperties;
	}

	public CommuterDataSource getCommuterDataSourceImpl() {
		return m_commuterDataSource;
	}

	public CommuterSecretKey getCommuterSecretKeyImpl() {
		return m_commuterSecretKey;
	}

	public int getEnableAutoPassCryptoType() {
		return enableAutoPassCryptoType;
	}

	public void setEnableAutoPassCryptoType(int argEnableAutoPassCryptoType) {
		enableAutoPassCryptoType = argEnableAutoPassCryptoType;
	}



	public String getSymmetricKey() {
		return symmetricKey;
	}

	public void setSymmetricKey(String argSymmetricKey) {
		symmetricKey = argSymmetricKey;
	}

	public InputStream getPublicCertificate() {
		return publicCertificate;
	}

	public void setPublicCertificate(InputStream argPublicCertPath) {
		publicCertificate = argPublicCertPath;
	}

	public Provider getCryptoProvider() {
		return cryptoProvider;
	}

	public void setCryptoProvider(Provider argCryptoProvider) {
		cryptoProvider = argCryptoProvider;
	}

	public boolean isAutoPassDefaultProvider() {
		return isAutoPassDefaultProvider;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String argCommonName) {
		commonName = argCommonName;
	}

	/**
	 * Returns the process-wide proxy of HttpClient, which may have been set by another
	 * configuration.
	 */
	public Proxy getAutopassProxy() {
		return HttpClient.getGlobalProxy();
	}

	public boolean getUseProxyDirectConnection() {
		return useProxyDirectConnection;
	}

	public void setUseProxyDirectConnection(boolean argUseProxyDirectConnection) {
		useProxyDirectConnection = argUseProxyDirectConnection;
	}

	public boolean isProxyAuthEnabled() {
		return proxyAuthEnabled;
	}
	
	public boolean isUsageDbPersistanceStoreEnabled() {
		return usageDbPersistanceStoreEnabled;
	}

	public boolean allowFutureDatedLicenseInstallation() {
		return allowFutureDatedLicenseInstallation;
	}
	
	public String getCompatibleAplsVersion() {
		return compatibleAplsVersion;
	}

	/**
	 * Installs a JVM-wide default Authenticator that hands the same credentials to every
	 * authentication request; a SecurityException is only logged and no authenticator is
	 * installed.
	 */
	private void setProxyAuthenticator(final String argProxyUser, final String argProxyCode) {

		try {
			Authenticator.setDefault(new Authenticator() {
				@Override
				public PasswordAuthentication getPasswordAuthentication() {
					// The user and code are captured when the authenticator is created and do not
					// change later.
					return new PasswordAuthentication(argProxyUser, argProxyCode.toCharArray());
				}
			});
		} catch (SecurityException e) {

			LOG.debug("setAuthenticator: ", e.getMessage());
		}

	}

}
