package com.hp.autopassj.core.license.commuter;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One check out of the commuter license file: its unique id (the description, ':' and a suffix)
 * and the raw licenses it got. The license list is null until set or read with at least one
 * entry.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class UniqueIdBean {

	@XmlAttribute(name = "id")
	private String uniqueId;

	@XmlElement(name = "License")
	private List<String> license;

	/**
	 * The getter and setter names differ in case. Binding goes by the annotated fields
	 * (XmlAccessType.NONE), so these names do not shape the XML.
	 */
	public String getuniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String argUniqueId) {
		uniqueId = argUniqueId;
	}

	/**
	 * Returns the list itself, so licenses added to it are saved with this unique id.
	 */
	public List<String> getLicense() {
		return license;
	}

	public void setLicense(List<String> argLicense) {
		license = argLicense;
	}
}
