/*
 * Receives discovery callbacks and keeps each newly reported license server, skipping repeats and
 * servers whose host matches this client's own IP address. discovered narrows a generic callback
 * to license servers and hands it to discoveredLS. That method stamps the poll and active times,
 * marks servers with no compatible communication protocol as unsupported, and adds each kept
 * server to both a permanent list and a bounded queue. Consumers either read the full list or take
 * servers from the queue one at a time with getLastDiscovered. discoveryStart and discoveryEnd
 * toggle a flag that other code can poll.
 */
package com.hp.autopassj.core.auto.discover;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.communicator.DiscoverListener;
import com.hp.autopassj.common.communicator.DiscoveredLicenseServer;
import com.hp.autopassj.common.communicator.DiscoveredServer;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.CommunicationProtocolFactory;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Collects the license servers reported during discovery.
 */
public class DiscoverListenerImpl implements DiscoverListener {

    /**
     * Holds at most 50 servers not yet taken by getLastDiscovered; add on a full queue throws
     * IllegalStateException.
     */
    private ArrayBlockingQueue<LicenseServer> m_discoveredList = new ArrayBlockingQueue<LicenseServer>(50);
    private volatile boolean isDiscovering = false;
    /**
     * Records every server reported, including ones later left out because of their host, so each
     * one, as judged by LicenseServer.equals, is processed only once.
     */
    private ArrayList<LicenseServer> m_duplicatecheckSet = new ArrayList<LicenseServer>();

    private ArrayList<LicenseServer> m_fullServerList = new ArrayList<LicenseServer>();

    private static Logger LOG = Logger.getLogger(DiscoverListenerImpl.class.getName());
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(DiscoverListenerImpl.class.getPackage());

    private Collection<CommunicationProtocol> communicationProtocolList = CommunicationProtocolFactory.getPreferredCommunicationProtocols();


    public void discoveredLS(DiscoveredLicenseServer argArgDiscoveredLicenseServer, LicenseServer argLicenseServer) {

        // The server is recorded as seen before any check runs, so a server that is filtered out
        // or raises an exception here is not processed again on a later report.
        if (!m_duplicatecheckSet.contains(argLicenseServer)) {

            m_duplicatecheckSet.add(argLicenseServer);



            try {
                long time = System.currentTimeMillis();

                if (argLicenseServer != null) {
                    argLicenseServer.setLastActiveTime(time);
                    argLicenseServer.setLastPollTime(time);

                    //Verify that the server uses a supported protocol
                    boolean notValidProtocol = true;
                    for (CommunicationProtocol current : communicationProtocolList) {
                        if (current.isCompatible(argLicenseServer.getVersion().getCommunicationProtocolVersion())) {
                            notValidProtocol = false;
                            break;
                        }
                    }

                    // Unsupported servers are still listed below; only their status marks them.
                    if (notValidProtocol) {
                        argLicenseServer.setStatus(AutopassServer.Status.UNSUPPORTED);
                    }

                    // Servers on this client's own address are left out of both the list and the
                    // queue.
                    if (!ClientProperties.sameIPInThisClientIPAddressString(argLicenseServer.getHostName())) {
                        m_fullServerList.add(argLicenseServer);
                        // The list is filled first, so when the queue is full the server stays in
                        // the full list but not in the queue, and the resulting exception is
                        // logged below.
                        m_discoveredList.add(argLicenseServer);
                    }
                }
            } catch (Exception argException) {
                LOG.error("MessageListenerImpl.message()", MESSAGES.getMessage("exception.discovered.invalid.license.seerver") + argException.toString());
            }
        }

    }

    @Override
    public void discoveryStart() {
        isDiscovering = true;
    }

    @Override
    public void discoveryEnd() {
        isDiscovering = false;

    }

    public boolean isDiscovering() {
        return isDiscovering;
    }

    public List<LicenseServer> getDiscoverList() {
        // Returns the live list rather than a copy, so callers see servers added later.
        return m_fullServerList;
    }

    /**
     * Waits up to one second for the next discovered server.
     *
     * @return the next discovered server, or {@code null} if none arrived
     */
    public LicenseServer getLastDiscovered() {
        try {
            return m_discoveredList.poll(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException argException) {
            LOG.error("getLastDiscovered", argException.toString());
            return null;
        }
    }

    public ArrayBlockingQueue<LicenseServer> getDiscoveredQueue() {
        return m_discoveredList;
    }

    @Override
    public void discovered(DiscoveredServer argArgDiscoveredServer, AutopassServer argArgServer) {
        // Any other kind of server is ignored.
        if ((argArgDiscoveredServer instanceof DiscoveredLicenseServer) && (argArgServer instanceof LicenseServer)) {
            discoveredLS((DiscoveredLicenseServer) argArgDiscoveredServer, (LicenseServer) argArgServer);
        }

    }
}
