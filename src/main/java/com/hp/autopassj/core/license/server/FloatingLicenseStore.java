/*
 * Holds the floating licenses of one autopass group in the inherited m_licenses collection,
 * guarded by the inherited read and write locks. Lookups match on feature ID and version. When
 * Utilities returns a tenant value, they also require the license's attribute4 to match it.
 * Removals unlock the removed licenses and, when an action is given, notify
 * FloatingLicenseStatusManager. Removing a single license with REVOKE also queues a
 * FLOATING_REVOKE event to each event manager listening for that event.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.FloatingEvent;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.license.LicenseStoreException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FloatingLicenseStore extends AbstractLicenseStore {
	
	public FloatingLicenseStore(String argAutopassGroup) {
		super(argAutopassGroup);
	}

	@Override
	public void addLicense(List<License> argLicenseList, FloatingLicenseStatusManager.LicenseAction argAction)
	throws LicenseStoreException {
		// Adds through the base class unchanged.
		super.addLicense(argLicenseList, argAction);
	}
	
	@Override
	public List<License> removeLicense(Feature argFeature, FloatingLicenseStatusManager.LicenseAction argAction)
		throws LicenseStoreException {

		List<License> licenses = new ArrayList<License>();
		//remove license from store
		try{
		s_writeLock.lock();

		// Uses the same feature and tenant matching as getLicense, so another tenant's licenses
		// for the same feature are not removed.
		licenses = getLicense(argFeature);

		for(License license: licenses){
			m_licenses.remove(license);
			// Each removed license is unlocked and, when the action is not null, reported on its
			// own.
			unlockLicense(license);
			if(argAction != null)
				FloatingLicenseStatusManager.notifyRemoveLicense(license,argAction);
		}

		} finally{
			s_writeLock.unlock();
		}

		return licenses;
	}

	@Override
	public boolean removeLicense(List<License> argLicense, FloatingLicenseStatusManager.LicenseAction argAction)
	throws LicenseStoreException {

		try{
			s_writeLock.lock();
			boolean removed=false;

			// True if any listed license was present. Notification and unlocking still cover the
			// whole list, including entries that were not in the store.
			removed= m_licenses.removeAll(argLicense);

			if(argAction != null)
				FloatingLicenseStatusManager.notifyRemoveLicense(argLicense,argAction);
			unlockLicenses(argLicense);
			return removed;
		}
		finally{
			s_writeLock.unlock();
		}
	}
	
	@Override
	public List<License> getLicense(Feature argFeature)
		throws LicenseStoreException {
		List<License> licenses = new ArrayList<License>();

		try{
			s_readLock.lock();

			for(License license:m_licenses){
				// Versions are compared with case here, while getAllLicenses ignores case.
				if(argFeature.getFeatureID() == license.getFeatureID() &&
						argFeature.getFeatureVersion().equals(license.getFeatureVersion())){
					//search feature_tenantId pair
					String clientTenantId = Utilities.getTenantValue();
					if (!StringUtils.isNullOrWhitespace(clientTenantId)) 
					{
						// The cast requires every stored license to be a FloatingLicense; any
						// other type throws ClassCastException.
						String licenseTenantId = ((FloatingLicense) license).get_Attribute4();
						// When a tenant is set, licenses without a tenant attribute are left out.
						// Tenant values are compared ignoring case.
						if (!StringUtils.isNullOrWhitespace(licenseTenantId) && licenseTenantId.equalsIgnoreCase(clientTenantId)) {
							licenses.add(license);
						}
					} 
					else {
						licenses.add(license);
					}
				}
			}
		} finally{
			s_readLock.unlock();
		}
		return licenses;

	}

	@Override
	public boolean checkIfLicenseExists(Feature argFeature) {
		List<License> l_Licenses = new ArrayList<License>();
		try {

			// A store exception is swallowed and reported as "no license".
			l_Licenses = getLicense(argFeature);

		} catch (LicenseStoreException exe) {
			//  Consume the exception
		}
		return (!l_Licenses.isEmpty());
	}

	@Override
	public boolean checkIfLicenseExists(License argLicense) throws LicenseStoreException {

		boolean isExist = false;
		try {
			s_readLock.lock();
			// contains relies on License.equals.
			if (m_licenses.contains(argLicense))
				isExist = true;

		} finally {
			s_readLock.unlock();
		}
		return isExist;
	}
	/**
	 * Remove a single license from the license store
	 * @throws LicenseStoreException 
	 */
	@Override
	public boolean removeLicense(License argLicense, FloatingLicenseStatusManager.LicenseAction argAction)
			throws LicenseStoreException {
		//remove license from store
		try {
			s_writeLock.lock();
			// removed shows whether the license was present. Notification and unlocking run either
			// way.
			boolean removed = m_licenses.remove(argLicense);
			if (argAction != null)
				FloatingLicenseStatusManager.notifyRemoveLicense(argLicense,
						argAction);
			unlockLicense(argLicense);
			//queuing revoke event for the license removed from license store
						if(argAction != null && argAction.equals(FloatingLicenseStatusManager.LicenseAction.REVOKE)){
	                        List<License> licenseList = new ArrayList<License>();
	                        licenseList.add(argLicense);
							queueFloatingEvent(EventType.FLOATING_REVOKE, licenseList);
						}
			return removed;
		} finally {
			s_writeLock.unlock();
		}
	}
	@Override
	public List<License> getAllLicenses(ProductDefinition argProductDefinition) throws LicenseStoreException {
		// Maps each explicit feature ID in the product definition to its allowed versions.
		HashMap <Integer, ArrayList <String>> explicitFeatureIDsMap = ProductDefinitionUtility.getExplicitFeaturesList (argProductDefinition) ;
		Set <Integer> expFeatureIDs = explicitFeatureIDsMap.keySet () ;
		List<License> allLicenses = new ArrayList<License>() ;
		ArrayList <String> versions = new ArrayList <String> () ;
		for (License lic : m_licenses) {
			for (Integer theFeatureID : expFeatureIDs) {
				if (theFeatureID == lic.getFeatureID ()) {
						versions = explicitFeatureIDsMap.get(theFeatureID);
						for (String version : versions) {
							// Versions match ignoring case. The break stops after the first match,
							// so a license is added at most once for each matching ID.
							if (lic.getFeatureVersion().equalsIgnoreCase(version)) {
								allLicenses.add(lic) ;
								break;
							}
						}
					}//end of featureID match
				}//endfor of featureIDs
			}//endfor of licenses
    	return allLicenses;
	}
	
	@Override
	public boolean replace (License argOldLicense, License argNewLicense) throws LicenseStoreException{
		try {
			s_writeLock.lock();
			// The old license is removed if present and the new one is added either way, so the
			// result is always true. No unlocking or notification happens here.
			if(m_licenses.contains(argOldLicense))
				m_licenses.remove(argOldLicense);
			m_licenses.add(argNewLicense);
		}finally {
			s_writeLock.unlock();
		}
		return true;
	}

	@Override
	public void setLastModified(int argLastModified) {
		return; // No-op
	}

	   private void queueFloatingEvent(EventType argEventType, List<License> licenseList){
	    	
	    	// A null or empty list does nothing.
	    	if(licenseList != null && licenseList.size() > 0){
				List<AutopassEventManager> anAutopassEventManagerList;
                int i = 0;
                for(License lic : licenseList){
                	// Event managers are looked up for each license's feature ID and version.
                	anAutopassEventManagerList = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassEventManager
            				(lic.getFeatureID(), lic.getFeatureVersion());
                	for (AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
        				if (anAutopassEventManager.isListeningTo(argEventType)){
        					String productCode = anAutopassEventManager.getProductCode();
        					String productVersion = anAutopassEventManager.getProductVersion();
        					String productDescription = anAutopassEventManager.getProductDescription();    					
        					// Each event carries the manager's product details, the license and a
        					// new Lock, and is marked as an explicit feature.
        					AutopassEvent aCheckOutvent = new FloatingEvent(argEventType, m_autopassGroup , productCode, productVersion, 
        							productDescription, lic, lic.getFeatureID(), lic.getFeatureVersion(),
        							AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, new Lock());
        					anAutopassEventManager.queueEvent(aCheckOutvent);
        				}
        			}
                	i++;
                }
	    	}
	    }
}
