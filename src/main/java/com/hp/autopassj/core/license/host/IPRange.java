package com.hp.autopassj.core.license.host;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.core.IPAddressException;
import com.hp.autopassj.services.logger.Logger;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Holds Ip address Range, Used in product definition to get the Ip address range
 *
 */

public class IPRange {
	private static final String STR_COLON_DELIM = ":";
	private static final String STR_DOT_DELIM = ".";
	private static final String STR_SLASH_DELIM = "/";
	private static final String STR_WILDCARD_DELIM = "*";
	private static final String STR_DOUBLE_COLON_DELIM = "::";
	private static final String STR_ZERO = "0";
    
    
	/** IPv6 Address Family. */
	public static final int IPV6_FAMILY = 6;
	/** IPv4 Address Family. */
	public static final int IPV4_FAMILY = 4;
     
    private IPaddress startAddress = null;
    private IPaddress endAddress   = null;
    private int iFamilyType;
    
    
    private static final Package PACKAGE = IPRange.class.getPackage();
    private static final String CLASS = IPRange.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);
    
    
    /**
     * Constructor for IPRange(String, String).<br>
     * Creates an IPv4 range with first argument as the start address of the range
     * and the second argument as the end address of the range.<br>
     * A wildcard '*' is replaced by 0 in the start address and by 255 in the end address.
     * 
     * @param strIPAddress 			The start address of the IP range.
     * @param endIPAddress 			The end address of the IP range. 
     * 
     * @throws IPAddressException 	If either of the arguments is not in the expected IP address format.
     */
    public IPRange(String strIPAddress, String endIPAddress) throws IPAddressException{
    	String strIPAddressStart = strIPAddress,strIPAddressEnd=endIPAddress;
    	// replaceAll takes a regex, so the '*' must be escaped to be matched literally.
    	strIPAddressStart = strIPAddressStart.replaceAll("\\"+STR_WILDCARD_DELIM,STR_ZERO);
		strIPAddressEnd = strIPAddressEnd.replaceAll("\\"+STR_WILDCARD_DELIM,"255");
		
		startAddress = new IPv4address(strIPAddressStart);
	    endAddress = new IPv4address(strIPAddressEnd);
	    iFamilyType = IPV4_FAMILY;    
    }
    
    /** Constructor for IPRange(String). Creates an IP range from 
     *  a single address specification.<br>
     * The argument may be either of the types:<br>
     * 1. An IPv4 address in dot-decimal notation, optionally with wildcards.<br>
     * 2. An IPv6 address in hex-colon notation.<br>
     * 3. An IPv6 Network Address notation with a prefix length.<br>
     * 4. An IPv6 address specified with a trailing wildcard. <br>
     * 
     * @param strIPAddress The IP address of the host argument.
     * IP address is input as a String.
     * @throws IPAddressException If the argument is not a supported
     * IP address or is a filtered address.
     */
    
    public IPRange(String strIPAddress) throws IPAddressException{
    	// The type of address is chosen by which of '.', ':' and '*' appear. A '.' always leads to
    	// the IPv4 branch.
    	LOG.debug("IPRange", MESSAGES.getMessage("info.IPRange.start"));
    	int nCountToken = 0,iIndex=0;
        int indexOfChar=-1;
     try{
    	 if(strIPAddress==null||"".equals(strIPAddress))
         {
        	throw new IPAddressException(7000,
                               MESSAGES.getFormattedMessage("info.ipaddress.empty",strIPAddress));  
         }
    	 // An input containing both '.' and ':' never builds a range. Every path inside the inner
    	 // block throws.
    	 if(strIPAddress.indexOf(STR_DOT_DELIM,iIndex)!=-1)// IPv4 address
         {  
    		if(strIPAddress.indexOf(STR_COLON_DELIM,iIndex)!=-1)
			{
				// IPv6 address with embedded IPv4 notation
					if(strIPAddress.indexOf(STR_WILDCARD_DELIM,iIndex)!=-1)
					{
						throw new IPAddressException(7001,
						                    MESSAGES.getFormattedMessage("exception.IPAddress.not.supported",MESSAGES.getFormattedMessage("info.IPRange.Ipv4CompatibleIpv6.Ipv4MappedIpv6",strIPAddress)));
			        }
					// Only reached when there is no wildcard, so the resolver is given a literal
					// address and not a pattern.
					final InetAddress inetAddress = InetAddress.getByName(strIPAddress);
					// The resolver returns an Inet4Address for the IPv4-mapped form, so this check
					// tells the mapped form apart from the compatible form.
					if (inetAddress instanceof Inet4Address)
					{
						// IPv4 mapped address
						throw new IPAddressException(7001, MESSAGES.getFormattedMessage(
								"exception.IPAddress.not.supported", MESSAGES.getFormattedMessage("info.IPRange.Ipv4MappedIpv6", strIPAddress)));
					}
					
					if (inetAddress instanceof Inet6Address)
					{
						if (((Inet6Address)inetAddress).isIPv4CompatibleAddress())
						{
							// IPv4 compatible address
							throw new IPAddressException(7001, MESSAGES.getFormattedMessage(
									"exception.IPAddress.not.supported", MESSAGES.getFormattedMessage("info.IPRange.Ipv4CompatibleIpv6", strIPAddress)));
						}
						else
						{
							throw new IPAddressException(7000,
							MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.IPAddress", strIPAddress)));
						}
					}
					else
					{
						throw new IPAddressException(7000,
						MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.IPAddress", strIPAddress)));
					}
				
			}
			    this.iFamilyType = IPV4_FAMILY;	
		    
			    // Without a wildcard the range is a single host, with the start equal to the end.
			    if (strIPAddress.indexOf(STR_WILDCARD_DELIM,iIndex)==-1)
		    	{
				    //Network Host address destination, as Wildcard is not found
		    		startAddress = new IPv4address(strIPAddress);
				    endAddress   = new IPv4address(strIPAddress);				 
					
					// Filters are checked only for single hosts. A wildcard IPv4 range is accepted
					// whatever the filter settings.
					if (startAddress.checkUnAllowedIPAddressTypes())
					{
						throw new IPAddressException(7002,
							MESSAGES.getFormattedMessage("exception.PDF.Filtered.IPAddress", ":-" + strIPAddress));
					}
				}
		    
				else
				{
				    //Network destination address range, as Wildcard is found
				    String strIPAddressStart = strIPAddress,strIPAddressEnd=strIPAddress;
				    strIPAddressStart = strIPAddressStart.replaceAll("\\"+STR_WILDCARD_DELIM,STR_ZERO);
				   strIPAddressEnd = strIPAddressEnd.replaceAll("\\"+STR_WILDCARD_DELIM,"255");				
					
					startAddress = new IPv4address(strIPAddressStart);
				    endAddress = new IPv4address(strIPAddressEnd);	 
				}	 
		    }// end if(strIPAddress.indexOf(STR_DOT_DELIM,iIndex)!=-1)// IPv4 address
    	 	else 
    	 		if(strIPAddress.indexOf(STR_COLON_DELIM,iIndex)!=-1&&strIPAddress.indexOf(STR_DOT_DELIM,iIndex)==-1 || strIPAddress.indexOf(STR_COLON_DELIM,iIndex)==-1&&strIPAddress.indexOf(STR_DOT_DELIM,iIndex)!=-1 || strIPAddress.indexOf(STR_COLON_DELIM,iIndex)==-1&&strIPAddress.indexOf(STR_DOT_DELIM,iIndex)==-1&&strIPAddress.indexOf(STR_WILDCARD_DELIM, iIndex)!=-1 ) // IPv6 address
    	 		{
    	 			int noOfMostSigBits = 0;
                    this.iFamilyType = IPV6_FAMILY;
                    
    	 			//Contains neither wildcard nor slash
				    if (strIPAddress.indexOf(STR_WILDCARD_DELIM,iIndex)==-1 && strIPAddress.indexOf(STR_SLASH_DELIM,iIndex)==-1)
					{
						//Network destination address which is not defined as a wildcard
				    	startAddress = new IPv6address(strIPAddress);
				    	endAddress = new IPv6address(strIPAddress);			    		
				    	//Check and validate the IPv6 address read from the PDF.
				    	//LoopBack IPv6 addresses are not validated.
				    	if(!(this.startAddress.getIPaddress().isLoopbackAddress()|| this.endAddress.getIPaddress().isLoopbackAddress()))
				    	{
					    	//Check if IPv4-mapped address
							if(this.startAddress.getIPaddress() instanceof Inet4Address)//IPv4 Mapped
							{
								throw new IPAddressException(7001,
										 						MESSAGES.getFormattedMessage("exception.IPAddress.not.supported",MESSAGES.getFormattedMessage("info.IPRange.Ipv4MappedIpv6",strIPAddress)));
							}
							
							if (((Inet6Address)this.startAddress.getIPaddress()).isIPv4CompatibleAddress())//IPv4 Compatible IPv6
							{
								// IPv4 compatible address
								throw new IPAddressException(7001, MESSAGES.getFormattedMessage(
										"exception.IPAddress.not.supported", MESSAGES.getFormattedMessage("info.IPRange.Ipv4CompatibleIpv6", strIPAddress)));
							}
							
							//Rest of the IPv6 address types
							// Check if the address is a Site, Link, multicast or any local address
							if (this.startAddress.checkUnAllowedIPAddressTypes())
							{
								throw new IPAddressException(7002, MESSAGES.getFormattedMessage(
										"exception.PDF.Filtered.IPAddress", ":-" + strIPAddress));
							}
				    	}
					}
				    
				    /********************************** WILDCARD **********************************/
				    
					else if (strIPAddress.indexOf(STR_WILDCARD_DELIM,iIndex)!=-1) 
					{
						// IPv6 wildcard formats:
						// wildcard (1)
						// 	Only the ipaddress is indicated (the last part can be a wildcard character '*')
						// wildcard (2) 
						// 	The last part is partially indicated in addition of the 
						// 	wildcard character '*'.
						// wildcard (3) 
						// 	Only the wildcard character '*' without any address bits.
						// wildcard (4) 
						// 	Any compressed case (::) is not allowed in this version.
						//	Any notation that involves IPv4 embedded address is not allowed.
						// 	Only a single wildcard character '*' is allowed per IPv6 address.
						int noOfCharInToken;
						
						// Only the first '*' is located. Anything after it, including a second
						// '*', makes this check fail, so one trailing wildcard is the only form
						// accepted.
						if (strIPAddress.indexOf(STR_WILDCARD_DELIM,iIndex)!=strIPAddress.length()-1)
						{
							//Wildcard(*) is not at the end
							throw new IPAddressException(7000,MESSAGES.getFormattedMessage("exception.invalid.IPAddress", MESSAGES.getFormattedMessage("info.wildcard.address", strIPAddress)));
						}
						
						// The group count below assumes every group is written out, so the "::"
						// shorthand cannot be counted.
						if (strIPAddress.indexOf(STR_DOUBLE_COLON_DELIM,iIndex)!=-1)//wildcard with Compressed address
						{
							//wildcard with Compressed address is not supported
							throw new IPAddressException(7000,MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.wildcard.compressed.address", strIPAddress)));
						}
						
					    int colonIndex = -1;
					    noOfCharInToken = 0;
						StringBuilder strValue = new StringBuilder("");

                          // Here colonIndex is the last ':' before the '*', or -1 if there is
                          // none. noOfCharInToken is the number of hex digits typed in the last
                          // group. For "2001:db8:a*" it is 10-1-8 = 1.
                          indexOfChar = strIPAddress.indexOf(STR_WILDCARD_DELIM);
                          strValue = new StringBuilder(strIPAddress.substring(iIndex,indexOfChar));
                          colonIndex = strValue.lastIndexOf(STR_COLON_DELIM);
                          noOfCharInToken = indexOfChar-1-colonIndex;

					   //the wildcard replaces a whole token, unless the address is a single '*'
					   if (noOfCharInToken == 0 && !strIPAddress.equals(STR_WILDCARD_DELIM))
					   {
							// wildcard case 1: drop the trailing colon
						   strValue = new StringBuilder(strIPAddress.substring(0,colonIndex));
						}
					   else
					   {
						   // The partial group is padded to four hex digits with zeros.
						   // "2001:db8:a" becomes "2001:db8:a000". A lone "*" becomes "0000".
						   for (int i = 1; i <= (4-noOfCharInToken); i++)
 							   {
								// wildcard case 2 and 3: pad the last token with zeros
								strValue .append("0");
 							   }
						}
					    int strValueLength = strValue.length();
						for (int j=0;j!=strValueLength;j++)
						{
							if (strValue.charAt(j) == ':')
								nCountToken++;
						}
						
					    // The group count is the number of colons plus one. "2001:db8" counts 2
					    // and "2001:db8:a000" counts 3.
					    nCountToken++;

						// Fewer than seven groups are completed with "::", so the missing low
						// groups are zero. For example, "2001:db8:a000::".
						if(nCountToken < 7)
						 {
							strValue .append("::");
							}

						// Exactly seven groups get one explicit zero group, giving the full eight.
						if(nCountToken == 7)
						 {
							strValue.append(":");
							
							for (int i = 1; i <= 4; i++)
							 {
							 strValue .append("0");
							 }
						}
						
						if (noOfCharInToken == 0) 
						 {
							if(strIPAddress.equals(STR_WILDCARD_DELIM))
							{
							 noOfMostSigBits = 0;
							}
							else
							{
							// A whole-group wildcard fixes only the typed groups: "2001:db8:*" has
							// 2*16 = 32 prefix bits.
							noOfMostSigBits = (nCountToken)*16;
							}
						 }
						 else
						 {
							// A partial group adds 4 bits per typed digit: "2001:db8:a*" has
							// (3-1)*16 + 1*4 = 36 prefix bits. A lone "*" has 0 bits and so covers
							// every address.
							noOfMostSigBits = ((nCountToken-1)*16)+(noOfCharInToken*4);
						 }			
						
						startAddress = new IPv6address(strValue.toString());			
						// The end address is derived from the start address and the prefix length,
						// so the two must agree on the bit count.
						endAddress = IPv6address.initialiseIPv6EndAddress(startAddress, noOfMostSigBits);
															
					}
				    
				    /********************************** SLASH ***********************************/
				    
					else 
						if (strIPAddress.indexOf(STR_SLASH_DELIM,iIndex)!=-1)
					    {
							String strValue ="";

							// Everything after the first '/' is read as a decimal prefix length,
							// as in "2001:db8::/32".
							indexOfChar = strIPAddress.indexOf(STR_SLASH_DELIM);//'/'
							strValue = strIPAddress.substring(0,indexOfChar);//ip
							noOfMostSigBits = Integer.parseInt(strIPAddress.substring(indexOfChar+1,strIPAddress.length()));//prefix
                             
  						    //for IPv6 prefix valid range is (0 to 128)
                            if(noOfMostSigBits < 0 || noOfMostSigBits > 128)
							{
							 throw new IPAddressException(7000,
							 MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.IPRange.IPv6.prefix", strIPAddress)));
							}

						    startAddress = new IPv6address(strValue);
                                
							// The start address is validated against the prefix length before the
							// end address is derived from it.
							if(!(IPv6address.validateIPv6StartAddress(startAddress, noOfMostSigBits)))
								{
								 throw new IPAddressException(7000,
								 MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.IPRange.IPv6.prefix", strIPAddress)));		
								}
							
							endAddress = IPv6address.initialiseIPv6EndAddress(startAddress, noOfMostSigBits);
		
							// The filter check applies to the network address before the '/', not
							// to every address in the range.
							if (startAddress.checkUnAllowedIPAddressTypes())
							{
								throw new IPAddressException(7002,
									MESSAGES.getFormattedMessage("exception.PDF.Filtered.IPAddress", ":-" + strIPAddress));
							}

							}// end else if (strIPAddress....
					    else 
					    	{
					    		throw new IPAddressException(7000,
											MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.IPRange.IPv6.address", strIPAddress)));
					    	}
				 
			    }// end else if (strIPAddress.indexOf(STR_COLON_DELIM)!=-1&&strIPAddress.indexOf(STR_DOT_DELIM)==-1 ||...
    	 		else
    	 			throw new IPAddressException(7000,
							MESSAGES.getFormattedMessage("exception.invalid.IPAddress",MESSAGES.getFormattedMessage("info.IPAddress", strIPAddress)));
                    
    	 // Only reached when a range was built. Every rejection leaves by an exception.
    	 LOG.debug("IPRange", MESSAGES.getMessage("info.IPRange.end"));
	} catch (UnknownHostException exc) {
		// Resolver failures are reported with the same code, 7000, as other malformed input.
		throw new IPAddressException(7000,
				MESSAGES.getFormattedMessage("exception.invalid.IPAddress", MESSAGES.getFormattedMessage(
						"info.IPAddress", strIPAddress)));
	}
    }// end IPRange(String strIPAddress)      
	   /**
     * Checks whether the given IP address is within this range.
     * 
     * @param  anIPAddress IP address to be checked.
     * 
     * @return true if and only if the IPRange object contains the given IP address.
     */
    public boolean isMember(IPaddress anIPAddress)throws IPAddressException
    {
    	// Both bounds are inclusive. The result stays false for a family other than 4 or 6.
    	boolean result = false;
        // The argument's family is not checked here. Each comparison is done by the start or end
        // address object of this range.
        if (this.getAddressFamily()== IPV4_FAMILY)
        {
            //check the given IP address is within this range.
        	if ((this.startAddress.isLessThanEqual(anIPAddress))&&(this.endAddress.isGreaterThanEqual(anIPAddress)))
        		result = true;
            else
    			result = false;
        }
        if (this.getAddressFamily() == IPV6_FAMILY)
        {
        	//check the given IP address is within this range.
        	if ((this.startAddress.isLessThanEqual(anIPAddress))&&(this.endAddress.isGreaterThanEqual(anIPAddress)))
        		result = true;
            else
                result = false;
    	}
        return result;
    }//end public boolean isMember(IPaddress anIPaddress)throws IPAddressException
 

    
     /** Checks whether the given range and this IPRange contain one another.
     * 
     * @param  anIPRange The IPRange to be checked.
     * 
     * @return true if and only if both ranges have the same address family and
     * either range contains the other.
     * 
     * @throws IPAddressException 
     * 
     */
    public boolean isMember(IPRange anIPRange) throws IPAddressException
    {
    	boolean result = false;
    	// Ranges of different families are never members of each other.
    	if (this.getAddressFamily() == anIPRange.getAddressFamily())
        {
            if (this.getAddressFamily() == IPV4_FAMILY)
            {
            	//check whether either range contains the other.
            	if(!((this.startAddress.isLessThanEqual(anIPRange.startAddress))&&(this.endAddress.isGreaterThanEqual(anIPRange.endAddress)))&&(!((this.startAddress.isGreaterThanEqual(anIPRange.startAddress))&&(this.endAddress.isLessThanEqual(anIPRange.endAddress)))))
            		result = false;
                else
                    result = true;
            }
            if (this.getAddressFamily() == IPV6_FAMILY)
            {
            	//check whether either range contains the other.
               if(!((this.startAddress.isLessThanEqual(anIPRange.startAddress))&&(this.endAddress.isGreaterThanEqual(anIPRange.endAddress)))&&(!((this.startAddress.isGreaterThanEqual(anIPRange.startAddress))&&(this.endAddress.isLessThanEqual(anIPRange.endAddress)))))
            		result = false;
                else
                    result = true;  
            }	
        }
		return result;

     }
    /**
     * Returns the format for this address. 
     * This is <em>IPV4_FAMILY</em> for 32-bit IPv4 addresses 
     * and <em>IPV6_FAMILY</em> for 128-bit IPv6 addresses.
     * @return the format for this address.
     */ 
    public int getAddressFamily() {
        return iFamilyType;
    }


}
