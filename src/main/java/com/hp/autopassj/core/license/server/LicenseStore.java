package com.hp.autopassj.core.license.server;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.exception.license.LicenseStoreException;

import java.util.List;

/**
 * Store of the licenses obtained from license servers (floating and commuter). Licenses being
 * checked in are locked so that a second check in does not send them again.
 */
public interface LicenseStore {

	/**
	 * Adds the licenses and tells the floating license listeners with the given action (none when
	 * null).
	 */
	public void addLicense(List<License> argLicenseList, FloatingLicenseStatusManager.LicenseAction argAction)
			throws LicenseStoreException;

	/**
	 * Removes the licenses of the feature and returns them.
	 */
	public List<License> removeLicense(Feature argFeature, FloatingLicenseStatusManager.LicenseAction argAction)
			throws LicenseStoreException;

	/**
	 * Removes the licenses given; true when the store changed.
	 */
	public boolean removeLicense(List<License> argLicense, FloatingLicenseStatusManager.LicenseAction argAction)
			throws LicenseStoreException;

	/**
	 * Removes one license; true when it was in the store.
	 */
	public boolean removeLicense(License argLicense, FloatingLicenseStatusManager.LicenseAction argAction)
			throws LicenseStoreException;

	/**
	 * Returns the licenses of the feature.
	 */
	public List<License> getLicense(Feature argFeature) throws LicenseStoreException;

	/**
	 * Returns all licenses of the store.
	 */
	public List<License> getAllLicenses() throws LicenseStoreException;

	/**
	 * Returns the licenses of the explicit features of the product definition.
	 */
	public List<License> getAllLicenses(ProductDefinition argProductDefinition) throws LicenseStoreException;

	/**
	 * Returns the licenses served by the given license server, or by a server of which it is the
	 * redundant one.
	 */
	public List<License> getAllLicenses(LicenseServer argLicenseServer) throws LicenseStoreException;

	/**
	 * Returns the license servers the stored licenses came from, each once.
	 */
	public List<LicenseServer> getAllLicenseServer() throws LicenseStoreException;

	/**
	 * Checks by feature; unlike the overload below, it declares no LicenseStoreException.
	 */
	public boolean checkIfLicenseExists(Feature argFeature);

	/**
	 * True when the given license is in the store.
	 */
	public boolean checkIfLicenseExists(License argLicense) throws LicenseStoreException;

	/**
	 * Replaces the old license by the new one.
	 */
	public boolean replace(License argOldLicense, License argNewLicense) throws LicenseStoreException;

	public void setLastModified(int argLastModified);

	/**
	 * Marks the license as being checked in.
	 */
	public void lockLicense(License argLicense);

	/**
	 * Clears the check in mark of the license.
	 */
	public void unlockLicense(License argLicense);

	/**
	 * @return true while the license is being checked in
	 */
	public boolean isLicenseLocked(License argLicense);
}
