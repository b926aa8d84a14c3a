package com.hp.autopassj.core;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.core.HPLicenseCleanupModelType;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.autopasstracker.TrackerManager;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.consumable.ConsumableManager;
import com.hp.autopassj.core.enforce.Enforcer;
import com.hp.autopassj.core.enforce.LicenseEnforcer;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.InsufficientCapacityEvent;
import com.hp.autopassj.core.events.OverageCache;
import com.hp.autopassj.core.events.OverageCacheFactory;
import com.hp.autopassj.core.events.OverageEvent;
import com.hp.autopassj.core.events.UsageEvent;
import com.hp.autopassj.core.install.Installer;
import com.hp.autopassj.core.license.AddLicenseResult;
import com.hp.autopassj.core.license.ClockTamper;
import com.hp.autopassj.core.license.ClockTamperingListener;
import com.hp.autopassj.core.license.ConsumableRevertUnit;
import com.hp.autopassj.core.license.ConsumedUnit;
import com.hp.autopassj.core.license.ConsumptionUnit;
import com.hp.autopassj.core.license.Enabler;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseDataSource;
import com.hp.autopassj.core.license.LicenseDataSourceScheduler;
import com.hp.autopassj.core.license.LicenseFactory;
import com.hp.autopassj.core.license.LicenseListener;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.LockUnit;
import com.hp.autopassj.core.license.LockedUnit;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.license.ReleasedUnit;
import com.hp.autopassj.core.license.UnReportedLicenseStore;
import com.hp.autopassj.core.license.UnReportedLicenseType;
import com.hp.autopassj.core.license.concurrent.RemoteCommuterCheckOutBean;
import com.hp.autopassj.core.license.host.Host;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.license.server.FloatingLicenseHandler;
import com.hp.autopassj.core.ls.web.service.bean.ProductProperties;
import com.hp.autopassj.core.pa.ProductActivation;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.core.report.Reporter;
import com.hp.autopassj.core.secretkey.SecretKeyDataSource;
import com.hp.autopassj.core.secretkey.SecretKeyScheduler;
import com.hp.autopassj.core.secretkey.SecretKeyStore;
import com.hp.autopassj.core.usage.FeatureUsageDetails;
import com.hp.autopassj.core.usage.FeatureUsageManager;
import com.hp.autopassj.core.usage.FeatureUsageUtility;
import com.hp.autopassj.core.usage.providers.UsageProviderManager;
import com.hp.autopassj.core.vud.VUDManager;
import com.hp.autopassj.core.vuh.VUHManager;
import com.hp.autopassj.cp.CommProtocolHelper;
import com.hp.autopassj.cp.CommunicationProtocolFactory;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.core.FeatureUsageException;
import com.hp.autopassj.exception.core.LicenseReportException;
import com.hp.autopassj.exception.core.OverageUsageException;
import com.hp.autopassj.exception.core.SecretKeyReadException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.secretkey.SecretKeyStoreException;
import com.hp.autopassj.ls.ws.EnabledFeatureListResponse;
import com.hp.autopassj.ls.ws.LicenseSummaryResponse;
import com.hp.autopassj.ls.ws.PoolFeatureReservation;
import com.hp.autopassj.ls.ws.RequestPoolSearch;
import com.hp.autopassj.ls.ws.RequestPoolsForMap;
import com.hp.autopassj.ls.ws.ReservationPoolList;
import com.hp.autopassj.ls.ws.ReservationPoolRequest;
import com.hp.autopassj.ls.ws.ReservationPoolResponse;
import com.hp.autopassj.ls.ws.ResponsePoolFeatureReservation;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * The <b>LicenseHandler</b> class is the entry to the Autopass library. This class provides all services a licensed
 * product can use.
 */
public final class LicenseHandler implements Cloneable {
	private static final Package PACKAGE = LicenseHandler.class.getPackage();
	private static final String CLASS = LicenseHandler.class.getName();
	private static MessageImpl MESSAGES;
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static LicenseHandler s_licenseHandler = null;
	private List<ClockTamperingListener> clockTamperingListenerList;
	private ConfigurationManager m_configurationManager = new ConfigurationManager();
	private String m_autopassGroup = null;
	Enforcer enforcer;
	Reporter m_reporter;
	
