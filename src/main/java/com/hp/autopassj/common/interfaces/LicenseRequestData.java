package com.hp.autopassj.common.interfaces;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes one entry of a renew request: raw licenses of one feature and the
 * feature data asked for.
 */
public interface LicenseRequestData {

	/**
	 * This method is used to get the raw licenses.
	 *
	 * @return List of raw licenses
	 */
	public List<String> getServerLicenses();

	/**
	 * This method is used to set the raw licenses.
	 *
	 * @param serverLicenses
	 * @return void
	 */
	public void setServerLicenses(List<String> serverLicenses);

	/**
	 * This method is used to get the feature data.
	 *
	 * @return FeatureData
	 */
	public FeatureData getFeatureData();

	/**
	 * This method is used to set the feature data.
	 *
	 * @param featureData
	 * @return void
	 */
	public void setFeatureData(FeatureData featureData);
}
