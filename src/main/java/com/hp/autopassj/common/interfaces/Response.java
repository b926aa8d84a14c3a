package com.hp.autopassj.common.interfaces;

import com.hp.autopassj.common.axa.TagName;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes the response of the server to a request: the overall response code
 * and message, the server version, the check out ID and one client response per feature.
 */
public interface Response {

	/**
	 * This method is used to get the version of the server.
	 *
	 * @return String version
	 */
	@TagName(value = "autopass_version", isAttribute = true)
	public String getVersion();

	/**
	 * This method is used to get the response code; ResponseCode lists the values.
	 *
	 * @return int responseCode
	 */
	public int getResponseCode();

	/**
	 * This method is used to get the response message.
	 *
	 * @return String responseMessage
	 */
	public String getResponseMessage();

	/**
	 * This method is used to get the check out ID given to the licenses served.
	 *
	 * @return String checkOutId
	 */
	public String getCheckOutId();

	/**
	 * This method is used to get the client responses, one per feature.
	 *
	 * @return List of ClientResponse
	 */
	public List<ClientResponse> getClientResponse();
}
