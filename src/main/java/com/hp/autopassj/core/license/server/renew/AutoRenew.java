/*
 * Runs auto-renewal of floating licenses around each heartbeat to a license server. Before the
 * heartbeat, it picks the licenses stored for that server that have passed the configured
 * percentage of their lifetime and are within the product's concurrent expiry window. It then
 * rewrites the outgoing request in place into a RENEW request carrying their raw strings. After
 * the heartbeat, it parses licenses from successful responses, swaps them into the floating
 * license store by license ID, and reports removed and added licenses to
 * FloatingLicenseStatusManager. The enabled flag is read again from the group's configuration on
 * every heartbeat, but the renewal percentage is fixed when the object is built.
 */
package com.hp.autopassj.core.license.server.renew;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.impl.LicenseRequestDataImpl;
import com.hp.autopassj.common.impl.RenewRequestImpl;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.ClientResponse;
import com.hp.autopassj.common.interfaces.LicenseRequestData;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.RenewRequest;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.config.DefaultValues;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.license.server.LicenseStore;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.net.HeartBeat;
import com.hp.autopassj.net.HeartBeatListener;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has logic to implement auto renew
 */
public class AutoRenew implements HeartBeatListener
{
    /** The Constant PACKAGE. */
    private final static Package PACKAGE = AutoRenew.class.getPackage();
    private final static String CLASS = AutoRenew.class.getName();
    
    /** The Constant MESSAGES. */
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /** The Constant LOG. */
    private final static Logger LOG = Logger.getLogger(CLASS);

    /** The Constant - Renew */
    private final static String RENEW = Request.Action.RENEW.toString();

    /** isAutoRenewalEnabled */
    private boolean isAutoRenewalEnabled = false;

    /** AutoRenewal Percentage */
    private int m_autoRenewalPercentage = 0;

    /** The m_autopass group. */
    private String m_autopassGroup;

    /**
     * Constructor
     */
    public AutoRenew(String argAutopassGroup)
    {
        m_autopassGroup = argAutopassGroup;
        // The group must be assigned first, because init looks up the configuration for that
        // group.
        init();
    }

    /**
     * Init.
     */
    private void init()
    {
        // The percentage is computed only when renewal is enabled at construction; otherwise it
        // keeps its initial value of 0.
        isAutoRenewalEnabled = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isAutoRenewEnabled();
        if (isAutoRenewalEnabled)
        {
            int autoRenewalTime = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getAutoRenewalTime();
            int defaultAutoRenewTime = DefaultValues.getDefaultAutoRenewalTime();
            int maxAutoRenewTime = DefaultValues.getMaxDefaultAutoRenewalTime();
            m_autoRenewalPercentage = autoRenewalTime;
            // A configured value is kept only if it lies in the range from the default (inclusive)
            // to the maximum (exclusive). Anything else is logged and replaced by the default: a
            // value equal to the maximum, or one below the default, both become the default.
            if (autoRenewalTime < defaultAutoRenewTime || autoRenewalTime >= maxAutoRenewTime)
            {
                LOG.warn("AutoRenew.init()", MESSAGES.getFormattedMessage("warn.auto.renew.default.time.taken", defaultAutoRenewTime));
                m_autoRenewalPercentage = defaultAutoRenewTime;
            }
        }
    }

