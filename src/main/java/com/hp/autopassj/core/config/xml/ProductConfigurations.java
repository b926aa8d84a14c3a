package com.hp.autopassj.core.config.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the product configuration XML file (ProductConfigurations.xml): one ProductConfiguration
 * section per AutoPassJ group.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "productConfiguration" })
@XmlRootElement(name = "ProductConfigurations")
public class ProductConfigurations {

	// Each entry is one group's section. When two sections share an ID, the manager reads the
	// first match.
	@XmlElement(name = "ProductConfiguration")
	protected List<ProductConfiguration> productConfiguration;

	/**
	 * The live list of sections; changes to it change this object.
	 */
	public List<ProductConfiguration> getProductConfiguration() {
		// Created on first call, so a new empty root can be filled through this getter. There is
		// no setter.
		if (productConfiguration == null) {
			productConfiguration = new ArrayList<ProductConfiguration>();
		}
		return this.productConfiguration;
	}
}
