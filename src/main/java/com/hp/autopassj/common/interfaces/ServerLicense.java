package com.hp.autopassj.common.interfaces;

import java.util.HashMap;

/**
 * <p>Description:</p>
 * This interface describes a license served by the license server.
 */
public interface ServerLicense {

	/**
	 * License type codes are plain ints in steps of 100. REMOTE_COMMUTER_LICENSE (301) has the
	 * same value as ResponseCode.FEATURE_NOT_SUPPORTED, so a type value and a response code must
	 * not be read from the same int.
	 */
	public static final int CONCURRENT_LICENSE = 101;
	/**
	 * Commuter type; distinct from the commuter Action constants in Request, which are enum
	 * values, not ints.
	 */
	public static final int COMMUTER_LICENSE = 201;
	/**
	 * Remote commuter is its own type value and is not derived from COMMUTER_LICENSE.
	 */
	public static final int REMOTE_COMMUTER_LICENSE = 301;

	/**
	 * Protocol codes as ints. 0 is also the default of an uninitialised int field, so an unset
	 * value compares equal to HTTP.
	 */
	public static final int HTTP = 0;
	/**
	 * Any int other than 0 or 1 is neither constant, and nothing in this interface rejects it.
	 */
	public static final int HTTPS = 1;


	// Setter and Getters
	/**
	 * <p>Description:</p>
	 *
	 * @return int type
	 */
	public int getLicenseType();

	/**
	 * <p>Description:</p>
	 *
	 * @param int type
	 * @return void
	 */
	public void setLicenseType(int type);

	/**
	 * <p>Description:</p>
	 *
	 * @return int featureID
	 */
	public int getFeatureID();

	/**
	 * <p>Description:</p>
	 *
	 * @param int featureID
	 * @return void
	 */
	public void setFeatureID(int featureID);

	/**
	 * <p>Description:</p>
	 *
	 * @return int encryption type
	 */
	public int getEncryptionType();

	/**
	 * <p>Description:</p>
	 *
	 * @param int encryptionType
	 * @return void
	 */
	public void setEncryptionType(int encryptionType);

	/**
	 * <p>Description:</p>
	 *
	 * @return String featureVersion
	 */
	public String getFeatureVersion();

	/**
	 * <p>Description:</p>
	 *
	 * @param featureVersion
	 * @return void
	 */
	public void setFeatureVersion(String featureVersion);

	/**
	 * <p>Description:</p>
	 *
	 * @return String featureDescription
	 */
	public String getFeatureDescription();

	/**
	 * <p>Description:</p>
	 *
	 * @param featureDescription
	 * @return void
	 */
	public void setFeatureDescription(String featureDescription);

	/**
	 * <p>Description:</p>
	 *
	 * @return String productNumber
	 */
	public String getProductNumber();

	/**
	 * <p>Description:</p>
	 *
	 * @param productNumber
	 * @return void
	 */
	public void setProductNumber(String productNumber);

	/**
	 * Returns an int, not an object; setLTU below takes the same int type.
	 */
	public int getLTU();
	/**
	 * <p>Description:</p>
	 *
	 * @param ltu
	 * @return void
	 */
	public void setLTU(int ltu); 

	/**
	 * <p>Description:</p>
	 *
	 * @return integer capacity
	 */
	public int getCapacity();

	/**
	 * <p>Description:</p>
	 *
	 * @param capacity
	 * @return void
	 */
	public void setCapacity(int capacity);

	/**
	 * <p>Description:</p>
	 *
	 * @return long licenseStartDate
	 */
	public long getLicenseStartDate();

	/**
	 * <p>Description:</p>
	 *
	 * @param licenseStartDate
	 * @return void
	 */
	public void setLicenseStartDate(long licenseStartDate);

	/**
	 * <p>Description:</p>
	 *	This method is used to get license period  
	 * @return license period
	 */
	public long getLicenseExpiryPeriod();

	/**
	 * <p>Description:</p>
	 * 
	 * @param licensePeriod
	 * @return void
	 */
	public void setLicenseExpiryPeriod(long licensePeriod);

	/**
	 * <p>Description:</p>
	 * This method is used to get the ip address of the server
	 * @return ip address
	 */
	public String getIPAddress();

	/**
	 * <p>Description:</p>
	 * This method is used to set the ip address of the server
	 * @param ipAddress
	 * @return void 
	 */
	public void setIPAddress(String ipAddress);

	/**
	 * <p>Description:</p>
	 * This method is used to get host id  
	 * @return hostID
	 */
	public String getHostID();

	/**
	 * <p>Description:</p>
	 * This method is used to set the host id  
	 * @param hostID
	 * @return void
	 */
	public void setHostID(String hostID);

	/**
	 * <p>Description:</p>
	 * This method is used to get device id  
	 * @return deviceID
	 */
	public String getDeviceID();

