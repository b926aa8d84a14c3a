/*
 * Adds the license server's location to TrackerLicense: host, optional redundant host, port,
 * protocol and a license ID. FloatingLicense fills these while parsing. The setters only assign
 * and swallow ServerGuardException.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.TrackerLicense;

import unnamed.ServerGuardException;

/**
 * License that adds server host, port and protocol details.
 */
public class ServerLicense extends TrackerLicense {
    private static final long serialVersionUID = 1L;
    /**
     * License type codes; FloatingLicense treats 201 and 301 as commuter licenses.
     */
    public static final int CONCURRENT_LICENSE = 101;
    public static final int COMMUTER_LICENSE = 201;
    public static final int REMOTE_COMMUTER_LICENSE = 301;
    public static final int CONCURRENT_CONSUMPTION_LICENSE = 401;
    public static final int CONCURRENT_CHECKIN_CONSUMPTION_LICENSE = 501;
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    /**
     * These public fields are assigned directly by FloatingLicense as well as through the setters.
     */
    public String serverHostName = null;
    /**
     * Stays null when no redundant host is given.
     */
    public String redundantServerHostName = null;
    public int serverPort = 0;
    public String serverProtocol;
    public String licenseID;

    public ServerLicense() {
        // Both constructors set a default protocol with Result.replace on a fixed literal and
        // leave licenseID null.
        serverProtocol = Result.replace("1./,", 121);
        licenseID = null;
    }

    public ServerLicense(License argLicense) {
        // Copies the tracker license's fields; the server fields start at their defaults instead
        // of being copied.
        super(argLicense);
        serverProtocol = Result.replace("ujk0", 61);
        licenseID = null;
    }

    public String getServerHostName() {
        return serverHostName;
    }

    public void setServerHostName(String argServerHostName) {
        try {
            serverHostName = argServerHostName;
        } catch (ServerGuardException e) {
        }

    }

    public void setServerPort(int argServerPort) {
        try {
            serverPort = argServerPort;
        } catch (ServerGuardException e) {
        }

    }

    public int getServerPort() {
        return serverPort;
    }

    public String getServerProtocol() {
        return serverProtocol;
    }

    public void setServerProtocol(String argProtocol) {
        try {
            serverProtocol = argProtocol;
        } catch (ServerGuardException e) {
        }

    }

    @Override
    public String getLicenseID() {
        return licenseID;
    }

    @Override
    public void setLicenseID(String argLicenseID) {
        try {
            licenseID = argLicenseID;
        } catch (ServerGuardException e) {
        }

    }

    public String getRedundantServerHostName() {
        return redundantServerHostName;
    }

    public void setRedundantServerHostName(String argRedundantServerHostName) {
        try {
            redundantServerHostName = argRedundantServerHostName;
        } catch (ServerGuardException e) {
        }

    }
}
