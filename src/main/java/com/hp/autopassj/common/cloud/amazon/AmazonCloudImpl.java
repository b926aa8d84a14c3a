package com.hp.autopassj.common.cloud.amazon;

import com.hp.autopassj.common.cloud.Cloud;
import com.hp.autopassj.common.cloud.CloudException;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AmazonCloudImpl implements AmazonCloud{

	private static final Package PACKAGE = AmazonCloudImpl.class.getPackage();
	private static final String CLASS = AmazonCloudImpl.class.getName();
	
	private static MessageImpl MESSAGES;
	
	private static final Logger LOG = Logger.getLogger(CLASS);
	private Properties m_cloudProperties = null;
	
	private String m_baseURL = null;
	private AmazonMetaData m_amazonMetaData = null;
	
	private DEPLOYMENT_TYPE m_deploymentType = DEPLOYMENT_TYPE.ONPREMISE;
	
	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}
	
	/**
	 * This constructor is used to initialize the properties of Amazon Cloud
	 * @param argProperties
	 * @throws CloudException
	 */
	public AmazonCloudImpl(Properties argProperties) throws CloudException{
		m_cloudProperties = argProperties;
		init();
	}
	/**
	 * This method is used to initialize {@link Cloud}
	 * @throws CloudException
	 */
	protected void init() throws CloudException{
		
        // Null or empty properties, or a blank URL property, all fall back to the same default
        // metadata address.
        if(m_cloudProperties != null && !m_cloudProperties.isEmpty()){
            
            String amazonCloudURL = m_cloudProperties.getProperty("com.hp.autopass.cloud.metadata.url");
            if(!StringUtils.isNullOrWhitespace(amazonCloudURL)){
                m_baseURL = amazonCloudURL.trim();
            }
            else{
            	// fall back to the default Amazon metadata address
            	m_baseURL = "169.254.169.254";
            }
        }
        else{
        	m_baseURL = "169.254.169.254";
        }
                
		// After the fallback above m_baseURL is never blank, so the error branch below is not
		// reached through init.
		if(!StringUtils.isNullOrWhitespace(m_baseURL)){
			
			boolean isAmazonCloud = checkIfAmazonCloud(m_baseURL);
			// When the checks fail, the metadata object is left as it was, null on first init, so
			// the getters below can hit a null reference.
			if(isAmazonCloud){
				initMetaData(m_baseURL);
			}
			
			// Logged whether or not the Amazon checks passed.
			LOG.info("AmazonCloudImpl.init", MESSAGES.getMessage("Amazon.Cloud.found"));
		}
		else{
            LOG.error("AmazonCloudImpl.init", MESSAGES.getFormattedMessage("info.metadata.access.failed", m_baseURL, MESSAGES.getMessage("Not.a.valid.Amazon.metadata.URL")));
            ErrorDetails errorDetails = new ErrorDetails();
            errorDetails.setErrorCode(10100);
            errorDetails.setErrorMessage(MESSAGES.getFormattedMessage("info.metadata.access.failed", m_baseURL, MESSAGES.getMessage("Not.a.valid.Amazon.metadata.URL")));
            errorDetails.setCustomMessage(MESSAGES.getMessage("Please.pass.the.valid.metadata.URL"));
            throw new CloudException(errorDetails);
        }
	                           
	}
	
	/**
	 * This method is used to initialize meta data for AmazonCloud
	 * @param argAmazonBaseURL
	 * @throws CloudException
	 */
	protected void initMetaData(String argAmazonBaseURL) throws CloudException{
		setAmazonMetaData(new AmazonMetaData(argAmazonBaseURL));
	}
	/**
	 * This method validates the meta data URL, validate the instance, Checks for Amazon Private IP Range
	 * @param argAmazonBaseURL
	 * @return boolean
	 * @throws CloudException
	 */
	private boolean checkIfAmazonCloud(String argAmazonBaseURL)throws CloudException{
		boolean amazonCloud = false;
		// All three checks run on every call; no result short-circuits the later ones.
		AmazonInstance inst = new AmazonInstance(argAmazonBaseURL, m_cloudProperties);
		
		/*Validate if the URL accessed is Cloud Meta Data end point*/
		boolean validAmazonMetaDataURLValid = inst.isAmazonMetaDataURLValid();
		
		/*Validate if the URL accessed is Amazon Instance*/
		boolean validAmazonInstance = inst.validateAmazonInstance();
		
		/*Validate if the URL accessed is within Amazon Private IP Range*/
		boolean validAmazonPrivateIP = inst.validateAmazonPrivateIP(inst.getDocument());
		
		// All three must hold; any one false means not an Amazon cloud.
		if(validAmazonMetaDataURLValid && validAmazonInstance && validAmazonPrivateIP){
			amazonCloud = true;
		}
				
		return amazonCloud;
	}

	/**
	 * This method returns the meta data of the given key
	 * @param argMetaDataID
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getMetaData(String argMetaDataID) {
		
		List<String> metaData = new ArrayList<String>();
		try{			
			// Throws NullPointerException, not CloudException, when initMetaData was never called.
			metaData = m_amazonMetaData.getMetaData(argMetaDataID);
		}catch(CloudException e){

		}
		
		return metaData;
	}
	/**
	 * This method returns the template id
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getTemplateId() {
		
		List<String> data = new ArrayList<String>();
		try{
			// Same source as getAmazonMachineImageID, so both return the same ids.
			data = m_amazonMetaData.getAmazonMachineImageId();
		}catch(CloudException e){
			
		}
		
		return data;
	}
	
	/**
	 * This method gives the deployment type
	 * @return {@link DEPLOYMENT_TYPE}
	 */
	@Override
    public DEPLOYMENT_TYPE getDeploymentType(){
    	// Never reassigned in this class, so always ONPREMISE.
    	return m_deploymentType;
    }
	
	/**
	 * This method gives the elastic IP
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getElasticIP() {
		
		List<String> data = new ArrayList<String>();
		try{
			// Same source as getMachineIPAddress; both yield the public IPv4 list.
			data = m_amazonMetaData.getPublicIPv4();
		}catch(CloudException e){
			
		}
		
		return data;
	}
	
	/**
	 * This method returns an empty list
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getAmazonInstanceID() {
		return new ArrayList<String>();
	}
	
	/**
	 * This method gives the Amazon machine image id
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getAmazonMachineImageID() {
		
		List<String> data = new ArrayList<String>();
		try{
			data = m_amazonMetaData.getAmazonMachineImageId();
		}catch(CloudException e){
			
		}
		
		return data;
	}

	/**
	 * This method  gives Amazon meta data
	 * @return {@link AmazonMetaData}
	 */
	@Override
	public AmazonMetaData getAmazonMetaData() {
		return m_amazonMetaData;
	}
	
	/**
	 * This method gives the machine IP address
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getMachineIPAddress() {
		
		List<String> data = new ArrayList<String>();
		try{
			data = m_amazonMetaData.getPublicIPv4();
		}catch(CloudException e){
			
		}
		
		return data;
	}
	
	/**
	 * This method return the product codes
	 * @return {@link List<String>}
	 */
	@Override
	public List<String> getProductCodes() {
		
		List<String> data = new ArrayList<String>();
		try{
			data = m_amazonMetaData.getProductCode();
		}catch(CloudException e){
			
		}
		
		return data;
	}
	
	/**
	 * This method gives the CloudType
	 * @return {@link com.hp.autopassj.common.cloud.Cloud.CloudType}
	 */
	@Override
	public CloudType getCloudType(){
		return Cloud.CloudType.AMAZON;
	}
		
	/**
	 * This method sets AmazonMetaData
	 * @param argAmazonMetaData
	 */
	protected void setAmazonMetaData(AmazonMetaData argAmazonMetaData){
		this.m_amazonMetaData = argAmazonMetaData;
	}
	
	@Override
	public void refresh() throws CloudException{
		// Rerunning init repeats the checks and, on success, replaces the metadata object with a
		// fresh one.
		try {
			init();
		}
		catch(CloudException exp)
		{
			// Cached values are cleared only on failure, so later getters do not serve stale data;
			// the exception is rethrown.
			if(m_amazonMetaData != null)
			{
				// clear all the old cached data. 
				m_amazonMetaData.clearMetaData();
			}
			throw exp;
		}
	}
	
	@Override
	public List<String> getDeviceId() {
		return new ArrayList<String>();
	}
	
	@Override
	public List<String> getMacAddress() {
		 return new ArrayList<String>();
	}
	
	@Override
	public List<String> getHostName() {
		return new ArrayList<String>();
	}
	
	@Override
	public List<String> getInstanceId() {
		return new ArrayList<String>();
	}

	public static void main(String[] args)
	{
		Properties test = new Properties();
		try
		{
			// Empty properties make init use the default metadata address.
			AmazonCloudImpl impl = new AmazonCloudImpl(test);
			impl.getMetaData("product-codes");
		}
		catch(CloudException exp)
		{
			exp.printStackTrace();
		}
		
	}
	
}
