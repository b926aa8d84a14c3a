/*
 * Gives JAXB a registry with one no-argument factory method per configuration XML type, including
 * the nested threshold list, so a context built on this package can create every element class.
 */
package com.hp.autopassj.core.config.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory of the product configuration XML classes; JAXBContext.newInstance on this package finds them
 * through it.
 */
@XmlRegistry
public class ObjectFactory {

	public ProductConfigurations createProductConfigurations() {
		return new ProductConfigurations();
	}

	public ProductConfiguration createProductConfiguration() {
		return new ProductConfiguration();
	}

	/**
	 * The nested list class is static, so it is created without any ProductConfiguration instance.
	 */
	public ProductConfiguration.FeatureCapacityEventParameterList createProductConfigurationFeatureCapacityEventParameterList() {
		return new ProductConfiguration.FeatureCapacityEventParameterList();
	}

	public Events createEvents() {
		return new Events();
	}

	public FeatureCapacityEventParameter createFeatureCapacityEventParameter() {
		return new FeatureCapacityEventParameter();
	}
}
