package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.exception.core.XXEDocTypeFoundException;

import java.util.List;

/**
 * Callback used by the LMS scheduler to mirror server license lists into the local data source.
 */
public interface ILMSDataSourceCallback {
	
	/**
	 * persist License Xml strings from lms to local datasource
	 * @param argLicenseList
	 * 
	 * @return boolean
	 * 		true if persist is completed successfully false otherwise
	 * @throws XXEDocTypeFoundException 
	 */
	public boolean persistLicenses(List<String> argLicenseList) throws XXEDocTypeFoundException;
	
	/**
	 * delete license xml strings from local datasource
	 * @param argLicenseList which need to delete
	 * 
	 * @return boolean
	 * 		true if delete local dataset is completed successfully false otherwise
	 * @throws XXEDocTypeFoundException 
	 */
	public boolean deleteLicenses(List<String> argLicenseList) throws XXEDocTypeFoundException;

}
