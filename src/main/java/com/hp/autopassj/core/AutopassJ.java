package com.hp.autopassj.core;

import com.hp.autopassj.audit.AuditFactory;
import com.hp.autopassj.common.cloud.CloudFactory;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.blacklist.license.BlackListFilter;
import com.hp.autopassj.core.blacklist.license.BlackListFilterStore;
import com.hp.autopassj.core.blacklist.license.BlackListSignCallBack;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.config.DefaultValues;
import com.hp.autopassj.core.config.xml.XMLProductConfigurationPort;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventAccess;
import com.hp.autopassj.core.events.EventAccessor;
import com.hp.autopassj.core.events.EventListenerRegistrar;
import com.hp.autopassj.core.events.OverageCacheFactory;
import com.hp.autopassj.core.license.AddLicenseResult;
import com.hp.autopassj.core.license.ClockTamper;
import com.hp.autopassj.core.license.ClockTamperingListener;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseDataSource;
import com.hp.autopassj.core.license.LicenseDataSourceScheduler;
import com.hp.autopassj.core.license.LicenseFactory;
import com.hp.autopassj.core.license.LicenseListener;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.license.UnReportedLicenseType;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.core.productdefinition.ProductDefinition;
import com.hp.autopassj.core.secretkey.SecretKeyDataSource;
import com.hp.autopassj.core.secretkey.SecretKeyScheduler;
import com.hp.autopassj.core.usage.AutopassUsageReporter;
import com.hp.autopassj.core.vud.VUDManager;
import com.hp.autopassj.core.vuh.VUHManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.ls.ws.FeatureInfo;
import com.hp.autopassj.ls.ws.FeatureUsage;
import com.hp.autopassj.ls.ws.Product;
import com.hp.autopassj.net.HeartBeatManager;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.crypto.PublicKeyCacheManager;
import com.hp.autopassj.services.logger.CryptoLogger;
import com.hp.autopassj.services.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Entry point for one product definition within an AutoPassJ group. State shared by instances of
 * the same group lives in the ConfigurationBean that ConfigurationManager returns for
 * m_autopassGroup. The VUD, VUH and consumable helpers and the feature attribute maps belong to
 * this instance only.
 */
public class AutopassJ {
    /**
     * Set in init(), which either reuses the handler of an already registered group or creates a
     * new one. Every license query delegates to it.
     */
    protected LicenseHandler m_licenseHandler = null;
    private Properties m_properties = null;
    /**
     * The constructors set this before initAutopassJ runs, because init() hands it to a new
     * LicenseHandler and initAutopassJ checks it to set "ds_license_present".
     */
    private LicenseDataSource m_callBack = null;
    private SecretKeyDataSource m_secretKeyCallBack = null;

    private LicenseDataSourceScheduler m_dataSourceScheduler = null;
    private SecretKeyScheduler m_secretkey_scheduler = null;
    /**
     * Keys recognised by the HashMap constructor. The values stored under them are cast to the
     * matching data source or scheduler type.
     */
    public static final String DS_SECRET_KEY = "ds_secretkey";
    public static final String DS_LICENSE = "ds_license";
    public static final String SCH_SECRET_KEY = "sch_secretkey";
    public static final String SCH_LICENSE = "sch_license";

    private LicenseFactory m_licenseFactory = null;
    private BlackListFilter m_blackList = null;
    /**
     * Must be set before initAutopassJ, which passes it to createBlackListFilter.
     */
    private BlackListSignCallBack m_blackListCallback = null;

    /**
     * This ProductDefinition is the core.productdefinition type, built from m_pdfPath. The license
     * queries instead use com.hp.autopassj.core.pdf.ProductDefinition from the global store.
     */
    private ProductDefinition prod_definition = null;
    //Product definition path we set this variable for our internal use purpose
    private String m_pdfPath = null;

    private static final Package PACKAGE = AutopassJ.class.getPackage();

    private static final String CLASS = AutopassJ.class.getName();

    private static final MessageImpl MESSAGES = MessageFactory
        .getMessageSource(PACKAGE);

    private static final Logger LOG = Logger.getLogger( CLASS );

    private AutopassJTracker           m_autopassJTracker = null;
    private AutopassJVUD               m_autopassJVUD     = null;
    private AutopassJVUH               m_autopassJVUH     = null;
    private AutopassJConsumable        m_autopassJConsumable=null;

    private String                     m_autopassGroup;
    
    private BlackListFilterStore m_blackListFilterStore=null;
    
    /**
     * Three-state cache for setLicenseModel. It holds -1 until the product definition is
     * inspected, then 0 or 1, so the inspection runs at most once per instance.
     */
    private int FLOATING_FEATURES_PRESENCE_NOT_CHECKED = -1;
    private int FLOATING_FEATURES_NOT_PRESENT = 0;
    private int FLOATING_FEATURES_PRESENT = 1;
    private int floatingFeaturesPresence = FLOATING_FEATURES_PRESENCE_NOT_CHECKED;

    /**
     * Keyed "featureId~featureVersion" after trimming, for example "101~1.0".
     */
    private HashMap<String,FeatureInfo.AttributeList> m_featureAttributeHashMap = new HashMap<String, FeatureInfo.AttributeList>();

    private HashMap<String,FeatureUsage.AttributeList> m_featureUsageAttributeHashMap = new HashMap<String, FeatureUsage.AttributeList>();

    /**
     * Read from "autopassj.overwrite.group". When true, init() builds a new LicenseHandler even if
     * the group already has a license store.
     */
    private boolean  overwriteGroup = false;
    
    /**
     * After init() this is never null or empty, because a missing group name becomes
     * "AUTOPASS_DEFAULT_GROUP".
     */
    public String getAutopassGroup() {
        return m_autopassGroup;
    }

    
    /**
     * The properties must be non-null and non-empty, otherwise initAutopassJ throws error code
     * 36396.
     */
    public AutopassJ(Properties argAutopassJProperties) throws AutopassJException {
        initAutopassJ(argAutopassJProperties);
        
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        // initAutopassJ has already made this check, so it is repeated here. A null second element
        // in the client properties aborts construction with the IPv6 configuration message.
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    /**
     * Setup shared by every constructor, and the order matters. init() must resolve the group and
     * license handler before setLicenseModel, createPDStore and the black list setup run, since
     * each looks up state by m_autopassGroup or uses m_licenseHandler. The instance init event is
     * raised last, once everything is in place.
     */
    private void initAutopassJ(Properties argAutopassJProperties) throws AutopassJException {
        LOG.debug("AutoPassJ", "Inside initAutopassJ method");
        // Checked before anything reads the properties. A null or empty set is rejected with error
        // code 36396.
        if(argAutopassJProperties == null || argAutopassJProperties.isEmpty()){
            ErrorDetails er = new ErrorDetails();
            er.setErrorCode(36396);
            er.setErrorMessage(MESSAGES.getFormattedMessage("error.properties.not.correct", "Configuration file is null or empty"));
            er.setCustomMessage("Please pass the valid configuration file");
            
            throw new AutopassJException(er);     
        }
        
        // Covers constructors that assign m_callBack without writing the flag themselves, such as
        // the HashMap constructor given a DS_LICENSE entry.
        if(m_callBack != null) {
              argAutopassJProperties.setProperty("ds_license_present", "Y");
        }
        
        // If the key is present but its value is null or empty, both loggers are left
        // unconfigured. Only an absent key resets them to an empty config path.
        if (argAutopassJProperties.containsKey("autopassj.log4j2.config.file")) {
            if((argAutopassJProperties.get("autopassj.log4j2.config.file") != null) && (!argAutopassJProperties.get("autopassj.log4j2.config.file").toString().isEmpty())){
                Logger.setLog4jConfigFile(argAutopassJProperties.get("autopassj.log4j2.config.file").toString());
                CryptoLogger.setLog4jConfigFile(argAutopassJProperties.get("autopassj.log4j2.config.file").toString());

            }
        } else {
            Logger.setLog4jConfigFile("");
            CryptoLogger.setLog4jConfigFile("");
        }
        // Must be stored before init(), which reads the group and product definition keys from
        // m_properties.
        m_properties = argAutopassJProperties;
        init();
        // Model 1 never fails the floating feature check, and this call also fills the
        // floatingFeaturesPresence cache.
        setLicenseModel(1);

        // Needs the LicenseHandler that init() created or reused.
        createPDStore();
        // The black list filter is created only when a product definition path is configured.
        // Otherwise m_blackList stays null, and the black list queries report an empty list or
        // "not tampered".
        if(argAutopassJProperties.getProperty("autopassj.pd.file.path") != null && !(argAutopassJProperties.getProperty("autopassj.pd.file.path").equals(""))) {
            m_licenseFactory = new LicenseFactory();
            m_blackListFilterStore = new BlackListFilterStore(m_autopassGroup);
            // Registered on the group so that exit() and clearBlackListStore can reach it later.
            ConfigurationManager.getConfiguration(m_autopassGroup).setBlackListFilterStore(m_blackListFilterStore);

            AutopassJConfigData configData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
            m_blackList = m_blackListFilterStore.createBlackListFilter(m_licenseFactory, configData.getValue("autopassj.pd.file.path"), m_blackListCallback);
            
            //notify existing licenses to black list filter.
            LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseStore();
            // Licenses loaded before the filter existed are replayed to it so that they are
            // filtered too.
            licenseStore.notifyListenersForExistingLicenses(m_blackList);
        }

        // Snapshot of the path taken at construction. The event registrar, the event accessor and
        // the instance exit event keep using this value.
        m_pdfPath = getProductDefinitionPath();
        prod_definition = new ProductDefinition(m_pdfPath);

        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        // Runs on every construction path. A null second element throws before the instance init
        // event is raised.
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }

        ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        // Raised last so that listeners see a fully initialised instance.
        configurationBean.getConfigurationManager().generateAutopassInstanceInitEvent(this, configurationBean, m_pdfPath);         
        LOG.debug("AutoPassJ", "Outside initAutopassJ method");
    }

