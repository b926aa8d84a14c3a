package com.hp.autopassj.core.license.server.renew;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.license.client.ClientRequestResponseHandler;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.services.logger.Logger;

import java.util.concurrent.Callable;

import org.apache.logging.log4j.ThreadContext;

/**
 * Sends the renew request to the license server.
 */
public class Renew implements Callable<Response>
{
    /** The Constant PACKAGE. */
    private final static Package PACKAGE = Renew.class.getPackage();

    /** The Constant MESSAGES. */
    private final static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /** The Constant CLASS. */
    private final static String CLASS = Renew.class.getName();

    /** The Constant LOG. */
    private final static Logger LOG = Logger.getLogger(CLASS);
    
    
    /** The Constant for TIME_OUT. */
    public static final long TIME_OUT = 10000L;

    /** The m_autopass group. */
    private String m_autopassGroup;

    /** The m_license server. */
    private LicenseServer m_licenseServer = null;

    /** The m_request. */
    private Request m_request = null;

    /** The m_prod def. */
    private ProductDefinition m_renewpredDef = null;

    /** The m_tenant. */
    private String m_tenant;

    /**
     * Instantiates a new Renew
     * @param argLicenseServer
     *            - LicenseServer
     * @param argRequest
     *            - Request
     * @param argprodDef
     *            - ProductDefinition
     * @param argAutopassGroup
     *            - argAutopassGroup           
     * @param argTenant
     *            - argTenant   
     */
    public Renew(LicenseServer argLicenseServer, Request argRequest, ProductDefinition argprodDef, String argAutopassGroup, String argTenant)
    {
        m_licenseServer = argLicenseServer;        
        m_request = argRequest;
        m_renewpredDef = argprodDef;
        m_autopassGroup = argAutopassGroup;
        m_tenant = argTenant;
    }

    @Override
    public Response call() throws Exception {
        // The tenant name goes into the log4j thread context only when it has visible text, so log
        // lines written on this worker thread can be tied to the tenant. A blank or null tenant
        // leaves the context untouched.
        if (!StringUtils.isNullOrWhitespace(m_tenant)) {
            ThreadContext.put("Tenant-Name", m_tenant);
        }
        // A new handler is built on every call. The request passed in is expected to already carry
        // the renew payload, and it is sent to the license server given in the constructor. That
        // server's response is returned as is, and any exception from the handler propagates to
        // the caller of call().
        ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(m_request, m_renewpredDef, m_autopassGroup);
        clientRequestResponseHandler.setLicenseServer(m_licenseServer);
        return clientRequestResponseHandler.processClientRequest();
    }



}
