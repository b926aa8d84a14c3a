/*
 * Builds the license and lock endpoint URLs of a remote LMS from a domain name and reads the
 * product definition path from the configuration of the given AutoPass group. It derives the
 * URL-encoded product identifier and registers itself on that group's configuration bean. When a
 * scheduler is available it also queues a periodic LMSScheduler. getLock posts a lock request
 * through doPost on its first successful call and caches the converted lock, while getLicenses
 * always returns an empty list. Both public methods are synchronized, so the cached lock is read
 * and written under this instance's monitor.
 */
package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.task.scheduler.SchedulerStarter;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.ls.web.service.bean.LmsLockRequest;
import com.hp.autopassj.core.ls.web.service.bean.LmsLockResponse;
import com.hp.autopassj.core.ls.web.service.bean.LockDetailType;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Autopass client manager
 * using for retrieving licence for given pd file
 */

public class LMSClientManager implements LMSClient {

    private static final Package PACKAGE = LMSClientManager.class.getPackage();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final String CLASS = LMSClientManager.class.getName();
    private static final Logger LOG = Logger.getLogger(CLASS);

    public static final String APPLICATION_XML = "application/xml";
    public static final String UTF_8 = "UTF-8";
    private String lmsDomainName = null;
    private String uniqueProductIdentifier = null;
    private String getLicenseUrl = null;
    private String getLockUrl = null;
    private String serverTimeStamp = "0";
    private Lock serverLock = null;
    private String lastServerTimeStamp = "0";
    private String m_AutoPassGroup = "AUTOPASS_DEFAULT_GROUP";
    private String m_ProductDefinitionPath = "";
    private LMSScheduler m_lmsScheduler = null;

    /**
     * Constructor for the LMSClientManager
     * @param argLmsDomainName - lms domain name
     */
    public LMSClientManager(String argLmsDomainName, String argAutopassGroup, ILMSDataSourceCallback argLMSDataSourceCallback){

        lmsDomainName = argLmsDomainName;

        // The domain is used as given, so a domain value D yields D/autopass/services/v1/license,
        // and any trailing slash in D stays in the URL.
        getLicenseUrl = new StringBuilder().append(argLmsDomainName).append("/autopass/services/v1")
                .append("/license").toString();

        getLockUrl = new StringBuilder().append(argLmsDomainName).append("/autopass/services/v1")
                .append("/lock").toString();

        m_AutoPassGroup = argAutopassGroup;
        // The group's configuration must already exist, because its product definition path is
        // read here and the bean is updated below.
        ConfigurationBean configBean = ConfigurationManager.getConfiguration(argAutopassGroup);
        m_ProductDefinitionPath = configBean.getAutopassJConfigData().getValue("autopassj.pd.file.path");
        ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(m_ProductDefinitionPath);
        // Computed once per instance and placed in every lock request built by getLock.
        uniqueProductIdentifier = ProductDefinitionUtility.getURLEncodedUniqueProductIdentifier(productDefinition);
        // Registers this manager on the group's configuration bean, so code holding that bean can
        // reach the same instance and its cached lock.
        configBean.setLmsClientManager(this);
        SchedulerStarter m_scheculerStarter = ConfigurationManager.getConfiguration(m_AutoPassGroup).getSchedulerStarter();
        // A scheduler is created only when the group has a scheduler starter and the
        // APLMS_DOMAIN_NAME environment variable is set. In every other case no periodic task
        // exists and the callback passed in is not used.
        if (null != m_scheculerStarter && System.getenv("APLMS_DOMAIN_NAME") != null) {
            m_lmsScheduler = new LMSScheduler(m_AutoPassGroup, argLmsDomainName, argLMSDataSourceCallback);
            // Skips adding the task when the starter already reports it as contained, so building
            // several managers for one group does not queue it again.
            if (!m_scheculerStarter.containsTask(m_lmsScheduler)) {
                m_scheculerStarter.addTask(m_lmsScheduler);
                LOG.debug("configureAutopassJ", "m_lmsScheduler is intilized");
            }
        } else {
            LOG.debug("configureAutopassJ", "m_lmsScheduler is not intilized");
        }

    }


