package com.hp.autopassj.core.license.subscription;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The licenses of one subscription. The list starts empty and is handed out live, so licenses
 * added to it belong to the subscription.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Licenses {

	/**
	 * With XmlAccessType.NONE only annotated fields are bound, so each license is read from and
	 * written to a LicenseBean element.
	 */
	@XmlElement(name = "LicenseBean")
	private List<LicenseBean> licenses = new ArrayList<LicenseBean>();

	public List<LicenseBean> getLicenses() {
		return licenses;
	}

	/**
	 * Replaces the list itself; lists taken earlier from getLicenses no longer belong to the
	 * subscription.
	 */
	public void setLicenses(List<LicenseBean> argLicenses) {
		licenses = argLicenses;
	}
}