    /**
     * Changes the heartbeat's request in place, and only when at least one license is due.
     * Otherwise the request is left as it was.
     */
    @Override
    public void beforeHeartBeat(HeartBeat argArgHeartBeat, Request argArgRequest)
    {
        ProductDefinition productContext = null;
        List<License> licenseToRenewList = null;
        isAutoRenewalEnabled = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isAutoRenewEnabled();
        if (isAutoRenewalEnabled)
        {
            try
            {
                licenseToRenewList = new ArrayList<License>();
                LicenseServer licenseServer = argArgHeartBeat.getLicenseServer();
                // Only licenses held for this heartbeat's license server are considered.
                List<License> liveLicenseList = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore().getAllLicenses(licenseServer);
                for (License license : liveLicenseList)
                {
                    // Each stored license is cast to FloatingLicense, so the loop relies on the
                    // floating store holding only that type.
                    FloatingLicense floatingLicense = (FloatingLicense) license;
                    productContext = ProductDefinitionCacheFactory.getProductDefinition(floatingLicense.getProductNumber());
                    // The product's concurrent expiry time is in minutes; multiplying by 60 and
                    // 1000 gives milliseconds to compare with the remaining life.
                    int concurrentTime = productContext.getConcurrentExpiryTime() * 60 * 1000;
                    long licenseStartTime = floatingLicense.getExtStartDate();
                    long licenseExpiryTime = floatingLicense.getExtExpiryDate();
                    long timeDifference = licenseExpiryTime - licenseStartTime;
                    // Start and expiry dates are in seconds, since they are multiplied by 1000
                    // before being compared with System.currentTimeMillis. Example: start 1000,
                    // expiry 4600, percentage 75 gives a difference of 3600, a renew offset of
                    // 2700 and an autoRenewTime of 3,700,000 ms.
                    long licenseRenewTime = (timeDifference * m_autoRenewalPercentage) / 100L;
                    long autoRenewTime = (licenseStartTime + licenseRenewTime) * 1000L;
                    long currentTime = System.currentTimeMillis();
                    long currentLife = ((licenseExpiryTime * 1000L) - currentTime);
                    // A license is due only if three things hold: it has not yet expired, the
                    // renewal point has passed, and its remaining life fits within the concurrent
                    // window. With the example above, a current time of 4,000,000 ms leaves
                    // 600,000 ms of life, which is due under a 30-minute (1,800,000 ms) window.
                    if ((licenseExpiryTime * 1000) > currentTime && currentTime >= autoRenewTime && (currentLife <= concurrentTime))
                    {
                        licenseToRenewList.add(license);
                    }
                }
            }
            catch (LicenseStoreException argException)
            {
                // If the store fails partway, the licenses already collected are still renewed
                // below.
                LOG.error("beforeHeartBeat", argException.toString());
            }

            // The list is created before any call that can throw, so it is never null here.
            if (!licenseToRenewList.isEmpty())
            {
                // The same request object that the heartbeat sends is turned into a RENEW request
                // with the configured user locale.
                argArgRequest.setAction(RENEW);
                argArgRequest.setLocaleLanguage(ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getUserDefinedLocale().toString());

                RenewRequest renewRequest = new RenewRequestImpl();
                ClientRequest clientRequest = argArgRequest.getClientRequest();

                List<LicenseRequestData> licenseRequestDataList = new ArrayList<LicenseRequestData>();
                LicenseRequestData licenseRequestData = new LicenseRequestDataImpl();

                // All due licenses go into a single LicenseRequestData entry, as raw license
                // strings.
                licenseRequestData.setServerLicenses(getServerLicenseRawList(licenseToRenewList));
                licenseRequestDataList.add(licenseRequestData);
                renewRequest.setLicenseRequestData(licenseRequestDataList);
                // The unique ID is set to an empty string and the custom properties to an empty
                // array.
                renewRequest.setUniqueID("");
                renewRequest.setCustomProperties(new Properties[0]);
                renewRequest.setRequestTime(System.currentTimeMillis());
                clientRequest.setRenewRequest(renewRequest);
                argArgRequest.setClientRequest(clientRequest);
                // Populating productContext into Request
                argArgRequest.setPdfID(productContext.getPdfId());
                // productContext holds the definition looked up for the last license scanned in
                // the loop.
                argArgRequest.setPdfCurrentVersion(Float.toString(productContext.getPdfCurrentVersion()));
                argArgRequest.setProductCode(productContext.getProductCode());
                argArgRequest.setProductVersion(productContext.getProductCurrentVersionStr());
            }
        }
    }

