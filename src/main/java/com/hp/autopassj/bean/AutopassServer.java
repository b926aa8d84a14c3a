/*
 * Describes one license server by host, port, protocol text, version and status, and turns those
 * fields into a base URL or a serialized string. getURL and getWEBURL join the protocol, the
 * trimmed host and the port, and getWEBURL also appends the product-features path. The path
 * constants are relative paths that get appended to such a base. Those holding {0} or {1} need
 * their placeholders filled in first. toString joins the fields with the tilde delimiter and
 * writes the protocol as an enum ordinal.
 */
package com.hp.autopassj.bean;

import com.hp.autopassj.common.util.Version;

import java.net.MalformedURLException;
import java.net.URL;

public class AutopassServer {

    /**
     * Used as given apart from trimming in the URL builders; a null host makes getURL and
     * getWEBURL throw NullPointerException at the trim.
     */
    private String m_hostName;
    private int m_port;
    /**
     * Neither constructor sets this, so toString throws NullPointerException until setVersion has
     * been called.
     */
    private Version m_version;
    /**
     * Kept as free text rather than a Protocol value: toString compares it case-insensitively with
     * HTTPS, while the URL builders copy it verbatim as the URL scheme.
     */
    private String m_protocol;
    /**
     * Starts as UNKNOWN, so a new instance reports no known state until a caller sets one.
     */
    private Status m_status = Status.UNKNOWN;

    public enum Status {
        DOWN, ACTIVE, INACTIVE, UNKNOWN, UNSUPPORTED, VERSION_MISMATCH, SERVER_CONFIGURED_FOR_OTHER_PRIMARY, UNREACHABLE, INCOMPATIBLE_APLS_VERSION
    }

    /**
     * toString writes only the ordinals (HTTP 0, HTTPS 1), so reordering these constants changes
     * the serialized form.
     */
    public enum Protocol {
        HTTP, HTTPS
    }

    /**
     * Private path appended only by getWEBURL.
     */
    private static final String URL_GET_PRODUCT_FEATURES = "/autopass/cs/getProductFeatures";
    public static final String URL_GET_PRODUCT_ACTIVATION_CODES = "/autopass/services/v10.5/productActivationCodes";
    public static final String URL_POST_FEATURE_CUMULATIVE = "/autopass/services/v10.8/feature/cumulative";
    public static final String URL_GET_VERSION = "/autopass/services/v10.1.1/version";

    public static final String URL_POST_ADD_POOL = "/autopass/wsservices/v10.9/reservation/pool";
    public static final String URL_POST_REMOVE_POOL = "/autopass/wsservices/v10.9/reservation/pool";
    public static final String URL_POST_GET_POOL_FOR_MAP = "/autopass/wsservices/v10.9/reservation/pool/feature";
    public static final String URL_POST_SEARCH_POOL = "/autopass/wsservices/v10.9/reservation/pool/search";
    public static final String URL_POST_DISASSOCIATE_POOL = "/autopass/wsservices/v10.9/reservation/pool/feature/disassociatePool";
    public static final String URL_POST_ASSOCIATE_POOL = "/autopass/wsservices/v10.9/reservation/pool/feature/associatePool";
    public static final String URL_GET_FEATURE_DETAILS = "/autopass/wsservices/v10.9/reservation/featuremap/pool";
    public static final String URL_GET_LICENSE_SUMMARY = "/autopass/services/v10.9.2/license/usage";
    public static final String URL_GET_EXPLICIT_FEATURE_DETAILS = "/autopass/services/v1/product/features";
    public static final String URL_GET_ENABLED_FEATURE_LIST = "/autopass/services/v10.8/product/features";
    public static final String URL_GET_ACTIVE_USER_CONTEXTS = "/autopass/services/v10.9.2/features/active/userContext";
    public static final String URL_GET_LICENSE_KEY_FEATURE_DETAILS = "/autopass/services/v10.9.2/product/features";
    /**
     * From here on the paths carry numbered placeholders, two in this one and one in each of the
     * rest, and these must be substituted before the path is used.
     */
    public static final String URL_POST_INSTALL_INSTANT_ON = "/autopass/services/v{0}/products/{1}/license/installInstantOn";
    public static final String URL_GET_FEATURE_USAGE_DETAILS = "/autopass/services/v{0}/product/features";
    public static final String URL_POST_DISABLE_INSTANT_ON_PER_INSTANCE = "/autopass/services/v{0}/products/license/instantOn/disable";
    public static final String URL_POST_NAMED_USER= "/autopass/services/v{0}/nameduser";
    public static final String URL_GET_MAPPED_NAMED_USER="/autopass/services/v{0}/nameduser";
    public static final String URL_POST_REQUEST_USER_CONTEXT = "/autopass/services/v{0}/license/requestcontext";
    
