/*
 * Builds the client's identity as a six-slot property set (host name, IP address, OS, user name,
 * MAC address and device id) and as a two-slot set holding a context value and a client unique id.
 * Each constructor computes both sets once and stores them in fields through the private
 * getProperties and getContextCustomProperties. The public getProperties(Map) then copies the
 * stored slots and replaces at most one of them from a requested-info map. IP address properties
 * are cached in the static fields ip4 and ip6, which all instances share. When the chosen address
 * string is empty, every one of the six slots stays null.
 */
package com.hp.autopassj.common.util;

import com.hp.autopassj.common.impl.PropertiesImpl;
import com.hp.autopassj.common.impl.PropertyImpl;
import com.hp.autopassj.common.interfaces.Properties;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * <b>Usage:</b><br/>
 *
 * This class contains internal client properties.
 *    
 */
public final class ClientProperties
{
	/**
	 * This is compared case-insensitively in sameIPInThisClientIPAddressString, so "LOCALHOST"
	 * also matches without any address lookup.
	 */
	private static final String LOCALHOST = "localhost";
	/*
	 * Keys of the requested client info map.
	 */
	public static final int IP_ADDRESS = 0x001;
	/**
	 * These are the keys of the requested-info map. Each maps to a list whose first element is the
	 * value, and the matching WILD_CARD_* string means the locally derived value is used instead.
	 */
	public static final int HOST_ID = 0x002;
	public static final int DEVICE_ID = 0x004;
	public static final int MAC_ADDRESS=0x008;
	public static final String WILD_CARD_HOST_ID = "any";
	public static final String WILD_CARD_IP_ADDRESS = "*.*.*.*";
	public static final String WILD_CARD_DEVICE_ID = "any";
	
	/*
	 * Indices of the properties built by this class.
	 */
	public static final int PROPERTY_HOSTNAME_INDEX = 0;
	/**
	 * These are the slot positions in every six-element array built here, including the one from
	 * getEmptyProperties.
	 */
	public static final int PROPERTY_IPADDRESS_INDEX = 1;
	public static final int PROPERTY_OS_INDEX = 2;
	public static final int PROPERTY_USERNAME_INDEX = 3;
	public static final int PROPERTY_MACADDRESS_INDEX = 4;
	public static final int PROPERTY_DEVICEID_INDEX = 5;

	/**
	 * Set by the private getProperties during construction, and read slot by slot by the public
	 * getProperties(Map).
	 */
	private Properties 		properties;
	private Properties 		contextCustomProperties;
	private String 	   		argProperty;
	private String 	   		argContext;
	/**
	 * Only the six-argument constructor sets this, and the public getProperties(Map) passes it to
	 * getDeviceId on the device-id wildcard path.
	 */
	private String 	   		argDeviceId;
	private String			ip6Version;
	private String			argClientId;
	/**
	 * Only stored and returned; nothing in this class uses it to compute properties.
	 */
	private long 			m_clientServerTimeDifference;

	/**
	 * Looked up once per instance in each constructor, and every host-name default in this class
	 * reads this Property.
	 */
	private Properties.Property m_hostName;
	
	/**
	 * These static caches are shared by all instances and filled by performIPInitializers or
	 * lazily by getIPAddress. This class never sets them back to null.
	 */
	public static Properties.Property ip4;
	public static Properties.Property ip6; 
	
	/**
	 * Initializes the cached IPv4 and IPv6 address properties.
	 */
	public static synchronized void	performIPInitializers(){
		// Each lookup has its own try, so a failed IPv4 lookup still lets IPv6 be tried. A failed
		// lookup leaves its field unchanged, and getIPAddress tries again later if the field is
		// still null.
		try {
			ip4 = new PropertyImpl("client.ipaddress",new String[]{SysInfo.getFirstIPAddressAsString(false)});
		} catch (Exception argException) {
			argException.printStackTrace();
		}

		try {
			ip6 = new PropertyImpl("client.ipaddress",new String[]{SysInfo.getFirstIPAddressAsString(true)});
		} catch (Exception argException) {
			argException.printStackTrace();
		}
		
	}
	/**
	 * Builds with no device id, no requested info and IPv4. The stored device id becomes the
	 * user|host form from getDeviceId, and the context property is keyed by a null argProperty.
	 */
	public ClientProperties() {
		m_hostName = new PropertyImpl("client.hostname", new String[] { SysInfo.getHostName() });

		getProperties(null, null, null);
		getContextCustomProperties(null, null, null);
	}
	
