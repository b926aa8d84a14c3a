package com.hp.autopassj.core;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.enforce.LicenseEnforcer;
import com.hp.autopassj.core.license.AddLicenseResult;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.LockUnit;
import com.hp.autopassj.core.license.LockedUnit;
import com.hp.autopassj.core.license.ReleasedUnit;
import com.hp.autopassj.core.license.commuter.CommuterDataSource;
import com.hp.autopassj.core.license.concurrent.CheckOutBean;
import com.hp.autopassj.core.license.concurrent.RemoteCommuterCheckOutBean;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.ls.web.service.bean.ProductProperties;
import com.hp.autopassj.core.notify.FloatingLicenseStatusListener;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.core.util.Validator;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.ls.ws.ConcurrentLicenseOperation;
import com.hp.autopassj.ls.ws.CustomAttribute;
import com.hp.autopassj.ls.ws.CustomClientResponse;
import com.hp.autopassj.ls.ws.EnabledFeatureListResponse;
import com.hp.autopassj.ls.ws.ErrorDetail;
import com.hp.autopassj.ls.ws.FeatureListResponse;
import com.hp.autopassj.ls.ws.FeatureUsageListResponse;
import com.hp.autopassj.ls.ws.FeaturesResponse;
import com.hp.autopassj.ls.ws.LicenseSummaryResponse;
import com.hp.autopassj.ls.ws.LmsInstallInstantOnLicensesResponse;
import com.hp.autopassj.ls.ws.NamedUserLicense;
import com.hp.autopassj.ls.ws.PoolFeatureReservation;
import com.hp.autopassj.ls.ws.PoolFeatureReservationList;
import com.hp.autopassj.ls.ws.ProductFeature;
import com.hp.autopassj.ls.ws.RequestPoolSearch;
import com.hp.autopassj.ls.ws.RequestPoolsForMap;
import com.hp.autopassj.ls.ws.ReservationPoolList;
import com.hp.autopassj.ls.ws.ReservationPoolRequest;
import com.hp.autopassj.ls.ws.ReservationPoolResponse;
import com.hp.autopassj.ls.ws.ResponseNamedUser;
import com.hp.autopassj.ls.ws.ResponseNamedUserDetail;
import com.hp.autopassj.ls.ws.ResponsePoolFeatureReservation;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * AutopassJConcurrent class is used for check out & check in floating licenses And commuter licenses
 */
public class AutopassJConcurrent extends AutopassJServer {

	private static final Package PACKAGE = AutopassJConcurrent.class.getPackage();

	private static final String CLASS = AutopassJConcurrent.class.getName();

	private static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final Logger LOG = Logger.getLogger(CLASS);

	/**
	 * @param argAutopassJ
	 */
	public AutopassJConcurrent(AutopassJ argAutopassJ) {
		super(argAutopassJ);

        // The product definition is resolved from the path of the wrapped AutopassJ before any
        // floating check, so that path must already be registered with the configuration store.
        ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(argAutopassJ.getProductDefinitionPath());
        HashSet<Feature> floatingFeatures = ProductDefinitionUtility.getExplicitFloatingFeature(productDefinition);
        // A product definition with no explicit floating features is accepted only on a server
        // instance. A null set and an empty set are treated the same.
        if (floatingFeatures == null || floatingFeatures.isEmpty()) {
            String autoPassGroup = argAutopassJ.getAutopassGroup();
            // The instance flag counts as set only when the key is present and equals exactly "Y".
            // A missing key, lower-case "y" or any other value means a client instance.
            boolean isServerInstance = (ConfigurationManager.getConfiguration(autoPassGroup).getAutopassJConfigData().getValue("autopassj.server.instance")) != null && ConfigurationManager.getConfiguration(autoPassGroup).getAutopassJConfigData().getValue("autopassj.server.instance").equals("Y");
            if (!isServerInstance) {
                ErrorDetails err = new ErrorDetails();
                err.setErrorCode(13003);
                err.setErrorMessage(MESSAGES.getMessage("exception.floating.features.not.present"));
                AutopassJException apj = new AutopassJException(err);
                // The error is wrapped in an unchecked exception because a constructor cannot
                // declare AutopassJException here. Callers creating this object must catch
                // RuntimeException and unwrap its cause to read error code 13003.
                throw new RuntimeException(apj);
            }
        }
        // init runs only after the floating-feature check passes. A constructor that throws never
        // reaches it.
        init();
	}

	private void init() {

	}

	/*
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList) throws AutopassJException {
		LicenseServer licenseServer = null;
		// The null server is held in a typed local so the call binds to the LicenseServer overload
		// and not the Properties one. A bare null would be ambiguous.
		return checkOut(isExplicit, argLock, argFeatureDetailsList, licenseServer);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, Properties customProperties) throws AutopassJException {
		LicenseServer licenseServer = null;
		// The typed null again selects the LicenseServer-plus-Properties overload. A null server
		// is passed through to the handler unchanged.
		return checkOut(isExplicit, argLock, argFeatureDetailsList, licenseServer, customProperties);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param lockForImlpicit lock flag for implicit check out
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean lockForImlpicit) throws AutopassJException {

		LicenseServer licenseServer = null;
		// The typed null routes to the overload taking a server and the implicit lock flag.
		return checkOut(isExplicit, argLock, argFeatureDetailsList, licenseServer, lockForImlpicit);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param lockForImlpicit lock flag for implicit check out
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean lockForImlpicit, Properties customProperties)
																																													throws AutopassJException {

		LicenseServer licenseServer = null;
		// The typed null keeps overload resolution unambiguous among the seven-argument forms.
		return checkOut(isExplicit, argLock, argFeatureDetailsList, licenseServer, lockForImlpicit, customProperties);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, LicenseServer argLicenseServer) throws AutopassJException {
		// Omitting the flag means lockForImlpicit is false.
		return checkOut(isExplicit, argLock, argFeatureDetailsList, argLicenseServer, false);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, LicenseServer argLicenseServer, Properties customProperties)
																																														throws AutopassJException {
		// Omitting the flag means false here as well, with custom properties kept.
		return checkOut(isExplicit, argLock, argFeatureDetailsList, argLicenseServer, false, customProperties);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, LicenseServer argLicenseServer, boolean lockForImlpicit)
																																												throws AutopassJException {
		// The typed null picks checkOutFloatingLicense's properties slot. Tenant args are null, so
		// no tenant details are supplied.
		Properties customProperties = null;
		return checkOutFloatingLicense(isExplicit, argLock, argFeatureDetailsList, argLicenseServer, lockForImlpicit, customProperties, null);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, LicenseServer argLicenseServer, boolean lockForImlpicit, Properties customProperties)
																																		throws AutopassJException {
		// Args are null, so Utilities receives a null tenant map on this path.
		return checkOutFloatingLicense(isExplicit, argLock, argFeatureDetailsList, argLicenseServer, lockForImlpicit, customProperties, null);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @param customProperties can have data which can be used for additional processing
	 * @param args  given to uniquely identify this method
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public List<Result> checkOut(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, LicenseServer argLicenseServer, boolean lockForImlpicit, Properties customProperties, Map<Object, Object> args)
																																																															throws AutopassJException {
		// This is the only floating-checkout overload that forwards caller args, and so the only
		// one that can set tenant details.
		return checkOutFloatingLicense(isExplicit, argLock, argFeatureDetailsList, argLicenseServer, lockForImlpicit, customProperties, args);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @param customProperties can have data which can be used for additional processing
	 * @param args  given to uniquely identify this method
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	private List<Result> checkOutFloatingLicense(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList, LicenseServer argLicenseServer, boolean lockForImlpicit, Properties customProperties, Map<Object, Object> args)
																																																										throws AutopassJException {

		// Tenant details are applied from args before anything else, so the lock event and
		// checkout run in that tenant's context. A null map is passed on as is.
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The product definition path of the wrapped AutopassJ is always supplied here, so callers
		// never choose the product context.
		return m_licenseHandler.checkOut(isExplicit, argLock, argFeatureDetailsList, m_autopassJ.getProductDefinitionPath(), argLicenseServer, lockForImlpicit, customProperties);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @return returns the licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public Result checkOut(boolean isExplicit, Lock argLock, FeatureDetails argFeatureDetails) throws AutopassJException {
		// The typed null picks the single-feature overload with a server instead of the one with
		// Properties.
		LicenseServer licenseServer = null;
		return checkOut(isExplicit, argLock, argFeatureDetails, licenseServer);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns the licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public Result checkOut(boolean isExplicit, Lock argLock, FeatureDetails argFeatureDetails, Properties customProperties) throws AutopassJException {
		// The typed null resolves to the single-feature server-plus-properties overload.
		LicenseServer licenseServer = null;
		return checkOut(isExplicit, argLock, argFeatureDetails, licenseServer, customProperties);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @return returns the licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public Result checkOut(boolean isExplicit, Lock argLock, FeatureDetails argFeatureDetails, LicenseServer argLicenseServer) throws AutopassJException {
		// A single feature is wrapped in a one-element list so the list-based path does the
		// checkout.
		List<FeatureDetails> tempList = new ArrayList<FeatureDetails>();
		tempList.add(argFeatureDetails);

		// get(0) assumes the handler returns at least one result for a one-element request. An
		// empty result list throws IndexOutOfBoundsException.
		return checkOut(isExplicit, argLock, tempList, argLicenseServer).get(0);
	}

	/**
	 * This provides functionality of check out licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param argLicenseServer license server to check out from
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns the licence level result
	 * @exception AutopassJException thrown whenever check out fails
	 */
	public Result checkOut(boolean isExplicit, Lock argLock, FeatureDetails argFeatureDetails, LicenseServer argLicenseServer, Properties customProperties) throws AutopassJException {
		// The list is new and mutable, owned only by this call.
		List<FeatureDetails> tempList = new ArrayList<FeatureDetails>();
		tempList.add(argFeatureDetails);

		// The same one-result assumption applies. The first result is returned and any extra
		// results are dropped.
		return checkOut(isExplicit, argLock, tempList, argLicenseServer, customProperties).get(0);
	}

	/**
	 * checkPeek for the check out license.
	 *
	 * @param argFeatureDetail feature details that are passed
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argCustomProperties can have data which can be used for additional processing
	 * @return returns status at feature level, and can be used for further processing
	 * @throws AutopassJException thrown whenever there are error in processing while checkPeek is done
	 */
	public Result peekCheckOut(FeatureDetails argFeatureDetail, Lock argLock, Properties argCustomProperties) throws AutopassJException {
		// Null here is the server. Args stay unset on the next hop.
		return peekCheckOut(argFeatureDetail, argLock, argCustomProperties, null);
	}

	/**
	 * checkPeek for the check out license.
	 *
	 * @param argFeatureDetail feature details that are passed
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argCustomProperties can have data which can be used for additional processing
	 * @param argLicenseServer it contains license server url and port.
	 * @return returns status at feature level, and can be used for further processing
	 * @throws AutopassJException thrown whenever there are error in processing while checkPeek is done
	 */
	public Result peekCheckOut(FeatureDetails argFeatureDetail, Lock argLock, Properties argCustomProperties, LicenseServer argLicenseServer) throws AutopassJException {
		// Null args mean no tenant details are applied.
		return peekCheckOut(argFeatureDetail, argLock, argCustomProperties, argLicenseServer, null);
	}

