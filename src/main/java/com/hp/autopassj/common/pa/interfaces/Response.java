package com.hp.autopassj.common.pa.interfaces;

/**
 * <p>Description:</p>
 * This interface describes the reply of the product activation server, built from its XML by
 * XmlToObjectProxy.
 */
public interface Response {

	/**
	 * This method is used to get the response code; ResponseCode.SUCCESS when the key is activated.
	 *
	 * @return int responseCode
	 */
	public int getResponseCode();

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
}
