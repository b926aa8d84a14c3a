/*
 * Polls a license management server on a fixed-rate, single-thread schedule and hands the returned
 * license lists to an ILMSDataSourceCallback. call() starts the schedule. Each run goes through
 * callLMS, which builds a GET URL from the product identifier and the last accepted server
 * timestamp, parses the XML reply into a ReportLicenseResponse and passes the decoded added and
 * removed licenses to the callback. When the reply carries error code 14008, the product
 * definition file is uploaded as a Base64 request and the GET is repeated once. The timestamp
 * advances only when every callback call succeeds, and requestStop cancels the schedule and shuts
 * the executor down.
 */
package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.axa.ObjectToXmlMapping;
import com.hp.autopassj.common.axa.XmlToObjectProxy;
import com.hp.autopassj.common.cf.CommunicationException;
import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.cf.net.RequestParam;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.task.scheduler.RequestStop;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.xml.XMLUtils;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.ls.web.service.bean.LicenseListType;
import com.hp.autopassj.core.ls.web.service.bean.LicenseType;
import com.hp.autopassj.core.ls.web.service.bean.ReportLicenseResponse;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

public class LMSScheduler implements Callable, Cloneable, RequestStop {
	
	private static final Package PACKAGE = LMSScheduler.class.getPackage();
	
	private static final String CLASS = LMSScheduler.class.getName();
	
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Polling period in minutes; the constructor replaces it with
	 * APLMS_SCHEDULER_INTERVAL_TIME_IN_MINUTES when that variable parses as a long, and a value of
	 * zero or less makes scheduleAtFixedRate throw IllegalArgumentException in call().
	 */
	private long DEFAULT_LMS_FREQUENCY_FREQUENCY = 5; /* In minutes */
	
	private static final int NUM_THREADS = 1;

	String m_autopassGroup1;
	
	/**
	 * Starts true so callLMS does nothing until call() has scheduled the task; requestStop sets it
	 * back to true.
	 */
	private boolean stopTask = true;
	
	private final ScheduledExecutorService lmScheduler;
	
	private ScheduledFuture<?> result;

	/**
	 * Static, so the set is shared by every instance; getLicense hands out a copy of it.
	 */
	private static Set<String> licenseSet = new HashSet<String>();
	
	public static final String APPLICATION_XML = "application/xml";
	
	public static final String UTF_8 = "UTF-8";
	
	private String lmsDomainName = null;

	private String uniqueProductIdentifier  = null;

	private String getLicenseUrl = null;

    /**
     * Sent as lastServerTimeStamp on every fetch; it starts as "0" and is replaced by the server's
     * timestamp only after a fetch whose results were all stored.
     */
    private String lastServerTimeStamp = "0";

    /**
     * Configuration group read by formRequestContent; the constructor does not change it, so
     * uploads use this group's settings.
     */
    private String m_AutoPassGroup = "AUTOPASS_DEFAULT_GROUP";
	
	private String m_ProductDefinitionPath = "";
	
	ILMSDataSourceCallback lmsDataSourceCallback = null;

	public LMSScheduler(String argAutopassGroup, String argLmsDomainName, ILMSDataSourceCallback argLMSDataSourceCallback) {
		lmScheduler = Executors.newScheduledThreadPool(NUM_THREADS);
		m_autopassGroup1 = argAutopassGroup;
		lmsDataSourceCallback = argLMSDataSourceCallback;
		lmsDomainName = argLmsDomainName;
		// For a domain D this gives D/autopass/services/v1/license; createUrlForFetchLicense adds
		// the query string to this base on every run.
		getLicenseUrl = new StringBuilder().append(argLmsDomainName).append(LMSPaths.LMS_RS_PATH).append(LMSPaths.GET_LICENSE_PATH).toString();
		ConfigurationBean configBean = ConfigurationManager.getConfiguration(argAutopassGroup);
		m_ProductDefinitionPath = configBean.getAutopassJConfigData().getValue("autopassj.pd.file.path");
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(m_ProductDefinitionPath);
		// The identifier is URL-encoded once here, so createUrlForFetchLicense can append it to
		// the query string unchanged.
		uniqueProductIdentifier = ProductDefinitionUtility.getURLEncodedUniqueProductIdentifier(productDefinition);	
		if (System.getenv("APLMS_SCHEDULER_INTERVAL_TIME_IN_MINUTES") != null) {
			try {
				long userInterval = Long.parseLong(System.getenv("APLMS_SCHEDULER_INTERVAL_TIME_IN_MINUTES"));
				DEFAULT_LMS_FREQUENCY_FREQUENCY = userInterval;
			} catch (NumberFormatException argException) {
				// A non-numeric value is only logged, leaving the five-minute default in place.
				LOG.debug("LMSScheduler invalide interval format", argException.getMessage());
			}
		}
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}