	/**
	 * checkPeek for the check out license.
	 *
	 * @param argFeatureDetail feature details that are passed
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argCustomProperties can have data which can be used for additional processing
	 * @param argLicenseServer it contains license server url and port.
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns status at feature level, and can be used for further processing
	 * @throws AutopassJException thrown whenever there are error in processing while checkPeek is done
	 */
	public Result peekCheckOut(FeatureDetails argFeatureDetail, Lock argLock, Properties argCustomProperties, LicenseServer argLicenseServer, Map<Object, Object> args) throws AutopassJException {

		// Peek does not raise a lock event, unlike the checkout and checkin paths.
		Utilities.setTenantDetailsFromMap(args);

		// The handler's argument order differs from this method's: the product definition path
		// comes last.
		return m_licenseHandler.peekCheckOut(argFeatureDetail, argLock, argCustomProperties, argLicenseServer, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit) throws AutopassJException {
		// The typed null selects the list-plus-server overload for commuter checkout.
		LicenseServer licenseServer = null;
		return checkOutCommuter(argDescription, argLock, argFeatureDetailsList, isExplicit, licenseServer);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, Properties customProperties) throws AutopassJException {
		// The typed null resolves to the overload with server and properties.
		LicenseServer licenseServer = null;
		return checkOutCommuter(argDescription, argLock, argFeatureDetailsList, isExplicit, licenseServer, customProperties);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, FeatureDetails argFeatureDetails, boolean isExplicit) throws AutopassJException {
		// The typed null picks the single-feature overload with a server.
		LicenseServer licenseServer = null;
		return checkOutCommuter(argDescription, argLock, argFeatureDetails, isExplicit, licenseServer);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, FeatureDetails argFeatureDetails, boolean isExplicit, Properties customProperties)
																																							throws AutopassJException {

		// The typed null picks the single-feature overload with server and properties.
		LicenseServer licenseServer = null;
		return checkOutCommuter(argDescription, argLock, argFeatureDetails, isExplicit, licenseServer, customProperties);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, LicenseServer argLicenseServer)
																																														throws AutopassJException {
		// The implicit lock flag defaults to false.
		return checkOutCommuter(argDescription, argLock, argFeatureDetailsList, isExplicit, argLicenseServer, false);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, LicenseServer argLicenseServer,
																									Properties customProperties) throws AutopassJException {

		// The implicit lock flag defaults to false, and properties are kept.
		return checkOutCommuter(argDescription, argLock, argFeatureDetailsList, isExplicit, argLicenseServer, false, customProperties);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, LicenseServer argLicenseServer,
											boolean lockForImlpicit) throws AutopassJException {

		// Null properties are passed on. Args are dropped on the next hop.
		return checkOutCommuter(argDescription, argLock, argFeatureDetailsList, isExplicit, argLicenseServer, lockForImlpicit, null);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, LicenseServer argLicenseServer,
											boolean lockForImlpicit, Properties customProperties) throws AutopassJException {

		// Null args mean no tenant details for this commuter checkout.
		return checkOutCommuterLicenses(argDescription, argLock, argFeatureDetailsList, isExplicit, argLicenseServer, lockForImlpicit, customProperties, null);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @param lockForImlpicit lock flag for implicit check out
	 * @param customProperties can have data which can be used for additional processing
	 * @param args given properties to uniquely identify a method
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, LicenseServer argLicenseServer, boolean lockForImlpicit, Properties customProperties, Map<Object, Object> args)
																																																												throws AutopassJException {

		// Only this overload forwards tenant args into the commuter checkout.
		return checkOutCommuterLicenses(argDescription, argLock, argFeatureDetailsList, isExplicit, argLicenseServer, lockForImlpicit, customProperties, args);
	}

	private CheckOutBean checkOutCommuterLicenses(String argDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, boolean isExplicit, LicenseServer argLicenseServer,
													boolean lockForImlpicit, Properties customProperties, Map<Object, Object> args) throws AutopassJException {

		// Tenant details must be applied before the lock event and handler call so both use that
		// tenant.
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		CheckOutBean checkOutBean = new CheckOutBean();

		// Description and explicit flag are passed to the handler in a different order than this
		// method takes them.
		List<Result> results = m_licenseHandler.checkOutCommuter(argDescription, isExplicit, argLock, argFeatureDetailsList, m_autopassJ.getProductDefinitionPath(), argLicenseServer,
																							lockForImlpicit, customProperties);

		// The bean keeps the handler's result list as returned, so results and id always come from
		// the same checkout call.
		checkOutBean.setResults(results);
		// The description stored is the caller's input, not a value echoed back by the handler.
		checkOutBean.setCheckOutDescription(argDescription);
		String checkOutId = null;

		// The checkout id is taken from the first result that carries one, in list order. Results
		// before it with a null id are skipped, and later ids are ignored even if they differ.
		for(Result result : results) {
			checkOutId = result.getCheckOutId();
			if (checkOutId != null) {
				break;
			}
		}

		// If no result carries an id, including when the result list is empty, the bean holds a
		// null checkout id. A caller cannot then check in by unique id.
		checkOutBean.setCheckOutId(checkOutId);

		return checkOutBean;
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, FeatureDetails argFeatureDetails, boolean isExplicit, LicenseServer argLicenseServer)
																																						throws AutopassJException {

		// One feature is wrapped so the list overload handles it. The resulting bean may hold one
		// result.
		List<FeatureDetails> featureDetailsList = new ArrayList<FeatureDetails>();
		featureDetailsList.add(argFeatureDetails);

		return checkOutCommuter(argDescription, argLock, featureDetailsList, isExplicit, argLicenseServer);
	}

	/**
	 * Check out commuter with description.
	 *
	 * @param argDescription the input description for the commuter license check out request
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails FeatureDetails of requested licenses
	 * @param isExplicit trusted or untrusted type of check out
	 * @param argLicenseServer license server to check out from
	 * @param customProperties can have data which can be used for additional processing
	 * @return returns a checkOutBean containing the result and the descrption and the checkout ID, and can be used for further processing(checkIn)
	 * @throws AutopassJException thrown whenever check out fails, with appropriate error code.
	 */
	public CheckOutBean checkOutCommuter(String argDescription, Lock argLock, FeatureDetails argFeatureDetails, boolean isExplicit, LicenseServer argLicenseServer,
											Properties customProperties) throws AutopassJException {

		// The wrapper list is local and mutable.
		List<FeatureDetails> featureDetailsList = new ArrayList<FeatureDetails>();
		featureDetailsList.add(argFeatureDetails);

		return checkOutCommuter(argDescription, argLock, featureDetailsList, isExplicit, argLicenseServer, customProperties);
	}

	/**
	 * Check out a floating license remotely.
	 *
	 * @param argIsExplict true for trusted checkout. false for untrusted checkout.
	 * @param argCheckOutDescription : Description to be used for checkout
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureDetailsList : Feature details application with which checkout has to be done
	 * @param argFileName : file name were key needs to be written
	 * @return File object of the file to which key is written
	 * @throws AutopassJException
	 */
	public File checkOutRemoteCommuter(boolean argIsExplict, String argCheckOutDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, String argFileName)
																																																															throws AutopassJException {

		// Null properties and, one hop later, null args are passed.
		return checkOutRemoteCommuter(argIsExplict, argCheckOutDescription, argLock, argFeatureDetailsList, argFileName, null);
	}

	/**
	 * Check out a floating license remotely.
	 *
	 * @param argIsExplict true for trusted checkout. false for untrusted checkout.
	 * @param argCheckOutDescription : Description to be used for checkout
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureDetailsList : Feature details application with which checkout has to be done
	 * @param argFileName : file name were key needs to be written
	 * @param customProperties can have data which can be used for additional processing
	 * @return File object of the file to which key is written
	 * @throws AutopassJException
	 */
	public File checkOutRemoteCommuter(boolean argIsExplict, String argCheckOutDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, String argFileName, Properties customProperties)
																																																														throws AutopassJException {

		// Null args mean no tenant details are set.
		return checkOutRemoteCommuter(argIsExplict, argCheckOutDescription, argLock, argFeatureDetailsList, argFileName, customProperties, null);
	}

	/**
	 * Check out a floating license remotely.
	 *
	 * @param argIsExplict true for trusted checkout. false for untrusted checkout.
	 * @param argCheckOutDescription : Description to be used for checkout
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureDetailsList : Feature details application with which checkout has to be done
	 * @param argFileName : file name were key needs to be written
	 * @param customProperties can have data which can be used for additional processing
	 * @param args  given to uniquely identify this method
	 * @return File object of the file to which key is written
	 * @throws AutopassJException
	 */
	public File checkOutRemoteCommuter(boolean argIsExplict, String argCheckOutDescription, Lock argLock, List<FeatureDetails> argFeatureDetailsList, String argFileName,
										Properties customProperties, Map<Object, Object> args) throws AutopassJException {

		// Tenant details are applied first, then the lock event, then key generation.
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The handler writes the key to the named file and returns it. This method adds nothing to
		// the file.
		File keyToCheckOutRemote = m_licenseHandler.getKeyToCheckOutRemoteCommuter(argIsExplict, argCheckOutDescription, argLock, argFeatureDetailsList,
																			m_autopassJ.getProductDefinitionPath(), argFileName, customProperties);

		return keyToCheckOutRemote;
	}

	/**
	 * Install commuter licenses from a file.
	 *
	 * @param argFilePath The file path with all the license
	 * @param argValidation - if true, this will validate license before install, and install all valid licenses from file, if false, this will install all license even invalid license.
	 * @return result of the license installation
	 * @throws AutopassJException
	 */
	public AddLicenseResult installCommuterLicenseFromFile(String argFilePath, boolean argValidation) throws AutopassJException {
		// True marks the source as a file path. The string overload passes false.
		return installCommuterLicense(argFilePath, argValidation, true, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * Install License String.
	 *
	 * @param argCommuterLicenseString String contains commuter licenses
	 * @param argValidation - if true, this will validate license before install, and install all valid licenses, if false, this will install all license even invalid license.
	 * @return result of the license installation
	 * @throws AutopassJException
	 */
	public AddLicenseResult installCommuterLicense(String argCommuterLicenseString, boolean argValidation)
																									throws AutopassJException {

		// False makes the handler read the argument as license text, not a path.
		return installCommuterLicense(argCommuterLicenseString, argValidation, false, m_autopassJ.getProductDefinitionPath());
	}

	private AddLicenseResult installCommuterLicense(String argLicenseSource, boolean argValidation, boolean argIsFromFile, String argProductContext)
																																				throws AutopassJException {

		// No tenant details or lock event are set on the install path.
		AddLicenseResult addLicenseResult = m_licenseHandler.installCommuterLicense(argLicenseSource, argValidation, argIsFromFile, argProductContext);

		return addLicenseResult;
	}

	/**
	 * Check in all concurrent license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID)
	 *
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param isForceCheckIn input value whether force checking required or not
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureList List of features that needs to be checked in
	 * @return returns the result of check in per features
	 * @throws AutopassJException
	 */
	public List<Result> checkIn(boolean isExplicit, boolean isForceCheckIn, Lock argLock, List<Feature> argFeatureList)
															throws AutopassJException {
		// The leading true selects a simple checkin. The commuter variants pass false.
		return checkIn(true, isExplicit, isForceCheckIn, argLock, argFeatureList, null);
	}

	/**
	 * Check in all concurrent license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID)
	 *
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param isForceCheckIn input value whether force checking required or not
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureList list of features that needs to be checked in
	 * @param args  given to uniquely identify this method
	 * @return  returns the result of check in per features
	 * @throws AutopassJException thrown in case of check when exception throws by core
	 */
	public List<Result> checkIn(boolean isExplicit, boolean isForceCheckIn, Lock argLock, List<Feature> argFeatureList, Map<Object, Object> args)
															throws AutopassJException {
		// Same as above, with args forwarded for tenant details.
		return checkIn(true, isExplicit, isForceCheckIn, argLock, argFeatureList, args);
	}

	/**
	 * Check in all commuter license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID)
	 *
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureList List of features that needs to be checked in
	 * @return returns the result of check in per features
	 * @throws AutopassJException
	 */
	public List<Result> checkInCommuter(boolean isExplicit, Lock argLock, List<Feature> argFeatureList) throws AutopassJException {
		// Commuter checkin always sets the force flag to true and the simple flag to false.
		return checkIn(false, isExplicit, true, argLock, argFeatureList, null);
	}

	/**
	 * Check in all commuter license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID)
	 *
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureList List of features that needs to be checked in
	 * @param args  given to uniquely identify this method
	 * @return returns the result of check in per features
	 * @throws AutopassJException thrown when any exception occurs during performing checkin
	 */
	public List<Result> checkInCommuter(boolean isExplicit, Lock argLock, List<Feature> argFeatureList, Map<Object, Object> args)
																										throws AutopassJException {
		// Same as above, with forced non-simple checkin and tenant args.
		return checkIn(false, isExplicit, true, argLock, argFeatureList, args);
	}

	/**
	 * Check in all commuter licenses which are part of argDescription.
	 *
	 * @param argLock ---Lock tag object contains OEM password information
	 * @param argDescription : Description to be used for checkin
	 * @return List of checkin status result
	 * @throws AutopassJException
	 */
	public List<Result> checkInCommuterOnDescription(Lock argLock, String argDescription) throws AutopassJException {
		// Null args mean no tenant context.
		return checkInCommuterOnDescription(argLock, argDescription, null);
  	}

	/**
	 * Check in all commuter licenses which are part of argDescription.
	 *
	 * @param argLock ---Lock tag object contains OEM password information
	 * @param argDescription : Description to be used for checkin
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List of checkin status result
	 * @throws AutopassJException
	 */
	public List<Result> checkInCommuterOnDescription(Lock argLock, String argDescription, Map<Object, Object> args)
																												throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// True tells the handler the key is a description. checkInCommuterOnUniqueId passes false
		// with a unique id.
		return m_licenseHandler.commuterCheckIn(argLock, m_autopassJ.getProductDefinitionPath(), true, argDescription);
	}

	/**
	 * Check in all commuter licenses which are part of particular unique key.
	 *
	 * @param argLock ---Lock tag object contains OEM password information
	 * @param argUniqueId : unique key generated during checkout
	 * @return List of checkin status result
	 * @throws AutopassJException
	 */
	public List<Result> checkInCommuterOnUniqueId(Lock argLock, String argUniqueId) throws AutopassJException {
		// Null args mean no tenant context.
		return checkInCommuterOnUniqueId(argLock, argUniqueId, null);
    }

	/**
	 * Check in all commuter licenses which are part of particular unique key.
	 *
	 * @param argLock ---Lock tag object contains OEM password information
	 * @param argUniqueId : unique key generated during checkout
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List of checkin status result
	 * @throws AutopassJException
	 */
	public List<Result> checkInCommuterOnUniqueId(Lock argLock, String argUniqueId, Map<Object, Object> args)
																											throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// False makes the handler match on unique id rather than description.
		return m_licenseHandler.commuterCheckIn(argLock, m_autopassJ.getProductDefinitionPath(), false, argUniqueId);
	}

	/**
	 * Check in all concurrent license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID)
	 *
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param isForceCheckIn input value whether force checking required or not
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureID ---feature id for which check in has to be done
	 * @param argFeatureVersion   ---feature version for which check in has to be done
	 * @return returns the result of check in per features
	 * @throws AutopassJException  thrown in case of check when exception throws by core
	 */
	public List<Result> checkIn(boolean isExplicit, boolean isForceCheckIn, Lock argLock, int argFeatureID,
								String argFeatureVersion) throws AutopassJException {
		// A one-element feature list is built from id and version. A simple checkin is done
		// without args.
		return checkIn(true, isExplicit, isForceCheckIn, argLock, getFeatureList(argFeatureID, argFeatureVersion), null);
	}

	/**
	 * Check in all concurrent license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID)
	 *
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param isForceCheckIn input value whether force checking required or not
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureID ---feature id for which check in has to be done
	 * @param argFeatureVersion   ---feature version for which check in has to be done
	 * @param args  given to uniquely identify this method
	 * @return returns the result of check in per features
	 * @throws AutopassJException thrown in case of check when exception throws by core
	 */
	public List<Result> checkIn(boolean isExplicit, boolean isForceCheckIn, Lock argLock, int argFeatureID,
								String argFeatureVersion, Map<Object, Object> args) throws AutopassJException {
		// Same as above, with tenant args forwarded.
		return checkIn(true, isExplicit, isForceCheckIn, argLock, getFeatureList(argFeatureID, argFeatureVersion), args);
	}

	private List<Feature> getFeatureList(int argFeatureID, String argFeatureVersion) {
		List<Feature> featureList = new ArrayList<Feature>();

		// No validation of id or version happens here. Values go to the handler as given.
		Feature feature = new Feature(argFeatureID, argFeatureVersion);

		featureList.add(feature);

		return featureList;
	}

	private List<FloatingLicense> getFloatingLicenseList(FloatingLicense argFloatingLicense) {
		List<FloatingLicense> floatingLicenseList = new ArrayList<FloatingLicense>();

		// A null license is added as a null element, not rejected.
		floatingLicenseList.add(argFloatingLicense);

		return floatingLicenseList;
	}

	/**
	 * Method to support check in passing a floating license.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFloatingLicense   ---floating license which needs to be check in
	 * @return returns a list of license level result
	 * @throws AutopassJException  thrown if check in fails
	 */
	public List<Result> checkIn(Lock argLock, FloatingLicense argFloatingLicense) throws AutopassJException {
		// A single license is wrapped so the list path handles it.
		return checkIn(argLock, getFloatingLicenseList(argFloatingLicense));
	}

	/**
	 * Method to support check in passing list of floating license.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFloatingLicenseList List of floating license which needs to be check in
	 * @return returns a list of license level result
	 * @throws AutopassJException     thrown if check in fails
	 */
	public List<Result> checkIn(Lock argLock, List<FloatingLicense> argFloatingLicenseList) throws AutopassJException {
		// Null args mean no tenant context.
		return checkIn(argLock, argFloatingLicenseList, null);
	}

	/**
	 * Method to support check in passing list of floating license.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFloatingLicenseList List of floating license which needs to be check in
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of license level result
	 * @throws AutopassJException thrown if check in fails
	 */
	public List<Result> checkIn(Lock argLock, List<FloatingLicense> argFloatingLicenseList, Map<Object, Object> args)
																									throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The floating-license checkin has no explicit or force flags. Those apply only to
		// feature-based checkin.
		return m_licenseHandler.checkIn(argLock, argFloatingLicenseList, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * Method to support check in passing list of floating license.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFloatingLicenseList List of floating license which needs to be check in
	 * @return returns a list of license level result
	 * @throws AutopassJException thrown if check in fails
	 */
	public List<Result> checkInCommuter(Lock argLock, List<FloatingLicense> argFloatingLicenseList) throws AutopassJException {
		// The commuter variant delegates to the same floating checkin, so both behave the same.
		return checkIn(argLock, argFloatingLicenseList, null);
	}

	/**
	 * Method to support check in passing list of floating license.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFloatingLicenseList List of floating license which needs to be check in
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of license level result
	 * @throws AutopassJException thrown if check in fails
	 */
	public List<Result> checkInCommuter(Lock argLock, List<FloatingLicense> argFloatingLicenseList, Map<Object, Object> args)
																											throws AutopassJException {
		// Same delegation as above, with args.
		return checkIn(argLock, argFloatingLicenseList, args);
	}

	/**
	 * Check in all concurrent license which are part of the lock tag and matches criteria specified provided it is its own request(based on the clientID).
	 *
	 * @param isSimpleCheckIn depending upon this flag the checkin will be decided .
	 * @param isExplicit true for trusted checkout. false for untrusted checkout.
	 * @param isForceCheckIn input value whether force checking required or not
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argFeatureList List of features that needs to be checked in
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns the result of check in per features
	 * @throws AutopassJException if check in fails due to some internal error this is thrown
	 */
	private List<Result> checkIn(boolean isSimpleCheckIn, boolean isExplicit, boolean isForceCheckIn, Lock argLock, List<Feature> argFeatureList, Map<Object, Object> args)
																																												throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The handler's order is simple, explicit, lock, features, force, then path. This method
		// takes force before the lock.
		return m_licenseHandler.checkIn(isSimpleCheckIn, isExplicit, argLock, argFeatureList, isForceCheckIn, m_autopassJ.getProductDefinitionPath());

	}

	/**
	 * Release all concurrent license which are part of a particular description.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argDescription Description based on which the check in is done
	 * @param argFileName file name to be written
	 * @return returns the written file
	 * @throws AutopassJException thrown if the remote check in fails
	 * @throws CryptoException thrown when throws exception during processing of client request and response
	 */
	public File remoteCheckInOnDescription(Lock argLock, String argDescription, String argFileName) throws AutopassJException, CryptoException {
		// Null args mean no tenant context.
		return remoteCheckInOnDescription(argLock, argDescription, argFileName, null);
	}

	/**
	 * Release all concurrent license which are part of a particular description.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argDescription Description based on which the check in is done
	 * @param argFileName file name to be written
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns the written file
	 * @throws AutopassJException thrown if the remote check in fails
	 * @throws CryptoException thrown when throws exception during processing of client request and response
	 */
	public File remoteCheckInOnDescription(Lock argLock, String argDescription, String argFileName, Map<Object, Object> args)
																	throws AutopassJException, CryptoException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// True marks argDescription as a description key for the remote checkin file.
		return m_licenseHandler.remoteCheckin(argLock, m_autopassJ.getProductDefinitionPath(), true, argDescription, argFileName);
	}

