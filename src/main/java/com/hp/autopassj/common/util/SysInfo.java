package com.hp.autopassj.common.util;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.core.IPAddressException;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * System information utility.
 */
public final class SysInfo {

    /**
     * Cached across calls. A failed lookup leaves it null, so the next call tries again.
     */
    private static String s_hostName;

    /**
     * Shared cache returned directly to callers. It stays empty after a failed or empty lookup, so
     * the lookup is retried on the next call.
     */
    private static Collection<NetworkInterface> s_networkInterfaceList = new HashSet<NetworkInterface>();

    private static String s_ip6Address;

    private static String s_ip4Address;

    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(SysInfo.class.getPackage());


    private SysInfo() {
    }

    /**
     * Gets current host name if known to the system.
     *
     * @return Current host name
     */
    public static String getHostName() {
        return getHostName(false);
    }

    /**
     * Gets current host name if known to the system.
     * <p/>
     * Can optionally refresh current value
     *
     * @param argRefresh true: Refresh current value. false: Use previous refreshed value
     *                   if available
     * @return Current host name
     */
    public static String getHostName(boolean argRefresh) {
        // Callers that pass false may get a stale name after the host's network configuration
        // changes.
        if (argRefresh || s_hostName == null) {
            try {
                s_hostName = InetAddress.getLocalHost().getCanonicalHostName();
            } catch (UnknownHostException argUnknownHostException) {
                s_hostName = null;
            }
        }
        return s_hostName;
    }

    /**
     * Gets mac address of current host.
     * <p/>
     * Some operating systems may not support accessing the hardware address and may instead return
     * a null.  Also, the contents of the hardware address may vary from platform to platform.
     *
     * @return Mac address of current host
     */
    public static String getMacAddress() {
        try {
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();

            return (getMacAddress(niEnum));
        } catch (SocketException argSocketException) {
            return null;
        }
    }

    /**
     * Returns the first interface whose hardware address is non-null, searching sub-interfaces
     * when the parent has none. HashSet-free enumeration order decides which interface wins.
     */
    private static String getMacAddress(Enumeration<NetworkInterface> argNiEnum) {
        NetworkInterface ni = null;
        String macAddress = null;
        Formatter formatter;
        if (argNiEnum != null) {
            byte[] b = null;
            while (argNiEnum.hasMoreElements()) {
                ni = argNiEnum.nextElement();
                try {
                    b = ni.getHardwareAddress();
                    if (b != null) {
                        formatter = new Formatter();
                        for (int i = 0; i < b.length; i++) {
                            //not to add delimitter with last byte of mac address
                            formatter.format("%02X%s", b[i], (i < b.length - 1) ? "-" : "");
                        }
                        macAddress = formatter.out().toString();
                    } else {
                        macAddress = getMacAddress(ni.getSubInterfaces());
                    }
                } catch (SocketException argSocketException) {
                    // A failing interface is skipped and the search goes on to the next one.
                    b = null;
                }
                if (macAddress != null) {
                    break;
                }
            }

        }
        return macAddress;
    }


    /**
     * Gets the addresses of all active network interfaces that are not loopback, wildcard,
     * multicast or site-local addresses.
     *
     * @return list of matching addresses
     * @throws IPAddressException if no network interface is found
     */
    public static List<InetAddress> getInetAddresses() throws IPAddressException {

        List<InetAddress> arrayIPAddress = new ArrayList<InetAddress>();

        NetworkInterface niCard = null;
        Collection<NetworkInterface> niCollection = getNetworkInterfaceList();
        Iterator<NetworkInterface> niIterator = null;
        Enumeration<InetAddress> addresses = null;
        InetAddress inetAddress = null;

        // Only an empty interface set throws. If interfaces exist but none has a matching address,
        // an empty list is returned instead.
        if (niCollection == null || (niCollection != null && niCollection.isEmpty())) {
            throw new IPAddressException(MESSAGES.getMessage("NetworkInterface.Not.found"));
        }
        niIterator = niCollection.iterator();

        while (niIterator.hasNext())
        {
            niCard = niIterator.next();
            try {
                if (!niCard.isUp()) {
                    //Not an activated card, Although TestCases can be done on Cards which are not UP.
                    continue;
                }
            } catch (SocketException e) {
                // If the up-state cannot be read, the interface is still examined rather than
                // skipped.
                e.printStackTrace();
            }

            addresses = niCard.getInetAddresses();
            if (addresses == null) {
                continue;
            }

            while (addresses.hasMoreElements()) {
                inetAddress = addresses.nextElement();

                // Site-local (private range) addresses are excluded, so a host with only private
                // addresses yields nothing here.
                if ((!inetAddress.isLoopbackAddress()) && (!inetAddress.isAnyLocalAddress()) &&
                        (!inetAddress.isMulticastAddress()) && (!inetAddress.isSiteLocalAddress())) {
                    arrayIPAddress.add(inetAddress);
                }

            }
        }
        return arrayIPAddress;
    }

