package com.hp.autopassj.core.blacklist.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.PlatformUtils;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b>
   This is the Class, which does the filtering of blacklisted licenses from the list of
   licenses.
 */
public class BlackListLicenseTextFileFilter implements BlackListFilter
{
	// Place the BL file path used in filter
	private String blFilePath = null;
	
	// BL File name
	private String blFileName = "Licbl.bl";
	
	/**
	 * static instance of Logger( all the log messages for this class are written using this Logger instance)
	 */
	private static final Logger LOG;

	/* static constant CLASS is set to class outside main to use throughout the class
	 * It is set to Class name obtained with within this class. This is used while registering
	 * class with the logger.
	 */
	private static final String CLASS = BlackListLicenseTextFileFilter.class.getName();

	/* static constant PACKAGE is set to package name of this class to use throughout the class
	 * It is set to package name obtained with within this class. This is used while retrieving the 
	 * messages to get appropriate (per package) messages.properties file.
	 */	
	private static final Package PACKAGE = BlackListLicenseTextFileFilter.class.getPackage();

	/* member MESSAGES is set to MessageFactory.getMessageSource(packageInfo)
	 * Message resource file is obtained from package info. So, per package(core, xml, crypto)
	 * resource file is created (messages.properties). This class picks the message for a property 
	 * from appropriate package messages.properties.
	 */	
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	
	// Place the Validate Signature declared type for Black List
	private BlackListSignCallBack blCallBack = null;
	
	// PD Obj Instance
	private ProductDefinition productDefObj;	
	
	/**
	 * Package visible and used as the key this filter was created under.
	 */
	String m_pdFilePath = null;
	
	/** Black List Signature from PD file */
	private String m_blackListSignature;
	
	// Error Details 
	ErrorDetails errorDetails = new ErrorDetails();
	
	// Message from Exception classes
	private String message = null;
	
	// Flag for BL File existence
	private boolean ifFileExists = false;
	
	/**
	 * getFilteredLicenses uses it to check if this filter is still kept in the map for the current
	 * product definition file.
	 */
	BlackListFilterStore		store;
	
	private String m_autopassGroup;
	
	private ConfigurationManager m_configurationManager;
	
	/** This maps holds all black listed licenses */
	Map<String, License> blackListedLicense =  new HashMap<String, License>();
	
	/** Flag to indicate if black list is tampered */
	protected boolean m_tampered;
	
	/**
	 * Holds the raw text of each blacklisted license in file order; returned to callers without
	 * copying.
	 */
	protected List<String> m_blackListedLicenseList = new ArrayList<String>();

	static
	{
		LOG = Logger.getLogger(CLASS);
	}

	/**
	 * This is the constructor which gets the BL signature from the product definition and sets it in variable.
	 * Then, it reads the BL file and checks it against the stored BL signature.
	 * If signature is not matching, then it is reported through the callback.
	 * 
	 *  @param argPDFilePath Product definition path
	 *  @param argCallback callback for black list sign mismatch
	 *  @param argAutopassGroup autopass group name
	 */
	public BlackListLicenseTextFileFilter(String argPDFilePath, BlackListSignCallBack argCallback, String argAutopassGroup)
	{
		m_autopassGroup = argAutopassGroup;
		m_pdFilePath = argPDFilePath;
		ProductDefinitionStore thePDStore = ConfigurationManager.getProductDefinitionStore();
		productDefObj = thePDStore.getProductDefinition(m_pdFilePath);
		
		m_blackListSignature = productDefObj.getBlSign();
		blCallBack =  argCallback;
		// init reads the configuration again for the same group, so the group must already be
		// configured before a filter is built.
		store = ConfigurationManager.getConfiguration(m_autopassGroup).getBlackListFilterStore(); 
		init();
	}

