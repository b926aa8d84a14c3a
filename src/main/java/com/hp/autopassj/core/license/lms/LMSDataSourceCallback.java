/*
 * Keeps a local license data source in step with license lists fetched from a license server,
 * using an in-memory set of license IDs to decide what to write or remove. The constructor seeds
 * that set from the licenses already in the data source. persistLicenses decrypts each fetched
 * string to read its ID and writes only unseen ones, while deleteLicenses removes only IDs the set
 * already holds. The set changes only after the data source call returns normally, so it tracks
 * what was actually stored, and both methods report data source failures by returning false rather
 * than throwing.
 */
package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseDataSource;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LMSDataSourceCallback implements ILMSDataSourceCallback {

    private static final Package PACKAGE = LMSDataSourceCallback.class.getPackage();
	
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final String CLASS = LMSDataSourceCallback.class.getName();

	private static final Logger LOG = Logger.getLogger(CLASS);
	
	private LicenseDataSource localLicenseDataSource;
	
    /**
     * License IDs believed present in localLicenseDataSource; it is the only thing checked to
     * decide whether a license is new, so it must change in the same step as each successful
     * persist or remove.
     */
    private Set<String> licenseCache = new HashSet<String>();
    
	public LMSDataSourceCallback(LicenseDataSource argLicenseDataSource) throws XXEDocTypeFoundException {
		String methodName = "LMSDataSourceCallback.ctor()";

		localLicenseDataSource = argLicenseDataSource;

        try {
			// If reading the data source or building its licenses throws, addAll never runs and
			// the cache starts empty, so the first fetch treats every license as new.
			licenseCache.addAll(LicenseUtility.coreLicenseIdsExtractor(localLicenseDataSource.getLicenses()));
		} catch (DataSourceNotFoundException argException) {
			String infoMessage = MESSAGES.getFormattedMessage(
					"exception.data.source.not.found.exception",
					argException.getMessage());
			LOG.info(methodName, infoMessage);
		} catch (LicenseConstructException argException) {
			String infoMessage = MESSAGES.getFormattedMessage(
					"exception.license.construct.exception",
					argException.getMessage());
			LOG.info(methodName, infoMessage);
		}
	}

	@Override
	public boolean persistLicenses(List<String> argFetchedLicenseList) throws XXEDocTypeFoundException {
		String methodName = "LMSDataSourceCallback.persistLicenses()";
		boolean result = true;

		List<String> newLicenseList = new ArrayList<String>();
        List<String> newLicenseListIds = new ArrayList<String>();
        
        for (String licString : argFetchedLicenseList) {
            try {
                // Decryption is needed only to read the license ID; the encrypted string itself,
                // not the decrypted object, is what gets persisted.
                License licObject = HPCrypto.decryptLicense(licString, 0);
                // Two strings with the same unseen ID in one batch are both kept, because the
                // cache is updated only after the persist succeeds.
                if (!licenseCache.contains(licObject.getLicenseID())) {
                    newLicenseList.add(licString);
                    newLicenseListIds.add(licObject.getLicenseID());
                }
            } catch (InvalidLicenseException argException) {
            	// A license that cannot be decrypted is logged and skipped without changing
            	// result, so one bad entry does not block the rest of the batch.
            	LOG.error("persistLicenses() - Failed to get licese id = ", 
						  argException.getStackTrace().toString());
			} catch (CryptoException argException) {
				LOG.error("persistLicenses() - Failed to get licese id = ", 
						  argException.getStackTrace().toString());
			}
        }
        // An empty list, or one holding only known or unreadable licenses, returns true without
        // touching the data source.
        if (!newLicenseList.isEmpty()) {
			try {
				localLicenseDataSource.persist(LicenseUtility.xmlLicenseList(newLicenseList));
				// Runs only after persist returns normally; on either failure below the IDs stay
				// out of the cache, so the same licenses are offered again on the next call.
				licenseCache.addAll(newLicenseListIds);
			} catch (DataSourcePersistException argException) {
				result = false;
				String infoMessage = MESSAGES.getFormattedMessage(
						"exception.data.source.persist.exception",
						argException.getMessage());
				LOG.info(methodName, infoMessage);
			} catch (DataSourceNotFoundException argException) {
				result = false;
				String infoMessage = MESSAGES.getFormattedMessage(
						"exception.data.source.not.found.exception",
						argException.getMessage());
				LOG.info(methodName, infoMessage);
			}
        }
		return result;
	}

	@Override
	public boolean deleteLicenses(List<String> argDeletedLicenseList) throws XXEDocTypeFoundException {
		String methodName = "LMSDataSourceCallback.deleteLicenses()";
		boolean result = true;

		List<String> deleteLicenseList = new ArrayList<String>();
	    List<String> deleteLicenseListIds = new ArrayList<String>();
	    
	    for (String licString : argDeletedLicenseList) {
	        try {
		         License licObject = HPCrypto.decryptLicense(licString, 0);
		         // Only licenses whose IDs are cached are removed; unknown IDs are ignored, so a
		         // repeated delete list changes nothing.
		         if (licenseCache.contains(licObject.getLicenseID())) {
			    	 deleteLicenseList.add(licString);
			    	 deleteLicenseListIds.add(licObject.getLicenseID());
		         }
	        } catch (InvalidLicenseException argException) {
	        	LOG.error("deleteLicenses() - Failed to get licese id = ", 
						  argException.getStackTrace().toString());
			} catch (CryptoException argException) {
				LOG.error("deleteLicenses() - Failed to get licese id = ", 
						  argException.getStackTrace().toString());
			}
	    }
	    if (!deleteLicenseList.isEmpty() ) {
			try {
				localLicenseDataSource.removeLicenseSet(LicenseUtility.xmlLicenseList(deleteLicenseList));
				// Cache entries are dropped only once removeLicenseSet succeeds; a failure leaves
				// them cached and the method returns false.
				licenseCache.removeAll(deleteLicenseListIds);
			} catch (DataSourcePersistException argException) {
				result = false;
				String infoMessage = MESSAGES.getFormattedMessage(
						"exception.data.source.persist.exception",
						argException.getMessage());
				LOG.info(methodName, infoMessage);
			} catch (DataSourceNotFoundException argException) {
				result = false;
				String infoMessage = MESSAGES.getFormattedMessage(
						"exception.data.source.not.found.exception",
						argException.getMessage());
				LOG.info(methodName, infoMessage);
			}
	    }
		return result;
	}
}