    /**
     * Gets IP address of current host as a string.
     * <p/>
     * Falls back to the local host address when no suitable interface address is found;
     * for IPv6 the fallback is only used if the local host address is an IPv6 address.
     *
     * @param argIsIPv6 IPv6 requested or IPv4
     * @return A string of IP, else null
     */
    public static String getFirstIPAddressAsString(boolean argIsIPv6) {
        String ipAddress = null;


        try {
            ipAddress = getFirstInetAddresses(argIsIPv6);
        } catch (IPAddressException e1) {
            e1.printStackTrace();
        }
        // getFirstInetAddresses already falls back to the local host address of any family, so
        // this block only runs when that lookup failed. Even for an IPv6 request, the result may
        // therefore be an IPv4 string.
        if (ipAddress == null) {
            try {
                if (argIsIPv6) {
                    if (InetAddress.getLocalHost() instanceof Inet6Address) {
                        return InetAddress.getLocalHost().getHostAddress();
                    }
                } else {
                    return InetAddress.getLocalHost().getHostAddress();
                }

            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return ipAddress;
    }

    /**
     * Gets the network interfaces of the system, caching them after the first lookup.
     *
     * @return collection of network interfaces
     */
    public static Collection<NetworkInterface> getNetworkInterfaceList() {
        try {

            // The set is filled only once. Interfaces added later are not seen until the set is
            // empty again.
            if (s_networkInterfaceList.isEmpty()) {
                NetworkInterface niCard = null;

                Enumeration<NetworkInterface> networkInterfaceEnum = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaceEnum != null && networkInterfaceEnum.hasMoreElements()) {
                    niCard = networkInterfaceEnum.nextElement();
                    s_networkInterfaceList.add(niCard);
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return s_networkInterfaceList;
    }

    /**
     * Gets string of the first suitable IP address of the active network interfaces.
     * <p/>
     * An address that is not link-local is preferred; otherwise the first link-local
     * address is returned, and failing that the local host address.
     *
     * @param argIPv6 IPv6 requested or IPv4
     * @return A string of IP, else null
     * @throws IPAddressException
     */
    public static String getFirstInetAddresses(boolean argIPv6) throws IPAddressException {

        NetworkInterface niCard = null;
        Collection<NetworkInterface> niList = getNetworkInterfaceList();
        // The cache is a HashSet, so "first" depends on the set's iteration order, not on the
        // system's interface order.
        Iterator<NetworkInterface> niIterator = niList.iterator();
        Enumeration<InetAddress> addresses = null;
        InetAddress inetAddress = null;
        String ip = null;
        String notLinkLocal = "";
        String dontKnowLinkLocal = "";

        while (niIterator.hasNext())
        {
            niCard = niIterator.next();
            try {
                if (!niCard.isUp()) {
                    //Not an activated card, Although TestCases can be done on Cards which are not UP.
                    continue;
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            addresses = niCard.getInetAddresses();
            if (addresses == null) {
                continue;
            }
            while (addresses.hasMoreElements()) {
                inetAddress = addresses.nextElement();

                if ((!inetAddress.isLoopbackAddress()) && (!inetAddress.isAnyLocalAddress()) &&
                        (!inetAddress.isMulticastAddress()) && (!inetAddress.isSiteLocalAddress())) {
                    if (argIPv6) {
                        if (inetAddress instanceof Inet6Address) {
                            if (!inetAddress.isLinkLocalAddress()) {
                                // A non-link-local address of the requested family returns at once
                                // and wins over any link-local address found earlier.
                                notLinkLocal = inetAddress.getHostAddress();
                                return notLinkLocal;

                            } else {
                                // Only the earliest link-local address is kept, as a fallback.
                                if ("".equals(dontKnowLinkLocal)) {
                                    // there could be some other higher level Ip's too and this is lower one.
                                    dontKnowLinkLocal = inetAddress.getHostAddress();

                                }
                            }
                        }
                    } else {
                        if (inetAddress instanceof Inet4Address) {
                            if (!inetAddress.isLinkLocalAddress()) {
                                notLinkLocal = inetAddress.getHostAddress();
                                return notLinkLocal;

                            } else {
                                if ("".equals(dontKnowLinkLocal)) {
                                    // there could be some other higher level Ip's too and this is lower one.
                                    dontKnowLinkLocal = inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                }
            }
        }

        // The fallback address may be of the other family, since the local host address is not
        // checked for IPv6 or IPv4.
        if (!"".equals(dontKnowLinkLocal)) {
            return dontKnowLinkLocal;
        }

        // No suitable interface address found, fall back to the local host address.
        try {
            ip = InetAddress.getLocalHost().getHostAddress();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }


    /**
     * Prints the IPv4 and IPv6 addresses of all active network interfaces that are not
     * loopback, wildcard, multicast or site-local addresses, followed by the local host address.
     *
     * @throws IPAddressException
     */
    public static void getAll() throws IPAddressException {

        NetworkInterface niCard = null;
        Collection<NetworkInterface> niList = getNetworkInterfaceList();
        Iterator<NetworkInterface> niIterator = niList.iterator();
        Enumeration<InetAddress> addresses = null;
        InetAddress inetAddress = null;
        while (niIterator.hasNext())
        {
            niCard = niIterator.next();
            try {
                if (!niCard.isUp()) {
                    //Not an activated card, Although TestCases can be done on Cards which are not UP.
                    continue;
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            addresses = niCard.getInetAddresses();
            if (addresses == null) {
                continue;
            }
            while (addresses.hasMoreElements()) {
                inetAddress = addresses.nextElement();

                if ((!inetAddress.isLoopbackAddress()) && (!inetAddress.isAnyLocalAddress()) &&
                        (!inetAddress.isMulticastAddress()) && (!inetAddress.isSiteLocalAddress())) {
                    if (inetAddress instanceof Inet6Address) {
                        System.out.println("IP6 :" + inetAddress.getHostAddress());
                    } else {
                        if (inetAddress instanceof Inet4Address) {
                            System.out.println("IP4 :" + inetAddress.getHostAddress());
                        }
                    }
                }
            }
        }


        try {
            System.out.println(InetAddress.getLocalHost().getHostAddress());

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * Diagnostic entry point that prints the addresses getAll finds.
     */
    public static void main(String[] args) {
        try {
            getAll();
        } catch (IPAddressException e) {
            e.printStackTrace();
        }
    }


}
