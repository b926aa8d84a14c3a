package com.hp.autopassj.core.license.commuter;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseConstructException;

import java.util.List;

/**
 * Data source of the commuter licenses checked out. Each license is kept under the unique id of
 * its check out, and unique ids under the description given at check out.
 */
public interface CommuterDataSource {

	/**
	 * Returns all licenses of the data source, as raw strings.
	 */
	public List<String> getLicenses() throws DataSourceNotFoundException, LicenseConstructException;

	/**
	 * Returns the licenses under the description (argIsDescription true) or under the unique id
	 * (argIsDescription false) given, ignoring case.
	 */
	public List<String> getLicenses(boolean argIsDescription, String argValue)
			throws DataSourcePersistException, DataSourceNotFoundException;

	/**
	 * Saves one license under the description and the first unique id of the bean.
	 */
	public boolean persist(String argLicense, DescriptionBean argDescriptionBean)
			throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Saves the licenses under the description and the first unique id of the bean.
	 */
	public boolean persist(List<String> argLicenses, DescriptionBean argDescriptionBean)
			throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Removes one license; unique ids and descriptions left empty go as well.
	 */
	public boolean remove(String argLicense) throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Removes the licenses given; unique ids and descriptions left empty go as well.
	 */
	public boolean removeLicenseSet(List<String> argLicenses)
			throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Replaces the old license by the new one under the same unique id.
	 */
	public boolean replace(String argOldLicense, String argNewLicense)
			throws DataSourcePersistException, DataSourceNotFoundException;

	/**
	 * Returns the descriptions (argIsDescription true and no description given) or the unique ids
	 * under the description given.
	 */
	public List<String> getAllCheckedOutDetails(boolean argIsDescription, String argDescription)
			throws AutopassJException;

	/**
	 * @return true when the data source changed since the given time
	 */
	public boolean isDirty(long argLastSyncTime);

	/**
	 * @return the time of the last change of the data source
	 */
	public long getCurrentAccessTime();

	/**
	 * Locks the data source before it is read or changed; argReadOnly true asks for a read-only
	 * lock. Throws when the data source cannot be found or locked.
	 */
	public void lockDataSource(boolean argReadOnly) throws DataSourcePersistException, DataSourceNotFoundException;

	/**
	 * Gives up the lock taken by lockDataSource. It declares no exception, so it can be called
	 * from a finally block.
	 */
	public void releaseDataSource();
}
