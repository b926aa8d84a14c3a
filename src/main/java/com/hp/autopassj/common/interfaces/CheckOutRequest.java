package com.hp.autopassj.common.interfaces;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes a check out request: the groups of features asked for, with the
 * check out description and custom properties of the client.
 */
public interface CheckOutRequest {

	/**
	 * This method is used to get the unique ID of the check out.
	 *
	 * @return String uniqueID
	 */
	public String getUniqueID();

	/**
	 * This method is used to set the unique ID of the check out.
	 *
	 * @param uniqueID
	 * @return void
	 */
	public void setUniqueID(String uniqueID);

	/**
	 * This method is used to get the feature groups.
	 *
	 * @return List of Groups
	 */
	public List<Groups> getGroups();

	/**
	 * This method is used to set the feature groups.
	 *
	 * @param groups
	 * @return void
	 */
	public void setGroups(List<Groups> groups);

	/**
	 * This method is used to get the time the request was made, in milliseconds.
	 *
	 * @return long requestTime
	 */
	public long getRequestTime();

	/**
	 * This method is used to set the time the request was made, in milliseconds.
	 *
	 * @param requestTime
	 * @return void
	 */
	public void setRequestTime(long requestTime);

	/**
	 * This method is used to get the check out description.
	 *
	 * @return String checkOutDescription
	 */
	public String getCheckOutDescription();

	/**
	 * This method is used to set the check out description.
	 *
	 * @param checkOutDescription
	 * @return void
	 */
	public void setCheckOutDescription(String checkOutDescription);

	/**
	 * This method is used to get the custom properties.
	 *
	 * @return Properties[]
	 */
	public Properties[] getCustomProperties();

	/**
	 * This method is used to set the custom properties.
	 *
	 * @param customProperties
	 * @return void
	 */
	public void setCustomProperties(Properties[] customProperties);
}
