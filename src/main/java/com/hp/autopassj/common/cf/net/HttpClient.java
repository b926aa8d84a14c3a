package com.hp.autopassj.common.cf.net;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.cf.common.HttpMethod;
import com.hp.autopassj.common.cf.common.HttpUtils;
import com.hp.autopassj.common.cf.common.ProxyHandler;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.common.xml.XMLUtils;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.CommunicationProtocolFactory;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

/**
 * A class that encapsulates business logic for request/response communication.
 *
 */
public class HttpClient {

    private static final String CLASS = HttpClient.class.getName();
    private static final String CONTENT_TYPE = "Content-Type";
    
    /** The xml content type. */
    public static final String XML_CONTENT_TYPE = "text/xml";
    public static final String APPLICATION_XML = "application/xml";
    private static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    
    /** The Constant DEFAULT_CONNECTION_TIME_OUT. */
    public static final int DEFAULT_CONNECTION_TIME_OUT = 60 * 1000;
    
    /** The Constant DEFAULT_READ_TIME_OUT. */
    public static final int DEFAULT_READ_TIME_OUT = 60 * 1000;
    /**
     * NO_PROXY means a direct connection. A null global proxy makes init detect a proxy for each
     * URL instead.
     */
    private static Proxy s_proxy = Proxy.NO_PROXY;

    private Proxy m_proxy;
    private final Map<String, String> m_cookieMap;
    private boolean m_zipEnabled = false;   //default zip disable.
    private boolean m_encryptionEnabled = false;
    private int m_connectionTimeOut;
    private int m_readTimeOut;
    private static boolean s_zipEnabled = true;  //default zip enable
    private static boolean s_encryptionEnabled = true;
    private static final String ZIP_ENABLED = "com.hp.autopass.zip.enabled";
    private static final String ENCRYPTION_ENABLED = "com.hp.autopass.encryption.enabled";
    private static  String APVersion = null;
    private static final String defaultTenantSupportedMajorVersion = "12.0";

    private static final Logger LOG = Logger.getLogger(CLASS);


    static {
        // Boolean.getBoolean reads the same property again, so it only replaces the default when
        // the property is set. Then only "true" (in any case) turns the feature on, and any other
        // value turns it off.
        if (System.getProperty(ZIP_ENABLED) != null) {
            s_zipEnabled = Boolean.getBoolean(ZIP_ENABLED);
        }
        if (System.getProperty(ENCRYPTION_ENABLED) != null) {
            s_encryptionEnabled = Boolean.getBoolean(ENCRYPTION_ENABLED);
        }

        // Worked out once when the class loads and sent as the APClient-Version header on every
        // connection.
        if(APVersion == null){
            APVersion = getMajorMinorVersion();
        }
    }

    /**
     * Instantiates a new http client with the provided proxy.
     *
     * @param argProxy the arg proxy
     */
    public HttpClient(Proxy argProxy) {
        this(argProxy, DEFAULT_CONNECTION_TIME_OUT, DEFAULT_READ_TIME_OUT);
    }

    /**
     * Instantiates a new http client with the provided proxy and connection timeout
     *
     * @param argProxy             the arg proxy
     * @param argConnectionTimeOut the arg connection time out
     */
    public HttpClient(Proxy argProxy, int argConnectionTimeOut) {
        this(argProxy, argConnectionTimeOut, DEFAULT_READ_TIME_OUT);
    }

    /**
     * Instantiates a new http client with the provided proxy, connection timeout and read time out
     *
     * @param argProxy             the arg proxy
     * @param argConnectionTimeOut the arg connection time out
     * @param argReadTimeOut       the arg read time out
     */
    public HttpClient(Proxy argProxy, int argConnectionTimeOut, int argReadTimeOut) {
        // The zip and encryption defaults come from the system properties read in the static
        // block.
        this(argProxy, argConnectionTimeOut, argReadTimeOut, s_zipEnabled);
    }

    /**
     * Instantiates a new http client with the provided proxy, connection timeout, read time out and zip
     *
     * @param argProxy             the arg proxy
     * @param argConnectionTimeOut the arg connection time out
     * @param argReadTimeOut       the arg read time out
     * @param argZipEnabled        the arg ZipEnabled
     */
    public HttpClient(Proxy argProxy, int argConnectionTimeOut, int argReadTimeOut, boolean argZipEnabled) {
        this(argProxy, argConnectionTimeOut, argReadTimeOut, argZipEnabled, s_encryptionEnabled);
    }

