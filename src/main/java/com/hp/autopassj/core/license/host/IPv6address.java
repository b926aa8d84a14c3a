package com.hp.autopassj.core.license.host;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.core.IPAddressException;
import com.hp.autopassj.services.logger.Logger;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * This class is for all IPv6 address related implementation
 * This IPv6 address format is like ("aaaa:aaaa:aaaa:aaaa:aaaa:aaaa:aaaa:aaaa")
 */
public class IPv6address extends IPaddress {

    private static final Package PACKAGE = IPv6address.class.getPackage();
    private static final String CLASS = IPv6address.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);

    /**
     * Filter flags are static, so setIPv6Filters applies to every IPv6address instance in the JVM;
     * the last product definition loaded wins.
     */
    public static boolean bIPv6MultiCast;
    public static boolean bIPv6LinkLocal;
    public static boolean bIPv6SiteLocal;

    /**
     * Constructor
     *
     * @param strIPAddress the IPv6 address in string format
     */
    public IPv6address(String strIPAddress) throws IPAddressException {
        // getByName accepts host names as well as literals, so a name may trigger a lookup; an
        // IPv4 literal yields an Inet4Address, not an IPv6 one.
        try {
            ipAddress = InetAddress.getByName(strIPAddress);

        } catch (UnknownHostException exc) {
            throw new IPAddressException(7000, MESSAGES.getFormattedMessage("exception.invalid.IPAddress",
                    MESSAGES.getFormattedMessage("info.IPAddress", strIPAddress)));
        }
    }

    public IPv6address(InetAddress argIPAddress) {
        ipAddress = argIPAddress;
    }

    /**
     * compare argument IP address with current IP address
     *
     * @param argIPAddress1 IPv6 address to compare with current IP address
     *
     * @return boolean true if current IP address less then or equal the argument IP address
     *         false if not
     */
    @Override
    public boolean isLessThanEqual(IPaddress argIPAddress1) {

        InetAddress anIPAddress = getIPaddress();
        InetAddress anIPAddress1 = argIPAddress1.getIPaddress();

        // Both addresses must give 16 bytes; an IPv4 argument gives 4 and the loop would run off
        // its array.
        byte[] iPv6Address = (anIPAddress).getAddress();
        byte[] iPv6Address1 = (anIPAddress1).getAddress();

        int intIPv6Address;
        int intIPv6Address1;
        final int numBytes = 16;

        for (int i = 0; i < numBytes; i++) {

            // bytes are compared as unsigned values
            intIPv6Address = iPv6Address[i];
            if (intIPv6Address < 0) {
                intIPv6Address = (256 + intIPv6Address);
            }

            intIPv6Address1 = iPv6Address1[i];
            if (intIPv6Address1 < 0) {
                intIPv6Address1 = (256 + intIPv6Address1);
            }

            // The first differing byte decides, most significant first; equal addresses fall
            // through to true.
            if (intIPv6Address < intIPv6Address1) {
                return true;
            } else if (intIPv6Address == intIPv6Address1) {
                continue;
            } else {
                return false;
            }
        }
        // Reached only when all 16 bytes match, so equality counts as less-than-or-equal.
        return true;
    }

    /**
     * compare argument IP address with current IP address
     *
     * @param argIPAddress1 IPv6 address to compare with current IP address
     *
     * @return boolean true if current IP address greater then or equal the argument IP address
     *         false if not
     */
    @Override
    public boolean isGreaterThanEqual(IPaddress argIPAddress1) {

        InetAddress anIPAddress = getIPaddress();
        InetAddress anIPAddress1 = argIPAddress1.getIPaddress();

        byte[] iPv6Address = (anIPAddress).getAddress();
        byte[] iPv6Address1 = (anIPAddress1).getAddress();

        int intIPv6Address;
        int intIPv6Address1;
        final int numBytes = 16;

        for (int i = 0; i < numBytes; i++) {


            // bytes are compared as unsigned values
            intIPv6Address = iPv6Address[i];
            if (intIPv6Address < 0) {
                intIPv6Address = (256 + intIPv6Address);
            }

            intIPv6Address1 = iPv6Address1[i];
            if (intIPv6Address1 < 0) {
                intIPv6Address1 = (256 + intIPv6Address1);
            }
                        
            // Mirror of isLessThanEqual: the first differing byte decides and equal addresses
            // return true.
            if (intIPv6Address > intIPv6Address1) {
                return true;
            } else if (intIPv6Address == intIPv6Address1) {
                continue;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * This function is for setting the filters that need to check while checking
     * IP addresses of host/device for the product definition that is at given path
     *
     * @param refProdDefn the ProductDefinition bean object
     */
    public static void setIPv6Filters(ProductDefinition refProdDefn) {

        // Flags are reset first so filters from an earlier product definition never carry over.
        bIPv6MultiCast = false;
        bIPv6LinkLocal = false;
        bIPv6SiteLocal = false;

        // A null list would throw here; an empty list leaves all three filters off.
        List<String> mapIPv6Filters = refProdDefn.getIpv6Filters();

        if (!mapIPv6Filters.isEmpty()) {

            if (mapIPv6Filters.contains("MULTICAST")) {
                bIPv6MultiCast = true;
                LOG.debug("setIPv6Filters", MESSAGES.getMessage("info.IPv6.multicast.filter.true"));
            }

            if (mapIPv6Filters.contains("SITELOCAL")) {
                bIPv6SiteLocal = true;
                LOG.debug("setIPv6Filters", MESSAGES.getMessage("info.IPv6.sitelocal.filter.true"));
            }

            if (mapIPv6Filters.contains("LINKLOCAL")) {
                bIPv6LinkLocal = true;
                LOG.debug("setIPv6Filters", MESSAGES.getMessage("info.IPv6.linklocal.filter.true"));
            }

        } else {
            LOG.debug("setIPv6Filters", MESSAGES.getMessage("info.IPv6.no.items.found.map"));
        }
    }

    /**
     * This function checks whether the IP address is of a type that is not allowed
     *
     * @return boolean true if the IP address is of an unallowed type
     *         false otherwise
     */
    @Override
    public boolean checkUnAllowedIPAddressTypes() {
        InetAddress anIPv6Address = getIPaddress();
        // Multicast, site-local and link-local are rejected only when their filter is on;
        // IPv4-compatible, IPv4-mapped and the unspecified address are always rejected. The cast
        // throws ClassCastException if the address is IPv4.
        if ((bIPv6LinkLocal && anIPv6Address.isLinkLocalAddress()) || (bIPv6SiteLocal && anIPv6Address.isSiteLocalAddress())
                || (bIPv6MultiCast && anIPv6Address.isMulticastAddress()) || (((Inet6Address) anIPv6Address).isIPv4CompatibleAddress())
                || isIPv4MappedIPv6Address((Inet6Address) anIPv6Address) || anIPv6Address.isAnyLocalAddress()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * This function is for checking way for ip address
     *
     * @return boolean true if given IP is in  ::FFFF:n.n.n.n format otherwise false
     *
     */
    private boolean isIPv4MappedIPv6Address(Inet6Address anIPv6Address) {
        byte[] iPv6Address = (anIPv6Address).getAddress();

        int i;
        final int numBytes = 10;

        // Counts leading zero bytes; the loop stops early at the first nonzero byte.
        for (i = 0; i < numBytes; i++) {
            if (iPv6Address[i] != 0x00) {
                break;
            }
        }

        // Mapped form is ten zero bytes then 0xFF 0xFF, then the four IPv4 bytes, e.g.
        // ::FFFF:10.0.0.1.
        return (i == numBytes && iPv6Address[numBytes] == (byte) 0xFF && iPv6Address[numBytes + 1] == (byte) 0xFF);
    }

    /**
     * This function for retrieving last address from last sub-net block on IP range:
     * the first NoOfMostSigBits bits are taken from the start address and all
     * remaining bits are set to one
     *
     * @param argStartIPAddress
     * @param NoOfMostSigBits
     *
     * @return IPaddress object for last IP address
     */
    public static IPaddress initialiseIPv6EndAddress(IPaddress argStartIPAddress, int NoOfMostSigBits) throws IPAddressException {

        InetAddress binStartIPAddress = argStartIPAddress.getIPaddress();

        // All ones, so bits not copied from the start address stay set.
        String strIPAddressTemp = "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF"; //initialize temp address as last address
        try {

            InetAddress endAddress = InetAddress.getByName(strIPAddressTemp);
            byte tempIPv6StartaddressInBytes[] = binStartIPAddress.getAddress();
            byte iPAddressInBytes[] = endAddress.getAddress();

            int loopCounter;
            int noOfBitShifted = 0;
            // Whole bytes covered by the prefix; for a /52, 6 whole bytes and 4 leftover bits.
            int noOfByteToBeShift = (NoOfMostSigBits / 8);

            for (loopCounter = 0; loopCounter < noOfByteToBeShift; loopCounter++) {

                // Shifting a byte left by 8 then back promotes to int and truncates, leaving 0, so
                // the byte is then just the start byte after the OR.
                iPAddressInBytes[loopCounter] <<= 8;
                iPAddressInBytes[loopCounter] >>>= 8;
                iPAddressInBytes[loopCounter] |= tempIPv6StartaddressInBytes[loopCounter];
                noOfBitShifted += 8;
            }

            // Handles a partial byte: keep only its low (8 - leftover) bits as ones, then OR in
            // the start byte's high bits.
            if (NoOfMostSigBits > noOfBitShifted) {
                int iPAddressIninInt;
                if (iPAddressInBytes[loopCounter] < 0) {
                    // Equals 256 + value, the unsigned byte value, e.g. -1 gives 255.
                    iPAddressIninInt = (129 + iPAddressInBytes[loopCounter]) + 127;
                } else {
                    iPAddressIninInt = iPAddressInBytes[loopCounter];
                }
                // Shifting by 24 + leftover clears all but the low 8 - leftover bits; with 4
                // leftover bits, 0xFF becomes 0x0F.
                int finalNoOfBitsToBeShifted = 24 + (NoOfMostSigBits - noOfBitShifted);
                iPAddressIninInt <<= finalNoOfBitsToBeShifted;
                iPAddressIninInt >>>= finalNoOfBitsToBeShifted;
                iPAddressInBytes[loopCounter] = (byte) iPAddressIninInt;
                // Without a prior mask on the start byte, any of its low bits set are already ones
                // here, so the result is unchanged for a valid start.
                iPAddressInBytes[loopCounter] |= tempIPv6StartaddressInBytes[loopCounter];
            }

            // A prefix over 128 bits would index past the 16-byte array before this point.
            InetAddress newEndAddress = InetAddress.getByAddress(iPAddressInBytes);

            return new IPv6address(newEndAddress);

        } catch (UnknownHostException exc) {
            // Only the getByName literal can fail here, so the message names that fixed address,
            // not the input.
            throw new IPAddressException(7000, MESSAGES.getFormattedMessage("exception.invalid.IPAddress",
                    MESSAGES.getFormattedMessage("info.IPAddress", strIPAddressTemp)));
        }
    }

    /**
     * This function checks that the start IP address has no bits set
     * after its first noOfMostSigBits bits
     *
     * @param argStartIPAddress
     * @param noOfMostSigBits
     *
     * @return boolean true if all bits after the first noOfMostSigBits bits are zero, false otherwise
     */
    public static boolean validateIPv6StartAddress(IPaddress argStartIPAddress, int noOfMostSigBits) throws IPAddressException {
        InetAddress startIPAddress = argStartIPAddress.getIPaddress();

        try {
            // Compared against the all-zero address: the start is valid only when every non-prefix
            // bit is zero.
            String strIPAddressTemp = "0:0:0:0:0:0:0:0";
            InetAddress tempIPv6address = InetAddress.getByName(strIPAddressTemp);
            byte startIPAddressinBytes[] = startIPAddress.getAddress();

            int loopCounter;
            int noOfBitShifted = 0;
            int noOfByteToBeShift = (noOfMostSigBits / 8);

            for (loopCounter = 0; loopCounter < noOfByteToBeShift; loopCounter++) {

                // Prefix bytes are zeroed so only the bits after the prefix remain for the
                // comparison.
                startIPAddressinBytes[loopCounter] <<= 8;
                startIPAddressinBytes[loopCounter] >>>= 8;
                noOfBitShifted += 8;
            }

            if (noOfMostSigBits > noOfBitShifted) {
                int startIPAddressinInt;
                if (startIPAddressinBytes[loopCounter] < 0) {
                    startIPAddressinInt = (129 + startIPAddressinBytes[loopCounter]) + 127;
                } else {
                    startIPAddressinInt = startIPAddressinBytes[loopCounter];
                }
                int finalNoOfBitsToBeShifted = 24 + (noOfMostSigBits - noOfBitShifted);
                startIPAddressinInt <<= finalNoOfBitsToBeShifted;
                // Clears the high prefix bits of the partial byte, keeping only its host bits.
                startIPAddressinBytes[loopCounter] = (byte) (startIPAddressinInt >>> finalNoOfBitsToBeShifted);
            }
            InetAddress startIPAddressString = InetAddress.getByAddress(startIPAddressinBytes);

            // getByAddress may return an Inet6Address or Inet4Address for 16 bytes; equality with
            // the zero address holds only when no host bit survives.
            return tempIPv6address.equals(startIPAddressString);

        } catch (UnknownHostException exc) {
            throw new IPAddressException(MESSAGES.getMessage("Unknown.Host"));
        }
    }
}
