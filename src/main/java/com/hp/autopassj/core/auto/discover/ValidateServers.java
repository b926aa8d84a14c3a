/*
 * Wraps one heartbeat to a license server as a Callable so it can run on an executor, returning
 * the same server instance after the heartbeat has run on the calling thread.
 */
package com.hp.autopassj.core.auto.discover;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.net.HeartBeat;

import java.net.Proxy;
import java.util.concurrent.Callable;

/**
 * The {@code ValidateServers} task sends a heartbeat to a license server and
 * returns the server.
 */
public class ValidateServers implements Callable<LicenseServer> {

    private LicenseServer m_licenseServer;
    /**
     * Static, so the timeouts passed to the three- and four-argument constructors replace these
     * defaults for every instance built afterwards.
     */
    private static int m_timeOut = 60000;

    private static int m_readTimeOut = 60000;
    private Proxy m_proxy = null;

    public ValidateServers(LicenseServer argLicenseServer) {
        this(argLicenseServer, m_timeOut);
    }

    public ValidateServers(LicenseServer argLicenseServer, int argTimeOut) {
        m_licenseServer = argLicenseServer;
    }

    public ValidateServers(LicenseServer argLicenseServer, int argTimeOut, int argReadTimeOut) {
        m_licenseServer = argLicenseServer;
        m_timeOut = argTimeOut;
        m_readTimeOut = argReadTimeOut;
    }

    public ValidateServers(LicenseServer argLicenseServer, int argTimeOut, int argReadTimeOut, Proxy argProxy) {
        m_licenseServer = argLicenseServer;
        m_timeOut = argTimeOut;
        m_readTimeOut = argReadTimeOut;
        m_proxy = argProxy;
    }

    private void validate() {
        HeartBeat heartBeat = new HeartBeat(m_licenseServer, m_proxy, m_timeOut, m_readTimeOut);
        heartBeat.run();
    }

    @Override
    public LicenseServer call() throws Exception {
        validate();
        // The server object passed in is returned, not a new one.
        return m_licenseServer;
    }
}