	/**
	 * Copies the stored slots with no override, wrapping the same Property objects in a new set on
	 * each call.
	 */
	public Properties getDefaultClientProperties(){
		return getProperties(null);
	}
	
	public ClientProperties(String 		   		argDeviceId,
							String     			argClientId,
							Map<Integer, List<String>> 	properties,
							String				ip6Version,
							String 	   			argProperty,
							String 	   			argContext) {
		// The fields are set before the builders run, so later calls such as getProperties(Map)
		// and getContextCustomPropertiesWithClientId see the same inputs the constructor used.
		setArgContext(argContext);
		setArgDeviceId(argDeviceId);
		setArgProperty(argProperty);
		setIp6Version(ip6Version);
		setArgClientId(argClientId);

		m_hostName = new PropertyImpl("client.hostname", new String[] { SysInfo.getHostName() });

		getProperties(argDeviceId, properties,	ip6Version);
		getContextCustomProperties(argProperty,	argContext,	argClientId);
	}

	/**
	 * This method returns the client properties, based on the stored
	 * properties and overridden by the requested client info.
	 * 
	 * @param     argProperties
	 *            requested client info
	 * @return    Properties
	 */
	public Properties getProperties(Map<Integer, List<String>> argProperties) {

		// Decide whether to use IPV6 or IPV4
		boolean ipV6 = false;
		// IPV4 is used unless ip6Version is YES
		if ("YES".equals(this.ip6Version)) {
			ipV6 = true;
		}

		Properties.Property property[] = new Properties.Property[6];

		// The address comes from the static cache, so a lookup that returned an empty string keeps
		// every slot null for all instances until the cache is replaced.
		Properties.Property ipProperty = getIPAddress(ipV6);

		// properties stay unset when no IP address is available
		if (!"".equals(ipProperty.getValue()[0])) {
			// Reuses the Property objects stored at construction, so host, OS, user and device id
			// reflect their values at that time, not the current state.
			property[PROPERTY_HOSTNAME_INDEX] = this.properties
					.getProperty()[PROPERTY_HOSTNAME_INDEX];
			property[PROPERTY_IPADDRESS_INDEX] = this.properties
					.getProperty()[PROPERTY_IPADDRESS_INDEX];
			property[PROPERTY_OS_INDEX] = this.properties
					.getProperty()[PROPERTY_OS_INDEX];
			property[PROPERTY_USERNAME_INDEX] = this.properties
					.getProperty()[PROPERTY_USERNAME_INDEX];
			property[PROPERTY_MACADDRESS_INDEX] = this.properties
					.getProperty()[PROPERTY_MACADDRESS_INDEX];
			property[PROPERTY_DEVICEID_INDEX] = this.properties
					.getProperty()[PROPERTY_DEVICEID_INDEX];
		}

		if ((argProperties != null) && (argProperties.size() > 0)
				&& (!"".equals(ipProperty.getValue()[0]))) {
			// get ip address from requestedClientInfo to set ClientProperties
			if (argProperties.get(IP_ADDRESS) != null) {
				// The wildcard *.*.*.* substitutes the detected address; any other string is used
				// as given.
				if (argProperties.get(IP_ADDRESS).get(0).equals(WILD_CARD_IP_ADDRESS))
					property[PROPERTY_IPADDRESS_INDEX] = getProperty(
							"client.ipaddress",
							ipProperty.getValue()[0]);
				else
					property[PROPERTY_IPADDRESS_INDEX] = getProperty(
							"client.ipaddress", argProperties.get(IP_ADDRESS).get(0));
			}
			// get hostid from requestedClientInfo to set ClientProperties
			else if (argProperties.get(HOST_ID) != null) {
				if (argProperties.get(HOST_ID).get(0).equals(WILD_CARD_HOST_ID))
					property[PROPERTY_HOSTNAME_INDEX] = getProperty(
							"client.hostname", getHostName()
									.getValue()[0]);
				else
					property[PROPERTY_HOSTNAME_INDEX] = getProperty(
							"client.hostname", argProperties.get(HOST_ID).get(0));
			}
			// get deviceid from requestedClientInfo to set ClientProperties
			else if (argProperties.get(DEVICE_ID) != null) {
				// This branch is reached only when the map has no IP_ADDRESS or HOST_ID entry. On
				// the wildcard, getDeviceId returns the stored argDeviceId, or, when that is null
				// or empty, user|host with this machine's host name.
				if (argProperties.get(DEVICE_ID).get(0).equals(WILD_CARD_DEVICE_ID))
					property[PROPERTY_DEVICEID_INDEX] = getDeviceId(
							argDeviceId, argProperties, ipV6);
				else
					property[PROPERTY_DEVICEID_INDEX] = getProperty(
							"client.device.id", argProperties.get(DEVICE_ID).get(0));
			}
		}

		Properties localProperties = new PropertiesImpl(property);
		return localProperties;
	}

