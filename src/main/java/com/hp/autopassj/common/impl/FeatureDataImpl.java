/*
 * Holds one feature's data as a mutable bean: id and version, capacity, expiry, licence model,
 * commuter days, concurrent expiry minutes and the named and token flags. Identity depends on this
 * object's licence ID. When it is set and non-empty, equals and hashCode use the licence ID,
 * feature id and version; otherwise they use only id and version. The hash is computed on first
 * use and then cached, so the licence ID, id and version should be set before the object is hashed
 * or stored in a hash collection.
 */
package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.ServerLicense;
import com.hp.autopassj.common.util.StringUtils;

import java.util.List;

public class FeatureDataImpl implements FeatureData {
	
	/**
	 * Numeric fields start at -1 to mark a value that was never set; getExpiryInMillis relies on
	 * this for the expiry.
	 */
	private int m_featureID=-1;
	private String m_featureVersion=null;
	private int m_commuterNoOfDays=-1;
	private int m_capacity=-1;
	private long m_expiryInMillis=-1;
	private int m_licenseModel=-1;
	private String m_concurrentConsumptionExpiryMinutes=null;

	private boolean m_namedFeature=false;
	private boolean m_TokenFeature=false;

	private String licenseID=null;
	private String clientID=null;
	/**
	 * Cache for hashCode, where -1 means not yet computed. Later calls to setFeatureID,
	 * setFeatureVersion or setLicenseID do not reset it.
	 */
	private int m_hashCode = -1;
	private List<ServerLicense> m_serverLicenseList = null;
	
	@Override
	public int getFeatureID() {
		return m_featureID;
	}
	@Override
	public void setFeatureID(int argFeatureID) {
		m_featureID = argFeatureID;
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
	public boolean equals(Object obj) {
		// Any exception thrown while comparing, such as a null version on this object, is caught
		// and the method returns false.
		boolean areEqual = false;
		try {
			if(obj instanceof FeatureData){
				FeatureData featureToCompare = (FeatureData)obj;
				// An empty licence ID counts as unset, the same as null.
				if (licenseID != null && !"".equals(licenseID)) {
					// When this object has a licence ID, the other feature's licence ID must equal
					// it, and the id and version must match too.
					if (this.getLicenseID().equals(featureToCompare.getLicenseID())
							&& this.getFeatureID() == featureToCompare.getFeatureID()
							&& this.getFeatureVersion().equals(featureToCompare.getFeatureVersion())) {
						areEqual = true;
					}
				} else {
					if (this.getFeatureID() == featureToCompare.getFeatureID()
							&& this.getFeatureVersion().equals(featureToCompare.getFeatureVersion())) {
						areEqual = true;
					}
				}
			}
		} catch (Exception e) {
		}
		return areEqual;
	}

	@Override
	public int hashCode() {
		// Example: version "1.0", id 5 and licence "L1" hash the string "1.05L1", and without a
		// licence the string is "1.05". A null version is concatenated as "null".
		if(m_hashCode == -1) {
			if (licenseID != null && !"".equals( licenseID )) {
				m_hashCode = (m_featureVersion + m_featureID+licenseID).hashCode();
			} else {
				m_hashCode = (m_featureVersion + m_featureID).hashCode();
			}
		}
		return m_hashCode;
	}

	@Override
	public void setCommuterNoOfDays(int argCommuterNoOfDays) {
		m_commuterNoOfDays=argCommuterNoOfDays;
	}

	@Override
	public int getCommuterNoOfDays() {
		return m_commuterNoOfDays;
	}

	@Override
	public String getKey(){
		StringBuilder sb = new StringBuilder();
		// The key joins id and version with a colon, so 5 and "1.0" give "5:1.0". Unlike equals,
		// the key ignores the licence ID.
		return sb.append( getFeatureID() ).append( ':' ).append( getFeatureVersion() ).toString();
	}
	
	@Override
	public void setCapacity(int argCapacity){
		m_capacity = argCapacity;
	}
	
	@Override
	public int getCapacity(){
		return m_capacity;
	}
	
	@Override
	public void setExpiryInMillis(long argExpiryInMillis){
		m_expiryInMillis = argExpiryInMillis;
	}
	
	@Override
	public long getExpiryInMillis(){
		// Values below 1 count as unset. The day count is multiplied in long arithmetic, so it
		// does not overflow an int: 3 days give 259200000, and an unset day count of -1 gives
		// -86400000.
		if(m_expiryInMillis<1){
			// no expiry set: derive it from the commuter days
			return m_commuterNoOfDays*24L*60*60*1000;
		}
		else return m_expiryInMillis;
	}
	
	@Override
	public void setLicenseModel(int argLicenseModel){
		m_licenseModel = argLicenseModel;
	}
	
	@Override
	public int getLicenseModel(){
		return m_licenseModel;
	}

	@Override
	public long getConcurrentConsumptionExpiryInMinutes(){
		// The minutes are stored as text and parsed by StringUtils.getLongValue on every call;
		// nothing is cached.
		return StringUtils.getLongValue(m_concurrentConsumptionExpiryMinutes);
	}

	@Override
	public void setConcurrentConsumptionExpiryInMinutesStr(String argConcurrentConsumptionExpiryInMinutesStr){
		m_concurrentConsumptionExpiryMinutes = argConcurrentConsumptionExpiryInMinutesStr;
	}
	
	@Override
	public String getConcurrentConsumptionExpiryInMinutesStr(){
		return m_concurrentConsumptionExpiryMinutes;
	}

	@Override
	public void setNamedFeature(boolean argNamedFeature) {
		m_namedFeature=argNamedFeature;
	}
	@Override
	public boolean isNamedFeature() {
		return m_namedFeature;
	}
	
	@Override
	public void setTokenFeature(boolean argTokenFeature) {
		m_TokenFeature=argTokenFeature;		
	}
	
	@Override
	public boolean isTokenFeature() {
		return m_TokenFeature;
	}
	@Override
	public String getLicenseID() {
		return licenseID;
	}
	@Override
	public void setLicenseID(String licenseID) {
		this.licenseID = licenseID;
	}
	@Override
	public String getClientID() {
		return clientID;
	}
	@Override
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	
	
}