	@Override
	public Object call() throws Exception {
		LmsRunnable lmsRunnable = new LmsRunnable();
		// Initial delay 0 asks for a first run at once, then one run every period; fixed-rate runs
		// of one task never overlap.
		result = lmScheduler.scheduleAtFixedRate(lmsRunnable, 0, DEFAULT_LMS_FREQUENCY_FREQUENCY, TimeUnit.MINUTES);
		stopTask = false;
		return null;
	}
	
	public void callLMS() {
		if (!stopTask){
			// Both catches swallow everything, because an exception escaping run() would make
			// scheduleAtFixedRate suppress all later runs.
			try { 
				try {
					getLicensesFromLMS();
				} catch (AutopassJException argException) {
					ErrorDetails ed = new ErrorDetails();
					ed.setErrorCode(11000);
					String errorMessage = MESSAGES.getMessage(
							"exception.lms.client.no.license.found.exception");
					ed.setErrorMessage("No license found in memory.");
					ed.setCustomMessage(errorMessage);
					LOG.debug("callLMS", argException.getMessage());
				}
            } catch (Throwable argThrowable) {
                LOG.debug("callLMS.run", argThrowable.toString());
            }

		}

	}


	private final class LmsRunnable implements Runnable{
		
		@Override
		public void run() {
			callLMS();
		}
	}

	@Override
	public void requestStop() {
		// Setting the flag makes any run that starts before the cancellation takes effect return
		// without calling the server.
		stopTask = true;
		if (result != null) {
			// cancel(true) also interrupts a run in progress; after shutdown a later call() fails
			// with RejectedExecutionException, so an instance cannot be restarted.
			result.cancel(true);
		}
		

		if(lmScheduler!=null){
			lmScheduler.shutdown();
		}
	}
	
	public static List<String> getLicense(){
		// Returns a new list so callers cannot change the shared static set.
		return new ArrayList<String>(licenseSet);
	}
	