	/*
	 * Builds the client properties and stores them in this object.
	 */
	private Properties getProperties(String argDeviceId,
			Map<Integer, List<String>> properties,
			String ip6Version) {
		// Decide whether to use IPV6 or IPV4
		boolean ipV6 = false;
		// IPV4 is used unless ip6Version is YES
		if ("YES".equals(ip6Version)) {
			ipV6 = true;
		}

		Properties.Property property[] = new Properties.Property[6];

		Properties.Property ipProperty = getIPAddress(ipV6);

		// properties stay unset when no IP address is available
		if (!"".equals(ipProperty.getValue()[0])) {
			// All six slots are first filled from local sources, and the override block below may
			// then replace one of them.
			property[PROPERTY_HOSTNAME_INDEX] = getHostName();
			property[PROPERTY_IPADDRESS_INDEX] = ipProperty;
			property[PROPERTY_OS_INDEX] = getOS();
			property[PROPERTY_USERNAME_INDEX] = getUserName();
			property[PROPERTY_MACADDRESS_INDEX] = getMacAddress();
			// The device id is built from the same map. With no argDeviceId and HOST_ID ["node7"]
			// it becomes "<user>|node7", even when an IP_ADDRESS entry makes the branch below
			// leave slot 0 as the local host name.
			property[PROPERTY_DEVICEID_INDEX] = getDeviceId(
					argDeviceId, properties, ipV6);
		}

		if ((properties != null)
				&& (properties.size() > 0)
				&& (!"".equals(ipProperty.getValue()[0]))) {
			// get ip address from requestedClientInfo to set ClientProperties
			if (properties.get(IP_ADDRESS) != null) {
				if (properties.get(IP_ADDRESS).get(0).equals(WILD_CARD_IP_ADDRESS))
					property[PROPERTY_IPADDRESS_INDEX] = getProperty(
							"client.ipaddress",
							ipProperty.getValue()[0]);
				else
					property[PROPERTY_IPADDRESS_INDEX] = getProperty(
							"client.ipaddress", properties.get(IP_ADDRESS).get(0));
			}
			// get hostid from requestedClientInfo to set ClientProperties
			else if (properties.get(HOST_ID) != null) {
				if (properties.get(HOST_ID).get(0).equals(WILD_CARD_HOST_ID))
					property[PROPERTY_HOSTNAME_INDEX] = getProperty(
							"client.hostname", getHostName()
									.getValue()[0]);
				else
					property[PROPERTY_HOSTNAME_INDEX] = getProperty(
							"client.hostname", properties.get(HOST_ID).get(0));
			}
			// get deviceid from requestedClientInfo to set ClientProperties
			else if (properties.get(DEVICE_ID) != null) {
				if (properties.get(DEVICE_ID).get(0).equals(WILD_CARD_DEVICE_ID))
					property[PROPERTY_DEVICEID_INDEX] = getDeviceId(
							argDeviceId, properties, ipV6);
				else
					property[PROPERTY_DEVICEID_INDEX] = getProperty(
							"client.device.id", properties.get(DEVICE_ID).get(0));
			}
		}

		/*
		 * Store the Properties list into the local properties attribute
		 */
		Properties localProperties = new PropertiesImpl(property);
		// The set is stored even when every slot is null, and this stored set is what
		// getProperties(Map) later copies.
		setProperties(localProperties);

		return localProperties;
	}

