package com.hp.autopassj.core.config;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.cloud.CloudFactory;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.task.scheduler.SchedulerStarter;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.autopasstracker.TrackerManager;
import com.hp.autopassj.core.autopasstracker.inmemory.InMemoryTrackingStoreFactory;
import com.hp.autopassj.core.config.scheduler.LicenseRemovalAfterExpiry;
import com.hp.autopassj.core.config.xml.Events;
import com.hp.autopassj.core.config.xml.FeatureCapacityEventParameter;
import com.hp.autopassj.core.config.xml.XMLFileProductConfiguration;
import com.hp.autopassj.core.config.xml.XMLProductConfiguration;
import com.hp.autopassj.core.config.xml.XMLProductConfigurationManager;
import com.hp.autopassj.core.consumable.ConsumableManager;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventAccessor;
import com.hp.autopassj.core.events.EventListenerRegistrar;
import com.hp.autopassj.core.events.EventQueueManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.FeatureCapacityEventParameters;
import com.hp.autopassj.core.events.LifeCycleEvent;
import com.hp.autopassj.core.events.LockEvent;
import com.hp.autopassj.core.events.ProductEvent;
import com.hp.autopassj.core.external.AutopassJCoreExternal;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.ClockTamper;
import com.hp.autopassj.core.license.LicenseDataSource;
import com.hp.autopassj.core.license.LicenseDataSourceScheduler;
import com.hp.autopassj.core.license.LicenseGlobalStore;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.commuter.CommuterDataSource;
import com.hp.autopassj.core.license.commuter.CommuterLicenseStore;
import com.hp.autopassj.core.license.server.ExplicitImplicitStore;
import com.hp.autopassj.core.license.server.ExplicitImplicitStoreImpl;
import com.hp.autopassj.core.license.server.FloatingLicenseStore;
import com.hp.autopassj.core.license.server.LicenseServerList;
import com.hp.autopassj.core.license.server.renew.AutoRenew;
import com.hp.autopassj.core.license.server.revoke.Revoke;
import com.hp.autopassj.core.license.subscription.SubscriptionDataSource;
import com.hp.autopassj.core.license.subscription.SubscriptionStore;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionCache;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.registry.CommuterSecretKey;
import com.hp.autopassj.core.registry.LicenseTracking;
import com.hp.autopassj.core.secretkey.SecretKeyAccessor;
import com.hp.autopassj.core.secretkey.SecretKeyDataSource;
import com.hp.autopassj.core.secretkey.SecretKeyScheduler;
import com.hp.autopassj.core.secretkey.SecretKeyStore;
import com.hp.autopassj.core.timestopper.TimeStopperCallReference;
import com.hp.autopassj.core.timestopper.TimeStopperCallback;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.core.trackingstore.TrackingStoreFactory;
import com.hp.autopassj.core.trackingstore.VUDTrackingStore;
import com.hp.autopassj.core.trackingstore.VUHTrackingStore;
import com.hp.autopassj.core.trackingstore.registry.RegistryTrackingStore;
import com.hp.autopassj.core.trackingstore.registry.RegistryTrackingStoreFactory;
import com.hp.autopassj.core.trackingstore.registry.RegistryTrackingStoreModel;
import com.hp.autopassj.core.trackingstore.registry.RegistryVUDTrackingStoreFactory;
import com.hp.autopassj.core.trackingstore.registry.RegistryVUHTrackingStoreFactory;
import com.hp.autopassj.core.usage.AutoPassUsagePersistence;
import com.hp.autopassj.core.usage.AutopassUsageReporter;
import com.hp.autopassj.core.usage.FeatureUsageManager;
import com.hp.autopassj.core.vud.VUDManager;
import com.hp.autopassj.core.vuh.VUHManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.config.PathConfigureFailedException;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.secretkey.SecretKeyStoreException;
import com.hp.autopassj.ls.ws.Product;
import com.hp.autopassj.net.HeartBeatManager;
import com.hp.autopassj.persistence.sync.facilitator.SchedulerPersistenceHandler;
import com.hp.autopassj.persistence.sync.facilitator.SychronizePersistenceListener;
import com.hp.autopassj.persistence.sync.facilitator.UsagePersistanceHandler;
import com.hp.autopassj.persistence.sync.facilitator.UsageStoreManager;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.security.auth.login.Configuration;
import javax.xml.bind.JAXBException;

/**
 * One instance drives the configuration of one group, and its instance fields hold the objects
 * built for that group. The static fields (group map, product definition store, fallback order,
 * version and connector flags) are shared by every instance in the JVM, so changing them through
 * one instance affects all groups.
 */
public final class ConfigurationManager
{
  /**
   * Used to look up the package's message source, once in the static initializer and again each
   * time the group setup block of configureAutopassJ runs.
   */
  private static final Package PACKAGE = ConfigurationManager.class.getPackage();
  /**
   * Fully qualified class name, used as the logger name in the static initializer.
   */
  private static final String CLASS = ConfigurationManager.class.getName();

  /**
   * Not final because configureAutopassJ reloads the message source from PACKAGE after the static
   * initializer has already set it.
   */
  private static MessageImpl MESSAGES;
  private static final Logger LOG;

  // Static members

  private static ProductDefinitionStore s_productDefinitionStore = null;

  // Non static members

  private LicenseStore s_licenseStore = null;
  /**
   * Store for the product's global license file. configureAutopassJ creates it from the name that
   * constructLicenseFileName builds, and also hands it to the group's ConfigurationBean.
   */
  private LicenseGlobalStore s_globalLicenses = null;
  private SecretKeyStore s_secretKeyStore = null; // Secure Key Store for Secure Key stuff.
  private LicenseDataSource s_callback = null;
  /**
   * License data source scheduler kept by this instance. It is set once, under a lock on
   * ConfigurationManager.class, from the first scheduler passed to configureAutopassJ, or copied
   * from the copy group's manager. Other groups read it through getDatasourceSchedulerObject when
   * this group is their copy group.
   */
  private LicenseDataSourceScheduler s_datasource_scheduler = null;
  /**
   * Secret key scheduler kept by this instance. The first non-null scheduler passed to
   * configureAutopassJ is stored under a lock on ConfigurationManager.class; a scheduler passed
   * later leaves it unchanged.
   */
  private SecretKeyScheduler s_secretkey_scheduler = null;
  /**
   * Secret key data source chosen during configuration: the caller's data source when one is
   * given, otherwise what getSecretKeyDataSource builds from the properties. That can be null when
   * a copy group supplies the secret key store.
   */
  private SecretKeyDataSource secKey_callback = null;

  /**
   * These tracking stores are created by reflection in performVUDConfiguration,
   * performVUHConfiguration, performConsumableConfiguration, performFeatureUsageConfiguration and
   * performTrackerConfiguration. Each stays null until its method finds a class name in the
   * properties. The matching manager uses it only after that method has set the corresponding
   * enabled flag to true.
   */
  private VUDTrackingStore vudTrackingStore = null;
  private VUHTrackingStore vuhTrackingStore = null;
  private TrackingStore consumableTrackingStore = null;
  private TrackingStore featureUsageTrackingStore = null;
  private TrackingStore lcTrackingStore = null;

  /**
   * Created lazily by configureHeartBeat. performCommuterRelatedConfiguration adds listeners to it
   * and restarts it on later calls, and setProxy pushes proxy changes into it once it exists.
   */
  private HeartBeatManager m_heartBeatManager = null;
  /**
   * Created once by configureClientProperties, which configureAutopassJ calls only when a product
   * definition path is passed. The client id and time difference accessors dereference it, so they
   * need that step to have run first.
   */
  private ClientProperties s_ClientProperties = null;

  /**
   * Shared by all instances. configureAutopassJ assigns a new Version each time its group setup
   * block runs, and setVersion can replace it directly.
   */
  private static Version m_version = null;
  /**
   * Heart beat interval handed to HeartBeatManager when the configured frequency is missing or
   * outside the accepted range of 15000 to 300000.
   */
  private int m_heartBeatTimeOut = 120000;
  /**
   * Fallback order shared by every instance. SECONDARY places each primary's secondaries right
   * after it; PRIMARY places all secondaries after all primaries.
   */
  private static Enum<LicenseServer.Sequence> m_sequence = LicenseServer.Sequence.SECONDARY;
  /**
   * Registry of configured groups, keyed by group name. Lookups of this group's and the copy
   * group's components go through this map. configureAutopassJ expects an entry for its group to
   * exist before it starts setting fields on it.
   */
  private static Map<String, ConfigurationBean> s_groupInformation =
      new HashMap<String, ConfigurationBean>();
  /**
   * Removal task created by configureSchedulers. performCommuterRelatedConfiguration calls
   * configureSchedulers only while this is null, so a non-null value also records that the task
   * was set up for this instance.
   */
  private LicenseRemovalAfterExpiry m_licenseRemovalAfterExpiry = null;


  // DS start: these are linked to the tenant/group
  private String m_autopassGroup = null;
  /**
   * Group whose registered components this group reuses. An empty value is turned into
   * AUTOPASS_DEFAULT_GROUP, while a null value leaves the copy group unset, so the copy-group
   * branches have nothing to reuse.
   */
  private String m_autopassCopyGroup = null;
  /**
   * Proxy set through setProxy. configureHeartBeat takes its proxy from the group's config data,
   * not from this field.
   */
  private Proxy m_proxy = null;
  /**
   * Recreated for the group on each configureAutopassJ call. It is given to the HeartBeatManager
   * only when configureHeartBeat first builds that manager.
   */
  private LicenseServerList licenseServerList = null;
  private AutoPassUsagePersistence  autopassUsagePersistenceStore = null;
  /**
   * Set to true when usage persistence falls back to the built-in local service class. While it is
   * true, class lookup problems in getAutopassUsagePersistenceDataSourceTypeName are logged at
   * debug rather than error level, and the flag is passed on to the UsagePersistanceHandler.
   */
  private boolean localDB = false;
  private Integer licenseModel = 1; //Default value is set as 1

  public Integer getLicenseModel() {
	  return licenseModel;
  }
  
  public void setLicenseModel(Integer argLicenseModel) {
	  this.licenseModel = argLicenseModel;
  }

  
  /**
   * Returns the live static map rather than a copy, so entries put into or removed from it are
   * seen by every later getConfiguration call.
   */
  public static Map<String, ConfigurationBean> getGroupInformation() {
    return ConfigurationManager.s_groupInformation;
  }

  /**
   * Created by performAutopassUsageRelatedConfiguration. performUsagePersistenceConfiguration
   * attaches a UsageStoreManager to it, so that method needs this one to have run first on the
   * same instance.
   */
  private EventAccessor eventAccessor;
  private AutopassUsageReporter usageReporter;
  private TimeStopperCallback m_timeStopperCallback = null;

  /**
   * Rebuilt in place by orderLicenseServersToCheckOut. getOrderedLicenseServers hands out this
   * same list object, so callers holding it see later reorders.
   */
  private List<LicenseServer> m_orderedLicenseServers = new ArrayList<LicenseServer>();
  /**
   * Set to true when autopassj.license.server.autodiscover is ON, or inherited from the copy
   * group's manager when the property is absent.
   */
  private boolean m_isAutoDiscoverEnabled = false;

  // This reference should be used everywhere in this class, try to stop using one-off properties loading
  AutopassJConfigData m_autopassJConfigData = new AutopassJConfigData();

  /**
   * Starts as true. setAutoPassExitProperties clears it, and createProductDefinitionStore acts
   * only while it is false.
   */
  private boolean s_isAutoPassJConfigured = true;

  /**
   * Volatile and static, so the reset done in shutdown is visible to other threads. shutdown sets
   * it back to false so the connector setup can happen again.
   */
  private volatile static boolean isConnectorConfigured = false;
  private static AutopassJCoreExternal connectorCoreClient = null;
  private static AutopassJException connectorInstantiationException = null;
  // ProductEvent-based events we're listening to.
  private final static List<EventType> connectorListeningProductFeatureDetectedEventList = Arrays.asList( new EventType[] {EventType.PRODUCT_DETECTED, EventType.FEATURE_DETECTED} );
  // LifeCycleEvent-based events we're listening to.
  private final static List<EventType> connectorListeningEventList = Arrays.asList(new EventType[] {
      

      EventType.AUTOPASS_INST_INIT,
      EventType.AUTOPASS_INST_EXIT, 
      EventType.AUTOPASS_EXIT, 
      EventType.INSUFFICIENT_CAPACITY,
      
      EventType.USAGE_EVENT,
      EventType.OVERAGE_EVENT,
      EventType.VUD_CONSUMPTION, 
      EventType.VUD_CYCLE_END, 
      EventType.VUD_PEAK_CONSUMPTION, 
      
      EventType.VUH_CONSUMPTION, 
      EventType.VUH_CYCLE_END,
      EventType.VUH_PEAK_CONSUMPTION,
      
      EventType.CONSUMABLE_CONSUMPTION, 
      
      EventType.TRACKER_CONSUMPTION, 
      EventType.CUSTOM
  });

  private volatile static boolean connectorSwitch = false;

  /**
   * Runs once when the class loads. This makes LOG and MESSAGES available to every static and
   * instance method, including the background initializer threads that configuration starts.
   */
  static
  {
    LOG = Logger.getLogger(CLASS);

    MESSAGES = MessageFactory.getMessageSource(PACKAGE);
  }


  /**
   * Returns the Configuration object from a static map keyed by a tenant/group
   *
   * @return a populated Configuration object from a tenant/key name
   */
  public static ConfigurationBean getConfiguration(String argGroupName) {
    // Returns null when no bean is registered under the name, which is why callers check the
    // result before chaining calls on it.
    return s_groupInformation.get(argGroupName);
  }

  /**
   * Replaces any bean already registered under the name. configureAutopassJ uses it to put back
   * the saved bean when configuration fails.
   */
  public static void setConfiguration( String argGroupName, ConfigurationBean argConfigurationBean ) {
    s_groupInformation.put(argGroupName, argConfigurationBean);
  }

  /**
   * Closes the resources like file. After invoking this method, application needs
   * to call configure method again.
   */
  public void setAutoPassExitProperties() {
    // Marks the instance unconfigured before telling the license store to exit, so the flag is
    // already cleared even if exit throws. The store reference itself is kept in the field.
    setAutoPassJConfigured(false);
    if (s_licenseStore != null) {
      s_licenseStore.exit();
    }
  }

  /**
   * Configures the Autopass client with the specified configuration.
   *
   * @param argAutopassJProperties Properties object for AutopassJ
   * @param argCallback Callback object for License Data Source Implementation
   *
   * @throws AutopassJException
   *
   */
  public void configureAutopassJ(final Properties argAutopassJProperties,
                                 final LicenseDataSource argCallback,
                                 final LicenseDataSourceScheduler argDatasourceScheduler,
                                 final SecretKeyScheduler argSecretKeyScheduler,
                                 final SecretKeyDataSource argsecKeyDataSource) throws AutopassJException
  {

    // Delegates with null as the product definition path, so the configureClientProperties step
    // inside configureAutopassJ is skipped for this overload.
    configureAutopassJ(argAutopassJProperties, argCallback, argDatasourceScheduler, argSecretKeyScheduler,
        argsecKeyDataSource, null);
  }

  /**
   * @return returns the ordered license server list
   */
  public List<LicenseServer> getOrderedLicenseServers() {
    return m_orderedLicenseServers;
  }

  /**
   * @return returns true if autoDiscover is on false otherwise
   */
  public boolean isAutoDiscoverEnabled() {
    return m_isAutoDiscoverEnabled;
  }

  /**
   * Property to read subscription license file from.  Supplied by client, no default.
   */
  public String getSubscriptionLicenseFile()
  {
    // Returns null when the property is absent. configureSubscriptionStore passes this value to
    // the default subscription text data source constructor.
    return m_autopassJConfigData.getValue( "autopassj.subscription.license.file" );
  }

  /**
   * Order the servers to be communicated in the below listed sequence.
   *    A) Order the servers list based on the fallback sequence
   *    B) If the sequence is SECONDARY each primary server is followed by its respective secondaries
   *    C) If the sequence is PRIMARY all primary servers are communicated before the secondaries.
   */
  public void orderLicenseServersToCheckOut(final List<LicenseServer> argLicenseServers)
  {
    // Clearing first makes repeated calls replace the previous order instead of extending it.
    // Example with primaries A (secondaries a1, a2) and B (secondary b1): SECONDARY gives A, a1,
    // a2, B, b1, and PRIMARY gives A, B, a1, a2, b1. A secondary whose host name is null, empty,
    // or the text null in any case is left out.
    m_orderedLicenseServers.clear();
    for (int i = 0; i < argLicenseServers.size(); i++)
    {
      m_orderedLicenseServers.add(argLicenseServers.get(i));
      // Secondaries are interleaved only in SECONDARY mode. With any other order value, this loop
      // adds the primaries alone.
      if(m_sequence.equals(LicenseServer.Sequence.SECONDARY)){
        for (LicenseServer secondary : argLicenseServers.get(i).getSecondaryList())
        {
          if (secondary.getHostName() != null &&
              !secondary.getHostName().equalsIgnoreCase("null") &&
              !secondary.getHostName().isEmpty()) {
            m_orderedLicenseServers.add(secondary);
          }
        }
      }
    }
    // This second pass appends every usable secondary after all primaries, in primary order and
    // then in the order of each secondary list.
    if(m_sequence.equals(LicenseServer.Sequence.PRIMARY)){

      for (int i = 0; i < argLicenseServers.size(); i++) {
        for (LicenseServer secondary : argLicenseServers.get(i).getSecondaryList()) {
          if (secondary.getHostName() != null &&
              !secondary.getHostName().equalsIgnoreCase("null") &&
              !secondary.getHostName().isEmpty()) {
            m_orderedLicenseServers.add(secondary);
          }
        }
      }

    }
  }

