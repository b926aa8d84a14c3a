/*
 * Builds and logs a one-line summary of an activation id, a response code and a message, and holds
 * the response codes that other code compares against. Each logResponseString overload builds its
 * text through the id-first getResponseString and logs it at warn level. The code-first overloads
 * only reorder the arguments.
 */
package com.hp.autopass.common.sm;

import com.hp.autopassj.services.logger.Logger;

/**
 * Log the Response Code/Message
 * 
 *
 */
public class SMResponseCode {

	private static final Logger LOG = Logger.getLogger(SMResponseCode.class.getName());
	/**
	 * Util.formOutputObject treats any response code other than this one as an error response.
	 */
	public static final int SUCCESS									= 200;
	public static final int NO_CHANGE_IN_TENANT_ACTIVATION_LICENSES_FROM_LAST_UPDATE	= 1500;
	public static final int TENANT_DEACTIVATED_BY_SM   				= 1501;
	public static final int TENANT_DEACTIVATED_BY_CONFIGURATION		= 1502;
	public static final int LICENSE_DEACTIVATED_FOR_TENANT			= 1503;
	public static final int TENANT_NOT_YET_ACTIVATED				= 1504;


	/* Overloads with the id and the code in either order */
	public static String getResponseString( String argActivationId,
			Integer responseCode, String argMessage) {

		StringBuilder sb = new StringBuilder();
		sb.append( "Activation Id : " );
		sb.append(argActivationId );
		sb.append( "Response Code : " );
		// A null response code throws NullPointerException here, while a null id or message is
		// appended as "null".
		sb.append(responseCode.toString() );
		sb.append( "Response Message : ");
		sb.append( argMessage );
		return sb.toString();
	}

	public static String getResponseString( Integer argResponseCode,
			String argActivationId, String argMessage) {
		return getResponseString(argActivationId, argResponseCode, argMessage);
	}

	public static void logResponseString(String argActivationId,
			Integer argResponseCode, String argMessage) {

		LOG.warn( "logResponseString" , getResponseString(argActivationId, argResponseCode, argMessage));
	}

	public static void logResponseString(Integer argResponseCode,
			String argActivationId, String argMessage) {

		LOG.warn( "logResponseString" , getResponseString(argActivationId, argResponseCode, argMessage));
	}

}
