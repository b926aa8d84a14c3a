package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.ReleaseRequest;

/**
 * Holds the fields of one release request; every field is only set by its setter.
 */
public class ReleaseRequestImpl implements ReleaseRequest {

	/**
	 * Null until setUniqueID runs. The setter also accepts null.
	 */
	private String m_uniqueID=null;

	@Override
	public String getUniqueID() {
		return m_uniqueID;
	}
	@Override
	public void setUniqueID(String argUniqueID) {
		m_uniqueID=argUniqueID;
	}
}