	private void getLicensesFromLMS() throws AutopassJException {
		String methodName = "LMSScheduler.LMSScheduler()";
		
		List<RequestParam> requestParamList = new ArrayList<RequestParam>();
        String licenseServiceUrl = createUrlForFetchLicense();
        
        // The request params list is empty; all parameters travel in the URL built above.
        String response = doGet(methodName, licenseServiceUrl, requestParamList, 11000);
    	LOG.debug("getLicensesFromLMS", "HttpResponse: " + response);
    	ReportLicenseResponse responseObj = null;
    	try {
    		// Any parse failure becomes an AutopassJException, which callLMS logs; the timestamp
    		// is left unchanged so the next run repeats the same request.
    		responseObj = (ReportLicenseResponse)LMSClientUtil.fromXMLStringToObj(ReportLicenseResponse.class, response);
		} catch (Exception ex) {
			ErrorDetails ed = new ErrorDetails();
    		ed.setErrorCode(11000);
    		String errorMessage = MESSAGES.getFormattedMessage(
    				"exception.lms.ws.xml.string.to.obj",
    				ex.getMessage());
    		ed.setErrorMessage(errorMessage);
    		LOG.debug(methodName, errorMessage);
    		throw new AutopassJException(ed);
		}
    	
    	// the server does not know the product definition yet: upload it and retry
    	if (responseObj.getErrorDetail() != null
    			&& responseObj.getErrorDetail().getErrorCode() == 14008) {
    		try {
    			Response resp = sendProductDefinitionToServer(m_ProductDefinitionPath);
    			// A null Response means the upload returned a status other than 200; that, or any
    			// code other than 200 in the parsed Response, aborts this run.
    			if (resp == null || resp.getResponseCode() != 200) {
    				ErrorDetails ed = new ErrorDetails();
    				ed.setErrorCode(11000);
    				String errorMessage = MESSAGES.getFormattedMessage(
    										"exception.lms.client.push.pdf.to.server.failed",
    										uniqueProductIdentifier);
    				ed.setErrorMessage(errorMessage);
    				LOG.debug(methodName, errorMessage);
    				throw new AutopassJException(ed);
    			} else {
    				// retry the get license request.
    				response = doGet(methodName, licenseServiceUrl, requestParamList, 11000);
    				try {
    		    		responseObj = (ReportLicenseResponse)LMSClientUtil.fromXMLStringToObj(ReportLicenseResponse.class, response);
    				} catch (Exception ex) {
    					ErrorDetails ed = new ErrorDetails();
    		    		ed.setErrorCode(11000);
    		    		String errorMessage = MESSAGES.getFormattedMessage(
    		    				"exception.lms.ws.xml.string.to.obj",
    		    				ex.getMessage());
    		    		ed.setErrorMessage(errorMessage);
    		    		LOG.debug(methodName, errorMessage);
    		    		throw new AutopassJException(ed);
    				}
    			}
    		} catch (CommunicationException argException) {
				ErrorDetails ed = new ErrorDetails();
				ed.setErrorCode(11000);
				String errorMessage = MESSAGES.getFormattedMessage(
											"exception.lms.client.push.pdf.to.server.failed",
											uniqueProductIdentifier);
				ed.setErrorMessage(errorMessage);
				ed.setCustomMessage(argException.getMessage());
				LOG.debug(methodName, argException.getMessage());
				throw new AutopassJException(ed);
			}
    	}

    	// Stays true when both lists are absent, so a reply with neither still advances the
    	// timestamp.
    	boolean booleanResult = true;
    	LicenseListType licenseList = responseObj.getValidLicenseList();
    	if (licenseList != null) {
	    	List<LicenseType> licenses = licenseList.getLicense();
	        List<String> licenseStringList =new ArrayList<String>(licenses.size());
	        for(LicenseType lic :licenses){
	        	// Each license key arrives Base64-encoded; the decoded bytes become a String in
	        	// the platform default charset, giving the encrypted license text the callback
	        	// decrypts.
	        	byte[] strBytes = Base64.base64ToByteArray(lic.getLicenseKey().getValue());
	        	licenseStringList.add(new String(strBytes));
	        }
	        booleanResult = lmsDataSourceCallback.persistLicenses(licenseStringList);
    	}
        
		LicenseListType removedLicenseList = responseObj.getRemovedLicenseList();
		if (removedLicenseList != null) {
	    	List<LicenseType> removedlicenses = removedLicenseList.getLicense();
	    	List<String> removedlicenseStringList =new ArrayList<String>(removedlicenses.size());
	        for(LicenseType lic :removedlicenses){
	        	byte[] strBytes = Base64.base64ToByteArray(lic.getLicenseKey().getValue());
	        	removedlicenseStringList.add(new String(strBytes));
	        }
	        // The non-short-circuit & makes deleteLicenses run even when persisting failed, while
	        // any false keeps the old timestamp so the next poll asks for the same changes again.
	        booleanResult = booleanResult & lmsDataSourceCallback.deleteLicenses(removedlicenseStringList);
		}
        if (booleanResult) {
			// For example, a reply stamped T after a fully stored run makes the next URL end with
			// lastServerTimeStamp=T.
			lastServerTimeStamp = responseObj.getServerTimeStamp();
		}
	}

