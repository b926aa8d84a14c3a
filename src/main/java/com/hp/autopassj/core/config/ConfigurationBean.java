/*
 * Holds one shared reference to each licensing, tracking, usage and scheduling component, so code
 * given this object can reach the others through its getters. Nearly every member is a plain
 * setter that stores a reference and a getter that returns it, with no checks, so each getter
 * yields null until its matching setter has run. The only logic is in the event-manager lookups.
 * These keep a map from product definition context to event manager and find a manager by feature,
 * or by product code and version, through the ProductDefinitionCacheFactory and
 * ProductDefinitionStore singletons. No member of this class takes a lock.
 */
package com.hp.autopassj.core.config;

import com.hp.autopassj.common.task.scheduler.SchedulerStarter;
import com.hp.autopassj.core.AutopassJTracker;
import com.hp.autopassj.core.LicenseHandler;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.autopasstracker.TrackerManager;
import com.hp.autopassj.core.blacklist.license.BlackListFilterStore;
import com.hp.autopassj.core.config.xml.XMLProductConfigurationManager;
import com.hp.autopassj.core.consumable.ConsumableManager;
import com.hp.autopassj.core.events.AutopassEventListener;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventAccessor;
import com.hp.autopassj.core.events.FeatureCapacityEventParameters;
import com.hp.autopassj.core.license.ClockTamper;
import com.hp.autopassj.core.license.LicenseGlobalStore;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.commuter.CommuterLicenseStore;
import com.hp.autopassj.core.license.lms.LMSClientManager;
import com.hp.autopassj.core.license.server.ExplicitImplicitStore;
import com.hp.autopassj.core.license.server.LicenseServerList;
import com.hp.autopassj.core.license.subscription.SubscriptionStore;
import com.hp.autopassj.core.notify.LicenseServerStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.registry.CommuterSecretKey;
import com.hp.autopassj.core.secretkey.SecretKeyStore;
import com.hp.autopassj.core.usage.AutoPassScheduler;
import com.hp.autopassj.core.usage.AutoPassUsagePersistence;
import com.hp.autopassj.core.usage.AutopassUsageReporter;
import com.hp.autopassj.core.usage.FeatureUsageManager;
import com.hp.autopassj.core.usage.providers.UsageProviderManager;
import com.hp.autopassj.core.vud.VUDManager;
import com.hp.autopassj.core.vuh.VUHManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationBean {
    private LicenseStore m_licenseStore;
    private CommuterLicenseStore m_CommuterLicenseStore;
    private CommuterSecretKey m_commuterSecretKeyHandler;
    private AutopassJConfigData m_autopassJConfigData;
    private ConfigurationManager m_configurationManager;
    private LicenseHandler m_licenseHandler;
    private LicenseServerManager m_licenseServerManager;
    private TrackerManager m_trackingManager;
    private ConsumableManager m_consumableManager;
    private BlackListFilterStore m_blackListFilterStore;
    /**
     * Server-package LicenseStore, a different type from m_licenseStore above; it is set and read
     * only through the floating-store accessors.
     */
    private com.hp.autopassj.core.license.server.LicenseStore m_floatingLicenseStore;
    private ExplicitImplicitStore m_explicitImplicitStore;
    private LicenseServerList m_licenseServerList;
    private SecretKeyStore m_secretKeyStore;
    private VUDManager m_vudManager;
    private VUHManager m_vuhManager;
    /**
     * The explicit null changes nothing, since Java already starts object fields at null; the
     * getter returns null until the setter runs.
     */
    private XMLProductConfigurationManager m_XMLProductConfigurationManager=null;
    private SubscriptionStore m_SubscriptionStore;
    private AutoPassUsagePersistence m_AutopassUsagePersistence;
    private AutoPassScheduler autoPassScheduler;
    /**
     * Holds whatever list the setter receives, by reference, so later changes the caller makes to
     * that list show through getTenantList.
     */
    private List<String> m_tenantList;
    private ClockTamper m_clockTampering;
    private AutopassJTracker m_autopassJTracker;
    /**
     * Keyed by the product definition context string; each key maps to at most one event manager,
     * and registering again under the same key replaces the earlier manager. The map is created
     * with the object, so the lookups below never meet a null map.
     */
    private Map<String,AutopassEventManager> s_pdfToEventManagerMap = new HashMap<>();
    /**
     * Keyed by a product definition path rather than a context; setEventAccessor replaces any
     * accessor already held for that path, and getEventAccessor returns null for a path never
     * registered.
     */
    private Map<String, EventAccessor> m_EventAccessorMap = new HashMap<>();
    private SchedulerStarter m_SchedulerStarter;
    /**
     * Null until setFeatureCapacityEventParametersLst runs; the getter hands back the same list
     * object it was given, so every caller shares and can change that one list.
     */
    private List<FeatureCapacityEventParameters> intermeidateFeatureCapacityEventList=null;
    /**
     * Despite the s_ prefix, this field and s_pdfToEventManagerMap are instance fields, so each
     * ConfigurationBean holds its own global license store and its own event manager map.
     */
    private LicenseGlobalStore s_globalLicenses=null;
    private FeatureUsageManager m_FeatureUsageManager;
    private LMSClientManager m_lmsClientManager;
    private AutopassUsageReporter m_autopassUsageReporter;
    private UsageProviderManager m_usageProviderManager;
    private AutopassEventListener m_autopassUsagePersistenceListener;
    private LicenseServerStatusManager m_licenseServerStatusManager;

    
    public List<String> getTenantList() {
        return m_tenantList;
    }

    public void setTenantList(List<String> argTenantList) {
        this.m_tenantList = argTenantList;
    }

    public AutopassEventListener getAutopassUsagePersistenceListener() {
        return m_autopassUsagePersistenceListener;
    }

    public void setAutopassUsagePersistenceListener(AutopassEventListener argAutopassUsagePersistenceListener) {
        this.m_autopassUsagePersistenceListener = argAutopassUsagePersistenceListener;
    }
    
    public AutopassJTracker getAutopassJTracker() {
        return m_autopassJTracker;
    }

    public void setAutopassJTracker(AutopassJTracker argAutopassJTracker) {
        this.m_autopassJTracker = argAutopassJTracker;
    }
    
    public LicenseServerStatusManager getLicenseServerStatusManager() {
        return m_licenseServerStatusManager;
    }

    public void setLicenseServerStatusManager(LicenseServerStatusManager argLicenseServerStatusManager) {
        this.m_licenseServerStatusManager = argLicenseServerStatusManager;
    }
    
    public ClockTamper getClockTampering() {
        return m_clockTampering;
    }

    public void setClockTampering(ClockTamper argClockTampering) {
        this.m_clockTampering = argClockTampering;
    }
    
    public LicenseStore getLicenseStore() {
        return m_licenseStore;
    }

    public void setLicenseStore(LicenseStore argLicenseStore) {
        this.m_licenseStore = argLicenseStore;
    }
    /**
     * Exact lookup by context key; returns null when no manager was registered for that context or
     * when null itself was registered.
     */
    public AutopassEventManager getAutopassEventManager(String argProductDefinitionContext) {
        return s_pdfToEventManagerMap.get(argProductDefinitionContext);
    }

    /**
     * Arguments come manager first and key second, the reverse of the map's put order; HashMap
     * also accepts a null context as a key.
     */
    public void setAutopassEventManager(AutopassEventManager argAutopassEventManager,String argProductDefinitionContext) {
      s_pdfToEventManagerMap.put(argProductDefinitionContext, argAutopassEventManager);
    }

    /**
     * Collects the managers of every registered context whose product definition declares the
     * given feature id and version. Example: with contexts A and B registered and only A's
     * definition holding feature 5 version "1.0", the call (5, "1.0") returns a one-element list
     * with A's manager. Returns an empty list, never null, when nothing matches.
     */
    public List<AutopassEventManager> getAutopassEventManager(int argFeatureId, String argFeatureVersion) {
        List<AutopassEventManager> eventManagers= new ArrayList<>();
        // Walks keys in HashMap order, so the order of the returned list is not tied to the order
        // in which managers were registered.
        for (String procuctContext : s_pdfToEventManagerMap.keySet()) {
            // A context counts as a match only when getFeature, asked for both the id and the
            // version, returns a non-null feature.
            if (ProductDefinitionCacheFactory.getInstance()
                            .getProductDefinitionCache(procuctContext)
                            .getFeature(argFeatureId, argFeatureVersion)!=null) {
                AutopassEventManager eventManager = s_pdfToEventManagerMap.get(procuctContext);
                // A context can map to null if null was registered, and this check keeps such
                // nulls out of the returned list.
                if (eventManager!=null)
                    eventManagers.add(eventManager);
            }
        }
        return eventManagers;
    }

    /**
     * Two-step resolution. Product code and version pick a ProductDefinition from the cache
     * factory, and ProductDefinitionStore then turns that definition into the key used by the
     * event manager map. Returns null when no definition matches the product info, or when the
     * definition's key has no registered manager.
     */
    public AutopassEventManager getAutopassEventManagerPerProductInfo(String argProductCode, String argProductVersion) {
        ProductDefinition productDefinitionFile =
                ProductDefinitionCacheFactory.getInstance()
                .getProductDefinitionByProductInfo(argProductCode,argProductVersion);
        if (productDefinitionFile!=null){
            return s_pdfToEventManagerMap.get(
                    ProductDefinitionStore.getInstance()
                    .getProductDefinitionKey(productDefinitionFile));
        }
        else {
            return null;
        }
    }

    /**
     * Uses the same key translation as the product-info overload, for callers that already hold
     * the definition; a null definition gives null without reaching the store.
     */
    public AutopassEventManager getAutopassEventManagerPerProductInfo(ProductDefinition productDefinitionFile) {
        if (productDefinitionFile!=null){
            return s_pdfToEventManagerMap.get(
                    ProductDefinitionStore.getInstance()
                            .getProductDefinitionKey(productDefinitionFile));
        }
        else {
            return null;
        }
    }

    /**
     * Package-private and returns the live map itself, not a copy. Code in this package that
     * changes it changes the registrations that every lookup in this class sees.
     */
    Map<String,AutopassEventManager> getPdfEventManagerMap(){
        return s_pdfToEventManagerMap;
    }
    
    public XMLProductConfigurationManager getXMLProductConfigurationManager() {
        return m_XMLProductConfigurationManager;
    }

    public void setXMLProductConfigurationManager(XMLProductConfigurationManager argXMLProductConfigurationManager) {
        this.m_XMLProductConfigurationManager = argXMLProductConfigurationManager;
    }
    
    public CommuterLicenseStore getCommuterLicenseStore() {
        return m_CommuterLicenseStore;
    }

    public void setCommuterLicenseStore(CommuterLicenseStore argCommuterLicenseStore) {
        this.m_CommuterLicenseStore = argCommuterLicenseStore;
    }
    
    public CommuterSecretKey getCommuterSecretKeyHandler() {
        return m_commuterSecretKeyHandler;
    }

    public void setCommuterSecretKeyHandler(CommuterSecretKey argCommuterSecretKeyHandler) {
        this.m_commuterSecretKeyHandler = argCommuterSecretKeyHandler;
    }
    
    public AutopassJConfigData getAutopassJConfigData() {
        return m_autopassJConfigData;
    }

    public void setAutopassJConfigData(AutopassJConfigData argAutopassJConfigData) {
        this.m_autopassJConfigData = argAutopassJConfigData;
    }
    
    public ConfigurationManager getConfigurationManager() {
        return m_configurationManager;
    }

    public void setConfigurationManager(ConfigurationManager argConfigurationManager) {
        this.m_configurationManager = argConfigurationManager;
    }
    
    public void setLicenseHandler(LicenseHandler argLicenseHandler) {
        m_licenseHandler = argLicenseHandler;
    }
    
    public LicenseHandler getLicenseHandler() {
        return m_licenseHandler;
    }
    
    public void setLicenseServerManager(LicenseServerManager argLicenseServermanager) {
        m_licenseServerManager = argLicenseServermanager;
    }
    
    public LicenseServerManager getLicenseServerManager() {
        return m_licenseServerManager;
    }
    
    public void setTrackingManager(TrackerManager argTrackingManager) {
        m_trackingManager = argTrackingManager;
    }
    
    public TrackerManager getTrackingManager() {
        return m_trackingManager;
    }
    
    public void setConsumableManager(ConsumableManager argConsumableManager) {
        this.m_consumableManager = argConsumableManager;
    }
    
    public ConsumableManager getConsumableManager() {
        return m_consumableManager;
    }

    public void setBlackListFilterStore(BlackListFilterStore argBlackListFilterStore) {
        this.m_blackListFilterStore = argBlackListFilterStore;
    }
    
    public BlackListFilterStore getBlackListFilterStore() {
        return m_blackListFilterStore;
    }

    /**
     * Takes the server-package LicenseStore, not the core one stored by setLicenseStore; the two
     * are kept in separate fields and neither setter touches the other.
     */
    public void setFloatingLicenseStore(com.hp.autopassj.core.license.server.LicenseStore argLicenseStore) {
    	m_floatingLicenseStore = argLicenseStore;
    }

    public void setExplicitImplicitStore(ExplicitImplicitStore argExplicitImplicitStore) {
		this.m_explicitImplicitStore = argExplicitImplicitStore;		
	}
    
    public com.hp.autopassj.core.license.server.LicenseStore getFloatingLicenseStore() {
    	return m_floatingLicenseStore;
    }

    public ExplicitImplicitStore getExplicitImplicitStore() {
		return m_explicitImplicitStore;
	}

    public void setLicenseServerList(LicenseServerList argLicenseServerList) {
		m_licenseServerList = argLicenseServerList;
	}

    public LicenseServerList getLicenseServerList() {
    	return m_licenseServerList;
	}

    public SecretKeyStore getSecretKeyStore() {
        return m_secretKeyStore;
    }

    public void setSecretKeyStore(SecretKeyStore argSecretKeyStore) {
        this.m_secretKeyStore = argSecretKeyStore;
    }

    public void setVUDManager(VUDManager argVudManager) {
        this.m_vudManager = argVudManager;
    }

    public VUDManager getVUDManager() {
        return m_vudManager;
    }

    public void setVUHManager(VUHManager argVuhManager) {
    	this.m_vuhManager = argVuhManager;
    }
    
    public VUHManager getVUHManager() {
        return m_vuhManager;
    }

    public SubscriptionStore getSubscriptionStore() {
        return m_SubscriptionStore;
    }

    public void setSubscriptionStore(SubscriptionStore argSubscriptionStore) {
        this.m_SubscriptionStore = argSubscriptionStore;
    }
    
    public void setAutopassUsagePersistence(AutoPassUsagePersistence autopassUsagePersistence) {
        this.m_AutopassUsagePersistence = autopassUsagePersistence;
    }

    public AutoPassUsagePersistence getAutopassUsagePersistence() {
        return m_AutopassUsagePersistence;
    }

    public AutoPassScheduler getAutoPassScheduler() {
        return autoPassScheduler;
    }

    public void setAutoPassScheduler(AutoPassScheduler argAutoPassScheduler) {
        this.autoPassScheduler = argAutoPassScheduler;
    }
    
    /**
     * Looks up by product definition path; returns null for a path that setEventAccessor never
     * received.
     */
    public EventAccessor getEventAccessor(String argPdfPath) {
        return this.m_EventAccessorMap.get(argPdfPath);
    }

    public void setEventAccessor(String argPdfPath, EventAccessor argEventAccessor) {
        this.m_EventAccessorMap.put(argPdfPath,argEventAccessor) ;
    }

    /**
     * Returns HashMap's values view, which follows later registrations and has no fixed order.
     * Registering a new context while a caller iterates this view can make that iteration fail
     * with ConcurrentModificationException.
     */
    public Collection<AutopassEventManager> getAllAutopassEventManagers(){
       return s_pdfToEventManagerMap.values();
    }
    
    public void setSchedulerStarter(SchedulerStarter argSchedulerStarter) {
        this.m_SchedulerStarter = argSchedulerStarter;
    }
    
    public SchedulerStarter getSchedulerStarter() {
        return this.m_SchedulerStarter;
    }

    public List<FeatureCapacityEventParameters> getFeatureCapacityEventParametersLst() {
        return intermeidateFeatureCapacityEventList;
    }

    public void setFeatureCapacityEventParametersLst(List<FeatureCapacityEventParameters> argLst) {
        intermeidateFeatureCapacityEventList = argLst;
    }

    public LicenseGlobalStore getGlobalLicenses() {
        return s_globalLicenses;
    }

    /**
     * Replaces this bean's global license store outright; passing null clears it, and
     * getGlobalLicenses then returns null.
     */
    public void setGlobalLicenses(LicenseGlobalStore globalLicenses){
        s_globalLicenses=globalLicenses;
    }

    public FeatureUsageManager getFeatureUsageManager() {
        return m_FeatureUsageManager;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setFeatureUsageManager(FeatureUsageManager m_FeatureUsageManager) {
        this.m_FeatureUsageManager = m_FeatureUsageManager;
    }
            
    public LMSClientManager getLmsClientManager() {
        return m_lmsClientManager;
    }

    public void setLmsClientManager(LMSClientManager argLmsClientManager) {
        this.m_lmsClientManager = argLmsClientManager;
    }

    public AutopassUsageReporter getAutopassUsageReporter() {
        return m_autopassUsageReporter;
    }

    public void setAutopassUsageReporter(AutopassUsageReporter argAutopassUsageReporter) {
        this.m_autopassUsageReporter = argAutopassUsageReporter;
    }

    public UsageProviderManager getUsageProviderManager() {
        return m_usageProviderManager;
    }

    public void setUsageProviderManager(UsageProviderManager argUsageProviderManager) {
        this.m_usageProviderManager = argUsageProviderManager;
    }
}