	/**
	 * <p>Description:</p>
	 * This method is used to set the device id  
	 * @param deviceID
	 * @return void
	 */
	public void setDeviceID(String deviceID);

	/**
	 * <p>Description:</p>
	 * This method is used to get mac address  
	 * @return macAddress
	 */
	public String getMacAdd(); 

	/**
	 * <p>Description:</p>
	 * This method is used to set the mac address 
	 * @param macAdd
	 * @return void
	 */
	public void setMacAdd(String macAdd);

	/**
	 * <p>Description:</p>
	 * This method is used to get user nae 
	 * @return username
	 */
	public String getUserName();

	/**
	 * <p>Description:</p>
	 * This method is used to set user value
	 * @param userName
	 * @return void
	 */
	public void setUserName(String userName);

	/**
	 * <p>Description:</p>
	 * This method is used to get annotation information
	 * @return annotation
	 */
	public String getAnnotation();

	/**
	 * <p>Description:</p>
	 * This method is used to set annotation value
	 * @param annotation
	 * @return void
	 */
	public void setAnnotation(String annotation);

	/**
	 * <p>Description:</p>
	 * This method is used to get license created time
	 * @return license_created_time
	 */
	public long getLicenseCreatedTime();

	/**
	 * <p>Description:</p>
	 * This method is used to set license created time 
	 * @param licenseCreatedTime
	 * @return void
	 */
	public void setLicenseCreatedTime(long licenseCreatedTime);

	/**
	 * <p>Description:</p>
	 * This method is used to get locked information
	 * @return locked_type
	 */
	public int getLockedType();

	/**
	 * <p>Description:</p>
	 * This method is used to set the locked type value
	 * @param lockedType
	 * @return void
	 */
	public void setLockedType(int lockedType);

	/**
	 * <p>Description:</p>
	 * This method is used to get the raw license
	 * @return rawLicense
	 */
	public String getRawLicense();

	/**
	 * <p>Description:</p>
	 * This method is used to set the raw license
	 * @param rawLicense
	 * @return void
	 */
	public void setRawLicense(String rawLicense);

	/**
	 * <p>Description:</p>
	 * This method is used to get the license error message information
	 * @return errorMesage
	 */
	public String getErrorMesage();

	/**
	 * <p>Description:</p>
	 * This method is used to set the license error message information
	 * @param errorMesage
	 * @return void
	 */
	public void setErrorMesage(String errorMesage);

	/**
	 * <p>Description:</p>
	 * This method is used to get the server hostname
	 * @return serverHostName
	 */
	public String getServerHostName();

	/**
	 * <p>Description:</p>
	 * This method is used to set the server hostname
	 * @param serverHostName
	 * @return void
	 */
	public void setServerHostName(String serverHostName);

	/**
	 * <p>Description:</p>
	 * This method is used to get the secondary server hostname
	 * @return redundantServerHostName
	 */
	public String getRedundantServerHostName();

	/**
	 * <p>Description:</p>
	 * This method is used to set the secondary server hostname 
	 * @param redundantServerHostName
	 * @return void
	 */
	public void setRedundantServerHostName(String redundantServerHostName);

	/**
	 * <p>Description:</p>
	 * This method is used to get the server port value
	 * @return serverPort
	 */

	public int getServerPort();

	/**
	 * <p>Description:</p>
	 * This method is used to set the server port value
	 * @param serverPort
	 * @return void
	 */
	public void setServerPort(int serverPort);

	/**
	 * <p>Description:</p>
	 * This method is used to get the server protocol information
	 * @return ServerProtocol
	 */
	public int getServerProtocol();

	/**
	 * <p>Description:</p>
	 * This method is used to set the server protocol information
	 * @param serverProtocol
	 * @return void
	 */
	public void setServerProtocol(int serverProtocol);

	/**
	 * <p>Description:</p>
	 * This method is used to get the license id 
	 * @return LicenseID
	 */
	public String getLicenseID(); 

	/**
	 * <p>Description:</p>
	 * This method is used to set the license id
	 * @param licenseID
	 * @return void
	 */
	public void setLicenseID(String licenseID);

	/**
	 * <p>Description:</p>
	 * This method is used to get the context 
	 * @return context
	 */
	public String getContext();

	/**
	 * <p>Description:</p>
	 * This method is used to set the context
	 * @param context
	 * @return void
	 */
	public void setContext(String context);

	/**
	 * <p>Description:</p>
	 * This method is used to get the ClientUniqueId 
	 * @return ClientUniqueId
	 */
	public String getClientUniqueId();

	/**
	 * <p>Description:</p>
	 * This method is used to set the ClientUniqueId
	 * @param ClientUniqueId
	 * @return void
	 */
	public void setClientUniqueId(String ClientUniqueId);

	/**
	 * <p>Description:</p>
	 * This method is used to get the UOM 
	 * @return UOM
	 */
	public String getUOM();

