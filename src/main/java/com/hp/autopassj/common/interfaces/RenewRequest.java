package com.hp.autopassj.common.interfaces;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes a renew request: the licenses to renew, each entry with the feature
 * they belong to.
 */
public interface RenewRequest {

	/**
	 * This method is used to get the unique ID of the renew.
	 *
	 * @return String uniqueID
	 */
	public String getUniqueID();

	/**
	 * This method is used to set the unique ID of the renew.
	 *
	 * @param uniqueID
	 * @return void
	 */
	public void setUniqueID(String uniqueID);

	/**
	 * This method is used to get the licenses to renew.
	 *
	 * @return List of LicenseRequestData
	 */
	public List<LicenseRequestData> getLicenseRequestData();

	/**
	 * This method is used to set the licenses to renew.
	 *
	 * @param licenseRequestData
	 * @return void
	 */
	public void setLicenseRequestData(List<LicenseRequestData> licenseRequestData);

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
