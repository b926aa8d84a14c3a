package com.hp.autopassj.common.util;

import com.hp.autopassj.core.Result;

/**
 * <b>Usage:</b><br/>
 *
 * <pre>
 * ################################ CryptoNullUtils.java
 * Static null check utilities.
 * ################################
 * </pre>
 */
 
public class CryptoNullUtils {

	/**
	 * This API checks for null values of the objects and returns true
	 * if the objects are null or not. 
	 * 
	 * @param t input object to verify for null value
	 * @return boolean true if the objects are null and false if not.
	 */
	public static boolean isNull(Object t) {
		// Only tests for null; empty strings and empty collections return false.
		return (t == null);
	}

	/**
	 * This API checks the object for a null value. If the object is null,
	 * it raises an IllegalArgumentException naming the calling class.
	 * 
	 * @param target input object to verify for null value
	 * @param callingClass name of the calling class
	 */
	public static void checkForValue(Object target, String callingClass) {
		if (null == target) {
			// The message strings are stored in encoded form and decoded by Result.replace at run
			// time.
			throw new java.lang.IllegalArgumentException(Result.replace("\u0017;0>?)~", 88) + callingClass
					+ Result.replace("-ync1|fxy8", 13));
		}
	}
}
