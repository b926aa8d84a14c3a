package com.hp.autopassj.core.license.client;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.axa.ObjectToXmlMapping;
import com.hp.autopassj.common.axa.XmlToObjectProxy;
import com.hp.autopassj.common.cf.CommunicationException;
import com.hp.autopassj.common.cf.common.HttpMethod;
import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.cf.net.RequestParam;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.interfaces.ResponseCode;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.common.xml.XMLUtils;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.ls.web.service.bean.ErrorDetail;
import com.hp.autopassj.core.ls.web.service.bean.LicenseListResponse;
import com.hp.autopassj.core.ls.web.service.bean.ProductConfiguration;
import com.hp.autopassj.core.ls.web.service.bean.ProductProperties;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.ls.ws.EnabledFeatureListResponse;
import com.hp.autopassj.ls.ws.FeatureListResponse;
import com.hp.autopassj.ls.ws.FeatureResponse;
import com.hp.autopassj.ls.ws.FeatureUsageListResponse;
import com.hp.autopassj.ls.ws.FeaturesResponse;
import com.hp.autopassj.ls.ws.InstantDetailRequest;
import com.hp.autopassj.ls.ws.LicenseSummaryResponse;
import com.hp.autopassj.ls.ws.LmsInstallInstantOnLicensesResponse;
import com.hp.autopassj.ls.ws.PoolFeatureReservation;
import com.hp.autopassj.ls.ws.RequestNamedUser;
import com.hp.autopassj.ls.ws.RequestPoolSearch;
import com.hp.autopassj.ls.ws.RequestPoolsForMap;
import com.hp.autopassj.ls.ws.ReservationPoolList;
import com.hp.autopassj.ls.ws.ReservationPoolRequest;
import com.hp.autopassj.ls.ws.ReservationPoolResponse;
import com.hp.autopassj.ls.ws.ResponseNamedUser;
import com.hp.autopassj.ls.ws.ResponseNamedUserDetail;
import com.hp.autopassj.ls.ws.ResponsePoolFeatureReservation;
import com.hp.autopassj.services.logger.Logger;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Marshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends the requests of the client to a license server through HttpClient and reads the replies.
 * <p>
 * Client requests (check out, check in, renew, release, remote commuter, re-issue) are written as
 * XML by ObjectToXmlMapping and posted to the server's client request URL; the reply XML is read as
 * a {@link Response} by XmlToObjectProxy. Without a license server set, the servers configured for
 * the autopass group are tried in fallback order, each followed by its secondaries, until one
 * answers. Web service calls (reservation pools, features, named users, usage, ...) send and read
 * the JAXB beans of the license server's web service at the paths of {@link AutopassServer}.
 */
public class ClientRequestResponseHandler {

	private static final Package PACKAGE = ClientRequestResponseHandler.class.getPackage();
	private static final String CLASS = ClientRequestResponseHandler.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	private static final String APPLICATION_XML = "application/xml";
	private static final String AUTHORIZATION = "Authorization";
	/** The client request path of {@link LicenseServer#getURL()}, for a server given as a URL. */
	private static final String CLIENT_REQUEST_PATH = "/autopass/cs/clientrequest";

	/**
	 * Guessed: nothing in the code names the paths of these three calls; each is shaped after the
	 * product paths of {@link AutopassServer}, with the product id or token appended.
	 */
	static final String URL_GET_PRODUCT_CONFIGURATION = "/autopass/services/v10.8/product/configuration/";
	static final String URL_GET_PRODUCT_PROPERTIES = "/autopass/services/v10.8/product/properties/";
	static final String URL_GET_TOKEN_LICENSES = "/autopass/services/v10.8/token/licenses/";

	/** Error code of a web service call that failed. */
	private static final int WS_ERROR = 11003;
	/** Error code of a client request no license server answered. */
	private static final int COMMUNICATION_ERROR = 6002;
	/** Error code when no license server is set or configured. */
	private static final int NO_LICENSE_SERVER = 7072;

	/**
	 * send changes this request: setPD stays set for every later post through this handler.
	 */
	private final Request m_request;
	private final ProductDefinition m_productDefinition;
	private final String m_autopassGroup;
	/**
	 * Null means the configured servers of the autopass group are contacted.
	 */
	private LicenseServer m_licenseServer = null;