  /**
   * Configures the Autopass client with the input parameter.
   *
   * @param argAutopassJProperties properties object that was populated with configuration parameters read by the application.
   * @param argCallback supplied instance of {@link LicenseDataSource} read by the product application.
   *                    This object will be used by autopassJ to delegate call for licensing activities to happen.
   * @throws AutopassJException  will be thrown when something goes wrong with configure
   */
  public void configureAutopassJ(final Properties argAutopassJProperties,
                                 final LicenseDataSource argCallback,
                                 final LicenseDataSourceScheduler argDatasourceScheduler,
                                 SecretKeyScheduler argSecretKeyScheduler,
                                 final SecretKeyDataSource argsecKeyDataSource,
                                 final String productDefinitionPath) throws AutopassJException {

    LOG.debug("ConfigurationManager", "Inside configureAutopassJ");
    ConfigurationBean confBean = null; // save old bean if there are any
    // Manage group context, initialize to the default group name and assign to the instance
    m_autopassGroup = argAutopassJProperties.getProperty("autopassj.group");
    // A missing or empty autopassj.group falls back to AUTOPASS_DEFAULT_GROUP, so callers that set
    // no group share one map entry and one bean.
    if((m_autopassGroup==null)||(m_autopassGroup.isEmpty())){
      m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";
    }
    // Only AutopassJException and its subclasses reaching the catch below trigger the rollback of
    // the group entry. Other exceptions propagate without restoring the previous bean.
    try {
      // Each initializer starts its own thread and is not waited for. The preference nodes,
      // registry tracking store models, JAXB contexts and IP data they prepare may still be
      // loading while the steps below run.
      perormIPInitializers();
      perormTrackingPreferencesInitializers();
      perormJaxBInitializers(); // warms up the JAXB contexts in the background
      perormPreferencesInitializers();
      // Loads the properties before any getValue call below. From here on, settings in this method
      // are read from m_autopassJConfigData rather than from the raw Properties, except where the
      // raw object is passed on.
      m_autopassJConfigData.loadProperties(argAutopassJProperties);
      LOG.debug("ConfigurationManager", "loadProperties success");
      // Apply a non-default crypto provider before anything is encrypted
      if( ! m_autopassJConfigData.isAutoPassDefaultProvider() ) {
        HPCrypto.setProvider(m_autopassJConfigData.isAutoPassDefaultProvider(), m_autopassJConfigData.getCryptoProvider());
      }
      // A fresh server list on each call. configureHeartBeat passes it to the HeartBeatManager
      // only when that manager does not exist yet.
      licenseServerList = new LicenseServerList(m_autopassGroup);
      boolean overWrite = false;
      // The old bean is saved for rollback only when it already has a license store. A bean
      // without one is removed from the map on failure instead of being restored.
      if (getConfiguration( m_autopassGroup ) != null)
        if(getConfiguration(m_autopassGroup).getLicenseStore() != null)
      confBean = getConfiguration(m_autopassGroup); // this is the old one that has to be restored on failure
      m_autopassCopyGroup = m_autopassJConfigData.getValue("autopassj.copy.group");
      // An empty copy group name means the default group. A null name leaves the copy group unset,
      // so the copy-group lookups below find nothing to reuse.
      if((m_autopassCopyGroup!=null)&&(m_autopassCopyGroup.isEmpty())){
        m_autopassCopyGroup = "AUTOPASS_DEFAULT_GROUP";
      }

      LOG.debug("configureAutopassJ", MESSAGES.getMessage("info.init.pdf.store"));
      s_productDefinitionStore = ProductDefinitionStore.getInstance();
      String pdfMode = m_autopassJConfigData.getValue("autopassj.pd.datasource.type");
      // Product definition mode is resolved in this order: this group's property, then the copy
      // group's value, then DefaultValues. The crypto type below follows the same order. The path
      // has no default and can stay null.
      if( StringUtils.isNullOrWhitespace( pdfMode )){
        if(getConfiguration(m_autopassCopyGroup) != null
          && getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null){
            pdfMode = getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getValue("autopassj.pd.datasource.type");
          } else {
            pdfMode = getDefaultProductDefinitionMode();
          }
      }

      String pdfPath = m_autopassJConfigData.getValue("autopassj.pd.file.path");
      if(StringUtils.isNullOrWhitespace( pdfPath) ){
        if(getConfiguration(m_autopassCopyGroup) != null
          && getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null){
         pdfPath = getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getValue("autopassj.pd.file.path");
        }
      }
      String pdfCryptoType = m_autopassJConfigData.getValue("autopassj.pd.crypto.type");


      if(StringUtils.isNullOrWhitespace(pdfCryptoType)){
        if(getConfiguration(m_autopassCopyGroup) != null
          && getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null) {
          pdfCryptoType = getConfiguration(m_autopassCopyGroup).
            getAutopassJConfigData().getValue("autopassj.pd.crypto.type");
        } else {
          pdfCryptoType = getDefaultProductDefinitionCryptoType();
        }
      }
      LOG.debug("ConfigurationManager", "Inside configurationBean");
      // The bean must already be registered for the group, because it is used without a null
      // check. setProductContext reads the ClockTamper back from the bean, so the ClockTamper has
      // to be attached before that call.
      ConfigurationBean configurationBean = getConfiguration(m_autopassGroup);
      ClockTamper clockTamper= new ClockTamper(m_autopassGroup);
      configurationBean.setClockTampering(clockTamper);
      LOG.debug("ConfigurationManager", "After clockTampering");
      setProductContext(pdfMode,
                        pdfPath,
                        pdfCryptoType);
      overWrite =  false;
      // Boolean.valueOf yields true only for the text true in any case. Values such as Y or 1
      // leave overwrite off.
      if ( m_autopassJConfigData.getValue("autopassj.overwrite.group") != null ) overWrite = Boolean.valueOf( m_autopassJConfigData.getValue("autopassj.overwrite.group") );
      LOG.debug("ConfigurationManager", "overWrite" + overWrite);

      // The heavy setup runs only for a group whose bean has no manager yet, or when overwrite is
      // on. On a repeat call without overwrite, the method goes straight to the per-feature steps
      // below and keeps the existing license store, schedulers and event managers.
      if (s_groupInformation.get(m_autopassGroup).getConfigurationManager() == null ||
          overWrite) {
        LicenseDataSource licenseDS = null;
        String dataSourceName = null;

        LOG.debug("ConfigurationManager", "Inside overWrite");

        LOG.debug("ConfigurationManager", "Before Data source scheduler");

        // With no scheduler passed and none kept yet, the copy group's scheduler is reused when it
        // exists, and the scheduler flag is set to match. Otherwise the flag is set to true and
        // the passed scheduler's delay is stored, which getLicenseStoreSchedulerDelay later reads.
        if(argDatasourceScheduler == null &&
           s_datasource_scheduler == null ) {
          if(m_autopassCopyGroup != null &&
             getConfiguration(m_autopassCopyGroup) != null &&
             getConfiguration(m_autopassCopyGroup).getConfigurationManager().getDatasourceSchedulerObject() != null) {
            s_datasource_scheduler=  getConfiguration(m_autopassCopyGroup).getConfigurationManager().getDatasourceSchedulerObject();
            m_autopassJConfigData.setValue("autopassj.enable.license.store.scheduler.flag", "true");
          } else {
            m_autopassJConfigData.setValue("autopassj.enable.license.store.scheduler.flag", "false");
          }
        } else {
          m_autopassJConfigData.setValue("autopassj.enable.license.store.scheduler.flag", "true");
          m_autopassJConfigData.setValue("autopassj.license.store.scheduler.delay.second", String.valueOf(argDatasourceScheduler.getLicenseSchedulerDelay()));
          if(null == s_datasource_scheduler) {
            // Double-checked under the class lock so concurrent configure calls on this instance
            // keep the first scheduler that arrives.
            synchronized (ConfigurationManager.class) {
              if(null == s_datasource_scheduler) s_datasource_scheduler = argDatasourceScheduler;
            }
          }
        }

        LOG.debug("ConfigurationManager", "Before SecretKey Schedular");

        // Same selection as for the license store scheduler. When the copy group's scheduler is
        // found, it replaces the parameter value and the flag is turned on.
        if(argSecretKeyScheduler == null &&
           s_secretkey_scheduler == null ) {
          if(m_autopassCopyGroup != null &&
             getConfiguration(m_autopassCopyGroup) != null &&
             getConfiguration(m_autopassCopyGroup).getConfigurationManager().getSecretKeySchedulerObject() != null) {
            argSecretKeyScheduler = getConfiguration(m_autopassCopyGroup).getConfigurationManager().getSecretKeySchedulerObject();
            m_autopassJConfigData.setValue("autopassj.enable.secret.key.store.scheduler.flag", "true");
          } else {
            m_autopassJConfigData.setValue("autopassj.enable.secret.key.store.scheduler.flag", "false");
          }
        } else {
          m_autopassJConfigData.setValue("autopassj.enable.secret.key.store.scheduler.flag", "true");
          m_autopassJConfigData.setValue("autopassj.secret.key.store.scheduler.delay.second", String.valueOf(argSecretKeyScheduler.getsecretKeySchedulerDelay()));
          if(null == s_secretkey_scheduler) {
            synchronized (ConfigurationManager.class) {
              if(null == s_secretkey_scheduler) s_secretkey_scheduler = argSecretKeyScheduler;
            }
          }
        }
        // Registering the config data and this manager on the bean early lets later steps that go
        // through getConfiguration(m_autopassGroup) see this group's settings. configureHeartBeat
        // reading the proxy is one such step.
        configurationBean.setAutopassJConfigData(m_autopassJConfigData);
        configurationBean.setConfigurationManager(this);

        LOG.debug("ConfigurationManager", "Before Secret key data source");

        // When no data source is passed, getSecretKeyDataSource may return null because a copy
        // group with config data exists. The else branch below then shares the copy group's
        // SecretKeyStore.
        if(argsecKeyDataSource == null) {
          secKey_callback = getSecretKeyDataSource();
        }
        else {
          secKey_callback = argsecKeyDataSource;
        }

        if(null != secKey_callback){
          SecretKeyStore secretKeyStore = new SecretKeyStore(secKey_callback, m_autopassGroup);
          configurationBean.setSecretKeyStore(secretKeyStore);
        }else {
          configurationBean.setSecretKeyStore(getConfiguration(m_autopassCopyGroup)
            .getSecretKeyStore());
        }

        LOG.debug("ConfigurationManager", "Before autoDetect");
        // Cloud detection is attempted only when com.hp.autopass.auto.detect is Y, and it receives
        // only the cloud-prefixed properties. A failed cloud initialization is logged as an
        // on-premise deployment, and configuration continues.
        if(autoDetect()){
          try{
            CloudFactory.initializeCloud( getCloudProperties( argAutopassJProperties));
          }catch(AutopassJException autopassJException){
            LOG.info("configureAutopassJ", MESSAGES.getMessage("info.autopassj.not.on.cloud"));
            LOG.info("configureAutopassJ", MESSAGES.getMessage("info.autopassj.deployment.type.on.premise"));
          }
        }else{
          LOG.info( "configureAutopassJ",MESSAGES.getMessage("info.autopassj.not.on.cloud") );
          LOG.info("configureAutopassJ", MESSAGES.getMessage("info.autopassj.deployment.type.on.premise"));
        }
        LOG.debug("ConfigurationManager", "Before VUD merging");
        MESSAGES = MessageFactory.getMessageSource(PACKAGE);
        m_version = new Version("9.1");

        // ON in any case enables auto discovery. Any other non-null value leaves the current flag
        // unchanged, and only an absent property inherits the copy group's setting.
        String dicoverProperty = m_autopassJConfigData.getValue("autopassj.license.server.autodiscover");
        if(dicoverProperty != null) {
          if (dicoverProperty.equalsIgnoreCase("ON")) {
            m_isAutoDiscoverEnabled = true;
          }
        } else {
          if(m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null
            && getConfiguration(m_autopassCopyGroup).getConfigurationManager() != null){
            m_isAutoDiscoverEnabled = getConfiguration(m_autopassCopyGroup).getConfigurationManager().
              isAutoDiscoverEnabled();
          }
        }
        LOG.debug("ConfigurationManager", "BeforeNewly added during MDS");

        // Client properties are created only on this path. getClientId, setClientId and the time
        // difference accessors therefore depend on configure having been called with a product
        // definition path.
        if(productDefinitionPath != null) {
          ProductDefinition productDefinition = getProductDefinitionStore().getProductDefinition(productDefinitionPath);
          configureClientProperties( productDefinition);
        }

        LOG.debug("ConfigurationManager", "After Newly added during MDS");
        LOG.debug("ConfigurationManager", "Before licenseServermanager");
        // The server manager is created per group, and its servers are ordered with the fallback
        // order current at this moment. A later setFallbackOrder has no effect until the next
        // configure.
        LicenseServerManager licenseServermanager = new LicenseServerManager(m_autopassGroup);
        configurationBean.setLicenseServerManager(licenseServermanager);
        orderLicenseServersToCheckOut(licenseServermanager.getLicenseServers());

        // Reuse the copy group's scheduler starter if it has one, otherwise create a new one
        if(m_autopassCopyGroup != null && getConfiguration( m_autopassCopyGroup) != null
          && getConfiguration(m_autopassCopyGroup).getSchedulerStarter() != null ){
          configurationBean.setSchedulerStarter(getConfiguration(m_autopassCopyGroup).getSchedulerStarter() );
        }else{
          SchedulerStarter m_ScheculerStarter = new SchedulerStarter();
          configurationBean.setSchedulerStarter( m_ScheculerStarter );
        }
        // The event manager must be registered before the product detected event is generated.
        // generateProductDetectedEvent looks it up on the bean by the same path and does nothing
        // without it.
        performAutopassEventRelatedConfiguration( pdfPath, configurationBean);
        generateProductDetectedEvent( configurationBean, pdfPath);
        // The license file name comes from the product definition registered under
        // productDefinitionPath. The global store uses the default file lock size rather than
        // getFileLockSize.
        String licFile = constructLicenseFileName(getProductDefinitionStore().getProductDefinition(productDefinitionPath));
        s_globalLicenses = new LicenseGlobalStore(licFile, DefaultValues.getDefaultFileLockSize());
        configurationBean.setGlobalLicenses(s_globalLicenses);
        LOG.debug("Value for callback","s_callback or argCallback"+ s_callback + argCallback);
        // License store selection. With no callback, the store is built from a data source class
        // named by autopassj.datasource.impl, or from a class name derived from
        // autopassj.license.datasource.type. With a callback, the store wraps the callback. The
        // callback flag written in each branch is what isCallBackEnabled reports.
        if ( argCallback == null &&
             s_callback == null )
        {
          LOG.debug("ConfigurationManager","Inside license store");
          m_autopassJConfigData.setValue("autopassj.callback.enable.flag", "false");
          dataSourceName = m_autopassJConfigData.getValue("autopassj.datasource.impl");

          if (  dataSourceName  != null &&
                ! dataSourceName .isEmpty() )
          {
            // The named class is created with its no-argument constructor. Any failure, including
            // a class that is not a LicenseDataSource, becomes LicenseStoreException 5805 naming
            // the class.
            try
            {
              Class tempClass = null;
              tempClass = Class.forName( dataSourceName );
              licenseDS = (LicenseDataSource)tempClass.newInstance();
              s_licenseStore = new LicenseStore( licenseDS ,m_autopassGroup);
            }
            catch ( Exception argException )
            {
              throw new LicenseStoreException(5805, MESSAGES.getFormattedMessage("exception.license.datasource.notfound", dataSourceName));
            }
          }
          else
          {
            LOG.debug("ConfigurationManager","Inside else license store");

            String dataSourceType = m_autopassJConfigData.getValue("autopassj.license.datasource.type");

            if ( dataSourceType == null || dataSourceType.isEmpty() )
            {
              dataSourceType = DefaultValues.getDefaultLicenseDataSourceType();
            }

            // Derived class name: a type value of Xyz gives the LicenseStore package name followed
            // by .LicenseXyzDataSource.
            dataSourceName = LicenseStore.class.getPackage().getName() + ".License" + dataSourceType + "DataSource";

            // Without a license file, the copy group's license store is shared when it has one.
            // Otherwise the derived class is created with its no-argument constructor.
            if( StringUtils.isNullOrWhitespace( getLicenseFile()))
            {
              if(m_autopassCopyGroup != null && getConfiguration( m_autopassCopyGroup) != null &&  getConfiguration( m_autopassCopyGroup).getLicenseStore() != null ){

                s_licenseStore = getConfiguration(m_autopassCopyGroup).getLicenseStore();
              }else{
                try
                {
                  Class tempClass = null;
                  tempClass = Class.forName( dataSourceName );
                  licenseDS = (LicenseDataSource)tempClass.newInstance();
                  s_licenseStore = new LicenseStore( licenseDS, m_autopassGroup );
                }
                catch ( Exception argException )
                {
                  throw new LicenseStoreException(5805, MESSAGES.getFormattedMessage("exception.license.datasource.notfound", dataSourceName));
                }
              }
            }
            else
            {
              try
              {
                Class tempClass = null;
                tempClass = Class.forName( dataSourceName );
                // With a license file, the derived class must offer a (String, Long) constructor,
                // which receives the file path and the default file lock size.
                @SuppressWarnings( "unchecked" )
                Constructor tempConstructor = tempClass.getConstructor( String.class , Long.class );
                licenseDS = (LicenseDataSource)tempConstructor.newInstance( getLicenseFile() ,DefaultValues.getDefaultFileLockSize() );
                s_licenseStore = new LicenseStore( licenseDS ,m_autopassGroup);
              }
              catch ( XXEDocTypeFoundException xxeDocTypeFoundException )
              {
                throw xxeDocTypeFoundException;
              }
              catch ( LicenseStoreException licenseStoreException )
              {
                throw licenseStoreException;
              }
              catch ( Exception argException )
              {
                throw new LicenseStoreException(5805, MESSAGES.getFormattedMessage("exception.license.datasource.notfound", dataSourceName));

              }
            }
          }
        }
        else
        {
          // Callback path: a failure while building the store is printed and swallowed, so
          // configuration goes on with whatever s_licenseStore held before.
          m_autopassJConfigData.setValue("autopassj.callback.enable.flag", "true");
          LOG.debug("configureAutopassJ", "Inside LS else block"+ s_licenseStore);
          try{
            s_licenseStore = new LicenseStore( argCallback , m_autopassGroup );
          }catch(Exception argException){
            LOG.debug("configureAutopassJ", "Inside LS exception");
            argException.printStackTrace();
          }
          LOG.debug("configureAutopassJ", "Inside else block"+ s_licenseStore);
        }
        // Feature detected events are best effort. Any exception here is logged as a warning, and
        // configuration continues.
        try {
          s_licenseStore.generateFeatureDetectedEvents(productDefinitionPath);
        } catch (Exception argException) {
          LOG.warn("configureAutopassJ=>generateFeatureDetectedEvents", argException.getMessage());
        }

        LOG.debug("configureAutopassJ", "Value for license store" + s_licenseStore);

        configurationBean.setLicenseStore( s_licenseStore );
        /* The below block is to check if Time Stopper object is passed as part
           of properties object and if yes register it for Task */
        if (argAutopassJProperties.containsKey("ds_timestopper")) {
          TimeStopperCallReference timeStopperCallReference =
              new TimeStopperCallReference(m_autopassGroup);
          m_timeStopperCallback = ((TimeStopperCallback) argAutopassJProperties.get("ds_timestopper"));
          timeStopperCallReference.setTimeStopperCallback(m_timeStopperCallback);
          SchedulerStarter m_scheculerStarter = getConfiguration(m_autopassGroup).getSchedulerStarter();
          m_scheculerStarter.addTask(timeStopperCallReference);
        }
      }

      // These steps run on every call, even when the setup block above was skipped. Each one
      // rereads the overwrite flag and decides on its own whether to rebuild its component.
      performVUDRelatedConfiguration( argAutopassJProperties, configurationBean );
      performVUHRelatedConfiguration( argAutopassJProperties, configurationBean );
      performTrackerRelatedConfiguration( argAutopassJProperties, configurationBean );
      performConsumableRelatedConfiguration( argAutopassJProperties, configurationBean );

      ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
      // The cache here is keyed by the productDefinitionPath parameter. The per-feature steps
      // above look theirs up by the autopassj.pd.file.path property instead.
      ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache(productDefinitionPath);

      configureScheduler(argAutopassJProperties, configurationBean,productDefinitionCache );
      performAutopassUsageRelatedConfiguration (argAutopassJProperties, configurationBean,pdfPath );


      // Merges this group's properties over the copy group's. putAll overwrites matching keys, so
      // this group's values win, and the merged set becomes this group's properties.
      if (m_autopassCopyGroup != null &&
          getConfiguration(m_autopassCopyGroup) != null
          && getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null) {
    	Properties properties = getConfiguration(m_autopassCopyGroup). getAutopassJConfigData()
  			  .getAutopassJProperties();
        properties.putAll(m_autopassJConfigData.getAutopassJProperties());
        m_autopassJConfigData.setAutopassJProperties(properties);
      }
      // Re-registers the same bean object fetched from the map earlier, now that the setters above
      // have run. The commuter and feature usage steps below read the group back from the map.
      s_groupInformation.put(m_autopassGroup, configurationBean);

      // The commuter secret key step runs before commuter configuration, which may build a
      // CommuterLicenseStore.
      m_autopassJConfigData.commuterSecretKey();
      performCommuterRelatedConfiguration( argAutopassJProperties, configurationBean);
      performFeatureUsageRelatedConfiguration( argAutopassJProperties, configurationBean );
    } catch (AutopassJException argException) {
      // Restores the saved bean when it had a license store. Otherwise the half-built entry is
      // removed, so getConfiguration returns null for the group.
      if (confBean != null) {
        setConfiguration(m_autopassGroup, confBean);
      } else {
        s_groupInformation.remove(m_autopassGroup);
      }
      throw argException;
    }
  }