    /**
     * Returns an empty license list.
     *
     *
     * @return List<String> List of license in xml string format
     */
    @Override
    synchronized public List<String> getLicenses() throws AutopassJException {
    	// A new list is built on each call, so each caller gets its own empty list that it can
    	// modify without affecting other callers.
    	List<String> licenseStrList=new ArrayList<String>(1);
        return licenseStrList;
    }


    /**
     * Connects to a remote ‘add-on’ LMS instance to retrieve the lock associated with the applicable product data file.
     * The lock is fetched once and cached afterwards.
     *
     * @return Lock associate with applicable product data file
     */
    @Override
    synchronized public Lock getLock() throws AutopassJException {

        final String methodName = "LMSClientManager.getLock()";
        // serverLock is assigned only after the request and the parsing both succeed. If either
        // fails, an exception is thrown, the field stays null and the next call retries.
        // Synchronization keeps two threads from posting at the same time.
        if (serverLock == null) {
            LmsLockRequest lockRequest = new LmsLockRequest();
            lockRequest.setProductUniqueId(uniqueProductIdentifier);
            // Error code 11001 is used for marshalling, transport, empty-response and parsing
            // failures alike, so the message is the only way to tell them apart.
            String response = doPost(methodName, lockRequest, getLockUrl, 11001);
            LmsLockResponse responseObj = null;
            try {
                responseObj = (LmsLockResponse) LMSClientUtil.fromXMLStringToObj(LmsLockResponse.class, response);
            } catch (Exception ex) {
                ErrorDetails ed = new ErrorDetails();
                ed.setErrorCode(11001);
                String errorMessage = MESSAGES.getFormattedMessage("exception.jaxb.xml.string.to.obj", ex.getMessage());
                ed.setErrorMessage(errorMessage);
                LOG.error(methodName, errorMessage);
                throw new AutopassJException(ed);
            }

            // Later lock details are ignored. If the response holds an empty lock-detail list,
            // get(0) throws IndexOutOfBoundsException, which is not wrapped in AutopassJException.
            LockDetailType lockDetailType = responseObj.getLock().getLockDetail().get(0); // only the first lock detail is used
            serverLock = LMSClientUtil.convertLmsLockToAutoPassLock(lockDetailType);
        }

        return serverLock;
    }


    /**
     * Marshals the request object to xml and posts it to the given url
     * @param methodName-Methodname used for exception class context
     * @param requestOrResponseObj
     * @param url
     * @param errorCode
     * @param <T>
     * @return the response body as string
     * @throws AutopassJException
     */
    private <T> String doPost(String methodName, T requestOrResponseObj, String url, int errorCode) throws AutopassJException {
        String xmlRequestString = null;
        HttpResponse response;
        try {
            // Marshals using the runtime class of the object rather than T, so a subclass instance
            // is written with its own JAXB mapping.
            xmlRequestString = LMSClientUtil.fromObjToXMLString(requestOrResponseObj.getClass(), requestOrResponseObj);
        } catch (JAXBException ex) {
            ErrorDetails ed = new ErrorDetails();
            ed.setErrorCode(errorCode);
            String errorMessage = MESSAGES.getFormattedMessage("exception.jaxb.obj.to.xml.string", ex.getMessage());
            ed.setErrorMessage(errorMessage);
            LOG.error(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

        try {
            response = RestfulCaller.post(xmlRequestString, url, APPLICATION_XML, UTF_8, null);
        } catch (IOException e) {
            ErrorDetails ed = new ErrorDetails();
            ed.setErrorCode(errorCode);
            String errorMessage = MESSAGES.getFormattedMessage("exception.io.rest.post", e.getMessage());
            ed.setErrorMessage(errorMessage);
            LOG.error(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

        // The whole response body is written to the debug log before it is checked.
        String responseStr = response.getResponseAsString();
        LOG.debug(methodName, "HttpResponse: " + responseStr);

        // Only a null body is rejected here. An empty string is returned and fails later when
        // getLock parses it.
        if (null == responseStr) {
            ErrorDetails ed = new ErrorDetails();
            ed.setErrorCode(errorCode);
            String errorMessage = MESSAGES.getMessage("exception.rest.no.response");
            ed.setErrorMessage(errorMessage);
            LOG.error(methodName, errorMessage);
            throw new AutopassJException(ed);
        }

        return responseStr;
    }

}