	/**
	 * @param argRequest the request to send
	 * @param argProductDefinition product definition of the request, sent to a server that does not
	 *            know it yet; may be null
	 * @param argAutopassGroup autopass group whose configuration is used
	 */
	public ClientRequestResponseHandler(Request argRequest, ProductDefinition argProductDefinition, String argAutopassGroup) {
		m_request = argRequest;
		m_productDefinition = argProductDefinition;
		m_autopassGroup = argAutopassGroup;
	}

	/**
	 * @param argRequest the request to send
	 * @param argAutopassGroup autopass group whose configuration is used
	 */
	public ClientRequestResponseHandler(Request argRequest, String argAutopassGroup) {
		this(argRequest, null, argAutopassGroup);
	}

	/**
	 * Sends to this server (then its secondaries) only, instead of the configured servers.
	 */
	public void setLicenseServer(LicenseServer argLicenseServer) {
		m_licenseServer = argLicenseServer;
	}

	/**
	 * The value of the Basic authorization header for the credential of the server: Base64 of
	 * "user:password".
	 */
	public static String getBasicAuthString(LicenseServer argLicenseServer) {
		// The stored password is Base64 and is decoded first, so the header carries the plain
		// "user:password" encoded once. For example, user "u" with password "p" gives "u:p" and
		// then "dTpw".
		String userName = argLicenseServer.getCredential().getUserName();
		String password = new String(Base64.base64ToByteArray(argLicenseServer.getCredential().getPassword()),
				StandardCharsets.UTF_8);
		return Base64.byteArrayToBase64((userName + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ client requests

	/**
	 * Sends the request to the client request URL of the license server and reads the response.
	 * A server answering PD_FILE_NOT_FOUND gets the request again with the product definition.
	 *
	 * @return the response of the first server that answered
	 * @throws AutopassJException when no server is known or none answered
	 */
	public Response processClientRequest() throws AutopassJException {
		return send(true);
	}

	/**
	 * Sends the request to the client request URL as a plain web service call: neither zipped nor
	 * encrypted. Used for custom usage sent to an LMS.
	 */
	public Response processWsPostCall() throws AutopassJException {
		return send(false);
	}

	/**
	 * argEncoded picks the zipped and encrypted client (true) or the plain one (false) for every
	 * server tried.
	 */
	private Response send(boolean argEncoded) throws AutopassJException {
		AutopassJException lastException = null;
		for (LicenseServer licenseServer : getServersToContact()) {
			try {
				URL url = licenseServer.getURL();
				Response response = postRequest(licenseServer, url, argEncoded);
				// Only one retry per server, and only when a product definition is at hand and the
				// request does not yet carry one. setPD changes the shared m_request, so every
				// later server in the loop gets the definition on its first post and is never
				// retried for it.
				if (response != null && response.getResponseCode() == ResponseCode.PD_FILE_NOT_FOUND
						&& m_productDefinition != null && m_request.getPD() == null) {
					// the server does not know the product definition yet: send it with the request
					m_request.setPD(getProductDefinitionContent());
					response = postRequest(licenseServer, url, argEncoded);
				}
				// A reply with no document reads as null. It counts as no answer, so the loop
				// moves on to the next server.
				if (response != null) {
					return response;
				}
				lastException = new CommunicationException(COMMUNICATION_ERROR,
						MESSAGES.getFormattedMessage("error.no.response", licenseServer.toSecureString()));
			} catch (IOException argException) {
				LOG.debug("processClientRequest", licenseServer.toSecureString() + " : " + argException);
				lastException = new CommunicationException(COMMUNICATION_ERROR, MESSAGES.getFormattedMessage(
						"error.communication", licenseServer.toSecureString(), argException.getMessage()));
			} catch (ParserConfigurationException argException) {
				throw new CommunicationException(6001, MESSAGES.getFormattedMessage("error.request.xml", argException.toString()));
			}
		}
		// Never null here: getServersToContact throws on an empty list, and each pass either
		// returns, throws, or sets lastException.
		throw lastException;
	}

	private Response postRequest(LicenseServer argLicenseServer, URL argUrl, boolean argEncoded)
			throws IOException, ParserConfigurationException {
		// The document is rebuilt from m_request on every post, so the retry after setPD carries
		// the definition.
		Document document = new ObjectToXmlMapping(m_request, Request.class).getDocument();
		HttpClient client = getHttpClient(argEncoded);
		HttpResponse httpResponse = client.executePostMethod(argUrl, document, getAuthorization(argLicenseServer));
		// A non-200 status becomes an IOException so that send falls back to the next server
		// instead of reading an error page as a Response.
		if (httpResponse.getStatusCode() != 200) {
			throw new IOException(MESSAGES.getFormattedMessage("error.http.status", httpResponse.getStatusCode(),
					httpResponse.getErrorResponseAsString()));
		}
		return (Response) new XmlToObjectProxy(getReplyDocument(httpResponse), Response.class).getImplementationObject();
	}

	/**
	 * The document of the reply: the one HttpResponse read from a text/xml reply, else the XML of
	 * its stream; null when there is neither.
	 */
	private static Document getReplyDocument(HttpResponse argHttpResponse) throws IOException {
		// HttpResponse may already hold a parsed document. Otherwise the stream is parsed here,
		// and any parse failure becomes an IOException, which send treats as a failed server.
		Document reply = argHttpResponse.getDocument();
		if (reply == null && argHttpResponse.getInputStream() != null) {
			try {
				reply = XMLUtils.build(argHttpResponse.getInputStream());
			} catch (Exception argException) {
				throw new IOException(argException);
			}
		}
		return reply;
	}

	/**
	 * Posts the product definition to the license server at the given URL (protocol://host:port).
	 */
	public Response processProductDefinitionToServer(String argAplsURL, String argProductDefinitionContext)
			throws IOException, AutopassJException {
		// argProductDefinitionContext is the path of the file whose whole content is sent Base64
		// encoded in the PD field.
		FileInputStream fis = new FileInputStream(argProductDefinitionContext);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileUtils.copyAndClose(fis, baos, 512);
		Request request = getProductDefinitionRequest(argProductDefinitionContext);
		request.setPD(Base64.byteArrayToBase64(baos.toByteArray()));
		Document document;
		try {
			document = new ObjectToXmlMapping(request, Request.class).getDocument();
		} catch (ParserConfigurationException argException) {
			throw new CommunicationException(6001, MESSAGES.getFormattedMessage("error.request.xml", argException.toString()));
		}
		// This post goes without an Authorization header, through the zipped and encrypted client.
		// A non-200 status returns null instead of throwing.
		HttpResponse httpResponse = getHttpClient(true).executePostMethod(new URL(argAplsURL + CLIENT_REQUEST_PATH), document);
		if (httpResponse.getStatusCode() != 200) {
			return null;
		}
		return (Response) new XmlToObjectProxy(getReplyDocument(httpResponse), Response.class).getImplementationObject();
	}

	/**
	 * The request of this handler with the LMS_PDF_UPLOAD action, carrying the client properties.
	 */
	private Request getProductDefinitionRequest(String argProductDefinitionContext) {
		// The upload request copies the identity fields of m_request but not its client request.
		// It gets an empty one and the default client properties instead.
		Request request = new RequestImpl();
		request.setVersion(m_request.getVersion());
		request.setClientServerTimeDifference(m_request.getClientServerTimeDifference());
		request.setPdfID(m_request.getPdfID());
		request.setPdfCurrentVersion(m_request.getPdfCurrentVersion());
		request.setProductCode(m_request.getProductCode());
		request.setProductVersion(m_request.getProductVersion());
		request.setLocaleLanguage(m_request.getLocaleLanguage());
		request.setAction(Request.Action.LMS_PDF_UPLOAD.toString());
		request.setClientRequest(new ClientRequestImpl());
		request.setRequestProperties(new com.hp.autopassj.common.interfaces.Properties[] {
				new ClientProperties().getDefaultClientProperties() });
		return request;
	}

	private String getProductDefinitionContent() throws IOException {
		// The file path is the key the product definition store holds for m_productDefinition.
		String path = ConfigurationManager.getProductDefinitionStore().getProductDefinitionKey(m_productDefinition);
		FileInputStream fis = new FileInputStream(path);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileUtils.copyAndClose(fis, baos, 512);
		return Base64.byteArrayToBase64(baos.toByteArray());
	}

	// ------------------------------------------------------------------ web service calls

	/**
	 * Posts (or, for GET, asks) the request to the product features URL of the server with the
	 * query given, and reads the reply as an object of the class of argResponseObject.
	 */
	@SuppressWarnings("unchecked")
	public <T> T processWSRequest(String argQuery, String argHttpMethod, T argResponseObject) throws AutopassJException {
		LicenseServer licenseServer = getLicenseServerForWS();
		try {
			// This call builds on getWEBURL, while the other web service calls build on
			// getServerurl.
			URL url = new URL(licenseServer.getWEBURL().toString() + argQuery);
			HttpResponse httpResponse;
			// GET is matched ignoring case. Any other method, DELETE included, posts m_request.
			if (HttpMethod.GET.name().equalsIgnoreCase(argHttpMethod)) {
				httpResponse = getHttpClient(false).executeGetMethod(url, getAuthorization(licenseServer));
			} else {
				Document document = new ObjectToXmlMapping(m_request, Request.class).getDocument();
				httpResponse = getHttpClient(false).executePostMethod(url, document, getAuthorization(licenseServer));
			}
			// argResponseObject is only used for its class, so it must not be null.
			return (T) readReply(url, httpResponse, argResponseObject.getClass());
		} catch (IOException argException) {
			throw wsException(licenseServer, argException);
		} catch (ParserConfigurationException argException) {
			throw new CommunicationException(6001, MESSAGES.getFormattedMessage("error.request.xml", argException.toString()));
		}
	}

	/**
	 * @param argProductId URL encoded unique product definition key
	 */
	public ProductProperties getProductProperties(String argProductId) throws AutopassJException {
		return checkStatus(get(URL_GET_PRODUCT_PROPERTIES + argProductId, ProductProperties.class));
	}

	/**
	 * @param argProductId URL encoded unique product definition key
	 */
	public ProductConfiguration getProductConfiguration(String argProductId) throws AutopassJException {
		return checkStatus(get(URL_GET_PRODUCT_CONFIGURATION + argProductId, ProductConfiguration.class));
	}

	/**
	 * @return the licenses served for the token; their raw licenses are Base64 encoded
	 */
	public List<License> getLicenseForToken(String argTokenID) throws AutopassJException {
		LicenseListResponse response = checkStatus(get(URL_GET_TOKEN_LICENSES + encode(argTokenID), LicenseListResponse.class));
		return response.getLicense();
	}

	/**
	 * @param argQuery query of the product whose activation codes are asked for
	 * @return the text of each element of the reply that holds no element
	 */
	public List<String> processProductActivationCodes(String argQuery) throws AutopassJException {
		LicenseServer licenseServer = getLicenseServerForWS();
		List<String> codes = new ArrayList<String>();
		try {
			URL url = new URL(LicenseServer.getServerurl(licenseServer) + AutopassServer.URL_GET_PRODUCT_ACTIVATION_CODES + argQuery);
			HttpResponse httpResponse = getHttpClient(false).executeGetMethod(url, getAuthorization(licenseServer));
			// A non-200 status or a reply without a stream fails before any parsing.
			if (httpResponse.getStatusCode() != 200 || httpResponse.getInputStream() == null) {
				throw statusException(url, httpResponse);
			}
			Document document = httpResponse.getDocument() != null ? httpResponse.getDocument()
					: XMLUtils.build(httpResponse.getInputStream());
			collectLeafTexts(document.getDocumentElement(), codes);
		} catch (IOException argException) {
			throw wsException(licenseServer, argException);
		} catch (AutopassJException argException) {
			throw argException;
		} catch (Exception argException) {
			throw new AutopassJException(WS_ERROR, MESSAGES.getFormattedMessage("error.ws.reply", argException.toString()));
		}
		return codes;
	}

	/**
	 * Depth first, in document order. Only elements with no child element count, and
	 * whitespace-only text is skipped. For example, <a><b> X </b><b/><c>Y<d>Z</d></c></a> gives
	 * ["X", "Z"]; the "Y" of c is dropped because c holds an element.
	 */
	private static void collectLeafTexts(Element argElement, List<String> argTexts) {
		NodeList children = argElement.getChildNodes();
		boolean hasElement = false;
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				hasElement = true;
				collectLeafTexts((Element) children.item(i), argTexts);
			}
		}
		if (!hasElement && !argElement.getTextContent().trim().isEmpty()) {
			argTexts.add(argElement.getTextContent().trim());
		}
	}

	/**
	 * Posts the usage XML to the feature cumulative URL of the server at the given URL
	 * (protocol://host:port).
	 *
	 * @param argAplsUserAuth Basic authorization value, or null for the default credential
	 * @return the http response, whatever its status
	 */
	public HttpResponse processSendUsage(String argAplsURL, String argXmlStringUsageRequest, String argAplsUserAuth)
			throws IOException {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Without a value no Authorization header is sent, and the server applies its default
		// credential.
		if (argAplsUserAuth != null) {
			RequestParam authorization = new RequestParam(AUTHORIZATION);
			authorization.addParamValue("Basic " + argAplsUserAuth);
			params.add(authorization);
		}
		// The status is not checked; the caller reads it from the returned HttpResponse.
		return getHttpClient(false).executePostMethod(new URL(argAplsURL + AutopassServer.URL_POST_FEATURE_CUMULATIVE),
				APPLICATION_XML, new ByteArrayInputStream(argXmlStringUsageRequest.getBytes(StandardCharsets.UTF_8)), params);
	}

	/**
	 * @return the version text the server answers
	 * @throws AutopassJException 11003, with "Resource not found." in its message when the server
	 *             has no version URL
	 */
	public String processGetAutopassLicenseServerVersion() throws AutopassJException {
		LicenseServer licenseServer = getLicenseServerForWS();
		try {
			URL url = new URL(LicenseServer.getServerurl(licenseServer) + AutopassServer.URL_GET_VERSION);
			HttpResponse httpResponse = getHttpClient(false).executeGetMethod(url, getAuthorization(licenseServer));
			if (httpResponse.getStatusCode() != 200) {
				throw statusException(url, httpResponse);
			}
			// Trimmed, so a trailing line break in the reply is not part of the version.
			return httpResponse.getResponseAsString().trim();
		} catch (IOException argException) {
			throw wsException(licenseServer, argException);
		}
	}

	public ReservationPoolResponse addReservationPool(ReservationPoolRequest argRequest) throws AutopassJException {
		return call(HttpMethod.POST, AutopassServer.URL_POST_ADD_POOL, argRequest, ReservationPoolResponse.class);
	}

	public ReservationPoolResponse removeReservationPool(ReservationPoolRequest argRequest) throws AutopassJException {
		return call(HttpMethod.DELETE, AutopassServer.URL_POST_REMOVE_POOL, argRequest, ReservationPoolResponse.class);
	}

	public ResponsePoolFeatureReservation getPoolList(RequestPoolsForMap argRequest) throws AutopassJException {
		return call(HttpMethod.POST, AutopassServer.URL_POST_GET_POOL_FOR_MAP, argRequest, ResponsePoolFeatureReservation.class);
	}

	public ReservationPoolList searchPool(RequestPoolSearch argRequest) throws AutopassJException {
		return call(HttpMethod.POST, AutopassServer.URL_POST_SEARCH_POOL, argRequest, ReservationPoolList.class);
	}

	public ResponsePoolFeatureReservation disassociatePoolToFeature(PoolFeatureReservation argRequest) throws AutopassJException {
		return call(HttpMethod.POST, AutopassServer.URL_POST_DISASSOCIATE_POOL, argRequest, ResponsePoolFeatureReservation.class);
	}

	public ResponsePoolFeatureReservation associatePoolToFeature(PoolFeatureReservation argRequest) throws AutopassJException {
		return call(HttpMethod.POST, AutopassServer.URL_POST_ASSOCIATE_POOL, argRequest, ResponsePoolFeatureReservation.class);
	}

	public ResponsePoolFeatureReservation getReservationPoolDetails(String argPoolName, String argFeatureId,
			String argFeatureVersion, String argUniqueProductDefinitionKey) throws AutopassJException {
		// Each value is URL encoded on its own. A null value is sent as the text "null" (see
		// encode).
		String path = AutopassServer.URL_GET_FEATURE_DETAILS + "?" + AutopassServer.APLS_QUERY_PARAM_POOL_NAME + "="
				+ encode(argPoolName) + "&" + AutopassServer.APLS_QUERY_PARAM_FEATURE_ID + "=" + encode(argFeatureId)
				+ "&" + AutopassServer.APLS_QUERY_PARAM_FEATRUE_VERSION + "=" + encode(argFeatureVersion) + "&"
				+ AutopassServer.APLS_QUERY_PARAM_UNIQUE_PROD_KEY + "=" + encode(argUniqueProductDefinitionKey);
		return get(path, ResponsePoolFeatureReservation.class);
	}

	public EnabledFeatureListResponse getProductLicenseDetails(String argUniqueProductDefinitionKey) throws AutopassJException {
		String path = AutopassServer.URL_GET_LICENSE_KEY_FEATURE_DETAILS + "?"
				+ AutopassServer.APLS_QUERY_PARAM_PD_UNIQUE_IDENTIFIER + "=" + encode(argUniqueProductDefinitionKey);
		return get(path, EnabledFeatureListResponse.class);
	}

	public LicenseSummaryResponse getLicenseSummary(String argPath) throws AutopassJException {
		return get(argPath, LicenseSummaryResponse.class);
	}

	/**
	 * @param argIsFeatureEndPoint the path asks by feature id and version rather than by product;
	 *            its reply, a FeatureResponse with one feature, is handed back as a list of it
	 */
	public FeatureListResponse getExplicitFeatureDetails(String argPath, boolean argIsFeatureEndPoint) throws AutopassJException {
		if (!argIsFeatureEndPoint) {
			return get(argPath, FeatureListResponse.class);
		}
		FeatureResponse reply = get(argPath, FeatureResponse.class);
		FeatureListResponse response = new FeatureListResponse();
		// A reply without a feature gives an empty list that still carries the status and error
		// detail.
		if (reply.getFeature() != null) {
			response.getFeature().add(reply.getFeature());
		}
		response.setStatus(reply.getStatus());
		response.setErrorDetail(reply.getErrorDetail());
		return response;
	}

	public EnabledFeatureListResponse getEnabledFeatureList(String argPath) throws AutopassJException {
		return get(argPath, EnabledFeatureListResponse.class);
	}

	public FeaturesResponse getActiveUserContexts(String argPath) throws AutopassJException {
		return get(argPath, FeaturesResponse.class);
	}

	public LmsInstallInstantOnLicensesResponse installInstantOnLicense(String argPath) throws AutopassJException {
		return call(HttpMethod.POST, argPath, null, LmsInstallInstantOnLicensesResponse.class);
	}

	public FeatureUsageListResponse getFeatureUsageDetails(String argPath) throws AutopassJException {
		return get(argPath, FeatureUsageListResponse.class);
	}

	public LmsInstallInstantOnLicensesResponse disableInstantOnLicensePerInstance(InstantDetailRequest argRequest, String argPath)
			throws AutopassJException {
		return call(HttpMethod.POST, argPath, argRequest, LmsInstallInstantOnLicensesResponse.class);
	}

	/**
	 * @param argAction create or renew; both are posted, the action travels as the action query
	 *            parameter
	 */
	public ResponseNamedUser performNamedUserOperations(RequestNamedUser argRequest, String argPath, String argAction)
			throws AutopassJException {
		// Appends with "?" or "&" as needed. "/x" becomes "/x?action=create", and "/x?a=1" becomes
		// "/x?a=1&action=create".
		String path = argPath + (argPath.indexOf('?') < 0 ? "?" : "&") + "action=" + encode(argAction);
		return call(HttpMethod.POST, path, argRequest, ResponseNamedUser.class);
	}

	public ResponseNamedUserDetail getMappedNamedUsers(String argPath) throws AutopassJException {
		return get(argPath, ResponseNamedUserDetail.class);
	}

	/**
	 * Posts argRequest to the path and reads the reply as an object of the class of
	 * argResponseObject.
	 *
	 * @param argMethodName name of the calling API, for the log
	 */
	@SuppressWarnings("unchecked")
	public <T> T processPostRequest(Object argRequest, T argResponseObject, String argPath, String argMethodName)
			throws AutopassJException {
		LOG.debug("processPostRequest", argMethodName + " : " + argPath);
		return (T) call(HttpMethod.POST, argPath, argRequest, argResponseObject.getClass());
	}

	private <T> T get(String argPath, Class<T> argReplyClass) throws AutopassJException {
		return call(HttpMethod.GET, argPath, null, argReplyClass);
	}

	/**
	 * Sends the bean (none for GET, or when null) as XML to the path of the license server and
	 * reads the reply as the reply class. A reply other than 200 is read too, since the replies
	 * carry their status and error detail.
	 */
	private <T> T call(HttpMethod argMethod, String argPath, Object argBody, Class<T> argReplyClass) throws AutopassJException {
		LicenseServer licenseServer = getLicenseServerForWS();
		try {
			URL url = new URL(LicenseServer.getServerurl(licenseServer) + argPath);
			HttpClient client = getHttpClient(false);
			List<RequestParam> params = getAuthorization(licenseServer);
			HttpResponse httpResponse;
			if (argMethod == HttpMethod.GET) {
				httpResponse = client.executeGetMethod(url, params);
			} else {
				// A null bean posts an empty body, as installInstantOnLicense does.
				InputStream body = new ByteArrayInputStream(argBody == null ? new byte[0] : marshal(argBody));
				// DELETE also carries the XML body.
				if (argMethod == HttpMethod.DELETE) {
					httpResponse = client.executeDeleteMethod(url, APPLICATION_XML, body, params);
				} else {
					httpResponse = client.executePostMethod(url, APPLICATION_XML, body, params);
				}
			}
			return readReply(url, httpResponse, argReplyClass);
		} catch (IOException argException) {
			throw wsException(licenseServer, argException);
		}
	}

	private <T> T readReply(URL argUrl, HttpResponse argHttpResponse, Class<T> argReplyClass) throws AutopassJException {
		int status = argHttpResponse.getStatusCode();
		// For a non-200 status the body is usually on the error stream, and it is read because the
		// beans carry status and error detail.
		InputStream reply = argHttpResponse.getInputStream() != null ? argHttpResponse.getInputStream()
				: argHttpResponse.getErrorStream();
		// A 404 is never parsed and always becomes the "resource not found" error, whatever its
		// body.
		if (status == 404 || reply == null) {
			throw statusException(argUrl, argHttpResponse);
		}
		try {
			// A document HttpResponse already parsed is written back to a stream, because the
			// stream may already have been read to build it.
			return XMLParser.xmlParse(argHttpResponse.getDocument() != null
					? XMLUtils.getDocumentAsStream(argHttpResponse.getDocument()) : reply, argReplyClass);
		} catch (Exception argException) {
			// A body that cannot be parsed is reported by HTTP status when the status was not 200,
			// and as a bad reply only for a 200.
			if (status != 200) {
				throw statusException(argUrl, argHttpResponse);
			}
			throw new AutopassJException(WS_ERROR, MESSAGES.getFormattedMessage("error.ws.reply", argException.toString()));
		}
	}

	private byte[] marshal(Object argBean) throws AutopassJException {
		try {
			Marshaller marshaller = APJAXBContextFactory.getInstance().getJaxBContext(argBean.getClass()).createMarshaller();
			StringWriter writer = new StringWriter();
			marshaller.marshal(argBean, writer);
			// JAXB writes to a String, then UTF-8 bytes are taken, so the body is always UTF-8
			// whatever the platform charset.
			return writer.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception argException) {
			throw new AutopassJException(WS_ERROR, MESSAGES.getFormattedMessage("error.ws.request", argException.toString()));
		}
	}

	/**
	 * A reply carrying FAIL and an error detail is turned into an exception with that detail.
	 */
	private <T> T checkStatus(T argReply) throws AutopassJException {
		ErrorDetail errorDetail = null;
		com.hp.autopassj.core.ls.web.service.bean.Status status = null;
		if (argReply instanceof ProductProperties) {
			errorDetail = ((ProductProperties) argReply).getErrorDetail();
			status = ((ProductProperties) argReply).getStatus();
		} else if (argReply instanceof ProductConfiguration) {
			errorDetail = ((ProductConfiguration) argReply).getErrorDetail();
			status = ((ProductConfiguration) argReply).getStatus();
		} else if (argReply instanceof LicenseListResponse) {
			errorDetail = ((LicenseListResponse) argReply).getErrorDetail();
			status = ((LicenseListResponse) argReply).getStatus();
		}
		// Only FAIL with an error detail throws. FAIL without a detail, or a reply of any other
		// class, is handed back unchanged.
		if (status == com.hp.autopassj.core.ls.web.service.bean.Status.FAIL && errorDetail != null) {
			throw new AutopassJException(errorDetail.getErrorCode(), errorDetail.getErrorMessage(), errorDetail.getCustomMessage());
		}
		return argReply;
	}

	private AutopassJException statusException(URL argUrl, HttpResponse argHttpResponse) {
		String message = argHttpResponse.getStatusCode() == 404
				? MESSAGES.getFormattedMessage("error.ws.resource.not.found", argUrl)
				: MESSAGES.getFormattedMessage("error.http.status", argHttpResponse.getStatusCode(), argUrl);
		return new AutopassJException(WS_ERROR, message, argHttpResponse.getErrorResponseAsString());
	}

	private AutopassJException wsException(LicenseServer argLicenseServer, IOException argException) {
		return new CommunicationException(WS_ERROR, MESSAGES.getFormattedMessage("error.communication",
				argLicenseServer.toSecureString(), argException.getMessage()));
	}

	private static String encode(String argValue) {
		try {
			// String.valueOf turns null into "null" rather than throwing. Every Java platform
			// supports UTF-8, so the fallback returns the raw value only in theory.
			return URLEncoder.encode(String.valueOf(argValue), "UTF-8");
		} catch (UnsupportedEncodingException argException) {
			return argValue;
		}
	}

	// ------------------------------------------------------------------ servers and http

	/**
	 * The server set, followed by its secondaries; without one, the configured servers in the check
	 * out order of the configuration.
	 */
	private List<LicenseServer> getServersToContact() throws AutopassJException {
		List<LicenseServer> servers = new ArrayList<LicenseServer>();
		if (m_licenseServer != null) {
			servers.add(m_licenseServer);
			// Secondaries with a blank host name, or the literal text "null", are left out so that
			// no URL is built for them.
			for (LicenseServer secondary : m_licenseServer.getSecondaryList()) {
				if (secondary.getHostName() != null && !secondary.getHostName().trim().isEmpty()
						&& !secondary.getHostName().equalsIgnoreCase("null")) {
					servers.add(secondary);
				}
			}
		} else {
			// the check out order kept by the configuration (primaries and secondaries in fallback order)
			servers.addAll(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
					.getOrderedLicenseServers());
		}
		// Raised before any HTTP call, so send and the web service calls always have at least one
		// server.
		if (servers.isEmpty()) {
			throw new AutopassJException(NO_LICENSE_SERVER, MESSAGES.getMessage("error.no.license.server"));
		}
		return servers;
	}

	/**
	 * Web service calls go to the server set, or the first server configured.
	 */
	private LicenseServer getLicenseServerForWS() throws AutopassJException {
		// Web service calls use only the first server. Unlike client requests, they do not fall
		// back to the next one.
		return getServersToContact().get(0);
	}

	private List<RequestParam> getAuthorization(LicenseServer argLicenseServer) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// A server using the default credential gets no Authorization header at all.
		if (!argLicenseServer.isDefaultCredentialUsed()) {
			RequestParam authorization = new RequestParam(AUTHORIZATION);
			authorization.addParamValue("Basic " + getBasicAuthString(argLicenseServer));
			params.add(authorization);
		}
		return params;
	}

	/**
	 * A client with the proxy and timeouts of the autopass group; client requests are zipped and
	 * encrypted as HttpClient does by default, web service calls are neither.
	 */
	private HttpClient getHttpClient(boolean argEncoded) {
		AutopassJConfigData configData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
		Proxy proxy = configData.getAutopassProxy();
		// A timeout that is not above zero after parsing falls back to the HttpClient default.
		int connectionTimeOut = Utilities.tryParse(configData.getAutopassPropertyValue("autopassj.licenseserver.connection.timeout"));
		int readTimeOut = Utilities.tryParse(configData.getAutopassPropertyValue("autopassj.licenseserver.connection.read.timeout"));
		connectionTimeOut = connectionTimeOut > 0 ? connectionTimeOut : HttpClient.DEFAULT_CONNECTION_TIME_OUT;
		readTimeOut = readTimeOut > 0 ? readTimeOut : HttpClient.DEFAULT_READ_TIME_OUT;
		if (argEncoded) {
			return new HttpClient(proxy, connectionTimeOut, readTimeOut);
		}
		return new HttpClient(proxy, connectionTimeOut, readTimeOut, false, false);
	}
}