  /**
   * Starts a new thread on every call. A JAXBException during the warm-up is logged inside that
   * thread and does not reach the caller.
   */
  public void perormJaxBInitializers(){
    new Thread(new PerormJaxBInitializers()).start();
  }

  /**
   * Runs ClientProperties.performIPInitializers on a new thread. Failures are logged as errors
   * there and are not reported to configureAutopassJ.
   */
  public void perormIPInitializers(){
    new Thread(new PerormIPInitializers()).start();
  }

  /**
   * Prepares the product definition path preference node on a new thread each call; the caller
   * does not wait for it.
   */
  public void perormPreferencesInitializers(){
    new Thread(new PerormPreferencesInitializers()).start();
  }

  /**
   * Sets up the registry tracking store models and the LicenseTracking preference roots on a new
   * thread, and configureAutopassJ continues without waiting.
   */
  public void perormTrackingPreferencesInitializers(){
    new Thread(new PerormTrackingPreferencesInitializers()).start();
  }

  /**
   * Fills static fields used elsewhere: first the primary and secondary tracking store models,
   * built from Constants.primaryStorePath with fixed key strings, then the system and user
   * preference nodes for the LicenseTracking package. Each stage has its own catch, so a failure
   * in one stage does not stop the next.
   */
  class PerormTrackingPreferencesInitializers implements Runnable {
    @Override
    public void run() {
      try {
        RegistryTrackingStoreModel vudModel = new RegistryTrackingStoreModel();
        RegistryTrackingStore.primaryStore = vudModel.getVUDTrackingStoreModel(Constants.primaryStorePath,
                                                          "5e8254f6777f7efde67850462e6a60bbf3c83606");
        RegistryTrackingStore.secondaryStore = vudModel.getVUDTrackingStoreModel(Constants.primaryStorePath,
                                                          "9e6b81d7d1aa1918403da3edffbf2e442e882426");
      } catch (Exception e) {
      }
      try {
        // The system root is assigned only when none is set yet. node() creates the
        // primaryRegistryKeys child when nodeExists reports it missing. A failure in that check is
        // logged, and the assigned root stays in place.
        if(LicenseTracking.m_systemLevelPreference == null){
          LicenseTracking.m_systemLevelPreference = Preferences.systemNodeForPackage(LicenseTracking.class);
          try {
            if (!LicenseTracking.m_systemLevelPreference.nodeExists("primaryRegistryKeys")) {
              LicenseTracking.m_systemLevelPreference.node("primaryRegistryKeys");
            }
          }catch ( Exception e){
            LOG.error("LicenseTracking.init()", MESSAGES.getFormattedMessage("exception.registry.system.init",
                                                                             e.getMessage()));
          }
        }
      } catch (Exception e) {
      }
      try {
        // Same as above for the user-level root and its secondaryRegistryKeys child.
        if (LicenseTracking.m_userLevelPreference == null) {
          LicenseTracking.m_userLevelPreference =
              Preferences.userNodeForPackage(LicenseTracking.class);
          try {
            if (!LicenseTracking.m_userLevelPreference.nodeExists("secondaryRegistryKeys")) {

              LicenseTracking.m_userLevelPreference.node("secondaryRegistryKeys");
            }
          }catch(Exception e){
            LOG.error("LicenseTracking.init()",  MESSAGES.getFormattedMessage("exception.registry.user.init", e.getMessage()));
          }
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Ensures the /pdf/pdfilepath node exists under the system preferences root and flushes it. Any
   * exception on that side switches to the user root. A BackingStoreException from the fallback is
   * printed, and any other exception ends the thread.
   */
  class PerormPreferencesInitializers implements  Runnable{
    @Override
    public void run() {
      try {
        ProductDefinitionStore.productDefinitionPathSysPrefs = Preferences.systemRoot(); 
        if (ProductDefinitionStore.productDefinitionPathSysPrefs != null) {
          if (!ProductDefinitionStore.productDefinitionPathSysPrefs
              .nodeExists("/pdf/pdfilepath")) {
            ProductDefinitionStore.productDefinitionPathSysPrefs
                .node("/pdf/pdfilepath");
          }
          // flush writes the node to the backing store now instead of leaving it to the
          // preferences implementation's own timing.
          ProductDefinitionStore.productDefinitionPathSysPrefs.flush();
        }
      } catch (Exception e) {
        // fall back to the user preferences when the system root is not usable
        try {
          ProductDefinitionStore.productDefinitionPathUserPrefs = Preferences.userRoot();
          if (ProductDefinitionStore.productDefinitionPathUserPrefs != null) {
            if (!ProductDefinitionStore.productDefinitionPathUserPrefs
                .nodeExists("/pdf/pdfilepath")) {
              ProductDefinitionStore.productDefinitionPathUserPrefs
                  .node("/pdf/pdfilepath");
            }
            ProductDefinitionStore.productDefinitionPathUserPrefs.flush();
          }
        } catch (BackingStoreException argException) {
          argException.printStackTrace();
        }
      }
    }
  }

  /**
   * Requests the three license JAXB contexts from the shared factory. A JAXBException on one of
   * them skips the remaining requests and is logged.
   */
  class PerormJaxBInitializers implements Runnable{
    public void run() {
      try{
        APJAXBContextFactory.getInstance().getJaxBContext(APLicenseType.class);
        APJAXBContextFactory.getInstance().getJaxBContext(HPLicenseType.class);
        APJAXBContextFactory.getInstance().getJaxBContext(RawLicenseType.class);
      }catch(JAXBException argException){
        LOG.error("configureAutopassJ=>PerormJaxBInitializers", argException.getMessage());
      }
    }
  }

  class PerormIPInitializers implements Runnable{
    public void run() {
      try{
        ClientProperties.performIPInitializers();
      }catch(Exception argException){
        LOG.error("configureAutopassJ=>PerormIPInitializers", argException.getMessage());
      }
    }
  }
  /**
   * Used for adding the Symmetric key,public certificate,common name
   * in our Configration Bean for future reference
   *
   * @throws  AutopassJException
   *
   *
   */
  public void performSafeKeyConfiguration(final Properties argAutopassJProperties,
                                           ConfigurationBean argConfigurationBean) throws AutopassJException {
    boolean overWrite = false;
    if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) overWrite = Boolean.valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));
    if(m_autopassCopyGroup != null &&
       getConfiguration(m_autopassCopyGroup) != null) {


      if( getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getCommonName() != null ) {

        argConfigurationBean.getAutopassJConfigData().setCommonName(getConfiguration(m_autopassCopyGroup)
                                                                        .getAutopassJConfigData().getCommonName());
      }
      if( getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getPublicCertificate() != null ) {
        argConfigurationBean.getAutopassJConfigData().setPublicCertificate(getConfiguration(m_autopassCopyGroup)
                                                                               .getAutopassJConfigData()
                                                                               .getPublicCertificate());
        // The common name stored is the one addPublicKey returns, replacing the value copied just
        // above.
        String tempCommonName = HPCrypto.addPublicKey(
          getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getPublicCertificate(),
          argConfigurationBean.getAutopassJConfigData().getCommonName());
        argConfigurationBean.getAutopassJConfigData().setCommonName(tempCommonName);

      }
      if( getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getSymmetricKey() != null ) {
        HPCrypto.addSecretkey( getConfiguration(m_autopassCopyGroup).getAutopassJConfigData().getSymmetricKey() );
        argConfigurationBean.getAutopassJConfigData().setSymmetricKey
          (getConfiguration(m_autopassCopyGroup)
             .getAutopassJConfigData().getSymmetricKey());
      }
    }
    else{

      final String symmetricKey = argAutopassJProperties.getProperty( "autopassj.symmetric.key" );
      String certificatePath = argAutopassJProperties.getProperty( "autopassj.public.certificate.path" );
      String commonName = argAutopassJProperties.getProperty( "autopassj.public.certificate.path" );

      // The symmetric key is registered with HPCrypto only when the bean has no key yet, so a
      // second call with a different key leaves the first one in place.
      if ( ! StringUtils.isNullOrWhitespace( symmetricKey ) &&
           StringUtils.isNullOrWhitespace(argConfigurationBean.
                                            getAutopassJConfigData().getSymmetricKey())) {
        HPCrypto.addSecretkey( symmetricKey );
        argConfigurationBean.getAutopassJConfigData().setSymmetricKey(symmetricKey);
      }
      if ( ! StringUtils.isNullOrWhitespace( commonName ) &&
           StringUtils.isNullOrWhitespace(argConfigurationBean.getAutopassJConfigData().getCommonName())) {
        argConfigurationBean.getAutopassJConfigData().setCommonName(commonName);
      }
      if ( ! StringUtils.isNullOrWhitespace( certificatePath ) &&
           argConfigurationBean.getAutopassJConfigData().getPublicCertificate() == null)
      {
        // The certificate file must exist. Otherwise PathConfigureFailedException 8023 is thrown
        // with the path in its message.
        if ( ! FileUtils.checkIfFileExists( certificatePath ) )
        {
          throw new PathConfigureFailedException(8023, MESSAGES.getFormattedMessage("exception.public.certificate.path.missing", certificatePath));
        }
        InputStream publicCertificate = null;
        try {
          // The opened stream is passed to addPublicKey and then stored on the config data as the
          // public certificate, together with the common name that addPublicKey returned.
          publicCertificate = new FileInputStream( certificatePath );
          commonName = HPCrypto.addPublicKey( publicCertificate, commonName );
        } catch (FileNotFoundException fnfExcep) {
          throw new PathConfigureFailedException(8023, fnfExcep.getMessage());
        }
        argConfigurationBean.getAutopassJConfigData().setPublicCertificate(publicCertificate);
        argConfigurationBean.getAutopassJConfigData().setCommonName(commonName);
      }
    }
  }

