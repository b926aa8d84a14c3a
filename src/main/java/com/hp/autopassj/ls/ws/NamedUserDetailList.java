/*
 * Wraps a sequence of NamedUserLicenseDetail entries for JAXB binding; with access type NONE only
 * the annotated list field is mapped, each entry as one namedUserLicense element.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "NamedUserDetailList", propOrder = {
		"namedUserLicense"
})
public class NamedUserDetailList {

	@XmlElement(nillable = true)
	protected List<NamedUserLicenseDetail> namedUserLicense;

	// Creates an empty list on the first call, so callers never get null and add entries to the
	// returned list itself.
	public List<NamedUserLicenseDetail> getNamedUserLicense() {
		if (namedUserLicense == null) {
			namedUserLicense = new ArrayList<NamedUserLicenseDetail>();
		}
		return this.namedUserLicense;
	}

}
