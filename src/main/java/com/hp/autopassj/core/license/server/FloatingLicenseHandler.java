/*
 * Drives a client's floating and commuter license traffic with license servers. It builds
 * checkout, check-in, renew, re-issue, release and usage requests from the product definition, the
 * client lock and the group's configuration. It sends them through ClientRequestResponseHandler or
 * through CheckIn and Renew callables run per server, and turns each Response into Result objects.
 * Successful checkouts and re-issues are added to the floating or commuter store, check-ins remove
 * them, renewals replace changed licenses, and event managers listening to a feature get queued
 * events. Several methods re-read the stores from ConfigurationManager, while m_resultList and
 * m_lock are instance state shared between calls.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.cf.CommunicationException;
import com.hp.autopassj.common.impl.CheckInRequestImpl;
import com.hp.autopassj.common.impl.CheckOutRequestImpl;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.FeatureDataImpl;
import com.hp.autopassj.common.impl.GroupsImpl;
import com.hp.autopassj.common.impl.LicenseRequestDataImpl;
import com.hp.autopassj.common.impl.PropertiesImpl;
import com.hp.autopassj.common.impl.PropertyImpl;
import com.hp.autopassj.common.impl.ReleaseRequestImpl;
import com.hp.autopassj.common.impl.RenewRequestImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.impl.ServerLicenseImpl;
import com.hp.autopassj.common.interfaces.CheckInRequest;
import com.hp.autopassj.common.interfaces.CheckOutRequest;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.ClientResponse;
import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.Groups;
import com.hp.autopassj.common.interfaces.LicenseRequestData;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.ReleaseRequest;
import com.hp.autopassj.common.interfaces.RenewRequest;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.interfaces.ServerLicense;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.LicenseDetails;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.FloatingEvent;
import com.hp.autopassj.core.events.InsufficientCapacityEvent;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.client.ClientRequestResponseHandler;
import com.hp.autopassj.core.license.commuter.CommuterLicenseStore;
import com.hp.autopassj.core.license.commuter.DescriptionBean;
import com.hp.autopassj.core.license.commuter.RemoteCommuterHandler;
import com.hp.autopassj.core.license.commuter.UniqueIdBean;
import com.hp.autopassj.core.license.concurrent.ConcurrentLicense;
import com.hp.autopassj.core.license.server.checkin.CheckIn;
import com.hp.autopassj.core.license.server.renew.Renew;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionCache;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.ExceptionUtility;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Class which handles license requests, checkout and checkin for floating/concurrent and commuter licenses.
 */

public class FloatingLicenseHandler {
    // License stores of the autopass group //
	private LicenseStore m_licenseStore;
	/**
	 * Commuter store: it receives non-simple checkouts together with a description bean. Check-in
	 * and renew use it for licenses whose password type is not 101, while the floating store
	 * serves type 101.
	 */
	private CommuterLicenseStore m_commuterLicenseStore;

	/**
	 * Maps implicit features to the explicit features that were checked out. getcheckInDetails and
	 * renew resolve implicit requests through it, and check-in removes mappings from it.
	 */
	private ExplicitImplicitStore m_explicitImplicitStore;

	/**
	 * Used for feature lookups, for the PDF id, version and product fields put in every request,
	 * and for the server lock types that select which lock values are sent and compared.
	 */
	private ProductDefinition m_productDefinition = null;
	/**
	 * Client lock whose values, per server lock type, go into the request client properties and
	 * filter stored licenses in validateLicensesWithLock. releaseAll and releaseAllByProperties
	 * replace it with a wildcard lock, which later calls on this handler then use.
	 */
	private Lock m_lock = null;
	/**
	 * Results shared by the description-based and feature-based checkIn methods and by
	 * getcheckInDetails, which appends to it. No method in this class clears it, so entries from
	 * earlier calls on the same handler stay in the list those methods return.
	 */
	List<Result> m_resultList = new ArrayList<Result>();
	
	private static final Package PACKAGE = FloatingLicenseHandler.class.getPackage();
	private static final String CLASS = FloatingLicenseHandler.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(FloatingLicenseHandler.PACKAGE);
    private static final Logger LOG = Logger.getLogger(FloatingLicenseHandler.CLASS);
	/**
	 * Refreshed from the group configuration by each request builder just before the user-defined
	 * locale is read from it.
	 */
	private AutopassJConfigData m_autopassjConfigData;
    /**
     * Name of the group whose configuration every ConfigurationManager.getConfiguration call in
     * this class reads.
     */
    private String m_autopassGroup;

    /**
     * Constructor for FloatingLicenseHandler class.
     * 
     * @param argProductDefinition product definition of the licenses handled.
     * @param lock lock of the client.
     * @param argAutopassGroup autopass group whose configuration is used.
     */
    
	public FloatingLicenseHandler(ProductDefinition argProductDefinition, Lock lock, String argAutopassGroup){
		
		m_productDefinition = argProductDefinition;
		m_lock = lock;
		m_autopassGroup=argAutopassGroup;
		// The three stores are captured from the group configuration here. getFloatingLicense,
		// processCheckInResponse, getRenewData and others fetch them again, so those paths see the
		// configuration current at call time.
		m_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		m_explicitImplicitStore = ConfigurationManager.getConfiguration(m_autopassGroup).getExplicitImplicitStore();
	}
	
	/**
	 * Checkout virtual floating/concurrent license for the specified feature details. The Checkout operation does not
     * store the returned license in the local store.
     * 
     * @param argFeatureDetail Feature details for which license is required.
     * @param argCustomProperties custom properties.
     * @param argLicenseServer license server to contact, may be null.
     * 
     * @return result An object of Result.
     * 
     * @throws AutopassJException when an unexpected error occurs.
     */
    
	public Result peekCheckOut(FeatureDetails argFeatureDetail,
			Properties argCustomProperties, final LicenseServer argLicenseServer) throws AutopassJException {
		
		Feature feature = null;
		// The feature is looked up by id and version together.
		feature = ProductDefinitionUtility.getFeature(this.m_productDefinition, argFeatureDetail.getFeatureID(),
				argFeatureDetail.getFeatureVersion());
		// A missing feature and a license model other than 0, 1, 6 or 7 both raise error code
		// 7064, each with its own message.
		if (feature == null) {
			throw new AutopassJException(7064, MESSAGES
					.getFormattedMessage("exception.invalid.feature.details", argFeatureDetail.getFeatureID() + ":"
							+ argFeatureDetail.getFeatureVersion()));
		} else if (feature.getLicenseModel() != 1
				&& feature.getLicenseModel() != 6
				&& feature.getLicenseModel() != 7
				&& feature.getLicenseModel() != 0) {
			throw new AutopassJException(7064, MESSAGES.getFormattedMessage(
					"exception.feature.not.floating.or.seat", feature.getFeatureID() + ":" + feature.getFeatureVersion()));
		}

		// A positive requested capacity wins; otherwise the feature's minimum is used, so capacity
		// 0 with a minimum of 2 asks the server for 2. The values are written onto the Feature
		// object before ConcurrentLicense.getFeatureData copies them into the request data.
		feature.setRequiredCapacity(argFeatureDetail.getCapacity() > 0 ? argFeatureDetail.getCapacity() : feature
				.getMinCapacity());
		feature.setConcurrentExpiryMinutes(argFeatureDetail.getExpiryInMinutes());
		FeatureData featureData = ConcurrentLicense.getFeatureData(feature);

		// The single feature is wrapped in one group inside a one-element group list, which is the
		// shape CheckOutRequest.setGroups takes.
		List<FeatureData> featureDataList = new ArrayList<FeatureData>();
		featureDataList.add(featureData);
		Groups groups = new GroupsImpl();
		groups.setFeatures(featureDataList);

		List<Groups> groupsList = new ArrayList<Groups>();
		groupsList.add(groups);

		// The request comes from getPeekCheckOutRequest, which sends context and client properties
		// without lock values, unlike getRequest used by real checkouts.
		Request request = getPeekCheckOutRequest(Request.Action.CHECK_OUT.toString(), groupsList, null,
				argCustomProperties);
		ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, m_productDefinition, m_autopassGroup);
		// The server is set only when one is given; otherwise ClientRequestResponseHandler is used
		// as constructed.
		if (argLicenseServer != null) {
			clientRequestResponseHandler.setLicenseServer(argLicenseServer);
		}
		Response response = clientRequestResponseHandler.processClientRequest();
		Result result = new Result();

		// Parsed as a simple checkout, so each license takes the response-level checkout id.
		// Unlike checkOut, nothing is added to a store and no event is queued.
		List<Result> resultList = getLicensesFromResponse(request, response, true);
		// Only the first result is returned, so extra licenses in the response are dropped. An
		// empty list returns a new Result in its default state.
		if (resultList != null && !resultList.isEmpty()) {
			result = resultList.get(0);
			// The caller's feature details are attached only to a valid result; an invalid one
			// keeps the details built from the client response.
			if (result != null && result.isValid()) {
				result.setFeatureDetails(argFeatureDetail);
			}
		}

