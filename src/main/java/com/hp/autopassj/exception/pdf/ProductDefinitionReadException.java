package com.hp.autopassj.exception.pdf;

/**
 * Signals that the product definition file could not be read.
 */
public class ProductDefinitionReadException extends ProductDefinitionException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of ProductDefinitionReadException with error code and custom error message.
	 */
	public ProductDefinitionReadException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of ProductDefinitionException, so its handlers catch this too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