	/*
	 * Refresh the context and customProperties Property object.
	 */
	private Properties getContextCustomProperties(String argProperty,
			String argContext, String clientId) {
		// A null or empty context becomes an empty string, so slot 0 always carries one non-null
		// value.
		String localContext = argContext;
		if (argContext == null || argContext.length() == 0)
			localContext = "";
		Properties.Property property[] = new Properties.Property[2];
		String strContextValue[] = new String[1];
		strContextValue[0] = localContext;
		PropertyImpl propert = new PropertyImpl(argProperty,
				strContextValue);
		
		//Set ClientUniqueId
		PropertyImpl clientProp;
		String strClientId[] = new String[1];
		strClientId[0] = clientId;
		// When there is no client id, the host name from m_hostName serves as client.unique.id.
		if(clientId == null || clientId.length() == 0)
			strClientId[0] = getHostName().getValue()[0];
		clientProp = new PropertyImpl("client.unique.id", strClientId);
		
		property[0] = propert;
		property[1] = clientProp;

		/*
		 * Store the Properties list into the local contextCustomProperties attribute
		 */
		Properties localProperties = new PropertiesImpl(property);
		setContextCustomProperties(localProperties);

		return localProperties;
	}

	
	/**
	 * Produces the same two slots as getContextCustomProperties from the arguments, but stores
	 * nothing in this object.
	 */
	public Properties getContextProperties(String argProperty, String argContext, String clientId){
		String localContext = argContext;
		if (argContext == null || argContext.length() == 0)
			localContext = "";
		Properties.Property property[] = new Properties.Property[2];
		String strContextValue[] = new String[1];
		strContextValue[0] = localContext;
		PropertyImpl propert = new PropertyImpl(argProperty,
				strContextValue);
		
		//Set ClientUniqueId
		PropertyImpl clientProp;
		String strClientId[] = new String[1];
		strClientId[0] = clientId;
		if(clientId == null || clientId.length() == 0)
			strClientId[0] = getHostName().getValue()[0];
		clientProp = new PropertyImpl("client.unique.id", strClientId);
		
		property[0] = propert;
		property[1] = clientProp;
		
		Properties localProperties = new PropertiesImpl(property);
		return localProperties;
	}
	
	
	/**
	 * Builds the two slots from the stored argProperty, argContext and argClientId instead of from
	 * arguments, and the result is not stored.
	 */
	public Properties getContextCustomPropertiesWithClientId()
	{
		String localContext = argContext;
		if (argContext == null || argContext.length() == 0)
			localContext = "";
		
		Properties.Property property[] = new Properties.Property[2];
		String strContextValue[] = new String[1];
		strContextValue[0] = localContext;
		PropertyImpl propert = new PropertyImpl(argProperty,
				strContextValue);
		
		// Set ClientUniqueId
		PropertyImpl clientProp;
		String strClientId[] = new String[1];
		strClientId[0] = getArgClientId();
		// getArgClientId turns a null client id into an empty string in the field itself, so
		// checking for an empty string here is enough.
		if (getArgClientId() == null || getArgClientId().length() == 0)
			strClientId[0] = getHostName().getValue()[0];
		clientProp = new PropertyImpl("client.unique.id", strClientId);
		
		property[0] = propert;
		property[1] = clientProp;
		
		Properties localProperties = new PropertiesImpl(property);
		return localProperties;
	}

	public Properties.Property getHostName() {
		return m_hostName;
	}

	/**
	 * Used to get the ip of the client. The address is looked up once and
	 * cached for each IP version.
	 * 
	 * @param ip6Version
	 *            true to fetch the IPV6 address, false for the IPV4 address
	 * @return Property
	 */
	public Properties.Property getIPAddress(boolean ip6Version) {
		// Each version is looked up at most once while its cache is non-null, and whatever string
		// SysInfo returns stays cached, including an empty one.
		if(ip6Version){
			if(ClientProperties.ip6 == null){
				 ClientProperties.ip6 = new PropertyImpl("client.ipaddress",new String[]{SysInfo.getFirstIPAddressAsString(ip6Version)});
			}
			
			return ClientProperties.ip6;
		}else{
			if(ClientProperties.ip4 == null){
				ClientProperties.ip4 = new PropertyImpl("client.ipaddress",new String[]{SysInfo.getFirstIPAddressAsString(ip6Version)});
			}
			
			return ClientProperties.ip4;
		}
	}

	public Properties.Property getOS() {
		return new PropertyImpl("client.os", new String[] { PlatformUtils.getPlatformName() });
	}

	public Properties.Property getProperty(String key, String value) {
		return new PropertyImpl(key, new String[] { value });
	}

	/* always returns an empty value */
	private Properties.Property getMacAddress() {
		return new PropertyImpl("client.mac.address", new String[] { "" });
	}

	/* builds "user|host" when no device id is given */
	private Properties.Property getDeviceId(String argDeviceId, Map<Integer, List<String>> properties, boolean ipV6) {
		// A non-empty argDeviceId is returned as given, and the map is not consulted.
		String deviceId = argDeviceId;
		if (deviceId == null || deviceId.length() == 0) {
			String hostAddr = getHostName().getValue()[0];
			String ip = getIPAddress(ipV6).getValue()[0];
			if (properties != null && properties.size() > 0) {
				// A non-wildcard HOST_ID replaces the host part. For example, user name
				// DOMAIN/user with HOST_ID ["node7"] gives "DOMAIN/user|node7", while HOST_ID
				// ["any"] keeps the local host name.
				if (properties.get(HOST_ID)!= null && !properties.get(HOST_ID).get(0).equals(WILD_CARD_HOST_ID)) {
					hostAddr = properties.get(HOST_ID).get(0);
				}
				if (properties.get(IP_ADDRESS) != null && !properties.get(IP_ADDRESS).get(0).equals(WILD_CARD_IP_ADDRESS)) {
					ip = properties.get(IP_ADDRESS).get(0);
				}
			}

			deviceId = getUserName().getValue()[0] + "|" + hostAddr;
		}

		String[] context = new String[1];
		context[0] = deviceId;
		return new PropertyImpl("client.device.id", context);
	}

