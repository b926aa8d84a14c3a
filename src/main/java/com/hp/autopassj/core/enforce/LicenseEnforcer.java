/*
 * Enforces floating licenses for one product definition and queries or updates a remote license
 * server over web-service calls. Enforcement covers check-out, check-in, renew, remote commuter
 * transfer and release. Each constructor loads the definition from its path. Most enforcement
 * methods first require that definition to be non-null and to pass validateLock, then build a
 * fresh ConcurrentLicense or FloatingLicenseHandler from the shared lock, path, definition and
 * group. The requested feature list, normalised by init, drives check-out and the pairing of
 * server results. Server-query methods build a Request from the definition's identity fields, wrap
 * it in a ClientRequestResponseHandler optionally bound to a given server, and return the
 * handler's parsed reply.
 */
package com.hp.autopassj.core.enforce;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.cf.CommunicationException;
import com.hp.autopassj.common.cf.common.HttpMethod;
import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.LicenseDetails;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.FloatingEvent;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.LockUnit;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.license.client.ClientRequestResponseHandler;
import com.hp.autopassj.core.license.commuter.RemoteCommuterHandler;
import com.hp.autopassj.core.license.concurrent.ConcurrentLicense;
import com.hp.autopassj.core.license.concurrent.ConcurrentLicenseUtility;
import com.hp.autopassj.core.license.concurrent.RemoteCommuterCheckOutBean;
import com.hp.autopassj.core.license.host.IPRange;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.license.server.FloatingLicenseHandler;
import com.hp.autopassj.core.ls.web.service.bean.ProductConfiguration;
import com.hp.autopassj.core.ls.web.service.bean.ProductProperties;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.cp.CommProtocolHelper;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.core.IPAddressException;
import com.hp.autopassj.exception.core.LicenseEnforceException;
import com.hp.autopassj.exception.core.RemoteCommuterException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.license.LicenseValidationException;
import com.hp.autopassj.ls.ws.ConcurrentLicenseOperation;
import com.hp.autopassj.ls.ws.CustomAttribute;
import com.hp.autopassj.ls.ws.CustomClientResponse;
import com.hp.autopassj.ls.ws.CustomRequestContext;
import com.hp.autopassj.ls.ws.EnabledFeatureListResponse;
import com.hp.autopassj.ls.ws.FeatureListResponse;
import com.hp.autopassj.ls.ws.FeatureUsageListResponse;
import com.hp.autopassj.ls.ws.FeaturesResponse;
import com.hp.autopassj.ls.ws.InstantDetailRequest;
import com.hp.autopassj.ls.ws.LicenseSummaryResponse;
import com.hp.autopassj.ls.ws.LmsInstallInstantOnLicensesResponse;
import com.hp.autopassj.ls.ws.NamedUserLicense;
import com.hp.autopassj.ls.ws.NamedUserLicenseList;
import com.hp.autopassj.ls.ws.PoolFeatureReservation;
import com.hp.autopassj.ls.ws.RequestNamedUser;
import com.hp.autopassj.ls.ws.RequestPoolSearch;
import com.hp.autopassj.ls.ws.RequestPoolsForMap;
import com.hp.autopassj.ls.ws.ReservationPoolList;
import com.hp.autopassj.ls.ws.ReservationPoolRequest;
import com.hp.autopassj.ls.ws.ReservationPoolResponse;
import com.hp.autopassj.ls.ws.ResponseNamedUser;
import com.hp.autopassj.ls.ws.ResponseNamedUserDetail;
import com.hp.autopassj.ls.ws.ResponsePoolFeatureReservation;
import com.hp.autopassj.services.logger.Logger;
import com.cytalia.autopass.pas.core.client.beans.ResponseFeatureUsage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Class provides APIs to enforce license(s) based on input. APIs allows user to
 * <ul>
 * <li>Get license.</li>
 * <li>Get All Licenses.</li>
 * </ul>
 */
public class LicenseEnforcer extends Enforcer
{
    /**
     * The package object selects the message source, so every message key used below is resolved
     * against this package's bundle.
     */
    private static final Package PACKAGE = LicenseEnforcer.class.getPackage();

    /**
     * Fully qualified class name, used as the logger name and as the source tag passed to several
     * debug calls.
     */
    private static final String CLASS = LicenseEnforcer.class.getName();

    private static final Logger LOG = Logger.getLogger(CLASS);

    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /**
     * Client lock handed to every helper object and checked by validateLock. The two-string
     * constructor never assigns it, so it stays null there.
     */
    private Lock m_lock = null;

    /**
     * Definition path. Besides loading m_productDefinition, it is forwarded to ConcurrentLicense,
     * to local license lookups and, from sendUsage, to sendProductDefinitionToServer.
     */
    private String m_productDefinitionPath = null;

    /**
     * Features requested by the caller, rewritten by init so each expiry fits the definition.
     * Order matters: checkOut pairs the i-th result returned by ConcurrentLicense with the i-th
     * entry here.
     */
    private List<FeatureDetails> m_featureDetails = null;

    /**
     * Loaded once in each constructor through getProductDefinition. A null value makes the
     * enforcement methods throw error 7004 instead of doing any work.
     */
    private ProductDefinition m_productDefinition = null;

    /**
     * Description forwarded to ConcurrentLicense for check-outs and remote check-out keys. Only
     * the five-argument constructor sets it, so it is null otherwise.
     */
    private String m_checkOutDescription = null;

    /**
     * Group name used to pick the configuration from ConfigurationManager. The initializer value
     * remains only when a constructor does not assign the field.
     */
    private String m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";

    /**
     * Constructor for LicenseEnforcer
     * 
     * @param argLock
     *            - Lock details.
     * @param argProductDefinitionPath
     *            - Product definition file path.
     * @param argFeatureDetailsList
     *            - List of Feature detail.
     * @param argDescription
     *            - String passed to license server for tracking purpose.
     */
    public LicenseEnforcer(Lock argLock, String argProductDefinitionPath, List<FeatureDetails> argFeatureDetailsList, String argDescription,
            String argAutopassGroup)
    {
        // Fully configured form. The definition must be loaded before init runs, because init
        // reads the definition's concurrent expiry time to cap each feature.
        super(argAutopassGroup);
        m_lock = argLock;
        m_productDefinitionPath = argProductDefinitionPath;
        m_featureDetails = argFeatureDetailsList;
        m_productDefinition = getProductDefinition(m_productDefinitionPath);
        m_checkOutDescription = argDescription;
        m_autopassGroup = argAutopassGroup;
        // init runs last, after both m_featureDetails and m_productDefinition are in place, since
        // it reads both.
        init();
    }

    /**
     * Dummy constructor
     * 
     */
    public LicenseEnforcer(Lock argLock, String argProductDefinitionPath, String argAutopassGroup)
    {
        // Form without a feature list. m_featureDetails stays null, so init below finds nothing to
        // adjust, and m_checkOutDescription stays null.
        super(argAutopassGroup);
        m_lock = argLock;
        m_productDefinitionPath = argProductDefinitionPath;
        m_productDefinition = getProductDefinition(m_productDefinitionPath);
        m_autopassGroup = argAutopassGroup;
        init();
    }

    /**
     * Constructor for LicenseEnforcer
     * 
     * @param argLock
     *            - Lock details.
     * @param argProductDefinitionPath
     *            - Product definition file path.
     * @param argFeatureDetailsList
     *            - List of Feature detail.
     */
    public LicenseEnforcer(Lock argLock, String argProductDefinitionPath, List<FeatureDetails> argFeatureDetailsList, String argAutopassGroup)
    {
        // Same as the five-argument form but without a description, so ConcurrentLicense later
        // receives a null description for check-outs.
        super(argAutopassGroup);
        m_lock = argLock;
        m_productDefinitionPath = argProductDefinitionPath;
        m_productDefinition = getProductDefinition(m_productDefinitionPath);
        m_featureDetails = argFeatureDetailsList;
        m_autopassGroup = argAutopassGroup;
        init();
    }

    /**
     * Dummy constructor
     * 
     */
    public LicenseEnforcer(String argAutopassGroup, String argProductDefinitionPath)
    {
        // Only the definition path and the loaded definition are set here. Lock, feature list and
        // description stay null, and init is not called.
        super(argAutopassGroup);
        m_productDefinitionPath = argProductDefinitionPath;
        m_productDefinition = getProductDefinition(m_productDefinitionPath);
    }

    /**
     * Initialize
     * 
     */
    private void init()
    {
        List<FeatureDetails> validFeatureDetails = new ArrayList<FeatureDetails>();
        // Rebuilds the feature list so every expiry lies between 1 and the definition's concurrent
        // expiry time. Example: with a limit of 60, expiries 30, 0 and 90 become 30, 60 and 60,
        // and the two replacements are logged with their old and new values.
        int concurrentExpiryTime = m_productDefinition.getConcurrentExpiryTime();
        // A null or empty list is left untouched, so nothing is replaced or logged.
        if (m_featureDetails != null && m_featureDetails.size() > 0)
        {
            for (FeatureDetails featureDetails : m_featureDetails)
            {
                int argMinutes = featureDetails.getExpiryInMinutes();
                // The limit itself is accepted: 60 with a limit of 60 is kept. Zero and negative
                // values always fall through to the replacement below.
                if (argMinutes > 0 && argMinutes <= concurrentExpiryTime)
                {
                    validFeatureDetails.add(featureDetails);
                    continue;
                }
                // The FeatureDetails object is changed in place, so any other reference to the
                // same object, such as the caller's original list, also sees the new expiry.
                featureDetails.setExpiryInMinutes(concurrentExpiryTime);
                validFeatureDetails.add(featureDetails);
                LOG.info("LicenseEnforcer.init()",
                        MESSAGES.getFormattedMessage("warning.concurrent.expiry.not.valid", featureDetails.toString(), argMinutes, concurrentExpiryTime));
            }
            // The new list holds the same objects in the same order as before, one entry per
            // original entry.
            m_featureDetails = validFeatureDetails;
        }
    }

