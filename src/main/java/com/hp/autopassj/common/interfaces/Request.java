package com.hp.autopassj.common.interfaces;

import com.hp.autopassj.common.axa.TagName;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes a request sent by the AutoPass client.
 *
 */
public  interface Request {

	/**
	 * getAction and setAction take a String, not this enum, so the compiler does not tie the two
	 * together. Code that maps between them by name() or ordinal() is affected if constants are
	 * renamed or reordered.
	 */
	public enum Action{
		CHECK_OUT,
		CHECK_IN,
		RENEW,
		IS_FEATURE_SUPPORTED,
		TRY_CO,
		/**
		 * Distinct from TRY_CO and COMMUTER_CO; each combination has its own constant.
		 */
		TRYCOMMUTER_CO,
		/**
		 * Commuter checkout and checkin come as a pair, like REMOTE_CO and REMOTE_CI below.
		 */
		COMMUTER_CO,
		COMMUTER_CI,
		BORROWING,
		REMOTE_CO,
		REMOTE_CI,
		/**
		 * Client heartbeat, kept separate from SERVER_HEARTBEAT further down.
		 */
		HEARTBEAT,
		RE_ISSUE,
		REVOKE,
		SERVER_HEARTBEAT,
		/**
		 * Three release variants exist; RELEASE_ALL_LIVE_AND_COMMUTER and RELEASE_ALL_PROPERTIES
		 * are separate constants, not flags on this one.
		 */
		RELEASE_ALL,
		RELEASE_ALL_LIVE_AND_COMMUTER,
		LMS_PDF_UPLOAD,
		RELEASE_ALL_PROPERTIES,
	    /**
	     * The trailing comma after the last constant is legal Java and changes nothing.
	     */
	    CUSTOM_USAGE,
	}

	/**
	 * This method is used to get the version.
	 *
	 * @return String version
	 */
	@TagName(value = "autopass_version", isAttribute = true)
	public String getVersion();

	/**
	 * This method is used to set version.
	 *
	 * @param String
	 *            version
	 * @return void
	 */
	@TagName(value = "autopass_version", isAttribute = true)
	public void setVersion(String version);

	/**
	 * This method is used to get the Autopass client name.
	 *
	 * @return String ClientName
	 */
	@TagName(value = "autopass_client_name", isAttribute = true)
	public String getAutoPassClientName();

	/**
	 * This method is used set the Autopass client name.
	 *
	 * @param String
	 *            ClientName
	 * @return void
	 */
	@TagName(value = "autopass_client_name", isAttribute = true)
	public void setAutoPassClientName(String clientName);

	/**
	 * This method is used to get the action.
	 *
	 * @return action
	 */
	public String getAction();

	/**
	 * This method is used set the action.
	 *
	 * @param action
	 * @return void
	 */
	public void setAction(String action);

	/**
	 * This method is used get the sub action.
	 *
	 * @return String
	 */
	public String getSubAction();
	/**
	 * This method is used set the sub action.
	 *
	 * @param String
	 *           subAction
	 * @return void
	 */
	public void setSubAction(String subAction);

	/**
	 * This method is used to get the PDF ID.
	 *
	 * @return PDF_ID
	 */
	public int getPdfID();

	/**
	 * This method is used set the PDF ID.
	 *
	 * @param int
	 *            pdfID
	 * @return void
	 */
	public void setPdfID(int pdfId);

	/**
	 * This method is used to get the PDF current version.
	 *
	 * @return String
	 * version
	 */
	public String getPdfCurrentVersion();

	/**
	 * This method is used to set the PDF current version.
	 *
	 * @param String
	 *            version
	 * @return Void
	 */
	public void setPdfCurrentVersion(String version);

	/**
	 * This method is used to get the product Version.
	 *
	 * @return String
	 *  version
	 */
	public String getProductVersion();

	/**
	 * This method is used to set the product version.
	 *
	 * @param String
	 *            version
	 * @return void
	 */
	public void setProductVersion(String version);

	/**
	 * This method is used to get the product code.
	 *
	 * @return String
	 * productCode
	 */
	public String getProductCode();

	/**
	 * <p>Description:</p>
	 * This method is used to set the product code.
	 *
	 * @param productCode
	 *            the productCode property
	 * @return void
	 */
	public void setProductCode(String productCode);

	/**
	 * This method is used get the client request.
	 *
	 * @return ClientRequest
	 */
	public ClientRequest getClientRequest();

	/**
	 * This method is used set the client request.
	 *
	 * @param clientRequest
	 * @return void
	 */
	public void setClientRequest(ClientRequest clientRequest);

	/**
	 * This method is used get the Request properties.
	 *
	 * @return Properties[]- Request propertiy array
	 */
	public Properties[] getRequestProperties();

	/**
	 * This method is used set the Request properties.
	 *
	 * @param requestProperties
	 * @return void
	 */
	public void setRequestProperties(Properties[] requestProperties);

	/**
	 * This method is used get the PD content.
	 *
	 * @return String
	 *             pd.
	 */
	public String getPD();

	/**
	 * This method is used to set the PD.
	 *
	 * @param String
	 *            pd.
	 * @return void
	 */
	public void setPD(String pd);

	/**
	 * This method is used get the custom properties.
	 *
	 * @return Properties[]
	 */
	public Properties[] getCustomProperties();

	/**
	 * This method is used set the custome properties.
	 *
	 * @param customeProperties
	 * @return void
	 */
	public void setCustomProperties(Properties[] customeProperties);

	/**
	 * This method is used get teh local language.
	 *
	 * @return String locale
	 */
	public String getLocaleLanguage();

	/**
	 * This method is used set the locale language.
	 *
	 * @param String
	 *            locale.
	 * @return void
	 */
	public void setLocaleLanguage(String localeLanguage);

	/**
	 * This method is used get the client-server time difference.
	 *
	 * @return long time difference
	 */
	public long getClientServerTimeDifference();

	/**
	 * This method is used set the client-server time difference.
	 *
	 * @param long
	 *            time difference.
	 * @return void
	 */
	public void setClientServerTimeDifference(long clientServerDiff);

	/**
	 * This method is used get the Communication protocol.
	 *
	 * @return List of protocols.
	 */
	@TagName(value = "CommunicationProtocols", innerValue = "CommunicationProtocol")
	public List<String> getCommunicationProtocol();

    /**
     * This method is used set the COmmunication protocol.
     *
     * @param communicationProtocol
     *            list of protocols.
     * @return void
     */
    public void setCommunicationProtocol(List<String> communicationProtocol);

}
