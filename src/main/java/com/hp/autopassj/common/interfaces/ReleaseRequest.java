package com.hp.autopassj.common.interfaces;

/**
 * <p>Description:</p>
 * This interface describes a release request; the licenses released are chosen by the action
 * and the properties of the request.
 */
public interface ReleaseRequest {

	/**
	 * This method is used to get the unique ID of the release.
	 *
	 * @return String uniqueID
	 */
	public String getUniqueID();

	/**
	 * This method is used to set the unique ID of the release.
	 *
	 * @param uniqueID
	 * @return void
	 */
	public void setUniqueID(String uniqueID);
}
