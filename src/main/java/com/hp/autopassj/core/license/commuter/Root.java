package com.hp.autopassj.core.license.commuter;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element of the commuter license file: the check out descriptions, each holding the unique
 * ids of its check outs and their licenses.
 */
@XmlRootElement(name = "Root")
@XmlAccessorType(XmlAccessType.NONE)
public class Root {

	/**
	 * Each entry is a Description child element; with XmlAccessType.NONE only annotated fields are
	 * bound. The list is null until set or read with one entry.
	 */
	@XmlElement(name = "Description")
	private List<DescriptionBean> descriptionList;

	public List<DescriptionBean> getDescriptionList() {
		return descriptionList;
	}

	public void setDescriptionList(List<DescriptionBean> argDescriptionList) {
		descriptionList = argDescriptionList;
	}
}