  public void performCommuterRelatedConfiguration( final Properties argAutopassJProperties,
                                                                        ConfigurationBean argConfigurationBean) throws AutopassJException {
    // Retrieve products to be checked
    ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
    // The product definition cache is keyed by the raw autopassj.pd.file.path property, so the
    // property must name the same path that was registered during configure.
    ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache(argAutopassJProperties
                                                                                                              .getProperty("autopassj.pd.file.path"));
    boolean overWrite = false;
    if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) overWrite = Boolean
        .valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));
    List<Feature> floatingFeatures    = productDefinitionCache.getFloatingFeatures(); // Have the features list

    List<Feature> trackerFeatures = productDefinitionCache.getTrackerFeatures();
    // Only the exact value Y marks a server instance. The value is read from the group's
    // registered bean, so that bean must already hold config data.
    boolean isServerInstance=  (getConfiguration(m_autopassGroup).getAutopassJConfigData()
      .getValue("autopassj.server.instance"))!=null && getConfiguration(m_autopassGroup).getAutopassJConfigData()
      .getValue("autopassj.server.instance").equals("Y");
    // Floating stores are needed when the product definition has floating or tracker features, or
    // when this is a server instance. The commuter section below needs floating features or a
    // server instance.
    if ( ((floatingFeatures != null && floatingFeatures.size() > 0) || (trackerFeatures != null && trackerFeatures.size() > 0)) || isServerInstance) {
      // The copy group's floating and explicit/implicit stores are shared as a pair. Otherwise new
      // ones are created when none is set or overwrite is on, and the explicit/implicit store is
      // initialized for this group.
      if (m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null
          && getConfiguration(m_autopassCopyGroup).getFloatingLicenseStore() != null) {
        argConfigurationBean.setFloatingLicenseStore(getConfiguration(m_autopassCopyGroup).getFloatingLicenseStore());
        argConfigurationBean.setExplicitImplicitStore(getConfiguration(m_autopassCopyGroup).getExplicitImplicitStore());

      } else if (argConfigurationBean.getFloatingLicenseStore() == null || overWrite) {
        com.hp.autopassj.core.license.server.LicenseStore licenseStore = new FloatingLicenseStore(m_autopassGroup);
        ExplicitImplicitStore explicitImplicitStore = new ExplicitImplicitStoreImpl();
        explicitImplicitStore.init(m_autopassGroup);
        argConfigurationBean.setFloatingLicenseStore(licenseStore);
        argConfigurationBean.setExplicitImplicitStore(explicitImplicitStore);
      }
    }

    if ( (floatingFeatures != null && floatingFeatures.size() > 0) || isServerInstance) {
      // The commuter store is configured when none is set or overwrite is on. It is then read back
      // from the registered bean, which is the same object as argConfigurationBean, since
      // configureAutopassJ registered it before calling here.
      if (argConfigurationBean.getCommuterLicenseStore() == null || overWrite) {
        configureCommuterStore(argConfigurationBean);
      }
      // Loads all commuter licenses and then raises feature detected events for the product
      // definition. Any exception in this block becomes AutopassJException 10781 carrying the
      // original message.
      try {

        CommuterLicenseStore licenseStore = getConfiguration(m_autopassGroup)
                                             .getCommuterLicenseStore();
        licenseStore.getAllLicenses();
        String productContext = argAutopassJProperties.getProperty("autopassj.pd.file.path");

        LOG.debug("performCommuterRelatedConfiguration", "Start Feature Detected Events for PD " + productContext);
        if ( licenseStore != null ) licenseStore.generateFeatureDetectedEvents( productContext );

        LOG.debug("performCommuterRelatedConfiguration", "End Feature Detected Events for PD " + productContext);
      } catch (Exception argException) {
        throw new AutopassJException(10781, argException.getMessage());
      }
      // Heart beat and the removal task are set up only when the copy group does not already
      // provide a floating license store.
      if (m_autopassCopyGroup == null || getConfiguration(m_autopassCopyGroup) == null
          || getConfiguration(m_autopassCopyGroup).getFloatingLicenseStore() == null) {
        // heart beat is only needed when floating is required
        if (m_heartBeatManager == null) {
          configureHeartBeat();
        } else {
          // On a later call, the AutoRenew and Revoke listeners are added only if the listener
          // list holds no equal instance. When either is added, the manager is stopped if it is
          // running and then started again.
          boolean restart = false;
          AutoRenew reNew = new AutoRenew(m_autopassGroup);
          Revoke revokeNew = new Revoke(m_autopassGroup);
          if (m_heartBeatManager.getHeartBeatListeners() != null && !m_heartBeatManager.getHeartBeatListeners().contains(reNew)) {
            m_heartBeatManager.addHeartBeatListener(reNew);
            restart = true;
          }

          if (m_heartBeatManager.getHeartBeatListeners() != null && !m_heartBeatManager.getHeartBeatListeners().contains(revokeNew)) {
            m_heartBeatManager.addHeartBeatListener(revokeNew);
            restart = true;
          }
          if (restart) {
            if (m_heartBeatManager.isRunning()) {
              m_heartBeatManager.stop();
            }
            m_heartBeatManager.start();
          }
        }

        LOG.debug("ConfigurationManager", "After configureHeartBeat");
        SchedulerStarter m_schedulerStarter = getConfiguration(m_autopassGroup).getSchedulerStarter();
        // configureSchedulers runs at most once per instance while the group has a scheduler
        // starter, because it assigns m_licenseRemovalAfterExpiry.
        if (m_schedulerStarter != null && m_licenseRemovalAfterExpiry == null) configureSchedulers();
      }
    }

  }

  public void performConsumableRelatedConfiguration( final Properties argAutopassJProperties,
                                                                        ConfigurationBean argConfigurationBean) throws AutopassJException {
    ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
    ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache(argAutopassJProperties
                                                                                                                .getProperty("autopassj.pd.file.path"));
    boolean overWrite = false;

    if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) overWrite = Boolean
        .valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));

    // Consumable setup applies only when the product definition lists consumable features. The
    // reflective tracking store is built when its class name property is present and the store is
    // not yet enabled, or when overwrite is on. The manager is then built when missing, or when
    // overwrite is on.
    List<Feature> consumableFeatures = productDefinitionCache.getConsumableFeatures();

    if ((consumableFeatures != null) && (consumableFeatures.size() > 0))
      if (argAutopassJProperties.getProperty("autopassj.con.tracking.store.datasource.type") != null) {
        if (!isConsumableTrackingStoreEnabled() || overWrite) performConsumableConfiguration(argAutopassJProperties);
      }
    if ((consumableFeatures != null) && (consumableFeatures.size() > 0)) {
      if (argConfigurationBean.getConsumableManager() == null || overWrite) configureConsumableManager(argConfigurationBean);
    }
  }

  public void performFeatureUsageRelatedConfiguration( final Properties argAutopassJProperties,
                                                      ConfigurationBean argConfigurationBean) throws AutopassJException {

    boolean overWrite = false;

    if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) overWrite = Boolean.valueOf(m_autopassJConfigData
                                                                                                     .getValue("autopassj.overwrite.group"));

      // Unlike the other feature steps, this one does not check the product definition for
      // features, so every configured group gets a feature usage manager.
      if (argAutopassJProperties.getProperty("autopassj.feature.usage.tracking.store.datasource.type") != null) {
        if (!isFeatureUsageTrackingStoreEnabled() || overWrite) performFeatureUsageConfiguration(argAutopassJProperties);
      }

      if (argConfigurationBean.getFeatureUsageManager() == null || overWrite) configureFeatureUsageManager(argConfigurationBean);

  }

  public void performTrackerRelatedConfiguration( final Properties argAutopassJProperties,
        ConfigurationBean argConfigurationBean) throws AutopassJException
    {
        ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
        ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache( argAutopassJProperties.getProperty( "autopassj.pd.file.path" ) );

        boolean overWrite = false;

        if ( m_autopassJConfigData.getValue( "autopassj.overwrite.group" ) != null )
          overWrite = Boolean.valueOf( m_autopassJConfigData.getValue( "autopassj.overwrite.group" ) );

        List<Feature> trackerFeatures = productDefinitionCache.getTrackerFeatures();
        List<Feature> floatingFeatures = productDefinitionCache.getFloatingFeatures();
        // Tracker features get a tracking store from the named class when one is set. The tracking
        // manager is configured when either tracker or floating features exist, or when overwrite
        // is on.
        if ( trackerFeatures != null && trackerFeatures.size() > 0 )
        {
          if ( argAutopassJProperties.getProperty("autopassj.tracker.tracking.store.datasource.type") != null )
          {
            if ( ! isLCTrackingStoreEnabled() || overWrite ) performTrackerConfiguration( argAutopassJProperties );
          }
        }

        if ( trackerFeatures != null && trackerFeatures.size() > 0 )
        {
          if (argConfigurationBean.getTrackingManager() == null || overWrite) configureTrackingManager(argConfigurationBean);
        }

        if ( floatingFeatures != null && floatingFeatures.size() > 0 )
        {
          if (argConfigurationBean.getTrackingManager() == null || overWrite) configureTrackingManager(argConfigurationBean);
        }

        boolean isServerInstance=  (getConfiguration(m_autopassGroup).getAutopassJConfigData()
        .getValue("autopassj.server.instance"))!=null && getConfiguration(m_autopassGroup).getAutopassJConfigData()
        .getValue("autopassj.server.instance").equals("Y");

        // A server instance still without a tracking manager gets one. performTrackerConfiguration
        // sets the enabled flag from the property, so when no class is named,
        // configureTrackingManager falls back to the copy group's manager or an in-memory store.
        if ( isServerInstance )
        {
            if ( argConfigurationBean.getTrackingManager() == null )
            {
              performTrackerConfiguration( argAutopassJProperties );
              configureTrackingManager(argConfigurationBean);
            }
        }
  }

  /**
   * VUD config entry point
   */
  public void performVUDRelatedConfiguration(final Properties argAutopassJProperties, ConfigurationBean argConfigurationBean) throws AutopassJException{

    ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
    ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache(argAutopassJProperties
                                                                                                               .getProperty("autopassj.pd.file.path"));

    boolean overWrite = false;

    if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) {
      overWrite = Boolean.valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));
    }

    // The VUD tracking store is created only when VUD features exist and the class property is
    // set. The manager is then built from it, from the copy group, or from a registry store.
    List<Feature> vudFeatures = productDefinitionCache.getVUDFeatures();
    if ((vudFeatures != null) && (vudFeatures.size() > 0)) {
      if (argAutopassJProperties.getProperty("autopassj.vud.tracking.store.datasource.type") != null) {
        if (!isVUDTrackingStoreEnabled() || overWrite) performVUDConfiguration(argAutopassJProperties);
      }
    }

    if ((vudFeatures != null) && (vudFeatures.size() > 0)) {
      if (argConfigurationBean.getVUDManager() == null || overWrite) configureVUDManager(argConfigurationBean);
    }
  }

  /**
   * VUH config entry point
   */
  public void performVUHRelatedConfiguration(final Properties argAutopassJProperties, ConfigurationBean argConfigurationBean) throws AutopassJException{

    ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
    ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache(argAutopassJProperties
                                                                                                               .getProperty("autopassj.pd.file.path"));

    boolean overWrite = false;

    if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) {
      overWrite = Boolean.valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));
    }

    // Same two-stage setup as for VUD: the store from the named class first, then the VUH manager
    // when missing or when overwrite is on.
    List<Feature> vuhFeatures = productDefinitionCache.getVUHFeatures();
    if ((vuhFeatures != null) && (vuhFeatures.size() > 0)) {
      if (argAutopassJProperties.getProperty("autopassj.vuh.tracking.store.datasource.type") != null) {
        if (!isVUHTrackingStoreEnabled() || overWrite) performVUHConfiguration(argAutopassJProperties);
      }
    }

    if ((vuhFeatures != null) && (vuhFeatures.size() > 0)) {
      if (argConfigurationBean.getVUHManager() == null || overWrite) configureVUHManager(argConfigurationBean);
    }
  }

  public void performAutopassUsageRelatedConfiguration(final Properties argAutopassJProperties, ConfigurationBean argConfigurationBean,String pdfPath) throws AutopassJException{
    // Binds a new EventAccessor to the event manager registered for pdfPath, so
    // performAutopassEventRelatedConfiguration should have run for the same path. The new usage
    // reporter replaces any earlier one on the bean.
    eventAccessor = new EventAccessor( m_autopassGroup, pdfPath, argConfigurationBean.getAutopassEventManager( pdfPath ) );
    argConfigurationBean.setEventAccessor(pdfPath,eventAccessor);
    usageReporter = new AutopassUsageReporter(m_autopassGroup);
    argConfigurationBean.setAutopassUsageReporter(usageReporter);
  }


    public void performAutopassEventRelatedConfiguration( final String argProductDefinitionPath, ConfigurationBean argConfigurationBean ) {
      LOG.debug("performAutopassEventRelatedConfiguration", "Inside performAutopassEventRelatedConfiguration");
      // A copy group with an event manager for this product definition path shares both its
      // manager and its accessor. Otherwise a new manager is created for the path when none is set
      // or overwrite is on.
      if(m_autopassCopyGroup != null &&
              getConfiguration(m_autopassCopyGroup) != null
              && getConfiguration(m_autopassCopyGroup).getAutopassEventManager( argProductDefinitionPath) != null){
          argConfigurationBean.setAutopassEventManager(getConfiguration(m_autopassCopyGroup).getAutopassEventManager( argProductDefinitionPath ),
                                                       argProductDefinitionPath);
          argConfigurationBean.setEventAccessor( argProductDefinitionPath,
                                                 getConfiguration(m_autopassCopyGroup).getEventAccessor( argProductDefinitionPath) );
      }
      else{
        LOG.debug("performAutopassEventRelatedConfiguration", "Inside else performAutopassEventRelatedConfiguration");
        boolean overWrite = false;
        if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) {
          overWrite = Boolean.valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));
        }

        if ( argConfigurationBean.getAutopassEventManager( argProductDefinitionPath ) == null || overWrite ) {
          AutopassEventManager eventManager = new  AutopassEventManager (argProductDefinitionPath,
                                                                         m_autopassGroup);
          argConfigurationBean.setAutopassEventManager( eventManager,
                                                        argProductDefinitionPath);

        }
      }
        LOG.debug("performAutopassEventRelatedConfiguration", "Outside setAutopassEventManager");

    }

    /**
   * Creates a VUD Manager from an existing trackingstore
   */
  private void configureVUDManager(ConfigurationBean argConfigurationBean) throws AutopassJException {

    VUDManager vudManager = null;

    // Three sources, tried in order: the reflectively created store when the VUD flag is true, the
    // copy group's manager set directly on the bean, or a registry store created from two fixed
    // key strings. In the copy branch vudManager stays null, so the final set is skipped.
    if (isVUDTrackingStoreEnabled()) {
      vudManager = new VUDManager(getVUDTrackingStore(),m_autopassGroup);
    } else if(m_autopassCopyGroup != null &&
      getConfiguration( m_autopassCopyGroup ) != null
      && getConfiguration(m_autopassCopyGroup).getVUDManager() != null){
      argConfigurationBean.setVUDManager(getConfiguration(m_autopassCopyGroup).getVUDManager() );
    } else {
      RegistryVUDTrackingStoreFactory trackingStoreFactory = new RegistryVUDTrackingStoreFactory(m_autopassGroup);
      VUDTrackingStore aTrackingStore = trackingStoreFactory.createVUDTrackingStore("f769af97f94ecafcf10b3edf3cc569f5e3f42023",
                                                                                    "j790b18df8ed3250fbc724006c7a931a87c42077");
      vudManager = new VUDManager(aTrackingStore,m_autopassGroup);
    }
    if(vudManager != null){
      argConfigurationBean.setVUDManager(vudManager);
    }
  }

  /**
   * Creates a VUH Manager from an existing trackingstore
   */
  private void configureVUHManager(ConfigurationBean argConfigurationBean) throws AutopassJException {
    VUHManager vuhManager = null;
    // Same three-way choice as configureVUDManager, for the VUH manager with its own registry key
    // strings.
    if (isVUHTrackingStoreEnabled()) {
      vuhManager = new VUHManager(getVUHTrackingStore(),m_autopassGroup);
    } else if(m_autopassCopyGroup != null &&
              getConfiguration( m_autopassCopyGroup ) != null
              && getConfiguration(m_autopassCopyGroup).getVUHManager() != null){
      argConfigurationBean.setVUHManager(getConfiguration(m_autopassCopyGroup).getVUHManager() );
    } else {
      RegistryVUHTrackingStoreFactory trackingStoreFactory = new RegistryVUHTrackingStoreFactory(m_autopassGroup);
      VUHTrackingStore aTrackingStore = trackingStoreFactory.createVUHTrackingStore("dc7904d9782b86a969e95790e96783fefb4477e6",
          "f6b4bd63d9dac7bfa40209072719b49647356b5f");
      vuhManager = new VUHManager(aTrackingStore,m_autopassGroup);
    }
      if(vuhManager != null){
        argConfigurationBean.setVUHManager(vuhManager);
      }
  }

  private void configureConsumableManager(ConfigurationBean argConfigurationBean) throws AutopassJException {
    ConsumableManager cManager = null;
    TrackingStore theConsumableTrackingStore = null;
    // In the registry branch the manager is set right away and the local store is cleared, so the
    // block below acts only when a configured store was found.
    boolean isConsumableTrackingStoreConfigured = isConsumableTrackingStoreEnabled();
    if (isConsumableTrackingStoreConfigured) {
      theConsumableTrackingStore = getConsumableTrackingStore();
    } else if(m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null &&
              getConfiguration(m_autopassCopyGroup).getConsumableManager() != null){
      argConfigurationBean.setConsumableManager(getConfiguration(m_autopassCopyGroup).getConsumableManager());
    } else {
      // Registry based store
      TrackingStoreFactory aTrackingStoreFactory = new RegistryTrackingStoreFactory(m_autopassGroup);
      theConsumableTrackingStore = aTrackingStoreFactory.createTrackingStore("g7a4de83be6f04d384101c96dd38ac9759dd2c6c",
                                                                             "k18f94d08aecf4cdf41e1b9f22c293574d61b203", HPCrypto.EncryptionMode.CONSUMABLE);
      cManager = new ConsumableManager(theConsumableTrackingStore,m_autopassGroup);
      argConfigurationBean.setConsumableManager(cManager);
      theConsumableTrackingStore = null;
    }
    // if trackingstore is defined from the property file rather than creating a RegistryBased store.
    if (theConsumableTrackingStore != null) {
      cManager = new ConsumableManager(theConsumableTrackingStore, m_autopassGroup);
      argConfigurationBean.setConsumableManager(cManager);
    }
  }

  private void configureFeatureUsageManager(ConfigurationBean argConfigurationBean) throws AutopassJException {
    FeatureUsageManager fuManager = null;
    TrackingStore theFeatureUsageTrackingStore = null;
    // Same pattern as configureConsumableManager, using the feature usage store, the copy group's
    // manager, or a registry store in FEATURE_USAGE encryption mode.
    boolean isFeatureUsageTrackingStoreConfigured = isFeatureUsageTrackingStoreEnabled();
    if (isFeatureUsageTrackingStoreConfigured) {
      theFeatureUsageTrackingStore = getFeatureUsageTrackingStore();
    } else if (m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null &&
             getConfiguration(m_autopassCopyGroup).getFeatureUsageManager() != null){
      argConfigurationBean.setFeatureUsageManager(getConfiguration(m_autopassCopyGroup).getFeatureUsageManager());
    } else {
      // Registry based store
      TrackingStoreFactory aTrackingStoreFactory = new RegistryTrackingStoreFactory(m_autopassGroup);
      theFeatureUsageTrackingStore = aTrackingStoreFactory.createTrackingStore("5e8254f6777f7efde67850462e6a60bbf3c83606",
                                                                             "9e6b81d7d1aa1918403da3edffbf2e442e882426", HPCrypto.EncryptionMode.FEATURE_USAGE);
      fuManager = new FeatureUsageManager(theFeatureUsageTrackingStore,m_autopassGroup);
      argConfigurationBean.setFeatureUsageManager(fuManager);
      theFeatureUsageTrackingStore = null;
    }
    //if trackingstore is defined from the property file rather than creating a RegistryBased store.
    if (theFeatureUsageTrackingStore != null) {
      fuManager = new FeatureUsageManager(theFeatureUsageTrackingStore, m_autopassGroup);
      argConfigurationBean.setFeatureUsageManager(fuManager);
    }
  }

  private void configureTrackingManager(ConfigurationBean argConfigurationBean) throws AutopassJException {
    TrackerManager lcManager = null;
    // Falls back to an in-memory tracking store, not a registry store, when neither a configured
    // store nor a copy group manager exists.
    boolean isLCTrackingStoreConfigured = isLCTrackingStoreEnabled();
    if (isLCTrackingStoreConfigured) {
      lcManager = new TrackerManager(getLCTrackingStore(),m_autopassGroup);
    } else if (m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null &&
        getConfiguration(m_autopassCopyGroup).getTrackingManager() != null) {
      argConfigurationBean.setTrackingManager(getConfiguration(m_autopassCopyGroup).getTrackingManager());
    } else {
      // In-memory store
      InMemoryTrackingStoreFactory aTrackingStoreFactory = new InMemoryTrackingStoreFactory(m_autopassGroup);
      TrackingStore aTrackingStore = aTrackingStoreFactory.createTrackingStore("g7a4de83be6f04d384101c96dd38ac9759dd2c6c",
                                                                               "k18f94d08aecf4cdf41e1b9f22c293574d61b203", HPCrypto.EncryptionMode.TRACKER);
      lcManager = new TrackerManager(aTrackingStore,m_autopassGroup);
    }
    if (lcManager != null) {
      argConfigurationBean.setTrackingManager(lcManager);
    }
  }

  private void configureCommuterStore(ConfigurationBean argConfigurationBean) throws AutopassJException
  {
    String commuterStoreImpl = "com.hp.autopassj.core.license.commuter.CommuterTextDataSource";
    String commuterSecretKeyImpl = "com.hp.autopassj.core.registry.LicenseTracking";
    CommuterDataSource m_commuterDataSource = null;
    CommuterSecretKey m_commuterSecretKey = null;
    // A custom commuter data source class is created with its no-argument constructor. Otherwise
    // the default text data source needs a commuter license file and receives it through its
    // String constructor. With neither, the copy group's store and secret key handler are shared,
    // which requires a registered copy group. Any failure becomes AutopassJException 10781.
    try{
      if ( m_autopassJConfigData.getValue("autopassj.concurrent.license.commuter.datasource.impl") != null )
      {
        commuterStoreImpl = m_autopassJConfigData.getValue( "autopassj.concurrent.license.commuter.datasource.impl");
        m_commuterDataSource = (CommuterDataSource)Class.forName( commuterStoreImpl ).newInstance();
      }
      else if (getCommuterLicenseFile() != null)
      {
        @SuppressWarnings( "unchecked" )
        Constructor tempConstructor =
            Class.forName( commuterStoreImpl ).getConstructor( String.class);
        m_commuterDataSource = (CommuterDataSource)tempConstructor.newInstance( getCommuterLicenseFile() );
      }
      if( m_autopassJConfigData.getValue( "autopassj.concurrent.license.commuter.secret.key.impl") != null )
      {
        commuterSecretKeyImpl = m_autopassJConfigData.getValue("autopassj.concurrent.license.commuter.secret.key.impl");
      }

      // The secret key handler class, the default or one from the property, is created only when a
      // data source exists, and it is registered alongside the new store.
      if(m_commuterDataSource != null){
        m_commuterSecretKey = (CommuterSecretKey)Class.forName( commuterSecretKeyImpl ).newInstance();
        argConfigurationBean.setCommuterLicenseStore(new CommuterLicenseStore(m_commuterDataSource,
                                                                                          m_commuterSecretKey, m_autopassGroup));
        argConfigurationBean.setCommuterSecretKeyHandler(m_commuterSecretKey);
      }else {
        argConfigurationBean.setCommuterLicenseStore(getConfiguration(m_autopassCopyGroup)
                                                      .getCommuterLicenseStore());
        argConfigurationBean.setCommuterSecretKeyHandler(
                                                          getConfiguration(m_autopassCopyGroup).
                                                            getCommuterSecretKeyHandler());
      }
    }
    catch( Exception argException )
    {
      throw new AutopassJException(10781, argException.getMessage());
    }
  }

  /**
  * Configures the SubscriptionLicenseStore
   */

  private void configureSubscriptionStore ( ConfigurationBean argConfigurationBean) throws AutopassJException
  {

  String subsStoreImpl = "com.hp.autopassj.core.license.subscription.SubscriptionTextDataSource";
  SubscriptionDataSource m_subscriptionDataSource = null;
  // The copy group's subscription store is shared when present. Otherwise the data source comes
  // from a custom class, or from the default text data source built with the subscription file and
  // getFileLockSize. Any failure becomes AutopassJException 10781.
  try{
    if(m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null
       && getConfiguration(m_autopassCopyGroup).getSubscriptionStore() != null){
      argConfigurationBean.setSubscriptionStore(getConfiguration(m_autopassCopyGroup).getSubscriptionStore());
    }else {


      if (m_autopassJConfigData.getValue("autopassj.subscription.datasource.impl") != null ) {
        subsStoreImpl = m_autopassJConfigData.getValue("autopassj.subscription.datasource.impl");
        m_subscriptionDataSource =  (SubscriptionDataSource)Class.forName( subsStoreImpl ).newInstance();
      } else {
        @SuppressWarnings( "unchecked" )
        Constructor tempConstructor =
          Class.forName( subsStoreImpl ).getConstructor( String.class, Long.class );
        m_subscriptionDataSource = (SubscriptionDataSource)tempConstructor
                                     .newInstance( getSubscriptionLicenseFile(), getFileLockSize());
      }

      argConfigurationBean.setSubscriptionStore(new SubscriptionStore(m_subscriptionDataSource));
    }
  }
    catch( Exception argException ) {
      throw new AutopassJException(10781, argException.getMessage());
    }
  }


  private SecretKeyDataSource  getSecretKeyDataSource() throws  SecretKeyStoreException{

    // A configured class is created with its no-argument constructor. Without one, a copy group
    // that has config data makes this return null, so the caller reuses that group's store.
    // Otherwise the default class is created with the file lock size and group name. Lookup
    // failures become SecretKeyStoreException 7019.
    String secKeydataSourceName = m_autopassJConfigData.getValue("autopassj.secret.key.datasource.impl");

    if(secKeydataSourceName != null && !secKeydataSourceName.isEmpty()) {
      try {
        return (SecretKeyDataSource)Class.forName(secKeydataSourceName).newInstance();
      } catch (Exception e) {
        throw new SecretKeyStoreException(7019, MESSAGES.getFormattedMessage("exception.seckey.datasource.notfound", secKeydataSourceName));
      }
    }else {
      if(StringUtils.isNullOrWhitespace( m_autopassCopyGroup) == false &&
        getConfiguration( m_autopassCopyGroup) != null &&
        getConfiguration(m_autopassCopyGroup).getAutopassJConfigData() != null){
        return null;
      }else {
        // A default type value of Xyz names SecretKeyXyzDataSource in the SecretKeyAccessor
        // package, and that class needs a (Long, String) constructor.
        secKeydataSourceName = SecretKeyAccessor.class.getPackage().getName() + ".SecretKey" + getDefaultSecretKeyDataSourceType() + "DataSource";
        try {
          Constructor<?> tempSecretKeyConstructor =
            Class.forName(secKeydataSourceName).getConstructor(Long.class,String.class);
          return  (SecretKeyDataSource)tempSecretKeyConstructor.newInstance(getFileLockSize(), m_autopassGroup);
        } catch (Exception e) {
          throw new SecretKeyStoreException(7019, MESSAGES.getFormattedMessage("exception.seckey.datasource.notfound", secKeydataSourceName));
        }
      }
    }
  }

  /**
   * Heart beat runs unless autopassj.concurrent.license.heartbeat holds something other than ON.
   * The manager is built once per instance, with double-checked locking on the imported
   * Configuration class object.
   */
  private void configureHeartBeat() {
    //  for default implementation we need to check heartbeat
    if(isHeartBeatEnabled()) {
      if (m_heartBeatManager == null) {
        synchronized (Configuration.class) {
          if (m_heartBeatManager == null) {
            String frequencyStr =
              m_autopassJConfigData.getValue("autopassj.license.server.heartbeat.frequency");
            long frequency = StringUtils.getLongValue(frequencyStr);
            
            Proxy proxy = getConfiguration(m_autopassGroup).getAutopassJConfigData().getAutopassProxy();
            // The frequency must lie within 15000 to 300000. For example, 10000, 400000 or a value
            // read as -1 falls back to m_heartBeatTimeOut of 120000, while 60000 is used as given.
            if( frequency == -1 || frequency < 15000 || frequency > 300000 ){
              LOG.debug("configureHeartBeat", MESSAGES.getMessage("info.heartbeat.frequency.incorrect"));
              m_heartBeatManager =
                new HeartBeatManager(licenseServerList, m_heartBeatTimeOut,proxy, m_autopassGroup);
            }else{
              m_heartBeatManager =
                new HeartBeatManager(licenseServerList, frequency,proxy, m_autopassGroup);
            }
            // Both listeners are added before start. They are the same pair that
            // performCommuterRelatedConfiguration checks for on later calls.
            m_heartBeatManager.addHeartBeatListener(new AutoRenew(m_autopassGroup));
            m_heartBeatManager.addHeartBeatListener(new Revoke(m_autopassGroup));
            m_heartBeatManager.start();
          }
        }
      }
    }
  }

  /**
   * Configures the license removal after expiry scheduler if not added manually
   */
  private void configureSchedulers()
  {
    try
    {
      SchedulerStarter m_scheculerStarter = getConfiguration(m_autopassGroup).getSchedulerStarter();
      // A new task object is created on each call and kept in the field even when it is not added.
      // containsTask decides whether an equal task is already scheduled.
      m_licenseRemovalAfterExpiry = new LicenseRemovalAfterExpiry(m_autopassGroup);

      if ( isLicenseRemovalAfterExpiryEnabled() && ! m_scheculerStarter.containsTask( m_licenseRemovalAfterExpiry ) )
      {
        m_scheculerStarter.addTask( m_licenseRemovalAfterExpiry );
      }

    }
    catch( RejectedExecutionException argException )
    {
      LOG.debug("configureSchedulers", "Error while running schedulers");
    }
  }


  private void configureClientProperties ( ProductDefinition productDefinition) {
        // Built once per instance under the class lock from client.device.id, client.unique.id,
        // autopassj.client.ip.ipv6 and the autopassj.user.context value, with an empty lock map.
        // Later calls keep the first values.
        if(s_ClientProperties == null) {
            synchronized (ConfigurationManager.class) {
                if(s_ClientProperties == null) {
                    Map<Integer, List<String>> lockMap = new HashMap<Integer, List <String>>();
                    String strContext = m_autopassJConfigData.getValue("autopassj.user.context");
                    String contextProp = "autopassj.user.context";
                    s_ClientProperties= new ClientProperties
                        (m_autopassJConfigData.getValue("client.device.id"),
                            m_autopassJConfigData.getValue("client.unique.id"),
                            lockMap,
                            m_autopassJConfigData.getValue("autopassj.client.ip.ipv6"),contextProp, strContext);
                }
            }
        }
  }


  /**
   * Sets the product context.
   *
   * @param argProductDefinitionMode Type of product definition save mode
   * @param argProductDefinitionPath Path of the product definition
   *
   * @throws AutopassJException
   *
   */
  public void setProductContext(final String argProductDefinitionMode,
                                final String argProductDefinitionPath,
                                final String argProductDefinitionCryptoType) throws AutopassJException {
    // The product definition is registered with the file lock size and crypto flag from config
    // data before clock tampering is checked, because that check reads the definition back by the
    // same path.
    s_productDefinitionStore.addProductDefinition(argProductDefinitionMode,
                                                  argProductDefinitionPath,
                                                  argProductDefinitionCryptoType,
                                                  getFileLockSize(),
                                                  m_autopassJConfigData.getEnableAutoPassCryptoType());

    // Needs the ClockTamper that configureAutopassJ attached to the group's bean. Keys are created
    // only when the product definition enables clock tampering.
    ClockTamper clockTamper = getConfiguration(m_autopassGroup).getClockTampering();
    if (clockTamper.isClockTamperingEanabled( s_productDefinitionStore.getProductDefinition(argProductDefinitionPath) )) {
      clockTamper.createClockTamperingKeys();
    } else {
      LOG.debug("LicenseStore", MESSAGES.getMessage("ClockTampering.store.not.created.as.PD.file.doesnt"));
    }
  }

  /**
   * Returns the callback object.
   *
   * @return the callback object
   *
   */
    public LicenseDataSource getCallbackObject() {
        return s_callback;
    }

    /**
    * Returns the secret key data source callback object.
    *
    * @return the secret key data source callback object
    */
  public SecretKeyDataSource  getSecKeyCallbackObject(){
    return  this.secKey_callback;
  }

  /**
  * Returns the license data source scheduler.
  *
  * @return the license data source scheduler
  */
  public LicenseDataSourceScheduler  getDatasourceSchedulerObject(){
    return this.s_datasource_scheduler;
  }

  /**
   * Returns the secret key scheduler.
   *
   * @return the secret key scheduler
   */
  public SecretKeyScheduler  getSecretKeySchedulerObject(){
    return this.s_secretkey_scheduler;
  }

  /**
   * Returns the product definition store object.
   *
   * @return the product definition store object
   *
   */
  public static ProductDefinitionStore getProductDefinitionStore() {
    // Static and shared. It stays null until configureAutopassJ or createProductDefinitionStore
    // assigns it.
    return s_productDefinitionStore;
  }

  /**
   * Returns the license store object.
   *
   * @return the license store object
   *
   */
  public LicenseStore getLicenseStore() {

    LOG.debug("Inside ConfigurationManeger getLicenseStore", "Inside getLicenseStore"+ s_licenseStore);
    return s_licenseStore;
  }

  /**
   * Returns the secret key store object.
   *
   * @return the secret key store object
   */

  public SecretKeyStore getSecretKeyStore(){
    return s_secretKeyStore;
  }

  /**
   * Returns the default product definition datasource type.
   *
   * @return the default product definition datasource type
   *
   */
  public static String getDefaultProductDefinitionMode() {
    return DefaultValues.getDefaultProductDefinitionMode();
  }

  /**
   * Returns the default product definition crypto type.
   *
   * @return the default product definition crypto type
   *
   */
  public static String getDefaultProductDefinitionCryptoType() {
    return DefaultValues.getDefaultProductDefinitionCryptoType();
  }

  /**
   * Returns the default secret key store datasource type.
   */

  public String getDefaultSecretKeyDataSourceType(){
    return DefaultValues.getDefaultSecretKeyDataSourceType();
  }
  /**
   * Returns the data directory.
   *
   * @return the data directory
   *
   */
  public String getDataDir() {
    return m_autopassJConfigData.getValue("autopassj.data.dir");
  }

  /**
   * Returns the product definition file.
   *
   * @return the product definition file
   *
   */
  public String getPdFile() {
    return m_autopassJConfigData.getValue("autopassj.pd.file.path");
  }
  /**
  * Returns the license file.
  *
  * @return the license file
  *
  */
  public String getLicenseFile() {
    return m_autopassJConfigData.getValue( "autopassj.license.file" );
  }
  /**
   * Returns the default client type
   *
   * @return the default client type
   *
   */
  public String getDefaultClientType() {
    return DefaultValues.getDefaultClientType();
  }

  /**
   * Returns the client type
   *
   * @return the client type
   *
   */
  public String getClientType() {
    return m_autopassJConfigData.getValue( "autopassj.client.type" );
  }

  /**
   * Returns the client type whether the client is Autopass Enabled (True if Autopass Enabled)
   *
   * @return the client type
   *
   */
  public boolean isClient()
  {
    // A blank value, or the default client type in any case, means not a client. Any other value,
    // for example a custom type name, returns true.
    String clientType = getClientType();
    boolean isClient = true;

    if ( StringUtils.isNullOrWhitespace( clientType ) || clientType.equalsIgnoreCase( getDefaultClientType() ) )
    {
      isClient = false;
    }

    return isClient;
  }

  /**
   * Returns whether the client is allowing autopass product instance
   * to configure and activate for Autopass classic license key.
   *
   * @return true if the product instance allows Autopass classic license key activation
   */
  public boolean allowAPSCLickeys()
  {
    // Only Y in any case enables it; null, N or any other value gives false.
    String trackEnabled = m_autopassJConfigData.getValue( "autopassj.allow.apsc.license.key" );
    boolean enabled = false;

    if ( trackEnabled == null || trackEnabled.equalsIgnoreCase( "N" ) )
    {
      enabled = false;
    }
    else if ( trackEnabled.equalsIgnoreCase( "Y" ) )
    {
      enabled = true;
    }

    return enabled;
  }

  /** Returns whether the autopass is deployed on the Cloud
   * @return @boolean
   */
  public boolean autoDetect(){
    // Only Y in any case counts. An absent property means no cloud detection during configuration.
    String autoDetect = m_autopassJConfigData.getValue("com.hp.autopass.auto.detect");
    return  autoDetect != null && autoDetect.equalsIgnoreCase("Y") ? true : false;
  }

  /**
   * Gets the cloud properties
   * @param argProperties
   * @return
   */
  public static Properties getCloudProperties(final Properties argProperties) {
    // Copies only keys starting with com.hp.autopass.cloud. propertyNames also lists keys from the
    // properties' defaults, so those are copied too.
    Properties cloudProperties = new Properties();

      Enumeration<?> enumeration = argProperties.propertyNames();
      while (enumeration.hasMoreElements()) {
        String key = (String) enumeration.nextElement();
        if (key.startsWith("com.hp.autopass.cloud")) {
          cloudProperties.put(key, argProperties.getProperty(key));
        }
      }
    return cloudProperties;
  }

  /**
   * Returns the BL license file.
   *
   * @return the BL license File object
   *
   */
  public String getBLLicenseFile() {
    return m_autopassJConfigData.getValue( "autopassj.license.bl.file" );
  }


  /**
   * Returns the log directory.
   *
   * @return the log directory
   *
   */
  public String getLogDir() {
    return m_autopassJConfigData.getValue( "autopassj.log.dir" );
  }

  /**
   * Returns the AutopassJ properties supplied by the consumer.
   */

  public Properties getAutopassJProperties(){
    return m_autopassJConfigData.getAutopassJProperties();
  }

  /**
   * Returns the commuter license file.
   *
   * @return the commuter license File object
   *
   */
  public String getCommuterLicenseFile() {
    return m_autopassJConfigData.getValue( "autopassj.commuter.license.file") ;
  }

  /**
   * Returns whether these auto renew properties are enabled.
   *
   * @return true if built in auto renew is enabled, otherwise false
   */
  public boolean isAutoRenewEnabled()
  {
    // Only ON in any case enables auto renew; absent, OFF and any other value disable it.
    String autoRenewEnabled = m_autopassJConfigData.getValue( "autopassj.concurrent.license.auto.renew" );
    boolean enabled = false;

    if ( autoRenewEnabled == null || autoRenewEnabled.equalsIgnoreCase( "OFF" ) )
    {
      enabled = false;
    }
    else if ( autoRenewEnabled.equalsIgnoreCase( "ON" ) )
    {
      enabled = true;
    }

    return enabled;
  }

  /**
   * Returns whether these license removal after expiry properties are enabled.
   *
   * @return true if auto removal of license after expiry is enabled, otherwise false
   */
  public boolean isLicenseRemovalAfterExpiryEnabled()
  {
    // Defaults to enabled. Only OFF in any case disables removal, so any other value, including ON
    // or a misspelling, keeps it on.
    String licenseRemovalAfterExpiryEnabled = m_autopassJConfigData.getValue( "autopassj.license.client.licenseremovalafterexpiry" );
    boolean enabled = true;

    if ( licenseRemovalAfterExpiryEnabled == null )
    {
      enabled = true;
    }
    else if ( licenseRemovalAfterExpiryEnabled.equalsIgnoreCase( "OFF" ) )
    {
      enabled = false;
    }

    return enabled;
  }

  /**
   * Returns whether heart beat is enabled.
   *
   * @return true if heart beat is enabled, otherwise false
   */
  public boolean isHeartBeatEnabled()
  {
    // Absent or ON enables heart beat. Any other value, such as OFF or Y, disables it.
    String isHeartBeatEnabled = m_autopassJConfigData.getValue( "autopassj.concurrent.license.heartbeat" );
    boolean enabled = false;

    if ( isHeartBeatEnabled == null )
    {
      enabled = true;
    }
    else if ( isHeartBeatEnabled.equalsIgnoreCase( "ON" ) )
    {
      enabled = true;
    }

    return enabled;
  }

  /**
   * Returns the auto renew time.
   *
   * @return auto renew time
   */
  public int getAutoRenewalTime() {
    return StringUtils.getIntegerValue( m_autopassJConfigData.getValue( "autopassj.concurrent.license.auto.renew.time" ) );
  }

  /**
   * Static, so it reports the version set by the most recent configure run on any instance.
   */
  public static Version getVersion() {
    return m_version;
  }

  public static void setVersion(Version version) {
    m_version = version;
  }

  /**
   * Returns object associated with heart beat manager.
   *
   * @return the heart beat manager
   */
  public HeartBeatManager getHeartBeatManager() {
    return m_heartBeatManager;
  }

  /**
   * Returns the ClientProperties object.
   *
   * @return the ClientProperties object
   */
  public ClientProperties getClientProperties() {
    return this.s_ClientProperties;
  }

  /**
   * Creates and returns the ClientProperties object if Lock keeps changing.
   *
   * @return the ClientProperties object
   */
  public com.hp.autopassj.common.interfaces.Properties getClientProperties(Map<Integer, List<String>> lockMap) {
    // Delegates to the ClientProperties built during configure, so that step must have run first.
    // The same holds for getContextCustomProperties below.
    return this.s_ClientProperties.getProperties(lockMap);
  }

  /**
   * Returns the context custom properties including the client id.
   *
   * @return the ContextCustomProperties object
   */
  public com.hp.autopassj.common.interfaces.Properties getContextCustomProperties() {
    return this.s_ClientProperties.getContextCustomPropertiesWithClientId();
  }

  /**
   * Shuts down the scheduler starter and the event queue processing.
   */
  public void shutdown()
  {
    // When a copy group is named, its scheduler starter, which this group may share, is shut down.
    // Otherwise this group's own starter is shut down. A named copy group must be registered,
    // because its bean is read without a null check.
    if (  m_autopassCopyGroup !=null &&
          !m_autopassCopyGroup.isEmpty() &&
          getConfiguration(m_autopassCopyGroup).getSchedulerStarter() != null ) {
      getConfiguration(m_autopassCopyGroup).getSchedulerStarter().shutdown();
    }
    else if(getConfiguration(m_autopassGroup).getSchedulerStarter()!= null) {
      getConfiguration(m_autopassGroup).getSchedulerStarter().shutdown();
    }

    // Shut down processing of queued events
    EventQueueManager.shutDown();

    // Allow AutopassJ to be reconfigured
    isConnectorConfigured = false;
  }

  /**
   * Sequence of the fallback mechanism to be set here.
   * @param argSequence
   */
  public void setFallbackOrder(final Enum<LicenseServer.Sequence> argSequence)
  {
    // Static, so the order applies to every instance. It takes effect the next time
    // orderLicenseServersToCheckOut runs.
    m_sequence = argSequence;
  }

  /**
   * Returns the sequence of the fallback mechanism set to the autopassj
   * @return enum value
   */
  public Enum<LicenseServer.Sequence> getFallbackOrder()
  {
    return m_sequence;
  }

  /**
   * Returns the backup file.
   *
   * @return the backup file object
   *
   */
  public String getBackupFile() {
    return m_autopassJConfigData.getValue( "autopassj.backup.file" );
  }

  /**
   * Returns the proxy file.
   *
   * @return the proxy file object
   *
   */
  public String getHttpProxyFile() {
    return m_autopassJConfigData.getValue("autopassj.http.proxy.file");
  }

  /**
   * Returns the cluster IP.
   *
   * @return the cluster IP
   *
   */
  public String getClusterIP() {
    return m_autopassJConfigData.getValue( "autopassj.cluster.ip" );
  }

  /**
   * Returns the default language code.
   *
   * @return the default language code
   *
   */
  public String getAutopassJDefaultLanguageCode() {
    return  DefaultValues.getDefaultLanguageCode();
  }

  /**
   * Returns the default country code.
   *
   * @return the default country code
   *
   */
  public String getAutopassJDefaultCountryCode() {
    return  DefaultValues.getDefaultCountryCode();
  }

  /**
   * Returns the system locale.
   *
   * @return the system locale
   *
   */
  public Locale getSystemLocale() {
    return Locale.getDefault();
  }

  /**
   * Returns the AutopassJ default locale.
   *
   * @return the AutopassJ default locale
   *
   */
  public Locale getAutopassJDefaultLocale() {
    return  DefaultValues.getAutopassJDefaultLocale();
  }


  /**
   * Returns the user defined locale.
   *
   * @return the user defined locale
   *
   */
  public Locale getUserLocale() {
   return m_autopassJConfigData.getUserDefinedLocale();
  }

  /**
   * Returns the license datasource type.
   *
   * @return the license datasource type
   *
   */
  public String getLicenseDataSourceType()
  {
    String licenseDataSourceType = m_autopassJConfigData.getValue( "autopassj.license.datasource.type" );

    // An absent or blank property falls back to the default license data source type.
    // getLicenseCryptoType and getLicenseServerURLName below follow the same rule with their own
    // defaults.
    if ( StringUtils.isNullOrWhitespace( licenseDataSourceType ) )
    {
      licenseDataSourceType = getDefaultLicenseDataSourceType();
    }

    return licenseDataSourceType;
  }

  /**
   * Returns the default license datasource type.
   *
   * @return the default license datasource type
   *
   */
  public static String getDefaultLicenseDataSourceType()
  {
    return DefaultValues.getDefaultLicenseDataSourceType();
  }

  /**
   * Returns the license crypto type.
   *
   * @return the license crypto type
   *
   */
  public String getLicenseCryptoType()
  {
    String licenseCryptoType = m_autopassJConfigData.getValue( "autopassj.license.crypto.type" );

    if ( StringUtils.isNullOrWhitespace( licenseCryptoType ) )
    {
      licenseCryptoType = getDefaultLicenseCryptoType();
    }

    return licenseCryptoType;
  }

  /**
   * Returns the default license crypto type.
   *
   * @return the default license crypto type
   *
   */
  public String getDefaultLicenseCryptoType()
  {
    return DefaultValues.getDefaultLicenseCryptoType();
  }

  /**
   * Returns whether the call back is enabled.
   *
   * @return true if the call back is enabled, otherwise false
   *
   */
  public boolean isCallBackEnabled()
  {
    // Reads the flag that configureAutopassJ writes: true when a license callback path was taken,
    // false when a data source class was used.
    return StringUtils.getBoolean(m_autopassJConfigData.getValue("autopassj.callback.enable.flag"));
  }

  /**
   * Returns whether the secret key store call back is enabled.
   *
   * @return true if the call back is enabled, otherwise false
   *
   */
  public boolean isSecKeyCallBackEnabled(){
    return StringUtils.getBoolean(m_autopassJConfigData.getValue("autopassj.seckey.callback.enable.flag"));
  }

  /**
   * Returns the license server URL.
   *
   * @return the license server URL
   *
   */
  public String getLicenseServerURLName()
  {
    String licenseServerURLName = m_autopassJConfigData.getValue("autopassj.license.server.url");

    if ( StringUtils.isNullOrWhitespace( licenseServerURLName ) )
    {
      licenseServerURLName = getDefaultLicenseServerURLName();
    }

    return licenseServerURLName;
  }

  /**
   * Returns the default license server URL.
   *
   * @return the default license server URL
   *
   */
  public String getDefaultLicenseServerURLName()
  {
    return DefaultValues.getDefaultLicenseServerURLName();
  }

  /**
   * Returns the default secret key crypto type.
   *
   * @return the default secret key crypto type
   *
   */
  public String getDefaultSecretKeyCryptoType(){
    return DefaultValues.getDefaultLicenseCryptoType();
  }

  public String getDefaultTrackingStoreSourceType() {
    return DefaultValues.getDefaultTrackingStoreSourceType();
  }
  public static String getDefaultFloatingStoreSourceType() {
    return DefaultValues.getDefaultFloatingStoreSourceType();
  }

  public String getDefaultLCTrackingStoreSourceType() {
    return DefaultValues.getDefaultLCTrackingStoreSourceType();
  }

  /**
   * @return whether the license store scheduler is enabled
   */
  public boolean isLicenseStoreSchedulerEnabled() {
    // Reads the flag that configureAutopassJ sets depending on whether a license store scheduler
    // was supplied or found on the copy group.
    return StringUtils.getBoolean(m_autopassJConfigData.getValue("autopassj.enable.license.store.scheduler.flag")) ;
  }

  /**
   * @return whether the secret key store scheduler is enabled
   */
  public boolean isSecretKeySchedulerEnabled() {
    // Reads the flag configureAutopassJ sets from the secret key scheduler selection.
    return StringUtils.getBoolean(m_autopassJConfigData.getValue("autopassj.enable.secret.key.store.scheduler.flag"));
  }

  /**
   * License store scheduler delay, never below the default delay.
   */
  public long getLicenseStoreSchedulerDelay() {
    long schedulerDelay = StringUtils.getLongValue(m_autopassJConfigData.getValue("autopassj.license.store.scheduler.delay.second"));
   // A value of -1, or any value below the default delay, is raised to the default. Larger values
   // are returned as parsed.
   if(schedulerDelay == -1 || schedulerDelay < DefaultValues.getLicenseStoreSchedulerDefaultDelay())
     schedulerDelay = DefaultValues.getLicenseStoreSchedulerDefaultDelay();
    return schedulerDelay;
  }

  /**
   * Secret key store scheduler delay; falls back to the default outside (0, 86400).
   */
  public long getSecretKeyStoreSchedulerDelay() {
    long schedulerDelay = StringUtils.getLongValue(m_autopassJConfigData.getValue("autopassj.secret.key.store.scheduler.delay.second"));
    // Values of zero or less, and 86400 or more, fall back to the default. A value of 3600, for
    // example, is used as given.
    if(schedulerDelay <=0 || schedulerDelay>= 86400)
      schedulerDelay = DefaultValues.getSecretKeyStoreSchedulerDefaultDelay();
    return schedulerDelay;
  }

  public long getFileLockSize() {
    long mountFileLockSize = StringUtils.getLongValue(m_autopassJConfigData.getValue("autopassj.file.lock.size"));

    // Zero and negative values fall back to the default lock size; a value such as 4096 is used
    // unchanged.
    if (mountFileLockSize <= 0)
      mountFileLockSize = DefaultValues.getDefaultFileLockSize();
    return mountFileLockSize;
  }

  public String getTrackingStoreSourceType(){
    String trackingStoreSourceType = m_autopassJConfigData.getValue("autopassj.con.tracking.store.datasource.type");
    // A blank value falls back to the default tracking store source type. The VUD and VUH variants
    // below use the same default.
    if(StringUtils.isNullOrWhitespace( trackingStoreSourceType ) )
            trackingStoreSourceType = getDefaultTrackingStoreSourceType();
    return trackingStoreSourceType;
  }

  public String getFloatingStoreSourceType(){
    String trackingStoreSourceType = m_autopassJConfigData.getValue("autopassj.con.tracking.store.datasource.type");
    if(StringUtils.isNullOrWhitespace( trackingStoreSourceType ) )
      trackingStoreSourceType = getDefaultTrackingStoreSourceType();
    return trackingStoreSourceType;
  }

  public String getVUDTrackingStoreSourceType(){
    String vudTrackingStoreSourceType = m_autopassJConfigData.getValue("autopassj.vud.tracking.store.datasource.type");
    if(StringUtils.isNullOrWhitespace( vudTrackingStoreSourceType ) )
            vudTrackingStoreSourceType = getDefaultTrackingStoreSourceType();
    return vudTrackingStoreSourceType;
  }

  public String getVUHTrackingStoreSourceType(){
    String vuhTrackingStoreSourceType = m_autopassJConfigData.getValue("autopassj.vuh.tracking.store.datasource.type");
    if(StringUtils.isNullOrWhitespace( vuhTrackingStoreSourceType ) )
            vuhTrackingStoreSourceType = getDefaultTrackingStoreSourceType();
    return vuhTrackingStoreSourceType;
  }

  public String getLCTrackingStoreSourceType(){
    String lc_tracking_store_data_source = m_autopassJConfigData.getValue("autopassj.tracker.tracking.store.datasource.type");

    // A blank value falls back to the tracker-specific default, not the general tracking store
    // default.
    if ( StringUtils.isNullOrWhitespace( lc_tracking_store_data_source ) )
    {
      lc_tracking_store_data_source = getDefaultLCTrackingStoreSourceType();
    }

    return lc_tracking_store_data_source;
  }

  public boolean isVUDTrackingStoreEnabled()
  {
    // The enabled flags are written by the reflective perform*Configuration methods: true after a
    // store class was created, false when no class name was given.
    return StringUtils.getBoolean( m_autopassJConfigData.getValue("autopassj.vud.tracking.store" ) );
  }

  public boolean isVUHTrackingStoreEnabled()
  {
    return StringUtils.getBoolean( m_autopassJConfigData.getValue("autopassj.vuh.tracking.store" ) );
  }

  public boolean isConsumableTrackingStoreEnabled()
  {
    return StringUtils.getBoolean( m_autopassJConfigData.getValue("autopassj.consumable.tracking.store"));
  }

  public boolean isFeatureUsageTrackingStoreEnabled()
  {
    return StringUtils.getBoolean( m_autopassJConfigData.getValue("autopassj.feature.usage.tracking.store"));
  }

  public boolean isLCTrackingStoreEnabled()
  {
    return StringUtils.getBoolean( m_autopassJConfigData.getValue( "autopassj.tracker.tracking.store" ));
  }

  public VUDTrackingStore getVUDTrackingStore()
  {
    return vudTrackingStore;
  }

  public VUHTrackingStore getVUHTrackingStore() {
    return vuhTrackingStore;
  }

  public TrackingStore getConsumableTrackingStore()
  {
    return consumableTrackingStore;
  }

  public TrackingStore getFeatureUsageTrackingStore()
  {
    return featureUsageTrackingStore;
  }

  public TrackingStore getLCTrackingStore()
  {
    return lcTrackingStore;
  }

  /**
   * Instantiates the consumable tracking store class named in the properties.
   */
  private void performConsumableConfiguration(Properties argAutopassJProperties) throws AutopassJException
  {
    // Loads the class named by the property, checks that it directly declares an interface whose
    // simple name is TrackingStore, and creates it with its no-argument constructor. Each failure
    // is logged and thrown as AutopassJException 5812. getInterfaces lists only the interfaces the
    // class itself declares, so a class that inherits TrackingStore through a superclass fails the
    // check.
    String consumableTrackingStoreDataSourceType = argAutopassJProperties.getProperty("autopassj.con.tracking.store.datasource.type");

    if ( consumableTrackingStoreDataSourceType != null ){

        Class consumableTrackingStoreType = null;
        try {
          consumableTrackingStoreType = Class.forName(consumableTrackingStoreDataSourceType);
        }catch( Exception ex ){
          String message = MESSAGES.getFormattedMessage( "exception.config.consumable.tracking.store.access",
                                                          ex.getMessage(),
                                                          consumableTrackingStoreDataSourceType);
          LOG.error( "ConfigurationManager.performConsumableConfiguration(...)", message );
          throw new AutopassJException(5812, message);
        }
        if( consumableTrackingStoreType == null ){
          String message = MESSAGES.getFormattedMessage( "exception.config.consumable.tracking.store.not.found",
                                                          consumableTrackingStoreDataSourceType );
          LOG.error( "ConfigurationManager.performConsumableConfiguration(...)", message );
          throw new AutopassJException(5812, message);
        }

        Class [] ITrackingStore = consumableTrackingStoreType.getInterfaces();
        Class IConsumableInterface = null;

        for( Class consumableInterface : ITrackingStore  ){
          if ( consumableInterface.getSimpleName().equals( "TrackingStore" ) )
            IConsumableInterface = consumableInterface;
        }

        if( IConsumableInterface == null ){
          String message = MESSAGES.getFormattedMessage( "exception.config.consumable.tracking.store.interface.not.implemented",
                                                        consumableTrackingStoreDataSourceType );
          LOG.error( "ConfigurationManager.performConsumableConfiguration(...)", message );
          throw new AutopassJException(5812, message);
        }

        try {
          consumableTrackingStore = (TrackingStore)Class.forName( consumableTrackingStoreType.getName() ).newInstance();
        }catch( Exception ex ){
          String message = MESSAGES.getFormattedMessage( "exception.config.consumable.tracking.store.instance.creation.error",
                                                        ex.getMessage(),
                                                        consumableTrackingStoreDataSourceType);
          LOG.error( "ConfigurationManager.performConsumableConfiguration(...)", message);
          throw new AutopassJException(5812, message);
        }
        // Setting the flag to true makes isConsumableTrackingStoreEnabled return true, which lets
        // configureConsumableManager use the new store.
        m_autopassJConfigData.setValue( "autopassj.consumable.tracking.store", "true") ;
      }
      else
        m_autopassJConfigData.setValue(  "autopassj.consumable.tracking.store", "false" );
  }


  /**
   * Instantiates the feature usage tracking store class named in the properties.
   */
  private void performFeatureUsageConfiguration(Properties argAutopassJProperties) throws AutopassJException
  {
    // Same steps as performConsumableConfiguration, for the feature usage store. Failures are
    // thrown as AutopassJException 5812.
    String featureUsageTrackingStoreDataSourceType = argAutopassJProperties.getProperty("autopassj.feature.usage.tracking.store.datasource.type");

    if ( featureUsageTrackingStoreDataSourceType != null ){

        Class featureUsageTrackingStoreType = null;
        try {
          featureUsageTrackingStoreType = Class.forName(featureUsageTrackingStoreDataSourceType);
        }catch( Exception ex ){
          String message = MESSAGES.getFormattedMessage( "exception.config.feature.usage.tracking.store.access",
                                                          ex.getMessage(),
                                                          featureUsageTrackingStoreDataSourceType);
          LOG.error( "ConfigurationManager.performFeatureUsageConfiguration(...)", message );
          throw new AutopassJException(5812, message);
        }
        if( featureUsageTrackingStoreType == null ){
          String message = MESSAGES.getFormattedMessage( "exception.config.feature.usage.tracking.store.not.found",
                                                          featureUsageTrackingStoreDataSourceType );
          LOG.error( "ConfigurationManager.performFeatureUsageConfiguration(...)", message );
          throw new AutopassJException(5812, message);
        }

        Class [] ITrackingStore = featureUsageTrackingStoreType.getInterfaces();
        Class IFeatureUsageInterface = null;

        for( Class consumableInterface : ITrackingStore  ){
          if ( consumableInterface.getSimpleName().equals( "TrackingStore" ) )
            IFeatureUsageInterface = consumableInterface;
        }

        if( IFeatureUsageInterface == null ){
          String message = MESSAGES.getFormattedMessage( "exception.config.feature.usage.tracking.store.interface.not.implemented",
                                                        featureUsageTrackingStoreDataSourceType );
          LOG.error( "ConfigurationManager.performFeatureUsageConfiguration(...)", message );
          throw new AutopassJException(5812, message);
        }

        try {
          featureUsageTrackingStore = (TrackingStore)Class.forName( featureUsageTrackingStoreType.getName() ).newInstance();
        }catch( Exception ex ){
          String message = MESSAGES.getFormattedMessage( "exception.config.feature.usage.tracking.store.instance.creation.error",
                                                        ex.getMessage(),
                                                        featureUsageTrackingStoreDataSourceType);
          LOG.error( "ConfigurationManager.performFeatureUsageConfiguration(...)", message);
          throw new AutopassJException(5812, message);
        }
        m_autopassJConfigData.setValue( "autopassj.feature.usage.tracking.store", "true") ;
      }
      else
        m_autopassJConfigData.setValue(  "autopassj.feature.usage.tracking.store", "false" );
  }

  /**
   * Instantiates the VUD tracking store class named in the properties.
   *
   * @param argAutopassJProperties Properties object for AutopassJ
   */
  private void performVUDConfiguration(Properties argAutopassJProperties) throws AutopassJException {

    // Same reflective steps for the VUD store, requiring a directly declared interface named
    // VUDTrackingStore. Failures are thrown as AutopassJException 5811.
    String vudTrackingStoreDataSourceType = argAutopassJProperties.getProperty("autopassj.vud.tracking.store.datasource.type");

    if ( vudTrackingStoreDataSourceType != null )
    {
      Class VUDTrackingStoreType = null;
      try {
        VUDTrackingStoreType = Class.forName(vudTrackingStoreDataSourceType);
      } catch (Exception ex) {
        String message = MESSAGES.getFormattedMessage("exception.config.vud.tracking.store.access",
                                                       ex.getMessage(),
                                                       vudTrackingStoreDataSourceType);
        LOG.error("VUDManager.performVUDConfiguration(...)", message);
        throw new AutopassJException(5811, message);
      }
      if ( VUDTrackingStoreType == null ) {
        String message = MESSAGES.getFormattedMessage( "exception.config.vud.tracking.store.not.found",
                                                        vudTrackingStoreDataSourceType);
        LOG.error("VUDManager.performVUDConfiguration(...)", message);
        throw new AutopassJException(5811, message);
      }

      Class[] IVUDTrackingStore = VUDTrackingStoreType.getInterfaces();
      Class IVUDInterface = null;

      for ( Class vudInterface : IVUDTrackingStore ) {
        if ( vudInterface.getSimpleName().equals("VUDTrackingStore") ) {
          IVUDInterface = vudInterface;
          break;
        }
      }

      if ( IVUDInterface == null ) {
        String message = MESSAGES.getFormattedMessage("exception.config.vud.tracking.store.interface.not.implemented",
                                                       vudTrackingStoreDataSourceType);
        LOG.error("VUDManager.performVUDConfiguration(...)", message);
        throw new AutopassJException(5811, message);
      }

      try {
        vudTrackingStore = (VUDTrackingStore) Class.forName(VUDTrackingStoreType.getName()).newInstance();
      } catch (Exception ex) {
        String message = MESSAGES.getFormattedMessage("exception.config.vud.tracking.store.instance.creation.error",
                                                      ex.getMessage(),
                                                      vudTrackingStoreDataSourceType);
        LOG.error("VUDManager.performVUDConfiguration(...)", message);
        throw new AutopassJException(5811, message);
      }
      m_autopassJConfigData.setValue( "autopassj.vud.tracking.store", "true");
    }
    else
      m_autopassJConfigData.setValue( "autopassj.vud.tracking.store", "false" );
  }

  private void performVUHConfiguration(Properties argAutopassJProperties) throws AutopassJException {

    // Same reflective steps for the VUH store, requiring a directly declared VUHTrackingStore
    // interface. Failures become AutopassJException 5815.
    String vuhTrackingStoreDataSourceType = argAutopassJProperties.getProperty("autopassj.vuh.tracking.store.datasource.type");

    if ( vuhTrackingStoreDataSourceType != null )
    {
      Class VUHTrackingStoreType = null;
      try {
        VUHTrackingStoreType = Class.forName(vuhTrackingStoreDataSourceType);
      } catch (Exception ex) {
        String message = MESSAGES.getFormattedMessage("exception.config.vuh.tracking.store.access",
            ex.getMessage(),
            vuhTrackingStoreDataSourceType);
        LOG.error("VUHManager.performVUHConfiguration(...)", message);
        throw new AutopassJException(5815, message);
      }
      if ( VUHTrackingStoreType == null ) {
        String message = MESSAGES.getFormattedMessage( "exception.config.vuh.tracking.store.not.found",
            vuhTrackingStoreDataSourceType);
        LOG.error("VUHManager.performVUHConfiguration(...)", message);
        throw new AutopassJException(5815, message);
      }

      Class[] IVUHTrackingStore = VUHTrackingStoreType.getInterfaces();
      Class IVUHInterface = null;

      for ( Class vuhInterface : IVUHTrackingStore ) {
        if ( vuhInterface.getSimpleName().equals("VUHTrackingStore") ) {
          IVUHInterface = vuhInterface;
          break;
        }
      }

      if ( IVUHInterface == null ) {
        String message = MESSAGES.getFormattedMessage("exception.config.vuh.tracking.store.interface.not.implemented",
            vuhTrackingStoreDataSourceType);
        LOG.error("VUHManager.performVUHConfiguration(...)", message);
        throw new AutopassJException(5815, message);
      }

      try {
        vuhTrackingStore = (VUHTrackingStore) Class.forName(VUHTrackingStoreType.getName()).newInstance();
      } catch (Exception ex) {
        String message = MESSAGES.getFormattedMessage("exception.config.vuh.tracking.store.instance.creation.error",
            ex.getMessage(),
            vuhTrackingStoreDataSourceType);
        LOG.error("VUHManager.performVUHConfiguration(...)", message);
        throw new AutopassJException(5815, message);
      }
      m_autopassJConfigData.setValue( "autopassj.vuh.tracking.store", "true");
    }
    else
      m_autopassJConfigData.setValue( "autopassj.vuh.tracking.store", "false" );
  }

  private void performTrackerConfiguration( Properties argAutopassJProperties ) throws AutopassJException
  {
    // Same reflective steps for the tracker store, checked against the TrackingStore interface.
    // Failures become AutopassJException 5814, and the enabled flag feeds
    // configureTrackingManager.
    String TrackerTrackingStoreDataSourceType = argAutopassJProperties.getProperty("autopassj.tracker.tracking.store.datasource.type");

    if ( TrackerTrackingStoreDataSourceType != null ){

        Class TrackerTrackingStoreType = null;
        try {
          TrackerTrackingStoreType = Class.forName(TrackerTrackingStoreDataSourceType);
        }catch( Exception ex ){
          String message = MESSAGES.getFormattedMessage( "exception.config.tracker.tracking.store.access",
                                                          ex.getMessage(),
                                                          TrackerTrackingStoreDataSourceType);
          LOG.error( "LCManager.performLCConfiguration(...)", message );
          throw new AutopassJException(5814, message);
        }
        if( TrackerTrackingStoreType == null ){
          String message = MESSAGES.getFormattedMessage( "exception.config.tracker.tracking.store.not.found",
                                                          TrackerTrackingStoreDataSourceType );
          LOG.error( "LCManager.performLCConfiguration(...)", message );
          throw new AutopassJException(5814, message);
        }

        Class [] ILCTrackingStore = TrackerTrackingStoreType.getInterfaces();
        Class ILCInterface = null;

        for( Class lcInterface : ILCTrackingStore  ){
          if ( lcInterface.getSimpleName().equals( "TrackingStore" ) )
            ILCInterface = lcInterface;
        }

        if( ILCInterface == null ){
          String message = MESSAGES.getFormattedMessage( "exception.config.tracker.tracking.store.interface.not.implemented",
                                                      		TrackerTrackingStoreDataSourceType );
          LOG.error( "VUDManager.performVUDConfiguration(...)", message );
          throw new AutopassJException(5814, message);
        }

        try {
          lcTrackingStore = (TrackingStore)Class.forName( TrackerTrackingStoreType.getName() ).newInstance();
        }catch( Exception ex ){
          String message = MESSAGES.getFormattedMessage( "exception.config.tracker.tracking.store.instance.creation.error",
                                                        ex.getMessage(),
                                                        TrackerTrackingStoreDataSourceType);
          LOG.error( "VUDManager.performVUDConfiguration(...)", message);
          throw new AutopassJException(5814, message);
        }
        m_autopassJConfigData.setValue( "autopassj.tracker.tracking.store", "true") ;
      }
      else
        m_autopassJConfigData.setValue(  "autopassj.tracker.tracking.store", "false" );

  }


  /**
   * Returns the proxy object.
   *
   * @return the proxy object
   *
   */
  public Proxy getProxy() {
    return m_proxy;
  }
  /**
   * Sets the proxy object.
   *
   * @param argProxy Proxy object
   *
   */
  public void setProxy( final Proxy argProxy ) {
    // A change reaches an existing heart beat manager immediately. A manager created later by
    // configureHeartBeat takes its proxy from the group's config data instead.
    m_proxy = argProxy;
    if ( m_heartBeatManager != null )
    {
      m_heartBeatManager.setProxy( m_proxy );
    }
  }

  private void performXMLProductConfiguration(Properties argAutopassJProperties, ConfigurationBean argConfigurationBean) throws AutopassJException {

    // Shares the copy group's XML product configuration manager when present. Otherwise one is
    // built from computeXMLProductConfigurationStore when none is set or overwrite is on.
    if ( m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null && getConfiguration(m_autopassCopyGroup).
                                                                                                getXMLProductConfigurationManager() != null )
    {
      argConfigurationBean.setXMLProductConfigurationManager( getConfiguration(m_autopassCopyGroup)
                                                                                .getXMLProductConfigurationManager());
    }
    else {
      boolean overWrite = false;

      if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) {
        overWrite = Boolean.valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));
      }

      if (argConfigurationBean.getXMLProductConfigurationManager() == null || overWrite) {
        XMLProductConfiguration xmlProductConfigurationStore = computeXMLProductConfigurationStore(argAutopassJProperties);

        XMLProductConfigurationManager xmlProductConfigurationManager = new XMLProductConfigurationManager(
          xmlProductConfigurationStore, m_autopassGroup);
        argConfigurationBean.setXMLProductConfigurationManager(xmlProductConfigurationManager);
      }
    }
  }

  private XMLProductConfiguration computeXMLProductConfigurationStore(Properties argAutopassJProperties) throws AutopassJException {

    // A class named by autopassj.xml.product.configuration.datasource.type is loaded, checked for
    // a directly declared XMLProductConfiguration interface, and created with its no-argument
    // constructor; failures give AutopassJException 14506. Without that property, a file-based
    // store reads the configured path or the default file name.
    XMLProductConfiguration xmlProductConfigurationStore = null;
    /** Provide developer the flexibility to take data source implementation */

    String xmlProductConfigDataSourceType = argAutopassJProperties.getProperty("autopassj.xml.product.configuration.datasource.type");

    if ( xmlProductConfigDataSourceType != null ){

      Class XMLProductConfigurationDataSourceType = null;
      try {
        XMLProductConfigurationDataSourceType = Class.forName(xmlProductConfigDataSourceType);
      }catch( Exception ex ){
        String message = MESSAGES.getFormattedMessage( "exception.config.xml.product.configuration.store.access",
          ex.getMessage(),
          xmlProductConfigDataSourceType);
        LOG.error( "ConfigurationManager.performXMLProductConfiguration(...)", message );
        throw new AutopassJException(14506, message);
      }
      if( XMLProductConfigurationDataSourceType == null ){
        String message = MESSAGES.getFormattedMessage( "exception.config.xml.product.configuration.store.not.found",
          xmlProductConfigDataSourceType );
        LOG.error( "ConfigurationManager.performXMLProductConfiguration(...)", message );
        throw new AutopassJException(14506, message);
      }

      Class [] IXMLProductConfiguration = XMLProductConfigurationDataSourceType.getInterfaces();
      Class IXMLProductConfigInterface = null;

      for( Class xmlConfigInterface : IXMLProductConfiguration  ){
        if ( xmlConfigInterface.getSimpleName().equals( "XMLProductConfiguration" ) )
          IXMLProductConfigInterface = xmlConfigInterface;
      }

      if( IXMLProductConfigInterface == null ){
        String message = MESSAGES.getFormattedMessage( "exception.config.xml.product.configuration.store.interface.not.implemented",
                                                        XMLProductConfigurationDataSourceType );
        LOG.error( "ConfigurationManager.performXMLProductConfiguration(...)", message );
        throw new AutopassJException(14506, message);
      }

      try {
        xmlProductConfigurationStore = (XMLProductConfiguration)Class.forName( XMLProductConfigurationDataSourceType.getName() ).newInstance();
      }catch( Exception ex ){
        String message = MESSAGES.getFormattedMessage( "exception.config.xml.product.configuration.store.instance.creation.error",
                                                        ex.getMessage(),
                                                        XMLProductConfigurationDataSourceType);
        LOG.error( "ConfigurationManager.performXMLProductConfiguration(...)", message);
        throw new AutopassJException(14506, message);
      }

      // The store flag records which branch supplied the store: true for a custom class, false for
      // the file-based one.
      m_autopassJConfigData.setValue( "autopassj.xml.product.configuration.store", "true") ;

    } else {

      String xmlProductConfigurationFileName = argAutopassJProperties.getProperty("autopassj.xml.product.configuration.file.path");
      if(xmlProductConfigurationFileName == null ) {
        // The default file sits directly in the data directory, joined with the platform's
        // separator character.
        String defaultXMLProductConfigurationFileName = getDataDir() + File.separatorChar + DefaultValues.getDefaultXMLProductConfigurationFileName();
        xmlProductConfigurationStore = new XMLFileProductConfiguration( defaultXMLProductConfigurationFileName);
      } else {
        xmlProductConfigurationStore = new XMLFileProductConfiguration(xmlProductConfigurationFileName);
      }
      m_autopassJConfigData.setValue( "autopassj.xml.product.configuration.store", "false" );
    }
    return xmlProductConfigurationStore;
  }

  private void performUsagePersistenceConfiguration(Properties argAutopassJProperties, ConfigurationBean argConfigurationBean) throws AutopassJException
  {
   // The copy group's usage persistence is shared when present. Otherwise, when none is set or
   // overwrite is on, the persistence class comes from the property, from the XML product
   // configuration's external usage class, or from the built-in local service class. That class is
   // then wired with a synchronization listener into a UsageStoreManager on the event accessor.
   if(m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null &&
                  getConfiguration(m_autopassCopyGroup).getAutopassUsagePersistence() != null ) {

       argConfigurationBean.setAutopassUsagePersistence(getConfiguration(m_autopassCopyGroup).getAutopassUsagePersistence()) ;

       }else{

          boolean overWrite = false;
          if (m_autopassJConfigData.getValue("autopassj.overwrite.group") != null) overWrite = Boolean.valueOf(m_autopassJConfigData.getValue("autopassj.overwrite.group"));

          if (argConfigurationBean.getAutopassUsagePersistence() == null || overWrite) {
              //if its overriden by property then override with the property.
              String autopassUsagePersistenceDataSourceTypeName = "";
              String autopassUsagePersistenceDataSourceType = argAutopassJProperties.getProperty("autopassj.usage.persistence.datasource.type");
              // A class named in the properties is validated with exceptions enabled, so a missing
              // class throws 14521 at once.
              if (autopassUsagePersistenceDataSourceType != null && !autopassUsagePersistenceDataSourceType.isEmpty()) {
                autopassUsagePersistenceDataSourceTypeName = getAutopassUsagePersistenceDataSourceTypeName( autopassUsagePersistenceDataSourceType, true );
              } else {
                // The fallback reads the XML product configuration manager from the bean, so that
                // manager must already be set. A blank external usage class selects the local
                // service and marks localDB.
                XMLProductConfigurationManager anXMLProductConfigurationManager = argConfigurationBean.getXMLProductConfigurationManager();
                autopassUsagePersistenceDataSourceType = anXMLProductConfigurationManager.getExternalUsageImpl();
                                                          if ( StringUtils.isNullOrWhitespace(autopassUsagePersistenceDataSourceType))
                                                                  {
                                                                      autopassUsagePersistenceDataSourceType = "com.hp.autopassj.core.usage.localdb.AutopassUsagePersistenceLocalService";
                                                                      localDB = true;
                                                                  }
                  // Validated without exceptions for a missing class, which leaves the name empty
                  // and leads to 13008 below. A class that is found but lacks the required
                  // interface still throws 14521.
                  autopassUsagePersistenceDataSourceTypeName = getAutopassUsagePersistenceDataSourceTypeName( autopassUsagePersistenceDataSourceType, false );

              }

              if ( autopassUsagePersistenceDataSourceTypeName == null || autopassUsagePersistenceDataSourceTypeName.isEmpty() )
              {
              	throw new AutopassJException( 13008, MESSAGES.getMessage( "exception.usagetracking.binary.not.found" ) );
              }

              // The listener comes from the XML event list and capacity parameters and is handed
              // to the handler before the handler configures itself.
              SychronizePersistenceListener synchListener =
                computeUsageSynchronizationEventListener( argAutopassJProperties, argConfigurationBean );

              UsagePersistanceHandler usagePerisistenceHandler =
                      new UsagePersistanceHandler(autopassUsagePersistenceDataSourceTypeName, m_autopassGroup, argAutopassJProperties);
              usagePerisistenceHandler.setListnerToSynchronize(synchListener);
              usagePerisistenceHandler.setLocalDB(localDB);
              usagePerisistenceHandler.performUsageRelatedConfiguration();
              UsageStoreManager usageStoreManager = new UsageStoreManager(usagePerisistenceHandler);
              // Requires eventAccessor from performAutopassUsageRelatedConfiguration; the new
              // store manager is attached to it.
              eventAccessor.setUsageStoreManager( usageStoreManager );
          }
      }
  }
  private String getAutopassUsagePersistenceDataSourceTypeName( String autopassUsagePersistenceDataSourceType, boolean throwException ) throws AutopassJException
  {
    // Returns the fully qualified name of a loadable class that directly declares the
    // AutoPassUsagePersistanceServiceStore interface. It returns an empty string when the input is
    // null, or when the class cannot be loaded and throwException is false. A loadable class
    // lacking the interface always throws 14521.
    String autopassUsagePersistenceDataSourceTypeName="";
    if(autopassUsagePersistenceDataSourceType != null){
      Class AutopassUsagePersistenceDataSourceType = null;
      try {
        AutopassUsagePersistenceDataSourceType = Class.forName(autopassUsagePersistenceDataSourceType);
      }catch( Exception ex ){
        String message = MESSAGES.getFormattedMessage( "exception.config.autopass.usage.persistence.store.access",
          ex.getMessage(),autopassUsagePersistenceDataSourceType);
        // With localDB set, lookup failures for the built-in fallback class are logged at debug;
        // otherwise they are logged at error.
        if ( localDB )
        {
          LOG.debug( "ConfigurationManager.getAutopassUsagePersistenceDataSourceTypeName(...)", message );
        }
        else
        {
          LOG.error( "ConfigurationManager.getAutopassUsagePersistenceDataSourceTypeName(...)", message );
        }
        if (throwException)
        {
          throw new AutopassJException( 14521, message );
        }
      }
      if( AutopassUsagePersistenceDataSourceType == null ){
        String message = MESSAGES.getFormattedMessage( "exception.config.autopass.usage.persistence.store.not.found",
          autopassUsagePersistenceDataSourceType );
        if ( localDB )
        {
          LOG.debug( "ConfigurationManager.getAutopassUsagePersistenceDataSourceTypeName(...)", message );
        }
        else
        {
          LOG.error( "ConfigurationManager.getAutopassUsagePersistenceDataSourceTypeName(...)", message );
        }
        if (throwException)
        {
          throw new AutopassJException( 14521, message );
        }
      }
      else
      {
        Class [] AutopassUsagePeristencesDataSourceInterfaces = AutopassUsagePersistenceDataSourceType.getInterfaces();
        Class AutopassUsagePersistenceInterface = null;

        for( Class autopassUsagePersistenceInterface : AutopassUsagePeristencesDataSourceInterfaces  ){
          if ( autopassUsagePersistenceInterface.getSimpleName().equals( "AutoPassUsagePersistanceServiceStore" ) )
            AutopassUsagePersistenceInterface = autopassUsagePersistenceInterface;
        }

        if( AutopassUsagePersistenceInterface == null )
        {
          String message = MESSAGES.getFormattedMessage( "exception.config.autopass.usage.persistence.interface.not.implemented",
                                                          autopassUsagePersistenceDataSourceType );
          if ( localDB )
          {
            LOG.debug( "ConfigurationManager.getAutopassUsagePersistenceDataSourceTypeName(...)", message );
          }
          else
          {
            LOG.error( "ConfigurationManager.getAutopassUsagePersistenceDataSourceTypeName(...)", message );
          }
          throw new AutopassJException(14521, message);
        }

        autopassUsagePersistenceDataSourceTypeName = AutopassUsagePersistenceDataSourceType.getName();
      }
    }
    return autopassUsagePersistenceDataSourceTypeName;
  }

  private void configureScheduler(Properties argAutopassJProperties, ConfigurationBean argConfigurationBean,
    ProductDefinitionCache productDefinitionCache) throws AutopassJException
    {
        // Shares the copy group's AutoPassScheduler when present. Otherwise the optional scheduler
        // is started when the bean has none or overwrite is on.
        if(m_autopassCopyGroup != null && getConfiguration(m_autopassCopyGroup) != null &&
          getConfiguration(m_autopassCopyGroup).getAutoPassScheduler() != null ){
              argConfigurationBean.setAutoPassScheduler(getConfiguration( m_autopassCopyGroup).getAutoPassScheduler()) ;
        }else{
            boolean overWrite = false;
            if (m_autopassJConfigData.getValue( "autopassj.overwrite.group") != null)
                overWrite = Boolean.valueOf(m_autopassJConfigData.getValue( "autopassj.overwrite.group" ) );

            if(argConfigurationBean.getAutoPassScheduler() == null || overWrite){
                startSaasScheduler(argAutopassJProperties, argConfigurationBean, productDefinitionCache);
            }
        }
    }

    private void startSaasScheduler(final Properties argAutopassJProperties, ConfigurationBean argConfigurationBean, ProductDefinitionCache productDefinitionCache) throws AutopassJException{
    	// The scheduler class is looked up by a fixed name. When it is absent nothing happens.
    	// When it is present without a directly declared AutoPassScheduler interface, an error is
    	// logged and nothing starts. Otherwise a synchronization listener is registered and a
    	// SchedulerPersistenceHandler is configured with the class name, group and properties.
    	String autopassSaasConnectorFileWatcher = "com.hp.autopass.scheduler.ConfigurationFileWatcherScheduler";
    	Class autopassSaasSchedulerType = null;
    	try {
			autopassSaasSchedulerType = Class.forName(autopassSaasConnectorFileWatcher);
		} catch (Exception e) {
			// the scheduler is optional; nothing to start when it is absent
		}

        if( autopassSaasSchedulerType != null ){

            Class [] autopassSaasSchedulerInterfaces = autopassSaasSchedulerType.getInterfaces();
            Class autopassSaasSchedulerInterface = null;

            for( Class autopassUsagePersistenceLocalInterface : autopassSaasSchedulerInterfaces ){
              if ( autopassUsagePersistenceLocalInterface.getSimpleName().equals( "AutoPassScheduler" ) )
                autopassSaasSchedulerInterface = autopassUsagePersistenceLocalInterface;
            }

            if( autopassSaasSchedulerInterface == null ){
            	LOG.error( "ConfigurationManager.startSaasScheduler", MESSAGES.getFormattedMessage( "exception.saas.sch.class.no.impl",autopassSaasConnectorFileWatcher ));
            }

            if(autopassSaasSchedulerInterface != null){
            	SychronizePersistenceListener synchListener = configureUsageSynchronizeEventListner(argAutopassJProperties, argConfigurationBean);
                SchedulerPersistenceHandler schedulerPersistenceHandler =
                              new SchedulerPersistenceHandler(autopassSaasSchedulerType.getName(), m_autopassGroup, argAutopassJProperties );
                schedulerPersistenceHandler.setListnerToSynchronize(synchListener);
                schedulerPersistenceHandler.performSchedulerRelatedConfiguration();
            }
        }
    }

    private SychronizePersistenceListener configureUsageSynchronizeEventListner( Properties argAutopassJProperties, ConfigurationBean argConfigurationBean ) throws AutopassJException
    {
      /*
        Registers a synchronization listener for:
            1.   all event types except FEATURE_CAPACITY_CHANGED
            2.   feature capacity change events for all explicit and implicit features of the PD
         */

        SychronizePersistenceListener intermediateSchedulerPersistenceListener = null;
        EventListenerRegistrar autopassEventListenerRegistrar = null;
        // getEventTypeSet with ALL already leaves out FEATURE_CAPACITY_CHANGED. The loop below
        // copies the remaining types into the list used for registration.
        List<String> eventList=new ArrayList<String>();
        eventList.add("ALL");
        Set<EventType> eventTypeList=getEventTypeSet(eventList);
        List<EventType> interestedRegistrationEvents = new ArrayList<EventType>();
        ArrayList<EventType> interestedEventTypeSet = new ArrayList<EventType>();
        for (EventType eventType : eventTypeList){
           if ( ! interestedEventTypeSet.contains(eventType) && !eventType.name().equals(EventType.FEATURE_CAPACITY_CHANGED.name()) )
              interestedRegistrationEvents.add( eventType );
        }
        interestedEventTypeSet.addAll( interestedRegistrationEvents );

        intermediateSchedulerPersistenceListener = new SychronizePersistenceListener();
        // The event manager is looked up by the autopassj.pd.file.path value from the raw
        // Properties. Registration failures are rethrown as AutopassJException 14523.
        autopassEventListenerRegistrar = argConfigurationBean.getAutopassEventManager( argAutopassJProperties.getProperty( "autopassj.pd.file.path" ) );
    try
    {
      autopassEventListenerRegistrar.registerEventListeners( intermediateSchedulerPersistenceListener, interestedEventTypeSet );
    }
    catch ( AutopassJException argException1 )
    {
      String message = MESSAGES.getFormattedMessage( "exception.config.autopass.usage.event.type.store.instance.creation.error",
                                                      argException1.getMessage(), autopassEventListenerRegistrar );
      throw new AutopassJException( 14523, message );
    }


    ProductDefinitionCacheFactory productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
    // Each explicit and implicit feature of the product definition gets a capacity change
    // parameter with a percent change value of 100. The converted list is stored on the bean, and
    // the listener is registered for it.
    ProductDefinitionCache productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache( m_autopassJConfigData.getValue( "autopassj.pd.file.path" ) );
    ArrayList<Feature> features = new ArrayList<Feature>();
    features.addAll( productDefinitionCache.getExplicitFeatures() );
    features.addAll( productDefinitionCache.getImplicitFeatures() );

    if ( features != null && features.size() > 0 ) {
      ArrayList<FeatureCapacityEventParameter> featureList = new ArrayList<FeatureCapacityEventParameter>();

      for(Feature feature : features){
          int defaultPerChange = 100;
          FeatureCapacityEventParameter featureCapChanged = new FeatureCapacityEventParameter();
          featureCapChanged.setFeatureId(feature.getFeatureID());
          featureCapChanged.setFeatureVersion(feature.getFeatureVersion());
          featureCapChanged.setPercentChange( defaultPerChange );
          featureList.add( featureCapChanged );
        }
      argConfigurationBean.setFeatureCapacityEventParametersLst(getFeatureCapacityEventParameters( featureList)) ;
      autopassEventListenerRegistrar.registerFeatureCapacityChangeEventListener(intermediateSchedulerPersistenceListener,
                                                                                getFeatureCapacityEventParameters( featureList));
     }
      return intermediateSchedulerPersistenceListener;
    }

    /**
     *
     * @param argEventTypeStrList
     * @return
     */
    public static Set<EventType> getEventTypeSet( List<String> argEventTypeStrList )
    {
      // Null input returns null. ALL adds every EventType except FEATURE_CAPACITY_CHANGED, empty
      // strings are skipped, and unknown names throw IllegalArgumentException quoting the string.
      // Order matters: [FEATURE_CAPACITY_CHANGED, ALL] excludes that type because ALL removes it,
      // while [ALL, FEATURE_CAPACITY_CHANGED] includes it.
      Set<EventType> eventTypeSet = null;
    if ( argEventTypeStrList != null )
      {
        eventTypeSet = new HashSet<EventType>( argEventTypeStrList.size() );
        for ( String eventTypeStr: argEventTypeStrList )
        {
          if ( eventTypeStr.equals( "ALL" ) )
          {
            EventType eventTypes[] = EventType.values();
            eventTypeSet.addAll( Arrays.asList( eventTypes) );
            eventTypeSet.remove( EventType.FEATURE_CAPACITY_CHANGED );
            continue;
          }

          try
          {
            if ( eventTypeStr != null && ! eventTypeStr.isEmpty() )
            {
              EventType anEventType = EventType.valueOf( eventTypeStr );
              eventTypeSet.add( anEventType );
            }
          }
          catch ( IllegalArgumentException ex )
          {
            StringBuilder sb = new StringBuilder( "Bad EventType string, \"" );
            sb.append( eventTypeStr );
            sb.append( "\", specified!" );
            throw new IllegalArgumentException(sb.toString());
          }
        }
      }

      return eventTypeSet;
    }



    /**
     *
     * @param argFeatureCapacityEventParameter
     * @return
     */

    public static List<FeatureCapacityEventParameters> getFeatureCapacityEventParameters( List <FeatureCapacityEventParameter> argFeatureCapacityEventParameter ) {
      // Null input returns null. An entry whose FeatureCapacityEventParameters constructor throws
      // is logged at debug and left out, so the result can be shorter than the input.
      List<FeatureCapacityEventParameters> featureCapacityEventParametersList = null;
      if ( argFeatureCapacityEventParameter != null ) {
	          featureCapacityEventParametersList = new ArrayList<FeatureCapacityEventParameters>( argFeatureCapacityEventParameter.size() );
	          for ( FeatureCapacityEventParameter list: argFeatureCapacityEventParameter ) {

                try {
                  FeatureCapacityEventParameters featureCapacityEventParameters = new FeatureCapacityEventParameters( list.getFeatureId(), list.getFeatureVersion(), list.getPercentChange() );
                  featureCapacityEventParametersList.add( featureCapacityEventParameters );

                }catch ( AutopassJException argException ) {
                    String message = MESSAGES.getFormattedMessage( "exception.config.autopass.usage.feature.capacity.event.parameters",
                                                                    argException.getMessage() );
                    LOG.debug( "ConfigurationManager.getFeatureCapacityEventParameters", message );
                }
            }
        }

        return featureCapacityEventParametersList;
    }

    /**
    *
    * @param eventTypeSet
     * @return
   */
    public static List<EventType> eventListDetails(Set<EventType> eventTypeSet) {
      // Copies the set into a list in the set's iteration order; for the HashSet that
      // getEventTypeSet builds, this is not enum declaration order.
      List<EventType> eventTypeList = new ArrayList<EventType>();
       for(EventType event:eventTypeSet) {
          eventTypeList.add(event);
       }
      return eventTypeList;
    }

    private SychronizePersistenceListener getSynchronizationEventListener( Properties argAutopassJProperties ) throws AutopassJException {
        // Returns a new listener on each call.
        SychronizePersistenceListener usageSychronizationListener = new SychronizePersistenceListener();
        return usageSychronizationListener;
    }
    private SychronizePersistenceListener computeUsageSynchronizationEventListener( Properties argAutopassJProperties, ConfigurationBean argConfigurationBean ) throws AutopassJException {

        // Returns null without registering anything when the bean has no XML product configuration
        // manager. Otherwise capacity parameters come from the XML when it lists any. A new
        // listener is registered for the XML event list when one is present, with failures
        // becoming AutopassJException 14525. The capacity change registration is then made with
        // the listener that resulted.
        SychronizePersistenceListener usageSynchListener = null;
        EventListenerRegistrar autopassEventListenerRegistrar = null;
        List<FeatureCapacityEventParameters> featureCapacityEventParametersList = new ArrayList<FeatureCapacityEventParameters>();
        XMLProductConfigurationManager anXMLProductConfigurationManager = argConfigurationBean.getXMLProductConfigurationManager();

        if ( anXMLProductConfigurationManager != null )
        {
            Events eventList = anXMLProductConfigurationManager.getEventList();
            autopassEventListenerRegistrar = argConfigurationBean.getAutopassEventManager( argAutopassJProperties.getProperty("autopassj.pd.file.path") );

            if ( anXMLProductConfigurationManager.getFeatureCapacityEventParameterList() != null
                    && anXMLProductConfigurationManager.getFeatureCapacityEventParameterList().getFeatureCapacityEventParameter() != null
                    && anXMLProductConfigurationManager.getFeatureCapacityEventParameterList().getFeatureCapacityEventParameter().size() > 0 ) {
                featureCapacityEventParametersList = getFeatureCapacityEventParameters( anXMLProductConfigurationManager.getFeatureCapacityEventParameterList().getFeatureCapacityEventParameter() );
            }

            List<String> events = new ArrayList<String>();
        if ( eventList != null ) {
              for ( String event : eventList.getEvent() ) {
                events.add( event );
              }
              Set<EventType> eventType = getEventTypeSet( events );
              usageSynchListener = getSynchronizationEventListener( argAutopassJProperties );
              try
              {
                autopassEventListenerRegistrar.registerEventListeners( usageSynchListener, eventListDetails(eventType) );
              } catch ( AutopassJException argException1 )
              {
                String message = MESSAGES.getFormattedMessage( "exception.config.autopass.usage.event.type.store.instance.creation.error",
                                                              argException1.getMessage(),
                                                              autopassEventListenerRegistrar );
                throw new AutopassJException( 14525, message );
              }
            }
            autopassEventListenerRegistrar.registerFeatureCapacityChangeEventListener( usageSynchListener, featureCapacityEventParametersList );
        }

        return usageSynchListener;
    }

  /**
   * A <code>ProductDefinitionStore</code> object will be created. This will
   * be used in case AutopassJ will not be Autopass enabled
   *
   *
   */
  public void createProductDefinitionStore()
  {
    // Only a deconfigured instance (see setAutoPassExitProperties) replaces the shared store with
    // ProductDefinitionStore.getInstance().
    if ( !isAutoPassJConfigured() ) {
      s_productDefinitionStore = ProductDefinitionStore.getInstance();
    }
  }

  /**
   * setting Client ID.
   *
   * @param argClientId Client id
   *
   *
   */
   public void setClientId(String argClientId)
   {
     // Needs s_ClientProperties from configureClientProperties, so configure must have run with a
     // product definition path. The same holds for the three accessors below.
     s_ClientProperties.setArgClientId(argClientId);
   }


   /**
    * returns Client ID.
    *
    * @return Client id
    *
    *
    */
   public String getClientId()
   {
     return s_ClientProperties.getArgClientId();
   }

  /**
   * This method is used to set Client Server time difference
   * @param argClientServerTimeDifference - Client Server time difference
  */
  public void setClientServerTimeDifference(long argClientServerTimeDifference)
  {
    s_ClientProperties.setClientServerTimeDifference(argClientServerTimeDifference);
  }

  /**
   * This method is used to get Client Server time difference
   *
   * @return Client Server time difference
   */
  public long getClientServerTimeDifference()
  {
    return s_ClientProperties.getClientServerTimeDifference();
  }

  /**
   * This checks whether the client product using AutopassJ is Autopass enabled or not
   *
   * @return true when client product is Autopass enabled
   */
   public boolean isAutoPassJConfigured() {
    return s_isAutoPassJConfigured;
   }

   /**
    * This method is used to set AutopassJ Configured status
    * @param argConfigured
    * @return AutopassJ Configured status
    */
    public boolean setAutoPassJConfigured( final boolean argConfigured ) {
     // Returns the value just stored, so callers can act on the new state in one expression.
     s_isAutoPassJConfigured = argConfigured;
     return s_isAutoPassJConfigured;
    }

    public void generateProductDetectedEvent( final ConfigurationBean argConfigurationBean,
                                              final String argPdfPath ) {
      // Queues a PRODUCT_DETECTED event only when the path has an event manager listening for that
      // type. Any exception while building or queueing it is printed and not thrown.
      try {
        final AutopassEventManager anAutopassEventManager = argConfigurationBean.getAutopassEventManager( argPdfPath );
        if(anAutopassEventManager != null && anAutopassEventManager.isListeningTo( EventType.PRODUCT_DETECTED ) ) {

          // Create product detected event and queue
          final ProductDefinition productDefinition = s_productDefinitionStore.getProductDefinition( argPdfPath );
          final ProductEvent aProductEvent = new ProductEvent( EventType.PRODUCT_DETECTED,
                                                                m_autopassGroup,
                                                                productDefinition.getProductCode(),
                                                                productDefinition.getProductVersion(),
                                                                productDefinition.getProductDescription(),
                                                                productDefinition );
          anAutopassEventManager.queueEvent( aProductEvent );
        }
      } catch( Exception argException ) {
          argException.printStackTrace();
      }
    }

    public void generateProductDetectedEvent( final ConfigurationBean argConfigurationBean,
                                              final String argPdfPath,
                                              Product.AttributeList argAttributeList) {
      // Same as the overload above, with the attribute list passed into the ProductEvent.
      try {
        final AutopassEventManager anAutopassEventManager = argConfigurationBean.getAutopassEventManager( argPdfPath );
        if(anAutopassEventManager != null && anAutopassEventManager.isListeningTo( EventType.PRODUCT_DETECTED ) ) {

          // Create product detected event and queue
          final ProductDefinition productDefinition = s_productDefinitionStore.getProductDefinition( argPdfPath );
          final ProductEvent aProductEvent = new ProductEvent( EventType.PRODUCT_DETECTED,
          m_autopassGroup,
          productDefinition.getProductCode(),
          productDefinition.getProductVersion(),
          productDefinition.getProductDescription(),
          productDefinition, argAttributeList );
          anAutopassEventManager.queueEvent( aProductEvent );
        }
      } catch( Exception argException ) {
        argException.printStackTrace();
      }
    }

    /**
     * Unlike the product detected events, this has no exception handling, so a failure while
     * building the event reaches the caller.
     */
    public void generateAutopassInstanceInitEvent( final AutopassJ argAutopassJ, final ConfigurationBean argConfigurationBean, final String argPdfPath ){
      final AutopassEventManager anAutopassEventManager = argConfigurationBean.getAutopassEventManager( argPdfPath );
      if( anAutopassEventManager != null && anAutopassEventManager.isListeningTo( EventType.AUTOPASS_INST_INIT ) ) {
        final ProductDefinition productDefinition = s_productDefinitionStore.getProductDefinition( argPdfPath );
        final LifeCycleEvent aLifeCycleEvent = new LifeCycleEvent( EventType.AUTOPASS_INST_INIT,
                                                                    m_autopassGroup,
                                                                    productDefinition.getProductCode(),
                                                                    productDefinition.getProductVersion(),
                                                                    productDefinition.getProductDescription(),
                                                                    argAutopassJ );
        anAutopassEventManager.queueEvent( aLifeCycleEvent );
      }
    }

    /**
     * Counterpart of the init event for AUTOPASS_INST_EXIT, also without exception handling.
     */
    public void generateAutopassInstanceExitEvent( final AutopassJ argAutopassJ, final ConfigurationBean argConfigurationBean, final String argPdfPath ) {
      final AutopassEventManager anAutopassEventManager = argConfigurationBean.getAutopassEventManager( argPdfPath );
      if( anAutopassEventManager != null && anAutopassEventManager.isListeningTo( EventType.AUTOPASS_INST_EXIT) ) {
        final ProductDefinition productDefinition = s_productDefinitionStore.getProductDefinition( argPdfPath );
        final LifeCycleEvent aLifeCycleEvent = new LifeCycleEvent( EventType.AUTOPASS_INST_EXIT,
                                                                    m_autopassGroup,
                                                                    productDefinition.getProductCode(),
                                                                    productDefinition.getProductVersion(),
                                                                    productDefinition.getProductDescription(),
                                                                    argAutopassJ );
        anAutopassEventManager.queueEvent( aLifeCycleEvent );
      }
    }


    public void generateAutopassExitEvent( final ConfigurationBean argConfigurationBean, final String autopassGroup ) {
       // Walks every product definition path registered on the bean and queues AUTOPASS_EXIT on
       // each manager that listens for it. Paths whose definition is not found are skipped. The
       // event carries the passed group name and no AutopassJ instance.
       final Map<String, AutopassEventManager> pdfEventManagerMap = argConfigurationBean.getPdfEventManagerMap();

       if (pdfEventManagerMap != null) {
         for (Map.Entry<String, AutopassEventManager> entry : pdfEventManagerMap.entrySet()) {
           final String productDefinitionContext = entry.getKey();
           final AutopassEventManager autopassEventManager = entry.getValue();
           if (autopassEventManager.isListeningTo(EventType.AUTOPASS_EXIT)) {
             final ProductDefinition productDefinition =
                  ProductDefinitionStore.getInstance().getProductDefinition(productDefinitionContext);

             if (productDefinition != null) {
               final String productCode = productDefinition.getProductCode();
               final String productVersion = productDefinition.getProductVersion();
               final String productDescription = productDefinition.getProductDescription ();

               final LifeCycleEvent aLifeCycleEvent = new LifeCycleEvent(EventType.AUTOPASS_EXIT,
                  autopassGroup, productCode, productVersion, productDescription, null);

               autopassEventManager.queueEvent(aLifeCycleEvent);
             }
           }
         }
       }
    }

  /**
   * Queues LOCK_DETECTED with the given lock when the path's manager listens for that type.
   */
  public void generateLockDetectedEvent( final AutopassJ argAutopassJ, final ConfigurationBean argConfigurationBean, final String argPdfPath, Lock argLock) {
      final AutopassEventManager anAutopassEventManager = argConfigurationBean.getAutopassEventManager( argPdfPath );
      if( anAutopassEventManager != null && anAutopassEventManager.isListeningTo( EventType.LOCK_DETECTED) ) {
        final ProductDefinition productDefinition = s_productDefinitionStore.getProductDefinition( argPdfPath );
        final LockEvent aLockEvent = new LockEvent( EventType.LOCK_DETECTED,
                                                    m_autopassGroup,
                                                    productDefinition.getProductCode(),
                                                    productDefinition.getProductVersion(),
                                                    productDefinition.getProductDescription(),
                                                    argAutopassJ, argLock );
        anAutopassEventManager.queueEvent( aLockEvent );
      }
    }

  public static String constructLicenseFileName(final ProductDefinition argProductDefinition) {

    // Uses product family and family version, or product code and current version string when
    // either of the first two is null. Example: family Suite with family version 3 gives
    // Suite_3.xml. The first part is passed through StringUtils.removeSpace before joining.
    final StringBuilder sbDestinationFileName = new StringBuilder();
    String firstName, lastName = "";
    firstName = argProductDefinition.getProductFamily();
    lastName = argProductDefinition.getProductFamilyVersion();
    if (firstName == null || lastName == null) {
      firstName = argProductDefinition.getProductCode();
      lastName = argProductDefinition.getProductCurrentVersionStr();
    }

    String destionFileName = sbDestinationFileName.append(StringUtils.removeSpace(firstName)).append("_").append(lastName).append(".xml").toString();
    return destionFileName;
  }
  public LicenseGlobalStore getGlobalLicenses() {
    return s_globalLicenses;
  }

}