    /**
     * Separates the fields in toString, so no field should contain this character if that string
     * is later split back into its parts.
     */
    public static final String SERVER_DELIMITER = "~";
    public static final String REDUNDANT_SERVERS_DELIMITER = "#";

    protected static final String COLON = ":";
    /**
     * 443 is the standard HTTPS port; neither constructor applies it, and the no-arg constructor
     * leaves the port at 0.
     */
    protected static final int DEFAULT_PORT = 443;

    public static final String APLS_QUERY_PARAM_POOL_NAME = "poolName";
    public static final String APLS_QUERY_PARAM_FEATURE_ID = "featureId";
    public static final String APLS_QUERY_PARAM_FEATRUE_VERSION = "featureVersion";
    public static final String APLS_QUERY_PARAM_UNIQUE_PROD_KEY = "uniqueProductDefinitionKey";
    public static final String APLS_QUERY_PARAM_PD_UNIQUE_IDENTIFIER = "pdUniqueIdentifer";

    public String getHostName() {
        return m_hostName;
    }

    public void setHostName(String m_hostName) {
        this.m_hostName = m_hostName;
    }

    public int getPort() {
        return m_port;
    }

    public void setPort(int m_port) {
        this.m_port = m_port;
    }

    public Version getVersion() {
        return m_version;
    }

    public void setVersion(Version m_version) {
        this.m_version = m_version;
    }

    public String getProtocol() {
        return m_protocol;
    }

    public void setProtocol(String m_protocol) {
        this.m_protocol = m_protocol;
    }

    public Status getStatus() {
        return m_status;
    }

    public void setStatus(Status m_status) {
        this.m_status = m_status;
    }

    public AutopassServer() {

    }

    public AutopassServer(String argHostName, int argPort, String argProtocol) {
        m_hostName = argHostName;
        m_port = argPort;
        m_protocol = argProtocol;
    }

    /**
     * With host srv, port 8443, protocol "https" and status ACTIVE this gives srv~8443~1~ followed
     * by the version's own text, then ~ACTIVE. Any protocol other than HTTPS, whatever its case,
     * is written as 0. A null protocol or version throws NullPointerException.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append(m_hostName);
        builder.append(AutopassServer.SERVER_DELIMITER);
        builder.append(m_port);
        builder.append(AutopassServer.SERVER_DELIMITER);
        if (m_protocol.equalsIgnoreCase(Protocol.HTTPS.toString())) {
            builder.append(Protocol.HTTPS.ordinal());
        } else {
            builder.append(Protocol.HTTP.ordinal());
        }
        builder.append(AutopassServer.SERVER_DELIMITER);
        builder.append(m_version.toString());
        builder.append(AutopassServer.SERVER_DELIMITER);
        builder.append(m_status);
        return builder.toString();
    }

    public URL getURL() throws MalformedURLException {

        StringBuilder urlBuilder = new StringBuilder();
        // Goes through the getter rather than the field, so a subclass overriding getProtocol
        // changes the scheme used here.
        urlBuilder.append(AutopassServer.this.getProtocol());
        urlBuilder.append("://");
        urlBuilder.append(m_hostName.trim());
        urlBuilder.append(AutopassServer.COLON);
        urlBuilder.append(m_port);
        return new URL(urlBuilder.toString());
    }

    public URL getWEBURL() throws MalformedURLException {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(AutopassServer.this.getProtocol());
        urlBuilder.append("://");
        urlBuilder.append(m_hostName.trim());
        urlBuilder.append(AutopassServer.COLON);
        urlBuilder.append(m_port);
        urlBuilder.append(AutopassServer.URL_GET_PRODUCT_FEATURES);
        return new URL(urlBuilder.toString());
    }

}