	/**
	 * Release all concurrent license which are part of a particular unique id.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argUniqueId ID based on which the check in is done
	 * @param argFileName file name to be written
	 * @return returns the written file
	 * @throws AutopassJException thrown if the remote check in fails
	 * @throws CryptoException thrown when throws exception during processing of client request and response
	 */
	public File remoteCheckInOnUniqueId(Lock argLock, String argUniqueId, String argFileName) throws AutopassJException, CryptoException {
		// Null args mean no tenant context.
		return remoteCheckInOnUniqueId(argLock, argUniqueId, argFileName, null);
	}

	/**
	 * Release all concurrent license which are part of a particular unique id.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argUniqueId ID based on which the check in is done
	 * @param argFileName file name to be written
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns the written file
	 * @throws AutopassJException thrown if the remote check in fails
	 * @throws CryptoException thrown when throws exception during processing of client request and response
	 */
	public File remoteCheckInOnUniqueId(Lock argLock, String argUniqueId, String argFileName, Map<Object, Object> args)
																											throws AutopassJException, CryptoException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// False marks the key as a unique id.
		return m_licenseHandler.remoteCheckin(argLock, m_autopassJ.getProductDefinitionPath(), false, argUniqueId, argFileName);
	}

	/**
	 * This function returns all valid concurrent license part of the lock tag.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param argFetaureID ---feature id to report
	 * @param argFeatureVersion   ---feature version to report
	 * @return List contains details of License
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportAllConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords, int argFetaureID,
													String argFeatureVersion) throws AutopassJException {

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The lock event is raised here and again in the overload called below, so listeners see
		// it twice for one call.
		return reportAllConcurrentLicense(argLock, argIncludeExpiredPasswords, argFetaureID, argFeatureVersion, null);
	}

	/**
	 * This function returns all valid concurrent license part of the lock tag.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param argFetaureID ---feature id to report
	 * @param argFeatureVersion   ---feature version to report
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List contains details of License
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportAllConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords, int argFetaureID,
													String argFeatureVersion, Map<Object, Object> args) throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// Report kind 4 is passed for this report. The live and commuter variants differ only in
		// this number, passing 2 and 3.
		return m_licenseHandler.reportLicense(4, m_autopassJ.getProductDefinitionPath(), argLock, argIncludeExpiredPasswords,
																				argFetaureID, argFeatureVersion);
	}

	/**
	 * returns locked/Used concurrent license List of all commuters .
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param argFetaureID ---feature id to report
	 * @param argFeatureVersion ---feature version to report
	 * @return List contains details of License
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportCommuterConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords,
														int argFetaureID, String argFeatureVersion) throws AutopassJException {

		// Null args mean no tenant context.
		return reportCommuterConcurrentLicense(argLock, argIncludeExpiredPasswords, argFetaureID, argFeatureVersion, null);
	}

	/**
	 * returns locked/Used concurrent license List of all commuters .
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param argFetaureID ---feature id to report
	 * @param argFeatureVersion ---feature version to report
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List contains details of License
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportCommuterConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords,
										int argFetaureID, String argFeatureVersion, Map<Object, Object> args)
																				throws AutopassJException {
		// The public method only delegates to the private one that sets tenant details.
		return getReportCommuterConcurrentLicense(argLock, argIncludeExpiredPasswords, argFetaureID, argFeatureVersion, args);
	}

	private List<License> getReportCommuterConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords,
												int argFetaureID, String argFeatureVersion, Map<Object, Object> args)
																						throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// Report kind 3 is used here, in the same slot where the all and live reports pass 4 and
		// 2.
		return m_licenseHandler.reportLicense(3, m_autopassJ.getProductDefinitionPath(), argLock, argIncludeExpiredPasswords,
																					argFetaureID, argFeatureVersion);
	}

	/**
	 * returns locked/Used concurrent live license List .
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param argFetaureID ---feature id to report
	 * @param argFeatureVersion ---feature version to report
	 * @return List contains details of License
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportLiveConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords,
													int argFetaureID, String argFeatureVersion) throws AutopassJException {

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// This overload also raises the lock event before delegating, and the delegate raises it
		// once more.
		return reportLiveConcurrentLicense(argLock, argIncludeExpiredPasswords, argFetaureID, argFeatureVersion, null);
	}

	/**
	 * returns locked/Used concurrent live license List .
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param argFetaureID ---feature id to report
	 * @param argFeatureVersion ---feature version to report
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List contains details of License
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportLiveConcurrentLicense(Lock argLock, boolean argIncludeExpiredPasswords,
										int argFetaureID, String argFeatureVersion, Map<Object, Object> args)
																					throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// Report kind 2 is used here. Changing the number changes which licenses the report
		// returns.
		return m_licenseHandler.reportLicense(2, m_autopassJ.getProductDefinitionPath(), argLock, argIncludeExpiredPasswords,
																		argFetaureID, argFeatureVersion);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportAllConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords)
																										throws AutopassJException {
		// Null args mean no tenant context.
		return reportAllConcurrentLicenseSet(argLock, argIncludeExpiredPasswords, null);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportAllConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords,
																	Map<Object, Object> args) throws AutopassJException {
		// The public method delegates to the private getter.
		return getReportAllConcurrentLicenseSet(argLock, argIncludeExpiredPasswords, args);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	private List<License> getReportAllConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords,
																Map<Object, Object> args) throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The license-set report uses the same kind numbers as the per-feature reports. 4 matches
		// reportAllConcurrentLicense.
		return m_licenseHandler.reportLicenseSet(4, m_autopassJ.getProductDefinitionPath(), argLock, argIncludeExpiredPasswords);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportCommuterConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords)
																								throws AutopassJException {
		// Null args mean no tenant context.
		return reportCommuterConcurrentLicenseSet(argLock, argIncludeExpiredPasswords, null);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportCommuterConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords,
																	Map<Object, Object> args) throws AutopassJException {
		// The public method delegates to the private getter.
		return getReportCommuterConcurrentLicenseSet(argLock, argIncludeExpiredPasswords, args);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	private List<License> getReportCommuterConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords,
									Map<Object, Object> args) throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// Kind 3 matches the commuter per-feature report.
		return m_licenseHandler.reportLicenseSet(3, m_autopassJ.getProductDefinitionPath(), argLock, argIncludeExpiredPasswords);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportLiveConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords)
																								throws AutopassJException {
		// This calls the private getter directly with null args, skipping the public args
		// overload.
		return getReportLiveConcurrentLicenseSet(argLock, argIncludeExpiredPasswords, null);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	public List<License> reportLiveConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords,
																Map<Object, Object> args) throws AutopassJException {
		// The public method delegates to the private getter.
		return getReportLiveConcurrentLicenseSet(argLock, argIncludeExpiredPasswords, args);
	}

	/**
	 * This function handles returning of license set by passing parameters.
	 *
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argIncludeExpiredPasswords whether expired passwords are included
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns list of set of license
	 * @throws AutopassJException if any error while retrieving the licenses from the linked lock tag
	 */
	private List<License> getReportLiveConcurrentLicenseSet(Lock argLock, boolean argIncludeExpiredPasswords,
																Map<Object, Object> args) throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// Kind 2 matches the live per-feature report.
		return m_licenseHandler.reportLicenseSet(2, m_autopassJ.getProductDefinitionPath(), argLock, argIncludeExpiredPasswords);
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param isSimpleCheckIn simple check in trusted or untrusted type of renewal
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureList List of features for which licenses have to be renewed
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	private List<Result> renew(boolean isSimpleCheckIn, boolean isExplicit, Lock argLock, List<Feature> argFeatureList,
								Map<Object, Object> args) throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The handler's renew overload is chosen by argument types. This one takes the simple and
		// explicit flags plus a feature list.
		return m_licenseHandler.renew(isSimpleCheckIn, isExplicit, argLock, argFeatureList, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * This provides functionality of renew currently held floating licenses by passing parameters.
	 *
	 * @param isSimpleCheckIn simple check in trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFloatingLicenseList List of floating licenses which needs to be renewed
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	private List<Result> renewFloatingLicense(boolean isSimpleCheckIn, Lock argLock, List<FloatingLicense> argFloatingLicenseList, Map<Object, Object> args) throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The renew overload for floating licenses takes no explicit flag.
		return m_licenseHandler.renew(isSimpleCheckIn, argLock, argFloatingLicenseList, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureList List of features for which licenses have to be renewed
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(boolean isExplicit, Lock argLock, List<Feature> argFeatureList) throws AutopassJException {
		// Null args mean no tenant context.
		return renew(isExplicit, argLock, argFeatureList, null);
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureList List of features for which licenses have to be renewed
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(boolean isExplicit, Lock argLock, List<Feature> argFeatureList, Map<Object, Object> args)
																						throws AutopassJException {
		// Public renew always requests a simple renewal by passing true.
		return renew(true, isExplicit, argLock, argFeatureList, args);
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureID Feature id to be renewed
	 * @param argFeatureVersion Featre version of the feature id
	 * @return List of results according to success or failure
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(boolean isExplicit, Lock argLock, int argFeatureID, String argFeatureVersion) throws AutopassJException {
		// Null args mean no tenant context.
		return renew(isExplicit, argLock, argFeatureID, argFeatureVersion, null);
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureID Feature id to be renewed
	 * @param argFeatureVersion Featre version of the feature id
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List of results according to success or failure
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(boolean isExplicit, Lock argLock, int argFeatureID, String argFeatureVersion,
								Map<Object, Object> args) throws AutopassJException {

		// A one-element feature list is built from id and version, with no validation.
		return renew(true, isExplicit, argLock, getFeatureList(argFeatureID, argFeatureVersion), args);
	}

	/**
	 * This provides functionality of renew currently held floating license by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFloatingLicense floating licence which needs to be renewed
	 * @return list of results according to succcess or failure
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(Lock argLock, FloatingLicense argFloatingLicense) throws AutopassJException {
		// A single floating license is wrapped in a one-element list.
		return renew(argLock, getFloatingLicenseList(argFloatingLicense));
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFloatingLicenseList List of floating licenses which needs to be renewed
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(Lock argLock, List<FloatingLicense> argFloatingLicenseList) throws AutopassJException {
		// Null args mean no tenant context.
		return renew(argLock, argFloatingLicenseList, null);
	}

	/**
	 * This provides functionality of renew currently held licenses by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFloatingLicenseList List of floating licenses which needs to be renewed
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renew(Lock argLock, List<FloatingLicense> argFloatingLicenseList,
							Map<Object, Object> args) throws AutopassJException {

		// Floating renewal is always simple, with true passed.
		return renewFloatingLicense(true, argLock, argFloatingLicenseList, args);
	}

	/**
	 * This provides functionality of renewal of currently held commuter licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of commuter details which needs to be renewed
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList,
										Map<Object, Object> args) throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The path comes first in this handler overload, and false is passed before the explicit
		// flag. This order differs from the other renew calls.
		return m_licenseHandler.renew(m_autopassJ.getProductDefinitionPath(), false, isExplicit, argLock, argFeatureDetailsList);
	}

	/**
	 * This provides functionality of renewal of currently held commuter licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList List of commuter details which needs to be renewed
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(boolean isExplicit, Lock argLock, List<FeatureDetails> argFeatureDetailsList)
																											throws AutopassJException {

		// Null args mean no tenant context.
		return renewCommuter(isExplicit, argLock, argFeatureDetailsList, null);
	}

	/**
	 * This provides functionality of renewal of currently held commuter licenses by passing parameters.
	 *
	 * @param isExplicit trusted or untrusted type of renewal
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetails has information about the details about the feature of the commuter to be renewed
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(boolean isExplicit, Lock argLock, FeatureDetails argFeatureDetails)
																						throws AutopassJException {

		// One feature detail is wrapped in a list, and no tenant args are passed.
		List<FeatureDetails> featureDetailsList = new ArrayList<FeatureDetails>();
		featureDetailsList.add(argFeatureDetails);

		return renewCommuter(isExplicit, argLock, featureDetailsList);
	}

	/**
	 * This provides functionality of renewal of a commuter license by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFloatingLicense floating license which needs to be renewed
	 * @param argCommuterNoOfDays number of days to be renewed
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(Lock argLock, FloatingLicense argFloatingLicense, int argCommuterNoOfDays)
																		throws AutopassJException {
		// Null args mean no tenant context.
		return renewCommuter(argLock, argFloatingLicense, argCommuterNoOfDays, null);
	}

	/**
	 * This provides functionality of renewal of a commuter license by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFloatingLicense floating license which needs to be renewed
	 * @param argCommuterNoOfDays number of days to be renewed
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(Lock argLock, FloatingLicense argFloatingLicense, int argCommuterNoOfDays,
										Map<Object, Object> args) throws AutopassJException {

		// The license and its day count are packed into one LicenseDetails entry. The day count is
		// not range-checked here.
		return renewCommuter(argLock, getLicenseDetailsList(argFloatingLicense, argCommuterNoOfDays), args);
	}

	/**
	 * This provides functionality of renewal of list of commuter license by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argLicenseDetailsList License details which will contains floating licence and number of no of days to be renewed for that lic
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(Lock argLock, List<LicenseDetails> argLicenseDetailsList)
																		throws AutopassJException {
		// Null args mean no tenant context.
		return renewCommuter(argLock, argLicenseDetailsList, null);
	}

	/**
	 * This provides functionality of renewal of list of commuter license by passing parameters.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argLicenseDetailsList License details which will contains floating licence and number of no of days to be renewed for that lic
	 * @param args parameters can be given to uniquely identify mthod
	 * @return returns a list of licence level result
	 * @exception AutopassJException thrown if any error while renewal this will throw AutopassException
	 */
	public List<Result> renewCommuter(Lock argLock, List<LicenseDetails> argLicenseDetailsList,
										Map<Object, Object> args) throws AutopassJException {

		// Delegates to the private renewal that applies tenant details and the lock event.
		return renewFloatingLicense(argLock, argLicenseDetailsList, args);
	}

	private List<Result> renewFloatingLicense(Lock argLock, List<LicenseDetails> argLicenseDetailsList,
									Map<Object, Object> args) throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// Each LicenseDetails entry carries its own day count, so one call can renew licenses for
		// different periods.
		return m_licenseHandler.renew(argLock, argLicenseDetailsList, m_autopassJ.getProductDefinitionPath());
	}

	private List<LicenseDetails> getLicenseDetailsList(FloatingLicense argFloatingLicense, int argCommuterNoOfDays) {
		List<LicenseDetails> licenseDetailsList = new ArrayList<LicenseDetails>();

		// The day count goes to the handler unchanged. Zero or negative values are not rejected
		// here.
		LicenseDetails licenseDetails = new LicenseDetails();
		licenseDetails.setFloatingLicense(argFloatingLicense);
		licenseDetails.setCommuterNoOfDays(argCommuterNoOfDays);

		licenseDetailsList.add(licenseDetails);

		return licenseDetailsList;
	}

	/**
	 * This function handles returning of commuter list against a lock tag and description.
	 * @param argIncludeExpiredlicence whether to include expired licenses
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argDescription : Description to be used for checking out commuter license
	 * @return all commuter licenses against a lock tag and description.
	 **/
	public List<License> reportCommuterLicensesPerDescription(boolean argIncludeExpiredlicence, Lock argLock, String argDescription)
																														throws AutopassJException {

		// Null args mean no tenant context.
		return reportCommuterLicensesPerDescription(argIncludeExpiredlicence, argLock, argDescription, null);
	}

	/**
	 * This function handles returning of commuter list against a lock tag and description.
	 * @param argIncludeExpiredlicence whether to include expired licenses
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argDescription : Description to be used for checking out commuter license
	 * @param args parameters can be given to uniquely identify mthod
	 * @return all commuter licenses against a lock tag and description.
	 **/
	public List<License> reportCommuterLicensesPerDescription(boolean argIncludeExpiredlicence, Lock argLock,
															String argDescription, Map<Object, Object> args)
																				throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// True makes the handler treat argDescription as a description filter.
		return m_licenseHandler.reportCommuterLicense(m_autopassJ.getProductDefinitionPath(), argIncludeExpiredlicence, argLock, argDescription, true);

	}

	/**
	 * This function handles returning of commuter list against a lock tag and unique Id.
	 * @param argIncludeExpiredlicence whether to include expired licenses
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argUniqueId : UniqueID to be used for checking out commuter license
	 * @return all commuter licenses against a lock tag and unique id.
	 **/
	public List<License> reportCommuterLicensesPerUniqueId(boolean argIncludeExpiredlicence, Lock argLock,
															String argUniqueId) throws AutopassJException {

		// Null args mean no tenant context.
		return reportCommuterLicensesPerUniqueId(argIncludeExpiredlicence, argLock, argUniqueId, null);
	}

	/**
	 * This function handles returning of commuter list against a lock tag and unique Id.
	 * @param argIncludeExpiredlicence whether to include expired licenses
	 * @param argLock ---Lock tag object contains OEM passworded information
	 * @param argUniqueId : UniqueID to be used for checking out commuter license
	 * @param args parameters can be given to uniquely identify mthod
	 * @return all commuter licenses against a lock tag and unique id.
	 **/
	public List<License> reportCommuterLicensesPerUniqueId(boolean argIncludeExpiredlicence, Lock argLock,
								String argUniqueId, Map<Object, Object> args) throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// False makes the handler treat the string as a unique id.
		return m_licenseHandler.reportCommuterLicense(m_autopassJ.getProductDefinitionPath(), argIncludeExpiredlicence, argLock, argUniqueId, false);

	}

	/**
	 * Returns a commuter bean which contains the file name content
	 **/
	public RemoteCommuterCheckOutBean remoteCommuterCheckOutForOtherClient(String argFileName, String argOutputFile)
																									throws AutopassJException {
		// The license server is null here and is passed to the handler as is.
		return remoteCommuterCheckOutForOtherClient(argFileName, argOutputFile, null);
	}

	/**
	 * Returns a commuter bean which contains the file name content
	 **/
	public RemoteCommuterCheckOutBean remoteCommuterCheckOutForOtherClient(String argFileName, String argOutputFile,
																LicenseServer argLicenseServer) throws AutopassJException {

		// No tenant details or lock event are set for the other-client flow.
		return m_licenseHandler.remoteCommuterCheckOutForOtherClient(m_autopassJ.getProductDefinitionPath(), argFileName, argOutputFile, argLicenseServer);
	}

	/**
	 * Re-issues the licenses of the lock from the given license server.
	 **/
	public List<Result> reIssueLicenses(Lock argLock, LicenseServer argLicenseServer) throws AutopassJException {
		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// No server-list check is done here. The caller's server, null included, goes straight to
		// the handler.
		return m_licenseHandler.reIssueLicenses(m_autopassJ.getProductDefinitionPath(), argLock, argLicenseServer);
	}

	/**
	 * Re-issues the licenses of the lock from the first configured license server.
	 **/
	public List<Result> reIssueLicenses(Lock argLock) throws AutopassJException {
		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		List<LicenseServer> licenseServers = getLicenseServers();

		// A null or empty server list fails before any handler call. Without this check, get(0)
		// would throw IndexOutOfBoundsException.
		if(licenseServers == null || licenseServers.isEmpty()){
			throw new AutopassJException(MESSAGES.getMessage("info.autodiscover.client.LS.notconfigured"));
		}

		// Only the first configured server is used. Servers later in the list are never tried,
		// even if the first is unreachable.
		return m_licenseHandler.reIssueLicenses(m_autopassJ.getProductDefinitionPath(), argLock, licenseServers.get(0));
	}

	/**
	 * Validates the passed license server details and returns the details as server details.
	 *
	 * @param argLicenseServerList  list contains the details of name and port no of the appserver
	 * @return List of license server
	 */
	public List<LicenseServer> validateLicenseServers(List<LicenseServer> argLicenseServerList) {
		// Validation uses this product's definition path. Tenant details are not applied.
		return m_licenseHandler.validateLicenseServers(m_autopassJ.getProductDefinitionPath(), argLicenseServerList);
	}

	/**
	 * Performs a remote commuter check in for another client.
	 *
	 * @param argFileName the input file used for the check in.
	 * @return returns a list of results
	 * @throws AutopassJException thrown when any exception occurs during performing checkin.
	 */
	public List<Result> remoteCommuterCheckInForOtherClient(String argFileName) throws AutopassJException {
		// Only the file name and product path are passed. No lock or tenant context applies.
		return m_licenseHandler.remoteCommuterCheckInForOtherClient(m_autopassJ.getProductDefinitionPath(), argFileName);
	}

	/**
	 * Is featured supported or not for passed feature id & version.
	 *
	 * @param argIsExplicit parameter to define explicit or implicit
	 * @param argFeatureId feature id
	 * @param argFeatureVersion feature version
	 * @param argLicenseServer license server to query
	 * @return true or false
	 * @throws AutopassJException thrown if the check fails
	 */
	public boolean isFeaturedSupported(boolean argIsExplicit, int argFeatureId, String argFeatureVersion,
										LicenseServer argLicenseServer) throws AutopassJException {
		// Null args mean no tenant context.
		return isFeaturedSupported(argIsExplicit, argFeatureId, argFeatureVersion, argLicenseServer, null);
	}

	/**
	 * Is featured supported or not for passed feature id & version.
	 *
	 * @param argIsExplicit parameter to define explicit or implicit
	 * @param argFeatureId feature id
	 * @param argFeatureVersion feature version
	 * @param argLicenseServer license server to query
	 * @param args parameters can be given to uniquely identify mthod
	 * @return true or false
	 * @throws AutopassJException thrown if the check fails
	 */
	public boolean isFeaturedSupported(boolean argIsExplicit, int argFeatureId, String argFeatureVersion,
										LicenseServer argLicenseServer, Map<Object, Object> args)
																throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		// No lock event is raised. This only queries support.
		return m_licenseHandler.isFeatureSupported(argIsExplicit, argFeatureId, argFeatureVersion, argLicenseServer, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * Get all checked out commuter descriptions of the host
	 *
	 * @return List of descriptions
	 * @throws AutopassJException
	 */
	public List<String> getAllCheckedOutDescriptions() throws AutopassJException {
		// Null args mean no tenant context.
		return getAllCheckedOutDescriptions(null);
	}

	/**
	 * Get all checked out commuter descriptions of the host
	 *
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List of descriptions
	 * @throws AutopassJException
	 */
	public List<String> getAllCheckedOutDescriptions(Map<Object, Object> args) throws AutopassJException {
		// The public method delegates to the private helper.
		return getAllCheckedOutDescriptionsList(args);
	}

	private List<String> getAllCheckedOutDescriptionsList(Map<Object, Object> args) throws AutopassJException {
		// Tenant details must be set before the commuter data source is looked up, because the
		// source may depend on tenant context.
		Utilities.setTenantDetailsFromMap(args);

		// This empty list is replaced by the data source's result, so the method returns whatever
		// the source gives, null included.
		List<String> descriptionList = new ArrayList<String>();

		//get commuter data source provider
		CommuterDataSource commuterDataSource = ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getAutopassJConfigData().getCommuterDataSourceImpl();

		//get all checked out descriptions
		descriptionList = commuterDataSource.getAllCheckedOutDetails(true, null);

		// True with a null description asks the source for descriptions, not details.
		return descriptionList;
	}

	/**
	 * Get all checked out commuter details of the host
	 *
	 * @param argDescription Get the checkout details specific to the given description
	 * @return List of details
	 * @throws AutopassJException
	 */
	public List<String> getAllCheckedOutDetails(String argDescription) throws AutopassJException {
		// Null args mean no tenant context.
		return getAllCheckedOutDetails(argDescription, null);
	}

	/**
	 * Get all checked out commuter details of the host
	 *
	 * @param argDescription Get the checkout details specific to the given description
	 * @param args parameters can be given to uniquely identify mthod
	 * @return List of details
	 * @throws AutopassJException
	 */
	public List<String> getAllCheckedOutDetails(String argDescription, Map<Object, Object> args)
																		throws AutopassJException {
		// The public method delegates to the private helper.
		return getAllCheckedOutDetailsList(argDescription, args);
	}

	private List<String> getAllCheckedOutDetailsList(String argDescription, Map<Object, Object> args)
																		throws AutopassJException {
		// Tenant details are applied before the data source is resolved.
		Utilities.setTenantDetailsFromMap(args);

		// This placeholder list is overwritten. An empty list is returned only if the source
		// returns one.
		List<String> descriptionList = new ArrayList<String>();

		//get commuter data source provider
		CommuterDataSource commuterDataSource = ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getAutopassJConfigData().getCommuterDataSourceImpl();

		//get checked out details for the description
		descriptionList = commuterDataSource.getAllCheckedOutDetails(false, argDescription);

		// False with a description asks for details of that description.
		return descriptionList;
	}

	/**
	 * Acquire the specified capacity for the given feature from the available reserved LS license capacity.
	 *
	 * @param argLockUnit details of the capacity to acquire
	 * @return locked unit result
	 * @throws AutopassJException
	 */
	public LockedUnit acquireCapacity(LockUnit argLockUnit) throws AutopassJException {
		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLockUnit.getLock());

		// The lock is taken from the lock unit. A null argLockUnit fails on getLock before the
		// handler call.
		return m_licenseHandler.acquireCapacity(m_autopassJ.getProductDefinitionPath(), argLockUnit);
	}

	/**
	 * Release the specified capacity for the given feature to the available reserved LS license capacity.
	 *
	 * @param argLock has information for AutoPassJ to uniquely identify you as a user
	 * @param argFeatureDetailsList has information about the details about the feature
	 * @return List of execution result
	 * @throws AutopassJException
	 */
	public List<ReleasedUnit> releaseCapacity(Lock argLock, List<FeatureDetails> argFeatureDetailsList) throws AutopassJException {
		//generate LockDetectedEvent
		m_autopassJ.generateLockDetectedEvent(argLock);

		// The handler takes features before the lock, the reverse of this method's order.
		return m_licenseHandler.releaseCapacity(m_autopassJ.getProductDefinitionPath(), argFeatureDetailsList, argLock);
	}

	/**
	 * Register for floating license availability.
	 *
	 * @param argLicenseNotify interface object for notifying the floating status
	 */
	public void registerFloatingLicenseListener(FloatingLicenseStatusListener argLicenseNotify) {
		// Listeners are registered in a static manager, so they are shared across all instances,
		// not only this one.
		FloatingLicenseStatusManager.registerFloatingLicenseListener(argLicenseNotify);
	}

	/**
	 * unRegister for floating license availability.
	 *
	 * @param argLicenseNotify interface object for notifying the floating status
	 */
	public void unregisterFloatingLicenseListener(FloatingLicenseStatusListener argLicenseNotify) {
		// Removal affects the shared static registry.
		FloatingLicenseStatusManager.unregisterFloatingLicenseListener(argLicenseNotify);
	}

	/**
	 * unregister all the registered listeners
	 */
	public void unregisterAllFloatingLicenseListener() {
		// This clears listeners registered through every instance, not just those added here.
		FloatingLicenseStatusManager.unregisterAllFloatingLicenseListener();
	}

	/**
	 * Release all the licenses held for this product.
	 *
	 * @return List of checkin status result
	 * @throws AutopassJException      thrown when exception occurs during performing check in
	 */
	public List<Result> releaseAll() throws AutopassJException {
		// Null args mean no tenant context.
		return releaseAll(null);
	}

	/**
	 * Release all the licenses held for this product.
	 *
	 * @param args  parameters can be given to uniquely identify mthod
	 * @return List of checkin status result
	 * @throws AutopassJException      thrown when exception occurs during performing check in
	 */
	public List<Result> releaseAll(Map<Object, Object> args) throws AutopassJException {

		Utilities.setTenantDetailsFromMap(args);

		// Release-all raises no lock event. It covers every license held for this product
		// definition path.
		return m_licenseHandler.releaseAll(m_autopassJ.getProductDefinitionPath());

	}

	/**
	 * Release all the licenses matching the given properties.
	 *
	 * @param properties can have data which can be used for additional processing
	 * @return List of checkin status result
	 * @throws AutopassJException      thrown when exception occurs during performing check in
	 */
	public List<Result> releaseAllByProperties(Properties properties) throws AutopassJException {
		// The default action is RELEASE_ALL.
		return releaseAllByProperties(properties, Request.Action.RELEASE_ALL);
	}

	/**
	 * Release all the licenses matching the given properties.
	 *
	 * @param properties can have data which can be used for additional processing
	 * @param action action can have different type depending upon Releas all in different approach
	 * @return List of checkin status result
	 * @throws AutopassJException      thrown when exception occurs during performing check in
	 */
	public List<Result> releaseAllByProperties(Properties properties, Request.Action action) throws AutopassJException {
		// Null args mean no tenant context.
		return releaseAllByProperties(properties, action, null);
	}

	/**
	 * Release all the licenses matching the given properties.
	 *
	 * @param properties can have data which can be used for additional processing
	 * @param action action can have different type depending upon Releas all in different approach
	 * @param args  parameters can be given to uniquely identify mthod
	 * @return List of checkin status result
	 * @throws AutopassJException      thrown when exception occurs during performing check in
	 */
	public List<Result> releaseAllByProperties(Properties properties, Request.Action action, Map<Object, Object> args)
																			throws AutopassJException {
		Utilities.setTenantDetailsFromMap(args);

		// The properties and action are passed to the handler unchanged.
		return m_licenseHandler.releaseAllByProperties(m_autopassJ.getProductDefinitionPath(), properties, action);
	}

	/**
	 * Set the clientID.
	 *
	 * @param argClientId to be set in config
	 */
	public void setClientId(String argClientId) {
		// The client id is stored in the shared configuration for this group. Other instances in
		// the same group see the change.
		ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().setClientId(argClientId);
	}

	/**
	 * Getter mehtod for get the clientID.
	 *
	 * @return returns clientId
	 */
	public String getClientId() {
		// The value is read from the group configuration, so it reflects the last set by any
		// instance in the group.
		return ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().getClientId();
	}

    /**
	* This api is to get the product features details from product definition file
	*
	* @return return ProductFeature which contains feature details.
	*/
    public ProductFeature getProductFeatureDetails(){

        // A null server is passed to the handler unchanged.
        return getProductFeatureDetails(null);
    }

    /**
	* This api is to get the product features details from product definition file
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ProductFeature which contains feature details.
	*/
    public ProductFeature getProductFeatureDetails(LicenseServer argLicenseServer) {
        return m_licenseHandler.getProductFeatureDetails(m_autopassJ.getProductDefinitionPath(), argLicenseServer);
    }

	/**
	 * This will get the list of product related headers from product definition file.
	 * @param argLicenseServer LicenseServer object containing license server host and port details.
	 * @return It provides list of product properties details.
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
	 */
	public ProductProperties getProductProperties(LicenseServer argLicenseServer) throws AutopassJException {
		// The result is resolved for this product's definition path only.
		return m_licenseHandler.getProductProperties(m_autopassJ.getProductDefinitionPath(), argLicenseServer);
	}

	/**
	 * This will get the list of feature details from product definition file.
	 * @param argLicenseServer LicenseServer object to connect with license server
	 * @return It provides list of feature details.
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
	 */
	public List<com.hp.autopassj.core.pdf.helper.Feature> getProductFeatures(LicenseServer argLicenseServer) throws AutopassJException {
		// The fully qualified Feature type avoids a clash with the Feature class in this package.
		return m_licenseHandler.getProductFeatures(m_autopassJ.getProductDefinitionPath(), argLicenseServer);
	}
	
	/**
	 * This will get the details set which is associated to Floating License's Feature Pooling Id.
	 * @param argFloatingLicense Floating License object of client.
	 * @return  It provides list of License object.
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
	 */
	public List<License> getLicenseDetailSet(FloatingLicense argFloatingLicense) throws AutopassJException {
		// The handler takes the product path first, then the license.
		return m_licenseHandler.getLicenseDetailSet(m_autopassJ.getProductDefinitionPath(),argFloatingLicense);
	}
	
	/**
	 * This API will return product activation code of products.
	 * @return List of activation code.
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
     */
    public List<String> getProductActivationCodes() throws AutopassJException {

        // A null server is passed to the handler unchanged.
        return getProductActivationCodes(null);
    }

    /**
	 * This API will return product activation code of products.
	 * @param argLicenseServer LicenseServer object to connect with license server
	 * @return List of activation code.
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
     */
    public List<String> getProductActivationCodes(LicenseServer argLicenseServer) throws AutopassJException {

        // The result is for this product's definition path.
        return m_licenseHandler.getLicenseServerProductActivationCodes(m_autopassJ.getProductDefinitionPath(),argLicenseServer);
    }
    
    /**
     * This API will return the Autopass license server version.
     * @return String autopass license server version value.
     * @throws AutopassJException
     */
    public String getAutopassLicenseServerVersion() throws AutopassJException{
        // A null server is passed to the handler unchanged.
        return getAutopassLicenseServerVersion(null);
    }

    /**
     * Returns the version reported by the license server chosen by argLicenseServer.
     */
    public String getAutopassLicenseServerVersion(LicenseServer argLicenseServer)throws AutopassJException {
        return m_licenseHandler.getAutopassLicenseServerVersion(m_autopassJ.getProductDefinitionPath(), argLicenseServer);
    }
    
   /**
	* This api is used to create pool for reservation of pool details
	*
	* @param request which containes pool reservation details which need to create on license server
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ReservationPoolResponse contains response details of pool
	*/
	public ReservationPoolResponse addReservationPool(ReservationPoolRequest request, LicenseServer argLicenseServer) throws AutopassJException {
		// The request is forwarded unchanged, with this product's path added.
		return m_licenseHandler.addReservationPool(m_autopassJ.getProductDefinitionPath(), request, argLicenseServer);
	}
	
	/**
	* This api is used to remove pool for reservation of pool details
	*
	* @param request which containes pool reservation details which need to remove on license server
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ReservationPoolResponse contains response details of pool
	*/
	public ReservationPoolResponse removeReservationPool(ReservationPoolRequest request, LicenseServer argLicenseServer) throws AutopassJException{
		// Removal forwards the request unchanged.
		return m_licenseHandler.removeReservationPool(m_autopassJ.getProductDefinitionPath(), request, argLicenseServer);
	}
	
	/**
	* This api is used to get list of pool from license server
	*
	* @param request which containes pool for specific feature id and version details
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ResponsePoolFeatureReservation contains pool details
	*/
	public ResponsePoolFeatureReservation getPoolList(RequestPoolsForMap request, LicenseServer argLicenseServer) throws AutopassJException {
		// The pool list is queried for this product's path.
		return m_licenseHandler.getPoolList(m_autopassJ.getProductDefinitionPath(), request, argLicenseServer);
	}
	
	/**
	* This api to used to search specific pool name from license server
	*
	* @param request which containes pool name which need to search in license server
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ReservationPoolList contains details of pool details
	*/
	public ReservationPoolList searchPool(RequestPoolSearch request, LicenseServer argLicenseServer) throws AutopassJException {
		// The search request is forwarded unchanged.
		return m_licenseHandler.searchPool(m_autopassJ.getProductDefinitionPath(), request, argLicenseServer);
	}
	
	/**
	* This api is used to disassociate pool to feature at license server.
	*
	* @param request object contain associated pool and feature details which need to disassociate
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ResponsePoolFeatureReservation contains proper response details
	*/
	public ResponsePoolFeatureReservation disassociatePoolToFeature(PoolFeatureReservation request, LicenseServer argLicenseServer) throws AutopassJException {
	
		// The request is passed as built by the caller. Nothing is defaulted here.
		return m_licenseHandler.disassociatePoolToFeature(m_autopassJ.getProductDefinitionPath(), request, argLicenseServer);
	}
	
	/**
	* This api is used to associate pool to feature at license server.
	*
	* @param request object contain associated pool and feature details which need to associate
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ResponsePoolFeatureReservation contains proper response details
	*/
	public ResponsePoolFeatureReservation associatePoolToFeature(PoolFeatureReservation request, LicenseServer argLicenseServer) throws AutopassJException {
		// Callers must fill restrict and capacity themselves. This method adds nothing.
		return m_licenseHandler.associatePoolToFeature(m_autopassJ.getProductDefinitionPath(), request, argLicenseServer);
	}
	
	/**
	* This api is used for update the reservation capacity on pool for feature.
	*
	* @param featureId feature id details
	* @param featureVersion feature version details
	* @param poolName name of a pool
	* @param reservedCapacity capacity to reserve
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ResponsePoolFeatureReservation contains proper response details
	*/
	public ResponsePoolFeatureReservation updateReservedCapacityForPool(String featureId, String featureVersion, String poolName, int reservedCapacity,
	LicenseServer argLicenseServer) throws AutopassJException {

		// Pool name, feature id and version are the only fields the helper fills. Each caller adds
		// restrict or capacity itself.
		PoolFeatureReservation poolFeatureReservation = createPoolFeatureReservationRequest(featureId, featureVersion, poolName);

		// Restrict is never set here, so the request carries whatever default the bean has. Unlike
		// restrictReservationPool, the current restrict state is not read and kept.
		poolFeatureReservation.setReservedCapacity(reservedCapacity);

		return m_licenseHandler.associatePoolToFeature(m_autopassJ.getProductDefinitionPath(), poolFeatureReservation, argLicenseServer);
	}
	
	/**
	* This api is used for block the pool for specific feature at license server
	*
	* @param featureId feature id details
	* @param featureVersion feature version details
	* @param poolName name of a pool
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ResponsePoolFeatureReservation contains proper response details
	*/
	public ResponsePoolFeatureReservation blockPoolForFeature(String featureId, String featureVersion, String poolName, LicenseServer argLicenseServer) throws AutopassJException {

		PoolFeatureReservation poolFeatureReservation = createPoolFeatureReservationRequest(featureId, featureVersion, poolName);

		// Blocking sends restrict 1 together with reserved capacity 0, so any capacity previously
		// reserved for this feature in the pool is overwritten with zero.
		poolFeatureReservation.setRestrict(1);

		poolFeatureReservation.setReservedCapacity(0);

		return m_licenseHandler.associatePoolToFeature(m_autopassJ.getProductDefinitionPath(), poolFeatureReservation, argLicenseServer);
	}
	
	/**
	* This api is used for Unblock pool for specific feature at license server
	*
	* @param featureId feature id details
	* @param featureVersion feature version details
	* @param poolName name of a pool
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return return ResponsePoolFeatureReservation contains proper response details
	*/
	public ResponsePoolFeatureReservation unBlockPoolForFeature(String featureId, String featureVersion, String poolName, LicenseServer argLicenseServer) throws AutopassJException {

		PoolFeatureReservation poolFeatureReservation = createPoolFeatureReservationRequest(featureId, featureVersion, poolName);

		// Unblocking also forces reserved capacity to 0. Any reservation is cleared, not restored,
		// and must be set again with updateReservedCapacityForPool.
		poolFeatureReservation.setRestrict(0);

		poolFeatureReservation.setReservedCapacity(0);

		return m_licenseHandler.associatePoolToFeature(m_autopassJ.getProductDefinitionPath(), poolFeatureReservation, argLicenseServer);
	}
	
	private ResponsePoolFeatureReservation getReservationPoolDetails(String poolName, String featureId, String featureVersion, String uniqueProductDefinitionKey,
	LicenseServer argLicenseServer) throws AutopassJException {

		// This request is built and filled but not passed to the handler. The handler receives the
		// raw values instead.
		PoolFeatureReservation poolFeatureReservation = createPoolFeatureReservationRequest(featureId, featureVersion, poolName);

		poolFeatureReservation.setRestrict(0);

		poolFeatureReservation.setReservedCapacity(0);

		// The handler call takes the unique product definition key plus the product path.
		return m_licenseHandler.getReservationPoolDetails(poolName, featureId, featureVersion, uniqueProductDefinitionKey, argLicenseServer, m_autopassJ.getProductDefinitionPath());
	}
	
	/**
	* This api is used for restrict the reservation pool for feature.
	*
	* @param poolName name of a pool
	* @param featureId feature id details
	* @param featureVersion feature version details
	* @param argLicenseServer LicenseServer object to connect with license server
	* @param isRestrict if true then restrict pool for feature else unrestrict pool for feature.
	*
	* @return return ResponsePoolFeatureReservation contains proper response details
	*/
	public ResponsePoolFeatureReservation restrictReservationPool(String poolName, String featureId, String featureVersion, LicenseServer argLicenseServer, boolean isRestrict) throws AutopassJException {

		// The pool is looked up first so the restrict update can keep its current reserved
		// capacity.
		ResponsePoolFeatureReservation poolResponse = m_licenseHandler.getReservationPoolDetails(poolName, featureId, featureVersion, argLicenseServer, m_autopassJ.getProductDefinitionPath());

		// Only a response without an error detail is examined further. A response that already
		// failed is returned unchanged, with no update sent.
		if (null == poolResponse.getErrorDetail()) {
			PoolFeatureReservationList reservationList = poolResponse.getPoolFeatureReservationList();
			// A null reservation list also falls through and returns the response unchanged,
			// without adding a "not found" error.
			if (null != reservationList) {
				List<PoolFeatureReservation> pools = reservationList.getPools();
				if (null != pools && !pools.isEmpty()) {

					PoolFeatureReservation poolFeatureReservation = createPoolFeatureReservationRequest(featureId, featureVersion, poolName);

					// Restrict starts at 1 and is lowered to 0 only when isRestrict is false, so
					// the sent value is 1 for restrict and 0 for unrestrict.
					poolFeatureReservation.setRestrict(1);

					if (!isRestrict) {
						poolFeatureReservation.setRestrict(0);
					}

					// The reserved capacity is copied from the first matching pool so that
					// changing the restrict flag does not reset capacity. For example, a pool
					// holding 25 is re-sent with 25 and only the restrict value changes.
					poolFeatureReservation.setReservedCapacity(pools.get(0).getReservedCapacity());

					// Restricting reuses the associate call. The server receives a full
					// pool-feature record rather than a separate restrict request.
					return m_licenseHandler.associatePoolToFeature(m_autopassJ.getProductDefinitionPath(), poolFeatureReservation, argLicenseServer);
				} else {
					// An empty or null pool list is reported as error 12010 inside the response
					// object instead of as an exception. Callers must inspect the status and error
					// detail.
					ErrorDetail checkpool = new ErrorDetail();
					checkpool.setErrorCode(12010);
					checkpool.setErrorMessage(MESSAGES.getFormattedMessage("error.reservation.pool.not.found", poolName));
					checkpool.setCustomMessage(MESSAGES.getFormattedMessage("error.reservation.pool.not.found", poolName));
					poolResponse.setErrorDetail(checkpool);
					// The status string "FAIL" is set by hand here. It must match whatever callers
					// compare against in server-produced responses.
					poolResponse.setStatus("FAIL");
					return poolResponse;
				}
			}
		}
		return poolResponse;
	}

    /**
	* This api is to get the product license details from license server.
	* @param argLicenseServer LicenseServer object to connect with license server
	* @return EnabledFeatureListResponse which contains the product license details
	* @throws AutopassJException This exception is thrown if any internal API fails to process.
	*/
	public EnabledFeatureListResponse getProductLicenseDetails(LicenseServer argLicenseServer) throws AutopassJException {

		// The server comes first here, before the product path.
		return m_licenseHandler.getProductLicenseDetails(argLicenseServer, m_autopassJ.getProductDefinitionPath());
	}

	private PoolFeatureReservation createPoolFeatureReservationRequest(String featureId, String featureVersion, String poolName) {

		// A fresh request object is built on every call, so settings from one pool operation never
		// leak into another.
		PoolFeatureReservation poolFeatureReservation = new PoolFeatureReservation();

		poolFeatureReservation.setPoolName(poolName);

		poolFeatureReservation.setFeatureId(featureId);

		poolFeatureReservation.setFeatureVersion(featureVersion);

		return poolFeatureReservation;
	}
    
    /**
	 * This API will send the product definition file of this product.
	 * @return It provides boolean value
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
     */
    public boolean sendPDFile() throws AutopassJException{

        // Null args mean no tenant context.
        return sendPDFile(null);
    }

    /**
	 * This API will send the product definition file of this product.
	 * @param args parameters can be given to uniquely identify mthod
	 * @return It provides boolean value
	 * @throws AutopassJException This exception is thrown if any internal API fails to process.
     */
    public boolean sendPDFile(Map<Object, Object> args) throws AutopassJException{
        // Tenant details are applied before the product definition file is sent.
        Utilities.setTenantDetailsFromMap(args);

        return m_licenseHandler.sendPDFile(m_autopassJ.getProductDefinitionPath());
    }

    /**
	* This api is used to get the license summary details existing on license server
	* @param argLicenseServer LicenseServer object to connect with license server
	* @return LicenseSummaryResponse which containe the license list
	*/
    public LicenseSummaryResponse getLicenseSummary(LicenseServer argLicenseServer) throws AutopassJException {

        // The summary is for this product's definition path.
        return m_licenseHandler.getLicenseSummary(m_autopassJ.getProductDefinitionPath(), argLicenseServer);
    }
    
    /**
	* This api is used to get the explicit features details existing on license server
	* @param argLicenseServer LicenseServer object to connect with license server
	* @return FeatureListResponse which containes features enabled on machine
	*/
    public FeatureListResponse getExplicitFeatureDetails(LicenseServer argLicenseServer)
            throws AutopassJException {
        // A new enforcer is built per call from the group and product definition path. No enforcer
        // state is shared between calls.
        LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
        // Feature id 0 with a null version and false as the last flag asks for all explicit
        // features rather than one.
        return licenseEnforcer.getExplicitFeatureDetails(0, null, argLicenseServer, false);
    }

    /**
	* This api is used to get the explicit specific features details existing on license server
	* @param featureId feature id details
	* @param featureVersion feature version details
	* @param argLicenseServer LicenseServer object to connect with license server
	* @return FeatureListResponse which containes features enabled on machine
	*/
    public FeatureListResponse getExplicitFeatureDetails(int featureId, String featureVersion, LicenseServer argLicenseServer) throws AutopassJException {

        LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());

        // The specific-feature overload passes true as the last flag, which together with a real
        // id and version narrows the query.
        return licenseEnforcer.getExplicitFeatureDetails(featureId, featureVersion, argLicenseServer, true);
    }
    
    /**
	* This api is used to get enabled features details existing on license server
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return EnabledFeatureListResponse which containes features enabled on machine
	*/
    public EnabledFeatureListResponse getEnabledFeatureList(LicenseServer argLicenseServer) throws AutopassJException {

        // A fresh enforcer is built for each query.
        LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());

        return licenseEnforcer.getEnabledFeatureList(argLicenseServer);
    }
    
    /**
	* This api is used to get active user context list used by machine
	*
	* @param usageTimeInSecs usagetime which want the user contexts
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return FeaturesResponse contains user context list
	*/
    public FeaturesResponse getActiveUserContexts(long usageTimeInSecs, LicenseServer argLicenseServer) throws AutopassJException {

        // usageTimeInSecs goes to the enforcer unchanged. No range check is done here.
        LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());

        return licenseEnforcer.getActiveUserContexts(usageTimeInSecs, argLicenseServer);
    }
    
    /**
	* This api is used to install the instant on licenses
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return LmsInstallInstantOnLicensesResponse which containes resulted list
	*/
    public LmsInstallInstantOnLicensesResponse installInstantOnLicense(LicenseServer argLicenseServer) throws AutopassJException {

        // A fresh enforcer is built per install.
        LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());

        // Feature id 0 and a null version select all features. The version string passed differs
        // from the per-feature overload.
        return licenseEnforcer.installInstantOnLicense(0, null, "10.1", null, argLicenseServer);
    }
    
    /**
	* This api is used to install the specific feature instant on licenses
	* @param argFeatureID feature id details
	* @param argFeatureVersion  feature version details
	* @param argLicenseServer LicenseServer object to connect with license server
	*
	* @return LmsInstallInstantOnLicensesResponse which containes resulted list
	*/
    public LmsInstallInstantOnLicensesResponse installInstantOnLicense(int argFeatureID, String argFeatureVersion, LicenseServer argLicenseServer) throws AutopassJException {

        // Feature ids of zero or below are rejected with code 7066 before any server contact. Zero
        // is reserved by the no-argument overload to mean all features.
        if (argFeatureID <= 0) {
            throw new AutopassJException(7066, MESSAGES.getFormattedMessage("info.featureid.invalid", argFeatureID));
        }

        // A null, empty or whitespace-only version is rejected with code 7067. The message names
        // the feature id, not the version.
        if (StringUtils.isNullOrWhitespace(argFeatureVersion)) {
            throw new AutopassJException(7067, MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid", argFeatureID));
        }

        LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());

        // The per-feature install passes "10.8", while the all-feature install passes "10.1". Keep
        // each literal with its own overload.
        return licenseEnforcer.installInstantOnLicense(argFeatureID, argFeatureVersion, "10.8", null, argLicenseServer);
    }

    /**
	 * This api is used to install the specific feature instant on licenses
	 * @param argFeatureID feature id details
	 * @param argFeatureVersion  feature version details
	 * @param uniqueInstanceId string which identifies client uniquely in LS, must for per instance InstantOn
	 * @param argLicenseServer LicenseServer object to connect with license server
	 */
	public LmsInstallInstantOnLicensesResponse installInstantOnLicense(int argFeatureID, String argFeatureVersion, String uniqueInstanceId, LicenseServer argLicenseServer) throws AutopassJException {
		
		if(argFeatureID <= 0){
			throw new AutopassJException(7066, MESSAGES.getFormattedMessage("info.featureid.invalid", argFeatureID));
		}
		
		if(StringUtils.isNullOrWhitespace(argFeatureVersion)) {
			throw new AutopassJException(7067, MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid", argFeatureID));
		}
		
		// The per-instance install needs a non-blank instance id. Blank ids fail with code -20013
		// before the enforcer is created.
		if(StringUtils.isNullOrWhitespace(uniqueInstanceId)) {
			throw new AutopassJException(-20013, MESSAGES.getFormattedMessage("exception.invalid.argument.provided", uniqueInstanceId, "uniqueInstanceId"));
		}
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		// The per-instance install passes "11.5", the same literal used by getFeatureUsageDetails
		// for instance-based usage.
		return licenseEnforcer.installInstantOnLicense(argFeatureID, argFeatureVersion, "11.5", uniqueInstanceId, argLicenseServer);
	}   

    /**
	 * This api is used to provide the instant on usage details like count and user context details
	 *
	 * @param uniqueInstanceId string which identifies client uniquely in LS and used to fetch the instant on details 
	 * @param argLicenseServer LicenseServer object to connect with LS
	 */
	public FeatureUsageListResponse getFeatureUsageDetails(String uniqueInstanceId, LicenseServer argLicenseServer) throws AutopassJException {
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		// No check is made on uniqueInstanceId here, so a blank id is passed through to the
		// enforcer as is.
		return licenseEnforcer.getFeatureUsageDetails(uniqueInstanceId, "11.5", argLicenseServer);
	}
	
	/**
	 * @param uniqueInstanceId string which identifies client uniquely in LS, and only supported for per instance InstantOn
	 */
	public LmsInstallInstantOnLicensesResponse disableInstantOnLicensePerInstance(int featureId, String featureVersion, String uniqueInstanceId, LicenseServer licenseServer) throws AutopassJException {
		// The method name given to the validators is "disableInstantOnLicense", not this method's
		// own name, so validation messages carry that name.
		String methodName = "disableInstantOnLicense";
		
		//Validate Feature id and version
		Validator.validateFeatureIdAndVersion(methodName, featureId, featureVersion);
		
		//Validate Instance id
		Validator.validateStringNullOrEmpty(methodName, "Unique instance id", uniqueInstanceId);
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		// Argument order differs from the other enforcer calls: the license server comes before
		// the "11.7" literal.
		return licenseEnforcer.disableInstantOnLicensePerInstance(featureId, featureVersion, uniqueInstanceId, licenseServer, "11.7");
	}

	/**
	 * This api is used to add named user to instant on licenses
	 *
	 * @param namedUserLicense 	Named User details
	 * @param licenseServer LicenseServer object to connect with LS
	 */
	public ResponseNamedUser addNamedUser(List<NamedUserLicense> namedUserLicense, LicenseServer licenseServer) throws AutopassJException {
		// The action string is both checked by the validator and forwarded to the enforcer, so the
		// same value drives validation and the server operation.
		String methodName = "addNamedUser", action = "Add";
		
		//Validate named user details
		Validator.validateNamedUserDetails(methodName, namedUserLicense, action);
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		// Add, update and delete share one enforcer call and differ only in the action string
		// "Add", "Update" or "Delete". Spelling must match on both sides.
		return licenseEnforcer.performNamedUserOperations(namedUserLicense, licenseServer, action, "11.7");
	} 
	
	/**
	 * This api is used to update named user to instant on licenses
	 *
	 * @param namedUserLicense 	Named User details
	 * @param licenseServer LicenseServer object to connect with LS
	 */
	public ResponseNamedUser updateNamedUser(List<NamedUserLicense> namedUserLicense, LicenseServer licenseServer) throws AutopassJException {
		// The method name here starts with a capital letter, unlike addNamedUser. Messages quote
		// it as written.
		String methodName = "UpdateNamedUser", action = "Update";
		
		//Validate named user details
		Validator.validateNamedUserDetails(methodName, namedUserLicense, action);
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		return licenseEnforcer.performNamedUserOperations(namedUserLicense, licenseServer, action, "11.7");
	} 
	
	/**
	 * This api is used to delete named user to instant on licenses
	 *
	 * @param namedUserLicense 	Named User details
	 * @param licenseServer LicenseServer object to connect with LS
	 */
	public ResponseNamedUser deleteNamedUser(List<NamedUserLicense> namedUserLicense, LicenseServer licenseServer) throws AutopassJException {
		// Deletion runs the same named-user validation as add and update before the enforcer is
		// built.
		String methodName = "DeleteNamedUser", action = "Delete";
		
		//Validate named user details
		Validator.validateNamedUserDetails(methodName, namedUserLicense, action);
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		return licenseEnforcer.performNamedUserOperations(namedUserLicense, licenseServer, action, "11.7");
	} 
	
	/**
	 * This api is used to get list of user mapped to an instant on license 
	 *
	 * @param licenseId			Floating License Id
	 * @param featureId			feature id details
	 * @param featureVersion	feature version details
	 * @param licenseServer 	LicenseServer object to connect with LS
	 */
	public ResponseNamedUserDetail getMappedNamedUsers(String licenseId, int featureId, String featureVersion, LicenseServer licenseServer) throws AutopassJException {
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		// No validation is done here. License id, feature id and version reach the enforcer
		// unchecked.
		return licenseEnforcer.getMappedNamedUsers(licenseId, featureId, featureVersion, licenseServer, "11.7");
	} 
	
	public CustomClientResponse requestUserContext(String userContext, Integer featureId, String featureVersion, Integer capacity, ConcurrentLicenseOperation concurrentLicenseOperation, List<CustomAttribute> customAttribute, LicenseServer licenseServer) throws AutopassJException {
		
		LicenseEnforcer licenseEnforcer = new LicenseEnforcer(m_autopassJ.getAutopassGroup(), m_autopassJ.getProductDefinitionPath());
		
		// Boxed Integer parameters are forwarded as given, so null feature id or capacity reach
		// the enforcer unchanged. This call passes "11.8".
		return licenseEnforcer.requestUserContext(userContext, featureId, featureVersion, capacity, concurrentLicenseOperation, customAttribute, licenseServer, "11.8");
	} 
}
