/*
 * Holds one server licence as a mutable bean. It stores the raw licence text together with fields
 * such as feature id and version, capacity, dates, network and host locks, the server host and
 * port, user and context, seventeen generic attribute strings and a property map. Equality rests
 * on the raw text: equals requires the same runtime class and equal raw licences. hashCode hashes
 * the raw text and uses feature id and version only when that text is null. A clock-expiry flag,
 * on by default, and an elapsed server time in seconds are stored alongside for callers to read.
 */
package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.ServerLicense;

import java.util.HashMap;

public class ServerLicenseImpl implements ServerLicense {

	/**
	 * Integer fields use -1 to mean unset, except capacity and server protocol, which start at 0.
	 */
	private int m_licenseType=-1;
	private int m_featureID=-1;
	private int m_encryptionType=-1;
	private String m_featureVersion=null;
	private String m_featureDescription=null;
	private String m_productNumber=null;
	private int m_ltu=-1;
	/**
	 * Unlike most numeric fields, capacity defaults to 0 rather than -1, so an unset capacity
	 * reads as zero.
	 */
	private int m_capacity=0;
	/**
	 * Start date, expiry period and created time are longs that hold -1 until set. This class
	 * never converts them or checks them against one another.
	 */
	private long m_licenseStartDate=-1;
	private long m_licenseExpiryPeriod=-1;
	private String m_ipAddress=null;
	private String m_hostID=null;
	private String m_deviceID=null;
	private String m_macAdd=null;
	private String m_productBundle=null;
	private String m_clusterInfo=null;
	private String m_annotation=null;
	private long m_licenseCreatedTime=-1;
	private int m_lockedType=-1;
	/**
	 * The raw licence text is the only field equals compares, and when it is non-null, the only
	 * field hashCode uses.
	 */
	private String m_rawLicense=null;
	private String m_errorMesage=null;
	private String m_serverHostName=null;
	private String redundantServerHostName =null;
	/**
	 * Stays -1 until a port is set; the server protocol below defaults to 0.
	 */
	private int	m_serverPort = -1;
	private int m_serverProtocol = 0;
	
	/**
	 * These identity strings are all null until set. Unlike FeatureDataImpl, this class leaves the
	 * licence ID out of equals and hashCode.
	 */
	private String userName=null;
	private String context = null;
	private String licenseID = null;
	private String clientUniqueId=null;
	
	private String m_UOM=null;
	private String m_Attribute1=null;
	private String m_Attribute2=null;
	private String m_Attribute3=null;
	private String m_Attribute4=null;
	private String m_Attribute5=null;
	private String m_Attribute6=null;
	private String m_Attribute7=null;
	private String m_Attribute8=null;
	private String m_Attribute9=null;
	private String m_Attribute10=null;
	private String m_Attribute11=null;
	private String m_Attribute12=null;
	private String m_Attribute13=null;
	private String m_Attribute14=null;
	private String m_Attribute15=null;
	private String m_Attribute16=null;
	private String m_Attribute17=null;
	/**
	 * Null until setProperties is called, and the map is then kept by reference, not copied.
	 */
	private HashMap<String, String> properties = null;
	/**
	 * Clock expiry starts enabled. Only setEnableClockExpiration changes it, and
	 * IsClockExpiryEnabled reads it.
	 */
	private boolean enable_clock_expiry=true;
	/**
	 * Elapsed server time in seconds, 0 until setElapsedTimeInSeconds is called.
	 */
	private long elapsedServerTimeInSeconds = 0;
	
	/**
	 * Leaves every field at its default, including a null raw licence, so hashCode uses feature id
	 * and version until setRawLicense is called.
	 */
	public ServerLicenseImpl() {
	}
	
	/**
	 * Stores only the raw text and does not parse it, so the caller fills the other fields through
	 * their setters.
	 */
	public ServerLicenseImpl(String argRawLicense) {
		m_rawLicense=argRawLicense;
	}
	
	@Override
	public String getContext() {
		return this.context;
	}
	@Override
	public void setContext(String context) {
		this.context=context;
	}
	@Override
	public String getLicenseID() {
		return this.licenseID;
	}

