package com.hp.autopassj.common.cloud;

import java.util.List;

/**
 * A cloud that the AutoPass/J framework runs on, with the metadata it offers about this instance.
 */
public interface Cloud {

	/**
	 * The kinds of cloud the framework detects
	 */
	enum CloudType {
		/**
		 * AMAZON is the only constant, so getCloudType can return no other kind.
		 */
		AMAZON
	}

	/**
	 * How the framework is deployed
	 */
	enum DEPLOYMENT_TYPE {
		ONPREMISE
	}

	/**
	 * This method reads the cloud data again
	 * @throws CloudException
	 */
	void refresh() throws CloudException;

	/**
	 * This method returns the meta data of the given key
	 * @param argMetaDataID
	 * @return {@link List<String>}
	 */
	List<String> getMetaData(String argMetaDataID);

	/**
	 * Like getMetaData, these getters return lists, so one key may carry any number of values.
	 */
	List<String> getTemplateId();

	DEPLOYMENT_TYPE getDeploymentType();

	List<String> getElasticIP();

	List<String> getMachineIPAddress();

	List<String> getProductCodes();

	CloudType getCloudType();

	List<String> getDeviceId();

	List<String> getMacAddress();

	List<String> getHostName();

	List<String> getInstanceId();
}
