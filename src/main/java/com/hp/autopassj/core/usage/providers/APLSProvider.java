package com.hp.autopassj.core.usage.providers;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.enforce.LicenseEnforcer;
import com.hp.autopassj.core.license.client.ClientRequestResponseHandler;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.usage.FeatureUsageUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;
import com.cytalia.autopass.pas.core.client.beans.Usage;

import java.net.URL;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * 
 * This APLSProvider class will initiate to perform  below operations:
 * discovers (auto-discovery) if APLS exist / available. 
 * recieves ( consume / process )  usage metering information and communicates to APLS for reports
 *
 */
public class APLSProvider extends UsageProvider {

    private static final Package PACKAGE = AutopassJ.class.getPackage();
    private static final String CLASS = APLSProvider.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);
    private String m_autopassGroup;
    private String licenseServerURL;
    private int featureID;
    private String featureVersion;
    private String metricName;
    private double metricValue;
    private String metricUOM;
    private long usageTime;
    private String tenant;
    private String uniquePDID;
    private String productDefinitionPath;
    private String aplsUserAuth;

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
    public APLSProvider(String argAutopassGroup, int argFeatureID, String argFeatureVersion, String argMetricName, double argMetricValue,
            String argMetricUOM, long argUsageTime, String argTenant) {

        this.m_autopassGroup = argAutopassGroup;
        this.featureID = argFeatureID;
        this.featureVersion = argFeatureVersion;
        this.metricName = argMetricName;
        this.metricValue = argMetricValue;
        this.metricUOM = argMetricUOM;
        this.usageTime = argUsageTime;
        this.tenant = argTenant;

        // ConfigurationManager lookup runs in the constructor, so a group with no configuration or
        // no product definition fails here, before discover() is ever called.
        ConfigurationBean configBean = ConfigurationManager.getConfiguration(argAutopassGroup);

        this.productDefinitionPath = configBean.getAutopassJConfigData().getValue("autopassj.pd.file.path");
        ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(this.productDefinitionPath);
        // The unique key is captured once and sent as the product identifier in every Usage record
        // built by getUsageRequest().
        this.uniquePDID = productDefinition.getUniqueProductDefinitionKey();

        // Starting credential for APLS calls; discover() replaces it only when the chosen
        // LicenseServer reports that default credentials are not in use.
        this.aplsUserAuth = Base64.byteArrayToBase64("USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER".getBytes());

    }

    /**
     * 
     * Discovers the APLS if installed or not.
     *
     * @return true if an APLS url was found, otherwise false
     * @throws AutopassJException
     */
    @Override
    public boolean discover() throws AutopassJException {
        String methodName = "APLSProvider:discover()";
        // The APLMS_DOMAIN_NAME environment variable takes precedence over configured license
        // servers; when it yields a server, the configured list is never consulted.
        if (isAplmsInstanceAvailable()) {
            LOG.debug(methodName, "detected aplms url is : " + this.licenseServerURL);
            return true;
        } else {
            try {
                // Falls back to the license servers configured for this group.
                LicenseServerManager licServerManager = ConfigurationManager.getConfiguration(this.m_autopassGroup).getLicenseServerManager();
                List<LicenseServer> licServerList = licServerManager.getLicenseServers();
                if (licServerList != null && !licServerList.isEmpty() && licServerList.size() > 0) {
                    // Only the first configured server is used; any others in the list are
                    // ignored.
                    LicenseServer licenseServer = licServerList.get(0);
                    if (!licenseServer.isDefaultCredentialUsed()) {
                        this.aplsUserAuth = ClientRequestResponseHandler.getBasicAuthString(licenseServer);
                    }
                    // discover() is what sets licenseServerURL, so sendUsage() relies on
                    // discover() having returned true first, as UsageProviderManager ensures
                    // through isAvailableToSendUsage().
                    this.licenseServerURL = LicenseServer.getServerurl(licenseServer);
                    LOG.debug(methodName, "retrieved apls url is : " + this.licenseServerURL);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception argException) {
                LOG.debug(methodName, argException.getMessage());
                return false;
            }
        }
    }

    /**
     * 
     * performs the communication between APLSProvider (APLMS client) to APLS by invoking the appropriate 
     * usage recording API.
     *
     * @throws AutopassJException
     */
    @Override
    public void sendUsage() throws AutopassJException {
        try {
            LicenseEnforcer licenseEnforcer = new LicenseEnforcer(this.m_autopassGroup, this.productDefinitionPath);
            // The Usage bean is serialized to XML before sending; a JAXBException is logged at
            // info level and the record is dropped, while other AutopassJExceptions still reach
            // the caller.
            licenseEnforcer.sendUsage(this.licenseServerURL, FeatureUsageUtility.getXmlStringUsageRequest(getUsageRequest()),
                    this.aplsUserAuth);
        } catch (JAXBException argException) {
            LOG.info("APLSProvider:sendUsage()", argException.getMessage());
        }
    }

    /**
     * 
     * Validate if APLMS instance is available or not by using the value from the 'APLMS_DOMAIN_NAME' environment variable.
     * 
     * @return : true or false
     *
     */
    private boolean isAplmsInstanceAvailable() {
        String aplmsURL = System.getenv("APLMS_DOMAIN_NAME");
        if (!StringUtils.isNullOrWhitespace(aplmsURL)) {
            try {
                URL aURL = new URL(aplmsURL);

                // Any protocol other than http, compared without regard to case, is treated as
                // HTTPS.
                AutopassServer.Protocol clientRequestedPorotocol = aURL.getProtocol().equalsIgnoreCase(AutopassServer.Protocol.HTTP.toString())
                        ? AutopassServer.Protocol.HTTP : AutopassServer.Protocol.HTTPS;
                String clientRequestedIp = aURL.getHost();
                int clientRequestedPort = aURL.getPort() > -1 ? aURL.getPort() : aURL.getDefaultPort();

                LicenseServer licenseServer = new LicenseServer(clientRequestedIp, clientRequestedPort, clientRequestedPorotocol.name());
                if (licenseServer == null) {
                    return false;
                } else {
                    if (!licenseServer.isDefaultCredentialUsed()) {
                        this.aplsUserAuth = ClientRequestResponseHandler.getBasicAuthString(licenseServer);
                    }
                    this.licenseServerURL = LicenseServer.getServerurl(licenseServer);
                    return true;
                }
            } catch (Exception argException) {
                LOG.debug("isAplmsInstanceAvailable()", argException.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * 
     * This method forms the usage request object using the unique product definition id, Feature Id, Feature version, Usage value, 
     * Metric name, usage time in milliseconds and Tenant name.
     * 
     * @return Usage : which holds the earlier mentioned information in the APLS usage record format 
     *
     */
    private Usage getUsageRequest() {
        final Usage usage = new Usage();
        usage.setProductIdentifier(this.uniquePDID);

        // Feature id 0 or negative means no feature, so the field is left unset rather than sent
        // as "0".
        if (this.featureID > 0) {
            usage.setFeatureId(String.valueOf(this.featureID));
        }
        usage.setFeatureVersion(this.featureVersion);
        usage.setUsageValue(this.metricValue);

        usage.setMetricName(this.metricName);
        usage.setUsageTimeInMillis(this.usageTime);

        // A tenant that is null or blank is omitted from the record.
        if (!StringUtils.isNullOrWhitespace(this.tenant)) {
            usage.setTenant(this.tenant);
        }
        return usage;
    }
}
