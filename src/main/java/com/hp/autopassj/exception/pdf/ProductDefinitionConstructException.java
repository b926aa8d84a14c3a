package com.hp.autopassj.exception.pdf;

/**
 * Signals that the product definition could not be built.
 */
public class ProductDefinitionConstructException extends ProductDefinitionException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of ProductDefinitionConstructException with error code and custom error message.
	 */
	public ProductDefinitionConstructException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of ProductDefinitionException, so its handlers catch this too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