	private Properties.Property getUserName() {
		String userName = PlatformUtils.getUserName();

		// The name takes the form domain/user only on Windows and only when the domain is
		// non-null; otherwise it is the bare user name.
		if (PlatformUtils.isWindows()) {
			String domainName = PlatformUtils.getUserDomain();
			
			if(domainName != null)
				userName = domainName + "/" + userName;
		}

		return new PropertyImpl("client.user.name.with.domain", new String[] { userName });
	}

	/**
	 * Method to check if the input ip is same as this system's ip
	 * 
	 * @param checkIp
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean sameIPInThisClientIPAddressString(String checkIp) throws Exception {
		// The case-insensitive localhost match returns before any address lookup.
		if (checkIp.equalsIgnoreCase(LOCALHOST)) {
			return true;
		}

		// InetAddress.getByName resolves a host name or parses a literal address. It throws
		// UnknownHostException when a name cannot be resolved, so in that case the host-name
		// comparison below is not reached.
		InetAddress add = InetAddress.getByName(checkIp);
		List<InetAddress> inetAddressList = SysInfo.getInetAddresses();
		// Each address reported by SysInfo is compared with the resolved one, and
		// InetAddress.equals compares only the address bytes, so attached host names do not
		// matter.
		for (InetAddress addr : inetAddressList) {
			if (addr.equals(add)) {
				return true;
			}
		}

		// This is an exact, case-sensitive comparison against the current host name.
		if (SysInfo.getHostName().equals(checkIp)){
			return true;
		}

		return false;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public Properties getContextCustomProperties() {
		return contextCustomProperties;
	}

	public void setContextCustomProperties(Properties contextCustomProperties) {
		this.contextCustomProperties = contextCustomProperties;
	}

	public String getArgProperty() {
		return argProperty;
	}

	public String getArgContext() {
		return argContext;
	}

	public String getArgDeviceId() {
		return argDeviceId;
	}

	public void setArgProperty(String argProperty) {
		this.argProperty = argProperty;
	}

	public void setArgContext(String argContext) {
		this.argContext = argContext;
	}

	public void setArgDeviceId(String argDeviceId) {
		this.argDeviceId = argDeviceId;
	}

	public String getIp6Version() {
		return ip6Version;
	}

	public void setIp6Version(String ip6Version) {
		this.ip6Version = ip6Version;
	}
	public String getArgClientId() {
		// A null client id is normalized to an empty string and stored back, so this getter also
		// changes the field.
		if(argClientId==null || argClientId.length()==0)
			argClientId = "";
		return argClientId;
	}
	public void setArgClientId(String argClientId) {
		this.argClientId = argClientId;
	}
	
	public long getClientServerTimeDifference() {
		return m_clientServerTimeDifference;
	}

	public void setClientServerTimeDifference(long argClientServerTimeDifference) {
		m_clientServerTimeDifference = argClientServerTimeDifference;
	}
	
	/**
	 * Returns a new array with the same keys and slot order as the built properties and an empty
	 * string as every value, for use as a placeholder set.
	 */
	public static Properties.Property[] getEmptyProperties(){
		Properties.Property property[] = new Properties.Property[6];
		property[PROPERTY_HOSTNAME_INDEX] = new PropertyImpl("client.hostname", new String[] { "" });
		property[PROPERTY_IPADDRESS_INDEX] = new PropertyImpl("client.ipaddress", new String[] { "" });
		property[PROPERTY_OS_INDEX] = new PropertyImpl("client.os", new String[] { "" });
		property[PROPERTY_USERNAME_INDEX] = new PropertyImpl("client.user.name.with.domain", new String[] { "" });
		property[PROPERTY_MACADDRESS_INDEX] = new PropertyImpl("client.mac.address", new String[] { "" });
		property[PROPERTY_DEVICEID_INDEX] = new PropertyImpl("client.device.id", new String[] { "" });
		
		return property;
	}
}