	private void init()
	{
		m_configurationManager = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager();
		
		// Gets the Black list file location either from autopass.config parameter, if specified
		if (m_configurationManager.getBLLicenseFile() != null )
		{
			// A configured path that does not exist falls back to the data folder, not to an
			// error.
			ifFileExists = FileUtils.checkIfFileExists(m_configurationManager.getBLLicenseFile());
			if(ifFileExists)
			{
				blFilePath = m_configurationManager.getBLLicenseFile();
			}
			else {
				// Data folder location for Windows
				if(PlatformUtils.isWindows())
				{
					blFilePath = m_configurationManager.getDataDir() + "\\" + blFileName;
				} else
				{
					// Data folder location for Linux
					blFilePath = m_configurationManager.getDataDir() + "/"+ blFileName;
				}
			}	
		}
		else 
			// no BL file configured, so fall back to the data folder location
			if(blFilePath == null || "".equals(blFilePath))
			{
				// Data folder location for Windows
				if(PlatformUtils.isWindows())
				{
					blFilePath = m_configurationManager.getDataDir() + "\\" + blFileName;
				} else
				{
					// Data folder location for Linux
					blFilePath = m_configurationManager.getDataDir() + "/"+ blFileName;
				}
			}	
			
		ifFileExists = FileUtils.checkIfFileExists(blFilePath);	
		
		// From here on an empty path means no file was found, and the checks below depend on it.
		if(ifFileExists == false)
		{
			blFilePath = "";
		}
		
		// A file with no signature in the product definition gives code 8104 and counts as
		// tampering, since it cannot be verified.
		if((blFilePath != null && (!("".equals(blFilePath)))) && 
				(m_blackListSignature == null || "".equals(m_blackListSignature))
				)
		{
			if(blCallBack != null)
			{
				message = MESSAGES.getMessage("exception.blfile.signature.does.not.present");
				
				errorDetails.setErrorCode(8104);
				errorDetails.setErrorMessage(message);
				
				// Give callback to do further processing
				blCallBack.onBlackListSignMismatch( errorDetails );
								
				LOG.info("BlackListLicenseTextFileFilter =>> init()", MESSAGES.getMessage("info.blfile.signature.does.not.present"));
			}
			m_tampered  = true;
		}
		else
		{
			// A signature with no file gives code 8103 and counts as tampering, since the file may
			// have been removed.
			if(  (blFilePath == null || "".equals(blFilePath)) && (m_blackListSignature != null && !("".equals(m_blackListSignature))))
			{
				if(blCallBack != null)
				{
					message = MESSAGES.getMessage("exception.blacklist.file.deleted");
					
					errorDetails.setErrorCode(8103);
					errorDetails.setErrorMessage(message);
					
					// Give callback to do further processing
					blCallBack.onBlackListSignMismatch( errorDetails );
									
					LOG.info("BlackListLicenseTextFileFilter =>> init()", MESSAGES.getMessage("info.blacklist.file.deleted"));
				}
				
				m_tampered  = true;

			}
		}		
		
		// File Reading occurs only if BL File name available
		if((blFilePath != null && (!("".equals(blFilePath)))) && 
				(
				 (m_blackListSignature != null) && (!("".equals(m_blackListSignature)))
				)
				)
		{
			// The file is read only when both a path and a signature exist; with neither, the
			// blacklist is empty and not tampered.
			File file = new  File(blFilePath);
			
			List<License> licenseList = null;
			RandomAccessFile raLicFile = null;
			FileInputStream blackListStream = null;
			try
			{
				raLicFile = new RandomAccessFile(file, "r");
				// The stream shares the descriptor of the RandomAccessFile, so closing either
				// releases it; both close calls are guarded.
				blackListStream = new FileInputStream( raLicFile.getFD());

				int cryptoType = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getEnableAutoPassCryptoType();
				licenseList  = HPCrypto.decryptBlackListedLicenses(blackListStream, m_blackListSignature, cryptoType);
			}
			catch (CryptoException argException)
			{
				// The error details object is replaced by the exception's own details, not filled
				// in.
				errorDetails = argException.getAutopassJErrorDetails();
				
				if(blCallBack != null)
				{
					// Give callback to Black List to do further processing
					blCallBack.onBlackListSignMismatch( errorDetails );
										
					LOG.info("BlackListLicenseTextFileFilter =>> init()", errorDetails.getErrorMessage());
				}
				m_tampered  = true;
				
			} 
			catch ( FileNotFoundException argException )
			{
				message = MESSAGES.getMessage("exception.blacklist.file.deleted");
				
				errorDetails.setErrorCode(8103);
				errorDetails.setErrorMessage(message);
				
				if(blCallBack != null)
				{
					// Give callback to do further processing
					blCallBack.onBlackListSignMismatch( errorDetails );
										
					LOG.info("BlackListLicenseTextFileFilter =>> init()", MESSAGES.getMessage("info.blacklist.file.deleted"));
				}
				m_tampered  = true;
			}
			catch ( IOException argException )
			{
				// A read error reports code 8105 but does not set the tampered flag, unlike the
				// other failures.
				message = MESSAGES.getMessage("exception.unable.to.read.blacklist.file");
				
				errorDetails.setErrorCode(8105);
				errorDetails.setErrorMessage(message);
				
				LOG.info("BlackListLicenseTextFileFilter =>> readBlFile()", MESSAGES.getMessage( "info.unable.to.read.blacklist.file") );	

				if ( blCallBack != null )
					blCallBack.onBlackListSignMismatch( errorDetails );
			}
			finally {
				try
				{
					if (null != raLicFile)
						raLicFile.close();
				} catch (IOException ioe)
				{
					LOG.debug("BlackListLicenseTextFileFilter =>> finally", ioe.getMessage());
				}
				try
				{
					if (null != blackListStream)
						blackListStream.close();
				} catch (IOException ioe)
				{
					LOG.debug("BlackListLicenseTextFileFilter =>> finally", ioe.getMessage());
				}
			}
									
			// After any failure licenseList stays null, so nothing is blacklisted.
			if ( null != licenseList && licenseList.size() > 0 )
			{
				for (License current : licenseList)
				{
					// Duplicate license IDs keep only the last license in the map, while the raw
					// list keeps every entry.
					blackListedLicense.put( current.getLicenseID(), current );
					m_blackListedLicenseList.add(current.getRawLicense());
				} 
			}
		}
	}
	
