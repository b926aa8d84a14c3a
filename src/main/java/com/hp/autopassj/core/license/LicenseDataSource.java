package com.hp.autopassj.core.license;

import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseConstructException;

import java.util.List;

/**
 * The LicenseDataSource abstract class is the super class of all classes
 * representing an data source of licenses. The APT core will call the getLicenses,
 * persist and remove methods in the LicenseDataSource class to retrieve, save and
 * delete licenses.
 */
public abstract class LicenseDataSource {
	
	/**
	 * The getLicenses method is called to retrieve all the licenses in a license
	 * data source.
	 * 
	 * Returns a list of String objects, each one represents a single license
	 * in the data source.
	 * @return
	 */
	public abstract List<String> getLicenses() 
			throws DataSourceNotFoundException, LicenseConstructException, XXEDocTypeFoundException;

	/**
	 * The persist method is called to save a single license in the license data source. 
	 * Returns true if a license was added, otherwise returns false if an
	 * existing license has been replaced.
	 * 
	 * Throws a DataSourceNotFound exception if an error occurs while trying
	 * to access the license data source.
	 * 
	 * Throws a DataSourcePersistException exception if an error occurs while
	 * trying to save to the license data source.
	 * @param licenseStr
	 * @return
	 */
	public abstract boolean persist(String licenseStr) throws DataSourceNotFoundException,
			DataSourcePersistException, XXEDocTypeFoundException;

	/**
	 * The persist method is called to save the list of licenses in the license data source. 
	 * Returns true if licenses were added, otherwise returns false if an
	 * existing license has been replaced.
	 * 
	 * Throws a DataSourceNotFound exception if an error occurs while trying
	 * to access the license data source.
	 * 
	 * Throws a DataSourcePersistException exception if an error occurs while
	 * trying to save to the license data source.
	 * @param licenseStrList list of licenses as String
	 * @return
	 */
	public abstract boolean persist(List<String> licenseStrList) throws
			DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException;

	/**
	 * The remove method is called to delete a license from the license data source.
	 * If a license is deleted, the method returns a true value, otherwise false. 
	 *
	 * Throws a DataSourceNotFound exception if an error occurs while
	 * trying to access the license data source.
	 * 
	 * Throws a DataSourcePersistException exception if an error occurs while
	 * trying to delete a license from the datasource.
	 * @param donorKey the donor key of license.
	 */
	public abstract boolean remove(String donorKey) throws DataSourceNotFoundException, 
			DataSourcePersistException, XXEDocTypeFoundException;
	
	/**
	 * isDirty method is to check whether the data has been modified since the Last Access time
	 * 
	 * Throws DataSourceNotFound exception if an Database is not accessible 
	 * @param lastAccessTime
	 * @return true - isDirty else false
	 */
	public abstract boolean isDirty(long lastAccessTime)throws DataSourceNotFoundException;
	
	/**
	 * The getCurrentAccessTime method is to get the current Access time
	 * of the data source.
	 * If the concrete class using this to determine if cached data is still valid
	 * against the database, it can use have this method to give the time stamp or access time.
	 * @return
	 */
	public abstract long getCurrentAccessTime()throws DataSourceNotFoundException;

	/**
	 * The lockDataSource is to lock a data source.
	 */
	public abstract void lockDataSource(boolean inExclusiveAccess) throws
		DataSourcePersistException, DataSourceNotFoundException;

	/**
	 * The releaseDataSourcee is to release a data source that was locked
	 */
	public abstract void releaseDataSource();
	
	/**
	 * Remove all the license partly found in list of licenses.
	 * Throws a DataSourceNotFound exception if an error occurs while trying
	 * to access the license data source.
	 * 
	 * Throws a DataSourcePersistException exception if an error occurs while
	 * trying to delete a license from the datasource.
	 * @param licStrList 
	 * @return
	 */
	public abstract boolean removeLicenseSet(List<String> licStrList)
		throws  DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException;
}