    /**
     * This constructor initializes the parameters for the process of applying
     * licenses, validating them and generating the output. Note: This
     * constructor also takes the license data source call back object.
     *
     * @param argAutopassJProperties
     * @param argCallbackObject
     * @throws AutopassJException
     */
    public AutopassJ(Properties argAutopassJProperties, LicenseDataSource argCallbackObject) throws AutopassJException {
        // A null argument leaves the field at its null default. Apart from the flag set below,
        // that behaves like the single-argument constructor.
        if(argCallbackObject != null) {
            m_callBack = argCallbackObject;
        }
        // This write happens before initAutopassJ validates the properties, so
        // argAutopassJProperties must be non-null here. The flag is set even when
        // argCallbackObject is null.
        argAutopassJProperties.setProperty("ds_license_present", "Y");
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    /**
     * Unlike the constructors that take a LicenseDataSource, this variant does not write
     * "ds_license_present".
     */
    public AutopassJ(Properties argAutopassJProperties, LicenseDataSourceScheduler argSchedulerObject) throws AutopassJException {
        if(argSchedulerObject != null) {
            m_dataSourceScheduler = argSchedulerObject;
        }
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    /**
     * The scheduler reaches a LicenseHandler only when init() creates a new one rather than
     * reusing the group's.
     */
    public AutopassJ(Properties argAutopassJProperties, SecretKeyScheduler argSecretKeyScheduler) throws AutopassJException {
        if(argSecretKeyScheduler != null) {
            m_secretkey_scheduler = argSecretKeyScheduler;
        }
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    /**
     * As in the data source constructor, the flag below is written even for a null callback, and
     * the properties must be non-null.
     */
    public AutopassJ(Properties argAutopassJProperties, LicenseDataSource argCallbackObject, LicenseDataSourceScheduler argSchedulerObject) throws AutopassJException {
        if(argCallbackObject != null) {
            m_callBack = argCallbackObject;
        }

        if(argSchedulerObject != null) {
            m_dataSourceScheduler = argSchedulerObject;
        }
        argAutopassJProperties.setProperty("ds_license_present", "Y");
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    public AutopassJ(Properties argAutopassJProperties, LicenseDataSource argCallbackObject, SecretKeyScheduler argSecretKeyScheduler) throws AutopassJException {
        if(argCallbackObject != null) {
            m_callBack = argCallbackObject;
        }

        if(argSecretKeyScheduler != null) {
            m_secretkey_scheduler = argSecretKeyScheduler;
        }
        argAutopassJProperties.setProperty("ds_license_present", "Y");
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    public AutopassJ(Properties argAutopassJProperties, LicenseDataSourceScheduler argSchedulerObject, SecretKeyScheduler argSecretKeyScheduler) throws AutopassJException {
        if(argSchedulerObject != null) {
            m_dataSourceScheduler = argSchedulerObject;
        }

        if(argSecretKeyScheduler != null) {
            m_secretkey_scheduler = argSecretKeyScheduler;
        }
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    /**
     * Combines all three sources. Null arguments are skipped, but the "ds_license_present" flag is
     * still set unconditionally.
     */
    public AutopassJ(Properties argAutopassJProperties, LicenseDataSource argCallbackObject, LicenseDataSourceScheduler argSchedulerObject, SecretKeyScheduler argSecretKeyScheduler) throws AutopassJException {
        if(argCallbackObject != null) {
            m_callBack = argCallbackObject;
        }

        if(argSchedulerObject != null) {
            m_dataSourceScheduler = argSchedulerObject;
        }

        if(argSecretKeyScheduler != null) {
            m_secretkey_scheduler = argSecretKeyScheduler;
        }
        argAutopassJProperties.setProperty("ds_license_present", "Y");
        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }


    /**
     * The callback is stored before initAutopassJ so that the black list filter created there can
     * use it. The IPv6 check is not repeated here, but initAutopassJ performs it.
     */
    public AutopassJ(Properties argAutopassJProperties,BlackListSignCallBack argBlackListSign) throws AutopassJException {
           m_blackListCallback=argBlackListSign;
            initAutopassJ(argAutopassJProperties);
        }

    /**
     * argAutopassJParams must be non-null. A key present with a null value sets its field to null,
     * and a value of the wrong type throws ClassCastException. "ds_blacklist" has no public
     * constant, unlike the other four keys.
     */
    public AutopassJ(Properties argAutopassJProperties,HashMap<String, Object> argAutopassJParams) throws AutopassJException {
        if(argAutopassJParams.containsKey(DS_SECRET_KEY)) {
            m_secretKeyCallBack = (SecretKeyDataSource) argAutopassJParams.get(DS_SECRET_KEY);
        }

        if(argAutopassJParams.containsKey(DS_LICENSE)) {
            // initAutopassJ writes the "ds_license_present" flag for this source, not this
            // constructor.
            m_callBack = (LicenseDataSource) argAutopassJParams.get(DS_LICENSE);
        }

        if(argAutopassJParams.containsKey(SCH_SECRET_KEY)) {
            m_secretkey_scheduler = (SecretKeyScheduler) argAutopassJParams.get(SCH_SECRET_KEY);
        }

        if(argAutopassJParams.containsKey(SCH_LICENSE)) {
            m_dataSourceScheduler = (LicenseDataSourceScheduler) argAutopassJParams.get(SCH_LICENSE);
        }
        
        if(argAutopassJParams.containsKey("ds_blacklist")) {
            m_blackListCallback=(BlackListSignCallBack) argAutopassJParams.get("ds_blacklist");
        }
        

        initAutopassJ(argAutopassJProperties);
        com.hp.autopassj.common.interfaces.Properties prop = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties().getProperties();
        if (prop.getProperty()[1] == null) {
            throw new AutopassJException(MESSAGES.getMessage("info.System.dont.have.IP6.Version.Please.configure.for.non.IPV6"));
        }
    }

    /**
     * User must call this method to get instance of AutopassJTracker.
     *
     * @return AutopassJTracker Instance
     * @throws AutopassJException
     */
    public AutopassJTracker getAutopassJTracker() throws AutopassJException {
        // The tracker is shared by the group. The first caller creates and registers it, and later
        // instances of the same group receive that one. m_autopassJTracker is assigned only on the
        // creating instance.
        if (ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJTracker() == null) {
            m_autopassJTracker = new AutopassJTracker(this);
            ConfigurationManager.getConfiguration(m_autopassGroup).setAutopassJTracker(m_autopassJTracker);
            return m_autopassJTracker;
        }
        else {
            return ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJTracker();
        }
    }

    /**
     *
     * User should call this method to get instance of AutopassJVUD.
     *
     * @param clearVUDCache if set to true, VUD Cache will be cleared.
     *
     * @return AutopassJVUD
     * @throws AutopassJException
     */
    public AutopassJVUD getAutopassJVUD(boolean clearVUDCache) throws AutopassJException {
        // Created lazily, once per instance rather than per group.
        if(m_autopassJVUD == null) {
            m_autopassJVUD = new AutopassJVUD(this);
        }
        if( clearVUDCache )
        {
        	// The cache lives in the LicenseHandler, which every instance of a reused group
        	// shares, so clearing it here affects all of them.
        	getLicenseHandlerInstance().clearVUDCache();
        }
        return m_autopassJVUD;
    }

    /**
     * User should call this method to get instance of AutopassJVUH.
     *
     *
     * @param clearVUHCache if set to true, VUH Cache will be cleared.
     *
     * @return AutopassJVUH
     * @throws AutopassJException
     */
    public AutopassJVUH getAutopassJVUH(boolean clearVUHCache) throws AutopassJException {
        if(m_autopassJVUH == null) {
            m_autopassJVUH = new AutopassJVUH(this);
        }
        if( clearVUHCache )
        {
        	// Same sharing rule as the VUD cache: clearing it affects every instance that uses
        	// this handler.
        	getLicenseHandlerInstance().clearVUHCache();
        }
        return m_autopassJVUH;
    }

    /**
     * User should call this method to get instance of AutopassJConsumable.
     *
     *
     * @return AutopassJConsumable
     * @throws AutopassJException
     */
    public AutopassJConsumable getAutopassJConsumable() throws AutopassJException {
        // Created on the first call and cached per instance.
        if(m_autopassJConsumable == null){
            m_autopassJConsumable=new AutopassJConsumable(this);
        }
        return m_autopassJConsumable;
    }

    /**
     * Returns a License object that summarizes the licensing information for
     * the given lock.
     *
     * @param argLock The lock object for which the status is needed. Cannot be
     *            null. AutoPassJ looks for corresponding License objects in
     *            in-memory store and returns the status using those objects.
     * @return A License object summarizing the license status for the given
     *         lock.
     * @throws AutopassJException If the argument is null or if some other
     *             exception happens.
     */
    public License getLicenseStatus(Lock argLock)
            throws AutopassJException {
        // The lock event is raised before the lookup, so listeners see the lock even if the query
        // then fails. Every method below that takes a Lock follows this pattern.
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseStatus(getProductDefinitionPath(), argLock);
    }

    /**
     * Returns a list of licenses for a specified feature.
     *
     * @param argLock The lock object to find the detail related to. Cannot be
     *            null. AutoPassJ looks for corresponding License objects in
     *            in-memory store and returns the detail using those objects.
     * @param argFeatureID The unique feature id defined in the PDF.
     * @param argFeatureVersion Feature version.
     * @return An ArrayList of License objects that correspond to the specified
     *         feature and the specified lock.
     * @throws AutopassJException If an invalid argument value is passed in or if
     *             some other exception happens.
     */
    public ArrayList<License> getLicenseDetail(Lock argLock, int argFeatureID, String argFeatureVersion)
            throws AutopassJException {
        // The current time serves as the expiry reference date.
        Date expDate = new Date();
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetail(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion, expDate);
    }

    /**
     * Returns a list of licenses for a specified feature.
     *
     * @param argLock The lock object to find the detail related to. Cannot be
     *            null.
     * @param argFeatureID The unique feature id defined in the PDF.
     * @param argFeatureVersion The version of the feature being looked up for
     * @param argExpDate The expiration date to check against.
     * @return list of licenses matching the query
     * @throws AutopassJException
     */
    public ArrayList<License> getLicenseDetail(Lock argLock, int argFeatureID, String argFeatureVersion,
            Date argExpDate) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetail(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion, argExpDate);
    }

    /**
     * Get features info of a lock
     * @param argLock
     * @param argFeatureDetailsList
     *            e.g:- a) List<FeatureDetails> featVer = new ArrayList<FeatureDetails>();
     * 				  b) featVer.add(new FeatureDetails(c.getFeatureID(), c.getFeatureVersion()));
     * 				  c) featVer.add(new FeatureDetails(c.getFeatureID(), c.getFeatureVersion(), new Date()));
     * 				  d) featVer.add(new FeatureDetails());
     * @return List of Result Object for each feature
     * @throws AutopassJException : If User passes a null instance of args argLock and argFeatureDetailsList
     */
    public List<Result> getLicenseDetail(Lock argLock, List<FeatureDetails> argFeatureDetailsList) throws AutopassJException {
    	generateLockDetectedEvent(argLock);
        // Uses the current time as the reference date, passes false for lockToLicenseFlag and
        // passes no custom properties.
        return m_licenseHandler.getLicenseDetail(getProductDefinitionPath(), argLock, new Date(), argFeatureDetailsList, false, null);
    }

    /**
     * Get features info of a lock
     * @param argLock
     * @param argFeatureDetailsList
     *				  Example:
     *                a) List<FeatureDetails> featVer = new ArrayList<FeatureDetails>();
     * 				  b) featVer.add(new FeatureDetails(c.getFeatureID(), c.getFeatureVersion()));
     * 				  c) featVer.add(new FeatureDetails(c.getFeatureID(), c.getFeatureVersion(), new Date()));
     * 				  d) featVer.add(new FeatureDetails());
     *
     * @param customProperties
     *             Custom Properties that can be passed while getting a status. Passing null behaves like
     *             getLicenseDetail(Lock argLock, List<FeatureDetails> argFeatureDetailsList).
     * @return List of Result Object for each feature
     * @throws AutopassJException : If User passes a null instance of args argLock and argFeatureDetailsList
     */
    public List<Result> getLicenseDetail(Lock argLock, List<FeatureDetails> argFeatureDetailsList, 
    		com.hp.autopassj.common.interfaces.Properties customProperties) throws AutopassJException {
    	generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetail(getProductDefinitionPath(), argLock, new Date(), argFeatureDetailsList, false, customProperties);
    }

    /**
     * Get features info of a lock
     * @param argLock
     * @param argFeatureDetailsList List<FeatureDetails> featVer = new ArrayList<FeatureDetails>(); featVer.add(new
     *        FeatureDetails(c.getFeatureID(), c.getFeatureVersion())); featVer.add(new FeatureDetails(c.getFeatureID(),
     *        c.getFeatureVersion(), new Date())); featVer.add(new FeatureDetails());
     * @param lockToLicenseFlag flag to see if system properties should be checked to get the licenses
     * @return List of Result Object for each feature
     * @throws AutopassJException : If User passes a null instance of args argLock and argFeatureDetailsList
     */
    public List<Result> getLicenseDetail(Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean lockToLicenseFlag) 
    		throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetail(getProductDefinitionPath(), argLock, new Date(), argFeatureDetailsList, lockToLicenseFlag, null);        
    }

    /**
     * Get features info of a lock.
     * @param argLock
     * @param argFeatureDetailsList List<FeatureDetails> featVer = new ArrayList<FeatureDetails>(); featVer.add(new
     *        FeatureDetails(c.getFeatureID(), c.getFeatureVersion())); featVer.add(new FeatureDetails(c.getFeatureID(),
     *        c.getFeatureVersion(), new Date())); featVer.add(new FeatureDetails());
     * @param lockToLicenseFlag flag to see if system properties should be checked to get the licenses; this value will
     *        allow the flow to check the system properties to get the license files
     * @param customProperties - Custom Properties can be passed while getting a status.<br>
     *        Note:- Passing the null instance to this method gives the similar results as getLicenseDetail(Lock
     *        argLock, List<FeatureDetails> argFeatureDetailsList, boolean lockToLicenseFlag)<br>
     * @return List of Result Object for each feature
     * @throws AutopassJException : If User passes a null instance of args argLock and argFeatureDetailsList
     */
    public List<Result> getLicenseDetail(Lock argLock, List<FeatureDetails> argFeatureDetailsList, 
    		boolean lockToLicenseFlag, com.hp.autopassj.common.interfaces.Properties customProperties) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetail(getProductDefinitionPath(), argLock, new Date(), argFeatureDetailsList, lockToLicenseFlag, customProperties);
    }

    /**
     * This method returns a set of license keys that was used to open the lock and those which is not used to open the
     * lock.
     *
     * @param argLock - Lock should not be null. Lock can be obtained through LockDetection.
     * @param argExplicit - explicit flag passed on to the license handler.
     * @return - ArrayList<License>-ArrayList of License.
     * @throws AutopassJException -On an invalid argument value or any other error.
     */
    public ArrayList<License> getLicenseDetailSet(Lock argLock, boolean argExplicit) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetailSet(getProductDefinitionPath(), argLock, argExplicit);
    }

    /**
     * Method returns an array list of licenses that opens a given feature and version. Multiple licenses for a feature
     * is reported. If a lock has multiple licenses for a feature and it is asked for a report of particular feature and
     * version this method will report all corresponding licenses except invalid once. Feature can be entitled
     * explicitly as well as implicitly (turn-on). If same feature is turned-on through two different licenses in any of
     * the two forms explicitly and/or implicitly then this method will report both the licenses.
     *
     * @param argLock - Should not be null. Lock can be obtained through LockDetection.
     * @param argIncludeExpiredPasswords - true to include expired licenses.
     * @param argFetaureID : Feature id of the feature for which licenses will be returned.
     * @param argFeatureVersion : Feature Version of the feature for which licenses will be returned.
     * @return - ArrayList<License>-ArrayList of License.
     * @throws AutopassJException -On an invalid argument value or any other error.
     */
    public ArrayList<License> reportLicense(Lock argLock, boolean argIncludeExpiredPasswords, int argFetaureID, String argFeatureVersion)
            throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.reportLicense(getProductDefinitionPath(), argLock, argIncludeExpiredPasswords, argFetaureID, argFeatureVersion);
    }

    /**
     * This method returns all licenses found in memory that are not instant-on and set of licenses which opens a lock.
     * Set of multiple licenses may collectively open the lock. It is expected to provide a Lock object as an argument
     * for this method.
     *
     * @param argLock - Lock should not be null. Lock can be obtained through LockDetection.
     * @param argIncludeExpiredPasswords - true to include expired licenses.
     * @return - ArrayList<License>-ArrayList of License.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public ArrayList<License> reportLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.reportLicenseSet(getProductDefinitionPath(), argLock, argIncludeExpiredPasswords);
    }

    /**
     * Installs instant on license inside the memory provided product definition supports it.
     * This method installs instant-on licenses for all supported features.
     *
     * @throws AutopassJException in case of error
     */
    public void installInstantOnLicense() throws AutopassJException {
        m_licenseHandler.installInstantOnLicense(getProductDefinitionPath());
    }

    /**
     * Installs instant on license for particular feature inside the memory provided product definition supports it.
     *
     * @param argFeatureID is the feature id for the feature whose instant-on license will be installed.
     * @param argFeatureVersion is the specific version of feature
     * @throws AutopassJException in case of error
     */
    public void installInstantOnLicense(int argFeatureID, String argFeatureVersion) throws AutopassJException {
        m_licenseHandler.installInstantOnLicense(getProductDefinitionPath(), argFeatureID, argFeatureVersion);
    }

    /**
     * Returns all instant-on licenses found in memory
     *
     * @return a List of License objects.
     * @throws AutopassJException in case of error
     */
    public List<License> getAllInstantOnPassword() throws AutopassJException {
        return m_licenseHandler.getAllInstantOnPassword(getProductDefinitionPath());
    }

    /**
     * This method returns all explicit features available or bought in product definition file. Bundled features are
     * presented once.
     *
     * @return a HashMap with feature id of bundled feature as a key. Features associated with the bundle is a vector of
     *         strings. String format for features is 'FeatureID+FeatureVersion'.
     */
    public HashMap<Integer, ArrayList<String>> getExplicitFeaturesList() {
        return m_licenseHandler.getExplicitFeaturesList(getProductDefinitionPath());
    }

    /**
     * This method returns all implicit features available or bought in product definition file. Cascaded features are
     * presented once.
     *
     * @return a HashMap with feature id of cascading feature as a key. Features associated with the cascading feature
     *         is a vector of strings. String format for Cascaded features is 'FeatureID+FeatureVersion'.
     */
    public HashMap<Integer, ArrayList<String>> getImplicitFeaturesList() {
        return m_licenseHandler.getImplicitFeaturesList(getProductDefinitionPath());
    }

    /**
     * This method returns all implicit features available or bought in product definition file. Cascaded features are
     * presented once.
     *
     * @param argIncludeDummyFeature flag to indicate the inclusion or exclusion of dummy features.
     *
     * @return a List of implicit Feature instances.
     */
    public List<com.hp.autopassj.core.pdf.helper.Feature> getImplicitFeaturesList(boolean argIncludeDummyFeature) {

        // Read directly from the global product definition store rather than through the
        // LicenseHandler.
        com.hp.autopassj.core.pdf.ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(getProductDefinitionPath());
        return ProductDefinitionUtility.getImplicitFeaturesList(productDefinition, argIncludeDummyFeature);
    }

    /**
     * This method returns all overage percentage enabled features with their percentage details as a map.
     * @return map of overage percentage enabled features to their percentage
     */
    public Map<com.hp.autopassj.core.pdf.helper.Feature, Integer> getOveragePercentageEnabledFeaturesMap() {

        com.hp.autopassj.core.pdf.ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(getProductDefinitionPath());
        return ProductDefinitionUtility.getOveragePercentageEnabledFeaturesMap(productDefinition);
    }

    /**
     * This method adds a Licenses supplied to a license directory. All the errors in the interface will cause the
     * entire method to fail to import the licenses. AutoPassJ provides a default license directory path in this
     * method see the result property file You can specify license directory as the parameter in the properties object
     * with key java.license.dir.
     *
     * @param licenseList - ArrayList of encrypted license keys.
     * @param argLock - Should not be null. Lock can be obtained through LockDetection.
     * @return AddLicenseResult The structure will give the details of license added and location.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public AddLicenseResult addLicenses(ArrayList<String> licenseList, Lock argLock) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.addLicenses(getProductDefinitionPath(), licenseList, argLock);
    }

    /**
     * This method adds a Licenses supplied to a license directory. All the errors in the interface will cause the
     * entire method to fail to import the licenses. AutoPassJ provides a default license directory path in this
     * method see the result property file You can specify license directory as the parameter in the properties object
     * with key java.license.dir.
     *
     * @param licenseList - ArrayList of encrypted license keys.
     * @return AddLicenseResult The structure will give the details of license added and location.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public AddLicenseResult addLicenses(ArrayList<String> licenseList) throws AutopassJException {
        return m_licenseHandler.addLicenses(getProductDefinitionPath(), licenseList);
    }

    /**
     * This method adds one or more Licenses supplied as an encrypted string in a license file to a license directory.
     * All the errors in the interface will cause the entire method to fail to import the licenses. AutoPassJ provides a
     * default license directory path in this method see the result property file You can specify license directory as
     * the parameter in the properties object with key java.license.dir.
     *
     * @param argLicenseFilePath - license file with multiple encrypted license keys
     * @param argLock - Should not be null. Lock can be obtained through LockDetection.
     * @return int result of adding the licenses from the file.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public int addLicenseFromFile(String argLicenseFilePath, Lock argLock) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.addLicenseFromFile(getProductDefinitionPath(), argLicenseFilePath, argLock);
    }

    /**
     * This method adds a Licenses supplied to a license directory. All the errors in the interface will cause the
     * entire method to fail to import the licenses. AutoPassJ provides a default license directory path in this
     * method see the result property file You can specify license directory as the parameter in the properties object
     * with key java.license.dir.
     *
     * @param licenseList - ArrayList of encrypted license keys.
     * @param argValidation - true the licenses will be signature-validated and version checked before adding. Passing
     *            false will result in the licenses being added regardless of their validity.
     * @return AddLicenseResult The structure will give the details of license added and location.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public AddLicenseResult addLicenses(ArrayList<String> licenseList, boolean argValidation) throws AutopassJException {
        return m_licenseHandler.addLicenses(getProductDefinitionPath(), licenseList, argValidation);
    }

    /**
     * This method adds a Licenses supplied to a license directory. All the errors in the interface will cause the
     * entire method to fail to import the licenses. AutoPassJ provides a default license directory path in this
     * method see the result property file You can specify license directory as the parameter in the properties object
     * with key java.license.dir.
     *
     * @param argLicenseFilePath - license file path with multiple license keys
     * @param argValidation - argValidation - true the licenses will be signature-validated and version checked before adding.
     *            Passing false will result in the licenses being added regardless of their validity.
     * @return - int result of adding the licenses from the file.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public int addLicenseFromFile(String argLicenseFilePath, boolean argValidation) throws AutopassJException {
        return m_licenseHandler.addLicenseFromFile(getProductDefinitionPath(), argLicenseFilePath, argValidation);
    }

    /**
     * This method adds one or more Licenses supplied as an encrypted string in a license file to a license directory.
     * All the errors in the interface will cause the entire method to fail to import the licenses. AutoPassJ provides a
     * default license directory path in this method see the result property file You can specify license directory as
     * the parameter in the properties object with key java.license.dir.
     *
     * @param argLicenseFilePath - license with multiple encrypted license keys
     * @param argValidation - true, The licenses will be signature and feature data-validated, version checked before adding
     *            it. Passing false will result in the licenses being added regardless of their validity.
     * @return AddLicenseResult The structure will give the details of license added and location.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public AddLicenseResult addLicenses(String argLicenseFilePath, boolean argValidation) throws AutopassJException {
        return m_licenseHandler.addLicenses(getProductDefinitionPath(), argLicenseFilePath, argValidation);
    }

    /**
     * This method adds one or more Licenses supplied as an encrypted string in a license file to a license directory.
     * All the errors in the interface will cause the entire method to fail to import the licenses. AutoPassJ provides a
     * default license directory path in this method see the result property file You can specify license directory as
     * the parameter in the properties object with key java.license.dir.
     *
     * @param argLicenseFilePath - license with multiple encrypted license keys
     * @param argLock - Should not be null. Lock can be obtained through LockDetection.
     * @return AddLicenseResult The structure will give the details of license added and location.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public AddLicenseResult addLicenses(String argLicenseFilePath, Lock argLock) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.addLicenses(getProductDefinitionPath(), argLicenseFilePath, true, argLock);
    }

    /**
     * This method saves the directory of license password to a simple text file: (back up)
     *
     * @param argBackUpFile - full path of the back up file including file name.
     * @param argOverWrite - true to overwrite an existing back up file.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public void backUpLicenseFile(String argBackUpFile, boolean argOverWrite) throws AutopassJException {
        m_licenseHandler.backUpLicenseFile(getProductDefinitionPath(), argBackUpFile, argOverWrite);
    }

    /**
     * This method removes a license from the license directory AutoPassJ provides a default license directory path
     * in this method see the result property file You can specify license directory as the parameter in the
     * properties object with key java.license.dir. This method can only remove explicit licenses.
     *
     * @param argLock - Should not be null. Lock can be obtained through LockDetection.
     * @param argFeatureID - featureID of the feature that the lock has opened by a given license key.
     * @param argFeatureVersion - string version of the feature
     * @return - ArrayList<License> It will contain list of Licenses that is deleted.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public ArrayList<License> removeLicense(Lock argLock, int argFeatureID, String argFeatureVersion)
            throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.removeLicense(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion);
    }

    /**
     * This method removes a set of licenses from the license directory AutoPassJ provides a default license
     * directory path in this method see the result property file You can specify license directory as the parameter
     * in the properties object with key java.license.dir. This method will not remove instant-on and implicit
     * licenses.
     *
     * @param argLock - Should not be null. Lock can be obtained through LockDetection.
     * @return - ArrayList<License> It will contain list of Licenses that is deleted.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public ArrayList<License> removeLicenseSet(Lock argLock) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.removeLicenseSet(getProductDefinitionPath(), argLock);
    }

    /**
     * This method removes a license from the license directory AutoPassJ provides a default license
     * directory path in this method see the result property file You can specify license directory as the parameter
     * in the properties object with key java.license.dir. This method will not remove instant-on and implicit
     * licenses.
     *
     * @param argLicenseString - encrypted license string that need to be removed from the system.
     * @return - ArrayList<License> It will contain list of Licenses that is deleted
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public ArrayList<License> removeLicense(String argLicenseString) throws AutopassJException {
        // A single string is wrapped in a one-element list so that both removal paths go through
        // removeLicenseList.
        ArrayList<String> licenseStringList = new ArrayList<String>();
        licenseStringList.add(argLicenseString);
        return removeLicenseList(licenseStringList);
    }

    /**
     * This method removes a list of licenses from the license directory AutoPassJ provides a default license
     * directory path in this method see the result property file You can specify license directory as the parameter
     * in the properties object with key java.license.dir. This method will not remove instant-on and implicit
     * licenses.
     *
     * @param argLicenseStringList - List with encrypted license string that need to be removed from the system.
     * @return - ArrayList<License> It will contain list of Licenses that is deleted.
     * @throws AutopassJException -On an Invalid Argument or any other error.
     */
    public ArrayList<License> removeLicenseList(List<String> argLicenseStringList) throws AutopassJException {
        return m_licenseHandler.removeLicenseList(getProductDefinitionPath(), argLicenseStringList);
    }

    /**
     * Method retrieves all the up/down integer value of the overage count for a given feature and feature
     * version. Refer {@link ProductFeature} class for more details. A set of multiple overage count (licenses) may
     * collectively get the product feature supporting a feature and its version.
     *
     * @param argLock The lock object to get the feature information.
     * @param argFeatureID - argFeatureID : Feature id of the feature for which the General information i.e overage
     *            count, version, status details and the lock key or key identifier which satisfies this feature will be returned.
     * @param argFeatureVersion - argFeatureVersion : Feature Version of the feature for which the General information i.e overage count,
     *            version, status details and the lock key or key identifier which satisfies this feature will be
     *            returned.
     * @return All the ProductFeature of that lock.
     * @throws AutopassJException - If there is no data available or if an invalid argument Exception.
     */
    public ProductFeature getProductFeature(Lock argLock, int argFeatureID, String argFeatureVersion) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getProductFeature(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion);
    }

