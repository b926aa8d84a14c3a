/*
 * JAXB root element for a pool search that filters by feature id, feature version, product
 * definition key and reserved status. It also carries a Pool and Pagenation value, and all six
 * elements are written in propOrder.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * @Description : Used for finding pool information, given mapped attributes.
 **/

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestPoolsForMap", propOrder = { "featureId", "featureVersion", "uniqueProductDefinitionKey",
		"reservedStatus", "pool", "pagenation" })
@XmlRootElement(name = "RequestPoolsForMap")

public class RequestPoolsForMap {

	// FIELD access binds these private fields directly, whether or not the accessors below are
	// present.
	private String featureId;

	private String featureVersion;

	private String uniqueProductDefinitionKey;

	// As a primitive int, it defaults to 0 when never set and cannot be null, so it is always
	// present when marshalled.
	private int reservedStatus;

	private Pool pool;

	private Pagenation pagenation;

	public String getFeatureId() {
		return featureId;
	}

	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String featureVersion) {
		this.featureVersion = featureVersion;
	}

	public String getUniqueProductDefinitionKey() {
		return uniqueProductDefinitionKey;
	}

	public void setUniqueProductDefinitionKey(String uniqueProductDefinitionKey) {
		this.uniqueProductDefinitionKey = uniqueProductDefinitionKey;
	}

	public int getReservedStatus() {
		return reservedStatus;
	}

	// Any int is stored unchecked; no range is enforced here.
	public void setReservedStatus(int reservedStatus) {
		this.reservedStatus = reservedStatus;
	}

	public Pool getPool() {
		return pool;
	}

	public void setPool(Pool pool) {
		this.pool = pool;
	}

	public Pagenation getPagenation() {
		return pagenation;
	}

	// Replaces the paging value outright; passing null drops the element from the output.
	public void setPagenation(Pagenation pagenation) {
		this.pagenation = pagenation;
	}
	
	

}
