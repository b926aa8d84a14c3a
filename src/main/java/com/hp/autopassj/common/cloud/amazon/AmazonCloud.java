package com.hp.autopassj.common.cloud.amazon;

import com.hp.autopassj.common.cloud.Cloud;

import java.util.List;

/**
 * A {@link Cloud} on Amazon, with the Amazon specific metadata.
 */
public interface AmazonCloud extends Cloud {

	List<String> getAmazonInstanceID();

	List<String> getAmazonMachineImageID();

	/**
	 * The Amazon metadata as one object, alongside the list getters inherited from Cloud.
	 */
	AmazonMetaData getAmazonMetaData();
}
