package com.hp.autopassj.core.usage.providers;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

/**
 * This UsageProviderManager class will initiate to perform below operations:
 * discovers (auto-discovery) the available usage metering providers / recievers , 
 * communicates with then to capture / persists usage information. 
 *
 */
public class UsageProviderManager {

    private static final Package PACKAGE = AutopassJ.class.getPackage();
    private static final String CLASS = UsageProviderManager.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);
    private String m_autopassGroup;
    private int featureID;
    private String featureVersion;
    private String metricName;
    private double metricValue;
    private String metricUOM;
    private long usageTime;
    private String tenant;

    /**
     * 
     * The constructor which constructs the usage information.
     *
     * @param argAutopassGroup : Autopass Group
     * 
     * @param argFeatureID : feature identifier
     * 
     * @param argFeatureVersion : feature version
     * 
     * @param argMetricName : metric name
     * 
     * @param argMetricValue : metric value
     * 
     * @param argMetricUOM : metric unit of measure
     * 
     * @param argUsageTime : usage time stamp
     * 
     * @param argTenant : tenant name
     */
    public UsageProviderManager(String argAutopassGroup, int argFeatureID, String argFeatureVersion, String argMetricName, double argMetricValue,
            String argMetricUOM, long argUsageTime, String argTenant) {

        this.m_autopassGroup = argAutopassGroup;
        this.featureID = argFeatureID;
        this.featureVersion = argFeatureVersion;
        this.metricName = argMetricName;
        this.metricValue = argMetricValue;
        this.metricUOM = argMetricUOM;
        this.usageTime = argUsageTime;
        this.tenant = argTenant;
    }

    /**
     * 
     * Persists the usage locally, then sends the usage metering record / information to the available usage provider, if any.
     * 
     * @throws AutopassJException
     */
    public void sendUsage() throws AutopassJException {
        final String methodName = "UsageProviderManager:sendUsage()";

        // persist the usage data locally
        LocalUsageStore localUsageStore = new LocalUsageStore(this.m_autopassGroup, this.featureID, this.featureVersion, this.metricName,
                this.metricValue, this.metricUOM, this.usageTime, this.tenant);
        localUsageStore.persistUsage();
        LOG.debug(methodName, "local usage persistance end.");

        // get appropriate the provider and send usage
        UsageProvider usageProvider = getAvailableProviderInstance();
        if (usageProvider == null) {
            LOG.debug(methodName, MESSAGES.getMessage("info.no.available.providers.found"));
        } else {
            // An AutopassJException from the provider reaches the caller after the local copy has
            // already been written.
            usageProvider.sendUsage();
        }

    }

    /**
     * 
     * checks for the availability of APLS and returns it, otherwise returns null.
     * 
     * @return : instance of APLSProvider, or null if it is not available
     * @throws AutopassJException
     */
    public UsageProvider getAvailableProviderInstance() throws AutopassJException {
        final String methodName = "getAvailableProviderInstance()";

        // APLS is the only provider type that is ever tried.
        UsageProvider usageProvider = new APLSProvider(this.m_autopassGroup, this.featureID, this.featureVersion, this.metricName, this.metricValue,
                this.metricUOM, this.usageTime, this.tenant);
        // Discovery must succeed before the provider is returned, because it is what sets the
        // server URL the send uses.
        if (usageProvider.isAvailableToSendUsage()) {
            LOG.debug(methodName, MESSAGES.getFormattedMessage("info.available.provider.found", usageProvider.getClass().getName()));
            return usageProvider;
        }

        return null;
    }
}