    /**
     * Instantiates a new http client with the provided proxy, connection timeout, read time out, zip and encryption
     *
     * @param argProxy             the arg proxy
     * @param argConnectionTimeOut the arg connection time out
     * @param argReadTimeOut       the arg read time out
     * @param argZipEnabled        the arg ZipEnabled
     * @param argEncryptionEnabled the arg Encryption Enabled
     */
    public HttpClient(Proxy argProxy, int argConnectionTimeOut, int argReadTimeOut, boolean argZipEnabled, boolean argEncryptionEnabled) {
        m_proxy = argProxy;
        m_cookieMap = new HashMap<String, String>();
        m_connectionTimeOut = argConnectionTimeOut;
        m_readTimeOut = argReadTimeOut;
        m_zipEnabled = argZipEnabled;
        m_encryptionEnabled = argEncryptionEnabled;
    }

    /**
     * Instantiates a new http client with the globally set proxy.
     */
    public HttpClient() {
        this(s_proxy);
    }

    /**
     * Retrieve the proxy used by client for response/request communication [Note: Not thread safe]
     *
     * @return the proxy
     */
    public Proxy getProxy() {
        return m_proxy;
    }

    /**
     * Set the proxy used by client for response/request communication [Note: Not thread safe]
     *
     * @param argProxy the argument proxy
     */
    public void setProxy(Proxy argProxy) {
        m_proxy = argProxy;
    }

    /**
     * Get the http url connection for the provided URL
     *
     * @param argURL the arg url
     * @return the http connection
     * @throws IOException Exception if an I/O error occurs
     */
    protected HttpURLConnection getHttpConnection(URL argURL) throws IOException {
        return init(argURL);
    }

    /**
     * Set the http request zip feature
     *
     * @param argZipEnabled the arg ZipEnabled
     */
    public void setZipEnable(boolean argZipEnabled) {
        m_zipEnabled = argZipEnabled;
    }

    /**
     * Is the http request zip feature enabled.
     *
     * @return the boolean isZipEnabled
     */
    public boolean isZipEnabled() {
        return m_zipEnabled;
    }

    /**
     * Init connection gets invoked internally with invocation of any request
     *
     * @param argURL the arg url
     * @return the http url connection
     * @throws IOException Exception if an I/O error occurs
     */
    private HttpURLConnection init(URL argURL) throws IOException {
        // The proxy is only resolved while the instance proxy is null. The result is stored in
        // m_proxy, so later URLs on this client reuse the proxy chosen for the first one.
        if (m_proxy == null) {
            if (s_proxy == null) {
                m_proxy = ProxyHandler.detectDefaultProxy(argURL);
            } else {
                m_proxy = s_proxy;
            }
        }

        //Initialize connection with proxy and its timeouts.
        URLConnection urlConnection = argURL.openConnection(m_proxy);
        HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
        httpURLConnection.setConnectTimeout(m_connectionTimeOut);
        httpURLConnection.setReadTimeout(m_readTimeOut);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDefaultUseCaches(false);
        httpURLConnection.setDefaultUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        // Every request opens a new connection. Session state is carried from call to call through
        // m_cookieMap instead.
        httpURLConnection.setRequestProperty("Connection", "close");
        httpURLConnection.addRequestProperty("User-Agent", "HP AutopassJ Client");
        httpURLConnection.addRequestProperty("APClient-Version", APVersion);
        if(LicenseServer.aplsSecurePassPhrase)
            httpURLConnection.addRequestProperty("IsPassPhraseEncrypted", "true");
        String tenantValue = Utilities.getTenantValue();
        if(!StringUtils.isNullOrWhitespace(tenantValue)){
            httpURLConnection.addRequestProperty("Tenant-Name", tenantValue);
        }

        // HTTPS connections get the custom socket factory and hostname verifier. If building the
        // factory throws one of these three exceptions, it is only logged and the connection keeps
        // the platform defaults.
        if (httpURLConnection instanceof HttpsURLConnection) {
            try {
                SSLSocketFactory sslSock = CustomSSLSocketFactory.getSSLSocketFactory();
                HttpsURLConnection httpsConn = (HttpsURLConnection) httpURLConnection;
                httpsConn.setSSLSocketFactory(sslSock);
                httpsConn.setHostnameVerifier(new ClientHostnameVerifier());
            } catch (KeyManagementException exception) {
                LOG.debug("init : KeyManagementException", exception.getMessage());
            } catch (NoSuchAlgorithmException exception) {
                LOG.debug("init : NoSuchAlgorithmException", exception.getMessage());
            } catch (KeyStoreException exception) {
                LOG.debug("init : KeyStoreException", exception.getMessage());
            }
        }
        return httpURLConnection;
    }

