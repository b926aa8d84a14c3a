package com.hp.autopassj.core.events;

import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.ls.ws.Product;

/**
 * Event carrying a product together with its product definition.
 */
public class ProductEvent extends AbstractAutopassEvent {
	
	/*
	 * The ProductDefinition data 
	 */
	private ProductDefinition productDefinition;
	
	/**
	 * This public constructor can be used if the associated 
	 * product does not have attributes.
	 * 
	 * @param argEventType - This is the event type.
	 * @param argAutopassGroup - This argument is the auto pass group.
	 * @param argProductCode - This argument is the product code.
	 * @param argProductVersion - This argument is the product version.
	 * @param argProductDescription - This argument is the product description.
	 * @param argProductDefinition - This argument is the product definition (or SKU) object.
	 */
	public ProductEvent( final EventType argEventType, final String argAutopassGroup,
		  				 final String argProductCode, final String argProductVersion, 
		  				 final String argProductDescription,
		  				 final ProductDefinition argProductDefinition) {
		// Both constructors hand the shared fields to the superclass first, so the definition is
		// the only state kept here.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription);
		// The definition may be null; nothing here checks it.
		this.productDefinition = argProductDefinition;
	}
	
	/**
	 * This public constructor can be used if the associated 
	 * product does have attributes.
	 * 
	 * @param argEventType - This is the event type.
	 * @param argAutopassGroup - This argument is the auto pass group.
	 * @param argProductCode - This argument is the product code.
	 * @param argProductVersion - This argument is the product version.
	 * @param argProductDescription - This argument is the product description.
	 * @param argProductDefinition - This argument is the product definition (or SKU) object.
	 * @param argAttributeList - This is a list of product attributes associated with the given product.
	 */
	public ProductEvent( final EventType argEventType, final String argAutopassGroup,
						 final String argProductCode, final String argProductVersion, 
						 final String argProductDescription,
						 final ProductDefinition argProductDefinition, 
						 final Product.AttributeList argAttributeList) {
		// Attributes go to the superclass, which keeps them apart from the definition.
		super(argEventType, argAutopassGroup, argProductCode, argProductVersion, argProductDescription, argAttributeList);
		this.productDefinition = argProductDefinition;
	}
	
	/**
	 * @return the productDefinition
	 */
	public ProductDefinition getProductDefinition() {
		// Returns the same reference that was stored, not a copy.
		return this.productDefinition;
	}
	/**
	 * @param argProductDefinition the productDefinition to set
	 */
	public void setProductDefinition(final ProductDefinition argProductDefinition) {
		// Replaces the definition after construction, so listeners may see a different value
		// later.
		this.productDefinition = argProductDefinition;
	}
	
}
