package com.hp.autopassj.common.cloud;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Raised when the cloud metadata cannot be read or the cloud cannot be initialized.
 */
public class CloudException extends AutopassJException {

	private static final long serialVersionUID = 1L;

	/**
	 * The only constructor, so error code and message always come from ErrorDetails.
	 */
	public CloudException(ErrorDetails argErrorDetails) {
		super(argErrorDetails);
	}
}
