package com.hp.autopassj.core.license.host;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SysInfo;
import com.hp.autopassj.exception.core.IPAddressException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

/**
 * This machine: its host name and the IP addresses of its active network interfaces.
 */
public class Host {

    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(Host.class.getPackage());

    /**
     * Null until initialiseLocalHostIPaddresses runs. After that the lookups below reuse this
     * list, so interfaces or addresses that appear later are not seen.
     */
    private List<IPaddress> m_localHostIPaddresses = null;

    /**
     * @return the host name of this machine
     */
    public String getHostName() {
        return SysInfo.getHostName();
    }

    /**
     * Reads the addresses of the active network interfaces of this machine.
     *
     * @throws IPAddressException when no network interface is found
     */
    public void initialiseLocalHostIPaddresses() throws IPAddressException {
        // Built locally and assigned only at the end, so the throw below leaves any earlier list
        // in place.
        List<IPaddress> addresses = new ArrayList<IPaddress>();
        Collection<NetworkInterface> interfaces = SysInfo.getNetworkInterfaceList();
        if (interfaces == null || interfaces.isEmpty()) {
            throw new IPAddressException(MESSAGES.getMessage("NetworkInterface.Not.found"));
        }
        for (NetworkInterface networkInterface : interfaces) {
            try {
                if (!networkInterface.isUp()) {
                    continue;
                }
            } catch (SocketException e) {
                // the interface is examined all the same
            }
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses != null && inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = inetAddresses.nextElement();
                // Every address that is not IPv4 is taken as IPv6; each family class gives its own
                // comparison and filters.
                if (inetAddress instanceof Inet4Address) {
                    addresses.add(new IPv4address(inetAddress));
                } else {
                    addresses.add(new IPv6address(inetAddress));
                }
            }
        }
        m_localHostIPaddresses = addresses;
    }

    /**
     * @return the addresses of this machine other than loopback addresses and the types the
     *         product definition filters out
     * @throws IPAddressException when no network interface is found
     */
    public List<InetAddress> getFilteredLocalHostInetAddresses() throws IPAddressException {
        // The interfaces are read on first use only.
        if (m_localHostIPaddresses == null) {
            initialiseLocalHostIPaddresses();
        }
        List<InetAddress> filtered = new ArrayList<InetAddress>();
        for (IPaddress address : m_localHostIPaddresses) {
            // Loopback addresses are dropped whatever the product definition allows.
            if (!address.getIPaddress().isLoopbackAddress() && !address.checkUnAllowedIPAddressTypes()) {
                filtered.add(address.getIPaddress());
            }
        }
        return filtered;
    }

    /**
     * @return true when the given address is an address of this machine; false for an empty or
     *         unresolvable one
     */
    public boolean isIPBelongsToHost(String argIPAddress) throws IPAddressException {
        // Blank input gives false before any interface is read, so it never throws.
        if (argIPAddress == null || argIPAddress.trim().isEmpty()) {
            return false;
        }
        if (m_localHostIPaddresses == null) {
            initialiseLocalHostIPaddresses();
        }
        InetAddress inetAddress;
        try {
            // The trimmed text may be a literal address or a host name; a name is resolved, which
            // may query DNS.
            inetAddress = InetAddress.getByName(argIPAddress.trim());
        } catch (UnknownHostException e) {
            return false;
        }
        for (IPaddress address : m_localHostIPaddresses) {
            // InetAddress equality compares the address only, so a resolved name matches. Unlike
            // the filtered list, loopback addresses and filtered types count here.
            if (address.getIPaddress().equals(inetAddress)) {
                return true;
            }
        }
        return false;
    }
}
