package com.hp.autopassj.common.interfaces;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes the answer of the server for one feature of a request: its response
 * code, the raw licenses served and, on failure, the error.
 */
public interface ClientResponse {

	/**
	 * This method is used to get the response code for this feature, 200 on success.
	 *
	 * @return int clientResponseCode
	 */
	public int getClientResponseCode();

	/**
	 * This method is used to get the feature ID.
	 *
	 * @return int featureID
	 */
	public int getFeatureID();

	/**
	 * This method is used to get the feature version.
	 *
	 * @return String featureVersion
	 */
	public String getFeatureVersion();

	/**
	 * This method is used to get the raw licenses served.
	 *
	 * @return List of raw licenses
	 */
	public List<String> getLicenses();

	/**
	 * This method is used to get the error code.
	 *
	 * @return int errorCode
	 */
	public int getErrorCode();

	/**
	 * This method is used to get the error message.
	 *
	 * @return String errorMessage
	 */
	public String getErrorMessage();

	/**
	 * This method is used to get the custom message.
	 *
	 * @return String customMessage
	 */
	public String getCustomMessage();
}
