package com.hp.autopassj.exception.config.xml;

import com.hp.autopassj.exception.AutopassJException;

/**
 * Signals that the XML product configuration file is missing, unreadable or cannot be parsed.
 */
public class XMLProductConfigurationException extends AutopassJException {

	/**
	 * Keep fixed: a different value stops instances serialized under this one from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of XMLProductConfigurationException with error code and custom error message.
	 */
	public XMLProductConfigurationException(final int argErrorCode, final String argCustomErrorMessage) {
		super(argErrorCode, argCustomErrorMessage);
	}
}
