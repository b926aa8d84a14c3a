package com.hp.autopassj.core.license.server.checkin;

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
 * The Class CheckIn.
 */
public class CheckIn implements Callable<Response>
{
    /** The Constant PACKAGE. */
    private final static Package PACKAGE = CheckIn.class.getPackage();

    /** The Constant MESSAGES. */
    private final static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /** The Constant CLASS. */
    private final static String CLASS = CheckIn.class.getName();

    /** The Constant LOG. */
    private final static Logger LOG = Logger.getLogger(CLASS);

    /** The Constant for TIME_OUT. */
    public static final long TIME_OUT = 21100L;

    /** The m_autopass group. */
    private String m_autopassGroup;

    /** The m_license server. */
    private LicenseServer m_licenseServer = null;

    /** The m_request. */
    private Request m_request = null;

    /** The m_prod def. */
    private ProductDefinition m_prodDef = null;

    /** The m_tenant. */
    private String m_tenant;

    /**
     * Instantiates a new check in.
     *
     * @param argLicenseServer
     *            - LicenseServer
     * @param argRequest
     *            - Request
     * @param argprodDef
     *            - ProductDefinition
     * @param argAutopassGroup
     *            the arg autopass group
     * @param argTenant
     *            the arg tenant
     */
    public CheckIn(LicenseServer argLicenseServer, Request argRequest, ProductDefinition argprodDef, String argAutopassGroup, String argTenant)
    {
        m_licenseServer = argLicenseServer;
        m_request = argRequest;
        m_prodDef = argprodDef;
        m_autopassGroup = argAutopassGroup;
        m_tenant = argTenant;
    }

    @Override
    public Response call() throws Exception {
        // The tenant name goes into the log4j thread context only when it has visible text, so log
        // lines written while this request is processed carry the tenant. A blank or null tenant
        // leaves the context untouched.
        if (!StringUtils.isNullOrWhitespace(m_tenant)) {
            ThreadContext.put("Tenant-Name", m_tenant);
        }
        // A new handler is built on every call, so one CheckIn object does not share handler state
        // across calls; it sends the request to the server given in the constructor and returns
        // that server's response.
        ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(m_request, m_prodDef, m_autopassGroup);
        clientRequestResponseHandler.setLicenseServer(m_licenseServer);
        return clientRequestResponseHandler.processClientRequest();
    }
}
