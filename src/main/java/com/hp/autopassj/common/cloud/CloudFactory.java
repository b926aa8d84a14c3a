package com.hp.autopassj.common.cloud;

import com.hp.autopassj.common.cloud.amazon.AmazonCloudImpl;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.services.logger.Logger;

import java.util.Properties;

/**
 * This class has factory methods for creating/getting Cloud
 */
public class CloudFactory {

	private static final Package PACKAGE = CloudFactory.class.getPackage();
	private static final String CLASS = CloudFactory.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	
	private static Cloud s_cloud = null;
	
	private static Properties s_cloudProperties = null;
	private static MessageImpl MESSAGES;
	
	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}
	
	/**
	 * This method is used to create and initialize {@link Cloud} in autopass framework
	 * @param argProperties
	 * @throws CloudException
	 */
	public static void initializeCloud(Properties argProperties) throws CloudException{
		// Each call replaces the shared instance; a constructor failure throws before assignment,
		// so the previous cloud stays in place.
		s_cloudProperties = argProperties;
		s_cloud = new AmazonCloudImpl(s_cloudProperties);
	}

	/**
	 * This method is used to get the Cloud information in autopass framework
	 * @return {@link Cloud}
	 * @throws CloudException
	 */
	public static Cloud getCloud() throws CloudException{
		return getCloud(false);
	}
	
	 /* This method is used to refresh the cloud data and return the Cloud information in autopass framework
	 * @param argRefresh
	 * @return {@link Cloud}
	 * @throws CloudException
	 */
	public static Cloud getCloud(boolean argRefresh) throws CloudException{
		// Returns null until initializeCloud or setCloud has run; callers must check, as only a
		// debug message is logged.
		if(s_cloud != null){
			if(argRefresh){
				// A failed refresh throws out of here, leaving the existing instance in place.
				s_cloud.refresh();
			}
		}
		else
		{
			LOG.debug("CloudFactory.getCloud()", MESSAGES.getMessage("info.cloud.not.initialized"));
		}
		
		return s_cloud;
	}

	/**
	 * This method is used to set the given {@link Cloud} to cloud factory
	 * @param argCloud
	 */
	protected static void setCloud(Cloud argCloud){
		// Overrides whatever initializeCloud built, with no check for null.
		s_cloud = argCloud;
	}
}
