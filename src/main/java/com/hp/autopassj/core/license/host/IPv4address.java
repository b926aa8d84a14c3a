package com.hp.autopassj.core.license.host;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.core.IPAddressException;
import com.hp.autopassj.services.logger.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Defines methods and fields for handling IPv4 addresses. Multicast, link-local
 * and site-local addresses can be filtered.
 *
 */
public class IPv4address extends IPaddress {
    //************************************
    // LOGGER
    //************************************
    private static final Package PACKAGE = IPv4address.class.getPackage();
    /**
     * These filter flags are static, so they are shared by every IPv4address in the process. Each
     * call to setIPv4Filters replaces them.
     */
    private static final String CLASS = IPv4address.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);

    /** Whether multicast addresses are filtered */
    public static boolean bIPv4MultiCast;
    /** Whether link local addresses are filtered */
    public static boolean bIPv4LinkLocal;
    /** Whether site local addresses are filtered */
    public static boolean bIPv4SiteLocal;

    /** Constructor for IPv4address */
    public IPv4address( final String strIPAddress)
    throws IPAddressException
    {
        try
        {
            // A literal address is parsed here. A host name would be resolved by the platform
            // resolver.
            this.ipAddress = InetAddress.getByName(strIPAddress);
        }
        catch (UnknownHostException exc)
        {
          throw new IPAddressException(7000,
                  MESSAGES.getFormattedMessage("exception.invalid.IPAddress",
                  "IP  Address is :-" + strIPAddress));
        }

    } //end IPv4address

    /** Constructor for IPv4address, which takes InetAddress as a argument. */
    public IPv4address(final InetAddress argIPAddress)
    {
        this.ipAddress = argIPAddress;

    } //end IPv4address

    /** takes the IP address in a string format and returns an array of 4 octets in integer format */
    private static int[] convertIPv4StringAddressToInts(String ipAddress) throws IPAddressException
    {
      int[] intIpAddress = new int[4];

      try
      {
          int i = 0, s = 0;
          for (int c=0;c<=ipAddress.length();c++)
          {
            // At c == length the last octet is flushed, because no '.' follows it.
            if ((c == ipAddress.length())||(ipAddress.charAt(c) == '.'))
             {
               intIpAddress[i++] = Integer.parseInt(ipAddress.substring(s,c));
               s = c+1;
             }
      
            if (c == ipAddress.length())
             {
              break;
             }
          }
      }
      catch (NumberFormatException numFmtExcpObj)
      {
        // A non-numeric part is reported as an IPAddressException, so callers see one exception
        // type.
        throw new IPAddressException(7000, 
        MESSAGES.getMessage("info.number.exception"));
      }
    
       return (intIpAddress);
    }

    /**
     *  returns true if the argument IP address is greater than or equal to this IP address.
     */
    @Override
    public boolean isLessThanEqual(IPaddress argIPAddress1) throws IPAddressException
    {
       // Both addresses are compared as text through getHostAddress, so the argument must also be
       // a dotted IPv4 address.
       InetAddress anIPAddress = this.getIPaddress();
       InetAddress anIPAddress1 = argIPAddress1.getIPaddress();
       String iPAddress = anIPAddress.getHostAddress();
       String iPAddress1 = anIPAddress1.getHostAddress();

       int[] iPAddressInDecimal  = convertIPv4StringAddressToInts(iPAddress);
       int[] iPAddress1InDecimal = convertIPv4StringAddressToInts(iPAddress1);
       final int nUM_BYTES = 4;
      
       for (int i=0;i < nUM_BYTES;i++)
        {
           if(iPAddressInDecimal[i] < iPAddress1InDecimal [i])
               return true;
           else if(iPAddressInDecimal[i] == iPAddress1InDecimal [i])
                  continue;
               else
                  return false;
        }

       return true;
   }//end of isLessThanEqual method

    /**
     *  returns true if the argument IP address is lower than or equal to this IP address.
     */
    @Override
    public boolean isGreaterThanEqual(IPaddress argIPAddress1) throws IPAddressException
    {
        InetAddress anIPAddress = this.getIPaddress();
        InetAddress anIPAddress1 = argIPAddress1.getIPaddress();
        String iPAddress = anIPAddress.getHostAddress();
        String iPAddress1 = anIPAddress1.getHostAddress();
  
        int[] iPAddressInDecimal  = convertIPv4StringAddressToInts(iPAddress);
        int[] iPAddress1InDecimal = convertIPv4StringAddressToInts(iPAddress1);
        final int  nUM_BYTES  = 4;
  
        // This mirrors isLessThanEqual with the order reversed. Equal addresses also return true
        // here.
        for (int i=0;i < nUM_BYTES;i++)
         {
           if(iPAddressInDecimal[i] > iPAddress1InDecimal [i])
               return true;
           else if(iPAddressInDecimal[i] == iPAddress1InDecimal [i])
                  continue;
               else
                  return false;
         }

         return true;
    }//end isGreaterThanEqual method


    /** Sets the IPv4 filters from the filters listed in the given
     *  product definition.
    */
    public static void setIPv4Filters( final ProductDefinition refProdDefn )
    {
        // All flags are cleared first, so a filter missing from this product definition does not
        // stay set from an earlier call.
        bIPv4MultiCast  = false;
        bIPv4LinkLocal = false;
        bIPv4SiteLocal = false;

        List<String> mapIPv4Filters = refProdDefn.getIpv4Filters();

        if(!mapIPv4Filters.isEmpty())
        {
            // Filter names are matched by exact, case-sensitive list entries.
            if (mapIPv4Filters.contains("MULTICAST"))
            {
                bIPv4MultiCast = true;
                LOG.debug("setIPv4Filters", MESSAGES.getMessage("info.IPv4.multicast.filter.true"));
            }
            if (mapIPv4Filters.contains("SITELOCAL"))
            {
                bIPv4SiteLocal = true;
                LOG.debug("setIPv4Filters", MESSAGES.getMessage("info.IPv4.sitelocal.filter.true"));
            }
            if (mapIPv4Filters.contains("LINKLOCAL"))
            {
                bIPv4LinkLocal = true;
                LOG.debug("setIPv4Filters", MESSAGES.getMessage("info.IPv4.linklocal.filter.true"));
            }
        }
        else
        {
              LOG.debug("setIPv4Filters", MESSAGES.getMessage("info.IPv4.no.items.found.map"));
        }
    }

    /**
     * Checks if the IPv4address is a filtered link-local, site-local or
     * multicast address, or the wildcard address.
     */
    @Override
    public boolean checkUnAllowedIPAddressTypes()
    {
        final InetAddress anIPv4Address =  this.getIPaddress();

        if ( (bIPv4LinkLocal && anIPv4Address.isLinkLocalAddress()) ||
            (bIPv4SiteLocal && anIPv4Address.isSiteLocalAddress())  ||
            (bIPv4MultiCast && anIPv4Address.isMulticastAddress())   ||
            anIPv4Address.isAnyLocalAddress() )
        {
            return true;
        }

        return false;
    }
}
