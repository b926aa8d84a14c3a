package com.hp.autopassj.core.blacklist.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.license.LicenseNotification;
import com.hp.autopassj.services.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the List of Blacklist filter objects based on PD file.
 * 
 */
public class BlackListFilterStore 
{
	/**
	 * Keyed by product definition path; at most one filter per path.
	 */
	private Map<String,BlackListFilter> blackListListenerMap = new HashMap<String,BlackListFilter>();
	
	/**
	 * static instance of Logger( all the log messages for this class are written using this Logger instance)
	 */
	private static final Logger LOG;
	private static final String CLASS =  BlackListFilterStore.class.getName();
	private static final Package PACKAGE = BlackListFilterStore.class.getPackage();
	/* member m_licenseNotification is to have listener object. This has to be interface type
	 * so, we can implement more listener type as and when required.
	 */
	private LicenseNotification m_licenseNotification;
	/* member MESSAGES is set to MessageFactory.getMessageSource(packageInfo)
	 * Message resource file is obtained from package info. So, per package(core, xml, crypto)
	 * resource file is created (messages.properties). This class picks the message for a property 
	 * from appropriate package messages.properties.
	 */	
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private String m_autopassGroup;

	static
	{
		LOG = Logger.getLogger(CLASS);
	}
	
	public BlackListFilterStore(String argAutopassGroup)
	{
		m_autopassGroup = argAutopassGroup;
	}
	
	/**
	 * This function clear out the Black List License Filter Collection
	 */
	public void clearAll()
    {
		m_licenseNotification = null;
		blackListListenerMap.clear();
    }
	
	/**
	 * This function returns the BlackListFilter object to delegate the Filtering Job.
	 * It provides BlackListFilter instance reference from Map based on ProductDefinition path and/or creates new.
	 * Once created, it will be put in Map with same filter key.
	 * 
	 * @param licenseFactory license notification registry to register new filters with.
	 * @param argProductDefinitionPath is product definition path passed.
	 * @param argBlackListSign is black list sign mismatch indication.
	 * 
	 * @return 	The method returns the List Filter object based on ProductDefinition path OR 
	 * Creates the new BlackListFilter having required parameters required.
	 */
	public BlackListFilter getBlackListFilter(LicenseNotification licenseFactory, final String argProductDefinitionPath, BlackListSignCallBack argBlackListSign)
    {
		BlackListFilter blackList=blackListListenerMap.get(argProductDefinitionPath);
		// The latest registry passed in is kept even when a cached filter is returned, and
		// removeBlacklistListener unregisters from that registry.
		m_licenseNotification = licenseFactory;
		
		// Create new if filter is null
		if(blackList==null)
    	{
    		blackList= createBlackListFilter(licenseFactory, argProductDefinitionPath, argBlackListSign);
    		// createBlackListFilter already stores the filter in the map, so this put writes the
    		// same entry again.
    		blackListListenerMap.put(argProductDefinitionPath, blackList);
    	}
		
		return blackList;
    }

	/**
	 * This method creates new Black List Filter Object and puts in the License Notification Registry
	 * So, it invokes, if any update in Licenses occurred.
	 * 
	 * @param licenseFactory
	 * @param argProductDefinitionPath
	 * 
	 * @return the new Black List Filter object created.
	 */
	public BlackListFilter createBlackListFilter(LicenseNotification licenseFactory, String argProductDefinitionPath, BlackListSignCallBack argBlackListSign)
	{
		// The constructor looks up this store through the configuration and reads the blacklist
		// file right away, so file checks and callbacks run here.
		BlackListFilter blackList = new BlackListLicenseTextFileFilter(argProductDefinitionPath, argBlackListSign, m_autopassGroup);

		// Register with LicenseFactory 
		licenseFactory.registerListener(blackList);
		
		// Put Black List Filter down in HashMap for caching.
		blackListListenerMap.put(argProductDefinitionPath, blackList);
		
		return blackList;
	}

	/**
	 * This function clear out the Black List Filter object Collection and unregisters it from listening to
	 * License Notification of license file changes. (This avoids memory leak)
	 */
	public void removeBlacklistListener(String argPdFile)
	{
		if(argPdFile != null)
		{
			// Remove the listener from notify. This avoids memory leak as License Repository would not 
			// have the stale BL filters.
			if (m_licenseNotification != null)
			{
				// If the path was never stored, the map gives null and removeListener receives
				// null.
				m_licenseNotification.removeListener(blackListListenerMap.get(argPdFile));			
			}	
			// The entry is removed even when no registry is known, so the filter may stay
			// registered somewhere.
			blackListListenerMap.remove(argPdFile);
		}
	}	

	/**
	 * Returns the map of black list filters keyed by PD file path.
	 * 
	 * @return Black List Listener Map
	 */
	protected Map<String, BlackListFilter> getBlackListListenerMap() {
		
		// The live map is returned, so callers see and can change the stored filters.
		return blackListListenerMap;
	}
}
