package com.hp.autopassj.core.license.host;

import com.hp.autopassj.exception.core.IPAddressException;

import java.net.InetAddress;

/**
 * An IP address compared by value with others of its family; IPv4address and IPv6address give
 * the comparison and the filters of their family.
 */
public abstract class IPaddress {

    /** The address held. */
    protected InetAddress ipAddress = null;

    /**
     * @return the address held
     */
    public InetAddress getIPaddress() {
        // Null until a subclass sets it.
        return ipAddress;
    }

    /**
     * @return true when this address is lower than or equal to the argument
     */
    public abstract boolean isLessThanEqual(IPaddress argIPAddress) throws IPAddressException;

    /**
     * @return true when this address is greater than or equal to the argument
     */
    public abstract boolean isGreaterThanEqual(IPaddress argIPAddress) throws IPAddressException;

    /**
     * @return true when the address is of a type the product definition filters out
     */
    public abstract boolean checkUnAllowedIPAddressTypes();

    @Override
    public String toString() {
        // The text form of the address, without a host name; null when no address is held.
        return ipAddress == null ? null : ipAddress.getHostAddress();
    }
}
