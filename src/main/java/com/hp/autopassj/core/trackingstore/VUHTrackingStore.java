package com.hp.autopassj.core.trackingstore;

import com.hp.autopassj.exception.core.TrackingStoreAccessException;

/**
 * Adds the stored start-minute value to a tracking store. Values are passed as strings, with no
 * parsing here.
 */
public interface VUHTrackingStore extends TrackingStore{
	/**
	 * This method will give vuh service start hour
	 * @param keyName		 Key name which need to fetch
	 * @return String vuh service start hour
	 * @throws TrackingStoreAccessException 
	 */
	public String getVUHStartMinute(String keyName) throws TrackingStoreAccessException;
	
	/**
	 * This will set the vuh service start hour
	 * @param keyName		Key name which need to set		
	 * @param vuhHourVal	Vuh hour need to set
	 * @throws TrackingStoreAccessException 
	 */
	public void setVUHStartMinute(String keyName, String vuhHourVal) throws TrackingStoreAccessException;
}
