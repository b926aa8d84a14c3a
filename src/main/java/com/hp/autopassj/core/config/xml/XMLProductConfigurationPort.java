package com.hp.autopassj.core.config.xml;

import com.hp.autopassj.exception.config.xml.XMLProductConfigurationException;

/**
 * The product configuration of an AutoPassJ group as the application sees it
 * (AutopassJ.getXMLProductConfigurationPort()): it reads the group's settings and replaces them.
 */
public interface XMLProductConfigurationPort {

	/** The group's configuration section; null when none is stored. */
	ProductConfiguration getProductConfiguration() throws XMLProductConfigurationException;

	/** Stores the section as the group's configuration, replacing the group's previous one. */
	void setProductConfiguration(ProductConfiguration argProductConfiguration) throws XMLProductConfigurationException;

	/** Minutes before expiry at which licences count as about to expire. */
	long getLicensePreExpiryNotificationTime() throws XMLProductConfigurationException;

	/** Minutes after expiry during which licences count as just expired. */
	long getLicensePostExpiryNotificationTime() throws XMLProductConfigurationException;
}
