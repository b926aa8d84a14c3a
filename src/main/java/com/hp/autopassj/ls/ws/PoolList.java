/*
 * JAXB-bound wrapper for a list of Pool entries that marshals and unmarshals through its field.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolList", propOrder = { "pool" })

public class PoolList {

	private List<Pool> pool;

	/**
	 * @return the pool
	 */
	public List<Pool> getPool() {
		// A null field is swapped for a new empty list, so the returned list is never null and
		// additions are kept.
		if (pool == null) {
			pool = new ArrayList<Pool>();
		}
		return this.pool;
	}

	/**
	 * @param pool the pool to set
	 */
	public void setPool(List<Pool> pool) {
		this.pool = pool;
	}


}
