package com.hp.autopassj.exception.pdf;

/**
 * Signals that the product definition could not be parsed.
 */
public class ProductDefinitionParseException extends ProductDefinitionException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of ProductDefinitionParseException with error code and custom error message.
	 */
	public ProductDefinitionParseException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of ProductDefinitionException, so its handlers catch this too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
