package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *@Description : Used for finding pool information.
 **/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestPoolSearch", propOrder = { "pool", "pagenation" })
@XmlRootElement(name = "RequestPoolSearch")
public class RequestPoolSearch {

	// Field access binds this field as element "pool"; the name must match the entry in propOrder
	// or JAXB fails when building the context.
	private Pool pool;
	
	// The spelling "pagenation" is the element name on the wire and in propOrder; renaming the
	// field changes the XML contract.
	private Pagenation pagenation;

	/**
	 * @return the pool
	 */
	public Pool getPool() {
		return pool;
	}

	/**
	 * @param pool the pool to set
	 */
	public void setPool(Pool pool) {
		this.pool = pool;
	}

	/**
	 * @return the pagenation
	 */
	public Pagenation getPagenation() {
		return pagenation;
	}

	/**
	 * @param pagenation the pagenation to set
	 */
	public void setPagenation(Pagenation pagenation) {
		this.pagenation = pagenation;
	}
	
	
}