	private String createUrlForFetchLicense() {
        // http server : <LMSDomainName>/autopass/services/v1/license?productUniqueId=UXHID&lastServerTimeStamp=xxxxxxxxx
        
        StringBuilder url = new StringBuilder(getLicenseUrl);
        url.append("?");
        url.append("productUniqueId");
        url.append("=");
        url.append(uniqueProductIdentifier);
        url.append("&");
        url.append("lastServerTimeStamp");
        url.append("=");
        url.append(lastServerTimeStamp);
    	LOG.debug("FetchLicense", "HttpRequest: " + url.toString());
        return url.toString();
	
	}
	
	/**
	 * Any exception from RestfulCaller.get, and a null body, both become an AutopassJException
	 * carrying errorCode; a non-null body is returned as is without checking the HTTP status.
	 */
	private <T> String doGet(String methodName, String path, List<RequestParam> argRequestParams, int errorCode) throws AutopassJException {
    	HttpResponse response = null;
    	
    	try {
    		response = RestfulCaller.get(path, argRequestParams, null);
    	} catch (Exception ex) {
    		ErrorDetails ed = new ErrorDetails();
    		ed.setErrorCode(errorCode);
    		String errorMessage = MESSAGES.getFormattedMessage(
    				"exception.lms.ws.license.exception",
				ex.getMessage());
    		ed.setErrorMessage(errorMessage);
    		LOG.debug(methodName, errorMessage);
    		throw new AutopassJException(ed);
    	}
    	
    	String responseStr = response.getResponseAsString();
    	LOG.debug(methodName, "HttpResponse: " + responseStr);
    	
    	if (responseStr == null) {
    		ErrorDetails ed = new ErrorDetails();
    		ed.setErrorCode(errorCode);
    		String errorMessage = MESSAGES.getMessage(
    				"exception.lms.client.no.license.found.exception");
    		ed.setErrorMessage(errorMessage);
    		LOG.debug(methodName, errorMessage);
    		throw new AutopassJException(ed);
    	}
    	
    	return responseStr;
    }
	