	private static OverageCacheFactory theOverageCache = null;

	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}

	/**
	 * Package-private constructor; the handler is set up by calling init.
	 */
	LicenseHandler() {

	}

	/**
	 * Prevents a default instance of this class from being cloned. It is restricted in order to prevent cloning of the
	 * Singleton instance of class from creating second copy
	 * 
	 * @throws CloneNotSupportedException
	 *             - If clone is not supported
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Initialize Autopass Java .
	 * 
	 * @param argAutopassJProperties
	 *            - properties containing customer keys.
	 * @param argCallback
	 *            - Autopass callback registration.
	 * @param argDatasourceScheduler
	 *            - Datasource Scheduler.
	 * @param argSecretKeyScheduler
	 *            - Secret Key scheduler.
	 * @param argsekKeyDataSource
	 *            - Secret Key DataSource.
	 * @throws AutopassJException
	 *             If Initialization fails.
	 * 
	 * 
	 */
	public void init(Properties argAutopassJProperties, LicenseDataSource argCallback,
			LicenseDataSourceScheduler argDatasourceScheduler, SecretKeyScheduler argSecretKeyScheduler,
			SecretKeyDataSource argsekKeyDataSource) throws AutopassJException {
		// Passing a null Properties throws NullPointerException here, before any configuration
		// takes place.
		init(argAutopassJProperties, argCallback, argDatasourceScheduler, argSecretKeyScheduler, argsekKeyDataSource,
				argAutopassJProperties.getProperty("autopassj.pd.file.path"));
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	}

	/**
	 * Initialize Autopass Java .
	 * 
	 * @param argAutopassJProperties
	 *            - properties containing customer keys.
	 * @param argCallback
	 *            - Autopass callback registration.
	 * @param argDatasourceScheduler
	 *            - Datasource Scheduler.
	 * @param argSecretKeyScheduler
	 *            - Secret Key scheduler.
	 * @param argsekKeyDataSource
	 *            - Secret Key DataSource.
	 * @param initProductDefinationPath
	 *            - ProductDefination path to be initialize
	 * @throws AutopassJException
	 *             If Initialization fails.
	 * 
	 * 
	 */
	public void init(Properties argAutopassJProperties, LicenseDataSource argCallback,
			LicenseDataSourceScheduler argDatasourceScheduler, SecretKeyScheduler argSecretKeyScheduler,
			SecretKeyDataSource argsekKeyDataSource, String initProductDefinationPath) throws AutopassJException {
		LOG.debug("LicenseHandler", "Inside init");
		// first initialize group and check if overwrite is allowed
		initGroup(argAutopassJProperties);
		m_configurationManager.configureAutopassJ(argAutopassJProperties, argCallback, argDatasourceScheduler,
				argSecretKeyScheduler, argsekKeyDataSource, initProductDefinationPath);
		enforcer = new Enforcer(m_autopassGroup);
		m_reporter = new Reporter(m_autopassGroup);
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	}

	/**
	 * Return Initialize mode of Autopass Java.
	 * 
	 * @param argAutopassJProperties
	 *            - properties containing customer keys.
	 * @return SERVER or MODEL
	 */
	public String getProductDefinitionMode(Properties argAutopassJProperties) {
		return argAutopassJProperties.getProperty("autopassj.pd.datasource.type");
	}

	/**
	 * Initializes the group. This handler is registered for the group unless the group is already configured and
	 * overwriting is not requested.
	 * 
	 * @param argAutopassJProperties
	 */
	private void initGroup(Properties argAutopassJProperties) {
		m_autopassGroup = argAutopassJProperties.getProperty("autopassj.group");
		boolean overWriteExistingAutopassGroup = false;

		if (argAutopassJProperties.getProperty("autopassj.overwrite.group") != null
				&& !argAutopassJProperties.getProperty("autopassj.overwrite.group").isEmpty()) {
			overWriteExistingAutopassGroup = Boolean.valueOf(argAutopassJProperties
					.getProperty("autopassj.overwrite.group"));
		}

		// A missing or empty group name falls back to AUTOPASS_DEFAULT_GROUP, so handlers without
		// a group share one configuration.
		if (m_autopassGroup == null || m_autopassGroup.isEmpty()) {
			m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";
		}

		// The first handler to initialize a group owns it. Later inits with the same group reuse
		// that handler unless autopassj.overwrite.group is "true", which compares
		// case-insensitively under Boolean.valueOf.
		if (overWriteExistingAutopassGroup || !ConfigurationManager.getGroupInformation().containsKey(m_autopassGroup)) {
			// we will allow configuration in overwrite mode, or if group is not configured yet
			ConfigurationBean configurationBean = new ConfigurationBean();
			configurationBean.setLicenseHandler(this);
			// s_licenseHandler is static, so it points to the most recently initialized or reused
			// handler across all groups. The null checks in public methods depend on it.
			s_licenseHandler = this;

			ConfigurationManager.setConfiguration(m_autopassGroup, configurationBean);
		} else {
			// group is already configured hence we use current instance
			s_licenseHandler = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler();
		}
	}

	/**
	 * exit
	 */
	public void exit() {
		// The product definition store is a JVM-wide singleton. Resetting it affects every group,
		// not only this one.
		ProductDefinitionStore.getInstance().resetProductDefinitionStore();
		if (m_configurationManager.isSecretKeySchedulerEnabled()) {
			SecretKeyStore tempSecKeyStore = ConfigurationManager.getConfiguration(m_autopassGroup)
					.getSecretKeyStore();
			// The scheduler is stopped only if it was started, that is, when its executor exists.
			if (tempSecKeyStore != null && tempSecKeyStore.executor != null) {
				tempSecKeyStore.stopSecKeyStoreScheduler();
			}
		}
		if (m_configurationManager.isLicenseStoreSchedulerEnabled()) {
			LicenseStore tempLicStore = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseStore();
			if (tempLicStore != null) {
				tempLicStore.stopLicStoreScheduler();
			}
		}
		m_configurationManager.setAutoPassExitProperties();
		// After exit, every method that checks s_licenseHandler throws 6000 until init is called
		// again, even on handlers of other groups.
		s_licenseHandler = null;
	}

	/**
	 * Return an aggregated license from unfiltered, non-commuter licenses. An aggregated license is created from all
	 * licenses and the features returned within the license are combined and then returned.
	 * 
	 * If a matching non-commuter license is not found, then the method returns an Exception. Some of the parameter
	 * values may be thrown if optional parameters are not found. If there is a failure reading the data store, the
	 * method returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object representing the search values.
	 * @return License - represents all the features a user is licensed to use. This object is not licensed to any
	 *         particular user and is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public License getLicenseStatus(String argProductContext, Lock argLock) throws AutopassJException {

		License license = null;
		boolean explicit = false;

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Enforcer argEnforcer = new Enforcer(m_autopassGroup);
		LOG.debug("getLicenseStatus", MESSAGES.getMessage("info.get.license.status"));
		ArrayList<License> aggregatedLicenses = argEnforcer.getAllAggregatedLicenses(argProductContext, explicit,
				getLock(argLock));

		// If no license found
		if (aggregatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}

		int size = aggregatedLicenses.size();

		int licenseMode = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
				.getLicenseModel();
		// Only license model 2 enters this loop.
		if (licenseMode == 2) {
			for (int count = 0; count < size; count++) {
				License newLicense = aggregatedLicenses.get(count);
				if (newLicense.getPasswordType() == 101
						|| newLicense.getPasswordType() == 401
						|| newLicense.getPasswordType() == 501) {
					FeatureDetails featureDetails = new FeatureDetails();
					featureDetails.setFeatureID(newLicense.getFeatureID());
					featureDetails.setFeatureVersion(newLicense.getFeatureVersion());
				}
			}
		}

		// The returned license is the first one with password type 0. If none has type 0, it is
		// the last license in the list.
		for (int count = 0; count < size; count++) {
			license = aggregatedLicenses.get(count);

			if (license.getPasswordType() == 0) {
				break;
			}
		}
		LOG.debug("getLicenseStatus", MESSAGES.getMessage("info.get.license.status.done"));

		return LicenseUtility.fetchOvKey4LicenseFromRawLicense(license);
	}

	/**
	 * Return the detail for a specific feature contained within all non-commuter licenses.
	 * 
	 * If the feature is not found, an Exception is returned. The method returns an Exception when a required parameter
	 * is not found or a file is corrupt, unreadable, or a matching system cannot be found. If there is a failure
	 * reading the data store, the method returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the lock values
	 * @param argFeatureID
	 *            - integer value representing the feature whose status to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @param argFeatureVersion
	 *            - String value representing the version of the feature whose status to be determined. This is the
	 *            feature identifier specified in product definition file.
	 * @return ArrayList<License> - represents a list of licenses for the specified feature the user is licensed to use.
	 *         This object is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> getLicenseDetail(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {
		ArrayList<License> licenses = new ArrayList<License>();
		boolean explicit = false;
		String versionX = "X";
		Date expDate = new Date();

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Enforcer argEnforcer = new Enforcer(m_autopassGroup);
		LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.get.license.status.detail"));
		ArrayList<License> aggragatedLicenses = argEnforcer.getAllAggregatedLicenses(argProductContext, explicit,
				getLock(argLock), expDate);
		if (aggragatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}
		int size = aggragatedLicenses.size();

		for (int count = 0; count < size; count++) {
			License tempLicense = aggragatedLicenses.get(count);
			if (tempLicense.getFeatureID() == argFeatureID) {
				String tempLicenseFeatureVersion = tempLicense.getFeatureVersion();

				// A version of "X" on either side matches any version, compared
				// case-insensitively. Otherwise an exact, case-sensitive match is required.
				if (tempLicenseFeatureVersion.equalsIgnoreCase(versionX)
						|| argFeatureVersion.equalsIgnoreCase(versionX)) {
					if (tempLicense.getPasswordType() == 101
							|| tempLicense.getPasswordType() == 401
							|| tempLicense.getPasswordType() == 501) {
						FeatureDetails featureDetails = new FeatureDetails();
						featureDetails.setFeatureID(tempLicense.getFeatureID());
						featureDetails.setFeatureVersion(tempLicense.getFeatureVersion());
					}
					licenses.add(tempLicense);
				} else if (tempLicenseFeatureVersion.equals(argFeatureVersion)) {
					if (tempLicense.getPasswordType() == 101
							|| tempLicense.getPasswordType() == 401
							|| tempLicense.getPasswordType() == 501) {
						FeatureDetails featureDetails = new FeatureDetails();
						featureDetails.setFeatureID(tempLicense.getFeatureID());
						featureDetails.setFeatureVersion(tempLicense.getFeatureVersion());
					}
					licenses.add(tempLicense);
				}
			}
		}

		// A license set that is not empty but holds no match for the feature still ends in 5997.
		if (licenses.isEmpty()) {
			LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.no.license.found"));
			throw new AutopassJException(5997,
					MESSAGES.getMessage("info.no.license.found"));
		}
		LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.get.license.status.detail.done"));
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses(licenses);
	}

	/**
	 * Return the detail for a specific feature contained within all non-commuter licenses.
	 * 
	 * If the feature is not found, an Exception is returned. If there is a failure reading the data store, the method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the lock values
	 * @param argFeatureID
	 *            - integer value representing the feature whose status to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @param argFeatureVersion
	 *            - String value representing the version of the feature whose status to be determined. This is the
	 *            feature identifier specified in product definition file.
	 * @param argExpDate
	 * @return ArrayList<License> - represents a list of licenses for the specified feature the user is licensed to use.
	 *         This object is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> getLicenseDetail(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion, Date argExpDate) throws AutopassJException {
		ArrayList<License> licenses = new ArrayList<License>();
		boolean explicit = false;
		String versionX = "X";

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		if (NullUtils.isNull(argExpDate)) {
			throw new AutopassJException(7025, MESSAGES.getMessage("exception.date.is.null"));
		}

		Enforcer argEnforcer = new Enforcer(m_autopassGroup);
		LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.get.license.status.detail"));
		ArrayList<License> aggragatedLicenses = argEnforcer.getAllAggregatedLicenses(argProductContext, explicit,
				getLock(argLock), argExpDate);
		if (aggragatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}
		int size = aggragatedLicenses.size();

		for (int count = 0; count < size; count++) {
			License tempLicense = aggragatedLicenses.get(count);
			if (tempLicense.getFeatureID() == argFeatureID) {
				String tempLicenseFeatureVersion = tempLicense.getFeatureVersion();
				if (tempLicenseFeatureVersion.equalsIgnoreCase(versionX)
						|| argFeatureVersion.equalsIgnoreCase(versionX)) {
					if (tempLicense.getPasswordType() == 101
							|| tempLicense.getPasswordType() == 401
							|| tempLicense.getPasswordType() == 501) {
						FeatureDetails featureDetails = new FeatureDetails();
						featureDetails.setFeatureID(tempLicense.getFeatureID());
						featureDetails.setFeatureVersion(tempLicense.getFeatureVersion());
					}
					licenses.add(tempLicense);
				} else if (tempLicenseFeatureVersion.equals(argFeatureVersion)) {
					if (tempLicense.getPasswordType() == 101
							|| tempLicense.getPasswordType() == 401
							|| tempLicense.getPasswordType() == 501) {
						FeatureDetails featureDetails = new FeatureDetails();
						featureDetails.setFeatureID(tempLicense.getFeatureID());
						featureDetails.setFeatureVersion(tempLicense.getFeatureVersion());
					}
					licenses.add(tempLicense);
				}
			}
		}

		if (licenses.isEmpty()) {
			LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.no.license.found"));
			throw new AutopassJException(5997,
					MESSAGES.getMessage("info.no.license.found"));
		}
		LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.get.license.status.detail.done"));
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses(licenses);
	}

	/**
	 * Return the list of licenses for list of feature contained within all non-commuter licenses.
	 * 
	 * If license/feature is not found, an Exception is returned.
	 * 
	 * . If there is a failure reading the data store, the method returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the lock values
	 * @param argExpDate
	 * @param argFeatureDetailsList
	 *            - List of FeatureDetails
	 * @param lockToLicenseFlag
	 *            - Flag for locking to valid pool
	 * @param customProperties
	 *            - Properties object from app
	 * @return List<Result> - represents a list of Result(s) for the specified feature the user is licensed to use.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public List<Result> getLicenseDetail(String argProductContext, Lock argLock, Date argExpDate,
			List<FeatureDetails> argFeatureDetailsList, boolean lockToLicenseFlag,
			com.hp.autopassj.common.interfaces.Properties customProperties) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		if (NullUtils.isNull(argExpDate)) {
			throw new AutopassJException(7025, MESSAGES.getMessage("exception.date.is.null"));
		}

		LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.get.license.status.detail"));
		// Entries with invalid feature details bypass the enforcer and are appended to the
		// results, so callers get one result per requested entry.
		List<Result> resultList = validateFeatures(argFeatureDetailsList, true, false);
		List<FeatureDetails> validFeatures = getValidFeaturesToProcess(resultList);
		if (validFeatures.isEmpty()) {
			return resultList;
		}

		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, validFeatures,
				m_autopassGroup);
		List<Result> finalResultList = licenseEnforcer.checkOutWithValidation(argExpDate, lockToLicenseFlag,
				customProperties);

		List<Result> inValidRequestList = getInValidRequest(resultList);
		if (!inValidRequestList.isEmpty()) {
			finalResultList.addAll(inValidRequestList);
		}

		LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.get.license.status.detail.done"));

		// Each result's license is converted to its OVKEY4 form in place before returning.
		for (Result result : finalResultList) {
			result.setLicense(LicenseUtility.fetchOvKey4LicenseFromRawLicense(result.getLicense()));
		}
		return finalResultList;
	}

	private List<License> getAggregatedLicenses(int argFeatureID, String argFeatureVersion,
			String argProductContext, boolean argExplicit, Lock argLock, Date argExpDate) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}
		if (NullUtils.isNull(argExpDate)) {
			throw new AutopassJException(7025, MESSAGES.getMessage("exception.date.is.null"));
		}
		Lock lock = getLock(argLock);
		List<License> aggragatedLicenses = new Enforcer(m_autopassGroup).getAllAggregatedLicenses(argFeatureID,
				argFeatureVersion, argProductContext, argExplicit, lock, argExpDate);
		if (aggragatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}
		return aggragatedLicenses;
	}

	/**
	 * Return the detail for a specific feature contained within all non-commuter licenses.
	 * <p>
	 * If the feature is not found, an Exception is returned. The method returns an Exception when a required parameter
	 * is not found or a file is corrupt, unreadable, or a matching system cannot be found. If there is a failure
	 * reading the data store, the method returns an Exception.
	 * </p>
	 *
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object representing the search values.
	 * @param argFeatureID
	 *            - integer value representing the feature whose status to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @param argFeatureVersion
	 *            - String value representing the version of the feature whose status to be determined. This is the
	 *            feature identifier specified in product definition file.
	 * @return {@link ProductFeature} represents whether the user is licensed to use. If it is, additional information
	 *         about the licensed feature is returned. This object is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ProductFeature getProductFeature(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {
		Date expDate = new Date();

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Enforcer argEnforcer = new Enforcer(m_autopassGroup);
		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail"));
		ProductFeature objProductFeature = argEnforcer.getProductFeature(argProductContext, argFeatureID,
				argFeatureVersion, getLock(argLock), expDate);

		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail.done"));

		return objProductFeature;
	}

	/**
	 * 
	 * Return the detail for a specific feature contained within all non-commuter licenses.
	 * <p>
	 * If the feature is not found, an Exception is returned. The method returns an Exception when a required parameter
	 * is not found or a file is corrupt, unreadable, or a matching system cannot be found. If there is a failure
	 * reading the data store, the method returns an Exception.
	 * </p>
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object representing the search values.
	 * @param argFeatureID
	 *            - integer value representing the feature whose status to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @param argFeatureVersion
	 *            - String value representing the version of the feature whose status to be determined. This is the
	 *            feature identifier specified in product definition file.
	 * @param expDate
	 *            - Date for which the feature is valid.
	 * @return {@link ProductFeature} represents whether the user is licensed to use. If it is, additional information
	 *         about the licensed feature is returned. This object is not tied to any particular computer.
	 */
	public ProductFeature getProductFeature(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion, Date expDate) throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		if (NullUtils.isNull(expDate)) {
			throw new AutopassJException(7025, MESSAGES.getMessage("exception.date.is.null"));
		}

		Enforcer argEnforcer = new Enforcer(m_autopassGroup);
		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail"));
		ProductFeature objProductFeature = argEnforcer.getProductFeature(argProductContext, argFeatureID,
				argFeatureVersion, getLock(argLock), expDate);
		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail.done"));

		return objProductFeature;
	}

	/**
	 * Return a set of all unfiltered, non-commuter licenses which conform to the specified lock search values. The
	 * unique identifier of each feature contained within each license is returned.
	 * 
	 * If a non-commuter license is not found, then the method returns an Exception. Some of the parameter values may be
	 * thrown if optional parameters are not found. If there is a failure reading the data store, the method returns an
	 * Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the search lock values
	 * @param argExplcit
	 * @return ArrayList<License> - represents all the licenses with all the features a user is licensed to use. This
	 *         object is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> getLicenseDetailSet(String argProductContext, Lock argLock, boolean argExplcit)
			throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("getLicenseDetailSet", MESSAGES.getMessage("info.get.license.status.set"));
		// Feature ID -1 with a null version asks for all features, checked against the current
		// time.
		List<License> aggragatedLicenses = getAggregatedLicenses(-1, null, argProductContext,
				argExplcit, getLock(argLock), new Date());
		if (aggragatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}
		LOG.debug("getLicenseDetailSet", MESSAGES.getMessage("info.get.license.status.set.done"));
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses((ArrayList<License>) aggragatedLicenses);
	}

	/**
	 * Return a report that contains information about all unfiltered licenses which conform to the specified lock search
	 * values.
	 * 
	 * If the license is not found, then method returns an Exception. Some of the parameter values might not be
	 * initialized if optional parameters are not found. If there is a failure reading the data store, the method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the search lock values
	 * @param argIncludeExpiredPasswords
	 * @param argFeatureID
	 * @param argFeatureVersion
	 * @return ArrayList<License> - List of name and value pairs conforming to the Licensed object
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> reportLicense(String argProductContext, Lock argLock, boolean argIncludeExpiredPasswords,
			int argFeatureID, String argFeatureVersion) throws AutopassJException {
		int licenseMode = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
				.getLicenseModel();
		return reportLicense(licenseMode, argProductContext, argLock, argIncludeExpiredPasswords, argFeatureID,
				argFeatureVersion);
	}

	/**
	 * 
	 * @param argLicenseModel
	 * @param argProductDefinitionPath
	 * @param argLock
	 * @param argIncludeExpiredPasswords
	 * @param argFeatureID
	 * @param argFeatureVersion
	 * @return
	 * @throws AutopassJException
	 */
	public ArrayList<License> reportLicense(int argLicenseModel, String argProductDefinitionPath, Lock argLock,
			boolean argIncludeExpiredPasswords, int argFeatureID, String argFeatureVersion)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("reportLicense", MESSAGES.getMessage("info.get.license.report"));

		Lock lock = getLock(argLock);		
		ArrayList<License> licenses = m_reporter.getAllLicensesPerMode(argLicenseModel,
				argIncludeExpiredPasswords, lock, argFeatureID, argFeatureVersion, argProductDefinitionPath);

		// clock tampering enabled
		ClockTamper clockTamper = ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering();
		// Licenses flagged by clock tampering are removed only once the grace period has been
		// exceeded. During the grace period they are still reported.
		if ((clockTamper.checkIfMachineIsClockTampered())
				&& (clockTamper.checkIfExceedsGracePeriod(false))) {
			ClockTamper.removeClockTamperLicense(licenses, m_autopassGroup);
		}
		// The call to logLicenseException decides which message is used when nothing is found: a
		// permission message if an exception was logged, otherwise "no license found".
		boolean loggedException = LicenseUtility
				.logLicenseException("reportLicense(String argProductContext, Lock argLock, "
						+ "boolean argIncludeExpiredPasswords, int argFeatureID, " + "String argFeatureVersion");

		if (licenses == null || licenses.isEmpty()) {
			if (loggedException) {
				throw new AutopassJException(5997,
						MESSAGES.getMessage("exception.permission.denied.to.view.license.details"));
			}

			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}

		LOG.debug("reportLicense", MESSAGES.getMessage("info.get.license.report.done"));
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses(licenses);
	}

	/**
	 * Return a detailed report of licenses with all the features. The unique identifier of each feature contained
	 * within each license is returned. A report is returned even if a license has expired if the flag
	 * 'argIncludeExpiredPasswords' is set to true.
	 * 
	 * If the license is not found, then method returns an Exception. Some of the parameter values might not be
	 * initialized if optional parameters are not found. If there is a failure reading the data store, the method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the search lock values
	 * @param argIncludeExpiredPasswords
	 * @return ArrayList<License> - List of name and value pairs conforming to the Licensed object
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> reportLicenseSet(String argProductContext, Lock argLock, boolean argIncludeExpiredPasswords)
			throws AutopassJException {
		int licenseMode = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
				.getLicenseModel();
		return reportLicenseSet(licenseMode, argProductContext, argLock, argIncludeExpiredPasswords);
	}

	/**
	 * 
	 * @param argLicenseMode
	 * @param argProductContext
	 * @param argLock
	 * @param argIncludeExpiredPasswords
	 * @return
	 * @throws AutopassJException
	 */
	public ArrayList<License> reportLicenseSet(int argLicenseMode, String argProductContext, Lock argLock,
			boolean argIncludeExpiredPasswords) throws AutopassJException {
		LOG.debug("reportLicenseSet", MESSAGES.getMessage("info.get.license.report.set"));
		ArrayList<License> licenses = reportLicense(argLicenseMode, argProductContext, argLock,
				argIncludeExpiredPasswords, -1, "");
		LOG.debug("reportLicenseSet", MESSAGES.getMessage("info.get.license.report.set.done"));

		return licenses;
	}

	/**
	 * Check out instant on passwords.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public void installInstantOnLicense(String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("installInstantOnLicense", MESSAGES.getMessage("info.install.instant.on"));
		autopassJLicenseInstaller.installInstantOn();
		LOG.debug("installInstantOnLicense", MESSAGES.getMessage("info.install.instant.on.done"));
	}

	/**
	 * Check out instant on passwords.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argFeatureID
	 *            - feature ID
	 * @param argFeatureVersion
	 *            - feature version
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public void installInstantOnLicense(String argProductContext, int argFeatureID, String argFeatureVersion)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("installInstantOnLicense", MESSAGES.getMessage("info.install.instant.on"));
		autopassJLicenseInstaller.installInstantOn(argFeatureID, argFeatureVersion);
		LOG.debug("installInstantOnLicense", MESSAGES.getMessage("info.install.instant.on.done"));
	}

	/**
	 * Get all license key which installed from instant on passwords
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @return List<License> instant on licenses
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public List<License> getAllInstantOnPassword(String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		List<License> ioPasswords = autopassJLicenseInstaller.getIOPasswordsDetails();
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses((ArrayList<License>) ioPasswords);
	}

	/**
	 * Install a list of non-commuter licenses. Return the status for each license.
	 * 
	 * If the license type isn't supported, then method returns an error list. Some of the parameter values may be
	 * updated if optional parameters are not found. If there is a failure reading the data store, the method returns an
	 * Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param licenseList
	 *            - array list of licenses to be installed
	 * @param argLock
	 *            - Lock object containing the lock values
	 * @return AddLicenseResult
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public AddLicenseResult addLicenses(String argProductContext, ArrayList<String> licenseList, Lock argLock)
			throws AutopassJException {
		AddLicenseResult addLicsResult = null;
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		if (!NullUtils.isNull(licenseList) && !licenseList.isEmpty()) {
			Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
			LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.install.license.from.array",
					licenseList));
			addLicsResult = autopassJLicenseInstaller.addLicensesAndGetDetails(licenseList, getLock(argLock));
			LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.install.license.from.array.done",
					licenseList));
		} else {
			throw new AutopassJException(7026,
					MESSAGES.getMessage("exception.license.list.null"));
		}
		return addLicsResult;
	}

	/**
	 * Install a list of non-commuter licenses. Return the status for each license.
	 * 
	 * If the license type is not supported, then method returns an error list. Some of the parameter values may be
	 * updated if optional parameters are not found.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param licenseList
	 *            - array list of licenses to be installed
	 * @return AddLicenseResult
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public AddLicenseResult addLicenses(String argProductContext, ArrayList<String> licenseList)
			throws AutopassJException {
		AddLicenseResult addLicsResult = null;
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		if (!NullUtils.isNull(licenseList) && !licenseList.isEmpty()) {
			Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
			LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.install.license.from.array",
					licenseList));
			addLicsResult = autopassJLicenseInstaller.addLicensesAndGetDetails(licenseList);
			LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.install.license.from.array.done",
					licenseList));
		} else {
			throw new AutopassJException(7026,
					MESSAGES.getMessage("exception.license.list.null"));
		}
		return addLicsResult;
	}

	/**
	 * Install a list of non-commuter licenses. Return the status for each license.
	 * 
	 * If the license type isn't supported, then method returns an error list. Some of the parameter values may be
	 * updated if optional parameters are not found. If there is a failure reading the data store, the method returns an
	 * Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param licenseList
	 *            - array list of licenses to be installed
	 * @param argValidation
	 *            - to do validate license or not
	 * @return AddLicenseResult
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public AddLicenseResult addLicenses(String argProductContext, ArrayList<String> licenseList, boolean argValidation)
			throws AutopassJException {
		AddLicenseResult addLicsResult = null;
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		if (!NullUtils.isNull(licenseList) && !licenseList.isEmpty()) {
			Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
			LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.install.license.from.array",
					licenseList));
			// This overload has no lock parameter, so the installer receives a fresh wildcard
			// lock.
			addLicsResult = autopassJLicenseInstaller.addLicensesAndGetDetails(licenseList, argValidation,
					getLock(new Lock()));
			LOG.debug("addLicenses", MESSAGES.getFormattedMessage("info.install.license.from.array.done",
					licenseList));
		} else {
			throw new AutopassJException(7026,
					MESSAGES.getMessage("exception.license.list.null"));
		}
		return addLicsResult;
	}

	/**
	 * Read licenses from the given file and install into the Autopass genuine license store. All licenses in genuine
	 * store are verified against the signature before any license is installed. Only licenses which conform to the
	 * installation lock values are installed. To bypass validation, set argValidation to false and add licenses.
	 * 
	 * If the license key format is not supported, then method returns an Exception code. Some of the parameter values
	 * may be updated if optional parameters are not found. If the file is corrupt, unreadable or Autopass is not
	 * configured, then the method returns an Exception. If there is a failure in reading the data store, then method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argNewLicenseFilePath
	 *            - canonical path for the file containing licenses
	 * @param argValidation
	 * @return int - which represents number of licenses installed
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public int addLicenseFromFile(String argProductContext, String argNewLicenseFilePath, boolean argValidation)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file",
				argNewLicenseFilePath));
		int licenseCount = autopassJLicenseInstaller.addLicensesFromFile(argNewLicenseFilePath, argValidation);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file.done",
				argNewLicenseFilePath));

		// Per-license install errors are only logged, then cleared from the installer. The return
		// value counts installed licenses and does not signal partial failure.
		logLicenseException(autopassJLicenseInstaller);
		return licenseCount;
	}

	/**
	 * Read licenses from the given file and install into the Autopass genuine license store. All licenses in genuine
	 * store are verified against the signature before any license is installed. Only licenses which conform to the
	 * installation lock values are installed. To bypass validation, set argValidation to false and add licenses.
	 * 
	 * If the license key format is not supported, then method returns an Exception code. Some of the parameter values
	 * may be updated if optional parameters are not found. If the file is corrupt, unreadable or Autopass is not
	 * configured, then the method returns an Exception. If there is a failure in reading the data store, then method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argNewLicenseFilePath
	 *            - file path containing the licenses
	 * @param argValidation
	 * @return AddLicenseResult - which represents number of licenses installed
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public AddLicenseResult addLicenses(String argProductContext, String argNewLicenseFilePath, boolean argValidation)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file",
				argNewLicenseFilePath));
		AddLicenseResult addLicenseResult = autopassJLicenseInstaller.addLicenseFromFileAndGetDetails(
				argNewLicenseFilePath, argValidation);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file.done",
				argNewLicenseFilePath));
		return addLicenseResult;
	}

	/**
	 * Create a backup of the genuine and pending license file. If the required parameters for AutopassSDK are not found
	 * in the properties file, the method returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argBackUpFile
	 *            - canonical path (file path after taking into account "." and ".." etc) of the back up file(where to
	 *            be created)
	 * @param argOverWrite
	 * @throws AutopassJException
	 *             If an error occurs.
	 * 
	 */
	public void backUpLicenseFile(String argProductContext, String argBackUpFile, boolean argOverWrite)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("backUpLicenseFile", MESSAGES.getFormattedMessage("info.backup.license", argBackUpFile));
		autopassJLicenseInstaller.backUpLicenseFile(argBackUpFile, argOverWrite);
		LOG.debug("backUpLicenseFile", MESSAGES.getFormattedMessage("info.backup.license.done",
				argBackUpFile));
	}

	/**
	 * Delete a list of licenses from the secure store. The number of licenses removed are returned as an integer. If a
	 * license type is not supported or if the license cannot be removed from the secure store, the method returns an
	 * Exception. Only exact matching licenses are removed. If an invalid license is entered, it is ignored. If the
	 * parameter 'argLicenseString' is null, then all licenses are removed from the secure store if the user has
	 * permissions to do so.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLicenseStringList
	 * @return removed list of removed pending licenses list.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> removeLicenseList(String argProductContext, List<String> argLicenseStringList)
			throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("removeLicense", MESSAGES.getMessage("info.license.remove"));

		ArrayList<License> licenses = m_reporter.removeLicensesList(argProductContext, argLicenseStringList);
		if (licenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}

		LOG.debug("removeLicense", MESSAGES.getMessage("info.license.remove.done"));
	
		return licenses;
		
	}

	/**
	 * Delete work pass or pay per use passwords of feature contained within specified lock values and all passwords
	 * contained within the license. If a license is removed, then the associated passwords are also removed. The
	 * arrayList of the associated passwords are returned.
	 * 
	 * To delete all licenses, specify 'ArgFeatureID' as -1. The licenses are deleted only if user has necessary
	 * permissions. If licenses are not found, then this method returns an Exception code. The method returns an
	 * Exception when a required parameter is not found or a file is corrupt, unreadable, or a matching system cannot be
	 * found. If there is a failure reading the data store, the method returns an Exception.
	 * 
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - The lock values which uniquely define a license which is to be removed.
	 * @param argFeatureID
	 *            - integer value representing the feature whose status to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @param argFeatureVersion
	 *            - String value representing the version of the feature whose status to be determined. This is the
	 *            feature identifier specified in product definition file.
	 * @return removed list of removed pending licenses list.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> removeLicense(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("removeLicense", MESSAGES.getMessage("info.license.remove"));

		Lock lock = getLock(argLock);
		ArrayList<License> licenses = m_reporter.removeLicenses(argProductContext,lock, argFeatureID, argFeatureVersion);
		if (licenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}

		LOG.debug("removeLicense", MESSAGES.getMessage("info.license.remove.done"));
		return licenses;
	}

	/**
	 * Delete all licenses contained within a product definition file.
	 * 
	 * All licenses are deleted only if the user has necessary user permissions. The method returns an Exception only
	 * when a required parameter is not found or a file is corrupt, unreadable, or a matching system cannot be found. If
	 * there is a failure reading the data store, the method returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - The lock values which uniquely define which licenses are to be removed.
	 * @return removed list of removed pending licenses list.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> removeLicenseSet(String argProductContext, Lock argLock) throws AutopassJException {
		LOG.debug("removeLicenseSet", MESSAGES.getMessage("info.license.remove.set"));
		// Feature ID -1 with an empty version removes every license that matches the lock.
		ArrayList<License> licenses = removeLicense(argProductContext, argLock, -1, "");
		LOG.debug("removeLicenseSet", MESSAGES.getMessage("info.license.remove.set.done"));
		return licenses;
	}

	/**
	 * Sets the product context for AutopassJ
	 * 
	 * @param argProductDefinitionMode
	 *            - Mode of initialization: MODEL or SERVER
	 * @param argProductDefinitionPath
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argProductDefinitionCryptoType
	 *            - CryptoType used to encrypt product definition file
	 * @throws AutopassJException
	 *             - If an error occurs
	 */
	public void setProductContext(String argProductDefinitionMode, String argProductDefinitionPath,
			String argProductDefinitionCryptoType) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}
		m_configurationManager.setProductContext(argProductDefinitionMode, argProductDefinitionPath,
				argProductDefinitionCryptoType);
	}

	/**
	 * getExplicitFeaturesList
	 * 
	 * @param argProductDefinitionPath
	 * @return HashMap<Integer, ArrayList<String>>
	 */
	public HashMap<Integer, ArrayList<String>> getExplicitFeaturesList(String argProductDefinitionPath) {
		return m_reporter.getExplicitFeaturesList(argProductDefinitionPath);
	}

	/**
	 * getImplicitFeaturesList
	 * 
	 * @param argProductDefinitionPath
	 * @return HashMap<Integer, ArrayList<String>>
	 */
	public HashMap<Integer, ArrayList<String>> getImplicitFeaturesList(String argProductDefinitionPath) {
		return m_reporter.getImplicitFeaturesList(argProductDefinitionPath);
	}

	/**
	 * check for Default lock value
	 * 
	 * @param argLock
	 *            - Lock
	 * @return Lock - new lock values if there is no lock in the given value
	 */
	private Lock getLock(Lock argLock) {
		// A Lock with no values gets the wildcard key -1 with an empty value. A Lock that already
		// has values has each non-empty value under key -1 set as its lock value. The same object
		// is changed and returned.
		if (argLock.isNull()) {
			argLock.putValue(-1, "");
		} else {
			List<String> lockValueList = argLock.getValue(-1);
			if (lockValueList == null || lockValueList.isEmpty())
				return argLock;
			for (String lockValue : lockValueList) {
				if (lockValue != null && !lockValue.equals(""))
					argLock.setLockValue(lockValue);
			}
		}
		return argLock;

	}

	/**
	 * Checks whether excess license server is running and supports specified feature.
	 * 
	 * @param argLicenseServer
	 *            - Excess license server details.
	 * @param isExplicit
	 *            - Services checks for specified feature (isExplicit true) or Base License (isExplicit false).
	 * @param argFeatureId
	 *            - Feature id
	 * @param argFeatureVersion
	 *            - Feature version
	 * @param argProductContext
	 *            - Product Definition context
	 * @return boolean true - If feature license is supported, else false
	 * @throws AutopassJException
	 *             - If an error occurs.
	 */
	public boolean isFeatureSupported(boolean isExplicit, Integer argFeatureId, String argFeatureVersion,
			LicenseServer argLicenseServer, String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		List<FeatureDetails> featureDetailsList = new ArrayList<FeatureDetails>();

		FeatureDetails featureDetails = new FeatureDetails();
		// A single unit with no expiry and no commuter days is enough to probe whether a server
		// supports the feature.
		featureDetails.setCapacity(1L);
		featureDetails.setExpiryInMinutes(0);
		featureDetails.setFeatureID(argFeatureId);
		featureDetails.setFeatureVersion(argFeatureVersion);
		featureDetails.setNoOfCommuterDays(0);
		featureDetailsList.add(featureDetails);

		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(new Lock()), argProductContext, featureDetailsList,
				m_autopassGroup);
		return licenseEnforcer.isFeatureSupported(isExplicit, argLicenseServer);
	}

	/**
	 * Check out validation for licenses and return license value.
	 * 
	 * @param argFeature
	 *            - Specified feature details.
	 * @param argLock
	 *            - License lock details.
	 * @param argCustomProperties
	 *            - Custom properties.
	 * @param argLicenseServer
	 *            - Excess license server details.
	 * @param argProductContext
	 *            - Product Definition context
	 * @return Result - Result will contain all results along with error details.
	 * @throws AutopassJException
	 *             - If an error occurs.
	 * 
	 */
	public Result peekCheckOut(FeatureDetails argFeature, Lock argLock,
			com.hp.autopassj.common.interfaces.Properties argCustomProperties, LicenseServer argLicenseServer,
			String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		ArrayList<FeatureDetails> featureDetailList = new ArrayList<FeatureDetails>(1);

		featureDetailList.add(argFeature);
		// Input is validated before any server call, so an invalid feature returns its error
		// result without a network round-trip.
		List<Result> resultList = validateFeatures(featureDetailList, true, false);
		if (!resultList.isEmpty()) {
			Result result = resultList.get(0);
			if (result != null && !result.isValid()) {
				return result;
			}
		}

		// Unlike the other checkout paths, the lock is passed as given, without being normalized
		// by getLock.
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(argLock, argProductContext, featureDetailList,
				m_autopassGroup);
		return licenseEnforcer.peekCheckOut(argCustomProperties, argLicenseServer);
	}

	/**
	 * 
	 * @param isSimpleCheckOut
	 *            - checkout simple is true or false
	 * @param isExplicit
	 *            - for certain features with enabling licenses
	 * @param argLock
	 * @param argFeatureDetailsList
	 * @param argProductContext
	 * @param argLicenseServer
	 * @param lockForImlpicit
	 *            - if lock for feature will be implicit
	 * @param customProperties
	 * @throws AutopassJException
	 *             argLicenseServer - Excess License Server
	 * @return List<Result> - result list
	 */
	private List<Result> checkOut(String argDescription, boolean isSimpleCheckOut, boolean isExplicit, Lock argLock,
			List<FeatureDetails> argFeatureDetailsList, String argProductContext, LicenseServer argLicenseServer,
			boolean lockForImlpicit, com.hp.autopassj.common.interfaces.Properties customProperties)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}
		// Descriptions longer than 64 characters are rejected with 7878 before any feature is
		// validated.
		if (argDescription != null && argDescription.length() > 64) {
			ErrorDetails error = new ErrorDetails();
			error.setErrorCode(7878);
			error.setErrorMessage(MESSAGES.getFormattedMessage("exception.checkout.description.is.too.long",
					argDescription, 64));
			error.setCustomMessage(MESSAGES.getFormattedMessage("exception.checkout.description.is.too.long",
					argDescription, 64));
			throw new AutopassJException(error);
		}

		LOG.debug("checkOut", MESSAGES.getMessage("info.checkout.multiple"));

		LicenseEnforcer licenseEnforcer = null;
		List<Result> resultList = validateFeatures(argFeatureDetailsList, isSimpleCheckOut, false);
		List<FeatureDetails> validFeatures = getValidFeaturesToProcess(resultList);
		if (validFeatures.isEmpty()) {
			return resultList;
		}

		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, validFeatures,
				argDescription, m_autopassGroup);

		List<Result> finalResultList;
		if (isSimpleCheckOut) {
			finalResultList = licenseEnforcer.checkOut(isExplicit,argLicenseServer, lockForImlpicit, customProperties);
		} else {
			finalResultList = licenseEnforcer.checkOutCommuter(isExplicit, argLicenseServer,
					lockForImlpicit, customProperties);
		}

		List<Result> inValidRequestList = getInValidRequest(resultList);
		if (!inValidRequestList.isEmpty()) {
			finalResultList.addAll(inValidRequestList);
		}
		return finalResultList;

	}

	/**
	 * Check out list of licenses
	 * 
	 * @param isExplicit
	 *            - for certain features with enabling licenses
	 * @param argLock
	 * @param argFeatureDetailsList
	 * @param argProductContext
	 * @param argLicenseServer
	 * @param lockForImlpicit
	 *            - if lock for feature will be implicit
	 * @param customProperties
	 * @throws AutopassJException
	 *             argLicenseServer - Excess License Server
	 * @return List<Result> - result list
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList,
			String argProductContext, LicenseServer argLicenseServer, boolean lockForImlpicit,
			com.hp.autopassj.common.interfaces.Properties customProperties) throws AutopassJException {
		LOG.debug("checkOut", MESSAGES.getMessage("info.checkout.multiple"));

		return checkOut(null, true, isExplicit, argLock, argFeatureDetailsList, argProductContext, argLicenseServer,
				lockForImlpicit, customProperties);
	}

	/**
	 * Method check out commuter licenses
	 * 
	 * @param argDescription
	 *            - description
	 * @param isExplicit
	 *            - for certain features with enabling licenses
	 * @param argLock
	 * @param argFeatureDetailsList
	 * @param argProductContext
	 * @param argLicenseServer
	 * @param lockForImlpicit
	 *            - if lock for feature will be implicit
	 * @param customProperties
	 * @throws AutopassJException
	 *             argLicenseServer - Excess License Server
	 * @return List<Result> - result list
	 */
	public List<Result> checkOutCommuter(String argDescription, boolean isExplicit, Lock argLock,
			List<FeatureDetails> argFeatureDetailsList, String argProductContext, LicenseServer argLicenseServer,
			boolean lockForImlpicit, com.hp.autopassj.common.interfaces.Properties customProperties)
			throws AutopassJException {
		LOG.debug("checkOut", MESSAGES.getMessage("info.checkout.commuter"));
		return checkOut(argDescription, false, isExplicit, argLock, argFeatureDetailsList, argProductContext,
				argLicenseServer, lockForImlpicit, customProperties);
	}

	/**
	 * get invalid list
	 * 
	 * @param argResultList
	 *            - List<Result>
	 * @return List<Result> - list of results
	 */
	private List<Result> getInValidRequest(List<Result> argResultList) {
		List<Result> invalidResultList = new ArrayList<Result>();
		for (Result result : argResultList) {
			if (!result.isValid()) {
				invalidResultList.add(result);
			}
		}
		return invalidResultList;

	}

	/**
	 * get valid list
	 * 
	 * @param argResultList
	 *            - List<Result>
	 * @return List<FeatureDetails> - feature details of the valid results
	 */
	private List<FeatureDetails> getValidFeaturesToProcess(List<Result> argResultList) {
		List<FeatureDetails> validFeatures = new ArrayList<FeatureDetails>();
		for (Result result : argResultList) {
			if (result.isValid()) {
				validFeatures.add(result.getFeatureDetails());
			}
		}
		return validFeatures;
	}

	/**
	 * 
	 * @param argFeatureDetailsList
	 * @param isSimpleCheckOut
	 * @param isCheckIn
	 * @return List<Result> - results
	 */

	public List<Result> validateFeatures(List<FeatureDetails> argFeatureDetailsList, boolean isSimpleCheckOut,
			boolean isCheckIn) throws AutopassJException {
		// A null list throws 7063 and an empty list throws 7062. Individual bad entries do not
		// throw but give invalid results.
		if (argFeatureDetailsList == null) {
			throw new AutopassJException(7063, MESSAGES.getMessage("exception.invalid.input"));
		}

		if (argFeatureDetailsList != null && argFeatureDetailsList.isEmpty()) {
			throw new AutopassJException(7062, MESSAGES.getMessage("exception.invalid.input"));
		}

		List<Result> resultList = new ArrayList<Result>();
		for (FeatureDetails featureDetails : argFeatureDetailsList) {

			boolean isFeatureDetailsValid = true;
			int fid = featureDetails.getFeatureID();
			ErrorDetails ed = new ErrorDetails();
			Result result = new Result();
			// Feature IDs must be positive, and versions must not be null or whitespace. Only the
			// first problem found is reported per entry.
			if (fid <= 0) {
				ed.setErrorCode(7066);
				isFeatureDetailsValid = false;
				ed.setErrorMessage(MESSAGES.getFormattedMessage("info.featureid.invalid", fid));
			} else if (StringUtils.isNullOrWhitespace(featureDetails.getFeatureVersion())) {
				ed.setErrorCode(7067);
				isFeatureDetailsValid = false;
				ed.setErrorMessage(MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid", fid));
			}
			if (!isFeatureDetailsValid) {
				result.setErrorDetails(ed);
			} else
				result.setErrorDetails(null);

			result.setValid(isFeatureDetailsValid);
			result.setFeatureDetails(featureDetails);
			resultList.add(result);
		}
		return resultList;
	}

	/**
	 * Install commuter validation
	 * 
	 * @param argLicenseSource
	 * @param argValidation
	 * @param argIsFromFile
	 * @param argProductContext
	 * @return AddLicenseResult license result
	 * @throws AutopassJException
	 */
	public AddLicenseResult installCommuterLicense(String argLicenseSource, boolean argValidation,
			boolean argIsFromFile, String argProductContext) throws AutopassJException {
		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file",
				argLicenseSource));
		AddLicenseResult licenseCount = autopassJLicenseInstaller.addCommuterLicenses(argLicenseSource, argValidation,
				argIsFromFile);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file.done",
				argLicenseSource));

		return licenseCount;
	}

	/**
	 * The method is used to get String which can be used to do remote check out at remote in-activated machine. It will
	 * contain encrypted license and activation keys.
	 * 
	 * @param argIsExplict
	 *            - For certain features with enabling licenses
	 * @param argCheckOutDescription
	 *            - Check Out Description
	 * @param argLock
	 * @param argFeatureList
	 * @param argProductDefinitionPath
	 * @param argFileName
	 *            - the file to write encrypted key to file.
	 * @param customProperties
	 * @throws AutopassJException
	 * @return File
	 */
	public File getKeyToCheckOutRemoteCommuter(boolean argIsExplict, String argCheckOutDescription, Lock argLock,
			List<FeatureDetails> argFeatureList, String argProductDefinitionPath, String argFileName,
			com.hp.autopassj.common.interfaces.Properties customProperties) throws AutopassJException {

		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductDefinitionPath,
				argFeatureList, argCheckOutDescription, m_autopassGroup);
		String fileContent = licenseEnforcer.getKeyToRemoteCheckOut(argIsExplict, customProperties);
		LOG.debug("License Handler.getKeyToRemoteCheckOut()", MESSAGES.getMessage("info.remote.commuter.generating.key.success"));

		File file = new File(argFileName);
		FileOutputStream os = null;
		try {

			// The file is truncated before writing. If the write fails, the file may be left empty
			// or partly written.
			os = new FileOutputStream(file, false);
			try {
				os.write(fileContent.getBytes());
			} catch (IOException argException) {
				throw new AutopassJException(1008,
						MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file", file.getAbsolutePath(),
								argException.toString()));

			}
		} catch (FileNotFoundException argException) {
			throw new AutopassJException(1008,
					MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file", file.getAbsolutePath(),
							argException.toString()));
		} finally {
			// Errors from flush and close are both logged. Only the later one is rethrown, wrapped
			// as 1008.
			if (os != null) {
				boolean exception = false;
				IOException ioException = null;
				try {
					os.flush();
				} catch (IOException argException) {
					exception = true;
					ioException = argException;
					LOG.debug("getKeyToCheckOutRemoteCommuter:finally", argException.getMessage());
				}

				try {
					os.close();
				} catch (IOException argException) {
					exception = true;
					ioException = argException;
					LOG.debug("getKeyToCheckOutRemoteCommuter:finally", argException.getMessage());
				}

				if (exception) {
					if (ioException != null) {
						throw new AutopassJException(1008,
								MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file",
										file.getAbsolutePath(), ioException.toString()));
					}
				}
			}
		}

		return file;
	}

	/**
	 * multiple check in
	 * 
	 * @param isSimpleCheckIn
	 *            - check in simple is true or false
	 * @param isExplicit
	 *            - for certain features with enabling licenses
	 * @param argLock
	 * @param argFeatureList
	 * @param isForceCheckIn
	 *            <br>
	 *            set true for explicit features
	 * @param argProductContext
	 * @throws AutopassJException
	 * @return List<Result> - list of results
	 */
	public List<Result> checkIn(boolean isSimpleCheckIn, boolean isExplicit, Lock argLock, List<Feature> argFeatureList,
			boolean isForceCheckIn, String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}
		LOG.debug("checkIn", MESSAGES.getMessage("info.checkin.multiple"));

		LicenseEnforcer licenseEnforcer = null;
		List<Result> resultList = validateFeatures(getFeatureDetailsList(argFeatureList), true, true);
		List<FeatureDetails> validFeatures = getValidFeaturesToProcess(resultList);
		if (validFeatures.isEmpty()) {
			return resultList;
		}
		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, validFeatures, null,
				m_autopassGroup);
		// Explicit check-in always forces the check-in, whatever the caller passed.
		if (isExplicit) {
			isForceCheckIn = true;
		}
		List<Result> finalResultList = licenseEnforcer
				.checkIn(isSimpleCheckIn, isExplicit, isForceCheckIn, argLock);
		List<Result> inValidRequestList = getInValidRequest(resultList);
		if (!inValidRequestList.isEmpty()) {
			finalResultList.addAll(inValidRequestList);
		}
		return finalResultList;
	}

	/**
	 * multiple floating checkin
	 * 
	 * @param argLock
	 * @param argFloatingLicenseList
	 * @throws AutopassJException
	 */
	public List<Result> checkIn(Lock argLock, List<FloatingLicense> argFloatingLicenseList, String argProductContext)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LicenseEnforcer licenseEnforcer = null;
		LOG.debug("checkIn", MESSAGES.getMessage("info.checkin.multiple.floating"));
		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, null, null, m_autopassGroup);
		return licenseEnforcer.checkIn(argFloatingLicenseList);
	}

	public List<Result> renew(String argProductContext, boolean isSimpleCheckIn, boolean isExplicit, Lock argLock,
			List<FeatureDetails> argFeatureDetailsList) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}
		LOG.debug("renew", MESSAGES.getMessage("info.renew.multiple"));

		LicenseEnforcer licenseEnforcer = null;
		List<Result> resultList = validateFeatures(argFeatureDetailsList, true, true);
		List<FeatureDetails> validFeatures = getValidFeaturesToProcess(resultList);
		if (validFeatures.isEmpty()) {
			return resultList;
		}
		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, validFeatures, null,
				m_autopassGroup);
		List<Result> finalResultList = licenseEnforcer.renew(isSimpleCheckIn, isExplicit, argLock);
		List<Result> inValidRequestList = getInValidRequest(resultList);
		if (!inValidRequestList.isEmpty()) {
			finalResultList.addAll(inValidRequestList);
		}
		return finalResultList;
	}

	/**
	 * multiple renew
	 * 
	 * @param isSimpleCheckIn
	 *            - check in simple is true or false
	 * @param isExplicit
	 *            - for certain features with enabling licenses
	 * @param argLock
	 * @param argFeatureList
	 * @param argProductContext
	 * @throws AutopassJException
	 * @return List<Result> - list of results
	 */
	public List<Result> renew(boolean isSimpleCheckIn, boolean isExplicit, Lock argLock, List<Feature> argFeatureList,
			String argProductContext) throws AutopassJException {
		return renew(argProductContext, isSimpleCheckIn, isExplicit, argLock, getFeatureDetailsList(argFeatureList));
	}

	/**
	 * Renew floating license
	 * 
	 * @param isSimpleCheckIn
	 *            - check in simple is true or false
	 * @param argLock
	 * @param argFloatingLicenseList
	 * @param argProductContext
	 * @throws AutopassJException
	 */
	public List<Result> renew(boolean isSimpleCheckIn, Lock argLock, List<FloatingLicense> argFloatingLicenseList,
			String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LicenseEnforcer licenseEnforcer = null;
		LOG.debug("checkIn", MESSAGES.getMessage("info.renew.multiple.floating"));
		if (argFloatingLicenseList == null || argFloatingLicenseList.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("info.nolic.to.renew"));
		}

		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, null, null, m_autopassGroup);
		return licenseEnforcer.renew(isSimpleCheckIn, argFloatingLicenseList);
	}

	/**
	 * Renew current license
	 * 
	 * @param argLock
	 * @param argLicenseDetailsList
	 * @param argProductContext
	 * @throws AutopassJException
	 */
	public List<Result> renew(Lock argLock, List<LicenseDetails> argLicenseDetailsList, String argProductContext)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LicenseEnforcer licenseEnforcer = null;
		LOG.debug("checkIn", MESSAGES.getMessage("info.renew.multiple.floating"));
		if (argLicenseDetailsList == null || argLicenseDetailsList.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("info.nolic.to.renew"));
		}

		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, null, null, m_autopassGroup);
		return licenseEnforcer.renew(argLicenseDetailsList);
	}

	/**
	 * get featureDetaisList from feature list
	 * 
	 * @param argFeatureList
	 * @return List<FeatureDetails> - list of features
	 */
	private List<FeatureDetails> getFeatureDetailsList(List<Feature> argFeatureList) {
		List<FeatureDetails> featureDetailsList = new ArrayList<FeatureDetails>();
		for (Feature feature : argFeatureList) {
			FeatureDetails featureDetails = new FeatureDetails();
			featureDetails.setFeatureID(feature.getFeatureID());
			featureDetails.setFeatureVersion(feature.getFeatureVersion());
			featureDetailsList.add(featureDetails);
		}
		return featureDetailsList;
	}

	/**
	 * Return the list of enabled explicit licenses for a feature
	 * 
	 * @param argProductContext
	 *            {String}
	 * @param argLock
	 * @param argFeatureID
	 *            {int}
	 * @param argFeatureVersion
	 *            {String}
	 * @return List<Feature> - list of enabled explicit licenses
	 * @throws AutopassJException
	 */
	public List<Feature> getEnabledExplicitLicenses(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("getEnabledExplicitLicenses", MESSAGES.getMessage("info.enabled.explicit.licenses.status"));

		ProductFeature productFeatureData = getProductFeature(argProductContext, getLock(argLock), argFeatureID,
				argFeatureVersion);
		List<Feature> explicitFeatureList = getEnablingLicense(argProductContext, argFeatureID, argFeatureVersion,
				argLock, productFeatureData);

		LOG.debug("getEnabledExplicitLicenses", MESSAGES.getMessage("info.enabled.explicit.licenses.done"));

		return explicitFeatureList;
	}

	/**
	 * Return the list of all explicit feature for a feature
	 * 
	 * @param argProductContext
	 * @param argLock
	 * @param argFeatureID
	 * @param argFeatureVersion
	 * @return List<Feature> - list of features
	 * @throws AutopassJException
	 */
	public List<Feature> getAllExplicitFeature(String argProductContext, Lock argLock, int argFeatureID,
			String argFeatureVersion) throws AutopassJException {

		List<String> list = new ArrayList<String>();

		List<Feature> listNew = new ArrayList<Feature>();

		ProductDefinition productDef = ConfigurationManager.getProductDefinitionStore().getProductDefinition(
				argProductContext);
		if (argLock.isNull())
			argLock.putValue(-1, "");
		List<String> lockValue = argLock.getValue(-1);
		List<String> nodeTypeList = productDef.getNodeType();
		// The node type is taken from the first product definition entry. For node type 4, an
		// empty lock value is replaced with "any".
		int iKey = Integer.parseInt(nodeTypeList.get(0));
		if (lockValue != null && !lockValue.isEmpty()) {
			for (String lockVal : lockValue) {
				if (lockVal.equals("") && iKey == 4) {
					argLock.setLockValue("any");
				}
			}
		} else {
			if (iKey == 4)
				argLock.setLockValue("any");
		}

		ProductFeature productFeatureData = getProductFeature(argProductContext, argLock, argFeatureID,
				argFeatureVersion);

		LOG.debug("getAllExplicitFeature", MESSAGES.getMessage("info.all.explicit.licenses.status"));

		List<com.hp.autopassj.core.pdf.helper.Feature> feature = productFeatureData.getProductDefinition().getFeatures();

		list = productFeatureData.getEnablingLicenseListForInternaUse();

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String fea = (String) iterator.next();
			int index = fea.indexOf(':');
			// Enabling license entries look like "[id:version]". The text between the first
			// character and the colon is the ID, for example "[12:1.0]" gives 12.
			String featureId = fea.substring(1, index);
			Integer intValue = Integer.parseInt(featureId);
			for (com.hp.autopassj.core.pdf.helper.Feature featureData : feature) {
				// An entry matches every product definition feature with the same ID, whatever its
				// version, so several versions may be added.
				if (intValue == featureData.getFeatureID()) {
					Feature featureObj = new Feature(featureData.getFeatureID(), featureData.getFeatureVersion());
					listNew.add(featureObj);
				}

			}
		}

		LOG.debug("getAllExplicitFeature", MESSAGES.getMessage("info.all.explicit.licenses.done"));

		return listNew;
	}

	/**
	 * @param argProductContext
	 * @param argFeature
	 * @return List<ArrayList<Feature>> - list of features
	 * @throws AutopassJException
	 */

	public List<ArrayList<Feature>> getAllExplicitFeature(String argProductContext, Feature argFeature)
			throws AutopassJException {

		List<String> list = new ArrayList<String>();

		Lock argLock = new Lock();

		List<ArrayList<Feature>> listNew = new ArrayList<ArrayList<Feature>>();

		ProductDefinition productDef = ConfigurationManager.getProductDefinitionStore().getProductDefinition(
				argProductContext);
		if (argLock.isNull())
			argLock.putValue(-1, "");
		List<String> lockValue = argLock.getValue(-1);

		List<String> nodeTypeList = productDef.getNodeType();
		int iKey = Integer.parseInt(nodeTypeList.get(0));

		// Comparing a List with "" is never true. This branch acts only when no value exists under
		// key -1.
		if (lockValue == null || lockValue.equals("")) {
			if (iKey == 4) {
				argLock.setLockValue("any");
			}
		}

		ProductFeature productFeatureData = getProductFeature(argProductContext, argLock, argFeature.getFeatureID(),
				argFeature.getFeatureVersion());

		LOG.debug("getAllExplicitFeature", MESSAGES.getMessage("info.all.explicit.licenses.status"));

		ArrayList<Feature> orORSingleFeatures = new ArrayList<Feature>();

		list = productFeatureData.getEnablingLicenseListForInternaUse();

		for (String featuerString : list) {

			// An entry without "][" or "," is a single alternative feature. Entries such as
			// "[1:a][2:b]" form an AND group that must be held together.
			if (!featuerString.contains("][") && !featuerString.contains(",")) {
				int index = featuerString.indexOf(':');
				String featureId = featuerString.substring(1, index);
				String featureVersion = featuerString.substring(index + 1, featuerString.length() - 1);
				Integer intValue = Integer.parseInt(featureId);

				Feature featureObj = null;
				if (orORSingleFeatures.size() != 0) {
					boolean add = true;
					// Feature IDs are compared as Integer with == after unboxing, and versions are
					// compared case-insensitively. Duplicates are skipped.
					for (Feature f : orORSingleFeatures) {
						if (f.getFeatureID() == intValue && f.getFeatureVersion().equalsIgnoreCase(featureVersion))
							add = false;
					}
					if (add) {
						featureObj = new Feature(intValue, featureVersion);
						orORSingleFeatures.add(featureObj);
					}
				} else {
					featureObj = new Feature(intValue, featureVersion);
					orORSingleFeatures.add(featureObj);
				}

			} else {
				ArrayList<Feature> andFeatures = new ArrayList<Feature>();

				ArrayList<String> stringFeat = new ArrayList<String>();

				// Each pass removes one "[...]" group. For example, "[1:a][2:b]" yields "1:a" and
				// then "2:b".
				while (featuerString.length() != 0) {
					stringFeat.add(featuerString.substring(featuerString.indexOf('[') + 1, featuerString.indexOf(']')));

					featuerString = featuerString.substring(featuerString.indexOf(']') + 1, featuerString.length());

				}
				for (String fe : stringFeat) {
					StringTokenizer fidfver = new StringTokenizer(fe, ":");
					String featureId = fidfver.nextToken();
					Integer intValue = Integer.parseInt(featureId);

					String featureVersion = fidfver.nextToken();

					Feature featureObj = null;
					if (andFeatures.size() != 0) {
						boolean add = true;
						for (Feature f : andFeatures) {
							if (f.getFeatureID() == intValue && f.getFeatureVersion().equalsIgnoreCase(featureVersion))
								add = false;
						}
						if (add) {
							featureObj = new Feature(intValue, featureVersion);
							andFeatures.add(featureObj);
						}
					} else {
						featureObj = new Feature(intValue, featureVersion);
						andFeatures.add(featureObj);
					}
				}
				listNew.add(andFeatures);
			}

		}
		// Single alternatives are appended after all AND groups, each wrapped in its own
		// one-element list.
		for (Feature f : orORSingleFeatures) {
			ArrayList<Feature> singleFeatures = new ArrayList<Feature>();
			singleFeatures.add(f);
			listNew.add(singleFeatures);
		}

		LOG.debug("getAllExplicitFeature", MESSAGES.getMessage("info.all.explicit.licenses.done"));
		return listNew;
	}

	/**
	 * Internal method to fetch Explicit licenses based on the enablin licenses list
	 * 
	 * @param argProductContext
	 *            {String}
	 * @param argFeatureID
	 * @param argFeatureVersion
	 *            {String}
	 * @param argLock
	 * @param argProductFeatureData
	 *            {ProductFeatureData}
	 */
	List<Feature> getEnablingLicense(String argProductContext, int argFeatureID, String argFeatureVersion,
			Lock argLock, ProductFeature argProductFeatureData) throws AutopassJException {
		HashMap<String, License> tempLicenses = new HashMap<String, License>();

		List<Feature> feature = new ArrayList<Feature>();

		ProductFeature productFeatureData = argProductFeatureData;

		List<License> aggragatedLicenses = productFeatureData.getCurrentValidLicense();

		List<Enabler> listReportLic = productFeatureData.getEnablerList();

		if (aggragatedLicenses != null) {
			for (Iterator ia = aggragatedLicenses.iterator(); ia.hasNext();) {
				License fea = (License) ia.next();

				for (Iterator iterator = listReportLic.iterator(); iterator.hasNext();) {
					Enabler licenseMap = (Enabler) iterator.next();

					tempLicenses = (HashMap<String, License>) licenseMap.getLicenseMap();

					for (Map.Entry<String, License> entry : tempLicenses.entrySet()) {
						// A feature counts as enabled only when an enabler map entry with a
						// non-empty key has the same feature ID. Versions are not compared.
						if (entry.getKey() != null && !entry.getKey().equals("")
								&& fea.getFeatureID() == entry.getValue().getFeatureID()) {
							Feature featureExplicitLicense = new Feature(fea.getFeatureID(), fea.getFeatureVersion());
							if (!feature.contains(featureExplicitLicense))
								feature.add(featureExplicitLicense);
						}
					}
				}
			}
		}
		return feature;
	}

	/**
	 * 
	 * @param argPDContext
	 * @return List<com.hp.autopassj.core.pdf.helper.Feature> - list of features
	 */

	public List<com.hp.autopassj.core.pdf.helper.Feature> getAllFeatures(String argPDContext) {
		ProductDefinition pd = ConfigurationManager.getProductDefinitionStore().getProductDefinition(argPDContext);
		return pd.getFeatures();
	}

	/**
	 * 
	 * @param argLock
	 * @param argProductContext
	 * @param argIsCheckInOnDescription
	 * @param argValue
	 * @param argFileName
	 * @throws AutopassJException
	 * @throws CryptoException
	 * @return File
	 */

	public File remoteCheckin(Lock argLock, String argProductContext, boolean argIsCheckInOnDescription, String argValue,
			String argFileName) throws AutopassJException, CryptoException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("checkIn", "In Multiple checkIn");

		LicenseEnforcer licenseEnforcer = null;
		licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, m_autopassGroup);
		List<String> fileContent = licenseEnforcer.remoteCommuterCheckIn(argIsCheckInOnDescription, argValue, argLock);
		File file = new File(argFileName);
		FileOutputStream os = null;
		PrintWriter p = null;
		try {

			os = new FileOutputStream(file, false);
			p = new PrintWriter(os);

			// Each line is encrypted separately with the preferred protocols and written on its
			// own line.
			Collection<String> protocolNames = CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames();
			for (String line : fileContent) {
				p.println(CommProtocolHelper.encrypt(line, protocolNames));
			}

		} catch (FileNotFoundException argException) {
			throw new AutopassJException(1008,
					MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file", file.getAbsolutePath(),
							argException.toString()));
		} catch (IOException argException) {
			throw new AutopassJException(1008,
					MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file", file.getAbsolutePath(),
							argException.toString()));
		} finally {

			// Closing the PrintWriter also closes the stream underneath, so the following close
			// has nothing left to do.
			if (p != null) {
				p.close();
			}

			if (os != null) {
				try {
					os.close();
				} catch (IOException argException) {
					throw new AutopassJException(1008,
							MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file",
									file.getAbsolutePath(), argException.toString()));

				}
			}

		}
		LOG.debug("License Handler.remoteCheckin()", MESSAGES.getMessage("info.remote.commuter.generating.key.success"));
		return file;
	}

	/**
	 * 
	 * @param argLock
	 * @param argProductContext
	 * @param argIsCheckInOnDescription
	 * @param argValue
	 * @return List<Result> - list of results
	 * @throws AutopassJException
	 */
	public List<Result> commuterCheckIn(Lock argLock, String argProductContext, boolean argIsCheckInOnDescription,
			String argValue) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductContext, m_autopassGroup);
		return licenseEnforcer.commuterCheckIn(argIsCheckInOnDescription, argValue, argLock);
	}

	/**
	 * report remote commuter license
	 * 
	 * @param argProductContext
	 * @param argIncludeExpiredLicenes
	 * @param argLock
	 * @param argArgValue
	 * @param argIsDescription
	 * @return ArrayList<License> - list of licenses
	 * @throws LicenseStoreException
	 * @throws LicenseReportException
	 * @throws AutopassJException
	 */
	public ArrayList<License> reportCommuterLicense(String argProductContext, boolean argIncludeExpiredLicenes,
			Lock argLock, String argArgValue, boolean argIsDescription) throws LicenseStoreException,
			LicenseReportException, AutopassJException {

		return m_reporter.reportCommuterLicenses(argProductContext, argIncludeExpiredLicenes, getLock(argLock),
				argArgValue, argIsDescription);
	}

	/**
	 * @param argProductDefinitionPath
	 * @param argFileName
	 * @param argOutputFile
	 * @return RemoteCommuterCheckOutBean
	 * @throws AutopassJException
	 */
	public RemoteCommuterCheckOutBean remoteCommuterCheckOutForOtherClient(String argProductDefinitionPath,
			String argFileName, String argOutputFile, LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(new Lock()), argProductDefinitionPath,
				m_autopassGroup);
		return licenseEnforcer.remoteCommuterCheckOutForOtherClient(argFileName, argOutputFile, argLicenseServer);
	}

	/**
	 * @param argProductDefinitionPath
	 * @param argLicenseServer
	 * @return List<Result> - list of results
	 * @throws AutopassJException
	 */
	public List<Result> reIssueLicenses(String argProductDefinitionPath, Lock argLock, LicenseServer argLicenseServer)
			throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(argLock), argProductDefinitionPath,
				m_autopassGroup);
		List<Result> resultList = licenseEnforcer.reIssueLicenses(argLicenseServer);

		int licenseMode = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
				.getLicenseModel();
		// The license model is switched to 2 only for the status refresh and is always restored in
		// finally. A refresh failure is logged and does not affect the returned results.
		try {
			ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
					.setLicenseModel(2);
			getLicenseStatus(argProductDefinitionPath, argLock);
		} catch (Exception e) {
			LOG.error("reIssueLicenses", e.toString());
		} finally {
			ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
					.setLicenseModel(licenseMode);
		}
		return resultList;

	}

	/**
	 * validateLicenseServers
	 * 
	 * @param argProductDefinitionPath
	 * @param argLicenseServerList
	 * @return
	 */
	public List<LicenseServer> validateLicenseServers(String argProductDefinitionPath,
			List<LicenseServer> argLicenseServerList) {
		return ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseServerManager()
				.validateLicenseServers(argLicenseServerList);
	}

	/**
	 * @param argProductDefinitionPath
	 * @param argFileName
	 * @return List<Result> - list of results
	 * @throws AutopassJException
	 */
	public List<Result> remoteCommuterCheckInForOtherClient(String argProductDefinitionPath, String argFileName)
			throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(getLock(new Lock()), argProductDefinitionPath,
				m_autopassGroup);
		return licenseEnforcer.remoteCommuterCheckInForOtherClient(argFileName);
	}

	/**
	 * @param argProductContext
	 * @param argLicenses
	 * @return
	 */
	public HashMap<String, ArrayList<License>> getLicenseType(String argProductContext, List<License> argLicenses) {
		return enforcer.getLicenseType(argProductContext, argLicenses);
	}

	/*
	 * Returns the VUDManager configured for the group.
	 */
	private VUDManager getVUDStoreManagerInstance() throws AutopassJException {
		LOG.debug("LicenseHandler.getVUDStoreManagerInstance()", "Calling vudmanager");
		return ConfigurationManager.getConfiguration(m_autopassGroup).getVUDManager();
	}

	/**
	 * This method is to return the VUD start minute of VUD
	 * <p>
	 * This method retrives the VUD start minute UTC time from VUD tracker. The time is returned in local VUD time.
	 * </p>
	 * 
	 * @return Date - VUD minute
	 * @throws AutopassJException
	 */
	public Date getVUDStartMinute() throws AutopassJException {

		DateFormat dateFormatGmt = new SimpleDateFormat();
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

		// Each call reads the manager from the group configuration again. The null check and the
		// later use are separate lookups.
		if (NullUtils.isNull(getVUDStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vudManager instance is null");
		}

		Date dateToReturn = null;
		DateFormat dateFormat = new SimpleDateFormat();
		try {
			// The UTC-formatted time is parsed back in the default time zone. This shifts the
			// instant so that its local wall-clock fields show the UTC time.
			dateToReturn = dateFormat.parse(dateFormatGmt.format(new Date(getVUDStoreManagerInstance()
					.getVUDCycleStartTime())));
		} catch (ParseException e) {
			// should never happen
		}

		return dateToReturn;
	}

	/**
	 * This method is to set the VUD start minute for VUD
	 * <p>
	 * This method sets the VUD start minute UTC time to VUD tracker. The hour and minute will be take into account for.
	 * </p>
	 * 
	 * @param argVUDStartMinute
	 *            - VUD start minute in VUD local time
	 * @throws AutopassJException
	 */
	public void setVUDStartMinute(Date argVUDStartMinute) throws AutopassJException {
		if (NullUtils.isNull(getVUDStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vudManager instance is null");
		}

		DateFormat dateFormatGmt = new SimpleDateFormat();
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date vudUTCStartTime = null;
		DateFormat dateFormat = new SimpleDateFormat();
		try {
			// If parsing fails, vudUTCStartTime stays null and the Calendar call below throws
			// NullPointerException.
			vudUTCStartTime = dateFormat.parse(dateFormatGmt.format(argVUDStartMinute));

		} catch (ParseException pe) {
			// Should not reach here
			LOG.error("setVUDStartMinute", pe.toString());
		}

		// Extract the hour and minute
		Calendar objCal = Calendar.getInstance();
		objCal.setTime(vudUTCStartTime);
		// Only the hour and minute are kept, as minutes since midnight. For example, 13:30 gives
		// 13 × 60 + 30 = 810.
		int vudStartMinute = (objCal.get(Calendar.HOUR_OF_DAY) * 60) + objCal.get(Calendar.MINUTE);
		getVUDStoreManagerInstance().setVUDStartMinute(vudStartMinute);
	}

	/**
	 * Releases the given consumed unit of VUD. {@link ConsumedUnit}.
	 * 
	 */
	public void release(ConsumedUnit argConsumedUnit) throws AutopassJException {

		if (NullUtils.isNull(getVUDStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vudManager instance is null");
		}
		getVUDStoreManagerInstance().release(argConsumedUnit);
	}

	/**
	 * Method consume is for consuming VUD licenses. This consume method supports lock values.
	 * 
	 * @param argProductContext
	 * @param argConsumptionUnit
	 *            - Consumption Unit {@link ConsumptionUnit}.
	 * @return ConsumedUnit
	 * @throws AutopassJException
	 */
	public ConsumedUnit consume(String argProductContext, ConsumptionUnit argConsumptionUnit)
			throws AutopassJException {
		if (NullUtils.isNull(getVUDStoreManagerInstance())) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.vud.store.not.available"));
		}
		return (getVUDStoreManagerInstance().consume(argProductContext, argConsumptionUnit));

	}

	/**
	 * Returns the VUHManager configured for the group.
	 */
	private VUHManager getVUHStoreManagerInstance() throws AutopassJException {
		LOG.debug("LicenseHandler.getVUHStoreManagerInstance()", "Calling vuhmanager");
		return ConfigurationManager.getConfiguration(m_autopassGroup).getVUHManager();
	}

	/**
	 * This method is to return the VUH start minute of VUH
	 * <p>
	 * This method retrives the VUH start minute UTC time from VUH tracker. The time is returned in local VUH time.
	 * </p>
	 * 
	 * @return Date - VUH minute
	 * @throws AutopassJException
	 */
	public Date getVUHStartMinute() throws AutopassJException {

		DateFormat dateFormatGmt = new SimpleDateFormat();
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

		if (NullUtils.isNull(getVUHStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vuhManager instance is null");
		}

		Date dateToReturn = null;
		DateFormat dateFormat = new SimpleDateFormat();
		try {
			dateToReturn = dateFormat.parse(dateFormatGmt.format(new Date(getVUHStoreManagerInstance()
					.getVUHCycleStartTime())));
		} catch (ParseException e) {
			// should never happen
		}

		return dateToReturn;
	}

	/**
	 * This method is to set the VUH start minute for VUH
	 * <p>
	 * This method sets the VUH start minute UTC time to VUH tracker. The minute will be take into account for.
	 * </p>
	 * 
	 * @param argVUHStartMinute
	 *            - VUH start minute in VUH local time
	 * @throws AutopassJException
	 */
	public void setVUHStartMinute(Date argVUHStartMinute) throws AutopassJException {
		if (NullUtils.isNull(getVUHStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vuhManager instance is null");
		}

		DateFormat dateFormatGmt = new SimpleDateFormat();
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date vuhUTCStartTime = null;
		DateFormat dateFormat = new SimpleDateFormat();
		try {
			vuhUTCStartTime = dateFormat.parse(dateFormatGmt.format(argVUHStartMinute));

		} catch (ParseException pe) {
			// Should not reach here
			LOG.error("setVUHStartMinute", pe.toString());
		}

		// Extract the minute
		Calendar objCal = Calendar.getInstance();
		objCal.setTime(vuhUTCStartTime);
		// For VUH only the minute within the hour is kept, 0 to 59.
		int vuhStartMinute = objCal.get(Calendar.MINUTE);
		getVUHStoreManagerInstance().setVUHStartMinute(vuhStartMinute);
	}

	/**
	 * Releases the given consumed unit of VUH. {@link ConsumedUnit}.
	 * 
	 */
	public void releaseVUH(ConsumedUnit argConsumedUnit) throws AutopassJException {

		if (NullUtils.isNull(getVUHStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vuhManager instance is null");
		}
		getVUHStoreManagerInstance().release(argConsumedUnit);
	}

	/**
	 * Method consumeVUH is for consuming VUH licenses. This consume method supports lock values.
	 * 
	 * @param argProductContext
	 * @param argConsumptionUnit
	 *            - Consumption Unit {@link ConsumptionUnit}.
	 * @return ConsumedUnit
	 * @throws AutopassJException
	 */
	public ConsumedUnit consumeVUH(String argProductContext, ConsumptionUnit argConsumptionUnit)
			throws AutopassJException {
		if (NullUtils.isNull(getVUHStoreManagerInstance())) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.vuh.store.not.available"));
		}
		return (getVUHStoreManagerInstance().consume(argProductContext, argConsumptionUnit));

	}

	/*
	 * Returns the ConsumableManager configured for the group.
	 */
	private ConsumableManager getConsumableStoreManagerInstance() throws AutopassJException {
		return ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager();
	}

	/**
	 * Returns the FeatureUsageManager configured for the group.
	 */
	private FeatureUsageManager getFeatureUsageStoreManagerInstance() throws AutopassJException {
		return ConfigurationManager.getConfiguration(m_autopassGroup).getFeatureUsageManager();
	}

	/**
	 * Returns the TrackerManager configured for the group.
	 */
	private TrackerManager getLCStoreManagerInstance() throws AutopassJException {
		return ConfigurationManager.getConfiguration(m_autopassGroup).getTrackingManager();
	}

	/**
	 * Method plainConsume is for consuming consumableS licenses. This consume method supports lock values.
	 * 
	 * @param argProductContext
	 * @param argConsumptionUnit
	 *            - Consumption Unit {@link ConsumptionUnit}.
	 * @return ConsumedUnit
	 * @throws AutopassJException
	 */
	public ConsumedUnit plainConsume(String argProductContext, ConsumptionUnit argConsumptionUnit)
			throws AutopassJException {
		if (NullUtils.isNull(getConsumableStoreManagerInstance())) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.vud.store.not.available"));
		}
		// The caller's consumption unit is changed in place to carry the normalized lock.
		Lock lockObject = getLock(argConsumptionUnit.getLock());
		argConsumptionUnit.setLock(lockObject);

		return (getConsumableStoreManagerInstance().consume(argProductContext, argConsumptionUnit));

	}

	/**
	 * Method releaseCapacity is for releasing consumableS licenses. This consume method supports lock values.
	 * 
	 * @param argLockedUnit
	 *            - Locked Unit {@link LockedUnit}
	 * @return ReleasedUnit {@link ReleasedUnit}
	 * @throws AutopassJException
	 */
	public ReleasedUnit releaseCapacity(LockedUnit argLockedUnit) throws AutopassJException {
		return (getLCStoreManagerInstance().releaseCapacity(argLockedUnit));

	}

	/**
	 * acquireCapacity
	 * 
	 * @param argProductContext
	 * @param argLockUnit
	 *            - Lock Unit {@link LockUnit}
	 * @return LockedUnit {@link LockedUnit}.
	 * @throws AutopassJException
	 */
	public LockedUnit acquireCapacity(String argProductContext, LockUnit argLockUnit) throws AutopassJException {
		return (getLCStoreManagerInstance().acquireCapacity(argProductContext, argLockUnit, TrackerManager.Lock_On.EXPLICIT));
	}

	/**
	 * 
	 * @param argLock
	 * @param argFeatureDetails
	 * @param argProductContext
	 * @return List<LockedUnit> - list of locked features
	 * @throws AutopassJException
	 */
	public List<LockedUnit> acquireCapacity(Lock argLock, List<FeatureDetails> argFeatureDetails, String argProductContext)
			throws AutopassJException {
		return (getLCStoreManagerInstance().acquireCapacity(argLock,argFeatureDetails,argProductContext));
	}
	
	/**
	 * Method releaseCapacity is for releasing consumption of consumableS licenses. This consume method supports lock
	 * values.
	 * 
	 * @param argProductContext
	 * @param argFeatureDetails
	 * @param argLock
	 * @return List<ReleasedUnit>
	 * @throws AutopassJException
	 */
	public List<ReleasedUnit> releaseCapacity(String argProductContext, List<FeatureDetails> argFeatureDetails, Lock argLock)
			throws AutopassJException {
		return (getLCStoreManagerInstance().releaseCapacity(argLock, argFeatureDetails, argProductContext));

	}
	
	/**
	 * register lincense listener
	 * 
	 * @param argLicenseListener
	 * @throws AutopassJException
	 */
	
	public void registerListener(LicenseListener argLicenseListener) throws AutopassJException {
		// Listener registration goes through a new LicenseFactory each time, so the registry must
		// be held by the factory class, not by the instance.
		LicenseFactory mLicenseFactory = new LicenseFactory();
		mLicenseFactory.registerListener(argLicenseListener);
	}

	/**
	 * remove lincense listener
	 * 
	 * @param argLicenseListener
	 * @throws AutopassJException
	 */
	public void removeListener(LicenseListener argLicenseListener) throws AutopassJException {
		LicenseFactory mLicenseFactory = new LicenseFactory();
		mLicenseFactory.removeListener(argLicenseListener);
	}

	/**
	 * Register clock tampering listener.
	 * 
	 * @param argClockTamperingListener
	 */
	public synchronized void registerClockTamperingListener(ClockTamperingListener argClockTamperingListener) {
		// The list is created on first registration. All access is synchronized on this handler.
		if (clockTamperingListenerList == null) {
			clockTamperingListenerList = new ArrayList<ClockTamperingListener>();
		}
		clockTamperingListenerList.add(argClockTamperingListener);
	}

	/**
	 * Remove already registered clock tampering listener.This will be called when clock tampering is disabled for the
	 * product.
	 * 
	 * @param argClockTamperingListener
	 */
	public synchronized void removeClockTamperingListener(ClockTamperingListener argClockTamperingListener) {
		if (clockTamperingListenerList != null) {
			clockTamperingListenerList.remove(argClockTamperingListener);
		}
	}

	/**
	 * Clock tampering notification callback.
	 * 
	 * @param lastAccessTime
	 * @param currentAccessTime
	 */
	public synchronized void clockTamperingNotification(Date lastAccessTime, Date currentAccessTime) {
		if (clockTamperingListenerList != null) {
			for (ClockTamperingListener listener : clockTamperingListenerList) {
				listener.clockTamperingNotification(lastAccessTime, currentAccessTime);
			}
		}
	}

	/**
	 * Performs the cleanups requested by the given cleanup license key.
	 * 
	 * @param argLicenseKey
	 */
	public String performCleanup(String argLicenseKey) throws AutopassJException {

		int cleanupType = 100;
		List<String> productBundleTypes = null;

		// Only the first key in the consumable license list is used as the cleanup license. Any
		// others are ignored.
		String cleanupLicense = (String) LicenseUtility.getConsumableLicenseList(argLicenseKey).get(0);
		// Validate the cleanup license key
		// This will throw exception if this not value or tampered license key
		License license = validateCleanupLicenseKey(cleanupLicense);
		int useSafeKeyOnly = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData()
				.getEnableAutoPassCryptoType();

		// If host is configured with Autpass OVKEY4 Password cleanup it fails
		if (useSafeKeyOnly == 2
				&& license.getLicenseFormat() == License.LicenseFormat.OVKEY4) {
			LOG.error(
					"performCleanup",
					MESSAGES.getFormattedMessage("exception.invalid.license.type",
							License.LicenseFormat.OVKEY4.toString(), argLicenseKey));
			throw new AutopassJException(8025, MESSAGES.getFormattedMessage(
					"exception.invalid.license.type", License.LicenseFormat.OVKEY4.toString(), argLicenseKey));
		}

		if (useSafeKeyOnly == 2
				&& (license.getLicenseFormat() == License.LicenseFormat.HPLICENSE || license.getLicenseFormat() == License.LicenseFormat.APLICENSE)) {

			// The cleanup types come from the attribute named by HPLicenseCleanupModelType. If
			// several entries match, the last one wins.
			Map<String, List<String>> hpLicenseCleanupAttrList = license.getAttibuteList();
			Iterator<Map.Entry<String, List<String>>> hpLicenseModelIter = hpLicenseCleanupAttrList.entrySet()
					.iterator();

			while (hpLicenseModelIter.hasNext()) {
				Map.Entry keyVal = (Map.Entry) hpLicenseModelIter.next();
				if (keyVal.getKey().toString().compareTo(HPLicenseCleanupModelType.getAttributeName()) == 0) {
					productBundleTypes = (List<String>) keyVal.getValue();
				}
			}
		} else if (useSafeKeyOnly == 0) { // It also supports the OVKEY4
			if (license.getLicenseFormat() == License.LicenseFormat.OVKEY4) {
				// For OVKEY4 keys the product bundle value itself is the single cleanup type.
				String productBundleInformation = license.getProductBundle();
				productBundleTypes = new ArrayList<String>();
				productBundleTypes.add(productBundleInformation);
			} else {
				Map<String, List<String>> hpLicenseCleanupAttrList = license.getAttibuteList();
				Iterator<Map.Entry<String, List<String>>> hpLicenseModelIter = hpLicenseCleanupAttrList.entrySet()
						.iterator();

				while (hpLicenseModelIter.hasNext()) {
					Map.Entry keyVal = (Map.Entry) hpLicenseModelIter.next();
					if (keyVal.getKey().toString().compareTo(HPLicenseCleanupModelType.getAttributeName()) == 0) {
						productBundleTypes = (List<String>) keyVal.getValue();
					}
				}
			}
		}

		String result = null;
		// Each bundle value must parse as an integer. A non-numeric value throws
		// NumberFormatException, and an unknown number throws 8202.
		for (String productBundle : productBundleTypes) {

			cleanupType = Integer.parseInt(productBundle);
			// Cleanups run in list order, and the returned message is only the one for the last
			// type processed. A failure partway leaves the earlier cleanups already applied.
			switch (cleanupType) {
			case 0:
				performAllCleanup();
				result = MESSAGES.getMessage("info.all.cleanup.successful");
				break;
			case 1:
				performSecretKeyCleanup();
				result = MESSAGES.getMessage("info.secret.key.cleanup.successful");
				break;
			case 2:
				performVUDStoreCleanup();
				result = MESSAGES.getMessage("info.vud.store.cleanup.successful");
				break;
			// Type 7 sits out of numeric order in the switch. Order has no effect, because every
			// case ends in a break.
			case 7:
                performVUHStoreCleanup();
                result = MESSAGES.getMessage("info.vuh.store.cleanup.successful");
                break;
			case 3:
				peformClockTamperingCleanup();
				result = MESSAGES.getMessage("info.clock.tampered.licenses.released");
				break;
			case 4:
				peformConsumableStoreCleanup();
				result = MESSAGES.getMessage("info.consumable.store.licenses.successful");
				break;
			case 5:
				performTrackerStoreCleanup();
				result = MESSAGES.getMessage("info.tracker.store.licenses.successful");
				break;
			case 6:
				performFeatureUsageStoreCleanup();
				result = MESSAGES.getMessage("info.feature.usage.store.licenses.successful");
				break;
			default:
				LOG.error(
						"performCleanup",
						MESSAGES.getFormattedMessage("exception.invalid.cleanup.type.license", cleanupType,
								argLicenseKey));
				throw new AutopassJException(8202,
						MESSAGES.getFormattedMessage("exception.invalid.cleanup.type", cleanupType));
			}
		}

		return result;
	}

	/**
	 * 
	 * @param argLicenseKey
	 * @return
	 * @throws AutopassJException
	 */
	private License validateCleanupLicenseKey(String argLicenseKey) throws AutopassJException {
		License cleanupLicense = null;

		try {
			int cryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData()
					.getEnableAutoPassCryptoType();
			cleanupLicense = HPCrypto.decryptLicense(argLicenseKey, cryptoType);
		} catch (AutopassJException ex) {
			LOG.error("validateLicenseKey",
					MESSAGES.getFormattedMessage("exception.invalid.cleanup.license", argLicenseKey));
			throw ex;
		}

		// Validate feature ID
		int cleanupFeatureID = cleanupLicense.getFeatureID();
		// A cleanup key must carry feature ID 22222. Any other feature ID is refused with 8203.
		if (cleanupFeatureID != 22222) {
			LOG.error(
					"validateLicenseKey",
					MESSAGES.getFormattedMessage("exception.invalid.cleanup.feature.id.license", cleanupFeatureID,
							argLicenseKey));
			throw new AutopassJException(8203,
					MESSAGES.getFormattedMessage("exception.invalid.cleanup.feature.id", cleanupFeatureID));
		}

		// Validate start date
		if (!LicenseUtility.validateStartDate(cleanupLicense)) {
			LOG.error("validateLicenseKey",
					MESSAGES.getFormattedMessage("exception.invalid.cleanup.start.date.license", argLicenseKey));
			throw new AutopassJException(8205,
					MESSAGES.getMessage("exception.invalid.cleanup.start.date"));
		}

		// Validate expiry date
		if (!LicenseUtility.validateExpDate(cleanupLicense)) {
			LOG.error("validateLicenseKey",
					MESSAGES.getFormattedMessage("exception.invalid.cleanup.expiry.date.license", argLicenseKey));
			throw new AutopassJException(8206,
					MESSAGES.getMessage("exception.invalid.cleanup.expiry.date"));
		}

		// Validate IP address
		String ipAddress = cleanupLicense.getIPAddress();
		List<String> ipAddresses = cleanupLicense.getIpAddresses();
		Host thisHost = new Host();
		thisHost.initialiseLocalHostIPaddresses();

		// The key's main IP address is tried first. If it is not local, any entry in the key's IP
		// list that belongs to this host is enough.
		if (thisHost.isIPBelongsToHost(ipAddress) == false) {

			// With no IP list, a non-local main address is a hard failure.
			if (ipAddresses == null || ipAddresses.isEmpty()) {
				LOG.error(
						"validateLicenseKey",
						MESSAGES.getFormattedMessage("exception.invalid.cleanup.ip.address.license", ipAddress,
								argLicenseKey));
				throw new AutopassJException(8204,
						MESSAGES.getFormattedMessage("exception.invalid.cleanup.ip.address", ipAddress));
			} else {
				boolean isValidIP = false;
				for (String strIPAddress : ipAddresses) {
					if (thisHost.isIPBelongsToHost(strIPAddress)) {
						isValidIP = true;
						break;
					}
				}

				if (isValidIP == false) {

					LOG.error(
							"validateLicenseKey",
							MESSAGES.getFormattedMessage("exception.invalid.cleanup.ip.address.license", ipAddress,
									argLicenseKey));
					throw new AutopassJException(8204,
							MESSAGES.getFormattedMessage("exception.invalid.cleanup.ip.address", ipAddress));
				}
			}

		}

		return cleanupLicense;
	}

	private void performAllCleanup() throws AutopassJException
	{

		// Type 0 runs every cleanup except the tracker store (type 5). That one has to be
		// requested on its own.
		performSecretKeyCleanup();
		performVUDStoreCleanup();
		performVUHStoreCleanup();
		peformClockTamperingCleanup();
		peformConsumableStoreCleanup();
		performFeatureUsageStoreCleanup();
	}

	private void performSecretKeyCleanup() throws SecretKeyReadException, SecretKeyStoreException,
			AutopassJException
	{

		ConfigurationManager.getConfiguration(m_autopassGroup).getSecretKeyStore().deleteSecretKeys();
	}

	private void performVUDStoreCleanup() throws TrackingStoreAccessException,
			AutopassJException
	{
		LOG.debug("LicenseHandler.getVUDStoreManagerInstance()", "Inside performVUDStoreCleanup");
		if (getVUDStoreManagerInstance() != null) {
			getVUDStoreManagerInstance().clearVUDTrackingStore();
		}
	}

	private void performVUHStoreCleanup() throws TrackingStoreAccessException, AutopassJException
	{
	  LOG.debug("LicenseHandler.getVUHStoreManagerInstance()", "Inside performVUHStoreCleanup");
	  if (getVUHStoreManagerInstance() != null) {
	    getVUHStoreManagerInstance().clearVUHTrackingStore();
	  }
	}

	private void peformClockTamperingCleanup() throws LicenseStoreException
	{
		ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering()
				.updateLicenseStoreLastAccessTime();
	}

	private void peformConsumableStoreCleanup() throws TrackingStoreAccessException,
			AutopassJException
	{
		if (ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager() != null) {
			ConfigurationManager.getConfiguration(m_autopassGroup).getConsumableManager()
					.clearConsumableStore();
		}
	}

	private void performFeatureUsageStoreCleanup() throws TrackingStoreAccessException,
			AutopassJException
	{
		if (ConfigurationManager.getConfiguration(m_autopassGroup).getFeatureUsageManager() != null) {
			ConfigurationManager.getConfiguration(m_autopassGroup).getFeatureUsageManager().clearFeatureUsageStore();
		}
	}

	private void performTrackerStoreCleanup() throws TrackingStoreAccessException, AutopassJException
	{
		ConfigurationManager.getConfiguration(m_autopassGroup).getTrackingManager().clearTrackerTrackingStore();
	}

	/**
	 * Get all clock tempered licenses
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - The lock values to filter the licenses
	 * @return List<License> - list which contains all clock tampered information
	 * @throws AutopassJException
	 */
	public List<License> getAllClockTamperedLicenseKeys(String argProductContext, Lock argLock)
			throws AutopassJException {
		return (ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering()
				.getClockTamperedLicenseKeys(argProductContext, getLock(argLock)));
	}

	/**
	 * Releases all the consumption maps of VUD. {@link ConsumedUnit}.
	 * 
	 */
	public void releaseAll() throws AutopassJException {
		if (NullUtils.isNull(getVUDStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vudManager instance is null");
		}
		getVUDStoreManagerInstance().releaseAllConsumptionMap();
	}

	/**
	 * Releases all the consumption maps of VUH.
	 * 
	 */
	public void releaseAllVUH() throws AutopassJException {
		if (NullUtils.isNull(getVUHStoreManagerInstance())) {
			throw new AutopassJException(6000, "m_vuhManager instance is null");
		}
		getVUHStoreManagerInstance().releaseAllConsumptionMap();
	}

	/**
	 * Return the detail for a specific feature contained within all non-commuter licenses.
	 * <p>
	 * If the feature is not found, an Exception is returned. The method returns an Exception when a required parameter
	 * is not found or a file is corrupt, unreadable, or a matching system cannot be found. If there is a failure
	 * reading the data store, the method returns an Exception.
	 * </p>
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object representing the search values.
	 * @param argFeatureList
	 *            - List of feature details for which roduct feature to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @return List<ProductFeature> {@link ProductFeature} represents whether the user is licensed to use. If it is,
	 *         additional information about the licensed feature is returned. This object is not tied to any particular
	 *         computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public List<ProductFeature> getProductFeatureList(String argProductContext, Lock argLock,
			List<Feature> argFeatureList) throws AutopassJException {
		Date expDate = new Date();

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail"));
		List<ProductFeature> objProductFeature = enforcer.getProductFeatureList(argProductContext, argFeatureList,
				getLock(argLock), expDate);

		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail.done"));

		return objProductFeature;
	}

	/**
	 * 
	 * Return the detail for a specific feature contained within all non-commuter licenses.
	 * <p>
	 * If the feature is not found, an Exception is returned. The method returns an Exception when a required parameter
	 * is not found or a file is corrupt, unreadable, or a matching system cannot be found. If there is a failure
	 * reading the data store, the method returns an Exception.
	 * </p>
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object representing the search values.
	 * @param argFeatureList
	 *            - List of feature details for which roduct feature to be determined. This is the feature identifier
	 *            specified in the product definition file.
	 * @param expDate
	 *            Date for which the feature is valid.
	 * @return List<ProductFeature> {@link ProductFeature} represents whether the user is licensed to use. If it is,
	 *         additional information about the licensed feature is returned. This object is not tied to any particular
	 *         computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public List<ProductFeature> getProductFeatureList(String argProductContext, Lock argLock,
			List<Feature> argFeatureList, Date expDate) throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail"));
		List<ProductFeature> objProductFeature = enforcer.getProductFeatureList(argProductContext, argFeatureList,
				getLock(argLock), expDate);
		LOG.debug("getProductFeature", MESSAGES.getMessage("info.get.license.status.detail.done"));

		return objProductFeature;
	}

	/**
	 * Read licenses from the given file and install into the Autopass genuine license store. All licenses in genuine
	 * store are verified against the signature before any license is installed. Only licenses which conform to the
	 * installation lock values are installed. To bypass validation, set argValidation to false and add licenses.
	 * 
	 * If the license key format is not supported, then method returns an Exception code. Some of the parameter values
	 * may be updated if optional parameters are not found. If the file is corrupt, unreadable or Autopass is not
	 * configured, then the method returns an Exception. If there is a failure in reading the data store, then method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argNewLicenseFilePath
	 *            - canonical path for the file containing licenses
	 * @param argLock
	 * @return int - Number of licenses installed.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public int addLicenseFromFile(String argProductContext, String argNewLicenseFilePath, Lock argLock)
			throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file",
				argNewLicenseFilePath));
		int licenseCount = autopassJLicenseInstaller.addLicensesFromFile(argNewLicenseFilePath, getLock(argLock));
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file.done",
				argNewLicenseFilePath));

		logLicenseException(autopassJLicenseInstaller);
		return licenseCount;
	}

	/**
	 * Read licenses from the given file and install into the Autopass genuine license store. All licenses in genuine
	 * store are verified against the signature before any license is installed. Only licenses which conform to the
	 * installation lock values are installed. To bypass validation, set argValidation to false and add licenses.
	 * 
	 * If the license key format is not supported, then method returns an Exception code. Some of the parameter values
	 * may be updated if optional parameters are not found. If the file is corrupt, unreadable or Autopass is not
	 * configured, then the method returns an Exception. If there is a failure in reading the data store, then method
	 * returns an Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argNewLicenseFilePath
	 *            - canonical path for the file containing licenses
	 * @param argValidation
	 * @param argLock
	 * @return AddLicenseResult - which represents number of licenses installed
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public AddLicenseResult addLicenses(String argProductContext, String argNewLicenseFilePath, boolean argValidation,
			Lock argLock) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Installer autopassJLicenseInstaller = new Installer(argProductContext, m_autopassGroup);
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file",
				argNewLicenseFilePath));
		AddLicenseResult addLicenseResult = autopassJLicenseInstaller.addLicenseFromFileAndGetDetails(
				argNewLicenseFilePath, argValidation, getLock(argLock));
		LOG.debug("addLicenseFromFile", MESSAGES.getFormattedMessage("info.install.license.from.file.done",
				argNewLicenseFilePath));
		return addLicenseResult;
	}

	/**
	 * Return a set of all unfiltered, non-commuter licenses which conform to the specified lock search values. The
	 * unique identifier of each feature contained within each license is returned.
	 * 
	 * If a non-commuter license is not found, then the method returns an Exception. Some of the parameter values may be
	 * thrown if optional parameters are not found. If there is a failure reading the data store, the method returns an
	 * Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the search lock values
	 * @param argExplcit
	 * @param argDate
	 * @return ArrayList<License> - represents all the licenses with all the features a user is licensed to use. This
	 *         object is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> getLicenseDetailSet(String argProductContext, Lock argLock, boolean argExplcit,
			Date argDate) throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("getLicenseDetailSet", MESSAGES.getMessage("info.get.license.status.set"));
		ArrayList<License> aggragatedLicenses = enforcer.getAllAggregatedLicenses(argProductContext,
				argExplcit, getLock(argLock), argDate);
		if (aggragatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}

		int size = aggragatedLicenses.size();
		int licenseMode = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
				.getLicenseModel();
		if (licenseMode == 2) {
			for (int count = 0; count < size; count++) {
				License license = aggragatedLicenses.get(count);

				if (license.getPasswordType() == 101
						|| license.getPasswordType() == 401
						|| license.getPasswordType() == 501) {
					FeatureDetails featureDetails = new FeatureDetails();
					featureDetails.setFeatureID(license.getFeatureID());
					featureDetails.setFeatureVersion(license.getFeatureVersion());
				}
			}
		}

		LOG.debug("getLicenseDetailSet", MESSAGES.getMessage("info.get.license.status.set.done"));
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses(aggragatedLicenses);
	}

	/**
	 * Return a set of all unfiltered, non-commuter licenses which conform to the specified lock search values. The
	 * unique identifier of each feature contained within each license is returned.
	 * 
	 * If a non-commuter license is not found, then the method returns an Exception. Some of the parameter values may be
	 * thrown if optional parameters are not found. If there is a failure reading the data store, the method returns an
	 * Exception.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLock
	 *            - Lock object containing the search lock values
	 * @param argExplcit
	 * @param flag
	 * @param argDate
	 * @return ArrayList<License> - represents all the licenses with all the features a user is licensed to use. This
	 *         object is not tied to any particular computer.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public ArrayList<License> getLicenseDetailSet(String argProductContext, Lock argLock, boolean argExplcit,
			String flag, Date argDate) throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LOG.debug("getLicenseDetailSet", MESSAGES.getMessage("info.get.license.status.set"));
		ArrayList<License> aggragatedLicenses = enforcer.getAllAggregatedLicenses(argProductContext,
				argExplcit, getLock(argLock), flag, argDate);
		if (aggragatedLicenses.isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("exception.no.license.found"));
		}

		int size = aggragatedLicenses.size();
		int licenseMode = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
				.getLicenseModel();
		if (licenseMode == 2) {
			for (int count = 0; count < size; count++) {
				License license = aggragatedLicenses.get(count);

				if (license.getPasswordType() == 101
						|| license.getPasswordType() == 401
						|| license.getPasswordType() == 501) {
					FeatureDetails featureDetails = new FeatureDetails();
					featureDetails.setFeatureID(license.getFeatureID());
					featureDetails.setFeatureVersion(license.getFeatureVersion());
				}
			}
		}

		LOG.debug("getLicenseDetailSet", MESSAGES.getMessage("info.get.license.status.set.done"));
		return LicenseUtility.fetchOvKey4LicensesFromRawLicenses(aggragatedLicenses);
	}

	/**
	 * This function clears the feature usages per cycle from the tracker.
	 * <p>
	 * This will reset the consumable consumption details on the Tracker.
	 * </p>
	 * 
	 * @throws AutopassJException
	 *             If an error occurs.
	 * @see AutopassJException
	 */
	public void clearVUDCache() throws AutopassJException {
		if (getVUDStoreManagerInstance() != null) {
			getVUDStoreManagerInstance().clearVUDConsumptionMap();
		}
	}

	/**
	 * This function clears the VUH report duration usages from the tracker.
	 * <p>
	 * This will reset the VUH consumption details on the Tracker per report duration.
	 * </p>
	 * 
	 * @throws AutopassJException
	 *             If an error occurs.
	 * @see AutopassJException
	 */
	public void clearVUHCache() throws AutopassJException {
		if (getVUHStoreManagerInstance() != null) {
		  getVUHStoreManagerInstance().clearVUHConsumptionMap();
		}
	}

	/**
	 * Create product definition store object
	 */
	public void createProductDefinitionStore() {
		ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().createProductDefinitionStore();
	}

	/**
	 * multiple floating releaseAll
	 * 
	 * @param argProductContext
	 * @throws AutopassJException
	 */
	public List<Result> releaseAll(String argProductContext) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LicenseEnforcer licenseEnforcer = null;
		LOG.debug("checkIn", MESSAGES.getMessage("info.checkin.multiple.floating"));
		licenseEnforcer = new LicenseEnforcer(null, argProductContext, null, null, m_autopassGroup);
		return licenseEnforcer.releaseAll();
	}

	/**
	 * Release feature usage for specified properties and action.
	 * 
	 * @param argProductContext
	 *            {@link String}
	 * @param properties
	 *            {@link com.hp.autopassj.common.interfaces.Properties}
	 * @param action
	 *            {@link Request.Action}
	 * @return List<Result>
	 * @throws AutopassJException
	 */
	public List<Result> releaseAllByProperties(String argProductContext,
			com.hp.autopassj.common.interfaces.Properties properties, Request.Action action) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		LicenseEnforcer licenseEnforcer = null;
		LOG.debug("checkIn - releaseAllByProperties", MESSAGES.getMessage("info.checkin.multiple.floating"));
		licenseEnforcer = new LicenseEnforcer(null, argProductContext, null, null, m_autopassGroup);
		return licenseEnforcer.releaseAllByProperties(properties, action);
	}

	/**
	 * Activates Feature unlock code.
	 * 
	 * @param argLicenseKey
	 *            unlock code input
	 * @param argCapacity
	 *            Capacity for pay per use feature. Value should be positive for pay per use.
	 * @param argProductContext
	 *            product defination file location
	 * @return activation result.
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public com.hp.autopassj.core.pa.Result activate(String argLicenseKey, int argCapacity, String argProductContext)
			throws AutopassJException {
		int cryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData()
				.getEnableAutoPassCryptoType();
		String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData()
				.getSymmetricKey();
		InputStream publicKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData()
				.getPublicCertificate();

		ProductActivation pa = new ProductActivation(
				argProductContext, cryptoType, secretKey, publicKey);

		return pa.activate(argLicenseKey, argCapacity);
	}

	/**
	 * This sets overage limit (for a perticular feature) in cache for further use.
	 * 
	 * @param argProductContext
	 * @param argFeature
	 * @param argOverageCapacityInPercentage
	 */
	public void setMaxOverageAllowed(String argProductContext, Feature argFeature, int argOverageCapacityInPercentage) {

		if (theOverageCache == null) {
			theOverageCache = OverageCacheFactory.getInstance();
		}

		theOverageCache.putOverageCache(argProductContext, argFeature, argOverageCapacityInPercentage);
	}

	/**
	 * Method useFeatureUnlimited records usage of a feature without capacity checks and queues a usage event.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argFeature
	 *            - the feature which need to check the consumption
	 * @param argUsedCapacity
	 *            - the consumption capacity
	 * @param argLock
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public void useFeatureUnlimited(String argProductContext, Feature argFeature, long argUsedCapacity, Lock argLock)
			throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Date argDate = null;

		// Work is delegated to the handler registered for the group. After initGroup that may be a
		// different instance from this one.
		s_licenseHandler.useFeatureUnlimited(argProductContext, argFeature, argUsedCapacity, argLock, argDate);

	}

	/**
	 * Method useFeature is for consuming feature.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argFeature
	 *            - the feature which need to check the consumption
	 * @param argUsedCapacity
	 *            - the consumption capacity
	 * @param argLock
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public void useFeature(String argProductContext, Feature argFeature, int argUsedCapacity, Lock argLock)
			throws AutopassJException {

		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		Date argDate = null;

		// A null date tells the implementation to skip the explicit event time and to use the
		// current-time license lookup.
		s_licenseHandler.useFeature(argProductContext, argFeature, argUsedCapacity, argLock, argDate);

	}

	/**
	 * Method useFeatureUnlimited records usage of a feature without capacity checks and queues a usage event.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argFeature
	 *            - the feature which need to check the consumption
	 * @param argUsedCapacity
	 *            - the consumption capacity
	 * @param argLock
	 * @param argArgDate
	 *            - the date of event raised
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	private void useFeatureUnlimited(String argProductContext, Feature argFeature, long argUsedCapacity, Lock argLock,
			Date argArgDate) throws AutopassJException {

		ProductDefinitionStore aPDStore = ProductDefinitionStore.getInstance();
		ProductDefinition m_ProductDefinition = aPDStore.getProductDefinition(argProductContext);
		int nodeType = FeatureUsageUtility.determineNodeType(m_ProductDefinition);
		argLock = FeatureUsageUtility.checkAndProcessLock(nodeType, argLock, true);
		FeatureUsageManager featureUsageManager = getFeatureUsageStoreManagerInstance();
		if (featureUsageManager == null) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.feature.usage.store.not.available"));
		}

		com.hp.autopassj.core.pdf.helper.Feature m_feature = null;

		String isExplicit = null;

		if (argFeature != null) {
			m_feature = ProductDefinitionUtility.getFeature(m_ProductDefinition, argFeature.getFeatureID());
			if (!NullUtils.isNull(m_feature)) {
				if (m_feature.isExplicit()) {
					isExplicit = "true";
				} else {
					isExplicit = "false";
				}
			}
		}

		if (argFeature != null && m_feature != null) {

			String licenseSignature = null;
			// Unlimited usage is recorded without any capacity lookup. The event reports
			// Long.MAX_VALUE as the allowed limit.
			featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock, argUsedCapacity);

			queueUsageEvent(argLock, argFeature, argUsedCapacity, argUsedCapacity, argUsedCapacity, Long.MAX_VALUE,
					m_feature.isExplicit(), argArgDate, licenseSignature);

			LOG.debug("LicenseHandler.useFeatureUnlimited", MESSAGES.getMessage("info.usefeature.unlimited.usage.event"));

		} else {
			LOG.error("LicenseHandler.useFeatureUnlimited", MESSAGES.getMessage("exception.feature.not.found"));
			throw new AutopassJException(7037,
					MESSAGES.getMessage("exception.feature.not.found"));
		}

	}

	/**
	 * Method useFeature internal operation
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argFeature
	 *            - the feature which need to check the consumption
	 * @param argUsedCapacity
	 *            - the consumption capacity
	 * @param argLock
	 * @param argDate
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public void useFeature(String argProductContext, Feature argFeature, long argUsedCapacity, Lock argLock, Date argDate)
			throws AutopassJException {

		ProductDefinitionStore aPDStore = ProductDefinitionStore.getInstance();
		ProductDefinition m_ProductDefinition = aPDStore.getProductDefinition(argProductContext);
		int nodeType = FeatureUsageUtility.determineNodeType(m_ProductDefinition);
		argLock = FeatureUsageUtility.checkAndProcessLock(nodeType, argLock, true);
		FeatureUsageManager featureUsageManager = getFeatureUsageStoreManagerInstance();
		if (featureUsageManager == null) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.feature.usage.store.not.available"));
		}

		com.hp.autopassj.core.pdf.helper.Feature m_feature = null;

		String isExplicit = null;

		if (argFeature != null) {
			m_feature = ProductDefinitionUtility.getFeature(m_ProductDefinition, argFeature.getFeatureID());
			if (!NullUtils.isNull(m_feature)) {
				if (m_feature.isExplicit()) {
					isExplicit = "true";
				} else {
					isExplicit = "false";
				}
			}
		}

		if (argFeature != null && m_feature != null) {

			String licenseSignature = null;

			// When post-paid is allowed, all limit checks are skipped. The usage is recorded, and
			// the available and requested capacities are both reported as the used amount.
			if (m_ProductDefinition.isPostPaidModelAllowed()) { // Pay per use
																// enabled

				featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock, argUsedCapacity);

				queueUsageEvent(argLock, argFeature, argUsedCapacity, argUsedCapacity, argUsedCapacity,
						Integer.MAX_VALUE, m_feature.isExplicit(), argDate, licenseSignature);

				LOG.debug("LicenseHandler.useFeature", MESSAGES.getMessage("info.postpaidmodel.usage.event"));

			} else { // pay per use disabled

				// isExplicit is set only when the feature exists in the product definition.
				// Execution reaches this point only after that check, so the value is non-null
				// here.
				if (isExplicit.equals("true")) {

					long m_AvailableCapacity = getFeatureAvailableCapacity(argProductContext, argFeature, argLock,
							m_feature.isExplicit(), argDate);
					long m_OverageAllowedCapacity = 0;
					int overage = 0; // NO Overages allowed

					// The overage cache is a lazily created static shared by all handlers in the
					// JVM. A value set through setMaxOverageAllowed takes precedence over the
					// product definition percentage for that context and feature.
					if (theOverageCache == null) {
						theOverageCache = OverageCacheFactory.getInstance();
					}
					OverageCache overageCacheObj = theOverageCache.getOverageCache(argProductContext, argFeature);

					if (overageCacheObj != null) {
						if (overageCacheObj.getFeature().equals(argFeature)) {
							// A cached capacity of Integer.MAX_VALUE means unlimited overage. It
							// is carried through as the limit itself, not used as a percentage.
							if (overageCacheObj.getCapacity() == Integer.MAX_VALUE) {
								m_OverageAllowedCapacity = Integer.MAX_VALUE;
							} else {
								// The cached percentage is applied to the available capacity and
								// rounded up, then added to it. For example, 10 units available
								// with 25 percent gives ceil(250 / 100.0) = 3, so the overage
								// limit is 13.
								m_OverageAllowedCapacity = m_AvailableCapacity
										+ new Double(Math.ceil((m_AvailableCapacity * overageCacheObj.getCapacity())
												/ 100.0)).intValue();
							}

							// Check wheter Max Overage capacity from cache
							// exists or not
							if (m_OverageAllowedCapacity > 0) {
								overage = 1; // Overages allowed
							}
						}
					} else { // Check for the overge from PD.

						// The product definition percentage is mapped to a mode. Values from 1 to
						// MAX_VALUE - 1 mean limited overage, exactly MAX_VALUE means unlimited,
						// and 0 or below means none. The switch statements below rely on these
						// three values.
						if (m_ProductDefinition.getOveragePercentage() > 0
								&& m_ProductDefinition.getOveragePercentage() < Integer.MAX_VALUE) {
							overage = 1; // Overages allowed
						} else if (m_ProductDefinition.getOveragePercentage() == Integer.MAX_VALUE) {
							overage = Integer.MAX_VALUE; // Infinite Overages
															// allowed
						} else if (m_ProductDefinition.getOveragePercentage() <= 0) {
							overage = 0; // NO Overages allowed
						}

						switch (overage) {
						case 0: // No Overage
							m_OverageAllowedCapacity = 0;
							break;
						case 1: // Overage Allowed

							// get the over age percentage from PD.
							long m_OveragePercentageCapacity = 0;
							// This uses the same rounding as the cache path. For example, 7
							// available at 10 percent gives 7 + ceil(70 / 100.0) = 7 + 1 = 8.
							m_OveragePercentageCapacity = m_AvailableCapacity
									+ new Double(Math.ceil((m_AvailableCapacity
											* m_ProductDefinition.getOveragePercentage()) / 100.0))
											.longValue();

							m_OverageAllowedCapacity = m_OveragePercentageCapacity;
							break;
						case Integer.MAX_VALUE:
							m_OverageAllowedCapacity = Integer.MAX_VALUE;
							break;
						default:
							break;
						}

					}

					// Usage within the available capacity is recorded as a plain usage event and
					// never raises an overage event.
					if (argUsedCapacity <= m_AvailableCapacity) // Capacity
																// Available
					{

						// Update the FS manager
						featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock,
								argUsedCapacity);

						queueUsageEvent(argLock, argFeature, argUsedCapacity, m_AvailableCapacity, argUsedCapacity,
								m_OverageAllowedCapacity, m_feature.isExplicit(), argDate, licenseSignature);

					} else { // Overage

						// Cases 0 and 1 share the limit check. With no overage the limit is 0, so
						// any usage above the available capacity reaches the insufficient-capacity
						// branch.
						switch (overage) {
						case 0: // No Overage
						case 1: // Overage Allowed

							// A request exactly equal to the limit is still accepted. The overage
							// amount reported is only the part above the available capacity, for
							// example 13 - 10 = 3.
							if (argUsedCapacity <= m_OverageAllowedCapacity) // Check for overage limit
							{

								long m_OverageCapacity = argUsedCapacity - m_AvailableCapacity;

								// Update the FS manager
								featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock,
										argUsedCapacity);

								queueOverageEvent(argLock, argFeature, m_OverageCapacity, m_OverageAllowedCapacity,
										argUsedCapacity, m_feature.isExplicit(), argDate, licenseSignature);

								queueUsageEvent(argLock, argFeature, argUsedCapacity, m_AvailableCapacity,
										argUsedCapacity, m_OverageAllowedCapacity, m_feature.isExplicit(), argDate,
										licenseSignature);
							} else // Insufficient capacity for Overage
							{
								// The insufficient-capacity event is queued before the exception,
								// so listeners are told even though no usage is recorded.
								LOG.error("LicenseHandler.useFeature", MESSAGES.getMessage("exception.overage.event.insufficient.capacity"));
								reportInsufficientCapacityEvent(argFeature, true, argLock, argUsedCapacity,
										m_OverageAllowedCapacity);

								throw new OverageUsageException(
										13000,
										MESSAGES.getMessage("exception.overage.event.insufficient.capacity"));
							}

							break;
						// In unlimited mode there is no limit check. Any excess is recorded and
						// reported as overage.
						case Integer.MAX_VALUE: // Max Integer allowed (Infinite
												// Overages allowed)

							long m_OverageCapacity = argUsedCapacity - m_AvailableCapacity;

							// Update the FS manager
							featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock,
									argUsedCapacity);

							queueOverageEvent(argLock, argFeature, m_OverageCapacity, m_OverageAllowedCapacity,
									argUsedCapacity, m_feature.isExplicit(), argDate, licenseSignature);

							queueUsageEvent(argLock, argFeature, argUsedCapacity, m_AvailableCapacity,
									argUsedCapacity, m_OverageAllowedCapacity, m_feature.isExplicit(), argDate,
									licenseSignature);

							LOG.debug("LicenseHandler.useFeature", MESSAGES.getMessage("info.inside.infinite.overage.allowed"));
							break;
						default:
							break;
						}
					}

				} else if (isExplicit.equals("false")) {
					featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock, argUsedCapacity);

					queueUsageEvent(argLock, argFeature, argUsedCapacity, argUsedCapacity, argUsedCapacity,
							Integer.MAX_VALUE, m_feature.isExplicit(), argDate, licenseSignature);

				}
			}

		} else {
			LOG.error("LicenseHandler.useFeature", MESSAGES.getMessage("exception.feature.not.found"));
			throw new AutopassJException(7037,
					MESSAGES.getMessage("exception.feature.not.found"));
		}

	}

	public FeatureUsageDetails getFeatureUsage(String argProductContext, Feature argFeature, Lock argLock)
			throws AutopassJException {
		FeatureUsageManager featureUsageManager = getFeatureUsageStoreManagerInstance();

		if (featureUsageManager == null) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.feature.usage.store.not.available"));
		}

		return (featureUsageManager.getFeatureUsage(argProductContext, argFeature, argLock));
	}

	/*
	 * Method to queue usage event for Autopass event manager
	 */
	private void queueUsageEvent(Lock argLock, Feature argFeature, long argUsedCapacity, long argAvailableCapacity,
			long argRequestedCapacity, long argOverageAllowedCapacity, boolean isExplicit, Date argDate,
			String argRawLicense) {

		// Events go only to the managers registered for this feature ID and version, and only to
		// those listening for USAGE_EVENT.
		List<AutopassEventManager> anAutopassEventManagerListEvent = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassEventManager(argFeature.getFeatureID(), argFeature.getFeatureVersion());

		String productCode = null;
		String productVersion = null;
		String productDescription = null;

		for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerListEvent) {
			if (anAutopassEventManager.isListeningTo(EventType.USAGE_EVENT)) {
				productCode = anAutopassEventManager.getProductCode();
				productVersion = anAutopassEventManager.getProductVersion();
				productDescription = anAutopassEventManager.getProductDescription();

				UsageEvent aUsageEvent = null;
				try {

					LOG.debug("Queue usage event", "For " + argFeature.toString() + ", usedcapacity="
							+ argUsedCapacity);

					aUsageEvent = new UsageEvent(EventType.USAGE_EVENT, m_autopassGroup, productCode,
							productVersion, productDescription, argFeature.getFeatureID(),
							argFeature.getFeatureVersion(), isExplicit ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE
									: AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE, argUsedCapacity, argAvailableCapacity,
							argRequestedCapacity, argOverageAllowedCapacity, argLock, argRawLicense);
				} catch (AutopassJException e) {
				}
				// May set the event time
				if (argDate != null) {
					aUsageEvent.setEventTimeMillis(argDate.getTime());
				}

				anAutopassEventManager.queueEvent(aUsageEvent);
			}

		}

	}

	/*
	 * Method to queue overage event for Autopass event manager
	 */
	private void queueOverageEvent(Lock argLock, Feature argFeature, long argOverageCapacity,
			long argOverageAllowedCapacity, long argUsedCapacity, boolean isExplicit, Date argDate, String argRawLicense) {

		List<AutopassEventManager> anAutopassEventManagerListEvent = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassEventManager(argFeature.getFeatureID(), argFeature.getFeatureVersion());

		String productCode = null;
		String productVersion = null;
		String productDescription = null;

		for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerListEvent) {
			if (anAutopassEventManager.isListeningTo(EventType.OVERAGE_EVENT)) {
				productCode = anAutopassEventManager.getProductCode();
				productVersion = anAutopassEventManager.getProductVersion();
				productDescription = anAutopassEventManager.getProductDescription();

				OverageEvent aOverageEvent = null;
				try {
					aOverageEvent = new OverageEvent(EventType.OVERAGE_EVENT, m_autopassGroup, productCode,
							productVersion, productDescription, argFeature.getFeatureID(),
							argFeature.getFeatureVersion(), isExplicit ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE
									: AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE, argOverageCapacity, argUsedCapacity,
							argOverageAllowedCapacity, argLock, argRawLicense);

				} catch (AutopassJException e) {
				}

				// May set the event time
				if (argDate != null) {
					aOverageEvent.setEventTimeMillis(argDate.getTime());
				}

				anAutopassEventManager.queueEvent(aOverageEvent);
			}

		}

	}

	/*
	 * Get the available capacity of the first license matching the feature
	 */
	private long getFeatureAvailableCapacity(String argProductContext, Feature argFeature, Lock argLock,
			boolean isExplicit, Date argDate) {
		long availableCapacity = 0;
		List<License> licenseList = null;

		// Capacity is looked up only for explicit features. Implicit features always give 0.
		if (isExplicit) {
			try {

				// A null date selects the overload that uses the current time.
				if (argDate != null) {
					licenseList = (List<License>) getLicenseDetailSet(argProductContext, argLock, true, argDate);
				} else {
					licenseList = (List<License>) getLicenseDetailSet(argProductContext, argLock, true);
				}

				for (License ls : licenseList) {
					if (ls.getFeatureID() == argFeature.getFeatureID()
							&& ls.getFeatureVersion().equals(argFeature.getFeatureVersion())) {
						// Only the first license that matches both feature ID and version is
						// counted, because of the break. Capacity from further matching licenses
						// is not summed.
						availableCapacity = availableCapacity + ls.getCapacityLong();
						break;
					}
				}
			} catch (AutopassJException argException) {
				String message = MESSAGES.getMessage("info.not.able.to.find.feature.available.capacity");
				LOG.debug("LicenseHandler.getFeatureAvailableCapacity(...)", message);
			}

		} // end of explicit Feature

		return availableCapacity;

	}

	/*
	 * Method useFeature is for consuming explicit features. Matched license list is provided by caller.
	 */
	public void useFeature(String argProductContext, Feature argFeature, int argUsedCapacity,
			List<License> argLicenseList, Lock argLock) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		// The current time is captured here so that license validation and the event timestamp use
		// the same instant.
		Date argDate = new Date();

		s_licenseHandler.useFeature(argProductContext, argFeature, argUsedCapacity, argLicenseList, argLock, argDate);

	}

	/*
	 * Method useFeature is for consuming explicit features. Matched license list is provided by caller.
	 */
	public void useFeature(String argProductContext, Feature argFeature, int argUsedCapacity,
			List<License> argLicenseList, Lock argLock, Date argDate) throws AutopassJException {

		ProductDefinitionStore aPDStore = ProductDefinitionStore.getInstance();
		ProductDefinition m_ProductDefinition = aPDStore.getProductDefinition(argProductContext);

		int nodeType = FeatureUsageUtility.determineNodeType(m_ProductDefinition);
		argLock = FeatureUsageUtility.checkAndProcessLock(nodeType, argLock, true);

		FeatureUsageManager featureUsageManager = getFeatureUsageStoreManagerInstance();
		if (featureUsageManager == null) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("error.feature.usage.store.not.available"));
		}

		// A null license list is allowed through to the matching step. An empty list, or a list
		// containing a null element, is rejected with 5999.
		if (argLicenseList != null) {
			if (argLicenseList.isEmpty()) {
				throw new AutopassJException(5999,
						MESSAGES.getMessage("exception.license.list.empty"));
			}
			for (License license : argLicenseList) {
				if (license == null) {
					throw new AutopassJException(5999,
							MESSAGES.getMessage("exception.license.list.empty"));
				}
			}
		}

		// The license-list overload accepts only features listed as explicit in the product
		// definition, with an exact version string match.
		if (!isValidExplicitFeature(argFeature, m_ProductDefinition)) {
			throw new FeatureUsageException(7064, MESSAGES.getFormattedMessage(
					"exception.invalid.feature", argFeature.getFeatureID() + ":" + argFeature.getFeatureVersion()));
		}

		// Expired passwords are included here on purpose. They are filtered out below by
		// LicenseUtility.validate against argDate.
		List<License> licenseList = reportLicense(argProductContext, argLock, true, argFeature.getFeatureID(),
				argFeature.getFeatureVersion());
		List<License> matchedLicenseListWithExpPass = LicenseUtility.getMatchedLicenseList(argLicenseList, licenseList);
		List<License> matchedLicenseListWithoutExpPass = new ArrayList<License>();
		int availableCapacity = 0;

		if (matchedLicenseListWithExpPass.isEmpty()) {
			throw new AutopassJException(5999,
					MESSAGES.getMessage("exception.license.list.empty"));
		}

		// Compute the available capacity and filter the expired passwords
		Map<Integer, LicenseUsageDetails> licenseUsageMap = new HashMap<Integer, LicenseUsageDetails>();
		for (License license : matchedLicenseListWithExpPass) {
			// Only licenses that pass validation add to the available capacity and receive a usage
			// record.
			if (LicenseUtility.validate(m_ProductDefinition, license, argLock, argDate, m_autopassGroup)) {
				matchedLicenseListWithoutExpPass.add(license);
				availableCapacity += license.getCapacityLong();

				LicenseUsageDetails licenseUsageDetails = new LicenseUsageDetails();
				licenseUsageDetails.setAvailableCapacity(license.getCapacityLong());
				licenseUsageDetails.setRawLicense(license.getRawLicense());
				// Usage details are keyed by License.hashCode(). Two licenses with the same hash
				// share one entry, and later ones overwrite earlier ones.
				licenseUsageMap.put(license.hashCode(), licenseUsageDetails);
			}
		}

		/*
		 * Check for overage, if the argUsedCapacity is > (availableCapacity + overageCapacity (% from PD or Cache)) then
		 * throw OverageUsageException
		 */
		int m_OverageAllowedCapacityInCache = 0;

		if (theOverageCache == null) {
			theOverageCache = OverageCacheFactory.getInstance();
		}
		OverageCache overageCacheObj = theOverageCache.getOverageCache(argProductContext, argFeature);

		if (overageCacheObj != null) {
			if (overageCacheObj.getFeature().equals(argFeature)) {
				if (overageCacheObj.getCapacity() == Integer.MAX_VALUE) {
					m_OverageAllowedCapacityInCache = Integer.MAX_VALUE;
				} else {
					// The cache percentage is applied to the total validated capacity. For
					// example, 20 available at 50 percent gives 20 + ceil(1000 / 100.0) = 30 as
					// the upper limit for argUsedCapacity.
					m_OverageAllowedCapacityInCache = availableCapacity
							+ new Double(Math.ceil((availableCapacity * overageCacheObj.getCapacity())
									/ 100.0)).intValue();
				}
			}

			// A computed limit of 0, for example when no valid license capacity exists, disables
			// this check instead of rejecting every request.
			if (m_OverageAllowedCapacityInCache > 0) {
				if (argUsedCapacity > m_OverageAllowedCapacityInCache) {
					reportInsufficientCapacityEvent(argFeature, true, null, argUsedCapacity, m_OverageAllowedCapacityInCache);
					throw new OverageUsageException(13000,
							MESSAGES.getMessage("exception.overage.event.insufficient.capacity"));
				}
			}
		} else {
			// Check for the overge from PD.
			if (m_ProductDefinition.getOveragePercentage() >= 0
					&& m_ProductDefinition.getOveragePercentage() < Integer.MAX_VALUE) {
				int m_OverageAllowedCapacity = availableCapacity
						+ new Double(Math.ceil((availableCapacity * m_ProductDefinition.getOveragePercentage())
								/ 100.0)).intValue();
				if (argUsedCapacity > m_OverageAllowedCapacity) {
					reportInsufficientCapacityEvent(argFeature, true, null, argUsedCapacity, m_OverageAllowedCapacity);
					throw new OverageUsageException(13000,
							MESSAGES.getMessage("exception.overage.event.insufficient.capacity"));
				}
			}
		}

		// The excess over the total available capacity is spread across licenses in list order.
		// Each license takes at most its own rounded-up share. For example, with an excess of 5
		// and licenses of 10 and 10 at 25 percent, each share is 3, so the split is 3 then 2.
		if (argUsedCapacity > availableCapacity) {
			int totalOverageCapacity = argUsedCapacity - availableCapacity;
			for (License license : matchedLicenseListWithoutExpPass) {
				LicenseUsageDetails licenseUsageDetails = licenseUsageMap.get(license.hashCode());
				long overageCapacity = 0;
				long overageAllowedCapacity = 0;

				if (m_OverageAllowedCapacityInCache > 0 && m_OverageAllowedCapacityInCache < Integer.MAX_VALUE) {
					overageCapacity = new Double(Math.ceil((licenseUsageDetails.getAvailableCapacity() * overageCacheObj
							.getCapacity())
							/ 100.0)).intValue();
					overageAllowedCapacity = licenseUsageDetails.getAvailableCapacity() + overageCapacity;
				} else if (m_OverageAllowedCapacityInCache == Integer.MAX_VALUE) {
					overageCapacity = Integer.MAX_VALUE;
					overageAllowedCapacity = overageCapacity;
				} else if (m_ProductDefinition.getOveragePercentage() > 0
						&& m_ProductDefinition.getOveragePercentage() < Integer.MAX_VALUE) {
					overageCapacity = new Double(Math.ceil((licenseUsageDetails.getAvailableCapacity() * m_ProductDefinition
							.getOveragePercentage())
							/ 100.0)).intValue();
					overageAllowedCapacity = licenseUsageDetails.getAvailableCapacity() + overageCapacity;
				} else if (m_ProductDefinition.getOveragePercentage() == Integer.MAX_VALUE) {
					overageCapacity = Integer.MAX_VALUE;
					overageAllowedCapacity = overageCapacity;
				}

				// No overage allowed: usage is capped at the available capacity
				if (m_ProductDefinition.getOveragePercentage() <= 0 && m_OverageAllowedCapacityInCache <= 0) {
					licenseUsageDetails.setUsedCapacity(licenseUsageDetails.getAvailableCapacity());
					licenseUsageDetails.setOverageAllowedCapacity(licenseUsageDetails.getAvailableCapacity());
				} else {
					licenseUsageDetails.setOverageAllowedCapacity(overageAllowedCapacity);
					if (totalOverageCapacity > overageCapacity) {
						licenseUsageDetails.setOverageCapacity(overageCapacity);
						totalOverageCapacity -= overageCapacity;
					} else if (totalOverageCapacity > 0) {
						licenseUsageDetails.setOverageCapacity(totalOverageCapacity);
						totalOverageCapacity = 0;
					}
					licenseUsageDetails.setUsedCapacity(licenseUsageDetails.getAvailableCapacity()
							+ licenseUsageDetails.getOverageCapacity());
				}

			}
		} else {
			// Within capacity, usage fills licenses in list order until it runs out. For example,
			// 15 used over licenses of 10 and 10 records 10 and 5, and later licenses keep a used
			// capacity of 0.
			int tempUsedCapacity = argUsedCapacity;
			for (License license : matchedLicenseListWithoutExpPass) {
				LicenseUsageDetails licenseUsageDetails = licenseUsageMap.get(license.hashCode());
				if (tempUsedCapacity > licenseUsageDetails.getAvailableCapacity()) {
					licenseUsageDetails.setUsedCapacity(licenseUsageDetails.getAvailableCapacity());
					tempUsedCapacity -= licenseUsageDetails.getAvailableCapacity();
				} else if (tempUsedCapacity > 0) {
					licenseUsageDetails.setUsedCapacity(tempUsedCapacity);
					tempUsedCapacity = 0;
				}
			}
		}

		// Usage is stored before events are raised. Event construction errors are swallowed in the
		// queue methods, so a stored usage is never rolled back.
		featureUsageManager.updateFeatureUsage(argProductContext, argFeature, argLock, (long) argUsedCapacity);
		raiseEventsForLicenseUsage(m_ProductDefinition, argProductContext, argFeature, argUsedCapacity,
				argLock, argDate, licenseUsageMap);
	}

	// raise the insufficient capacity event.
	private void reportInsufficientCapacityEvent(Feature argFeature,
			boolean argIsExplicit, Lock argLock,
			long argUsedCapacity, long argOverageAllowedCapacity) {

		List<AutopassEventManager> anAutopassEventManagerListForInsufficientCapcityEvent = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassEventManager(argFeature.getFeatureID(), argFeature.getFeatureVersion());

		String productCode = null;
		String productVersion = null;
		String productDescription = null;

		for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerListForInsufficientCapcityEvent) {
			if (anAutopassEventManager.isListeningTo(EventType.INSUFFICIENT_CAPACITY)) {
				productCode = anAutopassEventManager.getProductCode();
				productVersion = anAutopassEventManager.getProductVersion();
				productDescription = anAutopassEventManager.getProductDescription();

				AutopassEvent aConsumableConsumptionEvent = null;

				aConsumableConsumptionEvent = new InsufficientCapacityEvent(EventType.INSUFFICIENT_CAPACITY,
						m_autopassGroup, productCode, productVersion, productDescription, argFeature.getFeatureID(),
						argFeature.getFeatureVersion(), argIsExplicit ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE
								: AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE, argUsedCapacity, argOverageAllowedCapacity,
						null, argLock);

				anAutopassEventManager.queueEvent(aConsumableConsumptionEvent);
			}

		}

	}

	private void raiseEventsForLicenseUsage(ProductDefinition m_ProductDefinition, String argProductContext,
			Feature argFeature, int argUsedCapacity, Lock argLock,
			Date argDate, Map<Integer, LicenseUsageDetails> argLicenseUsageMap) {
		// One event set is raised per usage entry. A license with an overage amount gets a usage
		// event plus an overage event.
		for (Iterator<Integer> licenseUsageIterator = argLicenseUsageMap.keySet().iterator(); licenseUsageIterator
				.hasNext();) {
			LicenseUsageDetails licenseUsageDetails = argLicenseUsageMap.get(licenseUsageIterator.next());
			// With post-paid enabled, only a usage event is queued per license, even if an overage
			// was distributed to it.
			if (m_ProductDefinition.isPostPaidModelAllowed()) { // Pay per use
																// enabled
				queueUsageEvent(argLock, argFeature, licenseUsageDetails.getUsedCapacity(),
						licenseUsageDetails.getAvailableCapacity(), argUsedCapacity,
						licenseUsageDetails.getOverageAllowedCapacity(), true, argDate,
						licenseUsageDetails.getRawLicense());
				LOG.debug("LicenseHandler.useFeature", MESSAGES.getMessage("info.postpaidmodel.usage.event"));
			} else {
				if (licenseUsageDetails.getOverageCapacity() > 0) {
					queueUsageEvent(argLock, argFeature, licenseUsageDetails.getUsedCapacity(),
							licenseUsageDetails.getAvailableCapacity(), argUsedCapacity,
							licenseUsageDetails.getOverageAllowedCapacity(), true, argDate,
							licenseUsageDetails.getRawLicense());

					queueOverageEvent(argLock, argFeature, licenseUsageDetails.getOverageCapacity(),
							licenseUsageDetails.getOverageAllowedCapacity(), argUsedCapacity, true, argDate,
							licenseUsageDetails.getRawLicense());
				} else {
					queueUsageEvent(argLock, argFeature, licenseUsageDetails.getUsedCapacity(),
							licenseUsageDetails.getAvailableCapacity(), argUsedCapacity,
							licenseUsageDetails.getOverageAllowedCapacity(), true, argDate,
							licenseUsageDetails.getRawLicense());
				}
			}
		}
	}

	private boolean isValidExplicitFeature(Feature argFeature, ProductDefinition m_ProductDefinition) {
		Map<Integer, ArrayList<String>> explicitFeatureListMap = ProductDefinitionUtility
				.getExplicitFeaturesList(m_ProductDefinition);
		if (explicitFeatureListMap != null) {
			List<String> versionsList = explicitFeatureListMap.get(argFeature.getFeatureID());
			if (versionsList != null && !versionsList.isEmpty()) {
				for (String version : versionsList) {
					if (argFeature.getFeatureVersion().equals(version)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Method plainRelease is for releasing consumption of consumableS licenses. This release method supports lock
	 * values.
	 * 
	 * @param argProductDefinitionPath
	 *            {@link String}
	 * @param argConsumableRevertUnit
	 *            {@link ConsumableRevertUnit}
	 * @return Map<String, Long>
	 * @throws AutopassJException
	 */
	public Map<String, Long> plainRelease(String argProductDefinitionPath, ConsumableRevertUnit argConsumableRevertUnit)
			throws AutopassJException {
		if (NullUtils.isNull(getConsumableStoreManagerInstance())) {
			throw new AutopassJException(6000, MESSAGES
					.getMessage("exception.consumable.license.manager.uninitialized"));
		}

		Lock lockObject = getLock(argConsumableRevertUnit.getLock());
		argConsumableRevertUnit.setLock(lockObject);

		return (getConsumableStoreManagerInstance().release(argProductDefinitionPath, argConsumableRevertUnit));
	}

	/**
	 * logLicenseException
	 * 
	 * @param autopassJLicenseInstaller
	 */
	private void logLicenseException(Installer autopassJLicenseInstaller) {
		// Each logged exception needs error details. Entries without them are skipped silently.
		if (autopassJLicenseInstaller.getLicenseExceptions() != null
				&& !autopassJLicenseInstaller.getLicenseExceptions().isEmpty()) {
			AutopassJException exception = null;
			for (Map.Entry<License, AutopassJException> entry : autopassJLicenseInstaller.getLicenseExceptions()
					.entrySet()) {
				exception = entry.getValue();
				if (exception != null && exception.getAutopassJErrorDetails() != null) {
					LOG.error("addLicenseFromFile", "Error Code :"
							+ exception.getAutopassJErrorDetails().getErrorCode() + "Error Message :"
							+ exception.getAutopassJErrorDetails().getErrorMessage() + "Custom Message :"
							+ exception.getAutopassJErrorDetails().getCustomMessage());
				}
			}
			autopassJLicenseInstaller.clearLicenseException();
		}
	}

	/**
	 * getUnReportedLicenses
	 * 
	 * @param unReportedLicenseType
	 * @return Map<UnReportedLicenseType, List<License>>
	 * @throws AutopassJException
	 */
	public Map<UnReportedLicenseType, List<License>> getUnReportedLicenses(UnReportedLicenseType unReportedLicenseType)
			throws AutopassJException {
		Map<UnReportedLicenseType, List<License>> map = new HashMap<UnReportedLicenseType, List<License>>();
		// ALL fills all three categories. Any other type returns an empty map.
		if (unReportedLicenseType.equals(UnReportedLicenseType.DEPENDS_ON)) {
			map.put(UnReportedLicenseType.DEPENDS_ON, UnReportedLicenseStore.getDependsOnlicenses());
		} else if (unReportedLicenseType.equals(UnReportedLicenseType.OVERRIDDEN)) {
			map.put(UnReportedLicenseType.OVERRIDDEN, UnReportedLicenseStore.getOverridenLicenses());
		} else if (unReportedLicenseType.equals(UnReportedLicenseType.INVALID_LICENSE)) {
			map.put(UnReportedLicenseType.INVALID_LICENSE, UnReportedLicenseStore.getInvalidLicenses());
		} else if (unReportedLicenseType.equals(UnReportedLicenseType.ALL)) {
			map.put(UnReportedLicenseType.DEPENDS_ON, UnReportedLicenseStore.getDependsOnlicenses());
			map.put(UnReportedLicenseType.OVERRIDDEN, UnReportedLicenseStore.getOverridenLicenses());
			map.put(UnReportedLicenseType.INVALID_LICENSE, UnReportedLicenseStore.getInvalidLicenses());
		}
		return map;
	}

	/**
	 * Queries the license server for product feature details.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLicenseServer
	 *            - licanese server details
	 * @return ProductFeature product deetails.
	 * 
	 */
	public com.hp.autopassj.ls.ws.ProductFeature getProductFeatureDetails(String argProductContext,
			LicenseServer argLicenseServer) {

		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getProductFeatureDetails(argLicenseServer);
	}

	/**
	 * This method retrives the product properties from the LS.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLicenseServer
	 *            - licanese server details
	 * @return ProductProperties product deetails object.
	 * @throws AutopassJException
	 */
	public ProductProperties getProductProperties(String argProductContext, LicenseServer argLicenseServer)
			throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getProductProperties(argLicenseServer);
	}

	/**
	 * Get the product features from product defination
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLicenseServer
	 *            - licanese server details
	 * @return List of feature objects. See {@link Feature}
	 * @throws AutopassJException
	 *             If an error occurs.
	 */
	public List<com.hp.autopassj.core.pdf.helper.Feature> getProductFeatures(String argProductContext,
			LicenseServer argLicenseServer) throws AutopassJException {

		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getProductFeatures(argLicenseServer);
	}

	/**
	 * Get the license detail for a floating license key.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param floatingLicense
	 *            - flaoting lincese details.
	 * @return List<License> - represents all the licenses with all the features a user is licensed to use. This object
	 *         is not tied to any particular computer.
	 * @throws AutopassJException
	 */
	public List<License> getLicenseDetailSet(String argProductContext, FloatingLicense floatingLicense)
			throws AutopassJException {
		// A floating license needs both raw license text and a server host name.
		if (floatingLicense == null || StringUtils.isNullOrWhitespace(floatingLicense.getRawLicense())) {
			throw new AutopassJException(8109,
					MESSAGES.getMessage("exception.floating.license.is.null"));
		}

		if (StringUtils.isNullOrWhitespace(floatingLicense.getServerHostName())) {
			throw new AutopassJException(10115,
					MESSAGES.getMessage("exception.floating.license.server.is.null.or.empty"));
		}
		LicenseServer argLicenseServer = null;
		// A protocol is used only together with a positive port. A host on its own uses the
		// LicenseServer defaults.
		if (!StringUtils.isNullOrWhitespace(floatingLicense.getServerProtocol())
				&& floatingLicense.getServerPort() > 0) {
			argLicenseServer = new LicenseServer(floatingLicense.getServerHostName(), floatingLicense
					.getServerPort(), floatingLicense.getServerProtocol());
		} else if (floatingLicense.getServerPort() > 0) {
			argLicenseServer = new LicenseServer(floatingLicense.getServerHostName(), floatingLicense.getServerPort());
		} else {
			argLicenseServer = new LicenseServer(floatingLicense.getServerHostName());
		}

		List<LicenseServer> secondaryList = null;
		if (!StringUtils.isNullOrWhitespace(floatingLicense.getRedundantServerHostName())) {
			secondaryList = new ArrayList<LicenseServer>();
			// The redundant server is always built from its host name only. Its port and protocol
			// are not carried over.
			LicenseServer redundantServer = new LicenseServer(floatingLicense.getRedundantServerHostName());
			secondaryList.add(redundantServer);
		}
		if (secondaryList != null && !secondaryList.isEmpty()) {
			argLicenseServer.setSecondaryList(secondaryList);
		}

		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getTokenLicenses(argLicenseServer, floatingLicense.getRawLicense());
	}

	/**
	 * Get the product activation code from the floting license server.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLicenseServer
	 *            - licanese server details
	 * @return List<String> product activation codes.
	 * @throws AutopassJException
	 */
	public List<String> getLicenseServerProductActivationCodes(String argProductContext, LicenseServer argLicenseServer)
			throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getLicenseServerProductActivationCodes(argLicenseServer);
	}

	public void use(int argFeatureID, String argFeatureVersion, String argMetricName, double argMetricValue,
			String argMetricUOM, long argUsageTime, String argTenant) throws AutopassJException {
		UsageProviderManager usageProviderManager = new UsageProviderManager(m_autopassGroup, argFeatureID,
				argFeatureVersion, argMetricName, argMetricValue, argMetricUOM, argUsageTime, argTenant);
		// The new usage manager replaces the one stored for the group before the usage is sent.
		ConfigurationManager.getConfiguration(m_autopassGroup)
				.setUsageProviderManager(usageProviderManager);
		usageProviderManager.sendUsage();
	}

	/**
	 * This method retrives the version of APLMS.
	 * 
	 * @param argProductContext
	 *            - The property file containing the information about the location (URL for server deployment and path
	 *            for model deployment) of the product definition file.
	 * @param argLicenseServer
	 *            - licanese server details
	 * @return String product APLMS version object.
	 * @throws AutopassJException
	 */
	public String getAutopassLicenseServerVersion(String argProductContext, LicenseServer argLicenseServer)
			throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getAutopassLicenseServerVersion(argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @param request
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public ReservationPoolResponse addReservationPool(String productContextPath, ReservationPoolRequest request,
			LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.addReservationPool(request, argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @param request
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public ReservationPoolResponse removeReservationPool(String productContextPath, ReservationPoolRequest request,
			LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.removeReservationPool(request, argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @param request
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public ResponsePoolFeatureReservation getPoolList(String productContextPath, RequestPoolsForMap request,
			LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.getPoolList(request, argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @param request
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public ReservationPoolList searchPool(String productContextPath, RequestPoolSearch request,
			LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.searchPool(request, argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @param request
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public ResponsePoolFeatureReservation disassociatePoolToFeature(String productContextPath,
			PoolFeatureReservation request, LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.disassociatePoolToFeature(request, argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @param request
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public ResponsePoolFeatureReservation associatePoolToFeature(String productContextPath,
			PoolFeatureReservation request, LicenseServer argLicenseServer) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.associatePoolToFeature(request, argLicenseServer);
	}

	/**
	 * 
	 * @param poolName
	 * @param featureId
	 * @param featureVersion
	 * @param uniqueProductDefinitionKey
	 * @param argLicenseServer
	 * @param productContextPath
	 * @return
	 * @throws AutopassJException
	 */
	public ResponsePoolFeatureReservation getReservationPoolDetails(String poolName, String featureId,
			String featureVersion, String uniqueProductDefinitionKey, LicenseServer argLicenseServer,
			String productContextPath) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.getReservationPoolDetails(poolName, featureId, featureVersion,
				uniqueProductDefinitionKey, argLicenseServer);
	}

	/**
	 * 
	 * @param poolName
	 * @param featureId
	 * @param featureVersion
	 * @param argLicenseServer
	 * @param productContextPath
	 * @return
	 * @throws AutopassJException
	 */
	public ResponsePoolFeatureReservation getReservationPoolDetails(String poolName, String featureId,
			String featureVersion, LicenseServer argLicenseServer, String productContextPath) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.getReservationPoolDetails(poolName, featureId, featureVersion, argLicenseServer);
	}

	/**
	 * 
	 * @param argLicenseServer
	 * @param productContextPath
	 * @return
	 * @throws AutopassJException
	 */
	public EnabledFeatureListResponse getProductLicenseDetails(LicenseServer argLicenseServer,
			String productContextPath) throws AutopassJException {
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(productContextPath);
		return licenseEnforcer.getProductLicenseDetails(argLicenseServer);
	}

	/**
	 * 
	 * @param productContextPath
	 * @return
	 */
	private LicenseEnforcer getLicenseEnforcerInstance(String productContextPath) {
		return new LicenseEnforcer(m_autopassGroup, productContextPath);
	}

	/**
	 * 
	 * @param argProductDefinitionPath
	 * @return
	 * @throws AutopassJException
	 */
	public boolean sendPDFile(String argProductDefinitionPath) throws AutopassJException {
		final String methodName = "LicenseHandler:sendPDFile(String) ";
		LicenseEnforcer licenseEnforcer = getLicenseEnforcerInstance(argProductDefinitionPath);
		// The APLMS_DOMAIN_NAME environment variable takes priority. The first configured license
		// server is used only when that variable is empty.
		String licenseServerURL = System.getenv("APLMS_DOMAIN_NAME");

		if (StringUtils.isNullOrWhitespace(licenseServerURL)) {

			LOG.debug(methodName, "APLMS_DOMAIN_NAME is not configured");

			LicenseServerManager licServerManager = ConfigurationManager.getConfiguration(m_autopassGroup)
					.getLicenseServerManager();
			List<LicenseServer> licServerList = licServerManager.getLicenseServers();
			LicenseServer licenseServer;

			if (licServerList != null && !licServerList.isEmpty() && licServerList.size() > 0) {
				licenseServer = licServerList.get(0);

				licenseServerURL = LicenseServer.getServerurl(licenseServer);
				LOG.debug(methodName, "retrieved apls url is : " + licenseServerURL);

			}
		}
		if (!StringUtils.isNullOrWhitespace(licenseServerURL)) {

			Response response = licenseEnforcer.sendProductDefinitionToServer(licenseServerURL,
					argProductDefinitionPath, true);
			// Only an HTTP 200 response counts as success. Any other response, or no response,
			// returns false instead of throwing.
			if (response != null && response.getResponseCode() == 200) {
				LOG.debug(methodName, "Product definition file sent sucessfully");
				return true;
			} else {
				return false;
			}

		} else {
			final AutopassJException apjException = new AutopassJException(10115,
					MESSAGES.getMessage("Invalid.License.Server.errorMessage"));

			throw apjException;
		}

	}

	/**
	 * 
	 * @param argProductContext
	 * @param argLicenseServer
	 * @return
	 * @throws AutopassJException
	 */
	public LicenseSummaryResponse getLicenseSummary(String argProductContext, LicenseServer argLicenseServer)
			throws AutopassJException {
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassGroup, argProductContext);
		return licenseEnforcer.getLicenseSummary(argLicenseServer);
	}

	/**
	 * @param argProductContext
	 * @param properties
	 * @param action
	 * @param argLicenseServer
	 * @return {@link Response}
	 * @throws AutopassJException
	 */

	public Response customUsage(String argProductContext, com.hp.autopassj.common.interfaces.Properties[] properties,
			Request.Action action, LicenseServer argLicenseServer) throws AutopassJException {
		if (NullUtils.isNull(s_licenseHandler)) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}

		FloatingLicenseHandler flh = new FloatingLicenseHandler(ConfigurationManager.getProductDefinitionStore()
				.getProductDefinition(argProductContext), null, m_autopassGroup);
		return flh.customUsage(properties, action, argLicenseServer);
	}
}