    /**
     * Execute http put using stream input
     *
     * @param argURL             the argument url
     * @param argContentType     the string arg content type
     * @param argInputStream     the stream arg input stream
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePutMethod(URL argURL, String argContentType,
                                         InputStream argInputStream)
            throws IOException {
        return executeMethod(argURL, argContentType, argInputStream, null, HttpMethod.PUT);
    }

    /**
     * Execute Put Method for the provided URL and request parameter
     *
     * @param argURL          the arg url
     * @param argRequestParam the arg request param
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePutMethod(URL argURL, List<RequestParam> argRequestParam)
            throws IOException {
        return executeMethod(argURL, APPLICATION_X_WWW_FORM_URLENCODED, null, argRequestParam, HttpMethod.PUT);
    }

    /**
     * Execute Post Method for the provided URL and request parameter
     *
     * @param argURL          the arg url
     * @param argRequestParam the arg request param
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePostMethod(URL argURL, List<RequestParam> argRequestParam)
            throws IOException {
        return executeMethod(argURL, APPLICATION_X_WWW_FORM_URLENCODED, null, argRequestParam, HttpMethod.POST);
    }

    /**
     * Execute Post Method for the provided URL and request document
     *
     * @param argURL          the arg url
     * @param argDocument     the arg document
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePostMethod(URL argURL, Document argDocument)
            throws IOException {
        // If writing the document fails, the exception is dropped and whatever bytes were written,
        // possibly none, are sent as the body.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            XMLUtils.writeDocument(argDocument, baos);
        } catch (ParserConfigurationException ignore) {
        } catch (TransformerException ignore) {
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return executeMethod(argURL, XML_CONTENT_TYPE, bais, null, HttpMethod.POST);
    }

    /**
     * Execute Post Method with provided URL, request document and request parameter
     *
     * @param argURL          the arg url
     * @param argDocument     the arg document
     * @param argRequestParam the arg request param
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePostMethod(URL argURL, Document argDocument, List<RequestParam> argRequestParam)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            XMLUtils.writeDocument(argDocument, baos);
        } catch (ParserConfigurationException ignore) {
        } catch (TransformerException ignore) {
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return executeMethod(argURL, XML_CONTENT_TYPE, bais, argRequestParam, HttpMethod.POST);
    }

    /**
     * Execute Post Method for the provided URL and input stream
     *
     * @param argURL             the arg url
     * @param argContentType     the arg content type
     * @param argInputStream    the arg input stream
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePostMethod(URL argURL, String argContentType,
                                          InputStream argInputStream)
            throws IOException {
        return executeMethod(argURL, argContentType, argInputStream, null, HttpMethod.POST);
    }

    /**
     * Execute Post Method with provided URL, request content type, content stream and request parameter
     *
     * @param argURL             the argument url
     * @param argContentType     the arg content type
     * @param argInputStream    the argument input stream
     * @param argRequestParam    the arg request param
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executePostMethod(URL argURL, String argContentType,
                                          InputStream argInputStream, List<RequestParam> argRequestParam)
            throws IOException {
        return executeMethod(argURL, argContentType, argInputStream, argRequestParam, HttpMethod.POST);
    }

   public HttpResponse executeDeleteMethod(URL argURL, String argContentType,
                                           InputStream argInputStream, List<RequestParam> argRequestParam)
            throws IOException {
        return executeMethod(argURL, argContentType, argInputStream, argRequestParam, HttpMethod.DELETE);
    }

    /**
     * private method executeMethod, internally triggered when executing POST, PUT and DELETE methods
     *
     * @param argURL             the arg url
     * @param argContentType     the arg content type
     * @param argInputStream    the arg input stream
     * @param  argRequestParam   the argRequestParam
     * @param  argHttpMethod     the argHttpMethod
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    private HttpResponse executeMethod(URL argURL, String argContentType,
                                       InputStream argInputStream, List<RequestParam> argRequestParam,
                                       HttpMethod argHttpMethod) throws IOException{
        HttpResponse response = null;
        // Tries each preferred protocol in order and returns the first response that succeeds. If
        // every attempt fails, the last IOException is rethrown. With an empty protocol list it
        // returns null without throwing.
        Collection<String> protocolNames = CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames();
        IOException tempExp = null;
        boolean exception = true;
        for (String protocolName : protocolNames) {
            try {
                response = getServerResponse(argURL, argContentType, argInputStream, argRequestParam, argHttpMethod, protocolName);
                exception = false;
            } catch (IOException exp) {
                // A failed attempt may have used up the body, so it is rewound before the next
                // protocol is tried. The stream must support mark/reset, as the
                // ByteArrayInputStream built by the Document overloads does; otherwise reset
                // throws out of the loop.
                if(argInputStream != null) {
                    argInputStream.reset(); //cannot reset on file input stream .. it gives markSupported()=false exception
                }
                LOG.debug("HttpClient","executeMethod", exp.getMessage());
                tempExp = exp;
            }
            if (!exception) {
                break;
            }
        }

        if (exception && (tempExp != null)) {
            throw tempExp;
        }
        return response;
    }

    /**
     * method getServerResponse, internally triggered when executing POST, PUT and DELETE methods
     * It opens a new http connection with the given method and set the content-type that needs to be
     * send to server.
     *
     * @param argURL             the argument url
     * @param argContentType     the argument content type
     * @param argInputStream    the argument content
     * @param argRequestParam    the argument request params
     * @param argHttpMethod    the argument http method
     * @param argProtocolName    the argument protocol name
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    private HttpResponse getServerResponse(URL argURL, String argContentType,
                                           InputStream argInputStream, List<RequestParam> argRequestParam,
                                           HttpMethod argHttpMethod, String argProtocolName) throws IOException{
        OutputStream outputStream = null;
        OutputStream os = null;
        GZIPOutputStream gzip = null;
        EncryptedOutputStream eos = null;
        try {
            HttpURLConnection httpURLConnection = getHttpConnection(argURL);
            httpURLConnection.setRequestMethod(argHttpMethod.toString());

            if (argContentType != null) {
                httpURLConnection.setRequestProperty(CONTENT_TYPE, argContentType);
            }

            // The request body is gzip compressed. Accept-Encoding lets the server compress its
            // reply, and HttpResponse unzips it.
            if (isZipEnabled()) {
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                // Set the Accept-Encoding to gzip. So that it indicates that if the server supports gzip,
                // then send it using gzip. Otherwise don't send it.
                httpURLConnection.addRequestProperty("Accept-Encoding","gzip");
            }

            CommunicationProtocol cp= null;
            if(isEncryptionEnabled()){
                // The protocol used to encrypt this attempt is named in Content-Encryption. All
                // preferred protocols are listed in Accepted-Encryption so the server can reply
                // with any of them.
                cp = CommunicationProtocolFactory.getCommunicationProtocol(argProtocolName);
                httpURLConnection.setRequestProperty("Content-Encryption", cp.getEncryptionName());
                Collection<String> protocolNames = CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames();
                for( String protocolName : protocolNames){
                    httpURLConnection.addRequestProperty("Accepted-Encryption", protocolName);
                }
            }

            if (argRequestParam != null) {
                String paramName = null;
                String [] values = null;
                for (RequestParam requestParam : argRequestParam) {
                    paramName = requestParam.getParamName();
                    values = requestParam.getParamValues();
                    // Only the first value of each parameter is sent as a header. When no input
                    // stream is given, the same parameters also form the body.
                    httpURLConnection.setRequestProperty(paramName, values[0]);
                }
            }
            //Need to set all the cookies in every request.
            setCookiesInRequest(httpURLConnection);

            // All headers, cookies included, must be set before connect, because they cannot be
            // changed after it.
            httpURLConnection.connect();
            outputStream = httpURLConnection.getOutputStream();
            os = outputStream;
            gzip = null;
            eos = null;
            // Encryption wraps gzip, which wraps the socket stream. Data is therefore encrypted
            // first and then compressed: caller -> eos -> gzip -> socket.
            if (isZipEnabled()) {
                gzip = new GZIPOutputStream(outputStream);
                os = gzip;
            }
            if (isEncryptionEnabled()) {
                eos = new EncryptedOutputStream(os, cp);
                os = eos;
            }
            if (argInputStream != null) {
                FileUtils.copy(argInputStream, os);
            } else if (argRequestParam != null) {
                String requestParam = HttpUtils.buildPostRequestParam(argRequestParam);
                os.write(requestParam.getBytes());
            }

            // Finish inner to outer. eos pushes its last encrypted bytes into gzip, and then gzip
            // writes its trailer. The reverse order would leave the encrypted tail out of the
            // compressed stream.
            if(eos != null){
                eos.finish();
            }
            if(gzip != null) {
                gzip.finish();
            }

            // Building the response reads the status code, which completes the exchange. New
            // cookies are merged afterwards, and a cookie with the same name replaces the stored
            // value.
            HttpResponse response = new HttpResponse(httpURLConnection);
            // retrieve all the cookies from response and set overwrite it in every request
            Map<String, List<String>> responseHeader = httpURLConnection.getHeaderFields();
            Map<String, String> cookieMap = HttpUtils.getCookieMap(responseHeader);
            m_cookieMap.putAll(cookieMap);
            return response;
        } finally {
            // Each layer is closed separately. Close failures are only logged, so they neither
            // hide the returned response nor replace an exception already thrown.
            if(eos!= null) {
                try {
                    eos.close();
                } catch (IOException e) {
                    LOG.debug("HttpClient","getServerResponse:finally", e.getMessage());
                }
            }
            if(gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    LOG.debug("HttpClient","getServerResponse:finally", e.getMessage());
                }
            }
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOG.debug("HttpClient","getServerResponse:finally", e.getMessage());
                }
            }
            if(os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LOG.debug("HttpClient","getServerResponse:finally", e.getMessage());
                }
            }

        }
     }

    /**
     * method executeGetMethod, triggered when executing GET method for the provided URL
     *
     * @param url as URL object
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executeGetMethod(URL url) throws IOException{
        // GET sends no body, so zip, encryption and Content-Type are not applied here.
        HttpURLConnection httpURLConnection = getHttpConnection(url);
        httpURLConnection.setRequestMethod(HttpMethod.GET.toString());
        //Need to set all the cookies in every request.
        setCookiesInRequest(httpURLConnection);
        httpURLConnection.connect();

        HttpResponse response = new HttpResponse(httpURLConnection);
        // retrieve all the cookies from response and set overwrite it in every request
        Map<String, List<String>> responseHeader = httpURLConnection.getHeaderFields();
        Map<String, String> cookieMap = HttpUtils.getCookieMap(responseHeader);
        m_cookieMap.putAll(cookieMap);
        return response ;
    }

    /**
     * method executeGetMethod, triggered when executing GET method for the provided URL
     *
     * @param url as URL object
     * @return the http response
     * @throws IOException Exception if an I/O error occurs
     */
    public HttpResponse executeGetMethod(URL url, Map<String, String> header) throws IOException{
        HttpURLConnection httpURLConnection = getHttpConnection(url);
        httpURLConnection.setRequestMethod(HttpMethod.GET.toString());

	//Set the Accept-Encoding to gzip. So that it tells the Server, If it supports
        // then send it using gzip. Otherwise don't send it.
        httpURLConnection.addRequestProperty("Accept-Encoding","gzip");

        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        //Need to set all the cookies in every request.
        setCookiesInRequest(httpURLConnection);
        httpURLConnection.connect();

        HttpResponse response = new HttpResponse(httpURLConnection);
        // retrieve all the cookies from response and set overwrite it in every request
        Map<String, List<String>> responseHeader = httpURLConnection.getHeaderFields();
        Map<String, String> cookieMap = HttpUtils.getCookieMap(responseHeader);
        m_cookieMap.putAll(cookieMap);
        return response ;
    }

