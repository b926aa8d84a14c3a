/*
 * Supplies heartbeat code with the license server list read from the group's floating license
 * store. getServerList refreshes an insertion-ordered set. getUpdatedServerList uses that set to
 * replace servers passed in by the caller with the equal stored instances.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.net.HeartBeatServerList;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * This class provides implementation of
 * {@link HeartBeatServerList} interface. It is used
 * to return the normal license server list.
 * 
 * 
 */
public class LicenseServerList implements HeartBeatServerList {

	private LicenseServerList m_licenseServerList = null;

	/**
	 * LinkedHashSet keeps the store's order and drops duplicates according to LicenseServer equals
	 * and hashCode.
	 */
	private Set<LicenseServer> m_normalLicenseServerSet = new LinkedHashSet<LicenseServer>(
			10);
	
	private static Logger LOG = Logger.getLogger (LicenseServerList.class.getName());
	
	private String m_autopassGroup;
	
	/**
	 * Constructor which takes autopass group name.
	 * @param argAutopassGroupName auto pass group name
	 */
	public LicenseServerList(String argAutopassGroupName) {
		m_autopassGroup = argAutopassGroupName;
	}

	@Override
	public List<LicenseServer> getServerList() {
		
		try {
			List<LicenseServer> normalLicenseServerList = ConfigurationManager
					.getConfiguration(m_autopassGroup).getFloatingLicenseStore()
					.getAllLicenseServer();
			
			// The set is cleared only after the fetch succeeds. On LicenseStoreException the error
			// is logged and the previous contents are returned.
			m_normalLicenseServerSet.clear();
			m_normalLicenseServerSet.addAll(normalLicenseServerList);

		} catch (LicenseStoreException argException) {
			LOG.error ("getServerList",
					argException.toString());
		}

		// Returns a new list, so callers cannot change the cached set.
		return new ArrayList<LicenseServer>(m_normalLicenseServerSet);
	}

	/**
	 * Before the first getServerList call the set is empty, so the input comes back unchanged.
	 */
	public List<LicenseServer> getUpdatedServerList(
			List<LicenseServer> argLicenseServer) {
		List<LicenseServer> lsList = new ArrayList<LicenseServer>(
				m_normalLicenseServerSet);
		List<LicenseServer> resultList = new ArrayList<LicenseServer>();

		int index = 0;

		if (argLicenseServer != null) {
			for (LicenseServer licenseServer : argLicenseServer) {
				// indexOf uses LicenseServer.equals. A match is replaced by the cached instance
				// and the input order is kept; a null argument gives an empty list.
				index = lsList.indexOf (licenseServer);
				if (index != -1) {
					resultList.add(lsList.get(index));
				} else {
					resultList.add(licenseServer);
				}
			}
		}
		return resultList;
	}

}
