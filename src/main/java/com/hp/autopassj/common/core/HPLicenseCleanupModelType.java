/*
 * Lists the store kinds a cleanup can be run for, and converts the integer codes 0 to 8 into them.
 */
package com.hp.autopassj.common.core;

/**
 * Enumeration for the cleanup types
 * 
 *
 */
public enum HPLicenseCleanupModelType{
	ALL,  
	SECRET_KEY_STORE,
	VUD_STORE,
	CLOCK_TAMPERING_STORE,
	CONSUMABLE_STORE,
	TRACKER_STORE,
	COMMUTER_STORE,
	VUH_STORE,
	LIVE_CONCURRENT_STORE;
	
	/**
	 * The value is the enum's fully qualified class name, so it stays the same unless the class is
	 * renamed or moved.
	 */
	public static String getAttributeName(){
		return HPLicenseCleanupModelType.class.getName();
	}
	/**
	 * Codes follow declaration order, so 3 gives CLOCK_TAMPERING_STORE. Any value outside 0 to 8
	 * matches no case and returns null, so callers must check the result.
	 */
	public static HPLicenseCleanupModelType getCleanupType(int type){
		HPLicenseCleanupModelType cleanupType=null;
		switch(type){
			case 0: cleanupType=ALL; break;
			case 1: cleanupType=SECRET_KEY_STORE; break;
			case 2: cleanupType=VUD_STORE; break;
			case 3: cleanupType=CLOCK_TAMPERING_STORE; break;
			case 4: cleanupType=CONSUMABLE_STORE; break;
			case 5: cleanupType=TRACKER_STORE; break;
			case 6: cleanupType=COMMUTER_STORE; break;
			case 7: cleanupType=VUH_STORE; break;
			case 8: cleanupType=LIVE_CONCURRENT_STORE; break;
		}
		return cleanupType;
	}
}