    /**
     * Request parameters travel as headers only, with the first value of each.
     */
    public HttpResponse executeGetMethod(URL url, List<RequestParam> argRequestParams) throws IOException{
        HttpURLConnection httpURLConnection = getHttpConnection(url);
        httpURLConnection.setRequestMethod(HttpMethod.GET.toString());
        if (argRequestParams != null) {
            String paramName = null;
            String [] values = null;
            for (RequestParam requestParam : argRequestParams) {
                paramName = requestParam.getParamName();
                values = requestParam.getParamValues();
                httpURLConnection.setRequestProperty(paramName, values[0]);
            }
        }
        //Need to set all the cookies in every request.
        setCookiesInRequest(httpURLConnection);
        httpURLConnection.connect();

        HttpResponse response = new HttpResponse(httpURLConnection);
        // retrieve all the cookies from response and set overwrite it in every request
        Map<String, List<String>> responseHeader = httpURLConnection.getHeaderFields();
        Map<String, String> cookieMap = HttpUtils.getCookieMap(responseHeader);
        m_cookieMap.putAll(cookieMap);
        return response ;
    }
    /**
     * Set the cookie information in the request for every request.
     *
     * @param argHttpURLConnection the argument http connection
     */
    private void setCookiesInRequest(HttpURLConnection argHttpURLConnection) {
        // Sends all stored cookies in one header as name=value pairs joined by "; ". Names and
        // values keep only the characters a cookie value may hold, so JSESSION_ID=a-1.b is sent as
        // it came. With an empty map, no Cookie header is set.
        if(m_cookieMap.size() > 0) {
            Set<String> cookieKeySet = m_cookieMap.keySet();
            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String cookieKey : cookieKeySet) {
                String cookieValue = m_cookieMap.get(cookieKey);
                if (i > 0) {
                    builder.append("; ");
                }
                cookieKey = validatingSpecialChar(cookieKey);
                builder.append(cookieKey);
                builder.append('=');
                cookieValue = validatingSpecialChar(cookieValue);
                builder.append(cookieValue);
                i++;
            }
            argHttpURLConnection.setRequestProperty("Cookie", builder.toString());
        }
    }

    public boolean isEncryptionEnabled() {
        return m_encryptionEnabled;
    }

    public void setEncryptionEnabled(boolean argEncryptionEnabled) {
        this.m_encryptionEnabled = argEncryptionEnabled;
    }


    /**
     * Only affects clients built afterwards with the no-argument constructor, and clients whose
     * own proxy is still null.
     */
    public static void setGlobalProxy(Proxy argProxy) {
        s_proxy = argProxy;
    }

    public static Proxy getGlobalProxy() {
        return s_proxy;
    }

    /**
     * Keeps major.minor as a float string. "12.3.1_45" gives "12.3", and "12.10" becomes 12.1,
     * giving "12.1". A version with no dot, or a null version, throws inside the try and falls
     * back to "12.0".
     */
    private static String getMajorMinorVersion(){

        String majorMinorVersion = defaultTenantSupportedMajorVersion;
        String majorMinorVersionStr = null;
        float majorMinorVersionFloat = 0;
        try {
            String version = AutopassJ.getVersion();
            String versionString = version.split("_")[0];
            if(versionString != null) {
                String[] majorMinorVersionString = versionString.split("\\.");
                if (majorMinorVersionString != null && majorMinorVersionString.length >= 1) {
                    majorMinorVersionStr = (majorMinorVersionString[0] + "." + majorMinorVersionString[1]);
                    majorMinorVersionFloat = Float.parseFloat(majorMinorVersionStr);
                    majorMinorVersion =  String.valueOf(majorMinorVersionFloat);
                }
            }
        }catch (Exception ex){
            LOG.debug("getMajorMinorVersion", ex.getMessage());
        }

        return majorMinorVersion;
    }

    /**
     * Removes every character that a cookie value may not hold: controls, space, '"', ',', ';',
     * '\' and non-ASCII. A null value throws NullPointerException.
     */
    public static String validatingSpecialChar(String value) {
        value = value.replaceAll("[^\\x21\\x23-\\x2B\\x2D-\\x3A\\x3C-\\x5B\\x5D-\\x7E]","");
        return  value;
    }
}
