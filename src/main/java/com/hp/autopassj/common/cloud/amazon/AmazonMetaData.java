package com.hp.autopassj.common.cloud.amazon;

import com.hp.autopassj.common.cloud.CloudException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the entries of the Amazon instance metadata service by key and keeps each value read.
 */
public class AmazonMetaData {

	private static final String META_DATA_PATH = "/latest/meta-data/";

	private final String m_baseURL;

	/**
	 * Maps each key to its trimmed, non-blank lines. A failed read stores nothing, so it is
	 * retried on the next call.
	 */
	private final Map<String, List<String>> m_metaData = new ConcurrentHashMap<String, List<String>>();

	/**
	 * @param argAmazonBaseURL address of the metadata service
	 */
	public AmazonMetaData(String argAmazonBaseURL) {
		m_baseURL = argAmazonBaseURL;
	}

	/**
	 * This method returns the meta data of the given key, one element per line of the value
	 * @param argMetaDataID
	 * @return {@link List<String>}
	 * @throws CloudException when the value cannot be read
	 */
	public List<String> getMetaData(String argMetaDataID) throws CloudException {
		// There is no lock between get and put: concurrent first calls for one key may each read,
		// and the last put wins.
		List<String> values = m_metaData.get(argMetaDataID);
		if (values == null) {
			values = new ArrayList<String>();
			// Splits on LF or CRLF. An empty body gives an empty list, which is still cached.
			for (String line : AmazonInstance.read(m_baseURL, META_DATA_PATH + argMetaDataID).split("\\r?\\n")) {
				if (!line.trim().isEmpty()) {
					values.add(line.trim());
				}
			}
			m_metaData.put(argMetaDataID, values);
		}
		// Returns a copy, so callers cannot change the cached list.
		return new ArrayList<String>(values);
	}

	public List<String> getAmazonMachineImageId() throws CloudException {
		return getMetaData("ami-id");
	}

	public List<String> getPublicIPv4() throws CloudException {
		return getMetaData("public-ipv4");
	}

	public List<String> getProductCode() throws CloudException {
		return getMetaData("product-codes");
	}

	/**
	 * This method clears the values read so far
	 */
	public void clearMetaData() {
		m_metaData.clear();
	}
}
