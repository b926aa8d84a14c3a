package com.hp.autopassj.core.license.lms;

/**
 * 	This class will container supported URL pattern for 
 *  LMS Rest Service operations.
 *
 */
public class LMSPaths
{
	/**
	 * Base path joined with the operation paths below, after the server domain name.
	 */
	static final String LMS_RS_PATH="/autopass/services/v1";
	static final String GET_LICENSE_PATH="/license";
	static final String GET_LOCK_PATH="/lock";
	
	
}
