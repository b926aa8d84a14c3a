/*
 * Models a subscription for XML binding: an ID, tenant, service, customer and package IDs, an
 * active flag and a Licenses container. Access type NONE binds only annotated fields, so syncFlag
 * stays in memory only and starts at Constants.LICENSE_DEFAULT. The copy constructor carries over
 * every bound field but leaves syncFlag at its default.
 */
package com.hp.autopassj.core.license.subscription;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.axa.TagName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** 
 * Reference Model for Subscription entity in AutoPass
 */

@XmlRootElement(name = "SubscriptionParameter")
@XmlAccessorType(XmlAccessType.NONE)
@TagName("Subscription")
public class SubscriptionParameter {

	@XmlAttribute(name = "ID")
	private int ID;

	@XmlAttribute(name = "Active")
	private boolean active = true;

	@XmlElement(name = "TenantID")
	private int TenantID;

	@XmlElement(name = "ServiceID")
	private int ServiceID;

	@XmlElement(name = "CustomerID")
	private int CustomerID;

	@XmlElement(name = "PackageID")
	private int PackageID;

	@XmlElement(name = "Licenses")
	Licenses Licenses = new Licenses();
	
	private String syncFlag = Constants.LICENSE_DEFAULT;

	public SubscriptionParameter() {

	}

	public SubscriptionParameter(SubscriptionParameter sp) {
		// The name Licenses resolves to the field, not the type, so the source's license list is
		// placed into this object's own container instead of sharing sp's container; whether the
		// list itself is copied is up to Licenses.
		Licenses.setLicenses(sp.Licenses.getLicenses());
		// TODO replace list of license with actual list of license
		this.TenantID = sp.getTenantID();
		this.ServiceID = sp.getServiceID();
		this.PackageID = sp.getPackageID();
		this.CustomerID = sp.getCustomerID();
		this.active = sp.getActive();
		this.ID = sp.getID();
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean argActive) {
		active = argActive;
	}

	public int getID() {
		return ID;
	}

	public void setID(int argID) {
		ID = argID;
	}

	public int getTenantID() {
		return TenantID;
	}

	public void setTenantID(int argTenantID) {
		TenantID = argTenantID;
	}

	public int getServiceID() {
		return ServiceID;
	}

	public void setServiceID(int argServiceID) {
		ServiceID = argServiceID;
	}

	public int getPackageID() {
		return PackageID;
	}

	public void setPackageID(int argPackageID) {
		PackageID = argPackageID;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int argCustomerID) {
		CustomerID = argCustomerID;
	}

	public Licenses getLicenses() {
		return Licenses;
	}

	public void setLicenses(Licenses argLicenses) {
		Licenses = argLicenses;
	}

	public String getSyncFlag() {
		return syncFlag;
	}


	public void setSyncFlag(String argSyncFlag) {
		syncFlag = argSyncFlag;
	}
}
