package com.hp.autopassj.exception.pdf;

import com.hp.autopassj.exception.AutopassJException;

/**
 * General super class for failures about the product definition.
 */
public class ProductDefinitionException extends AutopassJException {

	/**
	 * Kept at 1L for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of ProductDefinitionException with error code and custom error message.
	 */
	public ProductDefinitionException(final int argErrorCode, final String argCustomErrorMessage) {
		// Catching this covers the construct, decrypt, parse, path and read failures.
		super(argErrorCode, argCustomErrorMessage);
	}
}