    /**
     * Collects the raw license strings of the given licenses.
     *
     * @param argLicenseCheckInList
     *            licenses to renew
     * @return raw license strings
     */
    private List<String> getServerLicenseRawList(List<License> argLicenseCheckInList)
    {
        // Keeps the input order and one entry per license, duplicates included.
        List<String> rawLicenseList = new ArrayList<String>();
        for (License license : argLicenseCheckInList)
        {
            rawLicenseList.add(license.getRawLicense());
        }
        return rawLicenseList;
    }

    /**
     * Applies renewed licenses from the heartbeat response to the floating license store, then
     * sends one notification for everything removed and added.
     */
    @Override
    public void afterHeartBeat(HeartBeat argArgHeartBeat, Response argResponse)
    {
        isAutoRenewalEnabled = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().isAutoRenewEnabled();
        LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
        List<License> licenseList = new ArrayList<License>();
        List<License> notifyRemoveLics = new ArrayList<License>();
        try
        {
            // Takes a snapshot of every license in the store, not only those of this heartbeat's
            // server, to match renewed licenses against.
            List<License> storeLicenses = licenseStore.getAllLicenses();

            // When renewal is disabled or the response is null, both lists stay empty, so no
            // notification is sent.
            if (isAutoRenewalEnabled && argResponse != null)
            {
                List<ClientResponse> clientResponses = argResponse.getClientResponse();
                for (ClientResponse clientResponse : clientResponses)
                {
                    // Only client responses with code 200 have their licenses applied.
                    if(clientResponse.getClientResponseCode() == 200)
                    {
                        List<String> renewedLicenseList = clientResponse.getLicenses();
                        if(renewedLicenseList!=null)
                        {
                            int size = renewedLicenseList.size();
                            if (size != 0)
                            {
                                // Raw strings that fail to parse are skipped, so this list can be
                                // shorter than the returned list.
                                List<License> locallicenseList = getFloatingLicense(renewedLicenseList);
                                licenseList.addAll(locallicenseList);
                                // Removal and addition are serialized on this listener instance.
                                synchronized (this)
                                {
                                    for (License newLicenses : locallicenseList)
                                    {
                                        FloatingLicense temp = (FloatingLicense) newLicenses;
                                        for (License license : storeLicenses)
                                        {
                                            FloatingLicense storeLicense = (FloatingLicense) license;
                                            // An old license is matched to a renewed one by
                                            // license ID; only the first match in the snapshot is
                                            // removed before moving on.
                                            if (temp.getLicenseID().equals(storeLicense.getLicenseID()))
                                            {
                                                licenseStore.removeLicense(license, null);
                                                notifyRemoveLics.add(license);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // licenseList collects licenses from all responses so far, and this block runs
                    // once per client response.
                    if (!licenseList.isEmpty())
                    {
                        synchronized (this)
                        {
                            licenseStore.addLicense(licenseList, null);
                        }
                    }
                }
            }
        }
        catch (LicenseStoreException argException)
        {
            LOG.error("afterHeartBeat", argException.toString());
        }

        // This runs even after a store exception, so any removals and additions already made are
        // still reported.
        if (!notifyRemoveLics.isEmpty() || !licenseList.isEmpty())
        {
            FloatingLicenseStatusManager.notifyAutoRenew(notifyRemoveLics, licenseList);
        }
    }

    /**
     * Parses each raw license string in order and drops those that fail to parse.
     */
    private List<License> getFloatingLicense(List<String> argLicenseList)
    {
        List<License> licenseList = new ArrayList<License>();
        for (String rawString : argLicenseList)
        {
            License lic = getLicense(rawString);
            if (lic != null)
            {
                licenseList.add(lic);
            }
        }
        return licenseList;
    }

    /**
     * Returns null instead of throwing when the string is not a valid license; a warning with the
     * raw string is logged.
     */
    private License getLicense(String argRawLicense)
    {
        License floatingLicense = null;
        try
        {
            floatingLicense = new FloatingLicense(argRawLicense);
        }
        catch (InvalidLicenseException argException)
        {
            LOG.warn("AutoRenew", MESSAGES.getFormattedMessage("exception.lic.decrypt.fail", argRawLicense));
        }
        return floatingLicense;
    }

}
