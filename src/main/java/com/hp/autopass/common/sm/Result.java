package com.hp.autopass.common.sm;

/**
 * The HTTP response code and body of a call to the subscription manager.
 */
public class Result {

	private int responseCode;
	private String responseBody;

	public Result() {
	}

	public Result(int argResponseCode, String argResponseBody) {
		responseCode = argResponseCode;
		responseBody = argResponseBody;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int argResponseCode) {
		responseCode = argResponseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(String argResponseBody) {
		responseBody = argResponseBody;
	}
}
