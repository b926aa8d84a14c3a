package com.hp.autopassj.common.interfaces;

/**
 * This interface represents the feature data and this is the part of the Core license.
 *
 */
public interface  FeatureData {

	/**
	 * This method is used to get the feature ID
	 * @return int - feature ID
	 */
	public int getFeatureID();

	/**
	 * <p>Description:</p>
	 *  This method is used to set the feature ID
	 * @param featureId - feature ID
	 * @return void
	 */
	public void setFeatureID(int featureId);

	/**
	 * This method is used to get the version of the feature
	 * @return String - feature version
	 */
	public String getFeatureVersion();

	/**
	 *
	 * <p>Description:</p>
	 *   This method is used to set the version of the feature
	 * @param featureVersion - feature version
	 * @return void
	 */
	public void setFeatureVersion(String featureVersion);

	/**
	 * <p>Description:</p>
	 *  This method is used to set the capacity of the feature
	 * @param capacity - Feature capacity
	 * @return void
	 */
	public void setCapacity(int capacity);

	/**
	 * This method is used to get the capacity of the feature
	 * @return Feature capacity
	 */
	public int getCapacity();

	/**
	 * <p>Description:</p>
	 *  This method is used to set the feature expiry period
	 * @param expiryPeriod - feature expiry period
	 * @return void
	 */
	public void setExpiryInMillis(long expiryPeriod);

	/**
	 * <p>Description:</p>
	 * This method is used to get the feature expiry period
	 * @return expiry period in milliseconds
	 */
	public long getExpiryInMillis();

	/**
	 * <p>Description:</p>
	 * This method is used to set the commuter license number of days.
	 * @param commuterNumberOfDays - Commuter number of days
	 * @return void
	 */
	public void setCommuterNoOfDays(int commuterNumberOfDays);

	/**
	 * <p>Description:</p>
	 * This method is used to get the commuter license number of days.
	 * @return number of commuter days
	 */
	public int getCommuterNoOfDays();

	/**
	 * <p>Description:</p>
	 * This method is used to set the feature/product model.
	 * @param atPdModel
	 * @return void
	 */
	public void setLicenseModel(int atPdModel);

	/**
	 * <p>Description:</p>
	 * This method is used to get the feature model
	 * @return productModel licensing model for the  feature/product
	 */
	public int getLicenseModel();

	/**
	 * <p>Description:</p>
	 *  This method is used to get the concurrent expiry time of the feature
	 * @return concurrentExpiryTime concurrent expiry time in minutes
	 */
	public long getConcurrentConsumptionExpiryInMinutes();

	/**
	 * <p>Description:</p>
	 * This method is used to set the concurrent consumption expiry time in Minutes as String
	 * @param concurrentConsumptionExpiryInMinutesStr
	 * @return void
	 */
	public void setConcurrentConsumptionExpiryInMinutesStr(String concurrentConsumptionExpiryInMinutesStr);

	/**
	 * <p>Description:</p>
	 * This method is used to get the concurrent consumption expiry time in Minutes as String
	 * @return String concurrentConsumptionExpiryInMinutesStr
	 */
	public String getConcurrentConsumptionExpiryInMinutesStr();

	/**
	 * This method is used to Set if the feature is Named License or not
	 * @param isNamedFeature
	 * @return void
	 */
	public void setNamedFeature(boolean isNamedFeature);

	/**
	 * This method is used to find out if the featuer is Named License or not
	 * @return boolean true if a feature is named feature
	 */
	public boolean isNamedFeature();

	/**
	 * This method is used to Set if the feature is Token-Based
	 * @param isTokenFeature
	 * @return void
	 */
	public void setTokenFeature(boolean isTokenFeature);

	/**
	 * This method is used to find out if a feature is Token-Based
	 * @return boolean true if a feature is a Token-based license
	 */
	public boolean isTokenFeature();

	/**
	 * <p>Description:</p>
	 *  This method is used to get the key value pairs of the Feature data
	 * @return Key - keyLength:skuscheme:attribiuteType:attribiuteID:messageCode:UOM
	 */
	public String getKey();

	/**
	 * License ID as a String, paired with setLicenseID below; ServerLicense has the same String
	 * accessor pair.
	 */
	public String getLicenseID();

	/**
	 * Takes the same String type that getLicenseID returns.
	 */
	public void setLicenseID(String licenseID);

    /**
     * <p>
     * This method is used to get the ClientID for the License.
     * </p>
     *
     * @return the clientID
     */
    public String getClientID();

    /**
     * <p>
     * This method is used to set the ClientID for the License.
     * </p>
     *
     * @param clientID
     *            the clientID to set
     */
    public void setClientID(String clientID);
}