    /**
     * This function checks out the licenses {Concurrent/Commuter) from the License Server or Local Storage
     * 
     * @param isExplicit
     *            - Check out explicit or implicit features
     * @param isSimpleCheckOut
     *            - True for Concurrent,false for Commuter
     * @param argLicenseServer
     *            - {@link LicenseServer}
     * @param lockForImlpicit
     *            - Flag used for lock the checked out implicit features
     * @param customProperties
     *            - Custom properties used for check out
     * @return {@link List} of {@link Result}
     * @throws AutopassJException
     *             if not able to check out licenses
     */
    private List<Result> checkOut(boolean isExplicit, boolean isSimpleCheckOut, LicenseServer argLicenseServer, boolean lockForImlpicit,
            Properties customProperties)
            throws AutopassJException
    {
        // Shared body of checkOut and checkOutCommuter. It validates the lock, asks
        // ConcurrentLicense for licenses, and keeps a clone of each valid license keyed by raw
        // text. Implicit results can optionally be locked to tracked capacity. The final list is
        // rebuilt by getResultList, and the failed results are appended after it.
        List<Result> resultList = new ArrayList<Result>();
        List<Result> resultsFromServer = new ArrayList<Result>();

        // Without a loaded definition no server contact is attempted; the else branch throws 7004.
        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            // The lock check runs before any request is built, so a lock mismatch fails the whole
            // call and checks out nothing.
            validateLock();

            // Keyed by trimmed raw license text, so two valid results carrying the same raw
            // license collapse into one entry and produce one set of rebuilt results.
            Map<String, License> licenses = new HashMap<String, License>();

            // Construct ConcurrentLicense object which would further handle with Floating product definitions

            ConcurrentLicense cl = new ConcurrentLicense(m_productDefinitionPath, m_checkOutDescription, this.m_lock, this.m_autopassGroup);

            // Generate requests for creating FloatingLicenseReq objects
            // return the processed response as Results object

            if (isExplicit)
            {
                // Explicit mode needs every requested feature to be explicit and of a model
                // accepted by checkIfAllExplicit. Otherwise 7071 is thrown, or 7064 from inside
                // the check.
                if (!checkIfAllExplicit())
                {
                    throw new AutopassJException(7071, MESSAGES.getMessage("all.features.not.explicit"));
                }
                try
                {
                    // Explicit mode passes the feature list itself both as the request and as the
                    // details argument; no definition lookup is needed.
                    resultsFromServer = cl.getLicenses(isSimpleCheckOut, m_featureDetails, argLicenseServer, isExplicit, m_featureDetails, m_lock, customProperties);
                }
                catch (AutopassJException argAutopassJException)
                {
                    throw argAutopassJException;
                }
            }
            else
            {
                // Implicit mode fails with 7070 as soon as any requested feature is explicit.
                if (!checkIfAllImplicit())
                {
                    throw new AutopassJException(7070, MESSAGES.getMessage("all.features.not.implicit"));
                }
                // Each requested feature is resolved to its ProductFeature as of now. Features
                // whose lookup fails drop out of the map silently, so the request can be shorter
                // than m_featureDetails.
                Map<FeatureDetails, ProductFeature> featureProductFeatureMap = getProductFeatureMap(m_featureDetails, new Date());
                try
                {
                    resultsFromServer = cl.getLicenses(isSimpleCheckOut, featureProductFeatureMap, argLicenseServer, isExplicit, m_featureDetails, m_lock,
                            customProperties);
                }
                catch (AutopassJException argAutopassJException)
                {
                    throw argAutopassJException;
                }
            }
            FeatureDetails argFeatureDetails = null;
            // Put all valid request to License Object in License Storage
            String checkOutId = null;
            // Invalid results are collected here and later given back the requested details by
            // getFailedResults before being appended.
            List<Result> temp = new ArrayList<Result>();
            // Result i is matched to m_featureDetails entry i, so the results from
            // ConcurrentLicense are taken to be in request order.
            for (int i = 0; i < resultsFromServer.size(); i++)
            {
                argFeatureDetails = m_featureDetails.get(i);
                Result result = resultsFromServer.get(i);
                if (result.isValid())
                {
                    try
                    {
                        // The map stores a clone rather than the result's own license. In explicit
                        // mode, getResultList later sets actual capacity on these stored objects.
                        License license = (License) result.getLicense().clone();
                        licenses.put(license.getRawLicense().trim(), license);
                        // Locking applies only to implicit check-outs with the flag set. The
                        // configured license model then decides whether this kind of check-out
                        // locks.
                        if (lockForImlpicit && !isExplicit)
                        {
                            int licenseModel = ConfigurationManager.getConfiguration(this.m_autopassGroup).getConfigurationManager().getLicenseModel();
                            boolean lock = false;
                            // Traced values: model 4 or 7 locks for both kinds, model 2 or 5 only
                            // for simple check-out, model 3 or 6 only for commuter check-out, and
                            // any other value never locks.
                            if (isSimpleCheckOut)
                            {
                                if ((licenseModel == 2) || (licenseModel == 4)
                                        || (licenseModel == 5)
                                        || (licenseModel == 7))
                                    lock = true;
                            }
                            else
                            {
                                if ((licenseModel == 3) || (licenseModel == 4)
                                        || (licenseModel == 6)
                                        || (licenseModel == 7))
                                    lock = true;
                            }
                            if (lock)
                            {
                                try
                                {
                                    // The lock is keyed by the license's own feature ID and
                                    // version, which can differ from the request. The amount
                                    // locked is the capacity of the paired request.
                                    Feature explicitFeature = new Feature(license.getFeatureID(), license.getFeatureVersion());
                                    ConfigurationManager.getConfiguration(this.m_autopassGroup).getTrackingManager()
                                            .lockToLicense(license, argFeatureDetails, explicitFeature, argFeatureDetails.getCapacity(), m_lock);
                                }
                                catch (Exception argException)
                                {
                                    // A lock failure is only logged. The result still counts as
                                    // valid and its license stays in the map.
                                    LOG.error("checkOut()", "License Lock failed for " + argFeatureDetails.getFeatureID() + ":" + argFeatureDetails.getFeatureVersion());
                                }
                            }
                        }
                        // The check-out ID of the first valid result is stamped on every result
                        // that getResultList rebuilds.
                        if (checkOutId == null)
                        {
                            checkOutId = result.getCheckOutId();
                        }
                    }
                    catch (Exception argException)
                    {
                        // A failure while cloning or storing is logged, and that result appears
                        // neither among the rebuilt results nor among the failures.
                        LOG.error("checkOut", argException.toString());
                    }
                }
                else
                {
                    temp.add(result);
                }
            }
            // Valid results are not returned directly. The list is rebuilt from the stored
            // licenses, so its size and order follow getResultList rather than the order of the
            // server results.
            resultList = getResultList(isExplicit, m_productDefinition, licenses, checkOutId, lockForImlpicit);
            // Failed results go after all rebuilt entries, each carrying the requested details
            // when a feature ID matched.
            if (!temp.isEmpty())
            {
                temp = getFailedResults(temp);
                for (int j = 0; j < temp.size(); j++)
                {
                    resultList.add(temp.get(j));
                }
            }
            return resultList;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * Validates the client lock against the server lock type of the product definition, unless this is a server instance.
     * 
     * @throws AutopassJException
     */
    private void validateLock() throws AutopassJException
    {
        // Server instances skip every lock check. The flag counts only when the configured value
        // is exactly "Y", case-sensitive, so "y" or a missing value means client mode.
        boolean isServerInstance = (ConfigurationManager.getConfiguration(this.m_autopassGroup).getAutopassJConfigData()
                .getValue("autopassj.server.instance") != null)
                && (ConfigurationManager.getConfiguration(this.m_autopassGroup).getAutopassJConfigData().getValue("autopassj.server.instance")
                        .equals("Y"));

        if (!isServerInstance)
        {
            int lockType;
            List<String> lockValue;

            try
            {
                // The definition's first server lock type is parsed as an int and used to fetch
                // the client's values for that type. An empty list, a non-numeric entry or a
                // failing lookup all end in error 13003.
                lockType = Integer.parseInt((String) m_productDefinition.getServerLockType().get(0));
                lockValue = m_lock.getValue(lockType);
            }
            catch (Exception e)
            {
                throw new AutopassJException(13003, MESSAGES.getMessage("exception.floating.license.feature.not.supported"));
            }

            // When values are present, the lock type decides what must hold. Types other than 1, 2
            // and 4 are rejected with 9506.
            if (lockValue != null && (!lockValue.equals("")))
            {
                switch (lockType)
                {
                    case 1:
                    {
                        // Type 1: the first value is parsed as an IP range, which must report
                        // address family 4 or 6; otherwise IPAddressException 7000 is raised.
                        IPRange ipRange = new IPRange(lockValue.get(0));
                        if (!(ipRange.getAddressFamily() == 4 || ipRange.getAddressFamily() == 6))
                        {
                            throw new IPAddressException(7000, MESSAGES.getFormattedMessage("exception.invalid.IPAddress",
                                    MESSAGES.getFormattedMessage("info.IPRange.IPv6.address", lockValue)));
                        }
                        break;
                    }
                    // Type 2 accepts any value without further checks.
                    case 2:
                        // Do nothing

                        break;
                    case 4:
                        // Type 4: a single value must not be the empty string, and a multi-value
                        // list must not be empty. Either failure raises 7041.
                        if (lockValue.size() == 1)
                        {
                            if (lockValue.get(0).length() == 0)
                            {
                                throw new LicenseValidationException(7041,
                                        MESSAGES.getMessage("exception.license.deviceID.lock.value.not.passed"));
                            }
                        }
                        else
                        {
                            if (lockValue.equals("") || lockValue.isEmpty())
                            {
                                throw new LicenseValidationException(7041,
                                        MESSAGES.getMessage("exception.license.deviceID.lock.value.not.passed"));
                            }
                        }
                        break;
                    default:
                        throw new AutopassJException(9506, MESSAGES.getMessage("exception.unable.to.get.lock"));
                }
            }
            else
            { // No Locking mechanism on Client side, Given product definition is Locked
                // When no values exist for the required type, the lock is asked for type -1. A
                // null answer reports a lock-type mismatch (9506) that names the type the
                // definition expects.
                if (m_lock.getValue(-1) == null)
                {
                    throw new AutopassJException(9506,
                            MESSAGES.getFormattedMessage("exception.mismatch.in.server.lock.type", m_productDefinition.getServerLockType().get(0)));
                }
            }
        }
    }

    /**
     * Attaches the requested feature details to the failed results with a matching feature ID.
     * 
     * @param argTemp
     * @return
     */
    private List<Result> getFailedResults(List<Result> argTemp)
    {
        // For each requested feature, every failed result whose own details carry the same feature
        // ID is given the requested details object. Callers then see the requested version and
        // capacity. If several requests share an ID, the last one wins. Results with null details
        // stay as they are, and the same list is returned, changed in place.
        for (FeatureDetails featureDetails : m_featureDetails)
        {
            for (Result result : argTemp)
            {
                if (result.getFeatureDetails() != null)
                {
                    if (result.getFeatureDetails().getFeatureID() == featureDetails.getFeatureID())
                    {
                        result.setFeatureDetails(featureDetails);
                    }
                }
            }
        }
        return argTemp;
    }

    /**
     * Checks out from the license server only the capacity of implicit features not already covered by local licenses.
     * 
     * @param argExpiryDate
     * @return
     * @throws AutopassJException
     */
    public List<Result> checkOutWithValidation(Date argExpiryDate, boolean lockToLicenseFlag, Properties customProperties) throws AutopassJException
    {

        // Handles implicit features only. For each feature it sums the capacity of matching local
        // licenses and asks the server for just the shortfall. With lockToLicenseFlag it locks
        // capacity through LockUnit, and releases it again when the later server step fails.
        // Example: 10 required, with local licenses of 3 and 4, gives 7 available; 3 is requested
        // from the server and, for accepted models, 7 is locked first.
        List<Result> resultsFromServer = new ArrayList<Result>();
        List<FeatureDetails> featuresToCheckOut = new ArrayList<FeatureDetails>();
        List<Result> resultList = new ArrayList<Result>();
        // Lock failures are keyed by fresh FeatureDetails holding only ID and version. At the end
        // they replace rebuilt entries whose details are equal to the key.
        Map<FeatureDetails, Result> localResultMap = new HashMap<FeatureDetails, Result>();

        if ((m_productDefinition != null))
        {
            // Same lock validation as checkOut, done before any local license lookup.
            validateLock();
            // Any explicit feature in the request makes the else branch throw 7070.
            if (checkIfAllImplicit())
            {

                // Records how much capacity was locked from local licenses per feature, so it can
                // be released if the server check-out or its lock fails.
                Map<Feature, Long> featuresEarlierLockedToCapacity = new HashMap<Feature, Long>();
                for (FeatureDetails featureDetails : m_featureDetails)
                {

                    List<License> licenses = new ArrayList<License>();
                    String versionX = "X";

                    int featureId = featureDetails.getFeatureID();
                    String featureVersion = featureDetails.getFeatureVersion();
                    List<License> aggregatedLicenses = new ArrayList<License>();
                    try
                    {
                        // Collects local licenses for this feature that are valid at
                        // argExpiryDate.
                        aggregatedLicenses = getAllAggregatedLicenses(featureId, featureVersion, m_productDefinitionPath, false, m_lock, argExpiryDate);
                    }
                    catch (AutopassJException argAutopassJException)
                    {
                        // Error 5997 sends the whole feature to the server at once. Other error
                        // codes are swallowed too; the list stays empty, so the size check below
                        // queues the full feature as well.
                        if (argAutopassJException.getAutopassJErrorDetails().getErrorCode() == 5997)
                        {
                            featuresToCheckOut.add(featureDetails);
                            continue;
                        }
                    }
                    int size = aggregatedLicenses.size();
                    if (size == 0)
                    {
                        featuresToCheckOut.add(featureDetails);
                        continue;
                    }
                    else
                    {
                        for (int count = 0; count < size; count++)
                        {
                            License tempLicense = aggregatedLicenses.get(count);
                            // Keeps licenses with the same ID whose version equals the request, or
                            // where either side is "X" in any case. Example: a request for 2.0
                            // matches licenses 2.0, X and x but not 2.1, and a request for X
                            // matches every version.
                            if (tempLicense.getFeatureID() == (featureId))
                            {
                                String tempLicenseFeatureVersion = tempLicense.getFeatureVersion();
                                if (tempLicenseFeatureVersion.equalsIgnoreCase(versionX) || featureVersion.equalsIgnoreCase(versionX) || tempLicenseFeatureVersion.equals(featureVersion))
                                {
                                    licenses.add(tempLicense);
                                }
                            }
                        }
                    }

                    // If the aggregated licenses belong only to other features, the full request
                    // goes to the server, exactly as when none were found.
                    if (licenses.isEmpty()){
                        LOG.debug("getLicenseDetail", MESSAGES.getMessage("info.no.license.found"));
                        featuresToCheckOut.add(featureDetails);
                        continue;
                    }

                    // Total local capacity over all matching licenses, summed as long.
                    long capacityAvailable = 0;
                    for (License license : licenses)
                    {
                        long capacity = license.getCapacityLong();
                        capacityAvailable = capacityAvailable + capacity;
                    }
                    ProductFeature pf = null;
                    List<Feature> featureDetailList = new ArrayList<Feature>();
                    ProductDefinition productDef = ConfigurationManager.getProductDefinitionStore().getProductDefinition(m_productDefinitionPath);
                    try
                    {
                        // Lookup errors are swallowed here, leaving pf null; the enabling list
                        // below is read from it.
                        pf = new Enforcer(m_autopassGroup).getProductFeature(LicenseUtility.getProductDefinitionContext(productDef, m_autopassGroup), featureDetails.getFeatureID(),
                                featureDetails.getFeatureVersion(), m_lock, new Date());
                    }
                    catch (Exception e)
                    {

                    }

                    // Each enabling entry is parsed from the form bracket, ID, colon, version,
                    // closing bracket. For example "[12:2.0]" gives ID 12 and version "2.0". The
                    // contains check skips duplicates.
                    List<String> list = pf.getEnablingLicenseListForInternaUse();
                    for (String fea : list)
                    {
                        int featureID = Integer.parseInt(fea.substring(1, fea.indexOf(':')));
                        String localFeatureVersion = fea.substring(fea.indexOf(':') + 1, fea.indexOf(']'));
                        Feature featureDetail = new Feature(featureID, localFeatureVersion);
                        if (!featureDetailList.contains(featureDetail))
                            featureDetailList.add(featureDetail);
                    }



                    long featureCapacityRequired = featureDetails.getCapacity();
                    // Shortfall branch. Only the missing amount is queued, keeping the request's
                    // expiry, version and commuter days; 10 needed with 7 available queues 3.
                    if (featureCapacityRequired > capacityAvailable)
                    {
                        long capacityToCheckOut = featureCapacityRequired - capacityAvailable;
                        FeatureDetails featureDetailsToCheckOut = new FeatureDetails();
                        featureDetailsToCheckOut.setCapacity(capacityToCheckOut);
                        featureDetailsToCheckOut.setExpiryInMinutes(featureDetails.getExpiryInMinutes());
                        featureDetailsToCheckOut.setFeatureID(featureId);
                        featureDetailsToCheckOut.setFeatureVersion(featureVersion);
                        featureDetailsToCheckOut.setNoOfCommuterDays(featureDetails.getNoOfCommuterDays());
                        featuresToCheckOut.add(featureDetailsToCheckOut);

                        // Local capacity is locked only for license models 2, 4, 5 and 7, and only
                        // when the flag is set. Other models skip the lock here and are rejected
                        // for the server step later.
                        Integer licenseModel = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseModel();
                        if((licenseModel == 2) || (licenseModel == 4) ||
                                (licenseModel == 5)
                                || (licenseModel == 7)){
                            if(lockToLicenseFlag){
                                try{
                                    // Creating the LockUnit performs the lock. On success the
                                    // locked amount is recorded for possible release. On failure
                                    // an invalid result is recorded, but the shortfall stays
                                    // queued for check-out.
                                    new LockUnit(featureDetails.getFeatureID(), featureDetails.getFeatureVersion(), featureDetailList, m_lock, capacityAvailable);
                                    featuresEarlierLockedToCapacity.put(new Feature(featureDetails.getFeatureID(),  featureDetails.getFeatureVersion()), capacityAvailable);
                                }catch (AutopassJException argException){
                                    Result localResult = new Result();
                                    localResult.setValid(false);
                                    FeatureDetails localFeatureDetails = new FeatureDetails();
                                    localFeatureDetails.setFeatureID(featureDetails.getFeatureID());
                                    localFeatureDetails.setFeatureVersion(featureDetails.getFeatureVersion());
                                    localResult.setFeatureDetails(localFeatureDetails);
                                    localResult.setErrorDetails(argException.getAutopassJErrorDetails());
                                    localResultMap.put(localFeatureDetails, localResult);
                                    LOG.error("checkOutWithValidation()", "Lock failed for " + featureDetails.getFeatureID() + ":" + featureDetails.getFeatureVersion());
                                }
                            }
                        }
                    }else{
                        // Local capacity covers the request, so nothing is queued for the server.
                        // With the flag set the full requested amount is locked locally, and no
                        // license-model test applies on this path.
                        if(lockToLicenseFlag){
                            try{
                                new LockUnit(featureDetails.getFeatureID(), featureDetails.getFeatureVersion(), featureDetailList, m_lock, featureCapacityRequired);
                                featuresEarlierLockedToCapacity.put(new Feature(featureDetails.getFeatureID(),  featureDetails.getFeatureVersion()), featureCapacityRequired);
                            }catch (AutopassJException argException){
                                LOG.error("checkOutWithValidation()", "Lock failed for " + featureDetails.getFeatureID() + ":" + featureDetails.getFeatureVersion());
                                Result localResult = new Result();
                                localResult.setValid(false);
                                FeatureDetails localFeatureDetails = new FeatureDetails();
                                localFeatureDetails.setFeatureID(featureDetails.getFeatureID());
                                localFeatureDetails.setFeatureVersion(featureDetails.getFeatureVersion());
                                localResult.setFeatureDetails(localFeatureDetails);
                                localResult.setErrorDetails(argException.getAutopassJErrorDetails());
                                localResultMap.put(localFeatureDetails, localResult);
                            }
                        }
                    }
                }
                FeatureDetails argFeatureDetails = null;
                // The number of features queued for the server; zero skips the server step
                // entirely.
                int count = featuresToCheckOut.size();
                List<Result> temp = new ArrayList<Result>();
                String checkOutId = null;
                if(count != 0){
                    // Server check-outs run only for models 2, 4, 5 and 7. For any other model,
                    // every queued feature becomes a failed result with error 585, and capacity
                    // locked earlier is released.
                    Integer licenseModel = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getLicenseModel();
                    if((licenseModel == 2) || (licenseModel == 4) ||
                            (licenseModel == 5)
                            || (licenseModel == 7)){

                        // A fixed description is used, and passing a null server leaves the choice
                        // to ConcurrentLicense. Result i is paired with queue entry i, so the
                        // results are taken to be in queue order.
                        ConcurrentLicense cl = new ConcurrentLicense(m_productDefinitionPath, "Live checkout", m_lock, m_autopassGroup);
                        resultsFromServer = cl.getLicenses(true, getProductFeatureMap(featuresToCheckOut, argExpiryDate), null, false, featuresToCheckOut, m_lock, customProperties);

                        for (int i = 0; i < resultsFromServer.size(); i++)
                        {
                            argFeatureDetails = featuresToCheckOut.get(i);
                            Result result = resultsFromServer.get(i);
                            if (result.isValid())
                            {
                                // For each server success, the enabling features are resolved
                                // again so the newly obtained capacity can be locked against them.
                                List<Feature> featureDetailList = new ArrayList<Feature>();
                                ProductFeature pf = null;
                                ProductDefinition productDef = ConfigurationManager.getProductDefinitionStore().getProductDefinition(m_productDefinitionPath);
                                try
                                {
                                    pf = new Enforcer(m_autopassGroup).getProductFeature(LicenseUtility.getProductDefinitionContext(productDef, m_autopassGroup),
                                            argFeatureDetails.getFeatureID(), argFeatureDetails.getFeatureVersion(), m_lock, new Date());
                                }
                                catch (Exception e)
                                {

                                }

                                List<String> list = pf.getEnablingLicenseListForInternaUse();
                                for (String fea : list)
                                {
                                    int featureID = Integer.parseInt(fea.substring(1, fea.indexOf(':')));
                                    String featureVersion = fea.substring(fea.indexOf(':') + 1, fea.indexOf("]"));
                                    Feature featureDetail = new Feature(featureID, featureVersion);
                                    if (!featureDetailList.contains(featureDetail))
                                        featureDetailList.add(featureDetail);
                                }
                                try{
                                    if(lockToLicenseFlag) {
                                        // Locks the capacity obtained from the server, which is
                                        // the shortfall amount, not the full request.
                                        new LockUnit(argFeatureDetails.getFeatureID(), argFeatureDetails.getFeatureVersion(), featureDetailList, m_lock, argFeatureDetails.getCapacity());
                                    }
                                }catch (AutopassJException argException){

                                    // When that lock fails, the capacity locked earlier from local
                                    // licenses for the same feature is released. The feature then
                                    // holds no lock, and a failed result is recorded. Failures of
                                    // the release itself are only logged.
                                    if(featuresEarlierLockedToCapacity.containsKey(argFeatureDetails.getFeature())){
                                        long releaseCapacity = featuresEarlierLockedToCapacity.get(argFeatureDetails.getFeature());
                                        if(releaseCapacity > 0){
                                            List<FeatureDetails> featuresToRelease = new ArrayList<FeatureDetails>();
                                            // The queue entry's capacity is overwritten, so the
                                            // release list carries the earlier locked amount
                                            // rather than the shortfall.
                                            argFeatureDetails.setCapacity(releaseCapacity);
                                            featuresToRelease.add(argFeatureDetails);
                                            if(lockToLicenseFlag) {
                                                try {
                                                    ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().releaseCapacity(m_productDefinitionPath, featuresToRelease , m_lock);
                                                } catch (Exception argException1) {
                                                    LOG.error("checkOutWithValidation()", "releaseCapacity failed for " + argFeatureDetails.getFeatureID() + ":" + argFeatureDetails.getFeatureVersion());
                                                }
                                            }
                                        }
                                    }
                                    Result localResult = new Result();
                                    localResult.setValid(false);
                                    FeatureDetails localFeatureDetails = new FeatureDetails();
                                    localFeatureDetails.setFeatureID(argFeatureDetails.getFeatureID());
                                    localFeatureDetails.setFeatureVersion(argFeatureDetails.getFeatureVersion());
                                    localResult.setFeatureDetails(localFeatureDetails);
                                    localResult.setErrorDetails(argException.getAutopassJErrorDetails());
                                    localResultMap.put(localFeatureDetails, localResult);
                                    LOG.error("checkOutWithValidation()", "Lock failed for " + argFeatureDetails.getFeatureID() + ":" + argFeatureDetails.getFeatureVersion());
                                }
                                // As in checkOut, the first successful check-out ID is stamped on
                                // all rebuilt results.
                                if (checkOutId == null)
                                {
                                    checkOutId = result.getCheckOutId();
                                }
                            }
                            else
                            {
                                // A server failure also undoes the earlier local lock. Unlike the
                                // branch above, an exception from releaseCapacity here is not
                                // caught and leaves the method.
                                temp.add(result);
                                if(featuresEarlierLockedToCapacity.containsKey(argFeatureDetails.getFeature())){
                                    long releaseCapacity = featuresEarlierLockedToCapacity.get(argFeatureDetails.getFeature());
                                    List<FeatureDetails> featuresToRelease = new ArrayList<FeatureDetails>();
                                    argFeatureDetails.setCapacity(releaseCapacity);
                                    featuresToRelease.add(argFeatureDetails);
                                    if(lockToLicenseFlag) {
                                        ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().releaseCapacity(m_productDefinitionPath, featuresToRelease , m_lock);
                                    }
                                }
                            }
                        }

                    }else{
                        // Every queued feature becomes a failed result with error 585, carrying
                        // only ID and version.
                        LOG.error("checkOutWithValidation", MESSAGES.getFormattedMessage("license.model.incorrect", licenseModel));
                        for (FeatureDetails featureDetails : featuresToCheckOut)
                        {

                            Result localResult = new Result();
                            localResult.setValid(false);
                            FeatureDetails localFeatureDetails = new FeatureDetails();
                            localFeatureDetails.setFeatureID(featureDetails.getFeatureID());
                            localFeatureDetails.setFeatureVersion(featureDetails.getFeatureVersion());
                            localResult.setFeatureDetails(localFeatureDetails);
                            ErrorDetails errorDetails = new ErrorDetails();
                            errorDetails.setCustomMessage(MESSAGES.getFormattedMessage("license.model.incorrect", licenseModel));
                            errorDetails.setErrorCode(585);
                            errorDetails.setErrorMessage(MESSAGES.getFormattedMessage("license.model.incorrect", licenseModel));
                            localResult.setErrorDetails(errorDetails);
                            temp.add(localResult);

                            if(featuresEarlierLockedToCapacity.containsKey(featureDetails.getFeature())){
                                long releaseCapacity = featuresEarlierLockedToCapacity.get(featureDetails.getFeature());
                                List<FeatureDetails> featuresToRelease = new ArrayList<FeatureDetails>();
                                featureDetails.setCapacity(releaseCapacity);
                                featuresToRelease.add(featureDetails);
                                if(lockToLicenseFlag) {
                                    ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().releaseCapacity(m_productDefinitionPath, featuresToRelease , m_lock);
                                }
                            }
                        }

                    }
                }

                // The final list is rebuilt from all licenses stored for the definition, not only
                // those from this call. lockToLicenseFlag decides whether their capacity is
                // zeroed.
                resultList = getResultList(false, m_productDefinition, LicenseUtility.getLicenses(m_productDefinitionPath, null, m_autopassGroup), checkOutId, lockToLicenseFlag);
                List<Result> localResultList = new ArrayList<Result>();
                localResultList.addAll(resultList);
                // The loop iterates over a copy so resultList entries can be replaced by index. A
                // recorded lock failure replaces every entry whose details equal its key.
                for (int i = 0; i < localResultList.size(); i++)
                {
                    if (localResultMap.containsKey(localResultList.get(i).getFeatureDetails()))
                    {
                        resultList.set(i, localResultMap.get(localResultList.get(i).getFeatureDetails()));
                    }
                }
                if (!temp.isEmpty())
                {
                    temp = getFailedResults(temp);
                    localResultList = new ArrayList<Result>();
                    localResultList.addAll(resultList);
                    // Position-wise pass: failure i replaces entry i only when both carry equal
                    // details. This stops at the shorter of the two lists.
                    for (int i = 0; i < localResultList.size() && i < temp.size(); i++)
                    {
                        if (temp.get(i) != null)
                        {
                            if (temp.get(i).getFeatureDetails().equals(localResultList.get(i).getFeatureDetails()))
                            {
                                resultList.set(i, temp.get(i));
                            }
                        }
                    }
                    localResultList = new ArrayList<Result>();
                    localResultList.addAll(resultList);
                    // Every failure that equals no entry at all is appended, so each failure
                    // appears at least once in the returned list.
                    for (int j = 0; j < temp.size(); j++)
                    {
                        boolean found = false;
                        for (int i = 0; i < localResultList.size(); i++)
                        {
                            if (temp.get(j) != null)
                            {
                                if (temp.get(j).getFeatureDetails().equals(localResultList.get(i).getFeatureDetails()))
                                {
                                    found = true;
                                }
                            }
                        }

                        if (!found)
                        {
                            resultList.add(temp.get(j));
                        }
                    }
                }
                return resultList;
            }
            else
            {
                throw new AutopassJException(7070, MESSAGES.getMessage("all.features.not.implicit"));
            }
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed", "PDF Object is empty"));
        }
    }

    public Result peekCheckOut(Properties argCustomProperties, LicenseServer argLicenseServer) throws AutopassJException{
        // Only the first requested feature is peeked, through a handler built fresh from the
        // current definition, lock and group.
        FloatingLicenseHandler floatingLicenseHandler = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
        return floatingLicenseHandler.peekCheckOut(m_featureDetails.get(0), argCustomProperties, argLicenseServer);
    }

    /**
     * This function checks out Concurrent licenses from the License Server or Local Storage
     * 
     * @return {@link List} of {@link Result}
     * @throws AutopassJException
     *             if not able to check out licenses
     */
    public List<Result> checkOut(boolean isExplicit, LicenseServer argLicenseServer, boolean lockForImlpicit, Properties customProperties) throws AutopassJException
    {
        // Concurrent check-out: passes true as the simple-check-out flag to the shared body.
        return checkOut(isExplicit, true, argLicenseServer, lockForImlpicit, customProperties);
    }

    /**
     * This function checks out Commuter licenses from the License Server or Local Storage
     * 
     * @return {@link List} of {@link Result}
     * @throws AutopassJException
     *             if not able to check out licenses
     */
    public List<Result> checkOutCommuter(boolean isExplicit, LicenseServer argLicenseServer, boolean lockForImlpicit, Properties customProperties) throws AutopassJException
    {
        // Commuter check-out: passes false, which in the shared body also changes which license
        // models lock implicit results.
        return checkOut(isExplicit, false, argLicenseServer, lockForImlpicit, customProperties);
    }

    /**
     * Returns true if none of the requested features is explicit in the product definition.
     * 
     * @throws AutopassJException
     * 
     */
    private boolean checkIfAllImplicit() throws AutopassJException
    {

        // Returns false at the first explicit feature, and true for an empty list. A feature
        // missing from the definition throws 7064 before any answer is known.
        boolean allImplicit = true;
        com.hp.autopassj.core.pdf.helper.Feature feature = null;
        for (FeatureDetails fd : m_featureDetails)
        {
            feature = ProductDefinitionUtility.getFeature(m_productDefinition, fd.getFeatureID(), fd.getFeatureVersion());

            if (feature == null)
            {
                throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.invalid.feature", fd.getFeatureID() + ":" + fd.getFeatureVersion()));
            }
            if (feature.isExplicit())
            {
                allImplicit = false;
                break;
            }
        }
        return allImplicit;
    }

    /**
     * This function checks as per the Multi Feature Feature we have to all to be specified by the user in same mode.
     * 
     * @throws AutopassJException
     * 
     */
    private boolean checkIfAllExplicit() throws AutopassJException
    {
        // Each feature, in order, must exist (7064) and have license model 1, 6 or 7 (7064, not
        // floating) before its explicit flag is read. The first non-explicit feature returns false
        // without checking the rest. An empty list returns true.
        boolean allExplicit = true;
        com.hp.autopassj.core.pdf.helper.Feature feature = null;
        for (FeatureDetails fd : m_featureDetails)
        {
            feature = ProductDefinitionUtility.getFeature(m_productDefinition, fd.getFeatureID(), fd.getFeatureVersion());

            if (feature == null)
            {
                throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.invalid.feature", fd.getFeatureID() + ":" + fd.getFeatureVersion()));
            }
            if (!((feature.getLicenseModel() == 1) || (feature.getLicenseModel() == 6) || ((feature
                    .getLicenseModel() == 7))))
            {
                throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.feature.not.floating",
                        feature.getFeatureID() + ":" + feature.getFeatureVersion()));
            }
            if (!feature.isExplicit())
            {
                allExplicit = false;
                break;
            }
        }
        return allExplicit;
    }

    /**
     * This function checks as per the Multi Feature Feature we have to all to be specified by the user in same mode.
     * 
     * @throws AutopassJException
     * 
     */
    private void checkIfAllFloatingFeature() throws AutopassJException
    {
        // Throw invalid feature exceptions

        com.hp.autopassj.core.pdf.helper.Feature feature = null;
        // Stricter than checkIfAllExplicit: the model must be exactly 1, so features with model 6
        // or 7 are rejected. Unknown features throw 7064 as well.
        for (FeatureDetails fd : m_featureDetails)
        {
            feature = ProductDefinitionUtility.getFeature(m_productDefinition, fd.getFeatureID(), fd.getFeatureVersion());
            if (feature == null)
            {
                throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.invalid.feature", fd.getFeatureID() + ":" + fd.getFeatureVersion()));
            }
            if (feature.getLicenseModel() != 1)
            {
                throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.feature.not.floating",
                        feature.getFeatureID() + ":" + feature.getFeatureVersion()));
            }
        }
    }

    /**
     * This function returns the map of feature details and product feature details
     * 
     * @param argFeatureDetails
     * @param argExpDate
     * @return {@link Map} of {@link FeatureDetails,{@link ProductFeature}}
     */
    private Map<FeatureDetails, ProductFeature> getProductFeatureMap(List<FeatureDetails> argFeatureDetails, Date argExpDate)
    {

        Map<FeatureDetails, ProductFeature> featureProductFeatureMap = new LinkedHashMap<FeatureDetails, ProductFeature>(); // for maintaining order of FeatureDetails
        for (FeatureDetails featureDetails : argFeatureDetails)
        {
            ProductFeature productFeature = null;
            try
            {
                // Lookup failures are swallowed and null results skipped. The map can hold fewer
                // entries than the input, and callers get no signal about which entries dropped
                // out.
                productFeature = getProductFeature(m_productDefinitionPath, featureDetails.getFeatureID(), featureDetails.getFeatureVersion(), m_lock, argExpDate);
                if (productFeature != null)
                    featureProductFeatureMap.put(featureDetails, productFeature);

            }
            catch (AutopassJException e)
            {
                // Do nothing
            }
        }

        return featureProductFeatureMap;
    }

    /**
     * This function returns Key for the check out request
     * 
     * @param argIsExplict
     * @param customProperties
     * @return
     * @throws LicenseEnforceException
     * @throws LicenseStoreException
     * @throws AutopassJException
     */
    public String getKeyToRemoteCheckOut(boolean argIsExplict, Properties customProperties) throws AutopassJException
    {

        // The definition is reloaded from the path here instead of using the field. If it is null,
        // the method returns null rather than throwing.
        ProductDefinition productDefinition = getProductDefinition(m_productDefinitionPath);

        String fileContents = null;

        if ((productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();

            ConcurrentLicense concurrentLicense = new ConcurrentLicense(m_productDefinitionPath, null, m_lock, m_autopassGroup);
            if (argIsExplict)
            {
                if (!checkIfAllExplicit())
                {
                    throw new AutopassJException(7071, MESSAGES.getMessage("all.features.not.explicit"));
                }
                // Explicit keys also require model 1 for every feature, after the explicit and
                // model checks.
                checkIfAllFloatingFeature();
                fileContents = concurrentLicense.getKeyToRemoteCheckOut(m_featureDetails, m_checkOutDescription, customProperties);
            }
            else
            {
                if (!checkIfAllImplicit())
                {
                    throw new AutopassJException(7070, MESSAGES.getMessage("all.features.not.implicit"));
                }
                Map<FeatureDetails, ProductFeature> featureProductFeatureMap = getProductFeatureMap(m_featureDetails, new Date());
                // Implicit keys are built from the resolved product-feature map, so unresolved
                // features are left out of the key.
                fileContents = concurrentLicense.getKeyToRemoteCheckOut(featureProductFeatureMap, m_checkOutDescription, customProperties);
            }
        }

        return fileContents;
    }

    /**
     * @param argProductDefinition
     * @param argLicenses
     * @param argCheckOutId
     * @param lockForImlpicit
     * @return
     * @throws AutopassJException
     */
    private List<Result> getResultList(boolean isExplicit, ProductDefinition argProductDefinition, Map<String, License> argLicenses, String argCheckOutId,
            boolean lockForImlpicit)
            throws AutopassJException
    {
        // Turns stored licenses into Result objects for the requested features, each stamped with
        // the shared check-out ID.
        List<Result> resultList = new ArrayList<Result>();
        ArrayList<License> aggregatedExplicitLicenses = new ArrayList<License>();
        ArrayList<License> finalLicenses = new ArrayList<License>();
        License license = null;
        Result result = null;
        if (isExplicit)
        {
            // Explicit: each license yields at most one result, for the first requested feature
            // with the same ID; versions are not compared. Its actual capacity is set to 0 before
            // it is attached.
            for (License lic : argLicenses.values())
            {
                for (FeatureDetails featureDetails : m_featureDetails)
                {
                    license = lic;
                    result = new Result();
                    if (license.getFeatureID() == featureDetails.getFeatureID())
                    {
                        result.setValid(true);
                        license.setActualCapacity(0L);
                        result.setLicense(license);
                        result.setFeatureDetails(featureDetails);
                        result.setCheckOutId(argCheckOutId);
                        resultList.add(result);
                        break;
                    }
                }
            }
        }
        else
        {
            try
            {
                // Implicit: stored licenses are grouped by explicit feature and passed through the
                // rule engine. An enforcement exception is swallowed and leaves finalLicenses
                // empty.
                aggregatedExplicitLicenses = getAllExplicitAggregatedLicenses(argProductDefinition, getTempLicensesMap(argLicenses), m_lock, new Date());
                finalLicenses = applyRuleEngine(argProductDefinition, aggregatedExplicitLicenses);
            }
            catch (LicenseEnforceException e)
            {
                // Do nothing
            }

            List<License> newAggregatedLicenses = getAggregatedLicenses(argProductDefinition, finalLicenses, false, m_lock, m_productDefinitionPath);
            String versionX = "X";
            int size = newAggregatedLicenses.size();
            String licenseFeatureVersion = null;
            // For every requested feature, each aggregated license with the same ID and a
            // compatible version (equal, or "X" in any case on either side) yields a result. One
            // feature can get several results, and one license can serve several features;
            // requests 5:X and 5:1.0 with one license 5:1.0 give two results.
            for (FeatureDetails featureDetails : m_featureDetails)
            {
                for (int count = 0; count < size; count++)
                {
                    result = new Result();
                    license = newAggregatedLicenses.get(count);
                    licenseFeatureVersion = license.getFeatureVersion();
                    if (license.getFeatureID() == featureDetails.getFeatureID())
                    {
                        if (licenseFeatureVersion.equalsIgnoreCase(versionX) || featureDetails.getFeatureVersion().equalsIgnoreCase(versionX)
                                || licenseFeatureVersion.equals(featureDetails.getFeatureVersion()))
                        {
                            result.setValid(true);
                            // The same license object is shared across all results that use it, so
                            // zeroing its capacity affects each of them.
                            if (lockForImlpicit)
                            {
                                // This is because the locking of the licenses have been done.
                                license.setCapacity(0L);
                            }
                            result.setLicense(license);
                            result.setFeatureDetails(featureDetails);
                            result.setCheckOutId(argCheckOutId);
                            resultList.add(result);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * This method is to check-in concurrent licenses.
     * 
     * @param isSimpleCheckIn
     * @param isExplicit
     * @param isForceCheckIn
     * @throws LicenseEnforceException
     * @throws AutopassJException
     */
    public List<Result> checkIn(boolean isSimpleCheckIn, boolean isExplicit, boolean isForceCheckIn, Lock argLock) throws AutopassJException
    {
        // Routes a check-in through a fresh FloatingLicenseHandler after the definition and lock
        // checks. The check-in lock comes from argLock, while the handler is built with the stored
        // lock.
        List<Result> resultList = new ArrayList<Result>();

        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();

            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
            if (isExplicit)
            {
                if (!checkIfAllExplicit())
                {
                    throw new AutopassJException(7071, MESSAGES.getMessage("all.features.not.explicit"));
                }
                // Explicit check-in passes the requested features unchanged.
                resultList = flh.checkIn(isSimpleCheckIn, isExplicit, isForceCheckIn, m_featureDetails, argLock);
            }
            else
            {
                if (!checkIfAllImplicit())
                {
                    throw new AutopassJException(7070, MESSAGES.getMessage("all.features.not.implicit"));
                }
                // Simple implicit check-in also passes the requested features as given.
                if (isSimpleCheckIn)
                {
                    resultList = flh.checkIn(isSimpleCheckIn, isExplicit, isForceCheckIn, m_featureDetails, argLock);
                }
                else
                {
                    // Non-simple implicit check-in expands each resolved product feature into all
                    // of its valid enabling features. Those are then checked in as explicit
                    // features, which is why isExplicit is overwritten for this call.
                    List<com.hp.autopassj.core.pdf.helper.Feature> featuresList = new ArrayList<com.hp.autopassj.core.pdf.helper.Feature>();
                    Map<FeatureDetails, ProductFeature> productFeaturemap = getProductFeatureMap(m_featureDetails, new Date());
                    for (ProductFeature productFeature : productFeaturemap.values())
                    {
                        featuresList.addAll(ConcurrentLicenseUtility.getAllValidEnablers(m_productDefinition, productFeature));
                    }
                    isExplicit = true;
                    // The converted details carry only ID, version and each enabler's own commuter
                    // days.
                    resultList = flh.checkIn(isSimpleCheckIn, isExplicit, isForceCheckIn, getFeatureDetails(featuresList), argLock);
                }
            }

            return resultList;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    private List<FeatureDetails> getFeatureDetails(List<com.hp.autopassj.core.pdf.helper.Feature> argFeaturesList)
    {
        // Converts definition features into request details holding ID, version and commuter days.
        // Capacity and expiry stay at the FeatureDetails defaults.
        List<FeatureDetails> featureDetailsList = new ArrayList<FeatureDetails>();
        FeatureDetails featureDetail = null;
        for (com.hp.autopassj.core.pdf.helper.Feature feature : argFeaturesList)
        {
            featureDetail = new FeatureDetails();
            featureDetail.setFeatureID(feature.getFeatureID());
            featureDetail.setFeatureVersion(feature.getFeatureVersion());
            featureDetail.setNoOfCommuterDays(feature.getCommuterNoOfDays());
            featureDetailsList.add(featureDetail);
        }
        return featureDetailsList;
    }

    /**
     * This function checks if lock exits on authorization file or not if the lock is not on auth file and is associated with user than the Lock
     * Type 2 management happens
     * if lock type contains machine IP Address than get the IP address and check with old one.
     * 
     * @param argIsCheckInOnDescription
     *            - Boolean specifying whether to perform checkin or not
     * @param argValue
     *            - String denoting license details
     * @param argLock
     *            - {@link Lock}
     * @throws AutopassJException
     */
    public List<String> remoteCommuterCheckIn(boolean argIsCheckInOnDescription, String argValue, Lock argLock) throws AutopassJException
    {

        List<String> checkInLicenses = null;
        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();

            // Checks the definition and lock, then lets the handler perform the remote commuter
            // check-in and returns its list of strings unchanged.
            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
            checkInLicenses = flh.remoteCommutercheckIn(argIsCheckInOnDescription, argValue, argLock);
            return checkInLicenses;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * This function checks in the tokens with valid license key provided.
     * 
     * @param argFloatingLicenseList
     *            - List of {@link FloatingLicense} extracted from license key
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> checkIn(List<FloatingLicense> argFloatingLicenseList) throws AutopassJException
    {
        List<Result> resultList = new ArrayList<Result>();

        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();
            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);

            // After lock validation, a null or empty list is rejected with 7026 before the handler
            // is called.
            if (argFloatingLicenseList != null && (!(argFloatingLicenseList.isEmpty())))
            {
                resultList = flh.checkIn(argFloatingLicenseList);
            }
            else
            {
                throw new AutopassJException(7026, MESSAGES.getFormattedMessage("exception.license.list.is.null",
                        argFloatingLicenseList));
            }
            return resultList;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * This method is to renew concurrent licenses.
     * 
     * @param isSimpleCheckIn
     * @param isExplicit
     * @throws LicenseEnforceException
     * @throws AutopassJException
     */
    public List<Result> renew(boolean isSimpleCheckIn, boolean isExplicit, Lock argLock) throws AutopassJException
    {
        // Same routing as checkIn: explicit and simple implicit requests go straight to the
        // handler, while other implicit requests are expanded to enabling features.
        List<Result> resultList;
        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();
            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);

            if (isExplicit)
            {
                if (!checkIfAllExplicit())
                {
                    throw new AutopassJException(7071, MESSAGES.getMessage("all.features.not.explicit"));
                }
                resultList = flh.renew(isSimpleCheckIn, isExplicit, m_featureDetails, argLock);
            }
            else
            {
                if (!checkIfAllImplicit())
                {
                    throw new AutopassJException(7070, MESSAGES.getMessage("all.features.not.implicit"));
                }
                if (isSimpleCheckIn)
                {
                    resultList = flh.renew(isSimpleCheckIn, isExplicit, m_featureDetails, argLock);
                }
                else
                {
                    // Non-simple implicit renew gives each enabling feature the commuter days of
                    // the requesting entry before conversion. This changes the Feature objects
                    // returned by getAllValidEnablers; checkIn instead keeps the enablers' own
                    // days.
                    Map<FeatureDetails, ProductFeature> map = getProductFeatureMap(m_featureDetails, new Date());
                    List<com.hp.autopassj.core.pdf.helper.Feature> featureList = new ArrayList<com.hp.autopassj.core.pdf.helper.Feature>();
                    Set<Map.Entry<FeatureDetails, ProductFeature>> entryMap = map.entrySet();
                    for (Map.Entry<FeatureDetails, ProductFeature> entry : entryMap)
                    {
                        List<com.hp.autopassj.core.pdf.helper.Feature> features = ConcurrentLicenseUtility.getAllValidEnablers(m_productDefinition, entry.getValue());
                        for (com.hp.autopassj.core.pdf.helper.Feature feature : features)
                        {
                            feature.setCommuterNoOfDays(entry.getKey().getNoOfCommuterDays());
                        }
                        featureList.addAll(features);
                    }

                    List<FeatureDetails> featureDetails = getFeatureDetails(featureList);
                    resultList = flh.renew(isSimpleCheckIn, isExplicit, featureDetails, argLock);
                }
            }
            return resultList;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * This function renews the tokens with valid license key provided.
     * 
     * @param argFloatingLicenseList
     *            - List of {@link FloatingLicense} extracted from license key
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> renew(boolean argIsSimpleCheckIn, List<FloatingLicense> argFloatingLicenseList) throws AutopassJException
    {
        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();

            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
            // Unlike checkIn with a list, there is no null or empty check before delegating here.
            List<Result> resultList = flh.renew(argIsSimpleCheckIn, argFloatingLicenseList);
            return resultList;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * This function renews the tokens for the given license details.
     * 
     * @param argLicenseDetailsList
     *            - List of {@link LicenseDetails}
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> renew(List<LicenseDetails> argLicenseDetailsList) throws AutopassJException
    {
        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));

            validateLock();

            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
            // Renews from license details through a fresh handler once the definition and lock
            // checks have passed.
            List<Result> resultList = flh.renew(argLicenseDetailsList);
            return resultList;
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * This function checks if lock exits on authorization file or not if the lock is not on auth file and is associated with user than the Lock
     * Type 2 management happens
     * if lock type contains machine IP Address than get the IP address and check with old one.
     * 
     * @param argIsCheckInOnDescription
     *            - true if check in needs to be performed on description
     * @param argValue
     *            - String denoting license details
     * @param argLock
     *            - {@link Lock}
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> commuterCheckIn(boolean argIsCheckInOnDescription, String argValue, Lock argLock) throws LicenseEnforceException, LicenseStoreException,
            AutopassJException
    {

        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, "productDefinition is not null");

            validateLock();

            FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
            // Uses the handler's description-or-value check-in, returning its results directly.
            return flh.checkIn(argIsCheckInOnDescription, argValue, argLock);
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * 
     * @param argFileName
     * @param argOutputFile
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public RemoteCommuterCheckOutBean remoteCommuterCheckOutForOtherClient(String argFileName, String argOutputFile, LicenseServer argLicenseServer)
            throws AutopassJException
    {
        // Checks out commuter licenses for another client from its request file and writes one
        // line per valid license to argOutputFile. It also queues check-out events and returns the
        // file together with the failed results. Neither the definition nor the lock is checked
        // first.
        RemoteCommuterCheckOutBean commuterCheckOutBean = new RemoteCommuterCheckOutBean();
        FloatingLicenseHandler floatingLicenseHandler = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
        File outputFile = new File(argOutputFile);
        try
        {
            // The output file is created before any server call, so an unusable path fails with
            // 1008 without checking anything out.
            outputFile.createNewFile();
        }
        catch (IOException argException)
        {
            LOG.debug(CLASS, MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file", outputFile.getAbsolutePath()) + argException);
            throw new AutopassJException(1008, MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file",
                    outputFile.getAbsolutePath()));
        }

        List<Result> allResults = floatingLicenseHandler.remoteCommuterCheckOutForOtherClient(argFileName, argLicenseServer);

        // The results are split by validity, each list keeping the order of allResults.
        List<Result> validResults = getResults(allResults, true);

        List<Result> invalidResults = getResults(allResults, false);

        FileOutputStream os = null;
        try
        {
            os = new FileOutputStream(outputFile);
            // validResults is a list of checked out licenses
            for (Result result : validResults)
            {
                StringBuilder license = new StringBuilder();
                // Each line holds the check-out ID, a pipe, then the raw license, for example
                // "c1:h:7|<raw>". The bytes use the platform default charset.
                license.append(result.getCheckOutId()).append("|").append(result.getLicense().getRawLicense() + "\n");
                os.write(license.toString().getBytes());
                // The first valid result fixes the bean's unique ID and description. The
                // description is the check-out ID up to its last colon, so "c1:h:7" gives "c1:h".
                if (commuterCheckOutBean.getDescription() == null)
                {
                    commuterCheckOutBean.setUniqueId(result.getCheckOutId());
                    commuterCheckOutBean.setDescription(result.getCheckOutId().substring(0, result.getCheckOutId().lastIndexOf(':')));

                }
                // adding events
                License lic = result.getLicense();
                // getting list of Autopass Event Manager that will listen for Checkout
                List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassEventManager(lic.getFeatureID(),
                        lic.getFeatureVersion());
                // Every event manager registered for the license's feature that listens to remote
                // commuter check-out gets a FloatingEvent with an empty Lock.
                for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList)
                {
                    if (anAutopassEventManager.isListeningTo(EventType.REMOTE_COMMUTER_CHECKOUT))
                    {
                        String productCode = anAutopassEventManager.getProductCode();
                        String productVersion = anAutopassEventManager.getProductVersion();
                        String productDescription = anAutopassEventManager.getProductDescription();
                        AutopassEvent aCheckOutvent = new FloatingEvent(EventType.REMOTE_COMMUTER_CHECKOUT, this.m_autopassGroup, productCode, productVersion, productDescription, lic,
                                lic.getFeatureID(), lic.getFeatureVersion(), AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, new Lock());
                        anAutopassEventManager.queueEvent(aCheckOutvent);
                    }
                }

            }

            // The file and error results are set only when every write succeeded. An IOException
            // raises 1008 instead.
            commuterCheckOutBean.setCheckOutfile(outputFile);
            commuterCheckOutBean.setErrorResults(invalidResults);
        }
        catch (IOException argException)
        {
            LOG.debug(CLASS, MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file", outputFile.getAbsolutePath()) + argException);
            throw new AutopassJException(1008, MESSAGES.getFormattedMessage("exception.unable.to.write.key.into.file",
                    outputFile.getAbsolutePath()));
        }
        finally
        {
            // Flush and close failures are only logged, so they never hide the method's own result
            // or exception.
            if (os != null)
            {
                try
                {
                    os.flush();
                }
                catch (IOException e)
                {
                    LOG.debug("remoteCommuterCheckOutForOtherClient:finally", e.getMessage());
                }
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    LOG.debug("remoteCommuterCheckOutForOtherClient:finally", e.getMessage());
                }

            }
        }
        return commuterCheckOutBean;
    }

    private List<Result> getResults(List<Result> argAllResults, boolean argResultTye)
    {
        // Keeps the results whose validity equals argResultTye, preserving order; an empty input
        // gives an empty list.
        List<Result> results = new ArrayList<Result>();
        for (Result result : argAllResults)
        {
            if (result.isValid() == argResultTye)
            {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * This function returns List of {@link Result} object which contains key file for only commuter licenses
     * 
     * @param argLicenseServer
     *            - {@link LicenseServer }
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> reIssueLicenses(LicenseServer argLicenseServer) throws AutopassJException
    {
        // The lock is validated but the definition is not checked before the handler reissues
        // tokens.
        validateLock();
        FloatingLicenseHandler floatingLicenseHandler = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
        return floatingLicenseHandler.reIssueTokens(argLicenseServer);
    }

    /**
     * This function checks in the licenses for other client using key file which is generated on client side.
     * 
     * @param argFileName
     *            - check in key file
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> remoteCommuterCheckInForOtherClient(String argFileName) throws AutopassJException
    {
        // Reads a check-in key file in which every line is decrypted. The first line yields client
        // information and each later line becomes a FloatingLicense. A missing file, a read error
        // or any parse failure becomes RemoteCommuterException 7074.
        RemoteCommuterHandler remoteCommuterHandler = new RemoteCommuterHandler(m_autopassGroup);
        String decryptedString = null;
        List<FloatingLicense> floatingLicenseList = new ArrayList<FloatingLicense>();
        int index = 0;
        String clientInformation = null;

        try
        {
            // Read from the file
            FileReader fileReader = new FileReader(argFileName);
            BufferedReader bufferReader = new BufferedReader(fileReader);

            String line = null;
            FloatingLicense license = null;
            try
            {
                while ((line = bufferReader.readLine()) != null)
                {
                    // the first line holds the client information, the rest are encrypted tokens
                    decryptedString = CommProtocolHelper.decrpytToString(line.toString());
                    if (index == 0)
                    {
                        index++;
                        clientInformation = decryptedString;
                        continue;
                    }
                    license = new FloatingLicense(decryptedString);
                    floatingLicenseList.add(license);
                }

            }
            catch (IOException e)
            {
                throw new RemoteCommuterException(7074, MESSAGES.getMessage("info.remote.commuter.file.currupted"));
            }
            finally
            {
                if (fileReader != null)
                {
                    try
                    {
                        fileReader.close();
                    }
                    catch (IOException e)
                    {
                        LOG.debug("remoteCommuterCheckInForOtherClient", e.getMessage());
                    }
                }
                if (bufferReader != null)
                {
                    try
                    {
                        bufferReader.close();
                    }
                    catch (IOException ioexcp)
                    {
                        LOG.debug("remoteCommuterCheckInForOtherClient", ioexcp.getMessage());
                    }
                }

            }
        }
        catch (FileNotFoundException e1)
        {
            throw new RemoteCommuterException(7074, MESSAGES.getMessage("info.remote.commuter.file.currupted"));
        }
        catch (Exception e)
        {
            throw new RemoteCommuterException(7074, MESSAGES.getMessage("info.remote.commuter.file.currupted"));
        }

        // The client information is split on "::". The third part gives the client ID properties
        // and the client properties through RemoteCommuterHandler, and the second part, split on
        // "%-%", gives the definition details. Example: "a::p1%-%p2::c" gives details ["p1","p2"]
        // and client part "c".
        String[] clientInfo = clientInformation.split("::");
        Properties customProperties = remoteCommuterHandler.getClientId(clientInfo[2]);
        Properties clientProperties = remoteCommuterHandler.getProperties(clientInfo[2]);
        String[] pdfDetails = clientInfo[1].split("%-%");

        FloatingLicenseHandler floatingLicenseHandler = new FloatingLicenseHandler(m_productDefinition, m_lock, m_autopassGroup);
        // The licenses are checked in with the flag set to true, plus the values taken from the
        // file, through a fresh handler.
        return floatingLicenseHandler.checkIn(floatingLicenseList, true, clientProperties, customProperties, pdfDetails);
    }

    /**
     * This function return if the specified feature is supported or not
     * 
     * @param isExplicit
     *            - true if explicit
     * @param argLicenseServer
     *            - {@link LicenseServer }
     * @return - true if supported
     * @throws AutopassJException
     */
    public boolean isFeatureSupported(boolean isExplicit, LicenseServer argLicenseServer) throws AutopassJException
    {
        if ((m_productDefinition != null))
        {
            LOG.debug(CLASS, MESSAGES.getMessage("info.enforce.PD.notnull"));
            validateLock();
            // Explicit: after checkIfAllExplicit passes, only the first feature is asked about.
            // Implicit asks about the resolved map. When the mode check returns false, error 5985
            // names the first requested feature.
            ConcurrentLicense cl = new ConcurrentLicense(m_productDefinitionPath, m_checkOutDescription, m_lock, m_autopassGroup);
            if (isExplicit)
            {
                if (checkIfAllExplicit())
                {
                    return (cl.isFeatureSupported(argLicenseServer, m_featureDetails.get(0)));
                }
            }
            else
            {
                if (checkIfAllImplicit())
                {
                    Map<FeatureDetails, ProductFeature> featureProductFeatureMap = getProductFeatureMap(m_featureDetails, new Date());
                    return (cl.isFeatureSupported(argLicenseServer, featureProductFeatureMap));
                }
            }
            throw new AutopassJException(5985, MESSAGES.getFormattedMessage("exception.invalid.feature",
                    m_featureDetails.get(0).getFeatureID() + ":" + m_featureDetails.get(0).getFeatureVersion()));
        }
        else
        {
            throw new LicenseEnforceException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed",
                    MESSAGES.getMessage("info.enforce.pd.object.empty")));
        }
    }

    /**
     * This function check in all the tokens with valid licenses provided.
     * 
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> releaseAll() throws AutopassJException
    {
        List<Result> resultList = new ArrayList<Result>();

        // The handler gets a null lock, and no definition or lock check is made before all tokens
        // are released.
        FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, null, m_autopassGroup);
        resultList = flh.releaseAll();
        return resultList;
    }

    /**
     * This function releases all the tokens with filter properties.
     * 
     * @param argProperties
     *            - filter {@link Properties}
     * @param action
     *            - {@link Request.Action}
     * @return {@link List}<{@link Result}>
     * @throws AutopassJException
     */
    public List<Result> releaseAllByProperties(Properties argProperties, Request.Action action) throws AutopassJException
    {
        List<Result> resultList = new ArrayList<Result>();

        // As releaseAll, but only tokens matching the filter properties are released, using the
        // given action.
        FloatingLicenseHandler flh = new FloatingLicenseHandler(m_productDefinition, null, m_autopassGroup);
        resultList = flh.releaseAllByProperties(argProperties, action);
        return resultList;
    }

    public com.hp.autopassj.ls.ws.ProductFeature getProductFeatureDetails(LicenseServer argLicenseServer)
    {
        // Public alias that returns getProductFeature's result, including null when the request
        // fails.
        return getProductFeature(argLicenseServer);
    }

    private Request getRequestForWS()
    {
        // The request carries the definition identity: PDF ID, PDF version as a decimal string,
        // product code and current version string. It also carries the user locale, the configured
        // clock offset and one custom-properties entry from getClientProperties(null). Its
        // ClientRequest is left empty.
        AutopassJConfigData m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();

        Request request = new RequestImpl();
        request.setVersion("10.0");
        request.setVersion("AutopassJ Client");
        request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());

        ClientRequest clientRequest = new ClientRequestImpl();
        request.setPdfID(m_productDefinition.getPdfId());
        request.setPdfCurrentVersion(Float.toString(m_productDefinition.getPdfCurrentVersion()));
        request.setProductCode(m_productDefinition.getProductCode());
        request.setProductVersion(m_productDefinition.getProductCurrentVersionStr());
        request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());
        request.setCustomProperties(new Properties[] { ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties(null) });
        request.setClientRequest(clientRequest);

        return request;
    }

    /**
     * This function get the list of feature for the given Product Definition.
     * 
     * @param argLicenseServer
     *            - {@link LicenseServer}
     * @return {@link com.hp.autopassj.ls.ws.ProductFeature}
     */
    public com.hp.autopassj.ls.ws.ProductFeature getProductFeature(LicenseServer argLicenseServer)
    {
        // Raw code and version are kept if UTF-8 encoding is unavailable. Example: PDF ID 10,
        // version 1.0, product "A B" and version 2 give
        // "?pdfId=10&pdfVersion=1.0&productId=A+B&productVersion=2".
        String productid = m_productDefinition.getProductCode();
        String productVersion = m_productDefinition.getProductCurrentVersionStr();
        try
        {
            productid = URLEncoder.encode(m_productDefinition.getProductCode(),"UTF-8");
            productVersion = URLEncoder.encode(m_productDefinition.getProductCurrentVersionStr(),"UTF-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            
        }
        String url = "?pdfId=" + m_productDefinition.getPdfId() + "&pdfVersion=" + m_productDefinition.getPdfCurrentVersion() + "&productId=" + productid + "&productVersion="
                + productVersion;
        Request request = getRequestForWS();
        try
        {
            // A null server leaves the handler with its default target.
            ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
            if (argLicenseServer != null)
            {
                clientRequestResponseHandler.setLicenseServer(argLicenseServer);
            }
            com.hp.autopassj.ls.ws.ProductFeature productFeature = new com.hp.autopassj.ls.ws.ProductFeature();
            // The query is sent with POST. Failures are logged and null is returned instead of an
            // exception.
            productFeature = clientRequestResponseHandler.processWSRequest(url, HttpMethod.POST.name(), productFeature);
            return productFeature;
        }
        catch (AutopassJException argException1)
        {
            LOG.error("getProductFeature", argException1.getAutopassJErrorDetails().getErrorMessage());
            return null;
        }
    }

    /**
     * This function returns {@link ProductProperties} containing custom properties Map
     * 
     * @param argLicenseServer
     *            - {@link LicenseServer}
     * @return {@link ProductProperties}
     * @throws AutopassJException
     */
    public ProductProperties getProductProperties(LicenseServer argLicenseServer) throws AutopassJException
    {
        try
        {
            // The product ID sent is the definition's unique key, URL-encoded as UTF-8.
            String productid = URLEncoder.encode(m_productDefinition.getUniqueProductDefinitionKey(),"UTF-8");
            Request request = getRequestForWS();
            try
            {
                ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
                if (argLicenseServer != null)
                {
                    clientRequestResponseHandler.setLicenseServer(argLicenseServer);
                }
                ProductProperties productProperties; 
                productProperties = clientRequestResponseHandler.getProductProperties(productid);
                
                return productProperties;
            }
            catch (AutopassJException argException1)
            {
                LOG.error("getProductProperties", argException1.getAutopassJErrorDetails().getErrorMessage());
                throw argException1;
            }
        }
        catch (Exception argException)
        {
                // A non-library exception becomes error -105635 with its original message. A
                // library exception is logged by both handlers and rethrown unchanged.
                LOG.error("getProductProperties", argException.getMessage());
                AutopassJException apjException;
                if (!(argException instanceof AutopassJException))
                {
                    apjException = new AutopassJException(-105635, argException.getMessage());
                }
                else
                {
                    apjException = (AutopassJException) argException;
                }
                throw apjException;
        }
    }

    /**
     * This function returns list of {@link com.hp.autopassj.core.pdf.helper.Feature} objects for given product
     * 
     * @param argLicenseServer
     *            - {@link LicenseServer}
     * @return {@link List}<{@link com.hp.autopassj.core.pdf.helper.Feature}>
     * @throws AutopassJException
     */
    public List<com.hp.autopassj.core.pdf.helper.Feature> getProductFeatures(LicenseServer argLicenseServer) throws AutopassJException
    {
        List<com.hp.autopassj.core.pdf.helper.Feature> lstFeatures = new ArrayList<com.hp.autopassj.core.pdf.helper.Feature>();


        try
        {
            // The server configuration is fetched by the URL-encoded unique key, then merged with
            // local definition features.
            String productid = URLEncoder.encode(m_productDefinition.getUniqueProductDefinitionKey(),"UTF-8");
            Request request = getRequestForWS();
            try
            {
                ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
                if (argLicenseServer != null)
                {
                    clientRequestResponseHandler.setLicenseServer(argLicenseServer);
                }
                ProductConfiguration productDefinition = clientRequestResponseHandler.getProductConfiguration(productid);

                if (productDefinition != null)
                {
                    
                        // The server reply is used only when its product code and version equal
                        // the local definition's. Otherwise the empty list is returned.
                        if (m_productDefinition.getProductCode().equals(productDefinition.getProductCode()) && m_productDefinition.getProductCurrentVersionStr().equals(productDefinition.getProductVersion()))
                        {

                            if (productDefinition.getFeatures() != null && productDefinition.getFeatures().size() > 0)
                            {
                                for (com.hp.autopassj.core.ls.web.service.bean.Feature feature : productDefinition.getFeatures())
                                {

                                    // Only server features with models 1, 6 or 7 are considered.
                                    // Each is matched against every local feature by ID and
                                    // version.
                                    if ((feature.getLicenseModel() == 1) || (feature.getLicenseModel() == 6)
                                            || ((feature.getLicenseModel() == 7)))
                                    {

                                        // get commuter days from local PD file
                                        // create clone of actual PD File

                                        if (m_productDefinition.getFeatures() != null && !m_productDefinition.getFeatures().isEmpty())
                                        {
                                            for (com.hp.autopassj.core.pdf.helper.Feature pdFeature : m_productDefinition.getFeatures())
                                            {
                                                // Set commuter flag of actual pd with features flagged in server

                                                // Clone must be for each feature in Server
                                                com.hp.autopassj.core.pdf.helper.Feature updatedFeature = pdFeature.clone();
                                                // A clone of each local feature is made per
                                                // comparison. Only a matching clone receives the
                                                // server's commuter flag, day counts and minimum
                                                // capacity, and contains keeps equal features from
                                                // being added twice.
                                                if ((pdFeature.getFeatureID() == feature.getId()) && pdFeature.getFeatureVersion().equals(feature.getVersion()))
                                                {
                                                    updatedFeature.setCommuterFlag(feature.getCommuterEnabled());
                                                    updatedFeature.setCommuterNoOfDays(feature.getCommuterDays());
                                                    updatedFeature.setCommuterNoOfDaysSecondary(feature.getCommuterDaysSecondary());
                                                    updatedFeature.setMinCapacity(feature.getMinmumCapacity());
                                                    if (!lstFeatures.contains(updatedFeature))
                                                    {
                                                        lstFeatures.add(updatedFeature);
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                    return lstFeatures;
                }
            catch (AutopassJException apException)
            {
                LOG.error("getProductFeatures", apException.getAutopassJErrorDetails().getErrorMessage());
                throw apException;
            }
        }
        catch (Exception argException)
        {
                LOG.error("getProductFeatures", argException.getMessage());
                AutopassJException apjException;
                if (!(argException instanceof AutopassJException))
                {
                    apjException = new AutopassJException(-105635, argException.getMessage());
                }
                else
                {
                    apjException = (AutopassJException) argException;
                }
                throw apjException;
        }
    }

    /**
     * @param argLicenseServer
     * @param argTokenID
     * @return
     * @throws AutopassJException
     */
    public List<License> getTokenLicenses(LicenseServer argLicenseServer, String argTokenID) throws AutopassJException
    {
        List<License> lstLicenses = new ArrayList<License>();
        try
        {
            Request request = getRequestForWS();
            try
            {
                ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);

                if (argLicenseServer != null)
                {
                    clientRequestResponseHandler.setLicenseServer(argLicenseServer);
                }
                // Raw license text arrives Base64-encoded and is decoded as UTF-8 in place. Blank
                // raw text is left as it is and gets no description.
                lstLicenses = clientRequestResponseHandler.getLicenseForToken(argTokenID);
                for (License license : lstLicenses)
                {
                    if (!StringUtils.isNullOrWhitespace(license.getRawLicense()))
                    {
                        String base64String = license.getRawLicense();
                        String plainString = new String(Base64.base64ToByteArray(base64String), "UTF-8");
                        license.setRawLicense(plainString);
                        // The description comes from the local definition when the license's
                        // feature is known there; otherwise it stays unset.
                        com.hp.autopassj.core.pdf.helper.Feature feature = ProductDefinitionUtility.getFeature(m_productDefinition, license.getFeatureID(), license.getFeatureVersion());
                        if (feature != null)
                        {
                            license.setFeatureDescription(feature.getFeatureDescription());
                        }
                    }
                }

                return lstLicenses;
            }
            catch (AutopassJException apException)
            {
                LOG.error("getProductFeatures", apException.getAutopassJErrorDetails().getErrorMessage());
                throw apException;
            }
        }
        catch (Exception argException)
        {
            LOG.error("getProductFeatures", argException.getMessage());
            AutopassJException apjException;
            if (!(argException instanceof AutopassJException))
            {
                apjException = new AutopassJException(-105635, argException.getMessage());
            }
            else
            {
                apjException = (AutopassJException) argException;
            }
            throw apjException;
        }

    }

    private Request getDummyRequest() {
        // Same identity fields as getRequestForWS, but without locale, clock offset or custom
        // properties.
        Request request = new RequestImpl();
        request.setVersion("10.0");
        request.setVersion("AutopassJ Client");
        ClientRequest clientRequest = new ClientRequestImpl();
        request.setPdfID(m_productDefinition.getPdfId());
        request.setPdfCurrentVersion(Float.toString(m_productDefinition.getPdfCurrentVersion()));
        request.setProductCode(m_productDefinition.getProductCode());
        request.setProductVersion(m_productDefinition.getProductCurrentVersionStr());
        request.setClientRequest(clientRequest);
        return request;
    }

    /**
     * This function returns all the product activation codes for the license server attached to the autopass client.
     * @param argLicenseServer - @link {@link LicenseServer}
     * @return list of product activation codes
     * @throws AutopassJException if any exception occurs while getting the product activation codes
     */
    public List<String> getLicenseServerProductActivationCodes(LicenseServer argLicenseServer) throws AutopassJException
    {
        // Builds the same query as getProductFeature. Handler errors propagate here instead of
        // being turned into null.
        String productid = m_productDefinition.getProductCode();
        String productVersion = m_productDefinition.getProductCurrentVersionStr();
        try
        {
            productid = URLEncoder.encode(m_productDefinition.getProductCode(),"UTF-8");
            productVersion = URLEncoder.encode(m_productDefinition.getProductCurrentVersionStr(),"UTF-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            
        }
        String url = "?pdfId=" + m_productDefinition.getPdfId() + "&pdfVersion=" + m_productDefinition.getPdfCurrentVersion() + "&productId=" + productid + "&productVersion="
                + productVersion;
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
        if (argLicenseServer != null) {
            clientRequestResponseHandler.setLicenseServer(argLicenseServer);
        }
        List<String> pacList = clientRequestResponseHandler.processProductActivationCodes(url);
        return pacList;
    }

    /**
     * This function sends usage information to Autopass License Server. 
     * @param argAplsURL - Autopass License Server URL.
     * @param argXmlStringUsageRequest - Usage file as a string.
     * @param argAplsUserAuth -  Autopass License Server user authentication token.
     * @throws AutopassJException if any exception occurs while sending usage file information to Autopass License Server.    
     */
    public void sendUsage(String argAplsURL,String argXmlStringUsageRequest, String argAplsUserAuth) throws AutopassJException {
        
        // Sends usage and never throws, despite the signature: every exception is logged at info
        // level. A 401 is only logged. For another non-200 status the XML error body is parsed,
        // and error 12012 triggers one definition upload followed by a single retry; any other
        // error code is logged.
        String methodName = "LicenseEnforcer:sendUsage() ";
        try{
            Request request = getDummyRequest();

            ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request,this.m_autopassGroup);
            HttpResponse httpResponse = clientRequestResponseHandler.processSendUsage(argAplsURL, argXmlStringUsageRequest, argAplsUserAuth);
            if(httpResponse != null){
                int statusCode = httpResponse.getStatusCode();
                if(statusCode == 401){
                    LOG.info(methodName,"Usage sent failed due to UnAuthorized access");
                }
                else if(statusCode != 200){
                    InputStream errorstream = httpResponse.getErrorStream();
                    if(errorstream != null){
                        ResponseFeatureUsage featureUsageResponse = null;
                        try{
                            featureUsageResponse = XMLParser.xmlParse(errorstream, ResponseFeatureUsage.class);
                        }catch(Exception e){
                            LOG.debug(methodName,"Exception occured while parsing the usage response with error message: "+e.getMessage());
                        }finally{
                            if(errorstream != null){
                                // The error stream is closed whether or not parsing succeeded, and
                                // parse errors are logged at debug level only.
                                errorstream.close();
                            }
                        }
    
                        if(featureUsageResponse != null && featureUsageResponse.getErrorDetail() != null){
                            // the server does not know the product definition yet: send it, then retry the usage
                            if(featureUsageResponse.getErrorDetail().getErrorCode() == 12012){
                                
                                // Passing false makes upload failures return null instead of
                                // throwing. With no response, no retry happens.
                                Response sendPdFileResponse = sendProductDefinitionToServer(argAplsURL, m_productDefinitionPath, false);
                                if(sendPdFileResponse != null){
                                    if(sendPdFileResponse.getResponseCode() == 200){
                                        LOG.info(methodName,"Product definition file sent sucessfully");
                                        
                                        // A single retry is made, and its outcome is only logged.
                                        HttpResponse usageResponse = clientRequestResponseHandler.processSendUsage(argAplsURL, argXmlStringUsageRequest, argAplsUserAuth);
                                        if(usageResponse != null){
                                            if(usageResponse.getStatusCode() == 200){
                                                LOG.debug(methodName,"Usage sent sucessfully");
                                            }
                                            else{
                                                InputStream usageErrorstream = usageResponse.getErrorStream();
                                                if(usageErrorstream != null){
                                                    ResponseFeatureUsage rfs = null;
                                                    try{
                                                        rfs = XMLParser.xmlParse(usageErrorstream, ResponseFeatureUsage.class);
                                                    }catch(Exception e){
                                                        LOG.debug(methodName,"Exception occured while parsing the usage response with error message: "+e.getMessage());
                                                    }finally{
                                                        if(usageErrorstream != null){
                                                            usageErrorstream.close();
                                                        }
                                                    }
                                                    if(rfs != null && rfs.getErrorDetail() != null){
                                                        LOG.debug(methodName,"Usage sent failed with error code : "+rfs.getErrorDetail().getErrorCode() + " and error message : "+rfs.getErrorDetail().getCustomMessage());
                                                    }
                                                }
                                            }
                                        }
                                    }else{
                                        LOG.debug(methodName,"Product definition file sent failed with error code : "+sendPdFileResponse.getResponseCode()+ " and response "+sendPdFileResponse.getResponseMessage());
                                    }
                                }
                            }else{
                                LOG.debug(methodName,"Usage sent failed with error code : "+featureUsageResponse.getErrorDetail().getErrorCode() + " and error message : "+featureUsageResponse.getErrorDetail().getCustomMessage());
                            }
                        }
                     }
                }
                else if(statusCode == 200){
                    // Success needs no further action beyond the debug log.
                    LOG.debug(methodName,"Usage sent sucessfully");
                }
            }
        }catch(Exception e){
            LOG.info(methodName,"Usage sent failed due to : "+e.getMessage());
        } 
    }

    /**
     * This function Sends PD file to autopass Server.
     * 
     * @param argAplsURL
     * @param argProductDefinitionContext
     * @param isthrowException
     * 
     * @return Response
     * @throws AutopassJException
     */
    public Response sendProductDefinitionToServer(String argAplsURL, String argProductDefinitionContext, boolean isthrowException) throws AutopassJException
    {
        // Returns the handler's response. On failure it logs, then either throws or returns null
        // when isthrowException is false. IO and generic errors become 6002, communication errors
        // are rethrown with a fixed message, and library errors pass unchanged.
        String methodName = "LicenseEnforcer:sendProductDefinitionToServer()";
        Response response= null;
        try
        {
            Request request = getRequestForWS();
            ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
            response = clientRequestResponseHandler.processProductDefinitionToServer(argAplsURL, argProductDefinitionContext);

        }
        catch (IOException ioException)
        {
            LOG.debug(methodName,"Product definition file sent failed due to" + ioException.getMessage());
            if (isthrowException) {
                throw new AutopassJException(6002, ioException.getMessage());
            }
        }
        catch (CommunicationException e)
        {
            LOG.debug(methodName,"Product definition file sent failed due to" + e.getMessage());
            if (isthrowException) {
                // A communication failure is re-raised with a fixed message, so the original
                // message appears only in the debug log.
                throw new CommunicationException(6002, MESSAGES.getMessage("info.Could.not.process.Request.response.null"));
            }
        }
        catch (AutopassJException e)
        {
            LOG.debug(methodName,"Product definition file sent failed due to" + e.getAutopassJErrorDetails().getErrorMessage());
            if (isthrowException) {
                throw  e;
            }
        }
        catch (Exception e)
        {
            LOG.debug(methodName,"Product definition file sent failed due to" + e.getMessage());
            if (isthrowException) {
                throw new AutopassJException(6002, e.getMessage());
            }
        }
        return response;
    }

    /**
     * This function will return Autopass License Server Version
     * 
     * @return String
     * @throws AutopassJException
     */
    public String getAutopassLicenseServerVersion(LicenseServer argLicenseServer) throws AutopassJException{
        
        // Asks the chosen or default server for its version string, using a request without locale
        // or custom properties.
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
        if (argLicenseServer != null) {
            clientRequestResponseHandler.setLicenseServer(argLicenseServer);
        }
        return clientRequestResponseHandler.processGetAutopassLicenseServerVersion();
    }

    /**
     * This function adds details of reservation pool to License Server.
     *
     * @param argRequest
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ReservationPoolResponse addReservationPool(ReservationPoolRequest argRequest, LicenseServer argLicenseServer) throws AutopassJException {
        // The pool request is sent unchanged; only the server target is applied.
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.addReservationPool(argRequest);
    }

    /**
     * This function remove details of reservation pool to License Server.
     *
     * @param argRequest
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ReservationPoolResponse removeReservationPool(ReservationPoolRequest argRequest, LicenseServer argLicenseServer) throws AutopassJException
    {
        // Mirror of addReservationPool, calling the remove operation with the unchanged request.
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.removeReservationPool(argRequest);
    }

    /**
     *
     * @param argRequest
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ResponsePoolFeatureReservation getPoolList(RequestPoolsForMap argRequest, LicenseServer argLicenseServer) throws AutopassJException {
        Request request = getDummyRequest();
        // The request is stamped with this definition's unique key before sending, replacing any
        // key the caller set.
        argRequest.setUniqueProductDefinitionKey(buildUniqueProductDefinitionKey());
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.getPoolList(argRequest);
    }

    /**
     *
     * @param argRequest
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */

    public ReservationPoolList searchPool(RequestPoolSearch argRequest, LicenseServer argLicenseServer) throws AutopassJException {
        // Search criteria go unchanged; unlike getPoolList, no definition key is added.
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.searchPool(argRequest);
    }

    /**
     *
     * @param argRequest
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ResponsePoolFeatureReservation disassociatePoolToFeature(PoolFeatureReservation argRequest, LicenseServer argLicenseServer) throws AutopassJException {
        Request request = getDummyRequest();
        // The key is stamped on the reservation as well, so it always refers to this definition.
        argRequest.setUniqueProductDefinitionKey(buildUniqueProductDefinitionKey());
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.disassociatePoolToFeature(argRequest);
    }

    /**
     *
     * @param argRequest
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ResponsePoolFeatureReservation associatePoolToFeature(PoolFeatureReservation argRequest, LicenseServer argLicenseServer) throws AutopassJException {
        Request request = getDummyRequest();
        // Same stamping as disassociatePoolToFeature before the association is sent.
        argRequest.setUniqueProductDefinitionKey(buildUniqueProductDefinitionKey());
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.associatePoolToFeature(argRequest);
    }

    /**
     *
     * @param poolName
     * @param featureId
     * @param featureVersion
     * @param uniqueProductDefinitionKey
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ResponsePoolFeatureReservation getReservationPoolDetails(String poolName, String featureId, String featureVersion, String uniqueProductDefinitionKey, LicenseServer argLicenseServer) throws AutopassJException {
        // The caller supplies the definition key, so this overload can query a definition other
        // than the loaded one.
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.getReservationPoolDetails(poolName, featureId, featureVersion, uniqueProductDefinitionKey);
    }

    /**
     *
     * @param poolName
     * @param featureId
     * @param featureVersion
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public ResponsePoolFeatureReservation getReservationPoolDetails(String poolName, String featureId, String featureVersion, LicenseServer argLicenseServer) throws AutopassJException {
        Request request = getDummyRequest();
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        // This overload builds the key from the loaded definition, without URL encoding.
        return clientRequestResponseHandler.getReservationPoolDetails(poolName, featureId, featureVersion, buildUniqueProductDefinitionKey());
    }

    /**
     *
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public EnabledFeatureListResponse getProductLicenseDetails(LicenseServer argLicenseServer) throws AutopassJException {
        Request request = getDummyRequest();
        // Looks up enabled license details by the plain, unencoded unique key.
        String uniqueProductDefinitionKey = buildUniqueProductDefinitionKey();
        ClientRequestResponseHandler clientRequestResponseHandler = getClientRequestResponseHandlerInstance(argLicenseServer, request);
        return clientRequestResponseHandler.getProductLicenseDetails(uniqueProductDefinitionKey);
    }

    private ClientRequestResponseHandler getClientRequestResponseHandlerInstance(LicenseServer argLicenseServer, Request request) throws AutopassJException {
        // Common factory: the handler is bound to this group, and the server is set only when one
        // is given, so null keeps the handler's default.
        ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, this.m_autopassGroup);
        if (argLicenseServer != null) {
            clientRequestResponseHandler.setLicenseServer(argLicenseServer);
        }
        return clientRequestResponseHandler;
    }

    /**
     * 
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public LicenseSummaryResponse getLicenseSummary(LicenseServer argLicenseServer) throws AutopassJException {
        Request request = getDummyRequest();
        // Uses getProductVersion, unlike getProductFeature, which uses the current-version string;
        // code and version are URL-encoded.
        String url = "/autopass/services/v10.9.2/license/usage?pdfId=" + m_productDefinition.getPdfId() + "&pdfVersion=" + m_productDefinition.getPdfCurrentVersion() + "&productId=" + getUrlEncodedString(m_productDefinition.getProductCode(),"UTF-8")
                + "&productVersion=" + getUrlEncodedString(m_productDefinition.getProductVersion(),"UTF-8");
        return getClientRequestResponseHandlerInstance(argLicenseServer, request).getLicenseSummary(url);
    }

    /**
     * This function gives URL Encoded string for given input string .
     *
     * @param argStringToConvert
     * @return
     */
    public static String getUrlEncodedString(String argStringToConvert, String argEncoding)
    {
        // Returns an empty string when the encoding name is unsupported. Example: "a b&c" with
        // UTF-8 gives "a+b%26c".
        String urlEncodedString = "";
        try
        {
            urlEncodedString = URLEncoder.encode(argStringToConvert, argEncoding);
        }
        catch (UnsupportedEncodingException e)
        {
            // Do nothing.
        }
        return urlEncodedString;
    }

    /**
     * This function build unique product definition key based on product details.
     *
     * @return
     */
    public String buildUniqueProductDefinitionKey() {
        // Plain key joined by underscores, for example PDF ID 10, version 1.0, code PC and version
        // 2 give "10_1.0_PC_2". No URL encoding is applied.
        return m_productDefinition.getPdfId() + "_" + m_productDefinition.getPdfCurrentVersion() + "_" + m_productDefinition.getProductCode() + "_" + m_productDefinition.getProductVersion();
    }

    /**
     * This function build URL encoded unique product definition key based on product details.
     *
     * @return
     */
    public String buildUrlEncodedUniqueProductDefinitionKey() {
        // Same shape as the plain key, but code and version are URL-encoded, so code "P C" gives
        // "10_1.0_P+C_2".
        return m_productDefinition.getPdfId() + "_" + m_productDefinition.getPdfCurrentVersion() + "_"
                + getUrlEncodedString(m_productDefinition.getProductCode(), "UTF-8") + "_"
                + getUrlEncodedString(m_productDefinition.getProductVersion(), "UTF-8");
    }

    /**
     * 
     * @param featureId
     * @param featureVersion
     * @param argLicenseServer
     * @param isFeatureEndPoint
     * @return
     * @throws AutopassJException
     */
    public FeatureListResponse getExplicitFeatureDetails(int featureId, String featureVersion, LicenseServer argLicenseServer, boolean isFeatureEndPoint) throws AutopassJException {
        // The default query lists features by the product's unique ID. With isFeatureEndPoint, the
        // feature ID must be positive (7066), the version non-blank (7067) and the feature present
        // in the definition (7064), and the query is replaced by a feature-specific one.
        String url = "/autopass/services/v1/product/features?productUniqueId="+ m_productDefinition.getPdfId() + "_" + m_productDefinition.getPdfCurrentVersion() +"_" + getUrlEncodedString(m_productDefinition.getProductCode(),"UTF-8") + "_"
                + getUrlEncodedString(m_productDefinition.getProductVersion(),"UTF-8");
        if(isFeatureEndPoint)
        {
            if(featureId<=0)
            {
                throw new AutopassJException(7066, MESSAGES.getFormattedMessage("info.featureid.invalid", featureId));
            }
            if(StringUtils.isNullOrWhitespace(featureVersion))
            {
                throw new AutopassJException(7067, MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid", featureId));
            }
            if(ProductDefinitionUtility.getFeature(m_productDefinition, featureId, featureVersion) == null)
            {
                throw new AutopassJException(7064, MESSAGES.getFormattedMessage("exception.invalid.feature.details", featureId+":"+featureVersion));
            }
            url="/autopass/services/v1/product/features?featureId="+featureId+"&featureVersion="+featureVersion;
        }
        LOG.debug("LicenseEnforcer.getExplicitFeatureDetails()", " service url is : "+url);
        return getClientRequestResponseHandlerInstance(argLicenseServer, getDummyRequest()).getExplicitFeatureDetails(url, isFeatureEndPoint);
    }
    /**
     * 
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public EnabledFeatureListResponse getEnabledFeatureList(LicenseServer argLicenseServer) throws AutopassJException
    {
        // Lists enabled features for the encoded definition key through a handler with a plain
        // request.
        String url = "/autopass/services/v10.8/product/features?pdUniqueIdentifer=" + m_productDefinition.getPdfId() + "_" + m_productDefinition.getPdfCurrentVersion() + "_"
                + getUrlEncodedString(m_productDefinition.getProductCode(),"UTF-8") + "_" + getUrlEncodedString(m_productDefinition.getProductVersion(),"UTF-8");
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(argLicenseServer, getDummyRequest());
        return cr.getEnabledFeatureList(url);
    }
    /**
     *  This service will be used to list all the features along with the details of the user context which are currently consuming
     *  the license after particular time duration.
     * @param usageTimeInSecs : Usage time duration in seconds
     * @param argLicenseServer : Autopass Server object
     * @return FeaturesList object
     * @throws AutopassJException : Throws an exception if request is not sent successfully
     */
    public FeaturesResponse getActiveUserContexts(long usageTimeInSecs, LicenseServer argLicenseServer) throws AutopassJException{
        // Negative durations are rejected with -20013, while zero is accepted and passed through.
        if (usageTimeInSecs < 0) {
            String message = MESSAGES.getFormattedMessage("exception.invalid.argument.provided", usageTimeInSecs, "usageTimeInSecs");            
            throw new AutopassJException(-20013, message, message);
        }    
        // The duration is appended after the encoded definition key, for example
        // "...=10_1.0_PC_2&usageTimeInSec=300".
        String url = "/autopass/services/v10.9.2/features/active/userContext?uniqueProductDefinitionKey=" + m_productDefinition.getPdfId()
                + "_" + m_productDefinition.getPdfCurrentVersion() + "_"
                + getUrlEncodedString(m_productDefinition.getProductCode(), "UTF-8") + "_"
                + getUrlEncodedString(m_productDefinition.getProductVersion(), "UTF-8") + "&usageTimeInSec=" + usageTimeInSecs;
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(argLicenseServer, getDummyRequest());
        return cr.getActiveUserContexts(url);
    }

    /**
     * It enables the "Install Instant on" feature in registered LMS
     *
     * @param argFeatureID
     * @param argFeatureVersion
     * @param apiVersion
     * @param uniqueInstanceId
     * @param argLicenseServer
     * @return
     * @throws AutopassJException
     */
    public LmsInstallInstantOnLicensesResponse installInstantOnLicense(int argFeatureID, String argFeatureVersion, String apiVersion, String uniqueInstanceId, LicenseServer argLicenseServer) throws AutopassJException {
        String pdUniqueIdentifier = buildUrlEncodedUniqueProductDefinitionKey();
        // The version and encoded key are inserted into the path. A feature filter is added only
        // when the ID is positive and the version is non-blank. The instance ID then follows with
        // "?" or "&" as needed, so with no feature and instance m1 the path ends
        // "installInstantOn?uniqueInstanceId=m1".
        String url = MessageFormat.format("/autopass/services/v{0}/products/{1}/license/installInstantOn", apiVersion, pdUniqueIdentifier);
        if (argFeatureID > 0 && !StringUtils.isNullOrWhitespace(argFeatureVersion)) {
            url = url + "?featureId=" + argFeatureID + "&" +
                    "featureVersion=" + argFeatureVersion;
        }
        if (!StringUtils.isNullOrWhitespace(uniqueInstanceId)) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + "uniqueInstanceId=" + uniqueInstanceId;
        }
        LOG.debug("LicenseEnforcer.installInstantOnLicense()", " service url is : " + url);
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(argLicenseServer, getDummyRequest());
        return cr.installInstantOnLicense(url);
    }

    /**
     * This function will be used to get consumption details of all the features related to the given product definition used by given computer/machine ID
     * @param uniqueInstanceId : given computer/machine ID
     * @param apiVersion : apiVersion
     * @param argLicenseServer : Autopass server object
     * @return FeatureUsageListResponse object which contains feature consumption details if request is processed successfully
     * @throws AutopassJException : May throws an exception if request does not processed successfully
     */
    public FeatureUsageListResponse getFeatureUsageDetails(String uniqueInstanceId, String apiVersion, LicenseServer argLicenseServer) throws AutopassJException{
        // The definition key is always the first parameter, so the optional instance ID is joined
        // with "&".
        String url = MessageFormat.format("/autopass/services/v{0}/product/features", apiVersion);
        String  pdUniqueIdentifier = buildUrlEncodedUniqueProductDefinitionKey();
        url = url + "?pdUniqueIdentifer=" + pdUniqueIdentifier;
        if (!StringUtils.isNullOrWhitespace(uniqueInstanceId)) {
            url = url + "&" + "uniqueInstanceId=" + uniqueInstanceId;
        }
        LOG.debug("LicenseEnforcer.getFeatureUsageDetails()", " service url is : " + url);
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(argLicenseServer, getDummyRequest());
        return cr.getFeatureUsageDetails(url);
    }

    /**
     * This service, used to disable any instantOn feature on given instance.
     * @param featureId : Feature Id of the feature against which instantOn license is to be disabled
     * @param featureVersion : Feature version of the feature against which instantOn license is to be disabled
     * @param uniqueInstanceId : Computer ID for which instantOn license is to be disabled
     * @param licenseServer : AutoPass Server Needs to be passed
     * @param apiVersion : Needs to pass API version
     * @return LmsInstallInstantOnLicensesResponse
     * @throws AutopassJException: If the request does not processed successfully
     */
    public LmsInstallInstantOnLicensesResponse disableInstantOnLicensePerInstance(int featureId, String featureVersion, String uniqueInstanceId, LicenseServer licenseServer, String apiVersion) throws AutopassJException{
        // All identifying values travel in the request body; the URL holds only the versioned
        // path.
        String productIdentifier = buildUrlEncodedUniqueProductDefinitionKey();
        InstantDetailRequest instantDetailRequest = new InstantDetailRequest();
        instantDetailRequest.setProductIdentifier(productIdentifier);
        instantDetailRequest.setFeatureId(featureId);
        instantDetailRequest.setFeatureVersion(featureVersion);
        instantDetailRequest.setInstanceId(uniqueInstanceId);

        String url = MessageFormat.format("/autopass/services/v{0}/products/license/instantOn/disable", apiVersion);
        LOG.debug("LicenseEnforcer.disableInstantOnLicensePerInstance()", " service url is : " + url);
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(licenseServer, getDummyRequest());
        return cr.disableInstantOnLicensePerInstance(instantDetailRequest, url);
    }

    /**
     * Create or renew named user license(s)
     * @param namedUserLicense : list of named user(s) column data
     * @param licenseServer : instance of autopass server
     * @param action : can be either create/renew action
     * @param apiVersion : API version
     * @return ResponseNamedUser
     * @throws AutopassJException : if request does not processed properly
     */
    public ResponseNamedUser performNamedUserOperations(List<NamedUserLicense> namedUserLicense, LicenseServer licenseServer, String action, String apiVersion) throws AutopassJException{
        // Every given license goes into one list, and the action string is passed to the handler
        // with the request.
        NamedUserLicenseList namedUserLicenseList = new NamedUserLicenseList();
        namedUserLicenseList.getNamedUserLicense().addAll(namedUserLicense);
        RequestNamedUser requestNamedUser = new RequestNamedUser();
        requestNamedUser.setNamedUserLicenseList(namedUserLicenseList);
        String url = MessageFormat.format("/autopass/services/v{0}/nameduser", apiVersion);
        LOG.debug("LicenseEnforcer.performNamedUserOperations()", " service url is : " + url);
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(licenseServer, getDummyRequest());
        return cr.performNamedUserOperations(requestNamedUser, url, action);
    }

    /**
     * This function is to get mapped named users for license(s), feature(s)
     * @param licenseId : Id of the enabling license
     * @param featureId : Id of the feature
     * @param featureVersion : Version of the feature
     * @param apiVersion : API version
     * @param licenseServer : instance of AutoPass Server
     * @return ResponseNamedUserDetail
     * @throws AutopassJException : if the request does not processed properly
     */
    public ResponseNamedUserDetail getMappedNamedUsers(String licenseId, int featureId, String featureVersion, LicenseServer licenseServer, String apiVersion) throws AutopassJException{
        // The product identifier is always the first parameter, so the license, feature ID (only
        // when positive) and version filters are each joined with "&".
        String url = MessageFormat.format("/autopass/services/v{0}/nameduser", apiVersion);
        String productIdentifier = buildUrlEncodedUniqueProductDefinitionKey();
        url = url + "?productIdentifier=" + productIdentifier;
        if(!StringUtils.isNullOrWhitespace(licenseId)){
            url = url + "&" + "licenseID=" + licenseId;
        }
        if(featureId > 0){
            url = url + "&" + "featureId=" + featureId;
        }
        if(!StringUtils.isNullOrWhitespace(featureVersion)){
            url = url + "&" + "featureVersion=" + featureVersion;
        }
        LOG.debug("LicenseEnforcer.getMappedNamedUsers()", " service url is : " + url);
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(licenseServer, getDummyRequest());
        return cr.getMappedNamedUsers(url);
    }

    /**
     * This function is to request for user context while checking out the floating or named user license
     * @param userContext : user context
     * @param featureId : user context
     * @param featureVersion : Feature version
     * @param capacity : number of tokens needs to be checked out for feature
     * @param concurrentLicenseOperation : concurrent license operation can be either checkout, create, renew
     * @param customAttribute : List of attribute to be passed against custom usage request
     * @param licenseServer: instance of Autopass Server
     * @param apiVersion : API Version
     * @return CustomClientResponse
     * @throws AutopassJException : if request does not processed properly
     */
    public CustomClientResponse requestUserContext(String userContext, Integer featureId, String featureVersion, Integer capacity, ConcurrentLicenseOperation concurrentLicenseOperation, List<CustomAttribute> customAttribute, LicenseServer licenseServer, String apiVersion) throws AutopassJException{
        // Fills the context with the caller's values and the definition identity, where the PDF
        // version becomes a decimal string. Attributes are copied only when the list is non-empty.
        // The context is posted, and the empty CustomClientResponse serves as the reply template.
        CustomRequestContext customRequestContext = new CustomRequestContext();
        customRequestContext.setUserContext(userContext);
        customRequestContext.setFeatureID(featureId);
        customRequestContext.setFeatureVersion(featureVersion);
        customRequestContext.setCapacity(capacity);
        customRequestContext.setLicenseOperation(concurrentLicenseOperation);
        if(customAttribute != null && !customAttribute.isEmpty()){
            customRequestContext.getAttributeList().addAll(customAttribute);
        }
        customRequestContext.setPdfID(m_productDefinition.getPdfId());
        customRequestContext.setPdfCurrentVersion(Float.toString(m_productDefinition.getPdfCurrentVersion()));
        customRequestContext.setProductCode(m_productDefinition.getProductCode());
        customRequestContext.setProductVersion(m_productDefinition.getProductVersion());
        String url = MessageFormat.format("/autopass/services/v{0}/license/requestcontext", apiVersion);
        LOG.debug("LicenseEnforcer.requestUserContext()", " service url is : " + url);
        ClientRequestResponseHandler cr = getClientRequestResponseHandlerInstance(licenseServer, getDummyRequest());
        CustomClientResponse customClientResponse = new CustomClientResponse();
        customClientResponse = cr.processPostRequest(customRequestContext, customClientResponse, url, "requestUserContext");
        return customClientResponse;
    }
}
