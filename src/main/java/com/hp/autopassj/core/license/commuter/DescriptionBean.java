package com.hp.autopassj.core.license.commuter;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One check out description of the commuter license file with the unique ids checked out under
 * it. The unique id list is null until set or read with at least one entry.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class DescriptionBean {

	/**
	 * XmlAccessType.NONE binds only annotated fields, so the description is the name attribute and
	 * each unique id is a UniqueId child element.
	 */
	@XmlAttribute(name = "name")
	private String description;

	@XmlElement(name = "UniqueId")
	private List<UniqueIdBean> uIds;

	public String getDescription() {
		return description;
	}

	public void setDescription(String argDescription) {
		description = argDescription;
	}

	public List<UniqueIdBean> getuIds() {
		return uIds;
	}

	public void setuIds(List<UniqueIdBean> argUIds) {
		uIds = argUIds;
	}
}