	/**
	 * <p>Description:</p>
	 * This method is used to set the UOM
	 * @param uom
	 * @return void
	 */
	public void setUOM(String uom);


	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute1 information
	 * @return attribute1
	 */
	public String getAttribute1();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute1 value
	 * @param attribute1
	 * @return void
	 */
	public void setAttribute1(String attribute1);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute2 information
	 * @return attribute2
	 */
	public String getAttribute2();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute2 value
	 * @param attribute2
	 * @return void
	 */
	public void setAttribute2(String attribute2);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute3 information
	 * @return attribute3
	 */
	public String getAttribute3();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute3 value
	 * @param attribute3
	 * @return void
	 */
	public void setAttribute3(String attribute3);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute4 information
	 * @return attribute4
	 */
	public String getAttribute4();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute4 value
	 * @param attribute4
	 * @return void
	 */
	public void setAttribute4(String attribute4);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute5 information
	 * @return attribute5
	 */
	public String getAttribute5();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute5 value
	 * @param attribute5
	 * @return void
	 */
	public void setAttribute5(String attribute5);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute6 information
	 * @return attribute6
	 */
	public String getAttribute6();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute6 value
	 * @param attribute6
	 * @return void
	 */
	public void setAttribute6(String attribute6);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute7 information
	 * @return attribute7
	 */
	public String getAttribute7();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute7 value
	 * @param attribute7
	 * @return void
	 */
	public void setAttribute7(String attribute7);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute8 information
	 * @return attribute8
	 */
	public String getAttribute8();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute8 value
	 * @param attribute8
	 * @return void
	 */
	public void setAttribute8(String attribute8);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute9 information
	 * @return attribute9
	 */
	public String getAttribute9();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute9 value
	 * @param attribute9
	 * @return void
	 */
	public void setAttribute9(String attribute9);

	/**
	 * <p>Description:</p>
	 * This method is used to get the attribute10 information
	 * @return attribute10
	 */
	public String getAttribute10();

	/**
	 * <p>Description:</p>
	 * This method is used to set the attribute10 value
	 * @param attribute10
	 * @return void
	 */
	public void setAttribute10(String attribute10);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute11 information
	 * @return Attribute11
	 */
	public String getAttribute11();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute11 value
	 * @param Attribute11
	 * @return void
	 */
	public void setAttribute11(String Attribute11);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute12 information
	 * @return Attribute12
	 */
	public String getAttribute12();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute12 value
	 * @param Attribute12
	 * @return void
	 */
	public void setAttribute12(String Attribute12);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute13 information
	 * @return Attribute13
	 */
	public String getAttribute13();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute13 value
	 * @param attribute13
	 * @return void
	 */
	public void setAttribute13(String attribute13);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute14 information
	 * @return Attribute14
	 */
	public String getAttribute14();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute14 value
	 * @param attribute14
	 * @return void
	 */
	public void setAttribute14(String attribute14);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute15 information
	 * @return Attribute15
	 */
	public String getAttribute15();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute15 value
	 * @param attribute15
	 * @return void
	 */
	public void setAttribute15(String attribute15);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute16 information
	 * @return Attribute16
	 */
	public String getAttribute16();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute16 value
	 * @param attribute16
	 * @return void
	 */
	public void setAttribute16(String attribute16);

	/**
	 * <p>Description:</p>
	 * This method is used to get the Attribute17 information
	 * @return Attribute17
	 */
	public String getAttribute17();

	/**
	 * <p>Description:</p>
	 * This method is used to set the Attribute17 value
	 * @param attribute17
	 * @return void
	 */
	public void setAttribute17(String attribute17);

	/**
	 * <p>Description:</p>
	 * This method is used to get the properties
	 * @return properties
	 */
	public HashMap<String, String> getProperties();

	/**
	 * <p>Description:</p>
	 * This method is used to set the properties
	 * @param properties
	 * @return void
	 */
	public void setProperties(HashMap<String, String> properties);

	/**
	 * This method is used to enable or disable clock based expiration
	 * @param isEnabled
	 */
	public void setEnableClockExpiration(boolean isEnabled);
	/**
	 * This method is used to find out if clock based expiration is enabled
	 * @return true if clock based expiration is enabled
	 */
	public boolean IsClockExpiryEnabled();

	/**
	 * This method is used to set the elapsed time in seconds
	 * @param elapsedTimeInSeconds
	 */
	public void setElapsedTimeInSeconds(long elapsedTimeInSeconds);

	/**
	 * This method is used to get the elapsed time in seconds
	 * @return elapsed time in seconds
	 */
	public long getElapsedTimeInSeconds();

	/**
	 * <p>Description:</p>
	 * This method is used to get the String information
	 * @return String
	 */
	public String toString();

}
