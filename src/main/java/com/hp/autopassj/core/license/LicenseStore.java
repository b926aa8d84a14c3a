/*
 * Keeps an in-memory list of License objects in step with a LicenseDataSource and with a global
 * license store, tracking each entry's pending state through its sync flag (default, added or
 * removed). Callers add or remove licenses by changing flags in memory; synchronize then
 * reconciles the list with the data source, persisting added raw strings and deleting removed
 * ones, and mirrors the raw-string cache into the global store. The constructor loads both stores,
 * may swap in an LMS data source when the APLMS_DOMAIN_NAME environment variable is set, prepares
 * a Preferences node for the encrypted last-access time when clock tampering is enabled, and
 * starts an optional fixed-rate scheduler that calls synchronize. getLicenses either reloads from
 * the data source, applying depends-on and overrides rules, or serves the in-memory default and
 * added entries, and then applies clock-tamper checks. Adds and removals queue license events to
 * the event managers registered for each feature.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.blacklist.license.BlackListFilter;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.config.DefaultValues;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.LicenseEvent;
import com.hp.autopassj.core.license.lms.LMSDataSource;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseAlreadyExistException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.exception.license.LicenseNotFoundException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.license.LicenseValidationException;
import com.hp.autopassj.services.crypto.AutopassCryptoHandler;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The license store.
 */
public class LicenseStore {

    /** The license store. */
    private LicenseStore licenseStore = null;

    /** The licenses. */
    private List<License> licenses = Collections.synchronizedList(new ArrayList<License>());

    /** The non license entries. */
    private List<String> nonLicenseEntry = Collections.synchronizedList(new ArrayList<String>());

    /** The last sync time from the data source. */
    private long lastSyncTimeFromDS;

    /** The dirty time stamp. */
    private long dirtyTimeStamp;

    /** The lic ds. */
    private LicenseDataSource licDS;

    /** The LicenseGlobalStore. */
    private LicenseGlobalStore licGlobalStore;

    /**
     * Serves as the key for the message source and as the prefix of the data-source class name
     * built in getLicenseDataSource.
     */
    private static final Package PACKAGE = LicenseStore.class.getPackage();

    /** The Constant CLASS. */
    private static final String CLASS = LicenseStore.class.getName();

    /**
     * Every message key used in this class is resolved through this per-package source.
     */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    private static final Logger LOG = Logger.getLogger(CLASS);

    /** The executor. */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Plain name of the preference key; the constructor encrypts it into lastAccessTimeKey, and
     * only the encrypted form is ever written to Preferences.
     */
    private final String lastAccessTime = "LicenseStoreLastAccessTime";

    /**
     * Filled from the default product-definition crypto type and used only as the argument of the
     * encryption and decryption failure messages.
     */
    private String cryptoType;

    /**
     * Encrypted form of lastAccessTime, used as the key inside the tracking Preferences node; the
     * constructor fails with 7011 if it cannot be produced, so it is never null after
     * construction.
     */
    private String lastAccessTimeKey;

    /**
     * Remains null unless the product definition enables clock tampering;
     * getLicenseStoreLastAccessTime then returns 0 and updateLicenseStoreLastAccessTime stores
     * nothing.
     */
    private Preferences licStoreLastAccessTimePrefs = null;

    /**
     * A complete signed license document kept as a constant; addClockTamperLicense decrypts it
     * with crypto type 0 and appends the result to a license list when that list holds no
     * duplicate of it.
     */
    private static final String CLOCKTAMPERINGLICENSEKEY = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><HPLicense><licenseVersion>1.0</licenseVersion><licenseID>4ef6a9ee-4d22-4277-aa99-d1c7c687f24a</licenseID><keyID>b75f4b8650d2fb951dbcdf815ea8083787d1eaff~f211abdfd4a9ef7f3e3143fe540cff378d8fd116</keyID><productInfo>iLAGwRX18S420rZy/09+1WcrRw87f65YFCbsOg52vOE=</productInfo><ltu>1</ltu><creation>02/12/2014T18:22:13+0530</creation><activation>02/12/2014T18:22:13+0530</activation><expiration type=\"com.hp.license.expirationValueType.date\">FOREVER</expiration><capacity uom=\"units\">1</capacity><validity>permanent</validity><origin><system>APSC</system><user>HPCLTP</user><purpose>ClockTamper</purpose></origin><constraints><lockList><lock type=\"com.hp.license.lockType.ipAddress\">*.*.*.*</lock><lock type=\"com.hp.license.lockType.deviceID\">any</lock><lock type=\"com.hp.license.lockType.hostName\">any</lock><lock type=\"com.hp.license.lockType.cloudID\">any</lock></lockList></constraints><description>HP Clock Tampering Explicit Feature</description><signature>fLpS6hjvniWhfLzL8QGUCCsofHtKtGh1n8UqGWi36gKIfYdlSpOyzKhEdHB4roo5Xz/Bsd+7hoK0OLjsMQLMXuss7DwQNn1Xnu/BN6xvRSCdDFfmfbY7NQ4e6GlK/AEP8/TSC7zUWT6Zs+hV3dNfUbTH6xVh2I8JOTxn1bS9VNN8eQ+vwmtkxzw8CK7rNK1Za8se43ywt5tyfPI2bgGX2nF59k67KouUxeprTxdC9F/uWUQVR9iw8/Brx/UIdGwds7Gxnf3i1+95aYFAJ7AwAbG7v9p1tPSDd/UFcVhnRl6/cLyoBx7Vn6VDz/6WEuPT8chnqioD3q/bNnL6fK175A==</signature></HPLicense>";

    public static final int clockTamperingLicenseFeatureID = 11111;

    /**
     * Group name that keys every ConfigurationManager lookup in this class; the constructor
     * replaces the default only with a non-null, non-empty argument.
     */
    private String m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";

    /**
     * Refetched from ConfigurationManager at the start of several methods rather than set once, so
     * it always holds the most recently fetched bean for the group.
     */
    private ConfigurationBean m_configurationBean;

    /**
     * Maps a raw license string to its decoded License, so syncWithDataSource can reuse a known
     * string without decrypting it again; its key set is also what syncWithGlobalDataSource
     * mirrors into the global store.
     */
    private Map<String, License> cacheLicense = new HashMap<String, License>();

    /**
     * Raw strings already pushed to the global store; syncWithGlobalDataSource compares it with
     * cacheLicense to find what to persist or remove there.
     */
    private Map<String, License> globalCacheLicense = new HashMap<String, License>();

    /**
     * Licenses read from the global store at construction; they are used only to seed
     * globalCacheLicense.
     */
    private List<License> globallicenses = Collections.synchronizedList(new ArrayList<License>());

    /**
     * Set only by configureLmsDataSource; when set, it replaces the data source given to the
     * constructor as licDS.
     */
    private LMSDataSource lmsDataSource = null;

