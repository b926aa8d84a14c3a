/*
 * Holds the NamedUserLicense entries of a list response; only the annotated list field is bound,
 * each entry as a namedUserLicense element, and a null entry may be written as a nil element.
 */
package com.hp.autopassj.ls.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "NamedUserLicenseList", propOrder = {
		"namedUserLicense"
})
public class NamedUserLicenseList {

	@XmlElement(nillable = true)
	protected List<NamedUserLicense> namedUserLicense;

	// Lazily created, so the result is never null.
	public List<NamedUserLicense> getNamedUserLicense() {
		if (namedUserLicense == null) {
			namedUserLicense = new ArrayList<NamedUserLicense>();
		}
		return this.namedUserLicense;
	}

}
