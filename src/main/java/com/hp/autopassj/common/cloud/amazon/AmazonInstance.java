package com.hp.autopassj.common.cloud.amazon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.hp.autopassj.common.cloud.CloudException;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

/**
 * Checks that a metadata address is the Amazon metadata service of the instance this code runs on.
 */
public class AmazonInstance {

	private static final Package PACKAGE = AmazonInstance.class.getPackage();
	private static final String CLASS = AmazonInstance.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	/**
	 * Both paths begin with a slash and are appended to the base address exactly as given.
	 */
	private static final String META_DATA_PATH = "/latest/meta-data/";
	private static final String DOCUMENT_PATH = "/latest/dynamic/instance-identity/document";
	/**
	 * Used as both the connect timeout and the read timeout, in milliseconds (5 s each).
	 */
	private static final int TIME_OUT = 5 * 1000;

	private final String m_baseURL;
	/**
	 * Holds the document once getDocument has read it; null means it has not been read yet. A
	 * failed read leaves it null, so the next call tries again.
	 */
	private String m_document = null;

	/**
	 * @param argAmazonBaseURL address of the metadata service
	 * @param argCloudProperties the cloud settings the address was taken from
	 */
	public AmazonInstance(String argAmazonBaseURL, Properties argCloudProperties) {
		m_baseURL = argAmazonBaseURL;
	}

	/**
	 * This method checks that the metadata index answers at the address
	 * @return boolean
	 * @throws CloudException when the address cannot be reached
	 */
	public boolean isAmazonMetaDataURLValid() throws CloudException {
		String url = toURL(m_baseURL, META_DATA_PATH);
		try {
			HttpURLConnection connection = open(url);
			try {
				// Only status 200 gives true; any other status gives false. Only an address that
				// cannot be reached throws.
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw accessFailed(url, e);
		}
	}

	/**
	 * This method checks that the instance id of the metadata is the one of the instance identity document
	 * @return boolean
	 * @throws CloudException when the metadata cannot be read
	 */
	public boolean validateAmazonInstance() throws CloudException {
		// An empty id gives false, so a document whose instanceId is also empty cannot match. The
		// document is fetched only when the id is not empty.
		String instanceId = read(m_baseURL, META_DATA_PATH + "instance-id").trim();
		return !instanceId.isEmpty() && instanceId.equals(getDocumentValue(getDocument(), "instanceId"));
	}

	/**
	 * This method checks that the private IP of the instance identity document is an address of this machine
	 * @param argDocument the instance identity document
	 * @return boolean
	 */
	public boolean validateAmazonPrivateIP(String argDocument) {
		// Null when the document is not a JSON object, has no privateIp, or holds a non-primitive
		// value there.
		String privateIp = getDocumentValue(argDocument, "privateIp");
		if (privateIp == null) {
			return false;
		}
		try {
			// A literal IP needs no lookup. UnknownHostException and SocketException are
			// IOExceptions, so either one leads to false.
			InetAddress address = InetAddress.getByName(privateIp);
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Addresses are compared with InetAddress.equals, across every interface the
				// system lists.
				if (Collections.list(networkInterface.getInetAddresses()).contains(address)) {
					return true;
				}
			}
		} catch (IOException e) {
			LOG.debug("AmazonInstance.validateAmazonPrivateIP", e.getMessage(), e);
		}
		return false;
	}

	/**
	 * This method gives the instance identity document, read once
	 * @return the document
	 * @throws CloudException when the document cannot be read
	 */
	public String getDocument() throws CloudException {
		// The check is not synchronized, so calls that arrive together before the first read may
		// each read the document.
		if (m_document == null) {
			m_document = read(m_baseURL, DOCUMENT_PATH);
		}
		return m_document;
	}

	/**
	 * Reads the body of a metadata path
	 * @param argBaseURL address of the metadata service
	 * @param argPath path under the address
	 * @return the body
	 * @throws CloudException when the path cannot be read
	 */
	static String read(String argBaseURL, String argPath) throws CloudException {
		// For a status of 400 or above, getInputStream throws an IOException. That status is then
		// reported as a CloudException, the same way a connection failure is.
		String url = toURL(argBaseURL, argPath);
		try {
			HttpURLConnection connection = open(url);
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				// The body is always decoded as UTF-8, whatever charset the response declares.
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				// This runs after try-with-resources has closed the stream.
				connection.disconnect();
			}
		} catch (IOException e) {
			throw accessFailed(url, e);
		}
	}

	private static String toURL(String argBaseURL, String argPath) {
		return (argBaseURL.contains("://") ? argBaseURL : "http://" + argBaseURL) + argPath;
	}

	private static HttpURLConnection open(String argURL) throws IOException {
		// A malformed address throws MalformedURLException, which is an IOException, so callers
		// report it through accessFailed. openConnection does not connect yet.
		HttpURLConnection connection = (HttpURLConnection) new URL(argURL).openConnection();
		connection.setConnectTimeout(TIME_OUT);
		connection.setReadTimeout(TIME_OUT);
		return connection;
	}

	/**
	 * Logs at error level and returns the exception (code 10100) instead of throwing it, so
	 * callers write throw accessFailed(...).
	 */
	private static CloudException accessFailed(String argURL, IOException argException) {
		String message = MESSAGES.getFormattedMessage("info.metadata.access.failed", argURL, argException.toString());
		LOG.error("AmazonInstance", message);
		ErrorDetails errorDetails = new ErrorDetails();
		errorDetails.setErrorCode(10100);
		errorDetails.setErrorMessage(message);
		errorDetails.setCustomMessage(MESSAGES.getMessage("Please.pass.the.valid.metadata.URL"));
		return new CloudException(errorDetails);
	}

	/**
	 * Returns null for unparsable JSON, a non-object, a missing key, a JSON null or a nested
	 * value. Numbers and booleans come back as strings.
	 */
	private static String getDocumentValue(String argDocument, String argName) {
		try {
			JsonElement document = JsonParser.parseString(argDocument);
			if (document.isJsonObject()) {
				JsonElement value = ((JsonObject) document).get(argName);
				return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
			}
		} catch (JsonParseException e) {
			LOG.debug("AmazonInstance.getDocumentValue", e.getMessage(), e);
		}
		return null;
	}
}
