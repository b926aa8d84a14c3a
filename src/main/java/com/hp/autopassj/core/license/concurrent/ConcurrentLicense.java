/*
 * Turns requested features into groups of cloned product-definition features that carry the
 * request's capacity, expiry and commuter days. Those groups then go to a floating-license handler
 * for checkout, to a remote commuter handler for a remote-checkout key, or into an
 * IS_FEATURE_SUPPORTED request sent to a license server. Features come either explicitly from
 * feature ID and version pairs resolved here, or implicitly from product features whose enablers
 * ConcurrentLicenseUtility resolves. The product definition is looked up once in the constructor
 * and shared by every later call, together with the lock, the checkout description and the group
 * name. Each inner list is one group of features requested together.
 */
package com.hp.autopassj.core.license.concurrent;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.impl.CheckOutRequestImpl;
import com.hp.autopassj.common.impl.ClientRequestImpl;
import com.hp.autopassj.common.impl.FeatureDataImpl;
import com.hp.autopassj.common.impl.GroupsImpl;
import com.hp.autopassj.common.impl.RequestImpl;
import com.hp.autopassj.common.interfaces.CheckOutRequest;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.ClientResponse;
import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.Groups;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.license.client.ClientRequestResponseHandler;
import com.hp.autopassj.core.license.commuter.RemoteCommuterHandler;
import com.hp.autopassj.core.license.server.FloatingLicenseHandler;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConcurrentLicense {

	private static final Package PACKAGE = ConcurrentLicense.class.getPackage();

	private static final String CLASS = ConcurrentLicense.class.getName();

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Key into the product definition store; read only by getProductDefinition.
	 */
	private String m_productDefinitionPath = null;

	/**
	 * Loaded once at construction and read by every public method, so all of them depend on the
	 * lookup in the constructor having found a definition.
	 */
	private ProductDefinition m_productDefinition = null;

	private Lock m_lock = null;

	private String m_checkOutDescription = null;
	
	private String m_autopassGroup;
	
	/**
	 * Built with the same group name, so its configuration lookups match this object's.
	 */
	ConcurrentLicenseUtility m_concurrentLicenseUtility;

	public ConcurrentLicense(
			String argProductContext,
			String argCheckOutDescription,
			Lock lock, 
			String argautopassGroup
		) {
		m_productDefinitionPath = argProductContext;
		// getProductDefinition reads m_productDefinitionPath, so the path has to be assigned on
		// the line before.
		m_productDefinition = getProductDefinition();
		m_checkOutDescription = argCheckOutDescription;
		m_lock = lock;
		m_autopassGroup = argautopassGroup;
		m_concurrentLicenseUtility = new ConcurrentLicenseUtility (m_autopassGroup);
	}

	public ConcurrentLicense(String argProductContext,Lock lock, String argAutopassGroup) {
		// The checkout description stays null and is passed to the floating-license handler as
		// null.
		this (argProductContext, null,lock, argAutopassGroup);
	}

	/**
	 * Explicit entry point: each FeatureDetails in argFeatureDetailsList is resolved to its own
	 * one-feature group, while argFeatureDetails, argLock and customProperties are only forwarded
	 * to the floating-license handler.
	 */
	public List<Result> getLicenses(
			boolean isSimpleCheckOut,
			List<FeatureDetails> argFeatureDetailsList, 
			LicenseServer argLicenseServer, 
			boolean argIsExplicit,
			List<FeatureDetails> argFeatureDetails, 
			Lock argLock,
			Properties customProperties)
	throws AutopassJException {
			return getExplicitLicenses(isSimpleCheckOut,argFeatureDetailsList,argLicenseServer,argIsExplicit,argFeatureDetails, argLock, customProperties);

	}
		
		private List<Result> getExplicitLicenses(
				boolean isSimpleCheckOut,
				List<FeatureDetails> argFeatureDetailsList, 
				LicenseServer argLicenseServer, 
				boolean argIsExplicit,
				List<FeatureDetails> argFeatureDetails, 
				Lock argLock,
				Properties customProperties)
		throws AutopassJException {
			
			List<List<Feature>> featuresList = getExplicitFeaturesToCheckOut(argFeatureDetailsList);
			return getAllConcurrentLicenses(isSimpleCheckOut,featuresList,argLicenseServer,argIsExplicit,argFeatureDetails,argLock, customProperties);
		}
		
		/**
		 * For each request, clones the definition's feature so the shared product definition is
		 * never modified, applies capacity and expiry, and then keeps or rejects the clone by
		 * commuter rules. A non-server instance rejects a feature only when its commuter flag is 2
		 * and its definition commuter days are not 0. For example, flag 2 with 3 definition days
		 * throws 9509, flag 2 with 0 days is kept unchanged, and flag 1 with 5 requested days is
		 * kept with 5 days.
		 */
		private List<List<Feature>> getExplicitFeaturesToCheckOut (List<FeatureDetails> argFeatureDetailsList)
		throws AutopassJException {

			List<List<Feature>> featuresList = new ArrayList<List<Feature>>();
			int commuterDays = 0;
			Feature tempFeature = null;
			// Counts as a server instance only when the configuration value exists and equals "Y";
			// a missing value means no.
			boolean isServerInstance = (ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.server.instance") != null) && ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.server.instance").equals("Y");
			for (FeatureDetails featureDetails : argFeatureDetailsList) {

				List<Feature> features = new ArrayList<Feature>();
				try {
					tempFeature = ProductDefinitionUtility.getFeature (
							m_productDefinition,
							featureDetails.getFeatureID() ,
							featureDetails.getFeatureVersion()
						).clone();
				} catch(CloneNotSupportedException argException) {
					LOG.error("getExplicitFeaturesToCheckOut", argException.toString());
				}
				// Read before any setCommuterNoOfDays call, so this is the definition's value; it
				// is later used to choose the error and its message.
				commuterDays = tempFeature.getCommuterNoOfDays();
				// A capacity of 0 or less means none was requested, so the feature's minimum
				// capacity is used instead.
				if (featureDetails.getCapacity() > 0) {
					tempFeature.setRequiredCapacity(featureDetails.getCapacity());
				} else {
					tempFeature.setRequiredCapacity(tempFeature.getMinCapacity());
				}
				tempFeature.setConcurrentExpiryMinutes(featureDetails.getExpiryInMinutes());
				// Server instances take the requested commuter days unconditionally and skip the
				// commuter-flag checks.
				if (isServerInstance) {
					tempFeature.setCommuterNoOfDays(featureDetails.getNoOfCommuterDays());
					features.add(tempFeature);
				} else if ((commuterDays == 0) && (tempFeature.getCommuterFlag() == 2)) {
					features.add(tempFeature);
				} else if((featureDetails.getNoOfCommuterDays() > 0) && (tempFeature.getCommuterFlag() != 2)) {
					tempFeature.setCommuterNoOfDays(featureDetails.getNoOfCommuterDays());
					features.add(tempFeature);
				} else if((featureDetails.getNoOfCommuterDays() <= 0) && (tempFeature.getCommuterFlag() != 2)) {
						features.add(tempFeature);
				}
					// Each accepted feature becomes its own group, so N requests yield N
					// single-element groups, in request order.
					if( !features.isEmpty() ){
						featuresList.add (features);
					}
					// Throw an exception when no usable feature was found
					else {
						if (isServerInstance) {
							throw new AutopassJException (
									7024,
									MESSAGES.getMessage("exception.unable.to.get.explict.featureDetails")
								);
						}
						 if( commuterDays == 0 ) 
					        throw new AutopassJException (
					        		7024,
					 				MESSAGES.getFormattedMessage (
											"exception.commuter..not.supported", 
											tempFeature.getFeatureID() + " : "  + tempFeature.getFeatureVersion()
						)
					 				);
						else {
							    // The day count is formatted with singular or plural wording, for
							    // example 1 becomes "1 day " and 3 becomes "3 days ".
							    throw new AutopassJException (
						    			9509,
						 				MESSAGES.getFormattedMessage (
												"exception.commuter.number.of.days.not.supported", 
												tempFeature.getFeatureID() + " : "  + tempFeature.getFeatureVersion(), commuterDays > 1 ? commuterDays + " days " 
														:  commuterDays +  " day "
							)
						 	);
							
						}
					}
				}
			return featuresList;
		
	}

	/**
	 * Implicit entry point: each requested FeatureDetails maps to a ProductFeature whose enablers
	 * ConcurrentLicenseUtility resolves into one group per map entry.
	 */
	public List<Result> getLicenses(
			boolean isSimpleCheckOut,
			Map<FeatureDetails, ProductFeature> argFeatureProductFeatureMap,
			LicenseServer argLicenseServer, 
			boolean argIsExplicit,
			List<FeatureDetails> argFeatureDetails, 
			Lock argLock,
			Properties customProperties)
	throws AutopassJException {
		
		return getAllImplicitLicenses(isSimpleCheckOut,argFeatureProductFeatureMap,argLicenseServer,argIsExplicit,argFeatureDetails, argLock, customProperties);
		
	}

	/**
	 * Get all Floating Licenses for the features enabled by the given product features.
	 */

	private List<Result> getAllImplicitLicenses(
			boolean isSimpleCheckOut,
			Map<FeatureDetails, ProductFeature> argFeatureProductFeatureMap,
			LicenseServer argLicenseServer, 
			boolean argIsExplicit,
			List<FeatureDetails> argFeatureDetails,
			Lock argLock,
			Properties customProperties)
	throws AutopassJException {
		
		List<List<Feature>> featuresList = m_concurrentLicenseUtility.getFeaturesToCheckOut (
						m_productDefinition, 
						argFeatureProductFeatureMap
					);
		return getAllConcurrentLicenses(isSimpleCheckOut,featuresList,argLicenseServer,argIsExplicit,argFeatureDetails,argLock, customProperties);
	}
	

	/**
	 * An empty group list returns an empty result without contacting any server. Otherwise a new
	 * handler is built with the stored m_lock, and argLock is forwarded separately with the other
	 * arguments.
	 */
	private List<Result> getAllConcurrentLicenses(
			boolean isSimpleCheckOut,
			List<List<Feature>> argFeaturesList, 
			LicenseServer argLicenseServer, 
			boolean argIsExplicit,
			List<FeatureDetails> argFeatureDetails,
			Lock argLock,
			Properties customProperties)
	throws AutopassJException {
		
		 List<Result> floatingLicenseList = new ArrayList<Result>();

			//	Get it from Server
			if ( !argFeaturesList.isEmpty() ) {
				FloatingLicenseHandler floatingLicenseHandler = new FloatingLicenseHandler (
						m_productDefinition,
						m_lock,
						m_autopassGroup
					);

				floatingLicenseList  = floatingLicenseHandler.getFloatingLicense (
						isSimpleCheckOut,
						argFeaturesList,
						m_checkOutDescription,
						argLicenseServer, 
						argIsExplicit,
						argFeatureDetails,
						argLock, 
						customProperties
					);
			}

			return floatingLicenseList;

	}

	private ProductDefinition getProductDefinition (){
		// Looks up the definition by the context path given to the constructor.
		return ConfigurationManager.getProductDefinitionStore().getProductDefinition (m_productDefinitionPath);
	}
	
	/**
	 * Builds the implicit groups the same way checkout does and asks the remote commuter handler
	 * for a key under the REMOTE_CO action, so the same enabler and commuter errors can be thrown
	 * here.
	 */
	public String getKeyToRemoteCheckOut(
			Map<FeatureDetails, ProductFeature> argFeatureProductFeatureMap,
			String argCheckOutDescription,
			Properties customProperties)
	throws AutopassJException {
		
		List<List<Feature>> featuresList = m_concurrentLicenseUtility.getFeaturesToCheckOut (
						m_productDefinition, 
						argFeatureProductFeatureMap
					);
		RemoteCommuterHandler remoteCommuterHandler = new RemoteCommuterHandler (m_autopassGroup);
		return remoteCommuterHandler.getUniqueKey(
				argCheckOutDescription, 
				featuresList,
				Request.Action.REMOTE_CO.toString(), 
				m_productDefinition,
				m_lock, 
				customProperties);
		
	}

	/**
	 * Explicit counterpart: it uses the same per-feature resolution and commuter rules as explicit
	 * checkout, with one group per request.
	 */
	public String getKeyToRemoteCheckOut(
			List<FeatureDetails> argFeatureDetails, 
			String argCheckOutDescription,
			Properties customProperties)
	throws AutopassJException {
		
		List<List<Feature>> featuresList = getExplicitFeaturesToCheckOut(argFeatureDetails);
		RemoteCommuterHandler remoteCommuterHandler = new RemoteCommuterHandler (m_autopassGroup);
		return remoteCommuterHandler.getUniqueKey(
				argCheckOutDescription, 
				featuresList,
				Request.Action.REMOTE_CO.toString(), 
				m_productDefinition, 
				m_lock,  
				customProperties);
		
	}	
	
	/**
	 * The definition's feature is used directly, not cloned, so the capacity, expiry and commuter
	 * days sent are the definition's values, not those in argFeatureDetails.
	 */
	public boolean isFeatureSupported(LicenseServer argLicenseServer,
			FeatureDetails argFeatureDetails)
			throws AutopassJException {

		final Feature feature = ProductDefinitionUtility.getFeature(
				m_productDefinition, argFeatureDetails.getFeatureID(),
				argFeatureDetails.getFeatureVersion());

		List<FeatureData> featureData = new ArrayList<FeatureData>();
		featureData.add(getFeatureData(feature));
		return isFeaturedSupported(argLicenseServer, featureData);
	}


    /**
     * Resolves groups as implicit checkout does, so request capacity and expiry are applied, then
     * flattens every group into one list that is sent as a single group.
     */
    public boolean isFeatureSupported (
    		LicenseServer argLicenseServer, 
    		Map<FeatureDetails, ProductFeature> argFeatureProductFeatureMap)
                 throws AutopassJException {

		List<List<Feature>> featuresList = new ConcurrentLicenseUtility(
				m_autopassGroup).getFeaturesToCheckOut(this.m_productDefinition,argFeatureProductFeatureMap);

			List<FeatureData> featureDataList = new ArrayList<FeatureData>();

			for (List<Feature> featureList : featuresList) {
				for (Feature feature : featureList) {
					featureDataList.add(getFeatureData(feature));
				}
			}
		return isFeaturedSupported(argLicenseServer, featureDataList);
    }
    
    /**
     * Copies a feature's check-out attributes into a FeatureData for a request. Expiry is
     * converted from minutes to milliseconds; for example, 30 minutes becomes 1,800,000. The final
     * multiplication by 1000L is done in long arithmetic.
     */
    public static FeatureData getFeatureData(Feature argFeature) {
    	FeatureData featureData = new FeatureDataImpl();
        featureData.setFeatureID(argFeature.getFeatureID());
        featureData.setFeatureVersion(argFeature.getFeatureVersion());
        featureData.setCommuterNoOfDays(argFeature.getCommuterNoOfDays());
        featureData.setExpiryInMillis(argFeature.getConcurrentExpiryInMinutes() * 60 * 1000L);
        featureData.setCapacity(argFeature.getRequiredCapacity());
        featureData.setLicenseModel(argFeature.getLicenseModel());
        featureData.setConcurrentConsumptionExpiryInMinutesStr(argFeature.getConcurrentConsumptionExpiryInMinutesStr());
        featureData.setNamedFeature(argFeature.isNamedFeature());
        featureData.setTokenFeature(argFeature.isTokenFeature());
        
        return featureData;
    }

   /**
    * Wraps the features in a single group of a check-out request, adds product and configuration
    * details, and sends it as IS_FEATURE_SUPPORTED to the given server. It returns true only when
    * both the top-level response code and the first client response code are 200. A top-level 200
    * with any other client result returns false, and any other top-level code throws.
    */
   public boolean isFeaturedSupported(
    		LicenseServer argLicenseServer, 
    		List<FeatureData> argFeatureDataList)
    throws AutopassJException {

	   Boolean status = false;
		CheckOutRequest checkOutRequest = new CheckOutRequestImpl();
		List<Groups> featureGroupsList = new ArrayList<Groups>();
		Groups groups = new GroupsImpl();
		groups.setFeatures(argFeatureDataList);
		featureGroupsList.add(groups);
		checkOutRequest.setGroups(featureGroupsList);
		checkOutRequest.setRequestTime(System.currentTimeMillis());

		Request request = new RequestImpl();
		ClientRequest clientRequest = new ClientRequestImpl();

		clientRequest.setCheckOutRequest(checkOutRequest);

		request.setAction(Request.Action.IS_FEATURE_SUPPORTED.toString());
		request.setClientRequest(clientRequest);
	   	request.setPdfID(m_productDefinition.getPdfId());
	   	request.setPdfCurrentVersion(Float.toString(m_productDefinition.getPdfCurrentVersion()));
	   	request.setProductCode(m_productDefinition.getProductCode());
		request.setRequestProperties(new Properties[] {ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientProperties(null)});
		request.setLocaleLanguage(ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getUserDefinedLocale().toString());
		request.setProductVersion(this.m_productDefinition.getProductCurrentVersionStr());

		request.setClientServerTimeDifference(ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getClientServerTimeDifference());

		ClientRequestResponseHandler clientRequestResponseHandler = new ClientRequestResponseHandler (request, m_productDefinition,m_autopassGroup);

		// The null check comes after the request is built, so a null server fails only here, with
		// the autodiscover message.
		if (argLicenseServer == null)
		{
			AutopassJException autoPassjException = new AutopassJException (MESSAGES.getMessage("info.autodiscover.client.LS.null"));
			throw autoPassjException;
		}

		clientRequestResponseHandler.setLicenseServer(argLicenseServer);
		Response response = clientRequestResponseHandler.processClientRequest();

		// A 200 response with a missing or empty client-response list also yields false.
		if (response.getResponseCode() == 200) {
			if((response.getClientResponse()!= null) && !response.getClientResponse().isEmpty() && (response.getClientResponse().get(0).getClientResponseCode() == 200)) {
				status  = true;
			}
			return status;
		} else {
			// Error details come from the first client response when there is one; otherwise the
			// top-level response code and message are used.
			List<ClientResponse> responses = response.getClientResponse ();
			ErrorDetails errorDetails = new ErrorDetails ();

			if ( (responses != null) && !responses.isEmpty() ) {
				ClientResponse clientResponse = responses.get(0);

				errorDetails.setErrorCode (clientResponse.getErrorCode());
				errorDetails.setErrorMessage(clientResponse.getErrorMessage());
				errorDetails.setCustomMessage(clientResponse.getCustomMessage());
			} else {
				errorDetails.setErrorCode(response.getResponseCode());
				errorDetails.setErrorMessage(response.getResponseMessage());
			}
			throw new AutopassJException(errorDetails);
		}
   }
}