    /**
     * Instantiates a new license store.
     * 
     * @param argLicenseDataSource
     *            the ds
     * @param argAutopassGroup
     *            the autopass group
     * @throws LicenseStoreException
     *             the autopass j exception
     * @throws XXEDocTypeFoundException
     *             the exception
     */
    public LicenseStore(LicenseDataSource argLicenseDataSource, String argAutopassGroup) throws LicenseStoreException, XXEDocTypeFoundException {

        // A null or empty group argument keeps the default group name.
        if (argAutopassGroup != null && !argAutopassGroup.isEmpty()) {
            m_autopassGroup = argAutopassGroup;
        }
        // Fetched once here to reach the global license store; later steps look the bean up again
        // by group.
        ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        // LMS mode takes precedence: the given data source is passed into LMSDataSource, and licDS
        // becomes the LMS wrapper instead of the given source.
        if (configureLmsDataSource(argAutopassGroup, argLicenseDataSource)) {
            licDS = lmsDataSource;
        } else {
            licDS = argLicenseDataSource;
        }

        // The global store must be in place before the second load below and before
        // syncWithGlobalDataSource runs.
        licGlobalStore = configurationBean.getGlobalLicenses();
        // Synchronizing so that the writing of licenseStore object happens in a single thread
        synchronized (licenses) {
            try {
                // Initial load from licDS; each license is cached by its raw string so the first
                // syncWithDataSource can skip decrypting those strings.
                licenses.addAll(LicenseFactory.getLicenses(licDS, m_autopassGroup));
                for (License license : licenses) {
                    cacheLicense.put(license.getRawLicense(), license);
                }
            } catch (LicenseConstructException e) {
                LOG.debug("LicenseStore", MESSAGES.getMessage("exception.pdf.encryption.failed"), e);
                // The construct failure is rethrown with the same error code and custom message,
                // so construction fails as a whole.
                throw new LicenseStoreException(e.getAutopassJErrorDetails().getErrorCode(), e.getAutopassJErrorDetails().getCustomMessage());
            }
        }

        // Synchronizing so that the writing of licenseStore object happens in a single thread
        synchronized (globallicenses) {
            try {
                // Same load for the global store; its raw strings seed globalCacheLicense, which
                // records what the global store already holds.
                globallicenses.addAll(LicenseFactory.getLicenses(licGlobalStore, m_autopassGroup));
                for (License license : globallicenses) {
                    globalCacheLicense.put(license.getRawLicense(), license);
                }
            } catch (LicenseConstructException e) {
                LOG.debug("LicenseStore", MESSAGES.getMessage("exception.pdf.encryption.failed"), e);
                throw new LicenseStoreException(e.getAutopassJErrorDetails().getErrorCode(), e.getAutopassJErrorDetails().getCustomMessage());
            }
        }

        // Entries from the data source that did not parse as licenses; syncWithDataSource adds to
        // this list and may persist its members later.
        nonLicenseEntry.addAll(LicenseFactory.getNonLicenseEntry(licDS, m_autopassGroup));
        cryptoType = DefaultValues.getDefaultProductDefinitionCryptoType();
        // Runs after both caches are filled, so it pushes only the raw strings missing from the
        // global store and removes global entries that licDS no longer has.
        syncWithGlobalDataSource();
        try {
            // The Preferences key is stored encrypted; a crypto failure aborts construction with
            // code 7011.
            lastAccessTimeKey = AutopassCryptoHandler.getEncryptedString(AutopassCryptoHandler.CryptoType.PDF, lastAccessTime);
        } catch (CryptoException e) {
            LOG.debug("LicenseStore", MESSAGES.getMessage("exception.pdf.encryption.failed"), e);
            throw new LicenseStoreException(7011,
                    MESSAGES.getFormattedMessage("exception.pdf.encryption.failed", cryptoType));
        }
        // Clock-tamper settings and the product-definition path are read again from the group
        // configuration.
        ClockTamper clockTamper = ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering();
        String productDefinitionPath = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData()
            .getValue("autopassj.pd.file.path");

        // The tracking node is prepared only when the product definition enables clock tampering;
        // otherwise licStoreLastAccessTimePrefs stays null and every last-access-time operation
        // becomes a no-op.
        if (clockTamper.isClockTamperingEanabled(ConfigurationManager.getProductDefinitionStore().getProductDefinition(productDefinitionPath))) {
            // A system preferences node is shared by all users of the machine, so the stored
            // last-access time is machine-wide.
            licStoreLastAccessTimePrefs = Preferences.systemNodeForPackage(Constants.clockTamperingStorePath);
            try {
                if (licStoreLastAccessTimePrefs != null) {
                    // node() creates the node when it is missing; a BackingStoreException from the
                    // existence check aborts construction with code 8062.
                    if (!licStoreLastAccessTimePrefs.nodeExists("ccb0889197a159684d33ecc970d7b57593004781")) {
                        licStoreLastAccessTimePrefs.node("ccb0889197a159684d33ecc970d7b57593004781");
                    }
                }
            } catch (BackingStoreException be) {
                LOG.error("LicenseStore =>>", "Unhandled Exception occured while creating tracking store.", be);
                throw new LicenseStoreException(8062,
                    "Unhandled Exception occured while creating tracking store.");
            }
        }
        LOG.debug("LicenseStore", "License Store Created");
        // Started last, after the lists, caches and data source are set, because the scheduled
        // task calls synchronize on this instance.
        startLicStoreScheduler();
    }

    /**
     * Method for identify and configure APLMS DS
     * 
     * @param m_autopassGroup
     * @param argLicenseDataSource
     * @return result
     * @throws XXEDocTypeFoundException
     */
    private boolean configureLmsDataSource(String m_autopassGroup, LicenseDataSource argLicenseDataSource) throws XXEDocTypeFoundException {
        // The result tells the constructor whether lmsDataSource should replace the given data
        // source.
        boolean result = false;
        // The group parameter shadows the field and receives the raw constructor argument, not the
        // defaulted group.
        String apLmsDomainName = System.getenv("APLMS_DOMAIN_NAME");
        // Only a null lookup result keeps the given data source; any defined value of the variable
        // selects LMS mode.
        if (apLmsDomainName != null) {
            lmsDataSource = new LMSDataSource(apLmsDomainName, m_autopassGroup, argLicenseDataSource);
            LOG.debug("LicenseStore", MESSAGES.getFormattedMessage("info.autopassj.aplms.mode", apLmsDomainName));
            result = true;
        }
        return result;
    }

