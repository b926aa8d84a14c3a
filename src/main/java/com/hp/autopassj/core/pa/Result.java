package com.hp.autopassj.core.pa;

import com.hp.autopassj.common.interfaces.ResponseCode;
import com.hp.autopassj.common.pa.interfaces.Response;
import com.hp.autopassj.core.license.License;

/**
 * Outcome of a product activation: the licence activated, the capacity asked for, the reply of the
 * activation server (null when none came) and whether the activation went through.
 */
public class Result {

	/**
	 * Null until activate sets it.
	 */
	private License license = null;

	/**
	 * 0 until set; activate stores the capacity asked for, never a negative one.
	 */
	private int capacity = 0;

	private Response response = null;

	public License getLicense() {
		return license;
	}

	public void setLicense(License argLicense) {
		this.license = argLicense;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int argCapacity) {
		this.capacity = argCapacity;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response argResponse) {
		this.response = argResponse;
	}

	/** Activated only on the server's success code; otherwise the response carries its error. */
	public boolean isActivated() {
		// A null response or any code other than SUCCESS counts as not activated.
		return response != null && response.getResponseCode() == ResponseCode.SUCCESS;
	}
}