    /**
     * Method retrieves all the up/down integer value of the overage counterpart of a Lock for a given feature and feature
     * version. Refer {@link ProductFeature} class for more details. A set of multiple overage count (licenses) may
     * collectively get the product feature supporting a feature and its version.
     *
     * @param argLock The lock object to get the feature information.
     * @param argFeatureID - argFeatureID : Feature id of the feature for which the General information i.e overage count, version,
     *                       status details and the lock key or key identifier which satisfies this feature will be returned.
     * @param argFeatureVersion - argFeatureVersion : Feature Version of the feature for which the General information i.e overage count,
     *                            version, status details and the lock key or key identifier which satisfies this feature will be returned.
     * @param argDate - The date for which the status of the feature is requested. This argument is only useful for
     *             overage enabled features.
     * @return All the ProductFeature of that lock
     * @throws AutopassJException - If there is no data available or if an invalid argument Exception.
     */
    public ProductFeature getProductFeature(Lock argLock, int argFeatureID, String argFeatureVersion, Date argDate)
            throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getProductFeature(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion, argDate);
    }

    /**
     * Resolves the AutoPassJ group and either reuses the license handler of an existing group
     * or creates and initializes a new one.
     */
    private void init() throws AutopassJException {
    	// A missing or empty "autopassj.group" falls back to "AUTOPASS_DEFAULT_GROUP" below.
    	m_autopassGroup = m_properties.getProperty("autopassj.group");
    	// Boolean.valueOf is true only for "true", ignoring case. A missing key reads as false, so
    	// groups are reused by default.
    	overwriteGroup = Boolean.valueOf(m_properties.getProperty("autopassj.overwrite.group"));
    	LOG.debug("AutopassJ init()","Value for overwriteGroup" +overwriteGroup);
    	if (m_autopassGroup == null || m_autopassGroup.isEmpty()) {

            m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";
        }

        // The group is reused only when it is registered, already has a license store, and
        // overwriting was not requested. In this branch the data sources and schedulers given to
        // the constructor are not passed anywhere; the existing handler keeps its own.
        if(ConfigurationManager.getGroupInformation().containsKey(m_autopassGroup) && ConfigurationManager.getGroupInformation().get(m_autopassGroup).getLicenseStore()!=null && !overwriteGroup)
        {
        	m_licenseHandler = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler();
        	// Resolves the product definition settings first, because the configuration steps
        	// below read getProductDefinitionPath.
        	setProductContext();
        	ConfigurationBean m_configBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        	// The group-level configuration steps run again for this instance's product definition
        	// and properties. The product detected event is raised before the feature events for
        	// existing licenses.
        	m_configBean.getConfigurationManager().performAutopassEventRelatedConfiguration(getProductDefinitionPath(),m_configBean);
        	m_configBean.getConfigurationManager().generateProductDetectedEvent(m_configBean, getProductDefinitionPath());
        	m_configBean.getConfigurationManager().performSafeKeyConfiguration(m_properties, m_configBean);
        	m_configBean.getConfigurationManager().performVUDRelatedConfiguration(m_properties, m_configBean);
        	m_configBean.getConfigurationManager().performVUHRelatedConfiguration(m_properties, m_configBean);
        	m_configBean.getConfigurationManager().performTrackerRelatedConfiguration(m_properties, m_configBean);
        	m_configBean.getConfigurationManager().performConsumableRelatedConfiguration(m_properties, m_configBean);
        	m_configBean.getConfigurationManager().performCommuterRelatedConfiguration(m_properties, m_configBean);
        	LicenseStore licenseStore = m_configBean.getLicenseStore();
        	if(licenseStore != null){
        		// Replays feature detected events for licenses already held in the shared store.
        		licenseStore.generateFeatureDetectedEvents(getProductDefinitionPath());
        	}
        	m_configBean.getConfigurationManager().performAutopassUsageRelatedConfiguration(m_properties, m_configBean, getProductDefinitionPath());
        }
    	else
        {
    		LOG.debug("AutopassJ init()","inside m_licenseHandler.init");
    		// The new handler receives every data source and scheduler the constructor stored.
    		m_licenseHandler = new LicenseHandler();
            m_licenseHandler.init(m_properties, m_callBack,m_dataSourceScheduler,m_secretkey_scheduler,m_secretKeyCallBack, getProductDefinitionPath());

        }

    }


    /**
     * return A LicenseHandler Instance for internal operations
     */
    protected LicenseHandler getLicenseHandlerInstance() {
        // Exposes the handler to the helper classes created with this instance.
        return m_licenseHandler;
    }

    /**
     * Fills in blank product definition settings for a reused group. The mode and crypto type fall
     * back to the configuration of "autopassj.copy.group", and otherwise to DefaultValues. The
     * path has no default and can only come from the copy group.
     */
    private void setProductContext() throws AutopassJException {
        String  m_autopassCopyGroup=m_properties.getProperty("autopassj.copy.group");	
        
        // An empty copy group name means the default group. A missing name stays null and is
        // passed on as null.
        if (m_autopassCopyGroup != null) {
        	if (m_autopassCopyGroup.isEmpty()){
        		m_autopassCopyGroup = "AUTOPASS_DEFAULT_GROUP";
        	}
        }
            
        String pdfMode = getProductDefinitionMode();
        
        // When the copy group's configuration exists, its value is taken as is, even if that value
        // is itself blank. DefaultValues is used only when the copy group has no configuration.
        if (StringUtils.isNullOrWhitespace(pdfMode)) {
        	if(ConfigurationManager.getConfiguration(m_autopassCopyGroup) != null && ConfigurationManager.getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null){
        		pdfMode = ConfigurationManager.getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getValue("autopassj.pd.datasource.type");
        	}
        	else{
	            pdfMode = DefaultValues.getDefaultProductDefinitionMode();
        	}
	       }

        String pdfPath = getProductDefinitionPath();
        
        if(StringUtils.isNullOrWhitespace(pdfPath)){
        	if(ConfigurationManager.getConfiguration(m_autopassCopyGroup) != null && ConfigurationManager.getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null){
        		pdfPath = ConfigurationManager.getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getValue("autopassj.pd.file.path");
        	}

       }
        String pdfCryptoType = getProductDefinitionCryptoType();
        
        if (StringUtils.isNullOrWhitespace(pdfCryptoType)) {
        	if(ConfigurationManager.getConfiguration(m_autopassCopyGroup) != null && ConfigurationManager.getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null){
        		pdfCryptoType = ConfigurationManager.getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getValue("autopassj.pd.crypto.type");
        	}
        	else{
        		pdfCryptoType = DefaultValues.getDefaultProductDefinitionCryptoType();
        	}
       }
                
        // The handler gets the resolved values first. They are then written back so that
        // getProductDefinitionPath and the other getters return them. Properties extends
        // Hashtable, whose put rejects null values, so each value must be non-null by this point.
        m_licenseHandler.setProductContext(pdfMode, pdfPath, pdfCryptoType);

        //Store the resolved product definition values back into the properties
        m_properties.put("autopassj.pd.datasource.type", pdfMode);
        m_properties.put("autopassj.pd.file.path", pdfPath);
        m_properties.put("autopassj.pd.crypto.type", pdfCryptoType);
    }

    /**
     * User should invoke this method to get the currently used Product Definition Storage Mode
     * @return Product Definition Storage Mode(String)
     */
    public String getProductDefinitionMode(){
        return m_properties.getProperty("autopassj.pd.datasource.type");
    }

    /**
     * User should invoke this method to get the currently used Product Definition Storage Path
     * @return Product Definition Storage Path(String)
     */
    public String getProductDefinitionPath(){
    	// A non-empty path is trimmed with StringUtils.trimText, while null and the empty string
    	// are returned unchanged. Every license query resolves the product definition through this
    	// value.
    	String pdfPath =  m_properties.getProperty("autopassj.pd.file.path");
    	if(pdfPath != null && !pdfPath.isEmpty()){
    		return StringUtils.trimText(pdfPath);
    	}
        return pdfPath;
    }

    /**
     * User should invoke this method to get the currently used Product Definition crypto type
     * @return Product Definition crypto type
     */
    public String getProductDefinitionCryptoType(){
        return m_properties.getProperty("autopassj.pd.crypto.type");
    }

    /**
     * Stops all the threads & and releases other system resources of the default group.
     */
    public static void exitAutoPass() {
		// Only the default group is torn down. Instances in other groups keep running.
		String autopassGroup = "AUTOPASS_DEFAULT_GROUP";

		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(autopassGroup);
        if(configurationBean != null){
        	// The exit event is raised before exit so that listeners can still find the group's
        	// configuration.
        	configurationBean.getConfigurationManager().generateAutopassExitEvent(configurationBean, autopassGroup);
        }
		
        exit(autopassGroup);
    }
	
	private static void exit(String argAutopassGroup) {
		// Teardown runs in this order. The background tasks (feature events, VUD, VUH) stop first.
		// Then the caches and the black list store are cleared, the license handler exits, the
		// heartbeat stops and the configuration manager shuts down. Last, the group entry is
		// removed, so a later constructor with the same group builds a new LicenseHandler.
		if (ConfigurationManager.getConfiguration(argAutopassGroup) != null) {
			ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(argAutopassGroup);

			// The event manager is keyed by product definition path, so without a configured path
			// there is none to stop.
			String pdfPath  = configurationBean.getAutopassJConfigData().getAutopassJProperties().getProperty("autopassj.pd.file.path");
			if(!StringUtils.isNullOrWhitespace(pdfPath)){
				AutopassEventManager eventManager = configurationBean.getAutopassEventManager(pdfPath);
				if (eventManager != null) {
					eventManager.stopAutopassFeatureEventListenerTask();
				}
			}

			VUDManager vudManager = configurationBean.getVUDManager();
			if (vudManager != null) {
				vudManager.stopVUDTask();
			}

			VUHManager vuhManager = configurationBean.getVUHManager();
			if (vuhManager != null) {
				vuhManager.stopVUHTask();
			}
			LOG.debug("AutoPassJ ", "Inside exit");

			// OverageCacheFactory, AuditFactory and HPCrypto are called without a group, so these
			// clean-ups are not limited to argAutopassGroup.
			OverageCacheFactory.clear();
			clearBlackListStore(argAutopassGroup);
			configurationBean.getLicenseHandler().exit();

            HeartBeatManager heartBeatManager = configurationBean.getConfigurationManager().getHeartBeatManager();
            if (heartBeatManager != null) {
                heartBeatManager.stop();
            }
            LOG.debug("AutoPassJ ", "Inside exit after heart beat manager");
            configurationBean.getConfigurationManager().shutdown();
            ConfigurationManager.getGroupInformation().remove(argAutopassGroup);

			LOG.debug("AutoPassJ ", "Inside exit");
			AuditFactory.stopAudit();
			HPCrypto.cleanUP();
			
		}

	}

    /**
     * Clears the black list store of this instance's group, which every instance of that group
     * shares.
     */
    public void clearBlackListStore(){
        
        clearBlackListStore(m_autopassGroup);
        
    }
    
    /**
     * The group's configuration is dereferenced without a null check, so the group must still be
     * registered.
     */
    private static void clearBlackListStore(String argGroupName){

        if(ConfigurationManager.getConfiguration(argGroupName).getBlackListFilterStore()!=null){
            ConfigurationManager.getConfiguration(argGroupName).getBlackListFilterStore().clearAll();
        }

        
    }
    
    /**
     * 
     * @param argLicenseModel
     * 		  the license model to set; 1 is the default model
     * 
     * @throws RuntimeException if a license model other than 1 is requested and the product
     *                          definition has no explicit floating features
     */
    public void setLicenseModel(int argLicenseModel)
    {
    	// Lazy Check to check the presence of Floating Features in PD
    	
    	if(floatingFeaturesPresence==FLOATING_FEATURES_PRESENCE_NOT_CHECKED)
    	{
    		// Runs only on the first call for this instance. Later changes to the product
    		// definition are not re-checked.
    		com.hp.autopassj.core.pdf.ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().
        			getProductDefinition(getProductDefinitionPath());
        	
        	HashSet<Feature> floatingFeatures = ProductDefinitionUtility.getExplicitFloatingFeature(productDefinition);
        	
        	// A null result counts the same as an empty set.
        	if(floatingFeatures==null||floatingFeatures.size()==0)
        	{
        		floatingFeaturesPresence = FLOATING_FEATURES_NOT_PRESENT;
        	}
        	
        	else
        	{
        		floatingFeaturesPresence = FLOATING_FEATURES_PRESENT;
        	}
    	}
    	
    	//Throwing exception if LicenseModel is not 1 and floating features are not present
    	if(argLicenseModel!=1&&floatingFeaturesPresence==FLOATING_FEATURES_NOT_PRESENT)
    	{
    		// The method declares no checked exception, so the AutopassJException with code 13003
    		// is wrapped in a RuntimeException. Callers must catch that wrapper to reach the
    		// cause.
    		ErrorDetails err = new ErrorDetails();
    		err.setErrorCode(13003);
    		err.setErrorMessage(MESSAGES.getMessage("exception.floating.features.not.present"));
    		AutopassJException apj = new AutopassJException(err);
    		throw new RuntimeException(apj);
    	}
    	
    	// Reached only when the model is 1 or explicit floating features exist. The value is
    	// stored on the group, so it applies to every instance sharing it.
    	ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().setLicenseModel(argLicenseModel);
    }

    /**
     * The method accepts the user provided GracePeriod in seconds and sets the memory GracePeriod.
     *
     * @param argGracePeriod GracePeriod in seconds.
     */
    public void setClockTamperGracePeriod(long argGracePeriod) {
    	// The grace period is ignored unless clock tampering is enabled for this product
    	// definition.
    	ClockTamper clockTamper=ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering();
    	com.hp.autopassj.core.pdf.ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().
    			getProductDefinition(getProductDefinitionPath());
    	if(clockTamper.isClockTamperingEanabled(productDefinition)){
	    	if(argGracePeriod>=Long.MIN_VALUE && argGracePeriod<=Long.MAX_VALUE){
	    		// Converts seconds to milliseconds, so 30 becomes 30000. Inputs above
	    		// Long.MAX_VALUE / 1000, about 9.2e15 seconds, wrap around in long arithmetic.
	    		long lngGracePeriod=argGracePeriod*1000;
	        	clockTamper.setGracePeriod(lngGracePeriod);
	    	}
    	}
    }

    /**
     * Method queries the cached License Model. If there is no License Model set internally, it will return a value of 1
     *
     * @return LicenseModel
     */
    public int getLicenseModel() {
        Integer integer =  ConfigurationManager.getConfiguration(m_autopassGroup).
            getConfigurationManager().getLicenseModel();
        // If the group has no stored model, the default 1 is returned.
        if(integer == null){
            integer = 1;
        }   
        return integer;
    }

    /**
     * User should invoke this method to get instance of AutopassJConcurrent.
     *
     * @return AutopassJConcurrent
     */
    public AutopassJConcurrent getAutopassJConcurrentInstance() {
        // Returns a new AutopassJConcurrent on every call, unlike the cached VUD, VUH and
        // consumable helpers.
        return  new AutopassJConcurrent(this);
    }
    
    /**
     * get enabled explicit licenses if present in memory, If valid exists return the matching license else returns expired license.
     *
     * @param argFeatureID : feature ID for which license detail is needed
     * @param argFeatureVersion : Issued version for which license detail is needed
     * @return : licenses if present in memory else null,if expired return that else.
     * @throws AutopassJException - If there is no data available or if an invalid value Exception.
     */
    public List<Feature> getEnabledExplicitLicenses(int argFeatureID, String argFeatureVersion) throws AutopassJException {
		// A default-constructed Lock is used when the caller has none, and the lock detected event
		// is still raised for it.
		Lock argLock = new Lock();
			return getEnabledExplicitLicensesWithLock(argFeatureID, argFeatureVersion, argLock);
       
    }
    /**
     * get enabled explicit licenses if present in memory, If valid exists return the matching license else returns expired license for a Lock.
     *
     * @param argLock : Lock object for which license detail is needed
     * @param argFeatureID : feature ID for which license detail is needed
     * @param argFeatureVersion : Issued version for which license detail is needed
     * @return : licenses if present in memory else null,if expired return that else.
     * @throws AutopassJException - If there is no data available or if an invalid value Exception.
     */
    public List<Feature> getEnabledExplicitLicensesWithLock(int argFeatureID, String argFeatureVersion, Lock argLock) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getEnabledExplicitLicenses(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion);
    }

    /**
     * This method is used to retrieve all the explicit features of a particular feature in the in-memory store impacted by the conditions like enabled,allowed,valid and all expired licenses fulfilling the criteria are also included.
     * @param argFeatureID - The unique feature id defined in the PDF.
     * @param argFeatureVersion - Feature version.
     * @return -list of licenses matching the query.
     * @throws AutopassJException - If there is no data available or if an invalid value Exception.
     */
    public List<Feature> getAllExplicitFeature(int argFeatureID, String argFeatureVersion) throws AutopassJException {
        // Same default-Lock rule as getEnabledExplicitLicenses.
        Lock argLock = new Lock();
        return getAllExplicitFeature(argFeatureID, argFeatureVersion, argLock);
    }
    
    /**
     * This method is used to retrieve all the explicit features of a particular feature in the in-memory store impacted by the conditions like enabled,allowed,valid and all expired licenses fulfilling the criteria are also included.
     * @param argFeatureID - The unique feature id defined in the PDF.
     * @param argFeatureVersion - Feature version.
     * @param argLock - Lock object which need to be checked with this feature for evaluating the status  
     * @return -list of licenses matching the query.
     * @throws AutopassJException - If there is no data available or if an invalid value Exception.
     */
    public List<Feature> getAllExplicitFeature(int argFeatureID, String argFeatureVersion,Lock argLock) throws AutopassJException {
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getAllExplicitFeature(getProductDefinitionPath(), argLock, argFeatureID, argFeatureVersion);
    }

    /**
     * This method is used to retrieve all the  explicit features of a particular feature in the in-memory store impacted by the conditions like enabled,allowed,valid and all expired the licenses fulfilling the criteria are also included but in this method features of same license id are segregated in individual arraylist.
     * @param argFeature - required feature
     * @return -list of licenses matching the query.
     * @throws AutopassJException -If there is no data available or if an invalid value Exception.
     */
    public List<ArrayList<Feature>> getAllExplicitFeature(Feature argFeature) throws AutopassJException {
        return m_licenseHandler.getAllExplicitFeature(getProductDefinitionPath(), argFeature);
    }

    /**
     * Method retrieves the type of a license present in memory.
     *
     * @param argLicenses License type is validated against the License object fetch the details.
     * @return HashMap with license id as Key and License type and its associated version as value.
     * @throws AutopassJException If the arguments are invalid(null)
     */
    public HashMap<String,ArrayList<License>> reportLicenseType(List<License> argLicenses) throws AutopassJException {
        return m_licenseHandler.getLicenseType(getProductDefinitionPath(), argLicenses);
    }

    /**
     * This method is used to register the listener to the Autopass java
     * object
     *
     * @param argLicenseListener - listener to register. Should not be null.
     * @throws AutopassJException - on any error
     * @see LicenseListener
     */
    public void registerListener(LicenseListener argLicenseListener) throws AutopassJException {
        m_licenseHandler.registerListener(argLicenseListener);
    }

    /**
     * This method is used to remove the listener of the Autopass java object.
     *
     * @param argLicenseListener - listener to remove. Should not be null.
     * @throws AutopassJException - on any error
     * @see LicenseListener
     */
    public void removeListener(LicenseListener argLicenseListener) throws AutopassJException
    {
        m_licenseHandler.removeListener(argLicenseListener);
    }

    /**
     * This method is used to get the list of all the blacklisted
     * license keys
     *
     * @return List with all blacklisted license keys.
     */
    public List<String> getAllBlackListedLicenseKeys(){
        List<String> blLicenseKeys = new ArrayList<String>();

        // m_blackList is set only when a product definition path was configured at construction.
        // Otherwise the result is an empty list.
        if (m_blackList != null && !m_blackList.equals("")) {

            blLicenseKeys = m_blackList.getAllBlackListedLicenseKeys();
        }
    return blLicenseKeys;
    }

    /**
     *This method is used to remove AutoPassJ BlackList filter object.
     */
    public void unRegisterBlackListFilter(){
        // The store is looked up on the group and must exist. The listener is removed by the raw
        // "autopassj.pd.file.path" value, which is not trimmed the way getProductDefinitionPath
        // trims it.
        BlackListFilterStore store=ConfigurationManager.getConfiguration(m_autopassGroup).getBlackListFilterStore();
            store.removeBlacklistListener(m_properties.getProperty("autopassj.pd.file.path"));
    }

    /**
     * This method is used to get whether the black list file is tempered or not.
     *
     * @return boolean result
     */
    public boolean isBlackListFileTampered(){
        boolean isBlFileTampered = false;

        // Without a filter, the file is reported as not tampered.
        if (m_blackList != null && !m_blackList.equals("")) {

            isBlFileTampered = m_blackList.isBlackListTempered();
        }
        return isBlFileTampered;
    }

    /**
     * This method is used to register the listener to the Autopass java object
     *
     * @param argClockTamperListener - listener to register. Should not be null.
     * @see ClockTamperingListener
     */
    public void registerClockTamperingListener(ClockTamperingListener argClockTamperListener){
        m_licenseHandler.registerClockTamperingListener(argClockTamperListener);
    }

    /**
     * This method is used to remove the listener from the Autopass java
     * object
     *
     * @param argClockTamperListener - listener to remove. Should not be null.
     * @see ClockTamperingListener
     */
    public void removeClockTamperingListener(ClockTamperingListener argClockTamperListener) {
        m_licenseHandler.removeClockTamperingListener(argClockTamperListener);
    }


    /**
     * This method is used to get all the licenses which contains all the
     * clock tampered keys
     *
     * @param argLock - Lock object whose clock tampered keys need to be verified.
     *                  Lock argument should not be null. Lock can be obtained through LockDetection.
     * @return List of blocked licenses
     * @throws AutopassJException -On an invalid argument value or any other error.
     */
    public List<License> getAllClockTamperedLicenseKeys(Lock argLock) throws AutopassJException{
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getAllClockTamperedLicenseKeys(getProductDefinitionPath(), argLock);
    }

    /**
     * This method performs cleanup for the given license key through the license handler.
     *
     * @param argLicenseKey  license key.
     * @return result string of the cleanup.
     * @throws AutopassJException - On an invalid argument value or any other error.
     */
    public String performCleanup(String argLicenseKey) throws AutopassJException{
        return m_licenseHandler.performCleanup(argLicenseKey);
    }

    /**
     * This method is used to get the list of product features with
     * their General information i.e overage count, version, status
     * details and the lock key or key identifier which satisfies a
     * given list of feature. A set of multiple
     * licenses may collectively get the product feature supporting a
     * feature list.
     * @param argLock
     * 			Lock object. Should not be null.
     * @param argFeature
     *             list of feature.
     * @return List<ProductFeature> of the given features.
     * @throws AutopassJException
     *             - If there is no data available or if an invalid argument
     *             Exception.
     */
    public List<ProductFeature> getProductFeatureList(Lock argLock, List<Feature> argFeature) throws AutopassJException{
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getProductFeatureList(getProductDefinitionPath(), argLock, argFeature);
    }

    /**
     * This method is used to get the list of product features with
     * their General information i.e overage count, version, status
     * details and the lock key or key identifier which satisfies a
     * given list of feature. A set of multiple
     * licenses may collectively get the product feature supporting a
     * feature list.
     * @param argLock
     * 			Lock object. Should not be null.
     * @param argFeature
     *             list of feature.
     * @param argDate
     * 			     This argument is only useful for overage enabled features, in other words for a feature which has overage count up/down option selected in the product definition.
     * @return List<ProductFeature> of the given features.
     * @throws AutopassJException
     *             - If there is no data available or if an invalid argument
     *             Exception.
     */
    public List<ProductFeature> getProductFeatureList(Lock argLock, List<Feature> argFeature,Date argDate) throws AutopassJException{
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getProductFeatureList(getProductDefinitionPath(), argLock, argFeature,argDate);
    }

    /**
     * This method is used to get all the features of the product definition.
     * @return List of available Features
     */

    public List<com.hp.autopassj.core.pdf.helper.Feature> getAllFeatures(){
       return  m_licenseHandler.getAllFeatures(getProductDefinitionPath());

    }

    /**
     * This method is used to report all the implicit licenses opening a
     * given feature.
     *
     * @param argExDate
     *            : If expiry date is not required then it will be null.
     * @param argLock
     *            -- Lock argument should not be null. Lock can be
     *            obtained through LockDetection.
     * @return ArrayList - Vector of implicit Licenses.
     * @throws AutopassJException
     *             on an invalid argument value or any other error.
     */
    public ArrayList<License> getAllImplicitLicenses(Date argExDate, Lock argLock) throws AutopassJException
    {
        // Passes explicit=false together with the "Expired" flag. argExDate may be null when no
        // expiry date applies.
        String flag = "Expired";
        generateLockDetectedEvent(argLock);
        return m_licenseHandler.getLicenseDetailSet(getProductDefinitionPath(), argLock, false, flag, argExDate);
    }

    /**
     * Returns version along with build number
     * @return version
     */
    public static String getVersion(){
        String version = null;
        String buildNumber = null;
        // getClassLoader returns null for classes loaded by the bootstrap loader, in which case
        // the system loader is used.
        ClassLoader cl = AutopassJ.class.getClassLoader();
        if (cl == null) {
            cl = ClassLoader.getSystemClassLoader();
        }
        InputStream is = cl.getResourceAsStream("com/hp/autopassj/core/version.properties");
        Properties prop = new Properties();
        try {
            prop.load(is);
        } catch (IOException ioEx) {
            LOG.error("getVersion", ioEx.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                LOG.debug("getVersion:finally", ex.getMessage());
            }
        }
        // Both keys must be present in the resource, since the result is built from them.
        version = prop.getProperty("app.version");
        buildNumber = prop.getProperty("app.buildNumber");
        // The format is "version_buildNumber", so "9.0" and "12" give "9.0_12".
        return version.concat("_").concat(buildNumber);
    }

    public ProductDefinition getProductDefinition() {
        return prod_definition;
    }

    /**
     * This method is used to Create the Product Definition Store with the corresponding input parameters
     */
    private void createPDStore() {
        // Delegates to the handler, so init() must have set m_licenseHandler first.
        m_licenseHandler.createProductDefinitionStore();
    }

    /**
     * Enables the user to refresh Cloud Parameters i.e. Enterprise details if the user uses configuration server
     * @throws AutopassJException
     */
    public static void refreshCloud() throws AutopassJException{
        CloudFactory.getCloud(true);
    }

    /**
     * This API raises the instance exit event and releases the resources of this instance's group.
     */
    public void exit(){
        // Tears down the whole group, not just this instance. Other instances sharing the group
        // lose their configuration too.
        String autopassGroup = getAutopassGroup();

        ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(autopassGroup);
        if(configurationBean != null){
        	// The instance exit event uses the path captured at construction.
        	configurationBean.getConfigurationManager().generateAutopassInstanceExitEvent(this, configurationBean, m_pdfPath);
        }
        	
        exit(autopassGroup);
    }
    
    public EventListenerRegistrar getEventListenerRegistrar(){
    	// Keyed by the product definition path captured at construction.
    	return ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassEventManager(m_pdfPath);
    }
    
    public EventAccess getEventAccessor(){
    	EventAccessor eventAccessor=ConfigurationManager.getConfiguration(m_autopassGroup).getEventAccessor(m_pdfPath);
    	// Binds the accessor to this instance before returning it.
    	eventAccessor.setAutopass(this);
    	return eventAccessor;
    }
    public XMLProductConfigurationPort getXMLProductConfigurationPort() {
        return ConfigurationManager.getConfiguration(m_autopassGroup).getXMLProductConfigurationManager();
    }
    
    public AutopassJProductActivation getProductActivationtInstance() {
        return new AutopassJProductActivation(this);
    }
    /**
     * This method exposes a protected cloud initialization method.
     * @param argProperties
     *        Properties which are passed internally to the cloud initialization logic.
     * @throws AutopassJException
     *        on any error during cloud initialization
     */
    public static void initializeCloud(Properties argProperties) throws AutopassJException {

        CloudFactory.initializeCloud(argProperties);
    }

    /**
     * This method is used to get the not reported licenses grouped by
     * the reason they were not reported.
     *
     * @param unReportedLicenseType Value provided in the
     *        unReportedLicenseType object.
     * @return - map of licenses that are not reported for the
     *         type provided.
     * @throws AutopassJException exception if an invalid argument is
     *             provided.
     */
    public Map<UnReportedLicenseType,List<License>> getUnReportedLicenses(UnReportedLicenseType unReportedLicenseType) throws AutopassJException {
        return m_licenseHandler.getUnReportedLicenses(unReportedLicenseType);

    }

    //Returns the public key for the configured common name, or else the default APSC or production key
    public PublicKey getPublicKey(){
        PublicKey publickey= null;
        // The key is read exactly as spelled. A blank or whitespace-only value falls back to a
        // default key below.
        String commonName=ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.comman.name");
        if(commonName!=null && !commonName.trim().equals("") ) {
            publickey= PublicKeyCacheManager.getPublicKeyWithCN(commonName);
        }
        else {
            // Uses the APSC key when the group allows APSC license keys, and the production key
            // otherwise.
            if(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().allowAPSCLickeys())
                publickey= PublicKeyCacheManager.getPublicKeyWithCN(HPCrypto.DefaultKeyID.APSC.getKeyId().toString());
           else
                publickey=PublicKeyCacheManager.getPublicKeyWithCN(HPCrypto.DefaultKeyID.PRODUCTION.getKeyId().toString());
        }
        return publickey;
    }
    
    /**
     * Called by every Lock-taking query before it delegates. The group must still be registered.
     */
    public void generateLockDetectedEvent(Lock argLock) {
        ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);	
		configurationBean.getConfigurationManager().generateLockDetectedEvent(this, configurationBean, getProductDefinitionPath(), argLock);
    }

    public void setProductAttributes(Product.AttributeList argAttributeList) {
        LOG.debug("setProductAttributes", "Setting Product Attributes");
        ConfigurationBean m_configBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        m_configBean.getConfigurationManager().generateProductDetectedEvent(m_configBean, getProductDefinitionPath(),argAttributeList);
    }
    public void setFeatureAttributes(String featureId, String featureVersion,FeatureInfo.AttributeList argAttributeList){
        LOG.debug("setFeatureAttributes", "Setting Feature Attributes");
        // The key is "featureId~featureVersion" trimmed at both ends, so "101" and "1.0" give
        // "101~1.0". Trimming removes spaces only before the id and after the version.
        String key = featureId + "~" + featureVersion;
        if(m_featureAttributeHashMap.containsKey(key.trim())){
            FeatureInfo.AttributeList oldAttributeList = m_featureAttributeHashMap.get(key.trim());
            // For a repeated key, only the optional attributes are merged into the first stored
            // list; the rest of the new list is dropped. The first list is kept by reference, so
            // later merges modify the caller's original object.
            oldAttributeList.getOptionalAttributes().addAll(argAttributeList.getOptionalAttributes());
        }else{
            m_featureAttributeHashMap.put(key.trim(),argAttributeList);
        }

    }

    /**
     * this method is used to get feature attribute hashMap
     * @return HashMap<String,AttributeList>
     *             featureId~featureVersion, AttributeList
     */
    public HashMap<String, FeatureInfo.AttributeList> getFeatureAttributes() {
        // Returns the live map, so a caller's changes affect later reads.
        return m_featureAttributeHashMap;
    }

    public void setFeatureUsageAttributes(String featureId, String featureVersion,FeatureUsage.AttributeList argAttributeList){
        LOG.debug("setFeatureUsageAttributes", "Setting FeatureUsage Attributes");
        // Uses the same key format and merge rule as setFeatureAttributes.
        String key = featureId + "~" + featureVersion;
        if(m_featureUsageAttributeHashMap.containsKey(key.trim())){
            FeatureUsage.AttributeList oldAttributeList = m_featureUsageAttributeHashMap.get(key.trim());
            oldAttributeList.getOptionalAttributes().addAll(argAttributeList.getOptionalAttributes());
        } else {
            m_featureUsageAttributeHashMap.put(key.trim(),argAttributeList);
        }
    }

    /**
     * this method is used to get feature Usage attribute hashMap
     * @return HashMap<String,AttributeList>
     *             featureId~featureVersion, AttributeList
     */
    public HashMap<String, FeatureUsage.AttributeList> getFeatureUsageAttributes() {
        // Returns the live map, as getFeatureAttributes does.
        return m_featureUsageAttributeHashMap;
    }


    /**
     * This method is used to get an instance of Usage Reporter
     * @return
     *          Instance of Usage Reporter
     */
    public AutopassUsageReporter getUsageReporter(){
        return ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassUsageReporter();
    }

    /**
     * This method is used to get the feature group of the given feature from the product definition
     * @param featureID
     *            the feature ID <code>Integer</Code>
     * @param featureVersion
     *             feature version <code>String</code>
     * @return featureGroup<code>String</code> of the given feature
     * @throws AutopassJException
     *             - If invalid feature ID and feature version supplied then an {@link AutopassJException} is thrown
     */
    public String getFeatureGroup(int featureID, String featureVersion) throws AutopassJException{
    	// Zero and negative IDs are rejected with code 7066 before the product definition is
    	// consulted.
    	if(featureID <= 0){
    		throw new AutopassJException(7066, MESSAGES.getFormattedMessage("info.featureid.invalid", featureID));
    	}
    	
    	// Null, empty and whitespace-only versions are rejected with code 7067.
    	if(StringUtils.isNullOrWhitespace(featureVersion)){
    		throw new AutopassJException(7067, MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid", featureID));
    	}
        return ProductDefinitionUtility.getFeatureGroup(ConfigurationManager.getProductDefinitionStore().getProductDefinition(getProductDefinitionPath()), featureID, featureVersion);
    }
}
