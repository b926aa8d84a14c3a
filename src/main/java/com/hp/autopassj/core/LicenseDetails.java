package com.hp.autopassj.core;

import com.hp.autopassj.core.license.server.FloatingLicense;

/**
 * Holder class to encapsulate details related to license/offline commuter specific information.
 * 
 */

public class LicenseDetails {

	/**
	 * Stays null until a license is set, for example when the lock or product was not initialised.
	 */
	private FloatingLicense floatingLicense = null;

	/**
	 * Zero by default, which the getter documents as the license not being able to enter commuter
	 * mode.
	 */
	private int commuterNoOfDays = 0;

	/**
	 * Get the underlying {@link FloatingLicense} instance.
	 * <p>
	 * The returned object will be populated with details of the license received from the license
	 * server. If the lock/product was not initialized, then this may result in a null object.
	 * 
	 * 
	 * @return the populated floatingLicense object containing details related to the underlying
	 *         license.
	 */
	public FloatingLicense getFloatingLicense() {
		return floatingLicense;
	}

	public void setFloatingLicense(FloatingLicense floatingLicense) {
		this.floatingLicense = floatingLicense;
	}

	/**
	 * Returns the number of commuter days on which the underlying license can enter commuter mode.
	 * This depends on the product definition file and the parameter getting set to a non-zero
	 * value.
	 * 
	 * @return the number of days on which the license can enter commuter mode.
	 */
	public int getCommuterNoOfDays() {
		return commuterNoOfDays;
	}

	public void setCommuterNoOfDays(int commuterNoOfDays) {
		this.commuterNoOfDays = commuterNoOfDays;
	}

}
