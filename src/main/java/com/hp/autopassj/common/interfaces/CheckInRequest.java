package com.hp.autopassj.common.interfaces;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes a check in request: the raw licenses handed back to the server.
 */
public interface CheckInRequest {

	/**
	 * This method is used to get the unique ID of the check in.
	 *
	 * @return String uniqueID
	 */
	public String getUniqueID();

	/**
	 * This method is used to set the unique ID of the check in.
	 *
	 * @param uniqueID
	 * @return void
	 */
	public void setUniqueID(String uniqueID);

	/**
	 * This method is used to get the raw licenses to check in.
	 *
	 * @return List of raw licenses
	 */
	public List<String> getServerLicenses();

	/**
	 * This method is used to set the raw licenses to check in.
	 *
	 * @param serverLicenses
	 * @return void
	 */
	public void setServerLicenses(List<String> serverLicenses);
}
