package com.hp.autopassj.exception.pdf;

/**
 * Signals that the path of the product definition file is not valid.
 */
public class ProductDefinitionPathNotValidException extends ProductDefinitionException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of ProductDefinitionPathNotValidException with error code and custom error message.
	 */
	public ProductDefinitionPathNotValidException(final int argErrorCode, final String argCustomErrorMessage) {
		// This is a subclass of ProductDefinitionException, so its handlers catch this too.
		super(argErrorCode, argCustomErrorMessage);
	}
}
