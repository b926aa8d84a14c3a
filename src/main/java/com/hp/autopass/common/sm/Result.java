package com.hp.autopass.common.sm;

/**
 * The HTTP response code and body of a call to the subscription manager.
 */
public class Result {

	/**
	 * Both values are fixed at construction; nothing here checks the body, so it may be null.
	 */
	private final int responseCode;
	private final String responseBody;

	public Result(int argResponseCode, String argResponseBody) {
		responseCode = argResponseCode;
		responseBody = argResponseBody;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
