package com.hp.autopassj.core.util;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.ls.ws.NamedUserLicense;
import com.hp.autopassj.services.logger.Logger;

import java.util.List;

/**
 * Static checks that log through the caller-supplied method name and then throw
 * AutopassJException, so each failure is both logged and raised.
 */
public class Validator {
	
	/** Reference to the application package */
	private static final Package PACKAGE = AutopassJ.class.getPackage();
	
	/** Reference to the class name used for logging */
	private static final String CLASS = AutopassJ.class.getName();
	
	/** Class specific message source reference */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	/** Class specific logger for logging purposes */
	private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Method to validate the feature id
	 * @param caller - method which calls the validation part
	 * @param featureId - ID of the feature
	 * @throws AutopassJException - handling the exceptions 
	 */
	
	public static void validateFeatureId(String caller, int featureId) throws AutopassJException {
		// Zero and negative ids are both rejected; any positive int passes.
		if (featureId <= 0) {
			String message;
			message = MESSAGES.getFormattedMessage("info.featureid.invalid",featureId);
			LOG.error(caller,message);
			// Code 7066 is shared with validateFeatureIdAndVersion so callers see the same code
			// for a bad id either way.
			throw new AutopassJException(7066, message);
		} 
	}
	
	/**
	 * Method to validate the feature version
	 * @param caller - method which calls the validation
	 * @param featureId - ID of the feature
	 * @param featureVersion - Version of the feature
	 * @throws AutopassJException - handling the exceptions 
	 */
	
	public static void validateFeatureVersion(String caller, int featureId, String featureVersion) throws AutopassJException {
		// Null, empty and whitespace-only versions all fail; the message names the feature id
		// rather than the version, since there is no usable version to show.
		if (StringUtils.isNullOrWhitespace(featureVersion)) {
			String message;
			message = MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid",featureId);
			LOG.error(caller,message);
			throw new AutopassJException(7067, message);
		} 
	}
	
	/**
	 * Method to validate the featureID and featureVersion
	 * @param caller - method which calls the validation 
	 * @param featureId - ID of the feature
	 * @param featureVersion - Version of the feature
	 * @throws AutopassJException - handling the exceptions 
	 */
	
	public static void validateFeatureIdAndVersion(String caller, int featureId, String featureVersion) throws AutopassJException {
		// The id is checked before the version, so when both are bad only code 7066 is reported.
		if (featureId <= 0) {
			String message;
			message = MESSAGES.getFormattedMessage("info.featureid.invalid",featureId);
			LOG.error(caller,message);
			throw new AutopassJException(7066, message);

		} 
		if (StringUtils.isNullOrWhitespace(featureVersion)) {
			String message;
			message = MESSAGES.getFormattedMessage("info.featureversion.invalid.featureid",featureId);
			LOG.error(caller,message);
			throw new AutopassJException(7067, message);

		}
	}
	
	/**
	 * Method to validate the arguments whether it is null or not.
	 * @param caller - method which calls the validation.
	 * @param argumentName
	 * @param argumentValue
	 * @throws AutopassJException - handling the exceptions 
	 */
	
	public static void validateStringNullOrEmpty(String caller, String argumentName, String argumentValue) throws AutopassJException
	{
		// Whitespace-only values count as empty here, not just null or "".
		if(StringUtils.isNullOrWhitespace(argumentValue)) {
			String message;
			message = MESSAGES.getFormattedMessage("exception.null.or.empty.argument", argumentName);
			LOG.error(caller,message);
			throw new AutopassJException(-20013, message);
		}
	}
	
	/**
	 * Method to validate the NamedUserLicense properties 
	 * @param caller - method which calls the validation
	 * @param namedUserLicenseList
	 * @param actionString
	 * @throws AutopassJException - handling the exceptions 
	 */
	
	public static void validateNamedUserDetails(String caller, List<NamedUserLicense> namedUserLicenseList, String actionString) throws AutopassJException
	{
		// Only "Update", in any letter case, turns on the old-value check; any other action skips
		// it. A null actionString throws NullPointerException before the list is touched.
		boolean isTypeUpdate = actionString.equalsIgnoreCase("Update");
		
		// Validation stops at the first bad field of the first bad license, so later entries are
		// not checked.
		for (NamedUserLicense namedUserLicense : namedUserLicenseList) {
			String argName = "License Id";
			validateStringNullOrEmpty(caller, argName, namedUserLicense.getLicenseID());
		
			argName = "Feature Id";
			validateStringNullOrEmpty(caller, argName, namedUserLicense.getFeatureID());
			
			argName = "Feature Version";
			validateStringNullOrEmpty(caller, argName, namedUserLicense.getFeatureVersion());
			
			List<NamedUserLicense.NamedUsers>namedUsersList = namedUserLicense.getNamedUsers();
			
			// A license with an empty named-user list is rejected with the same -20013 code used
			// for empty strings; a null list would throw NullPointerException instead.
			if(!namedUsersList.isEmpty()) {
				for (NamedUserLicense.NamedUsers namedUsers : namedUsersList) {
					argName = "Named user value";
					validateStringNullOrEmpty(caller, argName, namedUsers.getValue());
					// On update each named user must carry the value being replaced as well as the
					// new one.
					if(isTypeUpdate) {
						validateStringNullOrEmpty(caller, "Named user old value", namedUsers.getOldValue());
					}
				}
			} else {
				String argName1 = "Named users";
				String message = MESSAGES.getFormattedMessage("exception.null.or.empty.argument", argName1);
				LOG.error(caller,message);
				throw new AutopassJException(-20013, message);
			}
		}
	}
	
}