	@Override
	public void setLicenseID(String licenseID) {
		this.licenseID = licenseID;
	}
	
	@Override
	public int getLicenseType() {
		return m_licenseType;
	}
	@Override
	public void setLicenseType(int argLicenseType) {
		m_licenseType = argLicenseType;
	}
	@Override
	public int getFeatureID() {
		return m_featureID;
	}
	@Override
	public void setFeatureID(int argFeatureID) {
		m_featureID = argFeatureID;
	}
	@Override
	public int getEncryptionType() {
		return m_encryptionType;
	}
	@Override
	public void setEncryptionType(int argEncryptionType) {
		m_encryptionType = argEncryptionType;
	}
	@Override
	public String getFeatureVersion() {
		return m_featureVersion;
	}
	@Override
	public void setFeatureVersion(String argFeatureVersion) {
		m_featureVersion = argFeatureVersion;
	}
	@Override
	public String getFeatureDescription() {
		return m_featureDescription;
	}
	@Override
	public void setFeatureDescription(String argFeatureDescription) {
		m_featureDescription = argFeatureDescription;
	}

	@Override
	public String getProductNumber() {
		return m_productNumber;
	}
	@Override
	public void setProductNumber(String argProductNumber) {
		m_productNumber = argProductNumber;
	}

	@Override
	public int getLTU() {
		return m_ltu;
	}
	@Override
	public void setLTU(int argLTU) {
		m_ltu = argLTU;
	}

	@Override
	public int getCapacity() {
		return m_capacity;
	}
	@Override
	public void setCapacity(int argCapacity) {
		m_capacity = argCapacity;
	}

	@Override
	public long getLicenseStartDate() {
		return m_licenseStartDate;
	}
	@Override
	public void setLicenseStartDate(long argLicenseStartDate) {
		m_licenseStartDate = argLicenseStartDate;
	}

	@Override
	public long getLicenseExpiryPeriod() {
		return m_licenseExpiryPeriod;
	}
	@Override
	public void setLicenseExpiryPeriod(long argLicenseExpiryPeriod) {
		m_licenseExpiryPeriod = argLicenseExpiryPeriod;
	}

	@Override
	public String getIPAddress() {
		return m_ipAddress;
	}
	@Override
	public void setIPAddress(String argIPAddress) {
		m_ipAddress = argIPAddress;
	}

	@Override
	public String getHostID() {
		return m_hostID;
	}
	@Override
	public void setHostID(String argHostID) {
		m_hostID = argHostID;
	}

	@Override
	public String getDeviceID() {
		return m_deviceID;
	}
	@Override
	public void setDeviceID(String argDeviceID) {
		m_deviceID = argDeviceID;
	}

	@Override
	public String getMacAdd() {
		return m_macAdd;
	}
	@Override
	public void setMacAdd(String argMacAdd) {
		m_macAdd = argMacAdd;
	}
	
	public String getProductBundle() {
		return m_productBundle;
	}
	public void setProductBundle(String argProductBundle) {
		m_productBundle = argProductBundle;
	}

	public String getClusterInfo() {
		return m_clusterInfo;
	}
	public void setClusterInfo(String argClusterInfo) {
		m_clusterInfo = argClusterInfo;
	}
	
	@Override
	public String getAnnotation() {
		return m_annotation;
	}
	@Override
	public void setAnnotation(String argAnnotation) {
		m_annotation = argAnnotation;
	}

	@Override
	public long getLicenseCreatedTime() {
		return m_licenseCreatedTime;
	}
	@Override
	public void setLicenseCreatedTime(long argLicenseCreatedTime) {
		m_licenseCreatedTime = argLicenseCreatedTime;
	}

	@Override
	public int getLockedType() {
		return m_lockedType;
	}
	@Override
	public void setLockedType(int argLockedType) {
		m_lockedType = argLockedType;
	}

