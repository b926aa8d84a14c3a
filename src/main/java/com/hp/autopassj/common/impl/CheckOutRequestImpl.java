/*
 * Stores the parts of a check out request exactly as the setters receive them. The groups list and
 * the custom properties array are kept by reference, not copied, so later changes made by the
 * caller show through the getters.
 */
package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.CheckOutRequest;
import com.hp.autopassj.common.interfaces.Groups;
import com.hp.autopassj.common.interfaces.Properties;

import java.util.List;

/**
 * Holds the fields of one check out request; every field is only set by its setter.
 */
public class CheckOutRequestImpl implements CheckOutRequest {

	private String m_uniqueID=null;
	private List<Groups> m_groups=null;
	/**
	 * Reads as -1 until setRequestTime runs; the interface gives this time in milliseconds.
	 */
	private long m_requestTime=-1;
	private String m_checkOutDescription=null;
	private Properties[] m_customProperties=null;

	@Override
	public String getUniqueID() {
		return m_uniqueID;
	}
	@Override
	public void setUniqueID(String argUniqueID) {
		m_uniqueID=argUniqueID;
	}
	@Override
	public List<Groups> getGroups() {
		return m_groups;
	}
	@Override
	public void setGroups(List<Groups> argGroups) {
		m_groups=argGroups;
	}
	@Override
	public long getRequestTime() {
		return m_requestTime;
	}
	@Override
	public void setRequestTime(long argRequestTime) {
		m_requestTime=argRequestTime;
	}
	@Override
	public String getCheckOutDescription() {
		return m_checkOutDescription;
	}
	@Override
	public void setCheckOutDescription(String argCheckOutDescription) {
		m_checkOutDescription=argCheckOutDescription;
	}
	/**
	 * Returns the stored array itself, so writing one of its entries changes this request.
	 */
	@Override
	public Properties[] getCustomProperties() {
		return m_customProperties;
	}
	@Override
	public void setCustomProperties(Properties[] argCustomProperties) {
		m_customProperties=argCustomProperties;
	}
}
