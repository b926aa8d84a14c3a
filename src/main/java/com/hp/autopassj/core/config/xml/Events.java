package com.hp.autopassj.core.config.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The event types (EventType names, or "ALL") whose events a group persists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Events", propOrder = { "event" })
public class Events {

	@XmlElement(name = "Event")
	protected List<String> event;

	/**
	 * The live list of event type names; changes to it change this object.
	 */
	public List<String> getEvent() {
		// JAXB leaves the field null when no Event element was read, so this getter never returns
		// null.
		if (event == null) {
			event = new ArrayList<String>();
		}
		return this.event;
	}
}