    /**
     * Generate event for FEATURE_DETECTED.
     * 
     * @param productContext
     *            product context
     */
    public void generateFeatureDetectedEvents(String productContext) {
        // Event managers are looked up per feature in this bean.
        ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        // An empty store generates no events.
        if (!licenses.isEmpty()) {
            // Groups the licenses by feature, so each feature produces at most one event per
            // matching manager.
            final Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(licenses);

            // A single timestamp is shared by every event produced in this call.
            long currentTimeInMillis = System.currentTimeMillis();
            // Generate the associated EventTypes
            Iterator<Map.Entry<Feature, List<License>>> iterator = featureLicenseListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Feature, List<License>> keyValuePair = (iterator.next());
                Feature aFeature = keyValuePair.getKey();
                List<License> featureAddedLicList = keyValuePair.getValue();
                // Managers registered for this exact feature ID and version.
                List<AutopassEventManager> anAutopassEventManagerList = configurationBean.getAutopassEventManager(aFeature.getFeatureID(),
                    aFeature.getFeatureVersion());

                for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
                    // A manager receives the event only when its product context matches the
                    // argument, ignoring case, and it listens to FEATURE_DETECTED.
                    if (anAutopassEventManager.getProductContext().equalsIgnoreCase(productContext)
                        && anAutopassEventManager.isListeningTo(EventType.FEATURE_DETECTED)) {
                        LicenseUtility.generateLicenseEvent(anAutopassEventManager, EventType.FEATURE_DETECTED, aFeature, featureAddedLicList,
                            currentTimeInMillis, m_autopassGroup);
                    }
                }
            }
        }
    }

    /**
     * Exit.
     */
    public void exit() {
        // Clears only the self-reference field; the executor keeps running until
        // stopLicStoreScheduler shuts it down.
        licenseStore = null;
    }

    /**
     * Start License Store Scheduler to synchronize licenses data from DataSource.
     */
    private void startLicStoreScheduler() {
        m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        // With the scheduler disabled, no task is scheduled, and addLicense and the remove methods
        // call synchronize themselves.
        if (m_configurationBean.getConfigurationManager().isLicenseStoreSchedulerEnabled()) {
            // Full Synchronization
            final Runnable task = new Runnable() {

                @Override
                public void run() {
                    try {
                        // Only these two exception types are routed to the handler; any other
                        // exception that escapes run stops later runs, because scheduleAtFixedRate
                        // suppresses further executions after a task throws.
                        synchronize();
                    } catch (DataSourcePersistException ExcepObj) {
                        LOG.info("startLicStoreScheduler", MESSAGES.getFormattedMessage("Exception.in.Scheduled.Task", ExcepObj.getLocalizedMessage()));
                        handleDataSourceSchedulerExcepn(ExcepObj);
                    } catch (XXEDocTypeFoundException ExcepObj) {
                        LOG.info("startLicStoreScheduler", MESSAGES.getFormattedMessage("Exception.in.Scheduled.Task", ExcepObj.getLocalizedMessage()));
                        handleDataSourceSchedulerExcepn(ExcepObj);
                    }
                }
            };
            try {
                // The same configured delay, in seconds, is both the initial delay and the period;
                // for example, a value of 300 runs the first sync five minutes after construction
                // and then every five minutes.
                executor.scheduleAtFixedRate(task, m_configurationBean.getConfigurationManager().getLicenseStoreSchedulerDelay(),
                    ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseStoreSchedulerDelay(), TimeUnit.SECONDS);
            } catch (RejectedExecutionException rejExecException) {
                LOG.info("startLicStoreScheduler", MESSAGES.getMessage("info.scheduler.couldnot.start"));
                // A rejected schedule goes to the same handler as a failed sync.
                handleDataSourceSchedulerExcepn(rejExecException);
            }
            LOG.debug("startLicStoreScheduler", MESSAGES.getMessage("Scheduler.Started.to.sync.from.DataSource"));
        }
    }

    /**
     * Handle data source scheduler excepn.
     * 
     * @param excepObj
     *            the excep obj
     */
    private void handleDataSourceSchedulerExcepn(Exception excepObj) {
        // Reads the configuration again so that the current scheduler callback object is used.
        m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        LicenseDataSourceScheduler productObj = m_configurationBean.getConfigurationManager().getDatasourceSchedulerObject();
        if (productObj != null) {
            // The configured callback receives the license file setting together with the
            // exception.
            productObj.handleDataSourceSchedulerException(m_configurationBean.getConfigurationManager().getLicenseFile(), excepObj);
        } else {
            // Without a callback object the exception is only logged at debug level and goes no
            // further.
            LOG.debug("startLicStoreScheduler", MESSAGES.getMessage("exception.license.datasource.exception.handler.method.invoke.failed"));
        }
    }

    /**
     * Stop License Store Scheduler and Perform Final Synchronization Service State.
     */
    public void stopLicStoreScheduler() {
        // Performing final synchronization before dispose license store.
        try {
            // Flushes pending added and removed flags to the data source before the executor
            // stops, so changes made since the last scheduled run are not left in memory only.
            synchronize();
        } catch (DataSourcePersistException eobj) {
            LOG.info("stopLicStoreScheduler", MESSAGES.getFormattedMessage("info.exceprion.scheduled.task", eobj.getLocalizedMessage()));
            handleDataSourceSchedulerExcepn(eobj);
        } catch (XXEDocTypeFoundException eobj) {
            LOG.info("stopLicStoreScheduler", MESSAGES.getFormattedMessage("info.exceprion.scheduled.task", eobj.getLocalizedMessage()));
            handleDataSourceSchedulerExcepn(eobj);
        }

        // shutdownNow interrupts a sync that is running at that moment; it runs even when the
        // scheduler was never enabled.
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    /**
     * Retrieve all licenses from store as an array.
     * 
     * @return the license array
     */
    private License[] getAllLicensesArray() {
        // toArray on the synchronized list takes the list's lock, so callers get a stable snapshot
        // and can change the list while they loop over the array.
        return licenses.toArray(new License[0]);
    }

    /**
     * Retrieve all non license strings from store as an array.
     * 
     * @return the non license array
     */
    private String[] getAllNonLicensesArray() {
        // Snapshot of the non-license strings, taken under the same kind of lock.
        return nonLicenseEntry.toArray(new String[0]);
    }

    /**
     * Retrieve the default and added licenses from store as an array.
     * 
     * @return the license array
     */
    public License[] getLicensesArray() {
        // Entries flagged as removed are left out; only default and added entries are returned.
        List<License> defaultLics = new ArrayList<License>();
        // Synchronized the reading of store object
        synchronized (licenses) {
            for (License storeElement : licenses) {
                if (storeElement.getSyncFlag().equals(Constants.LICENSE_DEFAULT) || storeElement.getSyncFlag().equals(Constants.LICENSE_ADDED)) {
                    defaultLics.add(storeElement);

                }
            }

        }

        return defaultLics.toArray(new License[0]);

    }

    /**
     * Retrieve the licenses from store as a list.
     * 
     * @return the licenses
     * @throws LicenseStoreException
     *             the autopass j exception
     * @throws XXEDocTypeFoundException
     *             the exception
     */
    public List<License> getLicenses() throws LicenseStoreException, XXEDocTypeFoundException {
        List<License> defaultLics = new ArrayList<License>();

        // Because && binds tighter than ||, this reloads when the data source changed since the
        // last sync and the scheduler is off, or whenever the data source reports an access time
        // of 0; for example, with the scheduler on and an access time of 0 it still reloads.
        if (!ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isLicenseStoreSchedulerEnabled()
            && this.licDS.isDirty(lastSyncTimeFromDS) || this.licDS.getCurrentAccessTime() == 0) {

            // A fresh parse of the data source; the rules below apply only to this list.
            ArrayList<License> localLicenseList = LicenseFactory.getLicenses(licDS, m_autopassGroup);
            ArrayList<License> localLicenses = new ArrayList<License>(), removableLicenses = new ArrayList<License>();
            // Return only those licenses, which are valid against the depends on license parameter
            for (License license : localLicenseList) {
                // A license is kept only when every license ID it depends on is present in the
                // list just read; for example, if A depends on B and B is missing, A goes to
                // removableLicenses.
                boolean foundAll = true;
                if (license.getDependsOnLicenseList() != null && license.getDependsOnLicenseList().size() > 0) {
                    for (String dependsOnLicenseId : license.getDependsOnLicenseList()) {
                        boolean found = false;
                        for (License licenseCopy : localLicenseList) {
                            if (licenseCopy.getLicenseID().equals(dependsOnLicenseId)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            foundAll = false;
                            break;
                        }
                    }
                }
                if (foundAll) {
                    localLicenses.add(license);
                } else {
                    removableLicenses.add(license);
                }
            }
            // The licenses dropped for missing dependencies are handed over to
            // UnReportedLicenseStore.
            UnReportedLicenseStore.setDependsOnlicenses(removableLicenses);
            // The list is reused to collect overridden licenses.
            removableLicenses = new ArrayList<License>();
            // Remove the licenses that are overriden by other licenses
            for (License license : localLicenses) {
                if (license.getOverridesLicenseList() != null && license.getOverridesLicenseList().size() > 0) {
                    for (String overrideLicenseId : license.getOverridesLicenseList()) {
                        for (License licenseCopy : localLicenses) {
                            if (licenseCopy.getLicenseID().equals(overrideLicenseId)) {
                                removableLicenses.add(licenseCopy);
                            }
                        }
                    }
                }
            }
            // The overridden set is handed over before it is removed from localLicenses.
            UnReportedLicenseStore.setOverridenLicenses(removableLicenses);
            if (removableLicenses.size() > 0) {
                // removeAll drops every copy, so a license overridden by two others disappears
                // once.
                localLicenses.removeAll(removableLicenses);
            }
            defaultLics.addAll(localLicenses);

            // Reload the store with the licenses just read from the data source
            licenses.clear();
            LOG.debug("getLicenses", MESSAGES.getMessage("info.reading.lic.datastore"));
            for (License lics : defaultLics) {
                if (!licenses.contains(lics)) {
                    // Every reloaded license is marked default because it already exists in the
                    // data source.
                    lics.setSyncFlag(Constants.LICENSE_DEFAULT);
                    licenses.add(lics);
                }

            }

            // Later isDirty checks compare against this time, so the next call reads from memory
            // unless the data source changes again.
            lastSyncTimeFromDS = licDS.getCurrentAccessTime();

            // Non-license entries are retried with crypto type 0; entries that decode are reported
            // as invalid licenses, and entries that fail are skipped.
            ArrayList<String> localNonLicenseList = LicenseFactory.getNonLicenseEntry(licDS, m_autopassGroup);
            ArrayList<License> localInvalidLicenseList = new ArrayList<License>();
            for (String lic : localNonLicenseList) {
                try {
                    License tempLicense = HPCrypto.decryptLicense(lic, 0);
                    localInvalidLicenseList.add(tempLicense);
                } catch (Exception e) {
                    // Entries that cannot be decrypted are skipped
                }
            }
            // When nothing decodes, the invalid list in UnReportedLicenseStore is left as it was.
            if (localInvalidLicenseList.size() > 0) {
                UnReportedLicenseStore.setInvalidLicenses(localInvalidLicenseList);
            }

        } else {
            // Memory path: the list is copied under its lock and passed through
            // LicenseFactory.notifyListeners, which returns the filtered list used below.
            LOG.debug("getLicenses", MESSAGES.getMessage("info.reading.lic.memory"));
            // Synchronized the reading of store object
            synchronized (licenses) {
                ArrayList<License> tempList = new ArrayList<License>();
                tempList.addAll(licenses);
                LicenseFactory licenseFactory = new LicenseFactory();
                List<License> filteredLicenses = licenseFactory.notifyListeners(tempList);
                List<String> rawLicList = new ArrayList<String>();
                String rawLic = null;
                for (License storeElement : filteredLicenses) {
                    // As in getLicensesArray, entries flagged as removed are left out of the
                    // result.
                    if (storeElement.getSyncFlag().equals(Constants.LICENSE_DEFAULT) || storeElement.getSyncFlag().equals(Constants.LICENSE_ADDED)) {
                        defaultLics.add(storeElement);
                        rawLicList.add(rawLic);
                    }
                }
            }
        }
        ClockTamper clockTamper = ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering();
        // When the machine clock is detected as tampered and the grace period is exceeded,
        // ClockTamper adds its own license to the returned list.
        if (clockTamper.checkIfMachineIsClockTampered()) {
            if (clockTamper.checkIfExceedsGracePeriod(true)) {
                clockTamper.addClockTamperLicense(defaultLics);
            }
        } else {
            // Record the license store access time while clock tampering is tracked
            if (ClockTamper.isClockTamperingTracked) {
                clockTamper.updateLicenseStoreLastAccessTime();
            }
        }
        return defaultLics;
    }

    private void addClockTamperLicense(List<License> argLicList) throws InvalidLicenseException, CryptoException {
        // The embedded document is decrypted with crypto type 0 on every call.
        License clockTamperLicense = HPCrypto.decryptLicense(CLOCKTAMPERINGLICENSEKEY, 0);
        for (License lic : argLicList) {
            // If the list already holds an equal license, nothing is added, so repeated calls
            // never add a second copy.
            if (LicenseUtility.isDuplicateLicense(lic, clockTamperLicense)) {// already in the list
                return;
            }
        }
        argLicList.add(clockTamperLicense);
    }

    /**
     * The public form checks without notifying the license handler.
     */
    public boolean isClockTampered() throws LicenseStoreException {
        return isClockTampered(false);
    }

    /**
     * Tampering means the current time is earlier than the stored last access time; for example, a
     * stored value of 1,000,000 ms with a current time of 999,000 ms gives true.
     */
    private boolean isClockTampered(boolean notifyListeners) throws LicenseStoreException {
        boolean result = false;
        long lastAccessTimeInTicks = getLicenseStoreLastAccessTime();
        Date currentAccessTime = new Date();
        long currentAccessTimeInTicks = currentAccessTime.getTime();
        if (currentAccessTimeInTicks < lastAccessTimeInTicks) {
            result = true;
            if (notifyListeners) {
                // The handler receives both the stored time and the current time as Dates.
                ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler()
                    .clockTamperingNotification(new Date(lastAccessTimeInTicks), currentAccessTime);
            }
        }
        return result;
    }

    private long getLicenseStoreLastAccessTime() throws LicenseStoreException {
        // 0 is returned when tracking is off, so isClockTampered then yields false for any real
        // current time.
        long argLastAccessTime = 0;
        String strLastAccessTime = null;
        String strEncryptedLastAccessTime = null;
        if (licStoreLastAccessTimePrefs != null) {
            strEncryptedLastAccessTime = licStoreLastAccessTimePrefs.node("ccb0889197a159684d33ecc970d7b57593004781").get(lastAccessTimeKey, null);
            // On first use no value exists yet; the current time is stored and returned, so the
            // comparison that follows cannot report tampering.
            if (strEncryptedLastAccessTime == null) {
                argLastAccessTime = updateLicenseStoreLastAccessTime();
            } else {
                try {
                    // Stored values are encrypted decimal millisecond strings; a decryption
                    // failure is reported with code 7012.
                    strLastAccessTime = AutopassCryptoHandler.getDecryptedString(AutopassCryptoHandler.CryptoType.PDF, strEncryptedLastAccessTime);
                } catch (CryptoException e) {
                    LOG.debug("LicenseStore", MESSAGES.getMessage("exception.pdf.decryption.failed"), e);
                    throw new LicenseStoreException(7012,
                        MESSAGES.getFormattedMessage("exception.pdf.decryption.failed", cryptoType));
                }
                // A decrypted value that is not a number makes parseLong throw
                // NumberFormatException, which this method does not catch.
                argLastAccessTime = Long.parseLong(strLastAccessTime);
            }
        }
        return argLastAccessTime;
    }

    public long updateLicenseStoreLastAccessTime() throws LicenseStoreException {
        Date now = new Date();
        long argLastAccessTime = now.getTime();
        String strEncryptedLastAccessTime = null;
        try {
            // The current time in milliseconds is encrypted as a decimal string; a crypto failure
            // raises 7011 before anything is stored.
            strEncryptedLastAccessTime = AutopassCryptoHandler.getEncryptedString(AutopassCryptoHandler.CryptoType.PDF,
                String.valueOf(argLastAccessTime));
        } catch (CryptoException e) {
            LOG.debug("updateLicenseStoreLastAccessTime", MESSAGES.getMessage("exception.pdf.encryption.failed"), e);
            throw new LicenseStoreException(7011,
                MESSAGES.getFormattedMessage("exception.pdf.encryption.failed", cryptoType));
        }
        // With tracking off, nothing is stored, but the time is still returned to the caller.
        if (licStoreLastAccessTimePrefs != null) {
            licStoreLastAccessTimePrefs.node("ccb0889197a159684d33ecc970d7b57593004781").put(lastAccessTimeKey, strEncryptedLastAccessTime);
        }
        return argLastAccessTime;
    }

    /**
     * Adds the licenses to license store.
     * 
     * @param arglics
     *            the arglics
     * @return the the number of licenses successfully added
     * @throws LicenseStoreException
     * @throws XXEDocTypeFoundException
     *             the exception
     */
    public int addLicense(ArrayList<License> arglics) throws LicenseStoreException, XXEDocTypeFoundException {
        // Same as the two-argument form, with no result collector, so duplicates are skipped
        // without being reported.
        return addLicense(arglics, null);
    }

    /**
     * Adds the given licenses that are not yet in the store, flags them as added, persists them
     * immediately when the scheduler is off, and queues LICENSE_ADDED and FEATURE_DETECTED events;
     * returns how many were added.
     */
    public int addLicense(ArrayList<License> arglics, AddLicenseResult addLicenseResult) throws LicenseStoreException, XXEDocTypeFoundException {
        m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        LOG.debug("addLicense", "Indie addLicense");
        List<License> addLicstoStore = new ArrayList<License>();
        List<License> licsStoreDS = new ArrayList<License>();
        // Reloads from the data source only when the scheduler is off and the data source is
        // dirty; unlike getLicenses, an access time of 0 does not force a reload here.
        if (!m_configurationBean.getConfigurationManager().isLicenseStoreSchedulerEnabled() && licDS.isDirty(lastSyncTimeFromDS)) {

            licsStoreDS.addAll(LicenseFactory.getLicenses(licDS, m_autopassGroup));
            licenses.clear();
            LOG.debug("addLicense", MESSAGES.getMessage("info.reading.lic.datastore"));
            for (License lics : licsStoreDS) {
                if (!licenses.contains(lics)) {
                    lics.setSyncFlag(Constants.LICENSE_DEFAULT);
                    licenses.add(lics);
                }
            }
            lastSyncTimeFromDS = this.licDS.getCurrentAccessTime();

        } else {
            // Otherwise the duplicate check runs against every in-memory entry, including entries
            // flagged as removed that have not been synced yet.
            licsStoreDS.addAll(licenses);
        }

        // A null entry aborts the whole call with 1012; nothing from this call has reached the
        // store yet, because additions are applied only after this loop.
        for (License lic : arglics) {
            if (lic == null) {
                throw new LicenseValidationException(1012,
                    MESSAGES.getFormattedMessage("exception.invalid.password", MESSAGES.getMessage("info.password.value.null")));
            }

            // Encrypted licenses are decrypted first; a failure aborts the whole call with code
            // 1010.
            if (!lic.isDecrypted) {
                try {
                    lic.decrypt();
                } catch (InvalidLicenseException e) {
                    LOG.info("addLicense", "Indie InvalidLicenseException");
                    e.printStackTrace();
                    throw new LicenseValidationException(1010,
                        MESSAGES.getFormattedMessage("exception.invalid.password", MESSAGES.getMessage("info.password.value.non.decryptable")));
                }
            }

            LOG.debug("addLicense", "License Decrypted");

            boolean licExists = false;
            // Compared against the store contents taken above, not against the other licenses in
            // arglics.
            licExists = LicenseUtility.doesLicenseListContainsLicense(licsStoreDS, lic);

            if (!licExists) {
                lic.setSyncFlag(Constants.LICENSE_ADDED);
                addLicstoStore.add(lic);
                LOG.debug("addLicense", "Add License To store");
            } else {
                // adds an invalid license since such license in already exist in DS or store.
                if (addLicenseResult != null) {
                    addLicenseResult.addInvalidLicense(lic.getRawLicense(), new InvalidLicenseException(
                        1013, MESSAGES.getMessage("exception.license.exist")));
                }
            }
        }
        // Synchronized so that writing will be in transactional manner
        synchronized (licenses) {
            // All new licenses enter the list together under its lock.
            licenses.addAll(addLicstoStore);
        }

        // Marks the store as having changes that syncWithDataSource has not flushed yet.
        dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
        // With the scheduler off, persistence happens now; with it on, the licenses stay flagged
        // as added until the next scheduled run.
        if (!m_configurationBean.getConfigurationManager().isLicenseStoreSchedulerEnabled()) {
            try {
                synchronize();
            } catch (DataSourcePersistException e) {
                // remove the license from license store as it is not persisted
                licenses.removeAll(addLicstoStore);
                throw e;
            }
        }

        // The collector is filled only after persistence has succeeded.
        if (addLicenseResult != null) {
            // since this Isn't an error flow add all into valid list
            for (License lic : addLicstoStore) {
                addLicenseResult.addValidLicense(lic.getRawLicense());
            }
        }

        // Events are grouped by feature; unlike generateFeatureDetectedEvents, no product-context
        // filter is applied here.
        if (!addLicstoStore.isEmpty()) {
            final Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(addLicstoStore);
            long currentTimeInMillis = System.currentTimeMillis();
            Iterator<Map.Entry<Feature, List<License>>> iterator = featureLicenseListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Feature, List<License>> keyValuePair = (iterator.next());
                Feature aFeature = keyValuePair.getKey();
                List<License> featureAddedLicList = keyValuePair.getValue();
                List<AutopassEventManager> anAutopassEventManagerList = m_configurationBean.getAutopassEventManager(aFeature.getFeatureID(),
                    aFeature.getFeatureVersion());

                for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {

                    if (anAutopassEventManager.isListeningTo(EventType.LICENSE_ADDED)) {
                        LicenseUtility.generateLicenseEvent(anAutopassEventManager, EventType.LICENSE_ADDED, aFeature, featureAddedLicList,
                            currentTimeInMillis, m_autopassGroup);
                    }
                    if (anAutopassEventManager.isListeningTo(EventType.FEATURE_DETECTED)) {
                        LicenseUtility.generateLicenseEvent(anAutopassEventManager, EventType.FEATURE_DETECTED, aFeature, featureAddedLicList,
                            currentTimeInMillis, m_autopassGroup);
                    }
                }
            }
        }
        // For example, 3 licenses given with 1 duplicate returns 2.
        return addLicstoStore.size();
    }

    /**
     * Removes the license from store.
     * 
     * @param lic
     *            the license
     * @throws LicenseNotFoundException
     *             the license not found exception
     * @throws DataSourceNotFoundException
     *             the data source not found exception
     * @throws DataSourcePersistException
     *             the data source persist exception
     * @throws XXEDocTypeFoundException
     *             the exception
     */
    public void removeLicense(License lic) throws LicenseNotFoundException, DataSourceNotFoundException, DataSourcePersistException,
        XXEDocTypeFoundException {
        // Flags every in-memory entry whose license ID matches the given license as removed; the
        // data source is changed only by the next synchronize.
        boolean licNotExistence = true;
        License matchedLicString = null;
        String originalSyncFlag = null;
        // Synchronized so that writing will be in transactional manner
        synchronized (licenses) {
            for (License storeElement : licenses) {

                // The loop does not stop at the first hit, so every entry with this ID gets the
                // removed flag.
                if (storeElement.getLicenseID().equals(lic.getLicenseID())) {

                    // Only the last matching entry and its previous flag are kept for the rollback
                    // below.
                    matchedLicString = storeElement;
                    originalSyncFlag = storeElement.getSyncFlag();
                    storeElement.setSyncFlag(Constants.LICENSE_REMOVED);
                    dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
                    LOG.debug("removeLicense", MESSAGES.getFormattedMessage("info.lic.tag", storeElement.getRawLicense()));
                    licNotExistence = false;

                }
            }
        }

        if (!licNotExistence) {
            // Generate any corresponding LicenseEvent to be queued in the AutopassEventManager.
            List<License> deletedLicenseList = new ArrayList<License>();
            // The event carries the license object passed by the caller, not the store entry.
            deletedLicenseList.add(lic);
            int featureID = lic.getFeatureID();
            String featureVersion = lic.getFeatureVersion();
            List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassEventManager(
                featureID, featureVersion);

            for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {

                // Only managers for this feature ID and version that listen to LICENSE_DELETED get
                // the event; unlike removeLicenseSet, no shared event time is set here.
                if (anAutopassEventManager.isListeningTo(EventType.LICENSE_DELETED)) {
                    // The equality of featureID & featureVersion is already established above.
                    String productCode = anAutopassEventManager.getProductCode();
                    String productVersion = anAutopassEventManager.getProductVersion();
                    String productDescription = anAutopassEventManager.getProductDescription();

                    AutopassEvent aLicenseDeletedEvent = new LicenseEvent(EventType.LICENSE_DELETED, m_autopassGroup, productCode, productVersion,
                        productDescription, featureID, featureVersion, deletedLicenseList, null);
                    anAutopassEventManager.queueEvent(aLicenseDeletedEvent);
                }
            }
        }

        if (licNotExistence) {
            // No match raises 5999 without changing any state.
            throw new LicenseNotFoundException(5999, MESSAGES.getMessage("exception.invalid.password"));
        } else if (!ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isLicenseStoreSchedulerEnabled()) {
            // With the scheduler off, the removal is persisted at once; on a persist failure the
            // remembered entry gets its previous flag back and the exception is rethrown.
            try {
                synchronize();
            } catch (DataSourcePersistException e) {
                if (!NullUtils.isNull(matchedLicString) && !NullUtils.isNull(originalSyncFlag)) {
                    // reset the status
                    matchedLicString.setSyncFlag(originalSyncFlag);
                }
                throw e;
            }
        }

    }

    /**
     * Batch form of removeLicense: flags every store entry whose ID matches any given license,
     * queues LICENSE_DELETED events per feature, and raises 5997 only when nothing matched.
     */
    public void removeLicenseSet(ArrayList<License> lics) throws LicenseNotFoundException, DataSourceNotFoundException, DataSourcePersistException,
        XXEDocTypeFoundException {
        boolean licNotExistence = true;
        License matchedLicString = null;
        String originalSyncFlag = null;
        List<License> deletedLicenseList = new ArrayList<License>();
        // Synchronized so that writing will be in transactional manner
        synchronized (licenses) {
            for (License storeElement : licenses) {
                // Each store entry is compared with every requested license, so requests that
                // match nothing are skipped silently as long as at least one other request
                // matched.
                for (int k = 0; k < lics.size(); k++) {
                    if (storeElement.getLicenseID().equals(lics.get(k).getLicenseID())) {
                        matchedLicString = storeElement;
                        originalSyncFlag = storeElement.getSyncFlag();
                        // The requested object, not the store entry, is what the events carry.
                        deletedLicenseList.add(lics.get(k));
                        storeElement.setSyncFlag(Constants.LICENSE_REMOVED);
                        dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
                        LOG.debug("removeLicense", MESSAGES.getFormattedMessage("info.lic.tag", storeElement.getRawLicense()));
                        licNotExistence = false;
                    }
                }
            }
        }

        if (!licNotExistence) {
            // Deleted licenses are grouped by feature, so each manager receives one event per
            // feature.
            final Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(deletedLicenseList);

            ConfigurationBean aConfigurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);

            // Event time shared by all generated events
            long currentTimeInMillis = System.currentTimeMillis();
            // Generate the associated EventTypes
            Iterator<Map.Entry<Feature, List<License>>> iterator = featureLicenseListMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Feature, List<License>> keyValuePair = (iterator.next());
                Feature aFeature = keyValuePair.getKey();
                List<License> featureDeletedLicenseList = keyValuePair.getValue();
                List<AutopassEventManager> autopassEventManagerList = aConfigurationBean.getAutopassEventManager(aFeature.getFeatureID(),
                    aFeature.getFeatureVersion());

                for (AutopassEventManager anAutopassEventManager : autopassEventManagerList) {
                    boolean shouldGenerateLicenseDeletedEvent = anAutopassEventManager.isListeningTo(EventType.LICENSE_DELETED);

                    if (shouldGenerateLicenseDeletedEvent) {
                        String productCode = anAutopassEventManager.getProductCode();
                        String productVersion = anAutopassEventManager.getProductVersion();
                        String productDescription = anAutopassEventManager.getProductDescription();
                        LicenseEvent aLicenseDeletedEvent = new LicenseEvent(EventType.LICENSE_DELETED, m_autopassGroup, productCode, productVersion,
                            productDescription, aFeature.getFeatureID(), aFeature.getFeatureVersion(), featureDeletedLicenseList, null);
                        // Every event from this call carries the same timestamp.
                        aLicenseDeletedEvent.setEventTimeMillis(currentTimeInMillis);
                        anAutopassEventManager.queueEvent(aLicenseDeletedEvent);

                    }
                }
            }
        }

        if (licNotExistence) {
            throw new LicenseNotFoundException(5997, MESSAGES.getMessage("exception.no.license.found"));
        } else if (!ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isLicenseStoreSchedulerEnabled()) {
            try {
                // As in removeLicense, only the last matched entry is restored when persisting
                // fails.
                synchronize();
            } catch (DataSourcePersistException e) {
                if (!NullUtils.isNull(matchedLicString) && !NullUtils.isNull(originalSyncFlag)) {
                    // reset the status
                    matchedLicString.setSyncFlag(originalSyncFlag);
                }
                throw e;
            }
        }
    }

    /**
     * Sets the sync flag.
     * 
     * @param lic
     *            the lic
     * @param flag
     *            the flag
     * @throws LicenseStoreException
     */
    private void setSyncFlag(License lic, String flag) throws LicenseStoreException {
        // Applies the flag to every entry with the same license ID, under the list lock.
        synchronized (licenses) {
            for (License storeElement : licenses) {

                if (storeElement.getLicenseID().equals(lic.getLicenseID())) {
                    storeElement.setSyncFlag(flag);

                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // Added to make sure all the changes are flushed to
        // DataSource when the Object is destroyed
        super.finalize();
        // Flushes pending changes when the garbage collector finalizes the object; when that
        // happens is not guaranteed, and any exception thrown here is ignored by the collector.
        synchronize();
    }

    /**
     * Gets the license data source.
     * 
     * @return the license data source
     * @throws LicenseStoreException
     *             the autopass j exception
     */
    private LicenseDataSource getLicenseDataSource() throws LicenseStoreException {
        LicenseDataSource licenseDS = null;
        // With callbacks enabled, the configured callback object is the data source, and a missing
        // callback raises 5801.
        if (ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isCallBackEnabled()) {
            licenseDS = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getCallbackObject();
            if (licenseDS == null) {
                throw new LicenseStoreException(5801, MESSAGES
                    .getMessage("exception.license.callback.datasource.object.notfound"));
            }
        } else {
            // Otherwise the class name is built from this package, for example with type File
            // giving the package name plus ".LicenseFileDataSource"; the class needs a public
            // no-argument constructor, and any failure raises 5805.
            String dataSourceName = LicenseStore.PACKAGE.getName() + ".License"
                + ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseDataSourceType() + "DataSource";
            try {
                licenseDS = (LicenseDataSource) Class.forName(dataSourceName).newInstance();
            } catch (Exception e) {
                throw new LicenseStoreException(5805, MESSAGES.getFormattedMessage(
                    "exception.license.datasource.notfound", dataSourceName));
            }
        }
        return licenseDS;
    }

    /**
     * Sync add and remove list with dataStore.
     * 
     * @throws DataSourcePersistException
     *             the data source persist exception
     * @throws XXEDocTypeFoundException
     */
    public void synchronize() throws DataSourcePersistException, XXEDocTypeFoundException {
        try {
            // The current dirtyTimeStamp is passed in so syncWithDataSource can tell whether new
            // changes arrived while it ran.
            syncWithDataSource(this.dirtyTimeStamp);
            // Runs only when the data-source sync did not throw.
            syncWithGlobalDataSource();
        } catch (LicenseStoreException e) {
            // Store failures reach callers as DataSourcePersistException with code 5807.
            throw new DataSourcePersistException(5807, e.getAutopassJErrorDetails()
                .getCustomMessage());
        }

        finally {
            // Always releases the lock that syncWithDataSource took, even when the sync failed.
            this.licDS.releaseDataSource();
        }
    }

    /**
     * Sync add and remove list with dataStore Flush the added API list to DataStore and remove the delete API list from DataStore.
     * 
     * @throws LicenseStoreException
     *             the autopass j exception
     * @throws XXEDocTypeFoundException
     */
    private synchronized void syncWithDataSource(long storeDirtyTime) throws LicenseStoreException, XXEDocTypeFoundException {
        // Declared synchronized on this instance, so scheduled and direct syncs never overlap; the
        // list itself is guarded by a separate lock.
        m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        // Works on a snapshot, so the removals from licenses later in this method do not disturb
        // the loops.
        License[] licenseListFromStore = getAllLicensesArray();
        List<String> licenseListFromDataSource = new ArrayList<String>();
        List<License> licenseListFromDataSourceObject = new ArrayList<License>();

        // Locks the data source before reading; synchronize releases the lock in its finally
        // block.
        licDS.lockDataSource(false);
        licenseListFromDataSource = this.licDS.getLicenses();
        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getMessage("info.refresh.activity"));

        LOG.debug("synchronize", MESSAGES.getMessage("Datasource.locked"));

        for (String dsElement : licenseListFromDataSource) {
            try {
                // Raw strings already cached are reused without decrypting them again.
                License dsElementObject = cacheLicense.get(dsElement);

                if (dsElementObject == null) {
                    int enableCryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
                    String secretKey = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getSymmetricKey();
                    String commonName = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getCommonName();
                    // The four-argument decrypt is used when a symmetric key is configured or a
                    // common name is set; otherwise only the crypto type is passed.
                    if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
                        dsElementObject = HPCrypto.decryptLicense(dsElement, enableCryptoType);
                    } else {
                        dsElementObject = HPCrypto.decryptLicense(dsElement, enableCryptoType, secretKey, commonName);
                    }

                    // OVKEY4 licenses whose raw text contains special characters are skipped, and
                    // they also stay out of the list used for the removal check below.
                    if ((dsElementObject.getLicenseFormat() == License.LicenseFormat.OVKEY4
                        && LicenseUtility.doesLicenseContainsSpecialChar(dsElement))) {
                        continue;
                    }

                    boolean existFlag = false;
                    for (License storeElement : licenseListFromStore) {

                        if (LicenseUtility.isDuplicateLicense(storeElement, dsElementObject)) {
                            existFlag = true;
                            LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.license.exist.store", dsElement));
                            break;
                        }
                    }
                    // Every decoded string joins the data-source list, whether or not it already
                    // exists in the store.
                    licenseListFromDataSourceObject.add(dsElementObject);
                    if (!existFlag) {
                        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.license.exist.store", dsElement));
                        // A license found only in the data source enters memory flagged as added
                        // and is switched to default at once, so the flush below does not persist
                        // it a second time.
                        addLicenseForSync(dsElementObject);
                        setSyncFlag(dsElementObject, Constants.LICENSE_DEFAULT);
                        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.lic.added.in.store", dsElement));
                    }
                } else {
                    licenseListFromDataSourceObject.add(dsElementObject);
                }
            } catch (InvalidLicenseException e) {
                // Code 1010 marks a string that is not a decodable license; it is recorded once
                // among the non-license entries, matched after trimming.
                if (e.getAutopassJErrorDetails().getErrorCode() == 1010) {
                    boolean nonLicExistFlag = false;
                    for (String nonLicElement : getAllNonLicensesArray()) {

                        if (dsElement.trim().equals(nonLicElement.trim())) {
                            nonLicExistFlag = true;
                            LOG.info("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.non.lic.string", dsElement));
                        }
                    }
                    if (!nonLicExistFlag) {
                        nonLicenseEntry.add(dsElement);
                        LOG.info("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.commuter.lic.added", dsElement));
                    }
                }
            } catch (CryptoException e) {
                // pass for now, error condition to be understood better
            } catch (AutopassJException e) {
                // pass for now, error condition to be understood better
            }

        }

        for (License storeElement : licenseListFromStore) {

            boolean tobeRemovedFromStore = true;
            // A default entry that no longer appears in the data source was removed there, so it
            // is flagged as removed and dropped from memory by the flush below.
            if (storeElement.getSyncFlag().equals(Constants.LICENSE_DEFAULT)) {
                for (License dsElement : licenseListFromDataSourceObject) {
                    if (LicenseUtility.isDuplicateLicense(storeElement, dsElement)) {
                        tobeRemovedFromStore = false;
                    }
                }
                if (tobeRemovedFromStore) {
                    setSyncFlag(storeElement, Constants.LICENSE_REMOVED);
                }

            }
        }

        LOG.debug("SYNC WITH DATASOURCE", "FLUSHING ACTIVITY Started");
        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.no.lic.before.flushing", licenseListFromStore.length));

        ArrayList<String> licstoremovefromDataSource = new ArrayList<String>();
        ArrayList<String> addLicstoDataSource = new ArrayList<String>();

        for (License storeElement : licenseListFromStore) {

            String flag = storeElement.getSyncFlag();

            // Added entries missing from the data source are queued for persistence; their flag is
            // switched to default before persist runs, and addLicense takes them out of memory
            // again if persistence fails.
            if (flag.equals(Constants.LICENSE_ADDED)) {
                if (!LicenseUtility.doesListContainsLicense(licenseListFromDataSourceObject, storeElement)) {
                    addLicstoDataSource.add(storeElement.getRawLicense());

                    setSyncFlag(storeElement, Constants.LICENSE_DEFAULT);
                    // Caching the raw string lets the next sync reuse the object and lets
                    // syncWithGlobalDataSource push it to the global store.
                    cacheLicense.put(storeElement.getRawLicense(), storeElement);

                    LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.flush.activity", storeElement.getRawLicense()
                        .substring(0, 5), storeElement.getSyncFlag()));
                }
            } else if (flag.equals(Constants.LICENSE_REMOVED)) {

                // Every data-source entry matching the removed license is queued for deletion and
                // dropped from the cache; the store entry leaves memory even when the data source
                // held no match.
                List<License> licList = LicenseUtility.getAllMatchingLicenseFromList(licenseListFromDataSourceObject, storeElement);

                if (!(licList.isEmpty())) {
                    for (License license : licList) {
                        licstoremovefromDataSource.add(license.getRawLicense());
                        cacheLicense.remove(license.getRawLicense());
                    }
                }
                // Synchronized so that writing will be in transactional manner
                synchronized (licenses) {
                    licenses.remove(storeElement);
                }

            }

            else if (flag.equals(Constants.LICENSE_DEFAULT)) {
                if (!LicenseUtility.doesListContainsLicense(licenseListFromDataSourceObject, storeElement)) {
                    licenses.remove(storeElement.getRawLicense());
                }
            }
        }

        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.flush.activity.lic.remove", licstoremovefromDataSource.size()));

        // Deletions are sent before additions; a failure in either raises 5807.
        if (!licstoremovefromDataSource.isEmpty()) {
            try {
                licDS.removeLicenseSet(licstoremovefromDataSource);
            } catch (AutopassJException e) {
                throw new LicenseStoreException(5807, e.getAutopassJErrorDetails()
                    .getCustomMessage());
            }
        }

        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.flush.activity.lic.added", addLicstoDataSource.size()));

        if (!addLicstoDataSource.isEmpty()) {
            try {
                licDS.persist(addLicstoDataSource);
            } catch (AutopassJException e) {
                throw new LicenseStoreException(5807, e.getAutopassJErrorDetails()
                    .getCustomMessage());
            }
        }

        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.no.non.lic.before.flushing", getAllNonLicensesArray().length));

        // Each non-license entry that now decodes with the configured crypto type and is absent
        // from the data-source read is persisted on its own, one persist call per entry.
        int enableCryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
        for (String nonLicElement : getAllNonLicensesArray()) {

            License temp = null;
            ArrayList<String> nonLicspersist = new ArrayList<String>();
            ArrayList<String> nonLicsremove = new ArrayList<String>();
            try {
                temp = HPCrypto.decryptLicense(nonLicElement, enableCryptoType);

                if (!(licenseListFromDataSource.contains(nonLicElement))) {
                    nonLicspersist.add(nonLicElement);
                    LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.non.lic.string.added", nonLicElement));
                }

            } catch (InvalidLicenseException e) {
            } catch (CryptoException e) {
                // pass for now, error condition to be understood better
            }

            if (!nonLicspersist.isEmpty()) {
                try {
                    licDS.persist(nonLicspersist);
                } catch (AutopassJException e) {
                    throw new LicenseStoreException(5807, e.getAutopassJErrorDetails()
                        .getCustomMessage());
                }
            }

            if (!nonLicsremove.isEmpty()) {
                try {
                    licDS.removeLicenseSet(nonLicsremove);
                } catch (AutopassJException e) {
                    throw new LicenseStoreException(5807, MESSAGES.getMessage("Exception.flush."));
                }
            }
        }

        // The dirty mark is cleared only when no change arrived during the sync; for example, a
        // snapshot of 5000 and a new value of 5200 set by a concurrent add leaves 5200 in place.
        if (this.dirtyTimeStamp == storeDirtyTime) {
            this.dirtyTimeStamp = 0;
        }
        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("Last.Sync.Time", this.lastSyncTimeFromDS));
    }

    /**
     * Adds the license in Store.
     * 
     * @param lic
     *            the lic
     * @throws LicenseStoreException
     *             if the license is invalid or already exists
     */
    private void addLicenseForSync(License lic) throws LicenseStoreException {

        // Null raises 1012, as does a decryption failure, which is unlike addLicense, where a
        // decryption failure raises 1010.
        if (lic == null) {
            throw new LicenseValidationException(1012,
                MESSAGES.getFormattedMessage("exception.invalid.password", MESSAGES.getMessage("info.password.null")));
        }

        if (!lic.isDecrypted) {
            try {
                lic.decrypt();
            } catch (InvalidLicenseException e) {
                throw new LicenseValidationException(1012,
                    MESSAGES.getFormattedMessage("exception.invalid.password", MESSAGES.getMessage("info.password.non.decryptable")));
            }
        }

        if (!licenses.isEmpty()) {
            // An ID already held by a default or added entry raises 1013
            // (LicenseAlreadyExistException), which syncWithDataSource catches among the library
            // errors it skips.
            for (License element : getLicensesArray()) {
                if (element.getLicenseID().equals(lic.getLicenseID())) {
                    throw new LicenseAlreadyExistException(1013,
                        MESSAGES.getFormattedMessage("exception.password.exist", lic.getRawLicense()));
                }
            }
        }

        lic.setSyncFlag(Constants.LICENSE_ADDED);
        // Synchronized so that writing will be in transactional manner
        synchronized (licenses) {
            licenses.add(lic);
        }
        // Because the timestamp changes here, a sync that pulled in a new license leaves
        // dirtyTimeStamp set after it finishes.
        dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
        LOG.debug("ADD LICENSE", MESSAGES.getFormattedMessage("info.license.added.store.sync.activity", lic.getRawLicense(), lic.getSyncFlag()));

    }

    public List<String> validate() throws LicenseStoreException, XXEDocTypeFoundException {
        // Validation goes straight to LicenseFactory against the current data source.
        return LicenseFactory.validate(licDS, m_autopassGroup);
    }

    /**
     * Takes the blacklisted licenses out of memory only; the cache, the data source and their sync
     * flags are left unchanged.
     */
    public void notifyListenersForExistingLicenses(BlackListFilter license) {
        List<String> licKeys = license.getAllBlackListedLicenseKeys();
        for (int i = 0; i < licKeys.size(); i++) {
            if (cacheLicense.containsKey(licKeys.get(i))) {
                licenses.remove(cacheLicense.get(licKeys.get(i)));
            }
        }

    }

    /**
     * Gets the last modified time of the license store.
     * 
     * @return Last Modified time of the License Store, or 0 when it is not available
     */
    public long GetLicenseStoreLastModifiedTime() {
        try {
            // Returns the data source's access time only when it is positive; 0 covers a missing
            // data source, a non-positive time and any exception.
            if (licDS != null && licDS.getCurrentAccessTime() > 0) {
                return licDS.getCurrentAccessTime();
            } else {
                return 0;
            }
        } catch (Exception argException) {
            LOG.info("LicenseStore::GetLicenseStoreLastModifiedTime()", "Error Occured while retriving the License Store Last ModifiedTime");
            return 0;
        }
    }

    /**
     * Synchronizes the global license store with the cached licenses.
     */
    public void syncWithGlobalDataSource() {

        Iterator iter = cacheLicense.entrySet().iterator();
        ArrayList<String> addLicstoDataSource = new ArrayList<String>();
        // Raw strings cached locally but not yet in the global cache are collected for the global
        // store.
        while (iter.hasNext()) {

            Map.Entry mEntry = (Map.Entry) iter.next();
            if (globalCacheLicense.get(mEntry.getKey()) == null) {
                addLicstoDataSource.add((String) mEntry.getKey());
                // Entries are recorded as pushed before persist runs, and a persist failure is
                // only logged.
                globalCacheLicense.put((String) mEntry.getKey(), (License) mEntry.getValue());
            }

        }

        LOG.debug("SYNC WITH Global DATASOURCE", MESSAGES.getFormattedMessage("info.flush.activity.lic.added", addLicstoDataSource.size()));
        if (!addLicstoDataSource.isEmpty()) {
            try {
                licGlobalStore.persist(addLicstoDataSource);
            } catch (Exception e) {
                LOG.info("SYNC WITH GLOBAL DATASOURCE->persist", e.getMessage());

            }
        }

        Iterator iterremove = globalCacheLicense.entrySet().iterator();
        ArrayList<String> nonLicsremove = new ArrayList<String>();
        // Global entries whose raw string is no longer cached locally are collected for removal.
        while (iterremove.hasNext()) {
            Map.Entry mEntry = (Map.Entry) iterremove.next();
            if (cacheLicense.get(mEntry.getKey()) == null) {
                nonLicsremove.add((String) mEntry.getKey());
            }

        }
        for (String removelic : nonLicsremove) {
            globalCacheLicense.remove(removelic);
        }
        LOG.debug("SYNC WITH DATASOURCE", MESSAGES.getFormattedMessage("info.flush.activity.lic.remove", nonLicsremove.size()));
        try {
            // Called even when nothing is queued; errors are only logged, so this method never
            // throws to the constructor or to synchronize.
            licGlobalStore.removeLicenseSet(nonLicsremove);
        } catch (Exception e) {
            LOG.info("SYNC WITH GLOBAL DATASOURCE->removeLicenseSet", e.getMessage());

        }
    }
}