		return result;
	}
	
	/**
	 * Checkout floating/concurrent or commuter licenses from the server, if available, for the specified list of
	 * groups and queue the checkout events.
	 * 
	 * @param argGroupList group list
	 * @param customProperties custom properties
	 * 
	 * @return a list of licenses obtained (may be a mix of valid and invalid licenses)
	 * 
	 * @throws AutopassJException when an unexpected error occurs.
	 */

	private List<Result> checkOut(boolean isSimpleCheckOut, List<Groups> argGroupList,
			String argCheckOutDescription, final LicenseServer argLicenseServer, boolean argIsExplicit,
			List<FeatureDetails> argFeatureDetails, Lock argLock, Properties customProperties) throws AutopassJException {
		
		// getRequest selects the action: CHECK_OUT for simple checkouts, otherwise BORROWING on a
		// server instance or COMMUTER_CO.
		Request request = getRequest(isSimpleCheckOut, argGroupList, argCheckOutDescription, customProperties);
		ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, m_productDefinition, m_autopassGroup);
		if (argLicenseServer != null) {
			clientRequestResponseHandler.setLicenseServer(argLicenseServer);
		}
		Response response = clientRequestResponseHandler.processClientRequest();
		// A null response becomes a CommunicationException in getLicensesFromResponse. The
		// returned list can mix valid and invalid results.
		List<Result> resultList = getLicensesFromResponse(request, response, isSimpleCheckOut);
		// To notify feature listener
		if (resultList != null && resultList.size() > 0) {
			// Events are built from the valid results only, because queueFloatingEvent skips
			// invalid ones. The event type follows the checkout kind.
			if (isSimpleCheckOut) {
				queueFloatingEvent(EventType.FLOATING_CHECKOUT, resultList, argLock);
			} else {
				queueFloatingEvent(EventType.COMMUTER_CHECKOUT, resultList, argLock);
			}
		}
		return resultList;
	}

	/**
     * Processes response received from the server.
     * Result object indicates success or failure. If success, it has the obtained license.
     * If failure, it has errorCode and errorMessage and errorCustomMessage.
     * 
     * @param argRequest request sent to the server.
     * @param argResponse response received from the server.
     * @return a list of Result objects.
     * @throws AutopassJException when an unexpected error occurs
     */
	private List<Result> getLicensesFromResponse(final Request argRequest, final Response argResponse,
			Boolean argIsSimpleCheckOut) throws AutopassJException {
		// A 200 response is parsed per client response by addResponseLicense; any other code turns
		// every client response into an invalid result through getErrorDetails. The flag is passed
		// through unchanged, and null selects the re-issue format.
		List<Result> results = new ArrayList<Result>();
		if (argResponse != null) {
			
			// Server successfully handled the request //
			if (argResponse.getResponseCode() == 200) {
				results = addResponseLicense(argResponse, argIsSimpleCheckOut);
				// Something went wrong with our request, failure returned from server //
			} else {
				results = getErrorDetails(argResponse);
			}
		} else {
			// A missing response is treated as a communication failure rather than as an empty
			// result.
			throw new CommunicationException(MESSAGES.getMessage("info.Could.not.process.Request.response.null"));
		}
		return results;
	}

	/**
	 * Get the error details from the response object.
	 * 
	 * @param argResponse response object
	 * 
	 * @return the errorCode and errorMessage and errorCustomMessage details in the form of ErrorDetails
	 */
	private List<Result> getErrorDetails(final Response argResponse) {
		// Builds one invalid Result per client response, carrying its feature id and version
		// together with its error code, message and custom message. An empty client response list
		// gives an empty list.
		List<Result> errorResults = new ArrayList<Result>();
		Result result = null;
		FeatureDetails featureDetails = null;
		ErrorDetails errorDetails = null;
		for (ClientResponse clientResponse : argResponse.getClientResponse()) {
			errorDetails = new ErrorDetails();
			result = new Result();
			result.setValid(false);

			featureDetails = new FeatureDetails();
			featureDetails.setFeatureID(clientResponse.getFeatureID());
			featureDetails.setFeatureVersion(clientResponse.getFeatureVersion());
			result.setFeatureDetails(featureDetails);
			errorDetails.setCustomMessage(clientResponse.getCustomMessage());
			errorDetails.setErrorCode(clientResponse.getErrorCode());
			errorDetails.setErrorMessage(clientResponse.getErrorMessage());
			result.setErrorDetails(errorDetails);

			errorResults.add(result);
		}
		return errorResults;
	}

	/**
	 * Method to add the licenses returned in the response.
	 * 
	 * @param argResponse response received from the server
	 * @param argIsSimpleCheckOut null when the licenses carry their checkout id (re-issue)
	 * @return a list of Result
	 */
	
	private List<Result> addResponseLicense(Response argResponse, Boolean argIsSimpleCheckOut) {
		// Walks the client responses in order, so results follow the server's order. Each license
		// of a 200 response gives a valid result. A 200 response with no licenses gives a
		// license-less valid result only for a license model 7 feature. Any other code gives an
		// invalid result with the server's error fields.
		List<Result> resultsList = new ArrayList<Result>();
		List<ClientResponse> clientResponses = argResponse.getClientResponse();
		
		// One checkout id covers the whole response and is stamped on every result built from it,
		// unless the re-issue format supplies a per-license id.
		String uniqueId = argResponse.getCheckOutId();
		Result result = null;
		License license = null;
		List<String> serverLicenses = new ArrayList<String>();
		String temp[] = null;
		FeatureDetails featureDetails = null;
		ErrorDetails errorDetails = null;
		
		for (ClientResponse clientResponse : clientResponses) {
			
			// No errors with this license //
			if (clientResponse.getClientResponseCode() == 200) {
			    
                // Specific licenses returned from server //
				serverLicenses = clientResponse.getLicenses();
				for (String rawLicense : serverLicenses) {
					
					result = new Result();
					result.setValid(true);
					// The result is listed before the license is parsed, so a string that fails to
					// parse still yields a valid result without a license.
					resultsList.add(result);
					// With a non-null flag the whole string is the license. With a null flag
					// (reIssueTokens) the string holds a checkout id and a license joined by the
					// re-issue delimiter; the first part becomes the result's checkout id and the
					// second part is parsed.
					if (argIsSimpleCheckOut != null) {
						if(argIsSimpleCheckOut) {
						} else {
						}
						result.setCheckOutId(uniqueId);
						license = getLicense(rawLicense);
					} else {
					    
						// String.split reads the delimiter constant as a regular expression. A
						// string without the delimiter has no element at index 1 and raises
						// ArrayIndexOutOfBoundsException.
						temp = rawLicense.split(Constants.RE_ISSUE_DELIMITER_SPLIT);
						result.setCheckOutId(temp[0]);
						license = getLicense(temp[1]);
						if(license.getPasswordType()==101) {
						} else {
						}
					}
					if (license != null) {
						result.setLicense(license);
					}
				}
              
                // No licenses returned from server //
				if (serverLicenses.isEmpty()) {

					// A 200 response with no licenses adds nothing unless the product definition
					// marks the feature as license model 7.
					Feature feature = ProductDefinitionUtility.getFeature(m_productDefinition,
							clientResponse.getFeatureID(), clientResponse.getFeatureVersion());

					// For license model 7 a valid result is returned, but no license is created for that feature
					if (feature != null && feature.getLicenseModel() == 7) {
						result = new Result();
						result.setValid(true);
						result.setCheckOutId(uniqueId);
						resultsList.add(result);
					}
				}
				
                // Something went wrong with this particular license //
			} else {
				// A per-feature failure leaves the rest of the response usable; only this
				// feature's result is invalid.
				result = new Result();
				result.setValid(false);

				featureDetails = new FeatureDetails();
				featureDetails.setFeatureID(clientResponse.getFeatureID());
				featureDetails.setFeatureVersion(clientResponse.getFeatureVersion());
				result.setFeatureDetails(featureDetails);
				errorDetails = new ErrorDetails();
				errorDetails.setCustomMessage(clientResponse.getCustomMessage());
				errorDetails.setErrorCode(clientResponse.getErrorCode());
				errorDetails.setErrorMessage(clientResponse.getErrorMessage());
				
				result.setErrorDetails(errorDetails);
				resultsList.add(result);
			}
		}
		return resultsList;
	}

	//Create License from string license
	private License getLicense(String argRawLicense) {
		// Parses one raw license string into a FloatingLicense and copies its long capacity into
		// the capacity field. A string that fails with InvalidLicenseException is logged with the
		// raw text and yields null, which callers check before using the license.
		FloatingLicense floatingLicense = null;
		try {
			floatingLicense = new FloatingLicense(argRawLicense);
			//set capacity
			floatingLicense.setCapacity(floatingLicense.getCapacityLong());
		} catch (InvalidLicenseException argException) {
			this.LOG.error("getLicense", argException.toString(), argRawLicense);
		}

		if (floatingLicense != null) {
			return floatingLicense;
		}
		return null;
	}

	/**
	 * Builds the request for peekCheckOut from the product definition and the group configuration.
	 * The checkout request carries the groups, an empty unique id, the current time and, when
	 * given, the description.
	 */
	private Request getPeekCheckOutRequest(String argAction, List<Groups> argGroupList, String argCheckOutDescription,
			Properties customProperties) {
		this.m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
		Request request = new RequestImpl();
		request.setVersion("10.0");
		request.setVersion("AutopassJ Client");
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());
		request.setPdfID(this.m_productDefinition.getPdfId());
		request.setPdfCurrentVersion(Float.toString(this.m_productDefinition.getPdfCurrentVersion()));
		request.setProductCode(this.m_productDefinition.getProductCode());
		request.setProductVersion(this.m_productDefinition.getProductCurrentVersionStr());
		request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());
		// Request properties are the context custom properties followed by the client properties,
		// read without a lock map, so no lock values are added here.
		Properties contextCustomProperties = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
				getClientProperties().getContextCustomProperties();
		Properties clientProperties = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
				getClientProperties().getProperties();
		request.setRequestProperties(new Properties[] { contextCustomProperties, clientProperties });

		CheckOutRequest checkOutRequest = new CheckOutRequestImpl();
		checkOutRequest.setUniqueID("");
		checkOutRequest.setGroups(argGroupList);
		checkOutRequest.setRequestTime(System.currentTimeMillis());

		if (argCheckOutDescription != null) {
			checkOutRequest.setCheckOutDescription(argCheckOutDescription);
		}
		// The caller's custom properties are appended as a third set on both the request and the
		// checkout request. Without them, each gets only the two configured sets.
		if (customProperties != null) {
			request.setCustomProperties(new Properties[] { contextCustomProperties, clientProperties,
					customProperties });
			checkOutRequest.setCustomProperties(new Properties[] {
					contextCustomProperties, clientProperties, customProperties });
		} else {
			request.setCustomProperties(new Properties[] { contextCustomProperties,
					clientProperties });
			checkOutRequest.setCustomProperties(new Properties[] { contextCustomProperties,
					clientProperties });
		}

		final ClientRequest clientRequest = new ClientRequestImpl();

		clientRequest.setCheckOutRequest(checkOutRequest);
		request.setClientRequest(clientRequest);

		request.setAction(argAction);
		return request;
	}
	
	/**
	 * Builds the checkout request for checkOut and reIssueTokens. The client properties include
	 * lock values for every server lock type of the product definition, and the action is chosen
	 * last from the checkout kind and the server-instance flag.
	 */
	private Request getRequest(boolean isSimpleCheckOut, List<Groups> argGroupList,
			String argCheckOutDescription,Properties customProperties) {
		this.m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
		// The client counts as a server instance only when the config value
		// autopassj.server.instance is exactly "Y". A missing value or a lowercase "y" counts as
		// false.
		boolean isServerInstance = m_autopassjConfigData.getValue("autopassj.server.instance") != null
				&& m_autopassjConfigData.getValue("autopassj.server.instance").equals("Y");
		// Maps each server lock type to the lock's values for it; types "1" and "2" give a map
		// with keys 1 and 2, each holding the lock's values for that type. A type string that is
		// not a number throws NumberFormatException.
		Map<Integer, List<String>> lockMap = new HashMap<Integer, List<String>>();
		List<String> serverLockList = this.m_productDefinition.getServerLockType();
		for (String serverLock : serverLockList) {
			lockMap.put(Integer.parseInt(serverLock), this.m_lock.getValue(Integer.parseInt(serverLock)));
		}
		final Request request = new RequestImpl();
		request.setVersion("10.0");
		request.setVersion("AutopassJ Client");
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());
		
		final CheckOutRequest checkOutRequest = new CheckOutRequestImpl();
		final ClientRequest clientRequest = new ClientRequestImpl();
		
		request.setPdfID(this.m_productDefinition.getPdfId());
		request.setPdfCurrentVersion(Float.toString(this.m_productDefinition.getPdfCurrentVersion()));
		request.setProductCode(this.m_productDefinition.getProductCode());
		request.setProductVersion(this.m_productDefinition.getProductCurrentVersionStr());
		
		// Only this set, built from the lock map, goes into the request properties. The custom
		// properties below use the client properties read with a null map.
		request.setRequestProperties(new Properties[] {
				ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
				getClientProperties(lockMap) });
		
		request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());
		
		if (customProperties != null) {
			request.setCustomProperties(new Properties[] {
					ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
					getContextCustomProperties(),
					ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().
					getClientProperties(null), customProperties });
			} else {
				request.setCustomProperties(new Properties[] {
						ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
						getContextCustomProperties(),
						ConfigurationManager.getConfiguration(m_autopassGroup).
						getConfigurationManager().
						getClientProperties(null) });
			}
		
		checkOutRequest.setUniqueID("");
		// argGroupList may be null, as reIssueTokens passes it, and is set as given.
		checkOutRequest.setGroups(argGroupList);
		checkOutRequest.setRequestTime(System.currentTimeMillis());
		if(argCheckOutDescription != null){
			checkOutRequest.setCheckOutDescription(argCheckOutDescription);
		} 
		
		if (customProperties != null) {
			checkOutRequest.setCustomProperties(new Properties[] {
					ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
					getContextCustomProperties(),
					ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().
					getClientProperties(null), customProperties });
		} else {
			checkOutRequest.setCustomProperties(new Properties[] {
					ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().
					getContextCustomProperties(),
					ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().
					getClientProperties(null) });
		}
		clientRequest.setCheckOutRequest(checkOutRequest);
		request.setClientRequest(clientRequest);
		if(isSimpleCheckOut){
			request.setAction(Request.Action.CHECK_OUT.toString());
		} else {
			if(isServerInstance) {
				request.setAction(Request.Action.BORROWING.toString());
			} else {
				request.setAction(Request.Action.COMMUTER_CO.toString());
			}
		}
		
		return request;
	}
	
	/**
	 * Copies the fields of a Feature into the FeatureData sent for checkout. The expiry turns
	 * minutes into milliseconds, so 30 minutes gives 30 * 60 * 1000 = 1,800,000. The capacity sent
	 * is the feature's required capacity.
	 */
	private FeatureData getFeatureData(final Feature argFeature) {
		FeatureData featureData =  new FeatureDataImpl();
		featureData.setFeatureID(argFeature.getFeatureID());
		featureData.setFeatureVersion(argFeature.getFeatureVersion());
		featureData.setCommuterNoOfDays(argFeature.getCommuterNoOfDays());
		featureData.setExpiryInMillis(argFeature.getConcurrentExpiryInMinutes()*60*1000L);
		featureData.setCapacity(argFeature.getRequiredCapacity());
		featureData.setLicenseModel(argFeature.getLicenseModel());
		featureData.setConcurrentConsumptionExpiryInMinutesStr(argFeature.getConcurrentConsumptionExpiryInMinutesStr());
		featureData.setNamedFeature(argFeature.isNamedFeature());
		featureData.setTokenFeature(argFeature.isTokenFeature());
		return featureData;
	}
			
	/**
	 * Checks out the given feature groups, queues checkout and insufficient-capacity events, and
	 * stores the valid licenses. It may also update a configured license server's secondary list
	 * from a license that changes it. All results, valid or not, are returned.
	 */
	public List<Result> getFloatingLicense(boolean isSimpleCheckOut, List<List<Feature>> argFeaturesList, String argCheckOutDescription,
			final LicenseServer argLicenseServer, boolean argIsExplicit,
			List<FeatureDetails> argFeatureDetails, Lock argLock, Properties customProperties)
			throws AutopassJException {
			m_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
			m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
			List<Result> licensesFromServer = new ArrayList<Result>();
			List<License> licenses = new ArrayList<License>();
			List<Groups> featureGroupsList = new ArrayList<Groups>();
			Groups groups = null;
			List<FeatureData> featuresToCheckOut = null;

			// form a list of features to checkout
			for (List<Feature> featuresList : argFeaturesList) {
				// Each inner list becomes one group and an empty inner list is dropped. If every
				// list is empty, no request is sent and the empty result list is returned.
				featuresToCheckOut = new ArrayList<FeatureData>();
				for (Feature feature : featuresList) {
					featuresToCheckOut.add(this.getFeatureData(feature));		
				}
				
				if(!featuresToCheckOut.isEmpty()) {
					groups = new GroupsImpl();
					groups.setFeatures(featuresToCheckOut);
					featureGroupsList.add(groups);
				}
			}
			if( !featureGroupsList.isEmpty() ) {
				licensesFromServer = this.checkOut(isSimpleCheckOut, featureGroupsList, argCheckOutDescription, argLicenseServer, argIsExplicit, argFeatureDetails, argLock,customProperties);
				// Runs on the same results as the checkout events and relies on the results lining
				// up with argFeatureDetails by position.
				this.queueInsufficientCapacity(licensesFromServer, argLock, argFeatureDetails, argIsExplicit);
				// The description bean records the checkout description and the checkout id of the
				// first valid result. It is passed to the commuter store only.
				DescriptionBean descriptionBean = new DescriptionBean();
				UniqueIdBean uidBean = new UniqueIdBean();
				descriptionBean.setDescription(argCheckOutDescription);
				boolean isLicenseServerformed = false;
				
				if (!licensesFromServer.isEmpty()) {
					for(Result rs : licensesFromServer) {
						// Only valid results that carry a license are stored; a license model 7
						// result has no license and is skipped here.
						if(rs.getLicense() != null && rs.isValid()) {
						licenses.add(rs.getLicense());
						
						if(uidBean.getuniqueId() == null) {
							uidBean.setUniqueId(rs.getCheckOutId());
						}
						// Set the redundant server of the matching configured license server from the license.
						if (!isLicenseServerformed) {
							// The redundant-server search repeats for each valid license until one
							// of them changes a configured server, after which the flag stops
							// further searches.
							FloatingLicense lic = (FloatingLicense) rs.getLicense();
							LicenseServerManager manager = ConfigurationManager.getConfiguration(m_autopassGroup).
									getLicenseServerManager();
							List<LicenseServer> licenseServersList = manager.getLicenseServers();
							InetAddress configuredLs = null;
							InetAddress obtainedLs = null;
							// For each configured server both host names are resolved, so an IP
							// address and a host name for the same machine match. If the
							// configured host is the license's primary host, the license's
							// redundant host becomes its only secondary. If it is the redundant
							// host, the primary becomes the secondary.
							for (LicenseServer licenseServer : licenseServersList) {
								try {
									configuredLs = InetAddress.getByName(licenseServer.getHostName());
									obtainedLs = InetAddress.getByName(lic.getServerHostName());
									// Normal case where the primary host is matching..
									if (configuredLs.equals(obtainedLs)) {
										// Need to set secondary host only if it not null or not "null" string
										if (lic.getRedundantServerHostName() != null
												&& !lic.getRedundantServerHostName().trim()
														.equalsIgnoreCase("null")
												&& !lic.getRedundantServerHostName().trim().isEmpty()) {
											// Reached only when the redundant name is set, is not
											// blank and is not the text null. The new entry reuses
											// the license's port and protocol.
											LicenseServer redundant = new LicenseServer(lic
													.getRedundantServerHostName().trim(), lic.getServerPort(), lic
													.getServerProtocol());
											// Set it only based on difference..
											if (!licenseServer.getSecondaryList().contains(redundant)) {
												licenseServer.getSecondaryList().clear();
												licenseServer.getSecondaryList().add(redundant);
												isLicenseServerformed = true;
											}
										}
									} else {
										// If the redundant name cannot be resolved, obtainedLs
										// keeps the primary's address, which was already found
										// unequal. The check below then fails and this server is
										// left alone.
										try {
											obtainedLs = InetAddress.getByName(lic.getRedundantServerHostName());
										} catch (Exception e) {
										}
										// The configured server may be the redundant server of the license,
										// then the primary host becomes its secondary.
										if (obtainedLs != null && configuredLs.equals(obtainedLs)) {
											// Need to set secondary host only if it not null or not "null" string
											if (lic.getServerHostName() != null
													&& !lic.getServerHostName().trim()
															.equalsIgnoreCase("null")
													&& !lic.getServerHostName().trim().isEmpty()) {
												LicenseServer redundant = new LicenseServer(lic.getServerHostName().trim(),
														lic.getServerPort(), lic.getServerProtocol());
												// Set it only based on difference..
												if (!licenseServer.getSecondaryList().contains(redundant)) {
													licenseServer.getSecondaryList().clear();
													licenseServer.getSecondaryList().add(redundant);
													isLicenseServerformed = true;
												}
											}
										}
									}
									// Stops scanning configured servers after the first change.
									if (isLicenseServerformed) {
										break;
									}
								} catch (UnknownHostException argException) {
									// A configured or license host that cannot be resolved is
									// logged, and the next configured server is tried.
									this.LOG.error("getFloatingLicense", argException.toString());
								}
							}
							if (isLicenseServerformed) {
								// The whole list, with the changed secondary, is handed back to
								// the manager only when a change was made.
								manager.setLicenseServers(licenseServersList, false);
							}
						}
						}
					} // Loop ends
					List<UniqueIdBean> uids = new ArrayList<UniqueIdBean>();
					uids.add(uidBean);
					descriptionBean.setuIds(uids);
					// Commuter checkouts go to the commuter store with the description bean and
					// simple ones go to the floating store, both tagged CHECKOUT. Nothing is
					// stored when no valid license came back.
					if(!licenses.isEmpty()) {
						if (!isSimpleCheckOut) {
							m_commuterLicenseStore.addLicense(licenses, descriptionBean,
									FloatingLicenseStatusManager.LicenseAction.CHECKOUT);
								} else {
								m_licenseStore.addLicense(licenses, FloatingLicenseStatusManager.LicenseAction.CHECKOUT);
								}
						}
					}
			}
			
		return licensesFromServer;
	}
	
	/**
     * Checkin floating/concurrent license and remove it from the local license store.
     * 
     * @param argFloatingLicenseList The list of floating/concurrent licenses to be checked in.
     * @return a list of check in result
     * @throws AutopassJException when an unexpected error occurs. 
     */
    
	public List<Result> checkIn(List<FloatingLicense> argFloatingLicenseList) throws AutopassJException {
		// Checks in the caller's own licenses. Existence and lock checks apply, and no client or
		// PDF details are overridden.
		return this.checkIn(argFloatingLicenseList, false, null, null, null);
	}

	/**
	 * Checkin floating/concurrent license and remove it from the local license store.
	 * 
	 * @param argFloatingLicenseList The list of floating/concurrent licenses to be checked in.
	 * @param argCheckInForOthers Check to enable or disable checkin for another client.
	 * @param argClientProperties client specific properties of the client to be checked in.
	 * @param argCustomClientProperties custom client specific properties of the client to be checked in.
	 * @param argPdfDetails PDF details of client to be checked in.
	 * @return a list of check in result
	 * @throws AutopassJException
	 *             when an unexpected error occurs.
	 */
	
	
	public List<Result> checkIn(List<FloatingLicense> argFloatingLicenseList, boolean argCheckInForOthers,
			Properties argClientProperties, Properties argCustomClientProperties, String[] argPdfDetails)
			throws AutopassJException {
		
		// Checks in a batch of licenses of one kind. Each license is checked for presence in its
		// store (own check-ins only), for the floating store's lock, and for matching the kind of
		// the first accepted license; rejected ones get invalid results. Accepted licenses are
		// grouped per server and sent in parallel. The responses then either update the stores or,
		// for other clients, only build results.
		List<Result> resultList = new ArrayList<Result>();
		int checkInPasswordType = 0;
		boolean isSimpleCheckIn = false;
		boolean currentCheckIn = false;
		List<FeatureDetails> argFeatureDetails = new ArrayList<FeatureDetails>();
		List<CheckInData> checkInDataList = new ArrayList<CheckInData>();
		int count = 0;
		List<Feature> features = m_productDefinition.getFeatures();
		Feature feature = null;
		boolean isLicenseAvailable = true;

		for (FloatingLicense floatingLicense : argFloatingLicenseList) {
			// Decryption is needed before the password type, feature id and version are read.
			if (!floatingLicense.isDecrypted) {
				floatingLicense.decrypt();
			}
			checkInPasswordType = floatingLicense.getPasswordType();

			FeatureDetails featureDetails = new FeatureDetails();
			featureDetails.setFeatureID(floatingLicense.getFeatureID());
			featureDetails.setFeatureVersion(floatingLicense.getFeatureVersion());
			// check if the license is around
			if(!argCheckInForOthers) {
			// For another client the presence check is skipped and isLicenseAvailable stays true.
			// Password type 101 is looked up in the floating store and any other type in the
			// commuter store.
			if (checkInPasswordType == 101) {
				// simple store
				isLicenseAvailable = m_licenseStore.checkIfLicenseExists(floatingLicense);
			} else {
				// commuter store
				isLicenseAvailable = m_commuterLicenseStore.checkIfLicenseExists(floatingLicense);
			}
			}
			// Missing licenses get error 567 and are left out of the request.
			if (!isLicenseAvailable) {
				// set a invalid result and continue
				com.hp.autopassj.exception.ErrorDetails errorDetails = ExceptionUtility
						.getErrorDetails(567,
								MESSAGES.getMessage("error.license.not.available"));
				resultList.add(getNotValidCheckin(featureDetails, errorDetails));
				continue;
			}
			// A license already locked by a check-in in progress gets error 584. The lock is
			// looked up in the floating store for both kinds.
			if (m_licenseStore.isLicenseLocked(floatingLicense)) {
				// set a invalid result and continue
				com.hp.autopassj.exception.ErrorDetails errorDetails = ExceptionUtility
						.getErrorDetails(584, MESSAGES.getMessage("error.license.locked"));
				resultList.add(getNotValidCheckin(featureDetails, errorDetails));
				continue;
			}
			// The first accepted license sets the batch as simple (type 101) or commuter, and
			// later licenses of the other kind get error 576. For types [101, other, 101], the
			// first sets simple, the second is rejected and the third is accepted.
			if (count != 0) {
				currentCheckIn = checkInPasswordType == 101;
				if (isSimpleCheckIn != currentCheckIn) {
					com.hp.autopassj.exception.ErrorDetails errorDetails = ExceptionUtility
							.getErrorDetails(576,
									MESSAGES.getFormattedMessage("info.different.license.type.found",
											featureDetails.toString()));
					resultList.add(getNotValidCheckin(featureDetails, errorDetails));
					continue;
				}
			} else {
				isSimpleCheckIn = checkInPasswordType == 101;
			}
			// count advances only for accepted licenses, so a rejected first license does not
			// decide the batch kind.
			count++;
			boolean addedAlready = false;
			// A license whose raw text equals, ignoring case, the first license of an existing
			// entry is skipped without a result, so duplicates in the input are sent once.
			for (CheckInData checkinData : checkInDataList) {
				if (checkinData.getLicenseList().get(0).getRawLicense()
						.equalsIgnoreCase(floatingLicense.getRawLicense())) {
					addedAlready = true;
					break;
				}
			}
			if (!addedAlready) {
				// The product-definition feature with the license's id and version becomes the
				// entry's explicit feature.
				for (Feature localFeature : features) {
					if (localFeature.getFeatureID() == featureDetails.getFeatureID()
							&& localFeature.getFeatureVersion().equals(featureDetails.getFeatureVersion())) {
						feature = localFeature;
						break;
					}
				}
				CheckInData checkInData = new CheckInData();
				checkInData.setSimpleCheckIn(isSimpleCheckIn);
				checkInData.setImplicitFeature(null);
				checkInData.setExplicitFeature(feature);
				checkInData.setFeatureDetails(featureDetails);
				// Success action 3 means processCheckInResponse makes no mapping change after
				// removal.
				checkInData.setRemove(3);
				List<License> argLicenseeList = new ArrayList<License>();
				argLicenseeList.add(floatingLicense);
				
					// Own licenses are filtered against the client lock, which may leave the entry
					// with an empty list; another client's licenses are sent as given.
					if(!argCheckInForOthers) {
						checkInData.setLicenseList(this.validateLicensesWithLock(argLicenseeList));
					} else {
						// Checkin for another client: the licenses are not validated against the local lock.
						checkInData.setLicenseList(argLicenseeList);						
					}
					checkInDataList.add(checkInData);
			}
		}
		// error code
		if (checkInDataList.isEmpty()) {
			for (FeatureDetails featureDetails : argFeatureDetails) {
				ErrorDetails ed = getErrorDetails(567,
						MESSAGES.getMessage("info.Licenses.not.found.checkin.feature"), " ");
				resultList.add(getNotValidCheckin(featureDetails, ed));
			}
		}
		// Another client's licenses are released with REMOTE_CI instead of CHECK_IN.
		String action = Request.Action.CHECK_IN.toString();
		if (argCheckInForOthers) {
			action = Request.Action.REMOTE_CI.toString();
		}
		// getCheckInRequest groups the licenses by server and locks each one it adds in the
		// floating store.
		Map<LicenseServer, Request> requestMap = this.getCheckInRequest(checkInDataList, action, argClientProperties,
				argCustomClientProperties, argPdfDetails);
		
		// With no server to contact, the results gathered so far are returned without queuing
		// events.
		if (requestMap.size() == 0) {
			for (FeatureDetails featureDetails : argFeatureDetails) {
				ErrorDetails ed = getErrorDetails(567,
						MESSAGES.getMessage("info.Licenses.not.found.checkin.feature"), " ");
				resultList.add(getNotValidCheckin(featureDetails, ed));
			}
			return resultList;
		}

		// One request per server runs in parallel. A server that fails or times out adds no
		// response and so no result.
		List<Response> responseList = this.sendCheckInRequest(requestMap);
		for (Response response : responseList) {
			// Own check-ins remove licenses from the store and may drop mappings; another client's
			// check-in only turns the response into results.
			if (!argCheckInForOthers) {
				resultList.addAll(this.processCheckInResponse(response, checkInDataList, isSimpleCheckIn));
			} else {
				resultList.addAll(this.getResultsFromResponse(response, checkInDataList));
			}
		}

		// To notify feature listener
		if (resultList != null && resultList.size() > 0) {
			// The event type follows the batch kind set by the first accepted license, and the
			// handler's own lock goes with the events.
			if (isSimpleCheckIn) {
				queueFloatingEvent(EventType.FLOATING_CHECKIN, resultList, m_lock);
			} else {
				queueFloatingEvent(EventType.COMMUTER_CHECKIN, resultList, m_lock);
			}
		}
		 return resultList;
	}
	
	/**
	 * Builds the check in results from the response of a check in for another client.
	 * 
	 * @param argResponse
	 *            response object
	 * @param argCheckInDataList
	 *            CheckInData list
	 * @return a list of check in result
	 */
	
	private List<Result> getResultsFromResponse(Response argResponse, List<CheckInData> argCheckInDataList)
			throws InvalidLicenseException {
		// Builds results for another client's check-in without touching the stores, pairing each
		// client response with every check-in entry. A 200 response gives one valid result per
		// distinct license string, attached to the first entry seen. A failed response gives one
		// invalid result per entry, so two failed responses and three entries give six results.
		List<Result> resultsList = new ArrayList<Result>();

		if (argResponse != null) {
			List<ClientResponse> clientResponses = argResponse.getClientResponse();
			List<String> al_duplicateCheckList = new ArrayList<String>();
			for (ClientResponse clientResponse : clientResponses) {

				for (CheckInData checkInData : argCheckInDataList) {
					if (clientResponse.getClientResponseCode() == 200) {
						List<String> checkedInLicenses = clientResponse.getLicenses();
						FloatingLicense license = null;
						for (String checkedInLicense : checkedInLicenses) {

							// Parsing happens before the duplicate check, so an unparsable string
							// throws InvalidLicenseException out of the method.
							license = new FloatingLicense(checkedInLicense);
							if (!al_duplicateCheckList.contains(checkedInLicense)) {
								resultsList.add(this.getValidCheckInResult(checkInData, license));
								al_duplicateCheckList.add(checkedInLicense);
							}
						}
					} else {
						// Invalid checkin
						resultsList.add(this.getInvalidCheckInResult(clientResponse, checkInData));
					}
				}
			}
		}
		return resultsList;
	}
	
	/**
	 * Checkin commuter licenses checked out with the given description or unique id.
	 * 
	 * @param isCheckInOnDescription flag to check description
	 * @param argValue value
	 * @param argLock Lock object of the client.
	 * @return a list of check in result
	 * @throws AutopassJException
	 *             when an unexpected error occurs.
	 */
	
	
	public List<Result> checkIn(boolean isCheckInOnDescription, String argValue, Lock argLock) throws AutopassJException {

		// Finds commuter licenses by description or unique id; getCheckInData throws error 567
		// when the store has none.
		List<CheckInData> checkInDataList = this.getCheckInData(isCheckInOnDescription, argValue);

		// Error 567 is also raised when every license found was locked or its feature is not in
		// the product definition.
		if (checkInDataList.isEmpty()) {
			com.hp.autopassj.exception.ErrorDetails errorDetails = ExceptionUtility
					.getErrorDetails(567,
							MESSAGES.getFormattedMessage("info.Licenses.not.found.checkin", argValue));
			throw new AutopassJException(errorDetails);
		}
		Map<LicenseServer, Request> requestMap = this.getCheckInRequest(checkInDataList,
				Request.Action.CHECK_IN.toString(), null, null, null);

		// The failure result is appended to the shared m_resultList, and that list is returned.
		if (requestMap.size() == 0) {
			// Set error details
			com.hp.autopassj.exception.ErrorDetails errorDetails = ExceptionUtility
					.getErrorDetails(567,
							MESSAGES.getFormattedMessage("info.Licenses.not.found.checkin", argValue));
			Result result = new Result();
			result.setValid(false);
			result.setErrorDetails(errorDetails);
			m_resultList.add(result);
			return this.m_resultList;
		}
		List<Response> responseList = this.sendCheckInRequest(requestMap);
		for (Response response : responseList) {
			// false selects the commuter store for removal.
			this.m_resultList.addAll(this.processCheckInResponse(response, checkInDataList, false));
		}
		// To notify feature listener
		if (this.m_resultList.size() > 0) {
			// Events are built from the valid results of the whole shared list, which may include
			// results from earlier calls on this handler.
			List<License> licenseList = new ArrayList<License>();
			for (Result result : this.m_resultList) {
				if (result.isValid()) {
					licenseList.add(result.getLicense());
				}
			}
			if (licenseList.size() > 0) {
				this.queueCommuterEvent(EventType.COMMUTER_CHECKIN, licenseList, argLock);
			} else {
				licenseList = null;
			}
		}
		return m_resultList;
	}
	
	/**
	 * Checks in by feature. getcheckInDetails resolves the features to stored licenses and appends
	 * failures to m_resultList. The licenses are grouped per server and sent, and the responses
	 * remove them from the store. Results accumulate in m_resultList, which is returned.
	 */
	public List<Result> checkIn(boolean isSimpleCheckIn, boolean isExplicit, boolean isForceCheckIn,
			List<FeatureDetails> argFeatureDetails, final Lock argLock) throws AutopassJException {

		List<CheckInData> checkInDataList = getcheckInDetails(isSimpleCheckIn, isExplicit, isForceCheckIn,
				argFeatureDetails);
		// With nothing to check in, each requested feature gets error 567 unless m_resultList
		// already holds a result for it with a non-zero error code. If feature 10 version 1.0
		// already failed with 566 in getcheckInDetails, no 567 is added; otherwise any earlier
		// entry for it is replaced.
		if (checkInDataList.isEmpty()) {
			for (FeatureDetails featureDetails : argFeatureDetails) {
				ErrorDetails ed = getErrorDetails(567,
						MESSAGES.getMessage("info.Licenses.not.found.checkin.feature"), " ");
				boolean processed = false;
				for (Result result : m_resultList) {
					if (result.getFeatureDetails() != null 
							&& result.getFeatureDetails().getFeatureID() == featureDetails.getFeatureID()
							& result.getFeatureDetails().getFeatureVersion().equals(featureDetails.getFeatureVersion())) {
						if (result.getErrorDetails() != null && result.getErrorDetails().getErrorCode() != 0) {
							processed = true;
						}
					}
				}
				// Any earlier entry for the feature is removed, so the feature ends up with a
				// single failure result.
				if (!processed) {
					ifFeatureExistsInResultSetRemoveIt(featureDetails);
					m_resultList.add(getNotValidCheckin(featureDetails, ed));
				}
			}
		} else {
			String actionType = Request.Action.CHECK_IN.toString();
			if (!isSimpleCheckIn) {
				actionType = Request.Action.COMMUTER_CI.toString();
			}
			// The action sent is CHECK_IN for both kinds; the kind only decides which store
			// processCheckInResponse removes from.
			Map<LicenseServer, Request> requestMap = this.getCheckInRequest(checkInDataList,
					Request.Action.CHECK_IN.toString(), null, null, null);
			// No server to contact: the same per-feature 567 handling as above, then the shared
			// list is returned without events.
			if (requestMap.size() == 0) {
				for (FeatureDetails featureDetails : argFeatureDetails) {
					ErrorDetails ed = getErrorDetails(567,
							MESSAGES.getMessage("info.Licenses.not.found.checkin.feature"), " ");
					boolean processed = false;
					for (Result result : m_resultList) {
						if (result.getFeatureDetails() != null 
								&& result.getFeatureDetails().getFeatureID() == featureDetails.getFeatureID()
								& result.getFeatureDetails().getFeatureVersion().equals(featureDetails.getFeatureVersion())) {
							if (result.getErrorDetails() != null && result.getErrorDetails().getErrorCode() != 0) {
								processed = true;
							}
						}
					}
					if (!processed) {
						ifFeatureExistsInResultSetRemoveIt(featureDetails);
						m_resultList.add(getNotValidCheckin(featureDetails, ed));
					}
				}
				return m_resultList;
			}
			List<Response> responseList = this.sendCheckInRequest(requestMap);
			for (Response response : responseList) {
				m_resultList.addAll(this.processCheckInResponse(response, checkInDataList, isSimpleCheckIn));
			}
		}
		// Floating events are queued only for a non-empty list. For commuter check-ins
		// queueFloatingEvent runs anyway and adds nothing when no result is valid.
		if (isSimpleCheckIn) {
			if (m_resultList != null && m_resultList.size() > 0) {
				queueFloatingEvent(EventType.FLOATING_CHECKIN, m_resultList, argLock);
			}
		} else {
			queueFloatingEvent(EventType.COMMUTER_CHECKIN, m_resultList, argLock);
		}
		return m_resultList;
	}
	
	/**
	 * Collects the check in data for the given features; features that cannot be checked in
	 * get an invalid result in the result list.
	 *
	 * @param isSimpleCheckIn floating (true) or commuter (false) check in
	 * @param isExplicit whether the feature details name explicit features
	 * @param isForceCheckIn check in all explicit features mapped to an implicit feature
	 * @param argFeatureDetails features to check in
	 * @return the check in data
	 * @throws AutopassJException
	 *            when an unexpected error occurs.
	 */
	
	private List<CheckInData> getcheckInDetails(boolean isSimpleCheckIn, boolean isExplicit, boolean isForceCheckIn,
			List<FeatureDetails> argFeatureDetails) throws AutopassJException {
		// Explicit requests check in the named feature itself with success action 2. Implicit
		// requests look up the explicit features mapped to the implicit one and decide, per
		// explicit feature, whether it may be checked in. Failures go straight into m_resultList.
		List<CheckInData> checkInDataList = new ArrayList<CheckInData>();
		Feature implicitfeature;
		Feature explicitFeature;
		if (isExplicit) {
			for (FeatureDetails fd : argFeatureDetails) {
				explicitFeature = getFeature(fd);
				try {
					// A feature with no lock-matching stored license throws AutopassJException,
					// which becomes an invalid result carrying the exception's error details.
					checkInDataList.add(getCheckInData(isSimpleCheckIn, null, explicitFeature, fd, 2));
				} catch (AutopassJException e) {
					this.m_resultList.add(this.getNotValidCheckin(fd, e.getAutopassJErrorDetails()));
				}
			}
		} else {
			// The product definition key scopes the mapping-store lookups and removals.
			String argProductContext = ConfigurationManager.getProductDefinitionStore().getProductDefinitionKey(
					this.m_productDefinition);
			for (FeatureDetails fd : argFeatureDetails) {
				implicitfeature = getFeature(fd);
				List<Feature> explicitFeatures = m_explicitImplicitStore.getAllExplicitFeatures(implicitfeature,
						argProductContext, this.m_lock);
				// No records
				if (explicitFeatures.isEmpty()) {
					// No explicit feature is mapped to the implicit one, so the result is error
					// 566.
					ErrorDetails ed = getErrorDetails(566,
							MESSAGES.getMessage("info.no.Mapping.explicit.feature.exists.Feature.cant.checkedin"),
							fd.toString());
					this.m_resultList.add(this.getNotValidCheckin(fd, ed));
					continue;
				}
				// Force checkin
				if (isForceCheckIn) {
					// Force check-in takes every mapped explicit feature, whatever other implicit
					// features still map to it. A failure is recorded once per requested feature.
					for (Feature explicitFeature2 : explicitFeatures) {
						try {
							checkInDataList.add(getCheckInData(isSimpleCheckIn, implicitfeature, explicitFeature2, fd,
									2));
						} catch (AutopassJException e) {
							if (!this.checkListContainsImplicit(this.m_resultList, fd)) {
								this.m_resultList.add(this.getNotValidCheckin(fd, e.getAutopassJErrorDetails()));
							}
						}
					}
				} else {
					// Without force, the size of the explicit feature's mapping set decides. Size
					// 1 pointing at this implicit feature: check in. Size 1 pointing at another
					// one: error 565. More than 1: only this implicit feature's mapping is removed
					// and error 565 is reported. Size 0: check in.
					for (Feature explicitFeature2 : explicitFeatures) {
						Set<Feature> expImpMappingSet = m_explicitImplicitStore
								.getExplicitImplicitMappingSet(explicitFeature2);
						int referenceCount = expImpMappingSet.size();
						if (referenceCount == 1) {
							if (expImpMappingSet.contains(implicitfeature)) {
								try {
									checkInDataList.add(getCheckInData(isSimpleCheckIn, implicitfeature,
											explicitFeature2, fd, 2));
								} catch (AutopassJException e) {
									if (!this.checkListContainsImplicit(this.m_resultList, fd)) {
										this.m_resultList.add(this.getNotValidCheckin(fd, e.getAutopassJErrorDetails()));
									}
								}
							} else {
								ErrorDetails ed = getErrorDetails(565,
										MESSAGES.getMessage(
												"info.Mapping.explicit.feature.exists.Feature.cant.checkedin"),
										fd.toString());
								this.m_resultList.add(this.getNotValidCheckin(fd, ed));
								continue;
							}
						} else if (referenceCount > 1) {
							// Example: explicit E is mapped to implicit A and B. Checking in A
							// removes the mapping from A to E and leaves E's licenses for B.
							m_explicitImplicitStore.removeMapping(explicitFeature2, implicitfeature, argProductContext);
							ErrorDetails ed = getErrorDetails(565,
									MESSAGES.getMessage(
											"info.Mapping.explicit.feature.exists.Feature.cant.checkedin"),
									fd.toString());
							this.m_resultList.add(this.getNotValidCheckin(fd, ed));
							continue;
						} else {
							try {
								checkInDataList.add(getCheckInData(isSimpleCheckIn, implicitfeature, explicitFeature2,
										fd, 2));
							} catch (AutopassJException e) {
								if (!this.checkListContainsImplicit(this.m_resultList, fd)) {
									this.m_resultList.add(this.getNotValidCheckin(fd, e.getAutopassJErrorDetails()));
								}
							}
						}
					}
				}
			}
		}
		return checkInDataList;
	}
	
	/**
	 * True when any result carries feature details equal to the given ones. This keeps a feature
	 * to one failure result, however many of its explicit features fail.
	 */
	private boolean checkListContainsImplicit(List<Result> argResultList, FeatureDetails argFd) {
		for (Result result : argResultList) {
			if (result.getFeatureDetails().equals(argFd)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds one check-in entry for an explicit feature from the floating or commuter store,
	 * keeping only licenses that match the client lock. argSuccessAction is stored as the remove
	 * action that processCheckInResponse switches on. An empty list after filtering throws error
	 * 5997.
	 */
	private CheckInData getCheckInData(boolean isSimpleCheckIn, Feature argImplicitfeature, Feature argExplicitfeature,
			FeatureDetails argFeatureDetails, int argSuccessAction)
			throws AutopassJException {
		CheckInData checkInData = new CheckInData();
		checkInData.setSimpleCheckIn(isSimpleCheckIn);
		checkInData.setImplicitFeature(argImplicitfeature);
		checkInData.setExplicitFeature(argExplicitfeature);
		checkInData.setFeatureDetails(argFeatureDetails);
		checkInData.setRemove(argSuccessAction);
		if (isSimpleCheckIn) {
			checkInData.setLicenseList(this.validateLicensesWithLock(m_licenseStore.getLicense(argExplicitfeature)));
		} else {
			checkInData.setLicenseList(this.validateLicensesWithLock(m_commuterLicenseStore
					.getLicense(argExplicitfeature)));
		}
		if (checkInData.getLicenseList().isEmpty()) {
			throw new AutopassJException(5997,
					MESSAGES.getMessage("info.Licenses.not.found.checkin.feature") + " " + argExplicitfeature);
		}
		return checkInData;
	}

	//To validate client details from store with current lock
	private List<License> validateLicensesWithLock(List<License> argLicenseList) {

		// Keeps the licenses whose stored client details match the current lock for the product's
		// server lock types. A null or empty lock value accepts the license. Type 1 compares the
		// IP address, with "*.*.*.*" as wildcard; type 2 compares the host id and type 4 the
		// device id, both with "any" as wildcard. Other types accept nothing.
		List<License> tempList = new ArrayList<License>();
		List<String> serverLockList = new ArrayList<String>();
		List<String> lockValues = new ArrayList<String>();
		serverLockList = m_productDefinition.getServerLockType();
		// A license is added once per matching lock type and value, so with types 1 and 2 both
		// matching it appears twice. In check-in, getServerLicenseMap sends it once because the
		// first copy gets locked.
		for (License license : argLicenseList) {

			for (String serverLock : serverLockList) {
				int lockType = Integer.parseInt(serverLock);
				lockValues = m_lock.getValue(lockType);

				// No lock values for this type, so the license is accepted for it.
				if (lockValues == null) {
					tempList.add(license);
					continue;
				}
				
				for (String lockValue : lockValues) {
					if (lockValue != null && !lockValue.isEmpty()) 
					{	//compare ip address with license for checkin
						if (lockType == 1) {
							if (lockValue.equals("*.*.*.*") || license.getIPAddress().equals(lockValue)) {
								tempList.add(license);
							}
					//compare host id with license for checkin
						} else if (lockType == 2) {
							if (lockValue.equals("any") || license.getHostID().equals(lockValue)) {
								tempList.add(license);
							}
					//compare device id with license for checkin		
						} else if (lockType == 4) {
							if (lockValue.equals("any") || license.getDeviceID().equals(lockValue)) {
								tempList.add(license);
							}
						}
					} else {
						// no lock value to compare with
						tempList.add(license);
					}
				}
			}
		}
		return tempList;
	}
	
	// To get commuter checkout licenses with description or uId.
	private List<CheckInData> getCheckInData(boolean isCheckInOnDescription, String argValue)
			throws AutopassJException {

		// Commuter-only: refreshes the commuter store and fetches licenses by description or
		// unique id.
		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		List<License> argFloatingLicenseList = m_commuterLicenseStore.getLicense(isCheckInOnDescription, argValue);
		if (argFloatingLicenseList.isEmpty()) {
			com.hp.autopassj.exception.ErrorDetails errorDetails = ExceptionUtility
					.getErrorDetails(567,
							MESSAGES.getFormattedMessage("info.Licenses.not.found.checkin", argValue));
			throw new AutopassJException(errorDetails);
		}
		List<Feature> features = m_productDefinition.getFeatures();
		Feature feature = null;
		List<CheckInData> checkInDataList = new ArrayList<CheckInData>();
		boolean isFeatureAvailable = false;
		CheckInData checkInData;
		for (License floatingLicense : argFloatingLicenseList) {
			// Licenses with feature id 11111 are never checked in; several other paths in this
			// class skip them in the same way.
			if (floatingLicense.getFeatureID() != 11111) {
				FeatureDetails featureDetails = new FeatureDetails();
				featureDetails.setFeatureID(floatingLicense.getFeatureID());
				featureDetails.setFeatureVersion(floatingLicense.getFeatureVersion());
				// Locked licenses are skipped without a result.
				if (m_licenseStore.isLicenseLocked(floatingLicense)) {
					// skip locked licenses
					continue;
				}
				// The flag ends true only when the loop breaks on a matching id and version.
				for (Feature localFeature : features) {
					if (localFeature.getFeatureID() == featureDetails.getFeatureID()
							&& localFeature.getFeatureVersion().equals(featureDetails.getFeatureVersion())) {
						feature = localFeature;
						isFeatureAvailable = true;
						break;
					}
					isFeatureAvailable = false;
				}
				if (isFeatureAvailable) {
					checkInData = new CheckInData();
					checkInData.setSimpleCheckIn(false);
					checkInData.setImplicitFeature(null);
					checkInData.setExplicitFeature(feature);
					checkInData.setFeatureDetails(featureDetails);
					// Each license gets its own entry, with success action 3 and the commuter
					// kind.
					checkInData.setRemove(3);
					List<License> argLicenseeList = new ArrayList<License>();
					argLicenseeList.add(floatingLicense);
					checkInData.setLicenseList(this.validateLicensesWithLock(argLicenseeList));

					checkInDataList.add(checkInData);
				}
			}
		}

		return checkInDataList;
	}

	/**
	 * Sends each server's check-in request in parallel through CheckIn callables and collects the
	 * non-null responses in the map's iteration order. Executors.newFixedThreadPool rejects a size
	 * of zero, so the map must hold at least one entry.
	 */
	private List<Response> sendCheckInRequest(Map<LicenseServer, Request> argRequestMap) {
		List<Response> responseList = new ArrayList<Response>();
		Set<Entry<LicenseServer, Request>> entryRequestMap = argRequestMap.entrySet();
		int size = entryRequestMap.size();
		// The tenant is read on the calling thread and handed to each callable, which runs on a
		// pool thread.
		String tenant = Utilities.getTenantValue();
		ExecutorService executorService = Executors.newFixedThreadPool(size);
		List<Future<Response>> responseFutures = new ArrayList<Future<Response>>();
		
		for (Entry<LicenseServer, Request> entry : entryRequestMap) {
			final LicenseServer licenseServer = entry.getKey();
			final Request request = entry.getValue();
			Callable<Response> callable;
			try {
				this.LOG.debug(
						"sendCheckInRequest()",
						MESSAGES.getFormattedMessage("info.Creating.callable.object.sending.request.url",
								licenseServer.toSecureString()));
				callable = new CheckIn(licenseServer, request, m_productDefinition, m_autopassGroup, tenant);
				final Future<Response> future = executorService.submit(callable);
				responseFutures.add(future);
			} catch (Exception argException) {
				// A failure while creating or submitting a callable is logged, and that server
				// gets no response.
				this.LOG.error("sendCheckInRequest", argException.toString());
			}
		}
		if (!responseFutures.isEmpty()) {
			// get the response from process call and populate.
			for (Future<Response> future : responseFutures) {
				try {
					// Futures are awaited one after another, each for up to 21100 ms from the
					// moment its wait starts. With three hung servers the call can block for about
					// 63 seconds.
					final Response response = future.get(21100L,
							TimeUnit.MILLISECONDS);
					if (response != null) {
						responseList.add(response);
					}
				} catch (InterruptedException argException) {
					// Interruption, a failed task and a timeout are each logged at info level and
					// that server's response is dropped; the task is not cancelled.
					this.LOG.info("sendCheckInRequest",
							MESSAGES.getFormattedMessage("info.interrupted.exception.occured", argException.getMessage()));
				} catch (ExecutionException argException) {
					this.LOG.info(
							"sendCheckInRequest",
							MESSAGES.getFormattedMessage("info.error.occurred.communicating.with.client",
									argException.getMessage()));
				} catch (TimeoutException argException) {
					this.LOG.info("sendCheckInRequest",
							MESSAGES.getFormattedMessage("info.timeout.exception.occured", argException.getMessage()));
				}
			}
		} else {
			this.LOG.debug("sendCheckInRequest", MESSAGES.getMessage("info.request.processed"));
		}
		// shutdown stops new submissions and lets running tasks finish; it does not wait for them.
		executorService.shutdown();
		return responseList;
	}
	
	/**
	 * Applies a check-in response. For each distinct first license string, the requested license
	 * with the same license id is removed from the floating or commuter store on success or on
	 * error 563. A valid result is added, or an invalid one for 563. Other codes and store
	 * failures give invalid results.
	 */
	private List<Result> processCheckInResponse(Response argResponse, List<CheckInData> argCheckInDataList,
			boolean argIsSimpleCheckIn) throws LicenseStoreException {
		List<Result> resultList = new ArrayList<Result>();
		Feature explicitFeature = null;
		Feature implicitFeature = null;
		m_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		m_explicitImplicitStore = ConfigurationManager.getConfiguration(m_autopassGroup).getExplicitImplicitStore();
		if (argResponse != null) {
			List<ClientResponse> clientResponses = argResponse.getClientResponse();
			List<String> responseLicenses = new ArrayList<String>();
			List<License> licenses = new ArrayList<License>();
			FloatingLicense license = null;
			String rawLicense = null;
			for (ClientResponse clientResponse : clientResponses) {
				try {
					// Client responses without a license list, or with an empty one, are skipped
					// and produce no result.
					rawLicense = clientResponse.getLicenses().get(0);
				} catch (Exception e) {
					continue;
				}
				// Each license string is processed once, even if several client responses repeat
				// it.
				if (!responseLicenses.contains(rawLicense)) {
					responseLicenses.add(rawLicense);
					for (CheckInData checkInData : argCheckInDataList) {
						for (License requestLicenseObj : checkInData.getLicenseList()) {
							if (requestLicenseObj.getFeatureID() != 11111) {
								// The response string is parsed again for every requested license
								// compared against it.
								license = new FloatingLicense(rawLicense);
								// if matches
								if (((FloatingLicense) requestLicenseObj).getLicenseID().equals(
										license.getLicenseID())) {
									try {
										// Error 563 is handled like success for the store, so the
										// license is removed, but the result is invalid and
										// carries the server's error.
										if (clientResponse.getClientResponseCode() == 200 || clientResponse.getErrorCode() == 563) {
											if (argIsSimpleCheckIn) {
												m_licenseStore.removeLicense(license,
														FloatingLicenseStatusManager.LicenseAction.CHECKIN);
											} else {
												m_commuterLicenseStore.removeLicense(license,
														FloatingLicenseStatusManager.LicenseAction.CHECKIN);
											}
											if (clientResponse.getErrorCode() == 563) {
												resultList
														.add(getInvalidCheckInResult(clientResponse, checkInData));
											} else {
												resultList.add(getValidCheckInResult(checkInData, license));
											}
											// The entry's success action then decides the
											// follow-up. For a simple check-in, action 1 removes
											// the explicit-implicit mapping once the floating
											// store holds no license of the explicit feature.
											// Actions 2 and 3 change nothing, and any other value
											// adds a further invalid result.
											switch (checkInData.getRemove()) {
											case 1:
												explicitFeature = checkInData.getExplicitFeature();
												implicitFeature = checkInData.getImplicitFeature();
												if (argIsSimpleCheckIn) {
													licenses = m_licenseStore.getLicense(explicitFeature);
													// remove the mapping once no license of the explicit feature is left
													if (licenses == null || licenses.isEmpty()) {
														String argProductContext = ConfigurationManager
																.getProductDefinitionStore().getProductDefinitionKey(
																		this.m_productDefinition);
														m_explicitImplicitStore.removeMapping(explicitFeature,
																implicitFeature, argProductContext);
													}
												}
												break;
											case 2:
												explicitFeature = checkInData.getExplicitFeature();
												implicitFeature = checkInData.getImplicitFeature();
												if (argIsSimpleCheckIn) {
													licenses = m_licenseStore.getLicense(explicitFeature);
													if (licenses != null && licenses.isEmpty()) {
													}
												}
												break;
											case 3:
												explicitFeature = checkInData.getExplicitFeature();
												if (argIsSimpleCheckIn) {
													licenses = m_licenseStore.getLicense(explicitFeature);
													if (licenses != null && licenses.isEmpty()) {
													}
												}
												break;
											default:
												resultList.add(getInvalidCheckInResult(clientResponse, checkInData));
												break;
											}
										} else {
											resultList.add(getInvalidCheckInResult(clientResponse, checkInData));
										}
									} catch (LicenseStoreException argException) {
										// A store failure during removal turns this license's
										// result into an invalid one built from the response.
										resultList.add(getInvalidCheckInResult(clientResponse, checkInData));
									}
								}
							}
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * Valid check-in result holding the license from the response; the entry's feature details are
	 * attached when an entry is given.
	 */
	private Result getValidCheckInResult(CheckInData argCheckInData, final FloatingLicense argFloatingLicense) {
		Result result = new Result();
		result.setValid(true);
		result.setLicense(argFloatingLicense);

		if (argCheckInData != null) {
			result.setFeatureDetails(argCheckInData.getFeatureDetails());
		}
		return result;
	}

	/**
	 * Builds an invalid result from a client response. A non-empty first license in the response
	 * is parsed, unlocked in the floating store so a later check-in is not rejected as locked, and
	 * attached. The error code, message and custom message are copied from the response.
	 */
	private Result getInvalidCheckInResult(ClientResponse argClientResponse, CheckInData argCheckInData) {
		Result result = new Result();
		result.setValid(false);
		result.setFeatureDetails(argCheckInData.getFeatureDetails());
		List<String> licenseList = argClientResponse.getLicenses();
		if (licenseList != null) {
			if (!licenseList.isEmpty() && !"".equals(licenseList.get(0))) {
				License lic = getLicense(licenseList.get(0));
				if (lic != null) {
					m_licenseStore.unlockLicense(lic);
					result.setLicense(lic);
				}
			}
		}

		ErrorDetails ed = getErrorDetails(argClientResponse.getErrorCode(),
				argClientResponse.getErrorMessage(), argClientResponse.getCustomMessage());
		result.setErrorDetails(ed);

		return result;
	}

	/**
	 * Invalid result with no license, used for failures found before any request is sent.
	 */
	private Result getNotValidCheckin(FeatureDetails argFeatureDetails, ErrorDetails argErrorDetails) {
		Result result = new Result();
		result.setValid(false);
		result.setLicense(null);
		result.setFeatureDetails(argFeatureDetails);
		result.setErrorDetails(argErrorDetails);
		return result;
	}

	private ErrorDetails getErrorDetails(int argErrorCode, String argErrorMessage,
			String argCustomMessage) {
		ErrorDetails ed = new ErrorDetails();
		ed.setErrorCode(argErrorCode);
		ed.setErrorMessage(argErrorMessage);
		ed.setCustomMessage(argCustomMessage);
		return ed;
	}
	
	/**
	 * Shared request skeleton for check-in, renew and release. It sets the action, time
	 * difference, PDF and product fields, locale, request properties and custom properties.
	 */
	private Request getRequestTemplate(String argAction, Properties argClientProperties,
			Properties argCustomProperties, String[] productDefinition) {
		Map<Integer, List<String>> lockMap = new HashMap<Integer, List<String>>();
		List<String> serverLockList = this.m_productDefinition.getServerLockType();
		for (String serverLock : serverLockList) {
			lockMap.put(Integer.parseInt(serverLock), this.m_lock.getValue(Integer.parseInt(serverLock)));
		}
		this.m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
		Request request = new RequestImpl();
		request.setAction(argAction);
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());
		// For another client, the PDF details come from the array as id, current version, product
		// code and product version, in that order, and the id string is converted with
		// StringUtils.getIntegerValue. Without the array, this handler's product definition
		// supplies them.
		if (productDefinition != null) {
			request.setPdfID(StringUtils.getIntegerValue(productDefinition[0]));
			request.setPdfCurrentVersion(productDefinition[1]);
			request.setProductCode(productDefinition[2]);
			request.setProductVersion(productDefinition[3]);
		} else {
			request.setPdfID(this.m_productDefinition.getPdfId());
			request.setPdfCurrentVersion(Float.toString(this.m_productDefinition.getPdfCurrentVersion()));
			request.setProductCode(this.m_productDefinition.getProductCode());
			request.setProductVersion(this.m_productDefinition.getProductCurrentVersionStr());
		}

		request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());
		// Set client context properties
		if (argClientProperties != null) {
			// Given client properties replace the configured ones that carry lock values.
			request.setRequestProperties(new Properties[] { argClientProperties });
		} else {
			request.setRequestProperties(new Properties[] { ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getClientProperties(lockMap) });
		}
		// Set custom properties
		if (argCustomProperties != null) {
			// Given custom properties are sent before the client properties, without the context
			// custom properties.
			request.setCustomProperties(new Properties[] { argCustomProperties,
					ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getClientProperties(null) });
		} else {
			request.setCustomProperties(new Properties[] { ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getContextCustomProperties(),
					ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getClientProperties(null) });
		}
		return request;	
	}
		
	/**
	 * Same as getRequestTemplate, except that given custom properties are sent on their own with
	 * no client properties added.
	 */
	private Request getRequestReleaseAllWithProp(String argAction, Properties argClientProperties,
			Properties argCustomProperties, String[] productDefinition) {
		Map<Integer, List<String>> lockMap = new HashMap<Integer, List<String>>();
		List<String> serverLockList = this.m_productDefinition.getServerLockType();
		for (String serverLock : serverLockList) {
			lockMap.put(Integer.parseInt(serverLock), this.m_lock.getValue(Integer.parseInt(serverLock)));
		}
		this.m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
		Request request = new RequestImpl();
		request.setAction(argAction);
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());
		if (productDefinition != null) {
			request.setPdfID(StringUtils.getIntegerValue(productDefinition[0]));
			request.setPdfCurrentVersion(productDefinition[1]);
			request.setProductCode(productDefinition[2]);
			request.setProductVersion(productDefinition[3]);
		} else {
			request.setPdfID(this.m_productDefinition.getPdfId());
			request.setPdfCurrentVersion(Float.toString(this.m_productDefinition.getPdfCurrentVersion()));
			request.setProductCode(this.m_productDefinition.getProductCode());
			request.setProductVersion(this.m_productDefinition.getProductCurrentVersionStr());
		}
		request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());
		// Set client context properties
		if (argClientProperties != null) {
			request.setRequestProperties(new Properties[] { argClientProperties });
		} else {
			request.setRequestProperties(new Properties[] { ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getClientProperties(lockMap) });
		}
		// Set custom properties
		if (argCustomProperties != null) {
			request.setCustomProperties(new Properties[] { argCustomProperties });
		} else {
			request.setCustomProperties(new Properties[] { ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getContextCustomProperties(),
					ConfigurationManager.getConfiguration(m_autopassGroup).
					getConfigurationManager().getClientProperties(null) });
		}
		return request;	
	}
		
	/**
	 * One check-in request per license server; building the server map locks every license it
	 * includes.
	 */
	private Map<LicenseServer, Request> getCheckInRequest(List<CheckInData> argCheckInDataList, String argActionType,
			Properties argClientProperties, Properties argContextCustomProperties, String[] argPdfileData) {

		Map<LicenseServer, Request> checkInRequestMap = new HashMap<LicenseServer, Request>();
		Set<Entry<LicenseServer, List<ServerLicense>>> entryMap = getServerLicenseMap(argCheckInDataList).entrySet();

		for (Entry<LicenseServer, List<ServerLicense>> entry : entryMap) {
			checkInRequestMap.put(entry.getKey(),
					formCheckInRequest(entry.getValue(), argActionType, argClientProperties, argContextCustomProperties, argPdfileData));
		}

		return checkInRequestMap;
	}
	
	/**
	 * The check-in request carries only the raw license strings and an empty unique id; the
	 * template supplies the rest.
	 */
	private Request formCheckInRequest(List<ServerLicense> argServerLicenseList, String argActionType,
            Properties argClientProperties, Properties argContextCustomProperties, String[] argPdfileData) {
		Request request = this.getRequestTemplate(argActionType, argClientProperties, argContextCustomProperties, argPdfileData);
		CheckInRequest checkInRequest = new CheckInRequestImpl();
		ClientRequest clientRequest = new ClientRequestImpl();
		checkInRequest.setServerLicenses(this.getServerLicenseRawList(argServerLicenseList));
		checkInRequest.setUniqueID("");
		clientRequest.setCheckInRequest(checkInRequest);
		request.setClientRequest(clientRequest);
		return request;
	}

	private List<String> getServerLicenseRawList(List<ServerLicense> argServerLicenseCheckInList) {
		List<String> rawLicenseList = new ArrayList<String>();
		for (ServerLicense serverLicense : argServerLicenseCheckInList) {
			rawLicenseList.add(serverLicense.getRawLicense());
		}
		return rawLicenseList;
	}
	
	/**
	 * Groups the licenses to check in by license server; each license added is locked in the store.
	 * 
	 * @param argCheckInDataList check in data list.
	 * @return Map<LicenseServer, List<ServerLicense>>
	 */

	public Map<LicenseServer, List<ServerLicense>> getServerLicenseMap(List<CheckInData> argCheckInDataList) {
		// Groups licenses to check in by license server. Feature id 11111 and already locked
		// licenses are skipped. Each other license is locked before it is added, so a license
		// listed twice, or in two entries, is sent only once.
		Map<LicenseServer, List<ServerLicense>> serverURLLicenseMap = new HashMap<LicenseServer, List<ServerLicense>>();
		List<ServerLicense> serverLicenseList = null;
		LicenseServer licenseServer = null;
		ServerLicense sl = null;
		FloatingLicense fl = null;
		for (CheckInData checkInData : argCheckInDataList) {
			for (License licenseToCheckin : checkInData.getLicenseList()) {
				// Within this class, only getInvalidCheckInResult unlocks a license again.
				if (licenseToCheckin.getFeatureID() != 11111 && !m_licenseStore.isLicenseLocked(licenseToCheckin)) {
					m_licenseStore.lockLicense(licenseToCheckin);
					sl = new ServerLicenseImpl();
					fl = (FloatingLicense) licenseToCheckin;
					sl.setRawLicense(fl.getRawLicense());
					// The key is built by getLicenseServer, so licenses whose servers compare
					// equal share one request.
					licenseServer = getLicenseServer(fl);
					if (serverURLLicenseMap.containsKey(licenseServer)) {
						serverLicenseList = serverURLLicenseMap.get(licenseServer);
						serverLicenseList.add(sl);
					} else {
						serverLicenseList = new ArrayList<ServerLicense>();
						serverLicenseList.add(sl);
						serverURLLicenseMap.put(licenseServer, serverLicenseList);
					}
				}
			}
		}
		return serverURLLicenseMap;
	}


	/**
	 * Builds the server a license belongs to from its protocol, port and host. If the manager's
	 * configured list holds an equal server, that configured instance is returned instead, so
	 * setting its secondary list below changes the configured entry.
	 */
	public LicenseServer getLicenseServer(FloatingLicense argFloatingLicense) {
		String protocol = argFloatingLicense.getServerProtocol();
		int port = argFloatingLicense.getServerPort();
		String primaryHostName = argFloatingLicense.getServerHostName();
		String secondaryHostName = argFloatingLicense.getRedundantServerHostName();
		LicenseServer primarylicenseServer = new LicenseServer(primaryHostName, port, protocol);
		LicenseServerManager licManager = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseServerManager();
		List<LicenseServer> licList = licManager.getLicenseServers();
		int index = licList.indexOf(primarylicenseServer);
		if (index != -1) {
			primarylicenseServer = licList.get(index);
		}
		// A redundant host other than null or the text "null" (in any case) becomes the only
		// secondary, on the same port and protocol.
		if (secondaryHostName != null && !secondaryHostName.equalsIgnoreCase("null")) {
			LicenseServer secondaryLicenseServer = new LicenseServer(secondaryHostName, port, protocol);
			List<LicenseServer> secondaryLicenseServerList = new ArrayList<LicenseServer>();
			secondaryLicenseServerList.add(secondaryLicenseServer);
			primarylicenseServer.setSecondaryList(secondaryLicenseServerList);
		}
		return primarylicenseServer;
	}

	public URL getURL(String argProtocol, String argHostName, int argPort) throws MalformedURLException {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(argProtocol);
		urlBuilder.append("://");
		urlBuilder.append(argHostName);
		urlBuilder.append(":");
		urlBuilder.append(argPort);
		urlBuilder.append("/autopass/cs/clientrequest");
		return new URL(urlBuilder.toString());

	}
	
	/**
	 * Method which obtains the feature associated with the FD.
	 * 
	 * @param argFd FD
	 * @return Feature corresponding to the FD
	 */
	
	private Feature getFeature(FeatureDetails argFd) {
		return ProductDefinitionUtility.getFeature(m_productDefinition, argFd.getFeatureID(),
				argFd.getFeatureVersion());
	}
    
	/**
	 * Renews existing floating or commuter licenses from the local store.
	 * 
	 * @param isSimpleRenew  indicates weather its floating or commuter.
	 * @param isExplicit whether the feature details name explicit features.
	 * @param argFeatureDetails FeatureDetails.
	 * @param argLock Lock object of the client.
	 * @return a list of Results
	 * @throws AutopassJException
	 *             when an unexpected error occurs.
	 */
	
	
	public List<Result> renew(boolean isSimpleRenew, boolean isExplicit, List<FeatureDetails> argFeatureDetails, Lock argLock)
			throws AutopassJException {
		// Renews by feature. For floating renewals of implicit features, every explicit feature
		// mapped under this client's lock is renewed; other cases renew the requested feature
		// itself. Features with nothing to renew get invalid results. The rest are grouped per
		// server, sent in parallel and processed, and renew events are queued.
		List<Result> resultList = new ArrayList<Result>();
		List<RenewData> renewDataList = new ArrayList<RenewData>();
		String actionType = Request.Action.RENEW.toString();
		// process all request at once.
		Feature explicitFeature;
		Feature implicitfeature;
		RenewData renewData = null;
		if (isSimpleRenew) {
			if (isExplicit) {
				for (FeatureDetails fd : argFeatureDetails) {
					explicitFeature = getFeature(fd);
					// getRenewData returns null when the store has no license for the feature. A
					// list emptied by lock filtering also counts as nothing to renew and gives
					// error 574.
					renewData = getRenewData(isSimpleRenew, null, explicitFeature, fd);
					if (renewData != null && !renewData.getLicenseList().isEmpty()) {
						// contains relies on RenewData equality, so an equal entry is not added
						// twice.
						if (!renewDataList.contains(renewData)) {
							renewDataList.add(renewData);
						}
					} else {
						// Set error and continue
						ErrorDetails ed = getErrorDetails(574,
								MESSAGES.getMessage("info.concurrent.license.exists.Feature.cant.renewed"),
								fd.toString());
						resultList.add(getInValidRenewResult(fd, ed));
					}
				}
			} else {
				String argProductContext = ConfigurationManager.getProductDefinitionStore().getProductDefinitionKey(
						this.m_productDefinition);
				for (FeatureDetails fd : argFeatureDetails) {
					implicitfeature = getFeature(fd);
					List<Feature> explicitFeatures = m_explicitImplicitStore.getAllExplicitFeatures(implicitfeature,
							argProductContext, this.m_lock);
					// A mapped explicit feature with no renewable license is skipped without a
					// result. Only an implicit feature with no mapping at all gets error 566.
					if (explicitFeatures.size() != 0) {
						for (Feature explicitFeature2 : explicitFeatures) {
							renewData = getRenewData(isSimpleRenew, null, explicitFeature2, fd);
							if (renewData != null && !renewData.getLicenseList().isEmpty()
									&& !renewDataList.contains(renewData)) {
								renewDataList.add(renewData);
							}
						}
					} else {
						// Set error and continue
						ErrorDetails ed = getErrorDetails(566,
								MESSAGES.getMessage("info.concurrent.license.exists.Feature.cant.renewed"),
								MESSAGES.getFormattedMessage("info.Feature.cant.renewed", fd.toString()));
						resultList.add(getInValidRenewResult(fd, ed));
					}
				}
			}
		} else {
			// Commuter renewals treat the requested feature as explicit whether or not isExplicit
			// is set.
			if (isExplicit) {
				for (FeatureDetails fd : argFeatureDetails) {
					explicitFeature = getFeature(fd);
					renewData = getRenewData(isSimpleRenew, null, explicitFeature, fd);
					if (renewData != null && !renewData.getLicenseList().isEmpty()) {
						if (!renewDataList.contains(renewData)) {
							renewDataList.add(renewData);
						}
					} else {
						// Set error and continue
						ErrorDetails ed = getErrorDetails(574,
								MESSAGES.getMessage("info.concurrent.license.exists.Feature.cant.renewed"),
								fd.toString());
						resultList.add(getInValidRenewResult(fd, ed));
					}
				}
			} else {
				for (FeatureDetails fd : argFeatureDetails) {
					explicitFeature = getFeature(fd);
					renewData = getRenewData(isSimpleRenew, null, explicitFeature, fd);
					if (renewData != null && !renewData.getLicenseList().isEmpty()) {
						if (!renewDataList.contains(renewData)) {
							renewDataList.add(renewData);
						}
					} else {
						// Set error and continue
						ErrorDetails ed = getErrorDetails(574,
								MESSAGES.getMessage("info.concurrent.license.exists.Feature.cant.renewed"),
								fd.toString());
						resultList.add(getInValidRenewResult(fd, ed));
					}
				}
			}
		}

		// Nothing is sent when no feature has licenses to renew.
		if (!renewDataList.isEmpty()) {
			Map<LicenseServer, Request> requestMap = this.getRenewRequestN(renewDataList, actionType);
			List<Response> responseList = this.sendRenewRequest(requestMap);
			for (Response response : responseList) {
				resultList.addAll(this.processRenewResponse(response, renewDataList, isSimpleRenew));
			}
		}
		if (resultList != null && resultList.size() > 0) {
			if (isSimpleRenew) {
				queueFloatingEvent(EventType.FLOATING_RENEW, resultList, argLock);
			} else {
				queueFloatingEvent(EventType.COMMUTER_RENEW, resultList, argLock);
			}
		}
		return resultList;
	}

	/**
	 * Renews the given floating or commuter licenses from the local store.
	 * 
	 * @param argIsSimpleCheckIn indicates weather its floating or commuter.
	 * @param argFloatingLicenses licenses to renew.
	 * @return a list of Results
	 * @throws LicenseStoreException
	 *             when the license store cannot be accessed.
	 */
	
	public List<Result> renew(boolean argIsSimpleCheckIn,
			final List<FloatingLicense> argFloatingLicenses) throws LicenseStoreException {

		// Renews the given licenses. getRenewDataFromLicenses groups them per feature id and adds
		// invalid results for licenses missing from their store to resultList, before the
		// responses add theirs.
		List<Result> resultList = new ArrayList<Result>();
		String actionType = Request.Action.RENEW.toString();
		List<RenewData> renewDataList = this.getRenewDataFromLicenses(argIsSimpleCheckIn, argFloatingLicenses, resultList);
		if (!renewDataList.isEmpty()) {
			// Create renew request
			Map<LicenseServer, Request> requestMap = this.getRenewRequestN(renewDataList, actionType);

			// send requests to server
			List<Response> responseList = this.sendRenewRequest(requestMap);
			for (Response response : responseList) {
				resultList.addAll(this.processRenewResponse(response, renewDataList, argIsSimpleCheckIn));
			}
		}
		
		// Events are queued even for an empty list, in which case queueFloatingEvent adds nothing.
		if (argIsSimpleCheckIn) {
			queueFloatingEvent(EventType.FLOATING_RENEW, resultList, m_lock);
		} else {
			queueFloatingEvent(EventType.COMMUTER_RENEW, resultList, m_lock);
		}
		return resultList;
	}

	/**
	 * Renews existing commuter licenses from the local store.
	 * 
	 * @param argLicenseDetailsList a list of LicenseDetails object which includes FloatingLicense and its associated
	 *            parameters.
	 *            
	 * @return a list of Results
	 * 
	 * @throws LicenseStoreException
	 *             when the license store cannot be accessed.
	 */
	
	public List<Result> renew(final List<LicenseDetails> argLicenseDetailsList) throws LicenseStoreException {
		// Commuter-only variant: each LicenseDetails supplies the license and its commuter days,
		// and the license is checked against the commuter store.
		List<Result> resultList = new ArrayList<Result>();
		
		String actionType = Request.Action.RENEW.toString();
		List<RenewData> renewDataList = this.getRenewDataFromLicenses(argLicenseDetailsList, resultList);
		if (!renewDataList.isEmpty()) {
			// Create renew request
			Map<LicenseServer, Request> requestMap = this.getRenewRequestN(renewDataList, actionType);

			// send requests to server
			List<Response> responseList = this.sendRenewRequest(requestMap);
			for (Response response : responseList) {
				resultList.addAll(this.processRenewResponse(response, renewDataList, false));
			}
		}
		
		queueFloatingEvent(EventType.COMMUTER_RENEW, resultList, m_lock);

		return resultList;
	}
	
	/**
	 * This method is for remote commuter checkin
	 * 
	 * @param argIsCheckInOnDescription checkin Description.
	 * @param argValue uID/description.
	 * @param argLock Lock object of the client.
	 * 
	 * @return List of the feature details and licenses to be deleted
	 * 
	 * @throws AutopassJException
	 *             when an unexpected error occurs.
	 */
	
	public List<String> remoteCommutercheckIn(boolean argIsCheckInOnDescription,String argValue,final Lock argLock)
			throws AutopassJException {

		// Removes matching commuter licenses locally, without contacting a server. It returns a
		// list whose first element is the product and client information, followed by the raw text
		// of every removed license.
		List<String> remoteCheckInList = new ArrayList<String>();
		List<License> licenseList = new ArrayList<License>();

		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		RemoteCommuterHandler handler = new RemoteCommuterHandler(m_autopassGroup);

		String productAndClientInfo = handler.getProductAndClientInfo(m_productDefinition, m_lock);
		remoteCheckInList.add(productAndClientInfo);
		// getCheckInData throws error 567 when no license matches, and this method throws it when
		// none survives the lock, feature and locked checks.
		List<CheckInData> checkedInList = this.getCheckInData(argIsCheckInOnDescription, argValue);
		if (checkedInList.isEmpty()) {
			ErrorDetails ed = getErrorDetails(567,
					MESSAGES.getMessage("info.Licenses.not.found.checkin.feature"), " ");
			throw new AutopassJException(ed);
		}
		for (CheckInData checkInData : checkedInList) {
			List<License> licenses = checkInData.getLicenseList();
			for (License license : licenses) {
				if(license != null && license.getFeatureID() != 11111) {
					// Each license is removed from the commuter store with the CHECKIN action
					// before its text is recorded.
					m_commuterLicenseStore.removeLicense(license, FloatingLicenseStatusManager.LicenseAction.CHECKIN);
					remoteCheckInList.add(license.getRawLicense());
					licenseList.add(license);
				}
			}
			// An entry with no licenses left after lock filtering empties the list gathered so
			// far, information line included. Licenses already removed stay removed.
			if(licenses.isEmpty()){
				remoteCheckInList.clear();
			}
		}
		
		// To notify feature listener
		if (licenseList.size() > 0) {
			queueCommuterEvent(EventType.REMOTE_COMMUTER_CHECKIN, licenseList, argLock);
		}
		return remoteCheckInList;
	}
	
	/**
	 * Collects the stored licenses of the explicit feature to renew.
	 *
	 * @param isSimpleRenew floating (true) or commuter (false) renew
	 * @param argImplicitfeature implicit feature
	 * @param argExplicitfeature explicit feature
	 * @param argFeatureDetails feature details of the request
	 * @return the renew data, or null when no license is stored for the feature
	 * @throws LicenseStoreException
	 *             when the license store cannot be accessed.
	 */
	
	private RenewData getRenewData(boolean isSimpleRenew, Feature argImplicitfeature, Feature argExplicitfeature,
			FeatureDetails argFeatureDetails) throws  LicenseStoreException {
		// Builds renew data for one explicit feature from the floating or commuter store, after
		// refreshing both. It returns null when the store holds nothing for the feature, and
		// otherwise the lock-filtered list, which may be empty.
		RenewData renewData = new RenewData();
		renewData.setSimpleRenew(isSimpleRenew);
		renewData.setImplicitFeature(argImplicitfeature);
		renewData.setExplicitFeature(argExplicitfeature);
		renewData.setFeatureDetails(argFeatureDetails);
		m_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		List<License> licensesToRenew;
		if (isSimpleRenew) {
			licensesToRenew = m_licenseStore.getLicense(argExplicitfeature);
		} else {
			licensesToRenew = m_commuterLicenseStore.getLicense(argExplicitfeature);
		}
		if (licensesToRenew != null && !licensesToRenew.isEmpty()) {
			renewData.setLicenseList(this.validateLicensesWithLock(licensesToRenew));
		} else {
			return null;
		}
		return renewData;
	}
	
	/**
	 * Invalid renew result without a license, for features rejected before any request.
	 */
	private Result getInValidRenewResult(FeatureDetails argFeatureDetails, ErrorDetails argErrorDetails) {
		Result result = new Result();
		result.setValid(false);
		result.setLicense(null);
		result.setFeatureDetails(argFeatureDetails);
		result.setErrorDetails(argErrorDetails);
		return result;
	}

	/**
	 * One renew request per license server, from the per-server grouping of
	 * getRenewServerLicenseMapN; no client or custom properties are overridden.
	 */
	private Map<LicenseServer, Request> getRenewRequestN(List<RenewData> argRenewDataList, String argActionType) {
		// one renew request per license server
		Map<LicenseServer, Request> renewRequestMap = new HashMap<LicenseServer, Request>();
		Set<Entry<LicenseServer, List<RenewLicenseData>>> entryMap = this.getRenewServerLicenseMapN(argRenewDataList)
				.entrySet();
		for (Entry<LicenseServer, List<RenewLicenseData>> entry : entryMap) {
			renewRequestMap.put(entry.getKey(), formRenewRequestN(entry.getValue(), argActionType, null, null));
		}
		return renewRequestMap;
	}
	
	/**
	 * Each per-feature group becomes one LicenseRequestData holding its raw licenses and the
	 * FeatureData derived from its feature details. The renew request gets an empty unique id, an
	 * empty custom property array and the current time.
	 */
	private Request formRenewRequestN(List<RenewLicenseData> argRenewLicenseDataList, String argActionType,
			Properties argClientProperties, Properties argCustomProperties) {
		Request request = this.getRequestTemplate(argActionType, argClientProperties, argCustomProperties, null);
		RenewRequest renewRequest = new RenewRequestImpl();
		ClientRequest clientRequest = new ClientRequestImpl();
		List<LicenseRequestData> licenseRequestDataList = new ArrayList<LicenseRequestData>();
		for (RenewLicenseData renewLicenseData : argRenewLicenseDataList) {
			LicenseRequestData licenseRequestData = new LicenseRequestDataImpl();
			licenseRequestData.setServerLicenses(this.getServerLicenseRawList((renewLicenseData.getServerLicenseList())));
			licenseRequestData.setFeatureData(this.getFeatureDataList(renewLicenseData.getFeatureDetails()));
			licenseRequestDataList.add(licenseRequestData);
		}
		renewRequest.setLicenseRequestData(licenseRequestDataList);
		renewRequest.setUniqueID("");
		
		renewRequest.setCustomProperties(new Properties[]{});
		renewRequest.setRequestTime(System.currentTimeMillis());
		
		clientRequest.setRenewRequest(renewRequest);
		request.setClientRequest(clientRequest);
		return request;
	}

	/**
	 * Feature data for renewal comes from the feature details, not the product definition. The
	 * expiry is getExpiryInMinutes() multiplied by 1000, so 5 gives 5000.
	 */
	private FeatureData getFeatureDataList(FeatureDetails argFeatureDetails) {
		FeatureData featureDataImpl = new FeatureDataImpl();
		featureDataImpl.setCapacity(argFeatureDetails.getCapacity());
		featureDataImpl.setCommuterNoOfDays(argFeatureDetails.getNoOfCommuterDays());

		featureDataImpl.setExpiryInMillis(argFeatureDetails.getExpiryInMinutes() * 1000L); 
		
		featureDataImpl.setFeatureID(argFeatureDetails.getFeatureID());
		featureDataImpl.setFeatureVersion(argFeatureDetails.getFeatureVersion());
		return featureDataImpl;
	}

	/**
	 * Groups renew licenses by server and, within a server, by feature details. A license whose
	 * server is new starts a list with one entry. For a known server the entries are scanned in
	 * order: each entry with equal feature details receives the license, and the first entry with
	 * other details ends the scan and adds a new entry for this license. With [F1] stored and a
	 * license of F2, the list becomes [F1, F2].
	 */
	public Map<LicenseServer, List<RenewLicenseData>> getRenewServerLicenseMapN(List<RenewData> argRenewDataList) {

		Map<LicenseServer, List<RenewLicenseData>> serverURLLicenseMap = new HashMap<LicenseServer, List<RenewLicenseData>>();
		RenewLicenseData renewLicenseData = null;
		List<RenewLicenseData> existingRenewLicenseDataList;
		List<ServerLicense> serverLicenseList = null;
		for (RenewData renewData : argRenewDataList) {

			List<License> licenseList = renewData.getLicenseList();
			for (License licenseToCheckin : licenseList) {
				// Feature id 11111 is skipped here as in the check-in grouping.
				if (licenseToCheckin.getFeatureID() != 11111) {
					ServerLicense sl = new ServerLicenseImpl();
					FloatingLicense fl = (FloatingLicense) licenseToCheckin;
					sl.setRawLicense(fl.getRawLicense());
					LicenseServer licenseServer = getLicenseServer(fl);
					if (serverURLLicenseMap.containsKey(licenseServer)) {
						existingRenewLicenseDataList = serverURLLicenseMap.get(licenseServer);
						boolean isExists = true;
						for (RenewLicenseData existingRenewLicenseData : existingRenewLicenseDataList) {
							if (renewData.getFeatureDetails().equals(existingRenewLicenseData.getFeatureDetails())) {
								isExists = true;
								serverLicenseList = existingRenewLicenseData.getServerLicenseList();
								serverLicenseList.add(sl);
							} else {
								isExists = false;
								break;
							}
						}
						if (!isExists) {
							// add new entry to a new feature details
							renewLicenseData = new RenewLicenseData();
							serverLicenseList = new ArrayList<ServerLicense>();
							serverLicenseList.add(sl);
							renewLicenseData.setServerLicenseList(serverLicenseList);
							renewLicenseData.setFeatureDetails(renewData.getFeatureDetails());
							existingRenewLicenseDataList.add(renewLicenseData);
							serverURLLicenseMap.put(licenseServer, existingRenewLicenseDataList);
						}
					} else {
						renewLicenseData = new RenewLicenseData();
						serverLicenseList = new ArrayList<ServerLicense>();
						serverLicenseList.add(sl);
						renewLicenseData.setServerLicenseList(serverLicenseList);
						renewLicenseData.setFeatureDetails(renewData.getFeatureDetails());
						List<RenewLicenseData> renewLicenseDataList = new ArrayList<RenewLicenseData>();
						renewLicenseDataList.add(renewLicenseData);
						serverURLLicenseMap.put(licenseServer, renewLicenseDataList);
					}
				}
			}
		}
		return serverURLLicenseMap;
	}

	/**
	 * Sends renewRequest to all the servers it is checkout.
	 * 
	 * @param argRequestMap Request Map.
	 * @return List of Response
	 */
	
	private List<Response> sendRenewRequest(Map<LicenseServer, Request> argRequestMap) {
		// Same pattern as sendCheckInRequest, with Renew callables and a 10000 ms wait per future.
		// The map must not be empty for the pool to be created.
		List<Response> responseList = new ArrayList<Response>();
		Set<Entry<LicenseServer, Request>> entryRequestMap = argRequestMap.entrySet();
		int size = entryRequestMap.size();
		String tenant = Utilities.getTenantValue();
		ExecutorService executorService = Executors.newFixedThreadPool(size);
		List<Future<Response>> responseFutures = new ArrayList<Future<Response>>();
		for (Entry<LicenseServer, Request> entry : entryRequestMap) {
			final LicenseServer licenseServer = entry.getKey();
			final Request request = entry.getValue();
			Callable<Response> callable;
			try {
				this.LOG.debug(
						"sendRenewRequest()",
						MESSAGES.getFormattedMessage("info.Creating.callable.object.sending.request.url",
								licenseServer.toSecureString()));
				callable = new Renew(licenseServer, request, m_productDefinition, m_autopassGroup, tenant);
				final Future<Response> future = executorService.submit(callable);
				responseFutures.add(future);
			} catch (Exception argException) {
				this.LOG.error("sendRenewRequest", argException.toString());
			}
		}
		if (!responseFutures.isEmpty()) {
			// get the response from process call and populate.
			for (Future<Response> future : responseFutures) {
				try {
					// With two hung servers the call blocks for about 20 seconds, because each
					// wait starts after the previous one ends.
					final Response response = future.get(10000L,
							TimeUnit.MILLISECONDS);
					if (response != null) {
						responseList.add(response);
					}
				} catch (InterruptedException argException) {
					this.LOG.info("sendRenewRequest",
							MESSAGES.getFormattedMessage("info.interrupted.exception.occured", argException.getMessage()));
				} catch (ExecutionException argException) {
					this.LOG.info("sendRenewRequest",
							MESSAGES.getFormattedMessage("info.error.occurred.communicating.with.client", argException.getMessage()));
				} catch (TimeoutException argException) {
					this.LOG.info("sendRenewRequest",
							MESSAGES.getFormattedMessage("info.timeout.exception.occured", argException.getMessage()));
				}
			}
		} else {
			this.LOG.debug("sendRenewRequest", MESSAGES.getMessage("info.request.processed"));
		}
		executorService.shutdown();
		return responseList;
	}
	
	/**
	 * Process the response from the server and return the list of results.
	 * 
	 * @param argResponse Response Object.
	 * @param argRenewDataList RenewDataList
	 * 
	 * @return List of Result
	 */
	
	private List<Result> processRenewResponse(Response argResponse, List<RenewData> argRenewDataList,
			boolean argIsSimpleCheckIn) throws LicenseStoreException {
		// Applies a renew response. Client responses are reduced to those with distinct first
		// licenses and matched to renew data by feature id. Each renewed license is compared by
		// license id with the stored ones: changed raw text schedules a store replacement and a
		// valid result, while unchanged text produces no result. Replacements and the renew
		// notification run under the handler's monitor.
		List<Result> resultList = new ArrayList<Result>();
		Set<License> licenseList = new HashSet<License>();
		List<License> tempLicensesList = new ArrayList<>();
		List<ClientResponse> clientResponseToProcess = new ArrayList<ClientResponse>();
		List<String> responseLicenses = new ArrayList<String>();
		List<License> licenseListToRemove = new ArrayList<License>();
		List<RenewLicenseBean> renewLicenseBeanList = new ArrayList<RenewLicenseBean>();
		m_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();
		
		if (argResponse != null) {
			List<ClientResponse> clientResponses = argResponse.getClientResponse();
			// create a list of clientresponse with only the diffrent responses.
			for (ClientResponse clientResponse : clientResponses) {
				// Client responses without a readable first license are always kept. For those
				// with one, only the first response for that license string is kept.
				String rawLicense = null;
				try {
					rawLicense = clientResponse.getLicenses().get(0);
				} catch (Exception e) {
				}
				if (rawLicense == null) {
					clientResponseToProcess.add(clientResponse);
					continue;
				}
				if (!responseLicenses.contains(rawLicense)) {
					clientResponseToProcess.add(clientResponse);
					responseLicenses.add(rawLicense);
				}
			}

			for (ClientResponse clientResponse : clientResponseToProcess) {
				for (RenewData renewData : argRenewDataList) {
					// if matches
					int responseFeatureID = clientResponse.getFeatureID();
					int requestFeatureID = renewData.getExplicitFeature().getFeatureID();
					// Only the feature id is compared; the version is not.
					if (responseFeatureID == requestFeatureID) {
						if (clientResponse.getClientResponseCode() == 200) {
							
							List<String> renewedLicenseList = clientResponse.getLicenses();
							if (argIsSimpleCheckIn) {
								if (renewedLicenseList != null) {
									int size = renewedLicenseList.size();
									// A 200 response with an empty license list gives an invalid
									// result for this renew entry.
									if (size == 0) {
										resultList.add(getInValidRenewResult(clientResponse, renewData));
										continue;
									}

									// Unparsable strings are dropped by getFloatingLicense.
									List<License> locallicenseList = getFloatingLicense(renewedLicenseList);
									List<License> noChangeLicenseList = new ArrayList<License>();
									licenseListToRemove = renewData.getLicenseList();
									for (final License renewedLicense : locallicenseList) {
										for (License licenseToRemove : licenseListToRemove) {
											if(licenseToRemove.getFeatureID() != 11111) {
											FloatingLicense floatingLicenseRenewed = (FloatingLicense) renewedLicense;
											FloatingLicense floatingLicenseToRemove = (FloatingLicense) licenseToRemove;
											// Example: stored license L1 has text A. If the server
											// returns L1 with text B, the pair from A to B is
											// queued for replacement and B gets a valid result. If
											// it returns A again, L1 goes into noChangeLicenseList
											// and gets no result.
											if (floatingLicenseRenewed.getLicenseID().equals(
													floatingLicenseToRemove.getLicenseID())) {
												// if license changed only then add to the list for
												// replace in store
												// and to create result valid.
												if (!licenseToRemove.getRawLicense().equalsIgnoreCase(
														renewedLicense.getRawLicense())) {
													RenewLicenseBean renewLicenseBean = new RenewLicenseBean();
													renewLicenseBean.setOldLicense(licenseToRemove);
													renewLicenseBean.setNewLicense(renewedLicense);
													renewLicenseBeanList.add(renewLicenseBean);
												} else {
													// to check the lic to return the same lics which are returned from server.
													noChangeLicenseList.add(renewedLicense);
												}
											}
											
											}
										}
									}

									// Renewed licenses with no stored license of the same id stay
									// in the list and also get valid results.
									if (noChangeLicenseList.size() > 0) {
										// filter out the list which sever does not change and passed to renewerListener
										locallicenseList.removeAll(noChangeLicenseList);
									}
									licenseList.addAll(locallicenseList);

									for (License license : locallicenseList) {
										resultList.add(this.getValidRenewResult(renewData, (FloatingLicense) license));
									}
								}
							} else {

								// Commuter path: a null license list on a 200 response gives an
								// invalid result, while the floating path above adds nothing for
								// it.
								if (renewedLicenseList != null) {
									int size = renewedLicenseList.size();
									if (size == 0) {
										resultList.add(getInValidRenewResult(clientResponse, renewData));
										continue;
									}

									List<License> locallicenseList = getFloatingLicense(renewedLicenseList);
									List<License> noChangeLicenseList = new ArrayList<License>();
									licenseListToRemove = renewData.getLicenseList();
									for (final License renewedLicense : locallicenseList) {
										for (License licenseToRemove : licenseListToRemove) {
											if(licenseToRemove.getFeatureID() != 11111) {
												FloatingLicense floatingLicenseRenewed = (FloatingLicense) renewedLicense;
												FloatingLicense floatingLicenseToRemove = (FloatingLicense) licenseToRemove;
												if (floatingLicenseRenewed.getLicenseID().equals(
														floatingLicenseToRemove.getLicenseID())) {
													// if license changed only then add to the list for
													// replace in store
													// and to create result valid.
													if (!licenseToRemove.getRawLicense().equalsIgnoreCase(
															renewedLicense.getRawLicense())) {
														RenewLicenseBean renewLicenseBean = new RenewLicenseBean();
														renewLicenseBean.setOldLicense(licenseToRemove);
														renewLicenseBean.setNewLicense(renewedLicense);
														renewLicenseBeanList.add(renewLicenseBean);
													} else {
														// to check the lic to return the same lics which are returned from server.
														noChangeLicenseList.add(renewedLicense);
													}
												}
											}
										}
									}

									if (noChangeLicenseList.size() > 0) {
										// filter out the list which sever does not change and passed to renewerListener
										locallicenseList.removeAll(noChangeLicenseList);
									}
									licenseList.addAll(locallicenseList);

									for (License license : locallicenseList) {
										resultList.add(this.getValidRenewResult(renewData, (FloatingLicense) license));
									}
								} else {
									resultList.add(getInValidRenewResult(clientResponse, renewData));
								}
							}
						} else {
							// Non-200 client responses give invalid results carrying the server's
							// error fields.
							resultList.add(getInValidRenewResult(clientResponse, renewData));
						}
					}
				}
			}
		}
		// The monitor is this handler, so it orders replacements only among calls on the same
		// instance.
		try {
			// Lock is used to maintain thread safety in processRenewResponse().
			synchronized (this) {
				// Licenses passed to the renew listeners.
				tempLicensesList.addAll(licenseList);
				// Each queued pair replaces the old license with the new one in the commuter or
				// floating store.
				if (!argIsSimpleCheckIn) {
					if (!renewLicenseBeanList.isEmpty()) {
						for (RenewLicenseBean renewLicenseBean : renewLicenseBeanList) {
							m_commuterLicenseStore.replace(renewLicenseBean.getOldLicense(),
									renewLicenseBean.getNewLicense());
						}
					}

				} else {
					if (!renewLicenseBeanList.isEmpty()) {
						for (RenewLicenseBean renewLicenseBean : renewLicenseBeanList) {
							m_licenseStore.replace(renewLicenseBean.getOldLicense(), renewLicenseBean.getNewLicense());
						}
					}
				}
				// The listeners receive licenseListToRemove and the changed licenses.
				// licenseListToRemove is the stored list of the last renew entry matched by a 200
				// response with a non-empty license list, or else the initial empty list.
				FloatingLicenseStatusManager.notifyRenew(licenseListToRemove, tempLicensesList);
			}
		} catch (final LicenseStoreException argException) {
			// A store failure is logged, and the results built above are still returned.
			this.LOG.error("processRenewRequest", argException.toString());
		}
		tempLicensesList = null;
		return resultList;
	}
	
	// to prepare the license from response and getting each license from string
	private List<License> getFloatingLicense(List<String> argLicenseList) {
		// Parses each raw string in order, dropping those getLicense cannot parse.
		List<License> licenseList = new ArrayList<License>();
		License lic;
		for (final String rawString : argLicenseList) {

			lic = getLicense(rawString);
			// license can be null if invalid..
			if (lic != null) {
				licenseList.add(lic);
			}
		}
		return licenseList;
	}

	/**
	 * Invalid renew result with the server's error fields; the first license in the response is
	 * attached if it parses. Unlike its check-in counterpart, it unlocks nothing.
	 */
	private Result getInValidRenewResult(ClientResponse argClientResponse, RenewData argRenewData) {
		Result result = new Result();
		result.setValid(false);
		result.setFeatureDetails(argRenewData.getFeatureDetails());
		List<String> licenseList = argClientResponse.getLicenses();
		if (licenseList != null) {
			if (!licenseList.isEmpty()) {
				License lic = getLicense(licenseList.get(0));
				if (lic != null) {
					result.setLicense(lic);
				}
			}
		}
		ErrorDetails ed = getErrorDetails(argClientResponse.getErrorCode(),
				argClientResponse.getErrorMessage(), argClientResponse.getCustomMessage());
		result.setErrorDetails(ed);

		return result;
	}

	private Result getValidRenewResult(RenewData argRenewData, FloatingLicense argFloatingLicense) {
		Result result = new Result();
		result.setValid(true);
		result.setLicense(argFloatingLicense);
		result.setFeatureDetails(argRenewData.getFeatureDetails());

		return result;
	}
	
	/**
	 * Builds the renew data from the given license details; licenses that are not stored get an invalid result.
	 * 
	 * @param argLicenseDetailsList licenses to renew
	 * @param resultList list receiving the invalid results
	 * @return a list of RenewData
	 * @throws LicenseStoreException
	 *             when the license store cannot be accessed.
	 */
	

	private List<RenewData> getRenewDataFromLicenses(List<LicenseDetails> argLicenseDetailsList, List<Result> resultList) throws LicenseStoreException {
		
		
		// Builds renew data from LicenseDetails, grouping licenses by feature id only. A license
		// missing from the commuter store gets error 5997 in resultList. A license whose feature
		// id and version match no floating feature of the product definition cache is dropped
		// without a result.
		List<RenewData> renewDataList = new ArrayList<RenewData>();

		FeatureDetails featureDetails = null;
		ProductDefinitionCacheFactory productDefinitionCacheFactory;
		ProductDefinitionCache productDefinitionCache;
		
		
		// licenses of the same feature id are collected in one RenewData.
		Map<Integer, RenewData> duplicateCheck = new HashMap<Integer, RenewData>();
		boolean isLicenseAvailable = true;
		List<License> license;
		List<Feature> features;
		RenewData renewData;
		for (LicenseDetails licenseDetails : argLicenseDetailsList) {
			FloatingLicense floatingLicense = licenseDetails.getFloatingLicense();
			featureDetails = new FeatureDetails();
			featureDetails.setFeatureID(floatingLicense.getFeatureID());
			featureDetails.setFeatureVersion(floatingLicense.getFeatureVersion());
			// The requested capacity is the license's own long capacity, and the commuter days
			// come from the details.
			featureDetails.setCapacity(floatingLicense.getCapacityLong());
			featureDetails.setNoOfCommuterDays(licenseDetails.getCommuterNoOfDays());
			isLicenseAvailable = m_commuterLicenseStore.checkIfLicenseExists(floatingLicense);
			if (isLicenseAvailable) {
				// A later license with the same feature id joins the first entry unless the list
				// already contains it, and the whole list is filtered against the lock again. The
				// first entry's feature details and version therefore apply to all of them.
				if (duplicateCheck.containsKey(featureDetails.getFeatureID())) {
					RenewData previousData = duplicateCheck.get(featureDetails.getFeatureID());
					
					List<License> licenseList = previousData.getLicenseList();
					if (!licenseList.contains(floatingLicense)){
						previousData.getLicenseList().add(floatingLicense);
						previousData.setLicenseList(this.validateLicensesWithLock(previousData.getLicenseList()));
					}
					continue;
				}
				// The cached product definition supplies only floating features for the match.
				productDefinitionCacheFactory = ProductDefinitionCacheFactory.getInstance();
				productDefinitionCache = productDefinitionCacheFactory.getProductDefinitionCache(m_productDefinition);
				features = productDefinitionCache.getFloatingFeatures();
				// Create a RenewData object.
				for (Feature feature : features) {
					if (feature.getFeatureID() == featureDetails.getFeatureID()
							&& feature.getFeatureVersion().equals(featureDetails.getFeatureVersion())) {
						license = new ArrayList<License>();
						license.add(floatingLicense);
						renewData = new RenewData();
						renewData.setSimpleRenew(false);
						renewData.setImplicitFeature(null);
						renewData.setExplicitFeature(feature);
						renewData.setFeatureDetails(featureDetails);
						renewData.setLicenseList(this.validateLicensesWithLock(license));
						duplicateCheck.put(featureDetails.getFeatureID(), renewData);
						break;
					}
				}
				
			} else {
				// Set error and continue
				ErrorDetails ed = getErrorDetails(5997,
						MESSAGES.getMessage("info.conncurrent.license.does.not.exists.to.renew"),
						MESSAGES.getFormattedMessage("info.license.cant.be.renewed", featureDetails.toString()));
				resultList.add(getInValidRenewResult(featureDetails, ed));
			}
		}
		renewDataList.addAll(duplicateCheck.values());

		return renewDataList;
	}

	
	/**
	 * Builds the renew data from the given floating licenses; licenses that are not stored get an invalid result.
	 * 
	 * @param argIsSimpleCheckIn floating (true) or commuter (false) renew
	 * @param argFloatingLicenseList licenses to renew
	 * @param resultList list receiving the invalid results
	 * @return a list of RenewData
	 * @throws LicenseStoreException
	 *             when an unexpected error occurs.
	 */
	

	private List<RenewData> getRenewDataFromLicenses(boolean argIsSimpleCheckIn, List<FloatingLicense> argFloatingLicenseList, List<Result> resultList) throws LicenseStoreException {
		
		
		// Groups FloatingLicense input by feature id in the same way. Password type 101 is checked
		// in the floating store and any other type in the commuter store, and missing licenses get
		// error 5997. Repeated licenses are added again without a containment check.
		List<RenewData> renewDataList = new ArrayList<RenewData>();

		FeatureDetails featureDetails = null;
		RenewData renewData;
		
		
		// licenses of the same feature id are collected in one RenewData.
		Map<Integer, RenewData> duplicateCheck = new HashMap<Integer, RenewData>();
		List<Feature> features = m_productDefinition.getFeatures();
		boolean isLicenseAvailable = true;
		List<License> license;
		for (FloatingLicense floatingLicense : argFloatingLicenseList) {
			featureDetails = new FeatureDetails();
			featureDetails.setFeatureID(floatingLicense.getFeatureID());
			featureDetails.setFeatureVersion(floatingLicense.getFeatureVersion());
			featureDetails.setCapacity(floatingLicense.getCapacityLong());

			if(floatingLicense.getPasswordType() == 101){
				isLicenseAvailable = m_licenseStore.checkIfLicenseExists(floatingLicense);
			} else {
				isLicenseAvailable = m_commuterLicenseStore.checkIfLicenseExists(floatingLicense);
			}
			if (isLicenseAvailable) {
				if (duplicateCheck.containsKey(featureDetails.getFeatureID())) {
					RenewData previousData = duplicateCheck.get(featureDetails.getFeatureID());
					previousData.getLicenseList().add(floatingLicense);
					previousData.setLicenseList(this.validateLicensesWithLock(previousData.getLicenseList()));
					continue;
				}
				// Create a RenewData object.
				for (Feature feature : features) {
					if (feature.getFeatureID() == featureDetails.getFeatureID()
							&& feature.getFeatureVersion().equals(featureDetails.getFeatureVersion())) {
						license = new ArrayList<License>();
						license.add(floatingLicense);
						renewData = new RenewData();
						renewData.setSimpleRenew(argIsSimpleCheckIn);
						renewData.setImplicitFeature(null);
						renewData.setExplicitFeature(feature);
						renewData.setFeatureDetails(featureDetails);
						renewData.setLicenseList(this.validateLicensesWithLock(license));
						duplicateCheck.put(featureDetails.getFeatureID(), renewData);
					}
				}
			} else {
				// Set error and continue
				ErrorDetails ed = getErrorDetails(5997,
						MESSAGES.getMessage("info.conncurrent.license.does.not.exists.to.renew"),
						MESSAGES.getFormattedMessage("info.license.cant.be.renewed", featureDetails.toString()));
				resultList.add(getInValidRenewResult(featureDetails, ed));
			}
		}

		renewDataList.addAll(duplicateCheck.values());
		return renewDataList;
	}
	
	/**
	 * This method is for remote commuter check out.
	 * 
	 * @param argFileName file name to be check out.
	 * @param argLicenseServer license server to get the commuter licenses.
	 * @return Result list.
	 * @throws AutopassJException
	 *             when an unexpected error occurs.
	 */
	
	
	public List<Result> remoteCommuterCheckOutForOtherClient(String argFileName, LicenseServer argLicenseServer)
			throws AutopassJException {
		// Checks out commuter licenses for another client from a request file built by
		// RemoteCommuterHandler; nothing is stored locally and no event is queued. A 200 response
		// is parsed with the response-level checkout id, and anything else goes through
		// getErrorDetails.
		List<Result> results = null;
		RemoteCommuterHandler handler = new RemoteCommuterHandler(m_autopassGroup);
		Request request = handler.remoteCheckOut(new File(argFileName));
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());
		Response response = null;
		// This handler is created without this product definition; the request comes fully built
		// from the file.
		ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request, m_autopassGroup);
		if (argLicenseServer != null) {
			clientRequestResponseHandler.setLicenseServer(argLicenseServer);
		}
		response = clientRequestResponseHandler.processClientRequest();

		if (response != null && response.getResponseCode() == 200) {
			results = addResponseLicense(response, false);
		} else {
			results = getErrorDetails(response);
		}
		return results;
	}
	
	/**
	 * This method is used to get all the licenses from the lms and update the local store.
	 * 
	 * @param argLicenseServer license server to get packages.
	 *
	 * @return A list of Result.
	 * @throws AutopassJException
	 *             when an unexpected error occurs.
	 */
	

	public List<Result> reIssueTokens(LicenseServer argLicenseServer)
			throws AutopassJException {

		// Asks a server to re-issue the licenses it holds for this client and adds the returned
		// licenses to the local stores. The request starts as a non-simple checkout with no
		// groups, and its action is then overwritten with RE_ISSUE.
		m_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
		m_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
		Request request = this.getRequest(false, null, null, null);
		Response response = null;
		List<License> liveLicenses = new ArrayList<>();
		List<License> commuterLicenses = new ArrayList<>();
		List<Result> licensesFromServer = new ArrayList<Result>();
		request.setAction(Request.Action.RE_ISSUE.toString());
		ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request
				, m_autopassGroup);
		clientRequestResponseHandler.setLicenseServer(argLicenseServer);
		response = clientRequestResponseHandler.processClientRequest();
		// null selects the re-issue format, in which each license string carries its own checkout
		// id.
		licensesFromServer = this.getLicensesFromResponse(request, response, null);
		if(!licensesFromServer.isEmpty()) {
			DescriptionBean descriptionBean = null;
			UniqueIdBean uidBean = null;
			License license = null;
			List<UniqueIdBean> uids = null;
			for (Result rs : licensesFromServer) {
				license = rs.getLicense();
				if(license != null) {
					// Password type 101 goes to the floating store. Every other license goes to
					// the commuter list, with its description taken as the checkout id up to its
					// last colon, so "desk:42" gives "desk".
					if(license.getPasswordType() == 101) {
						liveLicenses.add(license);
					} else {
					// The bean is recreated for each commuter license, so the one passed to
					// addLicense holds the description and unique id of the last commuter license
					// only.
					descriptionBean = new DescriptionBean();
					descriptionBean.setDescription(rs.getCheckOutId().substring(0, rs.getCheckOutId().lastIndexOf(':')));
					uidBean = new UniqueIdBean();
					uidBean.setUniqueId(rs.getCheckOutId());
					commuterLicenses.add(license);
					uids = new ArrayList<UniqueIdBean>();
					uids.add(uidBean);
					descriptionBean.setuIds(uids);
					}
				}
			}
			// Both stores are updated with the REISSUE action, and a store is left unchanged when
			// the response held no license of its kind.
			if(!commuterLicenses.isEmpty() && descriptionBean != null) {
			m_commuterLicenseStore.addLicense(commuterLicenses, descriptionBean,
					FloatingLicenseStatusManager.LicenseAction.REISSUE);
			}
			if(!liveLicenses.isEmpty()) {
			m_licenseStore.addLicense(liveLicenses, FloatingLicenseStatusManager.LicenseAction.REISSUE);
			}
		}
		return licensesFromServer;
	}
	/**
	 * This method is used to remove feature from result set if already exists in result list
	 * 
	 * @param  featureDetails featureDetails
	 */
	
	// To remove feature from result set
	public void ifFeatureExistsInResultSetRemoveIt(FeatureDetails featureDetails) {
		// Removes the first result with the given feature id and version. The break right after
		// remove is needed because ArrayList's iterator can fail with
		// ConcurrentModificationException on the next step once the list has changed.
		if(m_resultList != null && m_resultList.size() > 0) {
			FeatureDetails localFeatureDetails;
			for(Result result: m_resultList) {
				localFeatureDetails = result.getFeatureDetails();
				if(localFeatureDetails.getFeatureID() == featureDetails.getFeatureID() &&
						featureDetails.getFeatureVersion().equals(localFeatureDetails.getFeatureVersion())) {
					m_resultList.remove(result);
					break;
				}
			}
		}
	}
	/**
	 * Releases every license this client holds for the product. Servers come from
	 * getLicenseServers, and the client property for the product's first server lock type is
	 * replaced with its wildcard value. Every local floating license is reported and removed, and
	 * an empty outcome becomes error 7003.
	 */
	public List<Result> releaseAll() throws AutopassJException {

		List<Result> resultList = new ArrayList<Result>();
		String action = Request.Action.RELEASE_ALL.toString();
		Set<LicenseServer> serversToContact = this.getLicenseServers();
		Map<LicenseServer, Request> requestMap = new HashMap<LicenseServer, Request>();

		// Only the first server lock type is used. Type 1 maps to client.ipaddress with "*.*.*.*";
		// types 2, 4 and 8 map to client.hostname, client.device.id and client.mac.address with
		// "any". Any other type leaves the property and the value null.
		int lockType = Integer.parseInt(this.m_productDefinition.getServerLockType().get(0));
		Properties.Property lockProperty = null;
		String lockValue = null;
		String propertyName = null;
		switch (lockType) {
		case 1:
			lockProperty = new PropertyImpl("client.ipaddress", new String[] { "*.*.*.*" });
			lockValue = "*.*.*.*";
			propertyName = "client.ipaddress";
			break;
		case 2:
			lockProperty = new PropertyImpl("client.hostname", new String[] { "any" });
			lockValue = "any";
			propertyName = "client.hostname";
			break;
		case 4:
			lockProperty = new PropertyImpl("client.device.id", new String[] { "any" });
			lockValue = "any";
			propertyName = "client.device.id";
			break;
		case 8:
			lockProperty = new PropertyImpl("client.mac.address", new String[] { "any" });
			lockValue = "any";
			propertyName = "client.mac.address";
			break;
		default:
			break;
		}
		// m_lock is replaced before the request is built, so getRequestTemplate reads the wildcard
		// from it. The replacement stays in place for later calls on this handler.
		this.m_lock = new Lock();
		this.m_lock.putValue(lockType, lockValue);

		Request request = this.formreleaseAllRequest(action, null, null, null);
		Properties[] properties = request.getRequestProperties();
		Properties.Property[] property;
		int size = properties.length;

		// Every request property with the lock property's name is swapped for the wildcard
		// property; with lock type 2, client.hostname becomes any.
		for (int i = 0; i < size; i++) {
			property = properties[i].getProperty();
			int len = property.length;
			for (int j = 0; j < len; j++) {
				if (property[j].getName().equals(propertyName)) {
					property[j] = lockProperty;
				}
			}
		}

		// The same request object is sent to every server.
		for (final LicenseServer ls : serversToContact) {
			requestMap.put(ls, request);
		}

		// Local licenses are read before sending so they can be reported and removed afterwards.
		List<License> localLicenses = this.m_licenseStore.getAllLicenses(this.m_productDefinition);
		List<Response> responseList = this.sendCheckInRequest(requestMap);
		for (Response response : responseList) {

			resultList.addAll(this.processReleaseResponse(response));
		}
		// A local license the servers did not return also gets a valid result. Then all local
		// licenses are removed from the floating store with RELEASE_ALL, whatever the servers
		// answered.
		if (localLicenses != null) {
			for (License lic : localLicenses) {
				boolean add = true;
				for (Result result : resultList) {
					if (result.getLicense() != null && result.getLicense().getRawLicense().equals(lic.getRawLicense())) {
						add = false;
					}
				}
				if (add) {
					FloatingLicense fl = null;
					try {
						fl = new FloatingLicense(lic.getRawLicense());
					} catch (Exception e) {
						continue;
					}
					Result result = new Result();
					result.setValid(true);
					result.setLicense(fl);
					FeatureDetails fd = new FeatureDetails();
					fd.setFeatureID(fl.getFeatureID());
					fd.setFeatureVersion(fl.getFeatureVersion());
					result.setFeatureDetails(fd);
					resultList.add(result);
				}
			}
			m_licenseStore.removeLicense(localLicenses, FloatingLicenseStatusManager.LicenseAction.RELEASE_ALL);
		}
		
		// With no server result and no local license, the outcome is one invalid result with error
		// 7003 and a message naming the product.
		if (resultList.isEmpty()) {
			final Result result = new Result();
			result.setValid(false);
			ErrorDetails error = new ErrorDetails();
			error.setErrorCode(7003);
			error.setErrorMessage(MESSAGES.getMessage("no.issued.licenses"));
			error.setErrorMessage(MESSAGES.getFormattedMessage("no.issued.licenses.product",
					this.m_productDefinition.getPdfId() + "_" + this.m_productDefinition.getPdfCurrentVersion()
							+ this.m_productDefinition.getProductCode() + "_"
							+ this.m_productDefinition.getProductVersion()));
			result.setErrorDetails(error);
			resultList.add(result);
		}

		return resultList;
	}
	
	/**
	 * Releases the licenses issued to the clients matching the given properties on the license servers.
	 * 
	 * @param reqProperties
	 *            properties identifying the licenses to release
	 * @param action
	 *            action
	 * @return a list of Result
	 * @throws AutopassJException
	 *             when no license server is available or an unexpected error occurs.
	 */
	
	
	public List<Result> releaseAllByProperties(Properties reqProperties, Request.Action action) throws AutopassJException {

		// Releases licenses matching the given properties on every server from getLicenseServers.
		// Only valid released licenses are removed from the local floating store.
		List<Result> resultList = new ArrayList<Result>();
		Set<LicenseServer> serversToContact = this.getLicenseServers();
		
		// No server to contact raises error 7072 before any request is built.
		if (serversToContact != null && serversToContact.isEmpty()) {
			ErrorDetails discoverError = new ErrorDetails();
			discoverError.setErrorCode(7072);
			String message = MESSAGES.getMessage("info.ls.not.configured.autodiscover.dissabled");
			discoverError.setErrorMessage(message);
			discoverError.setCustomMessage(message);
			throw new AutopassJException(discoverError);
		}
		Map<LicenseServer, Request> requestMap = new HashMap<LicenseServer, Request>();

		int lockType = Integer.parseInt(this.m_productDefinition.getServerLockType().get(0));
		Properties.Property lockProperty = null;
		String lockValue = null;
		String propertyName = null;
		switch (lockType) {
			case 1:
				lockProperty = new PropertyImpl("client.ipaddress", new String[] { "*.*.*.*" });
				lockValue = "*.*.*.*";
				propertyName = "client.ipaddress";
				break;
			case 2:
				lockProperty = new PropertyImpl("client.hostname", new String[] { "any" });
				lockValue = "any";
				propertyName = "client.hostname";
				break;
			case 4:
				lockProperty = new PropertyImpl("client.device.id", new String[] { "any" });
				lockValue = "any";
				propertyName = "client.device.id";
				break;
			case 8:
				lockProperty = new PropertyImpl("client.mac.address", new String[] { "any" });
				lockValue = "any";
				propertyName = "client.mac.address";
				break;
			default:
				break;
		}
		
		// m_lock is replaced as in releaseAll, and the replacement stays in place for later calls.
		this.m_lock = new Lock();
		this.m_lock.putValue(lockType, lockValue);
		// The request's client properties are empty, and the caller's properties are the only
		// custom properties sent.
		Request request = this.formreleaseAllRequestWithProp(action.toString(),
				new PropertiesImpl(ClientProperties.getEmptyProperties()), reqProperties, null);
		
		for (final LicenseServer ls : serversToContact) {
			requestMap.put(ls, request);
		}
		List<Response> responseList = this.sendCheckInRequest(requestMap);
		for (Response response : responseList) {
			resultList.addAll(this.processReleaseResponse(response));
		}
		// remove the released licenses from the local store
		List<License> licensesToRemoveFromStore = new ArrayList<>();
		// Only valid results that carry a license are removed locally.
		for (Result result : resultList) {
			if(result.isValid() && result.getLicense() != null) {
				licensesToRemoveFromStore.add(result.getLicense());
			}
		}
		if(!licensesToRemoveFromStore.isEmpty()) {
			m_licenseStore.removeLicense(licensesToRemoveFromStore, FloatingLicenseStatusManager.LicenseAction.RELEASE_ALL);
		}
		if (resultList.isEmpty()) {
			final Result result = new Result();
			result.setValid(false);
			ErrorDetails error = new ErrorDetails();
			error.setErrorCode(7003);
			error.setErrorMessage(MESSAGES.getMessage("no.issued.licenses"));
			error.setErrorMessage(MESSAGES.getFormattedMessage("no.issued.licenses.product",
					this.m_productDefinition.getPdfId() + "_" + this.m_productDefinition.getPdfCurrentVersion()
							+ this.m_productDefinition.getProductCode() + "_"
							+ this.m_productDefinition.getProductVersion()));
			result.setErrorDetails(error);
			resultList.add(result);
		}
		return resultList;
	}

	/**
	 * Collects the servers named by the licenses in the floating store, then adds each configured
	 * server whose host does not resolve to the same address as a collected one. With no stored
	 * licenses, every configured server is used. A pair whose names cannot be resolved counts as
	 * different.
	 */
	private Set<LicenseServer> getLicenseServers() throws LicenseStoreException {

		List<License> licenses = this.m_licenseStore.getAllLicenses();

		Set<LicenseServer> serversToContact = new HashSet<LicenseServer>();

		Set<LicenseServer> releaseServers = new HashSet<LicenseServer>();
		LicenseServer licenseServer = null;
		for (License licenseToCheckin : licenses) {
			// Feature id 11111 is skipped, and every other stored license must be a
			// FloatingLicense for the cast.
			if(licenseToCheckin.getFeatureID() != 11111) {
			FloatingLicense fl = null;
				fl = (FloatingLicense) licenseToCheckin;
			licenseServer = getLicenseServer(fl);
			if (serversToContact.isEmpty()) {
				serversToContact.add(licenseServer);
			} else {
				for (final LicenseServer ls : serversToContact) {
					if (!ls.getHostName().equals(licenseServer.getHostName())) {
						serversToContact.add(licenseServer);
					}
				}
			}
			}
		}
		releaseServers.addAll(serversToContact);
		List<LicenseServer> configuredLSs = ConfigurationManager.getConfiguration(m_autopassGroup).
				getLicenseServerManager().getLicenseServers();
		boolean add = false;
		if (serversToContact.isEmpty()) {
			releaseServers.addAll(configuredLSs);
		} else {
			for (final LicenseServer ls : configuredLSs) {
				add = true;
				for (final LicenseServer checkoutLS : serversToContact) {
					try {
						InetAddress ipAddress = InetAddress.getByName(checkoutLS.getHostName());
						InetAddress ipAddress1 = InetAddress.getByName(ls.getHostName());
						if (ipAddress.equals(ipAddress1)) {
							add = false;
							break;
						}
					} catch (final UnknownHostException e) {
						continue;
					}
				}
				if (add) {
					releaseServers.add(ls);
				}
			}
		}
		return releaseServers;
	}

	/**
	 * Release request with an empty unique id, built on getRequestTemplate.
	 */
	private Request formreleaseAllRequest(String argActionType, Properties argClientProperties,
			Properties argContextCustomProperties, String[] argPdfileData) {
		Request request = this.getRequestTemplate(argActionType, argClientProperties, argContextCustomProperties,
				argPdfileData);
		ReleaseRequest releaseRequest = new ReleaseRequestImpl();
		ClientRequest clientRequest = new ClientRequestImpl();
		releaseRequest.setUniqueID("");
		clientRequest.setReleaseRequest(releaseRequest);
		request.setClientRequest(clientRequest);
		return request;

	}
	
	/**
	 * The same release request, built on getRequestReleaseAllWithProp.
	 */
	private Request formreleaseAllRequestWithProp(String argActionType, Properties argClientProperties,
			Properties argContextCustomProperties, String[] argPdfileData) {
		Request request = this.getRequestReleaseAllWithProp(argActionType, argClientProperties,
				argContextCustomProperties,	argPdfileData);
		ReleaseRequest releaseRequest = new ReleaseRequestImpl();
		ClientRequest clientRequest = new ClientRequestImpl();
		releaseRequest.setUniqueID("");
		clientRequest.setReleaseRequest(releaseRequest);
		request.setClientRequest(clientRequest);
		return request;
	}
		
	/**
	 * Turns a release response into results. A 200 client response with a license not seen before
	 * gives a valid result with the parsed license and its feature details. One without a license
	 * gives a license-less valid result for a license model 7 feature. Other codes give invalid
	 * results without feature details, and any exception skips that client response.
	 */
	private List<Result> processReleaseResponse(Response argResponse) throws LicenseStoreException {

		List<Result> resultList = new ArrayList<Result>();

		if (argResponse != null) {
			final List<ClientResponse> clientResponses = argResponse.getClientResponse();
			List<String> responseLicenses = new ArrayList<String>();
			String rawLicense = null;
			for (final ClientResponse clientResponse : clientResponses) {
				try {
					if (clientResponse.getClientResponseCode() == 200) {
						if (clientResponse.getLicenses() != null && !clientResponse.getLicenses().isEmpty())
							rawLicense = clientResponse.getLicenses().get(0);

						if (rawLicense != null && !responseLicenses.contains(rawLicense)) {
							responseLicenses.add(rawLicense);
							final FloatingLicense fl = new FloatingLicense(rawLicense);

							final Result result = new Result();
							result.setValid(true);
							result.setLicense(fl);
							final FeatureDetails fd = new FeatureDetails();
							fd.setFeatureID(fl.getFeatureID());
							fd.setFeatureVersion(fl.getFeatureVersion());
							result.setFeatureDetails(fd);
							resultList.add(result);
						}
						if (rawLicense == null) {
							final Feature feature = ProductDefinitionUtility.getFeature(this.m_productDefinition,
									clientResponse.getFeatureID(), clientResponse.getFeatureVersion());
							if (feature != null && feature.getLicenseModel() == 7) {
								final Result result = new Result();
								result.setValid(true);
								final FeatureDetails fd = new FeatureDetails();
								fd.setFeatureID(clientResponse.getFeatureID());
								fd.setFeatureVersion(clientResponse.getFeatureVersion());
								result.setFeatureDetails(fd);
								resultList.add(result);
							}
						}
					} else {
						final Result result = new Result();
						result.setValid(false);
						final ErrorDetails ed = getErrorDetails(clientResponse.getErrorCode(),
								clientResponse.getErrorMessage(), clientResponse.getCustomMessage());
						result.setErrorDetails(ed);
						resultList.add(result);
					}
				} catch (final Exception e) {
					continue;
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Queues an event of the given type for each valid result's license. It goes to every event
	 * manager registered for that feature id and version that listens to the type. Each event
	 * carries the manager's product code, version and description and the lock passed in.
	 */
	private void queueFloatingEvent(EventType argEventType, List<Result> resultList, Lock argLock) {
		List<License> licenseList = new ArrayList<License>();
		for (Result result : resultList) {
			if (result.isValid()) {
				licenseList.add(result.getLicense());
			}
		}
		int i = 0;
		if (licenseList.size() > 0) {
			for (License lic : licenseList) {
				List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager
						.getConfiguration(this.m_autopassGroup).getAutopassEventManager(lic.getFeatureID(), lic.getFeatureVersion());
				for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {

					// Check if the event manager is listening
					if (anAutopassEventManager.isListeningTo(argEventType)) {
						// Queue the event
						String productCode = anAutopassEventManager.getProductCode();
						String productVersion = anAutopassEventManager.getProductVersion();
						String productDescription = anAutopassEventManager.getProductDescription();
						AutopassEvent aCheckOutvent = new FloatingEvent(argEventType, m_autopassGroup,
								productCode,
								productVersion, productDescription, lic, lic.getFeatureID(), lic.getFeatureVersion(),
								AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, argLock);
						anAutopassEventManager.queueEvent(aCheckOutvent);

					}
				}
				i++;
			}
		}
	}
		
	/**
	 * Same as queueFloatingEvent, for a ready list of licenses.
	 */
	private void queueCommuterEvent(EventType argEventType, List<License> licenseList, Lock argLock) {
		if (licenseList.size() > 0) {
			int i = 0;
			for (License lic : licenseList) {
				List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager
						.getConfiguration(this.m_autopassGroup).getAutopassEventManager(lic.getFeatureID(), lic.getFeatureVersion());
				for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {

					// Check if the event manager is listening
					if (anAutopassEventManager.isListeningTo(argEventType)) {
						// Queue the event
						String productCode = anAutopassEventManager.getProductCode();
						String productVersion = anAutopassEventManager.getProductVersion();
						String productDescription = anAutopassEventManager.getProductDescription();
						AutopassEvent aCheckOutvent = new FloatingEvent(argEventType, m_autopassGroup,
								productCode,
								productVersion, productDescription, lic, lic.getFeatureID(), lic.getFeatureVersion(),
								AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, argLock);
						anAutopassEventManager.queueEvent(aCheckOutvent);

					}
				}
				i++;
			}

		}
	}
		
	/**
	 * Queues INSUFFICIENT_CAPACITY events for results with error codes 302 to 306. Results are
	 * paired with argFeatureDetails by position, so argFeatureDetails needs an entry for every
	 * failing result's index. Example: results [valid, invalid 303] with details [A, B] use B.
	 */
	private void queueInsufficientCapacity(List<Result> resultList, Lock argLock,
			List<FeatureDetails> argFeatureDetails, boolean argIsExplicit) {

		int requestFeatureIndex = 0;
		// The available capacity is not known here and is always sent as -1.
		int availableCapacity = -1;
		for (Result result : resultList) {
			if (!result.isValid()) {
				int errorCode = result.getErrorDetails().getErrorCode();
				if (errorCode == 303 
						|| errorCode == 304 
						|| errorCode == 305
						|| errorCode == 306 
						|| errorCode == 302) {
					int explicitfeatureID = 0;
					int implicitfeatureID = 0;
					String explicitfeatureVersion = "";
					String implicitfeatureVersion = "";
					int requestedCapacity = 0;
					// Explicit requests name the feature in the details. Implicit ones take the
					// implicit feature from the details and the explicit one from the result.
					if (argIsExplicit) {
						explicitfeatureID = argFeatureDetails.get(requestFeatureIndex).getFeatureID();
						explicitfeatureVersion = argFeatureDetails.get(requestFeatureIndex).getFeatureVersion();
					} else {
						implicitfeatureID = argFeatureDetails.get(requestFeatureIndex).getFeatureID();
						implicitfeatureVersion = argFeatureDetails.get(requestFeatureIndex).getFeatureVersion();
						explicitfeatureID = result.getFeatureDetails().getFeatureID();
						explicitfeatureVersion = result.getFeatureDetails().getFeatureVersion();
					}
					requestedCapacity = argFeatureDetails.get(requestFeatureIndex).getCapacity();
					// Implicit requests also notify listeners of the implicit feature, and
					// listeners of the explicit feature are notified in both cases.
					if (!argIsExplicit) {
						List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager
								.getConfiguration(this.m_autopassGroup).getAutopassEventManager(implicitfeatureID, implicitfeatureVersion);
						for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
							// Check if the event manager is listening
							if (anAutopassEventManager.isListeningTo(EventType.INSUFFICIENT_CAPACITY)) {
								// Queue the event
								String productCode = anAutopassEventManager.getProductCode();
								String productVersion = anAutopassEventManager.getProductVersion();
								String productDescription = anAutopassEventManager.getProductDescription();
								AutopassEvent aCheckoutEvent = new InsufficientCapacityEvent(
										EventType.INSUFFICIENT_CAPACITY, m_autopassGroup, productCode,
										productVersion, productDescription, implicitfeatureID, implicitfeatureVersion,
										AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE, requestedCapacity, availableCapacity, null,
										argLock);
								anAutopassEventManager.queueEvent(aCheckoutEvent);
							}
						}
					}

					List<AutopassEventManager> anAutopassEventManagerList = ConfigurationManager
							.getConfiguration(this.m_autopassGroup).getAutopassEventManager(explicitfeatureID, explicitfeatureVersion);
					for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
						// Check if the event manager is listening
						if (anAutopassEventManager.isListeningTo(EventType.INSUFFICIENT_CAPACITY)) {
							// Queue the event
							String productCode = anAutopassEventManager.getProductCode();
							String productVersion = anAutopassEventManager.getProductVersion();
							String productDescription = anAutopassEventManager.getProductDescription();
							AutopassEvent aCheckoutEvent = new InsufficientCapacityEvent(
									EventType.INSUFFICIENT_CAPACITY, m_autopassGroup, productCode,
									productVersion, productDescription, explicitfeatureID, explicitfeatureVersion,
									AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, requestedCapacity, availableCapacity, null,
									argLock);
							anAutopassEventManager.queueEvent(aCheckoutEvent);
						}
					}

				}
				requestFeatureIndex++;
			} else {
				requestFeatureIndex++;
			}
		}

	}
	
	/**
	 * This Api is used for customer usage to lms.
	 * 
	 * @param properties
	 *            properties
	 * @param action
	 *            action
	 * @param argLicenseServer
	 *            license server
	 * @return Response
	 */
	
	public Response customUsage(final Properties[] properties, final Request.Action action,
			final LicenseServer argLicenseServer) throws AutopassJException {

		// Sends custom usage properties to a server with processWsPostCall and returns the raw
		// Response, without building results or touching stores.
		final Request request = this.getCustomUsageRequest(action.toString(), null, null, properties);

		ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler(request,
				this.m_productDefinition, m_autopassGroup);
		if (argLicenseServer != null) {
			clientRequestResponseHandler.setLicenseServer(argLicenseServer);
		}
		Response response = clientRequestResponseHandler.processWsPostCall();
		return response;
	}
	
	private Request getCustomUsageRequest(String argAction, List<Groups> argGroupList,
			String argCheckOutDescription, Properties[] customProperties) {

		// Minimal request with no PDF or product fields. It carries only the client properties as
		// request properties, the given arrays as custom properties, and a checkout request
		// holding just the current time.
		this.m_autopassjConfigData = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData();

		Request request = new RequestImpl();
		request.setVersion("AutopassJ Client");
		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).
				getConfigurationManager().getClientServerTimeDifference());
		
		request.setLocaleLanguage(m_autopassjConfigData.getUserDefinedLocale().toString());
		Properties clientProperties = ConfigurationManager.getConfiguration(m_autopassGroup).
				getConfigurationManager().getClientProperties().getProperties();
		request.setRequestProperties(new Properties[] { clientProperties });

		CheckOutRequest checkOutRequest = new CheckOutRequestImpl();
		checkOutRequest.setRequestTime(System.currentTimeMillis());

		if (customProperties != null) {
			request.setCustomProperties(customProperties);

		}

		final ClientRequest clientRequest = new ClientRequestImpl();

		clientRequest.setCheckOutRequest(checkOutRequest);
		request.setClientRequest(clientRequest);

		request.setAction(argAction);
		return request;
	}
}