	/**
	 * This function filter out the black listed licenses & passes out the license collection for 
	 * further processing in RL cache.
	 * 
	 *  @param license list of licenses to be validated.
	 *  @param notAddedLicenses if given, the raw black listed licenses are added here.
	 *  
	 *  @return filtered list of licenses.
	 */
	@Override
	public List<License> update(List<License> license, List<String> notAddedLicenses)
	{
		List<License> validLicenses = getFilteredLicenses(license);

		if (notAddedLicenses != null)
		{
			// The same raw strings are added on every call, so a reused list gathers duplicates.
			for (String notAddedLicString : m_blackListedLicenseList)
			{
				notAddedLicenses.add(notAddedLicString);
			}
		}
		
    	return validLicenses;
	}	;

 
	/**
	 * This function filer out the license as per filter type & returns the filtered collection.
	 * 
	 *  @param lics list of licenses
	 *  @return filtered licenses list
	 */
	private List<License> getFilteredLicenses( List<License> lics ) 
	{
		// retrieve the configuration to get the current PD file path
		m_configurationManager = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager();
	
		// List that holds all blacklisted licenses to be removed
		final List<License> blackListed = new ArrayList<License>();
		
		//	validate the license whether blacklisted or not
		if ( store.getBlackListListenerMap().containsKey(m_configurationManager.getPdFile()) && blackListedLicense.size() > 0 )
		{
			boolean bool;
			//	Check if incoming license is in the list of blacklisted licenses	
			for ( License license : lics )
			{
				bool = blackListedLicense.containsKey(license.getLicenseID());
				
				//	Collect blacklisted licenses for removal
				if ( bool )
					blackListed.add(license);
			}
			// The list passed in is changed in place and returned, so the caller's list loses the
			// blacklisted licenses.
			lics.removeAll(blackListed);
		}

		return lics;
	}

	@Override
	public List<String> getAllBlackListedLicenseKeys() {
		return m_blackListedLicenseList;
	}
	
	@Override
	public boolean isBlackListTempered() {
		return m_tampered;
	}
}
