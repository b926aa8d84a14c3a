package com.hp.autopassj.common.cf.common;

import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.services.logger.Logger;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

/**
 * This class is responsible to Detect PROXY and Sets as Default PROXY.
 * 
 *
 */
public class ProxyHandler {
    
    /**
     * For Logger
    */
    private static final String CLASS = ProxyHandler.class.getName();
    
    /**
     * The class Logger
     */
    private static final Logger LOG = Logger.getLogger(CLASS);
    
    /**
     * Get Proxy (Explicit). 
     * @param proxyAddressStr proxy server address/name
     * @param proxyPortStr proxy portstr number
     * @return Proxy, or null if none could be created
     */
    public static Proxy getProxy(final String proxyAddressStr, final String proxyPortStr) {
        
        Proxy proxy = null;
        
        // Both address and port must be non-blank; otherwise null is returned without any logging.
        if (!StringUtils.isNullOrWhitespace(proxyAddressStr) && !StringUtils.isNullOrWhitespace(proxyPortStr)) {
            
            try {
                final Proxy.Type proxyType = Proxy.Type.HTTP;
                // A non-numeric port makes parseInt throw NumberFormatException, which is an
                // IllegalArgumentException, so it lands in the first catch, as does a port outside
                // 0..65535.
                final SocketAddress sockAddr = new InetSocketAddress(proxyAddressStr, Integer.parseInt(proxyPortStr));
                proxy = new Proxy(proxyType, sockAddr);
                LOG.debug("getProxy() - Using PROXY = ", ("" + proxy.toString()));
            } 
            catch (IllegalArgumentException ie) {
                LOG.error("getProxy", "The port parameter is outside the range of valid port values, or the hostname parameter is null.");
                proxy = null;
            } catch (SecurityException se) { 
                LOG.error("getProxy", "A security manager is present and permission to resolve the host name is denied.");
                proxy = null;
            } 
            catch (Exception e) {
                LOG.error("getProxy", "An exception has occured.");
                proxy = null;
            }
            
        }
        
        return proxy;
    }
    
    /**
     * This Method detects the default Proxy for the given URL.
     * @param argURL - received URL
     * @return Proxy
     */
    public static Proxy detectDefaultProxy(final String argURL) {
        
        // A URL that cannot be parsed falls back to a direct connection instead of failing.
        Proxy defaultProxy = Proxy.NO_PROXY;
        
        try {
            URL url = null;
            url = new URL(argURL);
            defaultProxy = detectDefaultProxy(url);
        } 
        catch (final MalformedURLException argException) {
            LOG.trace("getProxy", argException.getMessage());
            defaultProxy = Proxy.NO_PROXY;
        }
        
        return defaultProxy;
    }
    
    /**
     * This Method Detect Proxy from System Properties.
     * @param argURL - received URL as URL
     * @return Proxy
     */
    public static Proxy detectDefaultProxy(final URL argURL) {
        URI url = null;
        try {
            url = argURL.toURI();
        } 
        catch (final URISyntaxException argException) {
            LOG.warn("detectDefaultProxy(URL)", "Syntax of the string URI is incorrect.");
            return Proxy.NO_PROXY;
        }
        return detectDefaultProxy(url);
    }
    
    /**
     * This Method Detect Proxy from System Properties.
     * @param argURI - received URL as URI
     * @return Proxy
     */
    public static Proxy detectDefaultProxy(final URI argURI) {
        
        // This is a process-wide system property and stays set after the call returns.
        System.setProperty("java.net.useSystemProxies", "true"); 
        List<Proxy> proxyList = null;
        Proxy defaultProxy = Proxy.NO_PROXY;
        proxyList = ProxySelector.getDefault().select(argURI);
        
        // The first non-DIRECT entry wins. If every entry is DIRECT the last one is returned, and
        // an empty list leaves NO_PROXY.
        if (proxyList.size() > 0) {
            for (final Proxy proxy : proxyList) {
                defaultProxy = proxy;
                if (defaultProxy.type() == Proxy.Type.DIRECT) {
                    LOG.warn("detectDefaultProxy(URI)", "No PROXIES are configured on the server. Trying DIRECT connection.");
                } else {
                    LOG.info("detectDefaultProxy(URI)", "PROXY detected on the server.");
                    LOG.debug("detectDefaultProxy(URI))", "PROXY URL - " + defaultProxy.toString());
                    break;
                }
            }
        }
        
        return defaultProxy;
        
    }
    
}
