package com.hp.autopassj.common.cf.net;

import com.hp.autopassj.services.logger.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This Class is used for SSL Socket Factory
 */

public class CustomSSLSocketFactory extends SSLSocketFactory {
    
    /**
     * Logging framework 
     */
    private static final Logger LOG;
    
    /**
     * Class name
     */
    private static String CLASS = CustomSSLSocketFactory.class.getName();
    
    /**
     * SSLSocketFactory class object.
     */
    private final SSLSocketFactory m_sslSocketFactory;
    
    /**
     * dummy trust manager for Socket Factory
     */
     private static X509TrustManager dummyTrustMngr = null;
    
     /**
      * static initializer block
      */
    static { 
        LOG = Logger.getLogger(CLASS);
        // A single ClientTrustManager is built when the class loads, so trust stores and
        // apTrustStorePassPhrase are read once. Setting the pass phrase later has no effect, but
        // serverCertValidation is still read on each handshake.
        dummyTrustMngr = new ClientTrustManager(); 
    }
    
    /**
     * Constructs a new CustomSSLFactory based on the provided implementation
     *  
     * @param argSSLSocketFactory the SSLSocketFactory to base the new Factory on.
     */
    public CustomSSLSocketFactory(final SSLSocketFactory argSSLSocketFactory) {
        // Every socket operation is delegated to this factory.
        m_sslSocketFactory = argSSLSocketFactory;
    }

    /**
     * Creates based on the provided implementation of the decorated
     * SSLSockeFactory and specifies Timeout
     *  
     * @param argSocket the socket.
     * @param argHost the host.
     * @param argPort the port.
     * @param argAutoClose flag.
     * 
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket(final Socket argSocket, final String argHost, final int argPort, 
        final boolean argAutoClose) throws IOException {
        final Socket socket = 
            m_sslSocketFactory.createSocket(argSocket, argHost, argPort, argAutoClose);
        // Only this layered overload sets a read timeout: 300 * 1000 ms = 5 minutes. Sockets from
        // the other overloads keep the delegate's default.
        socket.setSoTimeout(300 * 1000);
        return socket;
    }

    
    /**
     *  Returns the list of cipher suites which are enabled by default.  
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return m_sslSocketFactory.getDefaultCipherSuites();
    }

    
    /**
     *  Returns the names of the cipher suites which could be enabled 
     *  for use on an SSL connection.
     */
    @Override
    public String[] getSupportedCipherSuites() {
        return m_sslSocketFactory.getSupportedCipherSuites();
    }

    
    /**
     *  Delegate to provided implementation of the decorated SSLSocketFactory.
     *  
     * @throws IOException this can be passed through.
     */
    @Override
    public Socket createSocket() throws IOException {
        return m_sslSocketFactory.createSocket();
    }

    
    /**
     *  Delegate to provided implementation of the decorated SSLSocketFactory.
     *  
     * @param argInetAddress the inet address.
     * @param argPort the port.
     * @param argLocalAddress the local address. 
     * @param argLocalPort the local port.
     * @throws IOException this can be passed through.
     */
    @Override
    public Socket createSocket(final InetAddress argInetAddress, final int argPort, 
        final InetAddress argLocalAddress, final int argLocalPort) throws IOException {
        return m_sslSocketFactory.createSocket(argInetAddress, argPort, argLocalAddress, argLocalPort);
    }

    
    /**
     *  Delegate to provided implementation of the decorated SSLSocketFactory.
     *  
     * @param argInetAddress the inet address.
     * @param argPort the port.
     * @throws IOException this can be passed through.
     */
    @Override
    public Socket createSocket(final InetAddress argInetAddress, final int argPort) throws IOException {
        return m_sslSocketFactory.createSocket(argInetAddress, argPort);
    }

    
    /**
     *  Delegate to provided implementation of the decorated SSLSocketFactory.
     *  
     * @param argHost the host.
     * @param argPort the port.
     * @param argLocalHost the local host. 
     * @param argLocalPort the local port.
     * @throws IOException this can be passed through.
     * @throws UnknownHostException this can be passed through.
     */
    @Override
    public Socket createSocket(final String argHost, final int argPort, final InetAddress argLocalHost, 
        final int argLocalPort) throws IOException, UnknownHostException {
        return m_sslSocketFactory.createSocket(argHost, argPort, argLocalHost, argLocalPort);
    }
    
    /**
     *  Delegate to provided implementation of the decorated SSLSocketFactory.
     *  
     * @param argHost the host address.
     * @param argPort the port.
     * @throws IOException this can be passed through.
     * @throws UnknownHostException this can be passed through.
     */
    @Override
    public Socket createSocket(final String argHost, final int argPort) throws IOException, UnknownHostException {
        return m_sslSocketFactory.createSocket(argHost, argPort);
    }
    
   
    /**
     * Returns CustomSSLSocketFactory instance
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException.
     * @throws KeyManagementException KeyManagementException
     * @throws IOException IOException
     * @throws KeyStoreException KeyStoreException
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, 
        KeyManagementException, IOException, KeyStoreException {
        // Each call builds a new context, but every factory returned shares the one static trust
        // manager.
        final SSLContext sslC = SSLContext.getInstance("TLS"); //$NON-NLS-1$
        TrustManager[] dummyTrustMngrs = new TrustManager[] { dummyTrustMngr };
        final SecureRandom secureRandom = new SecureRandom(); // NOSONAR
        try {
          // Null key managers mean no client certificate is offered. Server trust is decided by
          // the custom trust manager.
          sslC.init(null, dummyTrustMngrs, secureRandom);
        } catch (final KeyManagementException kme) {
          // Only the FIPS-mode refusal of custom trust managers is recovered, and this depends on
          // the exact message text. Any other failure is rethrown.
          if (!(kme.getMessage().
              contains("FIPS mode: only SunJSSE TrustManagers may be used"))) {
            throw kme;
          }
          
          LOG.debug("getSSLSocketFactory", "running in FIPS mode, the default trust manager will be used.");
          // In that mode the platform trust manager checks chains against the keystore
          // ClientTrustManager loaded, so none of its own acceptance rules apply. A null keystore
          // makes the factory use its default store.
          final TrustManagerFactory trustMgrFactory = 
              TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          // The cast holds because the static field is only ever assigned a ClientTrustManager.
          trustMgrFactory.init(((ClientTrustManager) dummyTrustMngr).getKeyStore());
          dummyTrustMngrs = trustMgrFactory.getTrustManagers();
          // The second init reuses the same SecureRandom, now with the platform trust managers.
          sslC.init(null, dummyTrustMngrs, secureRandom);
        }
        final SSLSocketFactory sslSock = sslC.getSocketFactory();
        return new CustomSSLSocketFactory(sslSock);
    }
}