	public Response sendProductDefinitionToServer(String productDefinitionContext)
			throws CommunicationException {
		
		Response response = null;
		// formRequestContent runs outside the try, so exceptions it throws are not wrapped as
		// CommunicationException.
		Request m_request = formRequestContent(productDefinitionContext);
		InputStream inputStream = null;

		try {
			// productDefinitionContext is read as a file path, and its whole content is
			// Base64-encoded into the request's PD field.
			String stringResult = getPDContentAsBase64EncodedString(productDefinitionContext);
			m_request.setPD(stringResult);
			
			inputStream = getInputStream(m_request);

			HttpResponse httpResponse = RestfulCaller.pushToServer(getLmsServerRequestUrl(),
							getContentType(),
							inputStream,
							null);
			
			int statusCode = httpResponse.getStatusCode();
			
			// Any status but 200 returns null without parsing the body; getLicensesFromLMS treats
			// null as a failed upload.
			if (statusCode != 200) {
				return response;
			}

			response = getResponse(httpResponse);
			
		} catch (IOException argException) {
					throw new CommunicationException(6002, argException.getMessage());
		} catch (CommunicationException argException) {
			throw new CommunicationException(6002, argException.getMessage());
		} catch (AutopassJException argException) {
			throw new CommunicationException(6002, argException.getMessage());
		} finally {
			
			// The stream is closed on every path; a failure to close is only logged, so it cannot
			// hide the result or the original exception.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException argException) {
					LOG.debug("sendProductDefinitionToServer:finally", argException.getMessage());
				}
			}
			
		}
		return response;
	}
	
	/**
	 * The argument is not used; the product definition path is read again from the configuration
	 * of m_AutoPassGroup and stored back into m_ProductDefinitionPath, and the request carries
	 * that product's ID, versions, product code and locale with the LMS_PDF_UPLOAD action.
	 */
	private Request formRequestContent(String productDefinitionContext) {
		
		AutopassJConfigData  m_autopassjConfigData =  ConfigurationManager.getConfiguration(
										m_AutoPassGroup).getAutopassJConfigData();
		
		
		ConfigurationBean configBean = ConfigurationManager.getConfiguration(m_AutoPassGroup);
		
		m_ProductDefinitionPath = configBean.getAutopassJConfigData().getValue(
										"autopassj.pd.file.path"); 
		
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore()
										.getProductDefinition(m_ProductDefinitionPath);

		Request request = new RequestImpl();
		request.setVersion("10.0");
		request.setVersion("AutopassJ Client");
		
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_AutoPassGroup)
										.getConfigurationManager().getClientServerTimeDifference());
		
		ClientRequest clientRequest = new ClientRequestImpl();
		request.setPdfID(productDefinition.getPdfId());
		request.setPdfCurrentVersion(Float.toString(productDefinition.getPdfCurrentVersion()));
		
		request.setAction(Request.Action.LMS_PDF_UPLOAD.toString());
		
		request.setProductCode(productDefinition.getProductCode());
		request.setProductVersion(productDefinition.getProductCurrentVersionStr());
		request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());

		request.setClientRequest(clientRequest);
		
		request.setRequestProperties(new Properties[] { new ClientProperties().getDefaultClientProperties()});
		
		return request;

	}
	

	private String getPDContentAsBase64EncodedString(String argPDPath)
			throws IOException {
		FileInputStream fis = new FileInputStream(argPDPath);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The file is copied in 512-byte chunks and held whole in memory before encoding.
		FileUtils.copyAndClose(fis, baos, 512);
		
		return Base64.byteArrayToBase64(baos.toByteArray());
	}
		
	private String getLmsServerRequestUrl() throws AutopassJException {
		StringBuilder urlBuilder = new StringBuilder();
		
		// A null domain is reported with its own error instead of building a URL; this upload
		// endpoint differs from the license GET path held in LMSPaths.
		if (lmsDomainName != null) {
			urlBuilder.append(lmsDomainName);
			urlBuilder.append("/autopass/cs/clientrequest");
			return urlBuilder.toString();
		} else {
			ErrorDetails ed = new ErrorDetails();
			ed.setErrorCode(11002);
			String errorMessage = "LMS Server URL is null or empty.";
			ed.setErrorMessage(errorMessage);
			LOG.debug("getLmsServerRequestUrl()", errorMessage);
			throw new AutopassJException(ed);
		}
	}
	
	private String getContentType() {
		return "text/xml";
	}
	
	private Response getResponse(HttpResponse argHttpResponse) {

		// The reply's XML document is mapped onto a Response implementation by XmlToObjectProxy,
		// so callers read its fields through the Response interface.
		Document document = argHttpResponse.getDocument();

		XmlToObjectProxy xmlToObjectProxy = new XmlToObjectProxy(document, Response.class);

		Response response = (Response) xmlToObjectProxy.getImplementationObject();

		return response;

	}
	
	private InputStream getInputStream(Request m_request) throws CommunicationException {
		InputStream inputStream = null;
		
		try { 		
			// The Request is serialised to a DOM document and then to a stream; parser and
			// transformer failures become CommunicationException, which
			// sendProductDefinitionToServer wraps again.
			ObjectToXmlMapping otxm = new ObjectToXmlMapping(m_request, Request.class);
			
			org.w3c.dom.Document document = otxm.getDocument();

			inputStream = XMLUtils.getDocumentAsStream(document);
			
		} catch (ParserConfigurationException parserConfigurationException) {
			throw new CommunicationException(6001, "Request tampered  -" + parserConfigurationException.toString());
		} catch (TransformerException transformerException) {
			throw new CommunicationException(6001, "Request XML error -" + transformerException.toString());
		}
		
		return inputStream;
	}

}