	@Override
	public String getRawLicense() {
		return m_rawLicense;
	}
	@Override
	public void setRawLicense(String argRawLicense) {
		// Changing the raw text changes both equality and the hash, so it should not be changed
		// while the object sits in a hash-based collection.
		m_rawLicense = argRawLicense;
	}

	@Override
	public String getErrorMesage() {
		return m_errorMesage;
	}
	@Override
	public void setErrorMesage(String argErrorMesage) {
		m_errorMesage = argErrorMesage;
	}

	@Override
	public String getServerHostName() {
		return m_serverHostName;
	}
	@Override
	public void setServerHostName(String argServerHostName) {
		m_serverHostName = argServerHostName;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@Override
	public String toString(){
		// Fields are appended with no separator, so feature 5, version "1.0" and a null
		// description start the string as "51.0null". The result cannot be split back into fields,
		// and it leaves out the raw licence, so two licences that are not equal can print the
		// same.
		StringBuilder stringBuffer=new StringBuilder();
		stringBuffer.append(m_featureID);
		stringBuffer.append(m_featureVersion);
		stringBuffer.append(m_featureDescription);
		stringBuffer.append(m_productNumber);
		stringBuffer.append(m_capacity);
		stringBuffer.append(m_licenseStartDate);
		stringBuffer.append(m_licenseCreatedTime);
		stringBuffer.append(m_ipAddress);
		stringBuffer.append(m_hostID);
		stringBuffer.append(userName);
		stringBuffer.append(m_annotation);
		stringBuffer.append(m_licenseExpiryPeriod);
		return stringBuffer.toString();
	}
	
	@Override
	public int getServerPort() {
		return m_serverPort;
	}
	@Override
	public void setServerPort(int argServerPort) {
		m_serverPort = argServerPort;
	}

	@Override
	public boolean equals(Object argServerLicenseObject) {
		// Null, and any object of a different runtime class including a subclass, is unequal. Once
		// the classes match, the instanceof test always passes.
		boolean isValid = false;
		if( argServerLicenseObject == null){
			isValid = false;
		} else if(!(this.getClass().equals(argServerLicenseObject.getClass()))){
			isValid = false;
		} else {
			if(argServerLicenseObject instanceof ServerLicense){
				// The other object's raw licence is dereferenced directly, so it must be set
				// before two licences of this class are compared.
				if(((ServerLicense)argServerLicenseObject).getRawLicense().equals(this.getRawLicense())){
					isValid = true;
				}
			}
		}
		return isValid;
	}
	
	@Override
	public int hashCode() {
		// The hash is recomputed on every call and never cached, so it always follows the current
		// fields. Without raw text, feature 5 and version "1.0" hash the string "5:1.0".
		int hashCode = 0;
		if(m_rawLicense!=null){
			hashCode = m_rawLicense.hashCode();
		}else{
			hashCode = (m_featureID+":"+m_featureVersion).hashCode();
		}
		return hashCode;
	}
	
	@Override
	public int getServerProtocol(){ return m_serverProtocol; };
	@Override
	public void setServerProtocol(int argServerProtocol){ m_serverProtocol = argServerProtocol; };

	@Override
	public String getClientUniqueId() {
		return clientUniqueId;
	}

	@Override
	public void setClientUniqueId(String clientUniqueId) {
		this.clientUniqueId = clientUniqueId;
	}

	@Override
	public String getRedundantServerHostName() {
		return redundantServerHostName;
	}

	@Override
	public void setRedundantServerHostName(String redundantServerHostName) {
		this.redundantServerHostName = redundantServerHostName;
	}


	@Override
	public String getUOM() {
		return m_UOM;
	}
	@Override
	public void setUOM(String argUOM) {
		m_UOM = argUOM;
	}
	
	/**
	 * Attribute1 to Attribute17 are opaque strings with no checks or meaning in this class. Each
	 * getter returns exactly what its setter stored, or null if nothing was set.
	 */
	@Override
	public String getAttribute1() {
		return m_Attribute1;
	}
	@Override
	public void setAttribute1(String argAttribute1) {
		m_Attribute1 = argAttribute1;
	}
	
	@Override
	public String getAttribute2() {
		return m_Attribute2;
	}
	@Override
	public void setAttribute2(String argAttribute2) {
		m_Attribute2 = argAttribute2;
	}
	
	@Override
	public String getAttribute3() {
		return m_Attribute3;
	}
	@Override
	public void setAttribute3(String argAttribute3) {
		m_Attribute3 = argAttribute3;
	}
	
	@Override
	public String getAttribute4() {
		return m_Attribute4;
	}
	@Override
	public void setAttribute4(String argAttribute4) {
		m_Attribute4 = argAttribute4;
	}
	
	@Override
	public String getAttribute5() {
		return m_Attribute5;
	}
	@Override
	public void setAttribute5(String argAttribute5) {
		m_Attribute5 = argAttribute5;
	}
	
	@Override
	public String getAttribute6() {
		return m_Attribute6;
	}
	@Override
	public void setAttribute6(String argAttribute6) {
		m_Attribute6 = argAttribute6;
	}
	
	@Override
	public String getAttribute7() {
		return m_Attribute7;
	}
	@Override
	public void setAttribute7(String argAttribute7) {
		m_Attribute7 = argAttribute7;
	}
	
	@Override
	public String getAttribute8() {
		return m_Attribute8;
	}
	@Override
	public void setAttribute8(String argAttribute8) {
		m_Attribute8 = argAttribute8;
	}
	
	@Override
	public String getAttribute9() {
		return m_Attribute9;
	}
	@Override
	public void setAttribute9(String argAttribute9) {
		m_Attribute9 = argAttribute9;
	}
	
	@Override
	public String getAttribute10() {
		return m_Attribute10;
	}
	@Override
	public void setAttribute10(String argAttribute10) {
		m_Attribute10 = argAttribute10;
	}
	
	@Override
	public String getAttribute11() {
		return m_Attribute11;
	}
	@Override
	public void setAttribute11(String argAttribute11) {
		m_Attribute11 = argAttribute11;
	}
	
	@Override
	public String getAttribute12() {
		return m_Attribute12;
	}
	@Override
	public void setAttribute12(String argAttribute12) {
		m_Attribute12 = argAttribute12;
	}
	
	@Override
	public String getAttribute13() {
		return m_Attribute13;
	}
	@Override
	public void setAttribute13(String argAttribute13) {
		m_Attribute13 = argAttribute13;
	}
	
	@Override
	public String getAttribute14() {
		return m_Attribute14;
	}
	@Override
	public void setAttribute14(String argAttribute14) {
		m_Attribute14 = argAttribute14;
	}
	
	@Override
	public String getAttribute15() {
		return m_Attribute15;
	}
	@Override
	public void setAttribute15(String argAttribute15) {
		m_Attribute15 = argAttribute15;
	}
	
	@Override
	public String getAttribute16() {
		return m_Attribute16;
	}
	@Override
	public void setAttribute16(String argAttribute16) {
		m_Attribute16 = argAttribute16;
	}
	
	@Override
	public String getAttribute17() {
		return m_Attribute17;
	}
	@Override
	public void setAttribute17(String argAttribute17) {
		m_Attribute17 = argAttribute17;
	}

	@Override
	public HashMap<String, String> getProperties() {
		
		// Returns the stored map itself, so a caller's changes to it show up in this licence.
		return this.properties;
	}

	@Override
	public void setProperties(HashMap<String, String> properties) {
		
		this.properties = properties;
	}

	@Override
	public boolean IsClockExpiryEnabled() {
		return enable_clock_expiry;
	}

	@Override
	public void setElapsedTimeInSeconds(long elpased_time) {
		this.elapsedServerTimeInSeconds = elpased_time;
	}

	@Override
	public long getElapsedTimeInSeconds() {
		return this.elapsedServerTimeInSeconds;
	}

	@Override
	public void setEnableClockExpiration(boolean argFlag) {
		// This flag is the only field that IsClockExpiryEnabled reads; nothing else in this class
		// changes it.
		this.enable_clock_expiry = argFlag;
	}
	
	
}
