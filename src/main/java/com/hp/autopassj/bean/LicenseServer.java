/*
 * Represents an Autopass license server as host, port and protocol, plus a protocol version,
 * status, order, poll and active times, a credential and a list of secondary servers. It converts
 * servers to and from a "~"-separated record, and joins several records with "#": the first is the
 * primary and the rest become its secondaries. The private getInstance parses one record field by
 * field, and getInstanceFromString feeds each "#" segment to it. toString writes the fields in the
 * order getInstance reads them, so its output can be parsed back. The static aplsSecurePassPhrase
 * flag is shared by all instances and changes both password decoding and the default-credential
 * check.
 */
package com.hp.autopassj.bean;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.InvalidLicenseServer;
import com.hp.autopassj.services.logger.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to store License Server and its associated details.
 * 
 */
public class LicenseServer extends AutopassServer implements Cloneable {

    private static final Package PACKAGE = LicenseServer.class.getPackage();
    private static final String CLASS = LicenseServer.class.getName();
    /**
     * Message source for this package; getInstance builds its InvalidLicenseServer error texts
     * from it.
     */
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);
    /**
     * Port used by the one-argument constructor and by getInstance when a record has no port field
     * or an empty one.
     */
    private static final int LS_DEFAULT_PORT = 5814;

    public static enum Sequence {
        PRIMARY, SECONDARY
    }

    /**
     * Holds this server's secondaries. The getter returns this live list, and the setter keeps the
     * caller's list itself rather than a copy, so changes made through either reference affect
     * this server.
     */
    private List<LicenseServer> m_secondaryList = new ArrayList<LicenseServer>();
    /**
     * Field separator for one server record, used when parsing, by toString and toSecureString,
     * and in the hashCode key.
     */
    public static final String LICENSE_SERVER_DELIMITER = "~";
    private Status m_previousStatus = Status.UNKNOWN;
    /**
     * -1 marks "not yet set" for this and the last active time; toString writes -1 as it is and
     * getInstance reads it back unchanged.
     */
    private long m_lastPollTime = -1;
    private long m_lastActiveTime = -1;
    /**
     * Default protocol version for servers that are constructed directly or parsed from a record
     * without field 3.
     */
    private Version m_version = new Version("10.0");
    /**
     * Created lazily by getCredential when nothing was set, so code should read it through
     * getCredential.
     */
    private Credential wsCredential = null;
    /**
     * Defaults to 1; record field 5 replaces it when present.
     */
    private int m_order = 1;
    /**
     * Static and volatile, so one setting applies to every instance and a write becomes visible to
     * other threads. When true, getInstance decrypts the base64-decoded password field and
     * isDefaultCredentialUsed compares against the other stored default password.
     */
    public static volatile boolean aplsSecurePassPhrase = false; 
    /**
     * LicenseServer poll time
     */
    public long getLastPollTime() {
        return m_lastPollTime;
    }

    public long getLastActiveTime() {
        return m_lastActiveTime;
    }

    /**
     * LicenseServer poll time
     * 
     * @param argLastPollTime
     */
    public void setLastPollTime(long argLastPollTime) {
        this.m_lastPollTime = argLastPollTime;
    }

    public void setLastActiveTime(long argLastActiveTime) {
        this.m_lastActiveTime = argLastActiveTime;
    }

    /**
     * LicenseServer protocol version
     */
    @Override
    public Version getVersion() {
        return m_version;
    }

    /**
     * Set the LicenseServer protocol version
     * 
     * @param argVersion
     */
    @Override
    public void setVersion(Version argVersion) {
        this.m_version = argVersion;
    }

    /**
     * Get the last updated order
     */
    public int getOrder() {
        return m_order;
    }

    /**
     * Set the last updated order
     * 
     * @param argOrder order to set
     */
    public void setOrder(int argOrder) {
        this.m_order = argOrder;
    }

    /**
     * Creates a license server on the default port using HTTPS
     * 
     * @param argHostName
     */
    public LicenseServer(String argHostName) {
        this(argHostName, LS_DEFAULT_PORT);
    }

    /**
     * Creates a license server on the given port using HTTPS
     * 
     * @param argHostName
     * @param argPort
     */
    public LicenseServer(String argHostName, int argPort) {
        this(argHostName, argPort, Protocol.HTTPS.toString());
    }

    /**
     * Creates a license server with the given host, port and protocol
     * 
     * @param argHostName
     * @param argPort
     * @param argProtocol
     */
    public LicenseServer(String argHostName, int argPort, String argProtocol) {
        super(argHostName, argPort, argProtocol);
    }

    /**
     * Creates a primary license server together with its secondary servers
     * 
     * @param argPrimary
     * @param argRedundantServersList
     */
    public LicenseServer(String argPrimary, List<String> argRedundantServersList) {
        // The chained constructor sets the primary to the default port over HTTPS before the
        // secondaries are added.
        this(argPrimary);
        init(argRedundantServersList);
    }

    /**
     * Initialise the list of secondary servers, skipping blank host names
     * 
     * @param argRedundantServersList
     */
    private void init(List<String> argRedundantServersList) {
        // Each non-blank host name becomes a secondary on the default port over HTTPS. The list
        // must not be null, because the for-each loop dereferences it.
        LicenseServer redundantServer = null;
        for (String secondary : argRedundantServersList) {
            if (StringUtils.isNullOrWhitespace(secondary) == false) {
                redundantServer = new LicenseServer(secondary);
                this.m_secondaryList.add(redundantServer);
            }
        }
    }

    /**
     * constructor
     */
    public LicenseServer() {
    }

    /**
     * get the list of secondary related LicenseServer
     */
    public List<LicenseServer> getSecondaryList() {
        return m_secondaryList;
    }

    /**
     * Set the list of secondary related LicenseServer
     * 
     * @param argSecondaryList
     */
    public void setSecondaryList(List<LicenseServer> argSecondaryList) {
        this.m_secondaryList = argSecondaryList;
    }

    /**
     * Get LicenseServer instance from string; servers are separated by "#"
     * 
     * @param argLicenseServer
     * @throws InvalidLicenseServer
     */
    public static LicenseServer getInstanceFromString(String argLicenseServer) throws InvalidLicenseServer {

        LicenseServer licenseServer = new LicenseServer();
        // A record looks like "host~port~protocol~...". String.split drops trailing empty
        // segments, so "a#b#" gives two servers. An empty or blank input gives a single empty
        // segment, and getInstance rejects it as an invalid host name.
        String[] redundantServers = argLicenseServer.trim().split("#");
        List<LicenseServer> redundantServersList = new ArrayList<LicenseServer>();
        // Passes false for isLSConfigured, so a password field in any segment is taken verbatim
        // and is not base64-decoded.
        licenseServer = LicenseServer.getInstance((redundantServers[0].split(LicenseServer.LICENSE_SERVER_DELIMITER)), false);

        // Segments after the first become secondaries in input order. Blank segments such as the
        // middle one in "a##b" are skipped, and any malformed segment makes the whole call throw.
        for (int i = 1; i < redundantServers.length; i++) {
            if (StringUtils.isNullOrWhitespace(redundantServers[i]) == false) {
                LicenseServer redundantServer = LicenseServer.getInstance((redundantServers[i].split(LicenseServer.LICENSE_SERVER_DELIMITER)), false);
                redundantServersList.add(redundantServer);
            }
        }
        // getInstance returns a server or throws, so the primary from this call always gets the
        // new list and replaces any secondaries.
        if (licenseServer != null) {
            licenseServer.setSecondaryList(redundantServersList);
        }
        return licenseServer;
    }
    
    /**
     * Get LicenseServer instance from string; servers are separated by "#"
     * 
     * @param argLicenseServer
     * @param isLSConfigured
     * @throws InvalidLicenseServer
     */
    public static LicenseServer getInstanceFromString(String argLicenseServer, boolean isLSConfigured) throws InvalidLicenseServer {

        LicenseServer licenseServer = new LicenseServer();
        String[] redundantServers = argLicenseServer.trim().split("#");
        List<LicenseServer> redundantServersList = new ArrayList<LicenseServer>();
        // Same parsing as the one-argument overload, except that isLSConfigured is passed to every
        // segment. When it is true, the password field of each record is base64-decoded and
        // possibly decrypted.
        licenseServer = LicenseServer.getInstance((redundantServers[0].split(LicenseServer.LICENSE_SERVER_DELIMITER)), isLSConfigured);

        for (int i = 1; i < redundantServers.length; i++) {
            if (StringUtils.isNullOrWhitespace(redundantServers[i]) == false) {
                LicenseServer redundantServer = LicenseServer.getInstance((redundantServers[i].split(LicenseServer.LICENSE_SERVER_DELIMITER)), isLSConfigured);
                redundantServersList.add(redundantServer);
            }
        }
        if (licenseServer != null) {
            licenseServer.setSecondaryList(redundantServersList);
        }
        return licenseServer;
    }

    /**
     * LicenseServer display as a string
     */
    @Override
    public String toString() {
        // Writes eleven fields in the order getInstance reads them (host, port, protocol, version,
        // status, order, poll time, active time, communication protocol version, user name,
        // password), so this output can be parsed back. The password is written as the credential
        // holds it.
        StringBuilder builder = new StringBuilder();
        builder.append(this.getHostName());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getPort());
        builder.append(LICENSE_SERVER_DELIMITER);
        // The protocol is written as the Protocol ordinal. Any value other than HTTPS, compared
        // without case, is written as HTTP, and getInstance maps the HTTPS ordinal text back to
        // HTTPS.
        if (this.getProtocol().equalsIgnoreCase(Protocol.HTTPS.toString())) {
            builder.append(Protocol.HTTPS.ordinal());
        } else {
            builder.append(Protocol.HTTP.ordinal());
        }
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_version.toString());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getStatus());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_order);
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_lastPollTime);
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_lastActiveTime);
        builder.append(LICENSE_SERVER_DELIMITER);
        // Field 8 is left empty but keeps its place, so the user name and password stay at
        // positions 9 and 10 for getInstance.
        builder.append("");//empty communication protocol version field
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getCredential().getUserName());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getCredential().getPassword());
        return builder.toString();
    }
    
    /**
     * Same record as toString, but without the password field. A record parsed back from it keeps
     * whatever password getCredential gives, which is the default unless one was set.
     */
    public String toSecureString() {
    	StringBuilder builder = new StringBuilder();
        builder.append(this.getHostName());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getPort());
        builder.append(LICENSE_SERVER_DELIMITER);
        if (this.getProtocol().equalsIgnoreCase(Protocol.HTTPS.toString())) {
            builder.append(Protocol.HTTPS.ordinal());
        } else {
            builder.append(Protocol.HTTP.ordinal());
        }
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_version.toString());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getStatus());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_order);
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_lastPollTime);
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.m_lastActiveTime);
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append("");//empty communication protocol version field
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getCredential().getUserName());
        return builder.toString();
    }

    /**
     * Readable form of the server details, including the password
     */
    public String display() {
        // Uses ":" separators and the protocol name instead of its ordinal, and leaves out the
        // communication protocol version field. It is not in the form getInstance parses.
        StringBuilder builder = new StringBuilder();
        builder.append(this.getHostName());
        builder.append(":");
        builder.append(this.getPort());
        builder.append(":");
        // Any protocol other than HTTPS, compared without case, is shown as HTTP.
        if (this.getProtocol().equalsIgnoreCase(Protocol.HTTPS.toString())) {
            builder.append(Protocol.HTTPS.toString());
        } else {
            builder.append(Protocol.HTTP.toString());
        }
        builder.append(":");
        builder.append(this.m_version.toString());
        builder.append(":");
        builder.append(this.getStatus());
        builder.append(":");
        builder.append(this.m_order);
        builder.append(":");
        builder.append(this.m_lastPollTime);
        builder.append(":");
        builder.append(this.m_lastActiveTime);
        builder.append(":");
        builder.append(this.getCredential().getUserName());
        builder.append(":");
        builder.append(this.getCredential().getPassword());
        return builder.toString();
    }

    /**
     * Readable form of the server details, without the password
     */
    public String secureDisplay() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getHostName());
        builder.append(":");
        builder.append(this.getPort());
        builder.append(":");
        if (this.getProtocol().equalsIgnoreCase(Protocol.HTTPS.toString())) {
            builder.append(Protocol.HTTPS.toString());
        } else {
            builder.append(Protocol.HTTP.toString());
        }
        builder.append(":");
        builder.append(this.m_version.toString());
        builder.append(":");
        builder.append(this.getStatus());
        builder.append(":");
        builder.append(this.m_order);
        builder.append(":");
        builder.append(this.m_lastPollTime);
        builder.append(":");
        builder.append(this.m_lastActiveTime);
        builder.append(":");
        builder.append(this.getCredential().getUserName());
        return builder.toString();
    }

    /**
     * Get the last updated status
     */
    public Status getPreviousStatus() {
        return m_previousStatus;
    }

    /**
     * Set the last updated status
     * 
     * @param m_previousStatus
     */
    public void setPreviousStatus(Status m_previousStatus) {
        this.m_previousStatus = m_previousStatus;
    }

    /**
     * Hash code generation
     */
    @Override
    public int hashCode() {
        // Key is "protocol~host~port"; for example, an HTTPS server "ls1" on 5814 hashes the
        // string made from those three values joined by "~".
        StringBuilder builder = new StringBuilder();
        builder.append(this.getProtocol());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getHostName());
        builder.append(LICENSE_SERVER_DELIMITER);
        builder.append(this.getPort());
        return builder.toString().hashCode();
    }

    /**
     * Checking for equal or not
     */
    public boolean equals(LicenseServer argServer) {
        // Matches on a case-insensitive host name and the port only, so "LS1" and "ls1" on the
        // same port are equal whatever their protocols. A null argument throws
        // NullPointerException.
        if (argServer.getHostName().equalsIgnoreCase(this.getHostName()) && argServer.getPort() == this.getPort()) {
            return true;
        }
        return false;
    }

    /**
     * Clone
     */
    @Override
    public LicenseServer clone() throws CloneNotSupportedException {
        return (LicenseServer) super.clone();
    }

    /**
     * Equals
     */
    @Override
    public boolean equals(Object argLicenseServer) {
        // A null argument or one of another type fails instanceof, so it returns false without an
        // exception.
        if (!(argLicenseServer instanceof LicenseServer)) {
            return false;
        }
        return this.equals((LicenseServer) argLicenseServer);
    }

    @Override
    public URL getURL() throws MalformedURLException {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(this.getProtocol());
        urlBuilder.append("://");
        urlBuilder.append(this.getHostName().trim());
        urlBuilder.append(":");
        urlBuilder.append(this.getPort());
        urlBuilder.append("/autopass/cs/clientrequest");
        return new URL(urlBuilder.toString());
    }

    /**
     * Gives only the scheme, host and port with no path, and unlike getURL it does not trim the
     * host.
     */
    public static String getServerurl(LicenseServer argServer) {
        return argServer.getProtocol() + "://" + argServer.getHostName() + ":" + argServer.getPort();
    }

    private static LicenseServer getInstance(String[] argLicenseServerDetails, boolean isLSConfigured) throws InvalidLicenseServer {

        LicenseServer licenseServer = null;
        // Returns a server only when the array is non-empty and field 0 holds a host. Any other
        // case throws InvalidLicenseServer with code 10115, so this method never returns null.
        if (argLicenseServerDetails != null && argLicenseServerDetails.length != 0) {
            // An empty host throws, but a blank one such as " " passes this check and is trimmed
            // to an empty host name.
            if (argLicenseServerDetails[0] != null && !argLicenseServerDetails[0].isEmpty()) {
                licenseServer = new LicenseServer(argLicenseServerDetails[0].trim());
            } else {
                throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.hostname"));
            }
            // Each later block runs only when the record reaches that index, so a short record
            // such as ["ls1", "9000"] keeps the constructor defaults for protocol, version, status
            // and the other fields.
            if (argLicenseServerDetails.length > 1) {
                int port = LS_DEFAULT_PORT;
                try {
                    // An empty port field keeps the default 5814. For example, "ls1~~1" gives port
                    // 5814, while "ls1~abc" makes parseInt fail and throws with the raw text
                    // appended to the message.
                    port = (argLicenseServerDetails[1].trim().isEmpty()) ? LS_DEFAULT_PORT : Integer.parseInt(argLicenseServerDetails[1]
                            .trim());
                } catch (Exception e) {
                    throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.port") + argLicenseServerDetails[1]);
                }
                // Only zero and negative ports are rejected here; parsed positive values are
                // stored as they are.
                if (port > 0) {
                    licenseServer.setPort(port);
                } else {
                    throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.port") + argLicenseServerDetails[1]);
                }
            }
            if (argLicenseServerDetails.length > 2) {
                // An empty protocol field means HTTPS. A non-empty field is HTTPS when it matches
                // the HTTPS ordinal as decimal text or the name HTTPS without case. Any other
                // text, including unknown words, selects HTTP.
                if (argLicenseServerDetails[2] == null || argLicenseServerDetails[2].isEmpty()) {
                    licenseServer.setProtocol(Protocol.HTTPS.toString());
                } else if (argLicenseServerDetails[2].trim().equalsIgnoreCase(Integer.valueOf(Protocol.HTTPS.ordinal()).toString())
                        || argLicenseServerDetails[2].trim().trim().equalsIgnoreCase(Protocol.HTTPS.toString())) {
                    licenseServer.setProtocol(Protocol.HTTPS.toString());
                } else {
                    licenseServer.setProtocol(Protocol.HTTP.toString());
                }
            }
            if (argLicenseServerDetails.length > 3) {
                // A blank version field keeps the default "10.0".
                if (argLicenseServerDetails[3] != null && !argLicenseServerDetails[3].trim().isEmpty()) {
                    licenseServer.setVersion(new Version(argLicenseServerDetails[3].trim()));
                }
            }
            if (argLicenseServerDetails.length > 4) {
                if (argLicenseServerDetails[4] != null && !argLicenseServerDetails[4].trim().isEmpty()) {
                    try {
                        // Enum valueOf needs the exact constant name with matching case. An
                        // unknown name throws IllegalArgumentException, which is rethrown as
                        // InvalidLicenseServer.
                        licenseServer.setStatus(Status.valueOf(argLicenseServerDetails[4].trim()));
                    } catch (Exception e) {
                        throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.status") + argLicenseServerDetails[4]
                                + e.getMessage());
                    }
                }
            }
            // The order field is parsed as an int. Non-numeric text or a value outside the int
            // range throws InvalidLicenseServer.
            if (argLicenseServerDetails.length > 5) {
                if (argLicenseServerDetails[5] != null && !argLicenseServerDetails[5].trim().isEmpty()) {
                    try {
                        licenseServer.setOrder(Integer.parseInt(argLicenseServerDetails[5].trim()));
                    } catch (Exception e) {
                        throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.order") + argLicenseServerDetails[5]
                                + e.getMessage());
                    }
                }
            }
            // Both time fields are parsed as long values. The -1 that toString writes for unset
            // times parses back to -1.
            if (argLicenseServerDetails.length > 6) {
                if (argLicenseServerDetails[6] != null && !argLicenseServerDetails[6].trim().isEmpty()) {
                    try {
                        licenseServer.setLastPollTime(Long.valueOf(argLicenseServerDetails[6].trim()));
                    } catch (Exception e) {
                        throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.last.poll.time")
                                + argLicenseServerDetails[6] + e.getMessage());
                    }
                }
            }
            if (argLicenseServerDetails.length > 7) {
                if (argLicenseServerDetails[7] != null && !argLicenseServerDetails[7].trim().isEmpty()) {
                    try {
                        licenseServer.setLastActiveTime(Long.valueOf(argLicenseServerDetails[7].trim()));
                    } catch (Exception e) {
                        throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.invalid.last.active.time")
                                + argLicenseServerDetails[7] + e.getMessage());
                    }
                }
            }
            // Sets the communication protocol version on the server's current Version object,
            // which is the default or the one parsed from field 3.
            if (argLicenseServerDetails.length > 8) {
                if (argLicenseServerDetails[8] != null && !argLicenseServerDetails[8].trim().isEmpty()) {
                    licenseServer.getVersion().setCommunicationProtocolVersion(
                            argLicenseServerDetails[8].trim());
                }
            }
            // A non-blank user name replaces the one in the credential that getCredential creates
            // or returns.
            if (argLicenseServerDetails.length > 9) {
            	if (argLicenseServerDetails[9] != null && !argLicenseServerDetails[9].trim().isEmpty()) {
            		licenseServer.getCredential().setUserName(
                        	 (argLicenseServerDetails[9].trim()));
            	}
            }
            if (argLicenseServerDetails.length > 10) {
                if (argLicenseServerDetails[10] != null && !argLicenseServerDetails[10].trim().isEmpty()) {
                    StringBuilder builder = null;
                    // When isLSConfigured is true, the field is base64-decoded with the platform
                    // default charset and, if aplsSecurePassPhrase is set, then decrypted.
                    // Otherwise the text is used as it is.
                    String lsCode = argLicenseServerDetails[10].trim();
                    if(isLSConfigured) {
                        try {
                            builder = new StringBuilder();
                            if(aplsSecurePassPhrase) {
                                builder.append(Utilities.getDecryptedString((new String(Base64.base64ToByteArray(lsCode))), "SECRETKEY"));
                            }else {
                                builder.append(new String(Base64.base64ToByteArray(lsCode)));
                            }
                        }catch (Exception e) {
                            // Decoding or decryption failures are only logged. The builder was
                            // created before the try, so the password set below is whatever had
                            // been appended, possibly an empty string.
                            LOG.debug("LicenseServer.getInstance()", e.getMessage());
                        }
                    }
                    else {
                        builder = new StringBuilder(lsCode);
                    }
                    // A credential that rejects the password throws AutopassJException. That is
                    // logged and not thrown, so the previous password stays and parsing still
                    // succeeds.
                    try {
                        licenseServer.getCredential().setPassword(
                            (builder.toString()));
                    } catch (AutopassJException e) {
                        LOG.debug("LicenseServer.getInstance()", e.getMessage());
                    }
                }
            }
            return licenseServer;
        }
        throw new InvalidLicenseServer(10115, MESSAGES.getMessage("error.incorrect.data"));
    }

    public Credential getCredential() {
        // The first call creates the default credential with user "aplsUser". If that constructor
        // throws, the failure is logged and null is returned; later calls try again because the
        // field is still null.
        if (wsCredential == null) {
            try {
                wsCredential = new Credential("aplsUser", "password");
            } catch (AutopassJException e) {
                LOG.debug("LicenseServer.getCredential()", e.getMessage());
            }
        }
        return wsCredential;
    }

    public void setCredential(Credential wsCredentials) {
        this.wsCredential = wsCredentials;
    }

    /**
     * Compares against a fixed user name and one of two stored default password strings, chosen by
     * aplsSecurePassPhrase, because parsed passwords are kept in a different form depending on
     * that flag.
     */
    public boolean isDefaultCredentialUsed() {
        Credential cred = getCredential();
        if(aplsSecurePassPhrase) {
            return cred.getUserName().equals("aplsUser") && cred.getPassword().equals("MHvVtYxuUJOAH3bchVvJAoG6SQ8gex45");
        }else {
            return cred.getUserName().equals("aplsUser") && cred.getPassword().equals("cGFzc3dvcmQ=");
        }
    }
}
