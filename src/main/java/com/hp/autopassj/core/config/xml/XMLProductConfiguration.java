package com.hp.autopassj.core.config.xml;

import com.hp.autopassj.exception.config.xml.XMLProductConfigurationException;

/**
 * Store of the product configurations (XMLFileProductConfiguration keeps them in an XML file; the
 * property autopassj.xml.product.configuration.datasource.type may name another class).
 */
public interface XMLProductConfiguration {

	/** The stored configurations; null when none are stored yet. */
	ProductConfigurations getProductConfigurations() throws XMLProductConfigurationException;

	/** Stores the configurations, replacing what was stored. */
	void setProductConfigurations(ProductConfigurations argProductConfigurations) throws XMLProductConfigurationException;
}
