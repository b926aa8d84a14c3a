/*
 * Maps the Root element of the subscription file. JAXB binds only the annotated field, one list
 * entry per SubscriptionParameter element.
 */
package com.hp.autopassj.core.license.subscription;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element of the subscription file: the subscriptions with their licenses.
 */
@XmlRootElement(name = "Root")
@XmlAccessorType(XmlAccessType.NONE)
public class Root {

	/**
	 * Unlike Licenses, this field has no initializer, so the list is null until it is set or
	 * filled by unmarshalling.
	 */
	@XmlElement(name = "SubscriptionParameter")
	private List<SubscriptionParameter> subscriptionParameters;

	public List<SubscriptionParameter> getSubscriptionParameters() {
		return subscriptionParameters;
	}

	public void setSubscriptionParameters(List<SubscriptionParameter> argSubscriptionParameters) {
		subscriptionParameters = argSubscriptionParameters;
	}
}
