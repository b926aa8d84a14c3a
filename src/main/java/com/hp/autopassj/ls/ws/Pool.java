package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the private fields directly without going through the getters. The trailing
 * comma in propOrder is valid Java array syntax.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pool", propOrder = {
		"poolName",
		"poolDesc",
		"parent",
		"poolCreatedBy",
		"poolCreationTime",
})
@XmlRootElement(name = "Pool")
public class Pool {

	private String poolName;

	private String poolDesc;

	// Holds the parent by its name as a plain string, not as an object reference.
	private String parent;

	private String poolCreatedBy;

	// A String here, while PoolFeatureReservation stores its creation time as a Long, so
	// converting between them needs explicit parsing.
	private String poolCreationTime;

	/**
	 * @return the poolName
	 */
	public String getPoolName() {
		return poolName;
	}

	/**
	 * @param poolName
	 *            the poolName to set
	 */
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	/**
	 * @return the poolDesc
	 */
	public String getPoolDesc() {
		return poolDesc;
	}

	/**
	 * @param poolDesc
	 *            the poolDesc to set
	 */
	public void setPoolDesc(String poolDesc) {
		this.poolDesc = poolDesc;
	}

	/**
	 * @return the parent
	 */
	public String getParent() {
		return parent;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * @return the poolCreatedBy
	 */
	public String getPoolCreatedBy() {
		return poolCreatedBy;
	}

	/**
	 * @param poolCreatedBy
	 *            the poolCreatedBy to set
	 */
	public void setPoolCreatedBy(String poolCreatedBy) {
		this.poolCreatedBy = poolCreatedBy;
	}

	/**
	 * @return the poolCreationTime
	 */
	public String getPoolCreationTime() {
		return poolCreationTime;
	}

	/**
	 * @param poolCreationTime
	 *            the poolCreationTime to set
	 */
	public void setPoolCreationTime(String poolCreationTime) {
		this.poolCreationTime = poolCreationTime;
	}

}
