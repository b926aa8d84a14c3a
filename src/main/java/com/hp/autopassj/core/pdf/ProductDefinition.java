package com.hp.autopassj.core.pdf;

import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductLock;
import com.hp.autopassj.core.pdf.helper.Rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Business model for the product definition to be used by Pa
 */
public class ProductDefinition {
	
	/**
	 * the pdf version
	 */
	private float m_pdfCurrentVersion;

	/**
	 * the pdf id
	 */
	private int m_pdfId;
	
	/**
	 * is this a bundled pdf
	 */
	private boolean m_isPdfBundled;
	
	/**
	 * is it a product type of OEM
	 */
	private boolean m_isProductTypeOEM;
	
	/**
	 * target product family 
	 */
	private String m_productFamily;
	
	/**
	 * target product family version
	 */
	private String m_productFamilyVersion;
	
	/**
	 * the product code id
	 */
	
	private String m_productCode;

	/**
	 * the product description
	 */
	private String m_productDescription;
	
	/**
	 * the product current version as string
	 */
	
	private String productCurrentVersionStr;
	/**
	 * the product version
	 */
	private String m_productVersion;
	
	/**
	 * platforms supported
	 */
	private List<String> m_platformsSupported;
	
	/**
	 * default language code
	 */
	private String m_defaultLanguageCode;
	
	/**
	 * default country code
	 */
	private String m_defaultCountryCode;
	
	/**
	 * locales supported
	 */
	private List<Locale> m_localesSupported;
	
	/**
	 * node type
	 */
	private List<String> m_nodeType;
	
	/**
	 * node type for validation.
   */
	private List<String> m_nodeTypeValidation;
	
	/**
	 * Sub nodes of a node type
	 */
	private List<String> m_subNodeType;
	
	/**
	 * m_cloudBYOLLockTypes
	 */
	private List<String> m_cloudBYOLLockTypes;
	
	/**
	 * m_cloudPredfinedLockTypes
	 */
	private List<String> m_cloudPredfinedLockTypes;
	
	/**
	 * m_cloudSaaSLockTypes
	 */
	private List<String> m_cloudSaaSLockTypes;
	
	/**
	 * indicate if clustering allowed or not
	 */
	private boolean m_isClusteringAllowed;
	
	/**
	 * bl sign
	 */
	private String m_blSign;
	
	/**
	 * entitlement required or not
	 */
	private boolean m_entitlementRerquiredIndicator;
	
	/**
     * m_softwareCreator
     */
    private String m_softwareCreator;
    
    /**
     * m_softwareLicensor
     */
    private String m_softwareLicensor;
    
    /**
     * m_softwareId
     */
    private int m_softwareId;
    
    /**
     * m_tagCreator
     */
    private String m_tagCreator;
    
    /**
     * m_concurrentExpiryTime
     */
    private int m_concurrentExpiryTime;
	
    /** 
     * a const final for bl sign
     */
    public static final String BL_SIGN = "blSign";
    
    /**
     * m_isIOAllowed
     */
    private boolean m_isIOAllowed; 
    
    /**
     * m_isSubscriptionEnabled
     */
    private boolean m_isSubscriptionEnabled;
    
    /**
     * m_ioDuration
     */
    private int m_ioDuration;
    
    /**
     * m_isIOFirstUse
     */
    private boolean m_isIOFirstUse;
    
    /**
     * m_ioPasswords
     */
    private List<String> m_ioPasswords;
    
    /**
     * m_ioFeatures
     */
    private List<String> m_ioFeatures;
    
    /**
     * m_ioImplicitFeature
     */
    private String m_ioImplicitFeature;
    
    /**
     * m_ioObsoleteFeatures
     */
    private List<String> m_ioObsoleteFeatures;
    
    /**
     * m_ioNotIOFeatures
     */
    private List<String> m_ioNotIOFeatures;
    
    /**
     * m_ipv4Filters
     */
    private List<String> m_ipv4Filters;
    
    /**
     * m_ipv6Filters
     */
    private List<String> m_ipv6Filters;
    
    /**
     * m_features
     */
    private List<Feature> m_features;
    
    /**
     * m_rules
     */
    private HashMap<Integer, List<Rule>> m_rules;
    
    /**
     * Product Lock
     */
    private ProductLock m_productLock=null;
    
    /**
     * This map contains
     *  - key: IndexData for an IO feature.
     *  - value: value is set to 0 when IO data is exhausted.
     * If a feature does not have any value, then initial data should be 1
     */
    private HashMap<Integer, Integer> m_IORemainingData = new HashMap<Integer, Integer>();
    
    
    /**
     * serverlock type data
     */
    private List<String> m_serverLockType;
    
    /**
     * serverlogtypevalidation
     */
    private List<String> m_serverLockTypeValidation;
    
    /**
     * commuter_days_field
     */
    private int m_commuterNoDaysPerPDF;
    
    /**
     * holds aggregated license
     */
    private ArrayList<License> m_aggregatedLicenses;
    
    /**
     * holds explicit aggregated license
     */
    private ArrayList<License> m_explicitaggregatedLicenses;
    
    /**
     * temp licenses
     */
    private HashMap<String,License> m_tempLicenses;
    
    /**
     * overage allowed
     */
    private int m_overageAllowedPercentage;
    
    /**
     * product definition allowing post paid model
     */
    private boolean m_postPaidModelAllowed;
    
    /**
     * m_capacityFeatureList
     */
    private List<Feature> m_capacityFeatureList = null;
    
    /**
     * m_onOffFeatureList
     */
    private List<Feature> m_onOffFeatureList = null;
    
    /**
     * m_questionIds
     */
    private List<String> m_questionIds;
    
    /**
     * unique product identifier
     */
    private String m_uniqueProductIdentifier = null;
    
    /**
     * reservation configuration
     */
    private int m_reservationConfiguration;
    
    /**
     * implicit operations allowed or not. This tag
     * will be used in report generations.
     */
    private boolean m_implicitOperationsAllowed;
    
    /**
     * ReportTemplateID tag will be used in report generations.
     */
	private String m_reportTemplateId;


	/**
     *  return reservation configuration
     */
    public int getReservationConfiguration() {
    	return m_reservationConfiguration;
    }
    
    /**
     * set reservation configuration; values not greater than 0 are ignored
     * @param argReservationConfiguration
     */
    public void setReservationConfiguration(int argReservationConfiguration) {
    	// Zero and negative values keep the previous configuration, which starts at 0.
    	if(argReservationConfiguration > 0) {
    		m_reservationConfiguration = argReservationConfiguration;
    	}
    }
    
    /**
     * Return unique product identifier
     * @return m_uniqueProductIdentifier
     */
    public String getUniqueProductIdentifier() {
    	return m_uniqueProductIdentifier;
    }
    
    /**
     * Unique product identifier
     * @param argUniqueProductIdentifier
     */
    public void setUniqueProductIdentifier(String argUniqueProductIdentifier) {
    	m_uniqueProductIdentifier = argUniqueProductIdentifier;
    }
    
    /**
     * 	@return m_capacityFeatureList
     */
    public List<Feature> getCapacityFeatures()
    {
    	return m_capacityFeatureList;
    }
    
    /**
     * 	@return m_onOffFeatureList
     */
    public List<Feature> getOnOffFeatures()
    {
    	return m_onOffFeatureList;
    }
    
    /**
     * @param capacityFeatures A filtered list of all capacity features from product definition
     */
    public void setCapacityFeatures(List<Feature> capacityFeatures) {
    	m_capacityFeatureList = capacityFeatures;
    }
    
    /**
     * @param onOffFeatures A filtered list of all onoff features from product definition
     */
    public void setOnOffFeatures(List<Feature> onOffFeatures) {
    	m_onOffFeatureList = onOffFeatures;
    }
    
    /**
     * Get data associated with the Feature Id passed
     * @param featureID :
     * @return 0	: the data of IO has exhausted
     * @return 1	: Feature has not been used
     * @return null	: if the IO feature does not exhibit data limit
     */
    public Integer getIORemainingData(Integer featureID){
    	// Null means the feature has no data limit entry; 0 means its data is exhausted and 1
    	// means usage remains.
    	return m_IORemainingData.get(featureID);
    }
    
    /**
     * Set default value to 1(meaning we still have usage left)
     * @param featureID
     */
    public void setIORemainingData(Integer featureID){
    	// Always resets the feature to 1, even if it had been marked as exhausted with 0.
    	m_IORemainingData.put(featureID, 1);
    }
    
    /**
     * Get the current pdf version
     *
     * @return pdf version
     */
    public float getPdfCurrentVersion() {
        return m_pdfCurrentVersion;
    }

    /**
     * Set the current pdf version
     *
     * @param pdfCurrentVersion pdf version
     */
    public void setPdfCurrentVersion(float pdfCurrentVersion) {
        m_pdfCurrentVersion = pdfCurrentVersion;
    }

    /**
     * Get the pdf id
     * @return the pdf id
     */ 
    public int getPdfId(){
    	return m_pdfId;
    }

    /**
     * Set the pdf id
     *
     * @param pdfId pdf id
     */ 
    public void setPdfId(int pdfId){
    	m_pdfId = pdfId;
    }
    
    /**
     * Indicates of the pdf is bundled or not
     * @return whether pdf is bundled or not
     */
	public boolean isPdfBundled() {
		return m_isPdfBundled;
	}
	
	/**
	 * Sets whether the pdf is a bundled one or not
	 * @param isPdfBundled whether the pdf is bundled or not
	 */

	public void setPdfBundled(boolean isPdfBundled) {
		this.m_isPdfBundled = isPdfBundled;
	}
    
    /**
     * Indicates if the product type is OEM
     * @return whether product type is OEM or not 
     */
	public boolean isProductTypeOEM() {
		return m_isProductTypeOEM;
	}

	/**
	 * Sets whether the product type is OEM or not
	 * @param isProductTypeOEM whether product type is OEM or not
	 */
	public void setProductTypeOEM(boolean isProductTypeOEM) {
		this.m_isProductTypeOEM = isProductTypeOEM;
	}
	
    /**
     * Get the product code
     *
     * @return product code
     */      
    public String getProductCode() {
        return m_productCode;
    }

    /**
     * Set the product code
     *
     * @param productCode product code
     */
   public void setProductCode(String productCode) {
        this.m_productCode = productCode;
    }
   
    /**
     * Gets product description
     * @return product description
     */
    public String getProductDescription() {
		return m_productDescription;
	}

	/**
	 * sets product description
	 * @param productDescription this is the product description
	 */
	public void setProductDescription(String productDescription) {
		this.m_productDescription = productDescription;
	}

	
   /* getProductCurrentVersion, use getProductVersion() instead
    *
     * @return  product version
     */      
	@Deprecated
    public float getProductCurrentVersion() {
        // The float is parsed from the string version, so a value such as "5.0" gives 5.0f.
        return StringUtils.getFloatValue(m_productVersion); 
    }
    
    
    /**
     * Gets product version as string
     * @return product version
     */
    public String getProductVersion(){
    	return m_productVersion;
    }
    
    /**
     * Sets the product version
     * @param productVersion eg: 5.0 or 4.1
     */
    public void setProductVersion(String productVersion){
    	this.m_productVersion = productVersion;
    }

    /**
     * Get the list of supported platforms
     * @return list of platforms supported
     */
    public List<String> getPlatformsSupported() {
        return m_platformsSupported;
    }

    /**
     * Set the list of supported platforms
      * @param platformsSupported list of supported platforms
    */
    public void setPlatformsSupported(List<String> platformsSupported) {
        this.m_platformsSupported = platformsSupported;
    }
    
    /**
     * @return the defaultLanguageCode
     */
    public String getDefaultLanguageCode() {
        return m_defaultLanguageCode;
    }

    /**
     * @param defaultLanguageCode the defaultLanguageCode to set
     */
    public void setDefaultLanguageCode(String defaultLanguageCode) {
        this.m_defaultLanguageCode = defaultLanguageCode;
    }

    /**
     * @return the defaultCountryCode
     */
    public String getDefaultCountryCode() {
        return m_defaultCountryCode;
    }

    /**
     * @param defaultCountryCode the defaultCountryCode to set
     */
    public void setDefaultCountryCode(String defaultCountryCode) {
        this.m_defaultCountryCode = defaultCountryCode;
    }

    /**
     * @return the localesSupported
     */
    public List<Locale> getLocalesSupported() {
        return m_localesSupported;
    }

    /**
     * @param localesSupported the localesSupported to set
     */
    public void setLocalesSupported(List<Locale> localesSupported) {
        this.m_localesSupported = localesSupported;
    }
    
    /**
     * Get node type available
     * @return list of node types
     */
	public List<String> getNodeType() {
		return m_nodeType;
	}
	
	/**
	 * Set node type available
	 * @param nodeType node type
	 */
	public void setNodeType(List<String> nodeType) {
		this.m_nodeType = nodeType;
	}

	public void setNodeTypeValidation(List<String> nodeTypeValidation) {
		m_nodeTypeValidation = nodeTypeValidation;
	}

	/**
	 * Get node type to be validated
	 * @return list of node type to validate
	 */
	public List<String> getNodeTypeValidation() {
		return m_nodeTypeValidation;
	}
	
	/**
     * Returns if clustering is allowed or not
     * @return true or false
     */
    public boolean isClusteringAllowed() {
		return m_isClusteringAllowed;
	}

    /**
     * Set if clustering is allowed or not
     * @param isClusteringAllowed true if allowed, false if not
     */
	public void setClusteringAllowed(boolean isClusteringAllowed) {
		this.m_isClusteringAllowed = isClusteringAllowed;
	}
	
	/**
	 * Gets BLSign
	 * @return BlSign
	 */
	public String getBlSign() {
		return m_blSign;
	}

	/**
	 * Sets BLSign
	 * @param blSign
	 */
	public void setBlSign(String blSign) {
		this.m_blSign = blSign;
	}

	public boolean isIOAllowed() {
		return m_isIOAllowed;
	}

	public void setIOAllowed(boolean argIsIOAllowed) {
		this.m_isIOAllowed = argIsIOAllowed;
	}

	public boolean isSubscriptionEnabled() {
		return m_isSubscriptionEnabled;
	}

	public void setSubscriptionEnabled(boolean argIsSubscriptionEnabled) {
		this.m_isSubscriptionEnabled = argIsSubscriptionEnabled;
	}

	public int getIODuration() {
		return m_ioDuration;
	}

	public void setIODuration(int argIODuration) {
		this.m_ioDuration = argIODuration;
	}

	public boolean isIOFirstUse() {
		return m_isIOFirstUse;
	}

	public void setIOFirstUse(boolean argIsIOFirstUse) {
		this.m_isIOFirstUse = argIsIOFirstUse;
	}
	
	public List<String> getIOPasswords() {
		return m_ioPasswords;
	}

	public void setIOPasswords(List<String> argIoPasswords) {
		this.m_ioPasswords = argIoPasswords;
	}
	
	public List<String> getIOFeatures() {
		return m_ioFeatures;
	}

	public void setIOFeatures(List<String> argIoFeatures) {
		this.m_ioFeatures = argIoFeatures;
	}
	
	public String getIOImplicitFeature() {
		return m_ioImplicitFeature;
	}

	public void setIOImplicitFeature(String argIoImplicitFeature) {
		this.m_ioImplicitFeature = argIoImplicitFeature;
	}
	
	public List<String> getIOObsoleteFeatures() {
		return m_ioObsoleteFeatures;
	}

	public void setIOObsoleteFeatures(List<String> argIoObsoleteFeatures) {
		this.m_ioObsoleteFeatures = argIoObsoleteFeatures;
	}
	
	public List<String> getIONotIOFeatures() {
		return m_ioNotIOFeatures;
	}

	public void setIONotIOFeatures(List<String> argIoNotIOFeatures) {
		this.m_ioNotIOFeatures = argIoNotIOFeatures;
	}
	
	public List<String> getIpv4Filters() {
		return m_ipv4Filters;
	}

	public void setIpv4Filters(List<String> argIpv4Filters) {
		this.m_ipv4Filters = argIpv4Filters;
	}
	
	public List<String> getIpv6Filters() {
		return m_ipv6Filters;
	}

	public void setIpv6Filters(List<String> argIpv6Filters) {
		this.m_ipv6Filters = argIpv6Filters;
	}
	
	/**
	 *  we are returning a unmodifiable list to prevent any downstream changes to this Feature list.
	 * @return features unmodifiable features list
	 */
	public List<Feature> getFeatures() {
		// The view is read-only for callers but still reflects later changes to the list passed to
		// setFeatures; a null list makes this call throw.
		return Collections.unmodifiableList(m_features);
	}	
	
    /**
     * @return the commuterNoDaysPerPDF
     */
    public int getCommuterNoDaysPerPDF() {
        return m_commuterNoDaysPerPDF;
    }

    /**
     * @param argCommuterNoDaysPerPDF the commuterNoDaysPerPDF to set
     */
    public void setCommuterNoDaysPerPDF(int argCommuterNoDaysPerPDF) {
        m_commuterNoDaysPerPDF = argCommuterNoDaysPerPDF;
    }

	public void setFeatures(List<Feature> features) {
		m_features = features;
	}

	public HashMap<Integer, List<Rule>> getRules() {
		return m_rules;
	}

	public void setRules(HashMap<Integer, List<Rule>> rules) {
		m_rules = rules;
	}
	
	/**
	 * The key joins pdf id, pdf version, product code and current version string with underscores,
	 * for example 12_1.0_ABC_5.0; equality depends on all four.
	 */
	public String getUniqueProductDefinitionKey() {
		StringBuilder sb = new StringBuilder();
		// Null product code or version string is appended as the text "null", so two definitions
		// with both unset still compare equal.
		return sb.append(getPdfId()).append("_").append(getPdfCurrentVersion()).append("_").append(getProductCode()).append("_").
							append(getProductCurrentVersionStr()).toString();
	}

	
	/**
	 * hashCode is not overridden to match this key, so equal definitions may land in different
	 * hash buckets.
	 */
	@Override
	public boolean equals(Object argObject) {
		if(argObject instanceof ProductDefinition) {
			return equals((ProductDefinition) argObject);
		}
		else {
			return false;
		}
	}
	
	/**
	 * This overload is chosen when the static type is ProductDefinition; a null argument throws
	 * here, while equals(Object) returns false for it.
	 */
	public boolean equals(ProductDefinition argProductDefinition) {
		String uniqueKey = this.getUniqueProductDefinitionKey();
		String uniqueKeyArg = argProductDefinition.getUniqueProductDefinitionKey();
		return uniqueKey.equals(uniqueKeyArg);
		
	}

	/**
	 * set concurrentExpiryTime
	 * @param concurrentExpiryTime concurrentExpiryTime
	 */
	public void setConcurrentExpiryTime(int concurrentExpiryTime) {
		m_concurrentExpiryTime = concurrentExpiryTime;
	}

	/**
	 * get concurrent expiry time
	 * @return concurrent expiry time
	 */
	public int getConcurrentExpiryTime() {
		return m_concurrentExpiryTime;
	}
	
	/**
     * get aggregated licenses
     * @return aggregated licenses
     */
    public ArrayList<License> getAggregatedLicenses() 
    {
        return m_aggregatedLicenses;
    }
    
    /**
     * set aggregation licenses
     * @param licenses aggregation licenses
     */
    public void setAggregatedLicenses(ArrayList<License> licenses) 
    {
        m_aggregatedLicenses = licenses;
    }
    
    /**
     * get explicit aggregated licenses
     * @return aggregated licenses
     */
    public ArrayList<License> getExplicitAggregatedLicenses() 
    {
        return m_explicitaggregatedLicenses;
    }
    
    /**
     * set explicit aggregation licenses
     * @param licenses aggregation licenses
     */
    public void setExplicitAggregatedLicenses(ArrayList<License> licenses) 
    {
        m_explicitaggregatedLicenses = licenses;
    }
    
    /**
     * get temporary licenses
     * @return temporary licenses
     */
    public HashMap<String, License> getTempLicenses() 
    {
        return m_tempLicenses;
    }
    
    /**
     * set temporary licenses
     * @param templicenses temporary licenses
     */
    public void setTempdLicenses(HashMap<String, License> templicenses) 
    {
        m_tempLicenses = templicenses;
    }

    
	/**
	 * set entitlement required or not
	 * @param argIsentitlement true or false
	 */
	public void setEntitlementRerquiredIndicator(boolean argIsentitlement) {
		m_entitlementRerquiredIndicator = argIsentitlement;
	}

	/**
	 * 
	 * @return true if entitlement required in the pdf, else false
	 */
	public boolean isEntitlementRerquiredIndicator() {
		return m_entitlementRerquiredIndicator;
	}
	/**
	 * set software creator
	 * @param softwareCreator software creator
	 */
	public void setSoftwareCreator(String softwareCreator) {
		this.m_softwareCreator = softwareCreator;
	}


	/**
	 * get software creator
	 * @return software creator
	 */
	public String getSoftwareCreator() {
		return m_softwareCreator;
	}

	/**
	 * set software licensor
	 * @param softwareLicensor software licensor
	 */
	public void setSoftwareLicensor(String softwareLicensor) {
		this.m_softwareLicensor = softwareLicensor;
	}


	/**
	 * get software licensor
	 * @return software licensor
	 */
	public String getSoftwareLicensor() {
		return m_softwareLicensor;
	}

	/**
	 * set software id
	 * @param softwareId software id
	 */
	public void setSoftwareId(int softwareId) {
		this.m_softwareId = softwareId;
	}


	/**
	 * get software id
	 * @return software id
	 */
	public int getSoftwareId() {
		return m_softwareId;
	}

	/**
	 * set tag creator
	 * @param tagCreator  tag creator
	 */
	public void setTagCreator(String tagCreator) {
		this.m_tagCreator = tagCreator;
	}


	/**
	 * get tag creator
	 * @return tag creator
	 */
	public String getTagCreator() {
		return m_tagCreator;
	}

	/**
	 * @return the m_cloudBYOLLockTypes
	 */
	public List<String> getCloudBYOLLockTypes() {
		return m_cloudBYOLLockTypes;
	}

	/**
	 * @param m_cloudBYOLLockTypes the m_cloudBYOLLockTypes to set
	 */
	public void setCloudBYOLLockTypes(List<String> m_cloudBYOLLockTypes) {
		this.m_cloudBYOLLockTypes = m_cloudBYOLLockTypes;
	}

	/**
	 * @return the m_cloudPredfinedLockTypes
	 */
	public List<String> getCloudPredfinedLockTypes() {
		return m_cloudPredfinedLockTypes;
	}

	/**
	 * @param m_cloudPredfinedLockTypes the m_cloudPredfinedLockTypes to set
	 */
	public void setCloudPredfinedLockTypes(List<String> m_cloudPredfinedLockTypes) {
		this.m_cloudPredfinedLockTypes = m_cloudPredfinedLockTypes;
	}

	/**
	 * @return the m_cloudSaaSLockTypes
	 */
	public List<String> getCloudSaaSLockTypes() {
		return m_cloudSaaSLockTypes;
	}

	/**
	 * @param m_cloudSaaSLockTypes the m_cloudSaaSLockTypes to set
	 */
	public void setCloudSaaSLockTypes(List<String> m_cloudSaaSLockTypes) {
		this.m_cloudSaaSLockTypes = m_cloudSaaSLockTypes;
	}
	/**
	 * set server lock type
	 * @param serverLockType server lock type
	 */
	public void setServerLockType(List<String> serverLockType) {
		m_serverLockType = serverLockType;
	}


	/**
	 * get server lock type
	 * @return server lock type
	 */
	public List<String> getServerLockType() {
		return m_serverLockType;
	}

	/**
	 * get sub nodes of a given lock type
	 * @param argLockType the lock type for which the subtypes need to be determined
	 * @return subnodes of a nodetype
	 */
	public List<String> getSubNodeType(ProductLock.LockType argLockType) {
		// This throws if setSubNodeType has not supplied a product lock first.
		return  m_productLock.getSubLockType(argLockType);
	}

	/**
	 * set lockblock
	 * @param argProductLock the pdf lockblock
	 */
	public void setSubNodeType(ProductLock argProductLock) {
		 // Despite its name this stores the lock block that getSubNodeType reads sub lock types
		 // from.
		 m_productLock = argProductLock;
	}

	/**
	 * set server lock type to validate
	 * @param serverLockTypeValidation server lock type to validate
	 */
	public void setServerLockTypeValidation(List<String> serverLockTypeValidation) {
		m_serverLockTypeValidation = serverLockTypeValidation;
	}


	/**
	 * get server lock type validation
	 * @return server lock type validation
	 */
	public List<String> getServerLockTypeValidation() {
		return m_serverLockTypeValidation;
	}
	
	
	public void setOveragePercentage(int overagePercentage)
	{
		m_overageAllowedPercentage = overagePercentage;
	}
	
	public int getOveragePercentage()
	{
		return m_overageAllowedPercentage;
	}
	
	/**
	 * @return the m_postPaidModelAllowed
	 */
	public boolean isPostPaidModelAllowed() {
		return m_postPaidModelAllowed;
	}

	/**
	 * @param argPostPaidModelAllowed the m_postPaidModelAllowed to set
	 */
	public void setPostPaidModelAllowed(boolean argPostPaidModelAllowed) {
		this.m_postPaidModelAllowed = argPostPaidModelAllowed;
	}
	public String getProductCurrentVersionStr() {
		return productCurrentVersionStr;
	}

	public void setProductCurrentVersionStr(String argProductCurrentVersionStr) {
		productCurrentVersionStr = argProductCurrentVersionStr;
	}

	public String getProductFamily() {
		return m_productFamily;
	}

	public void setProductFamily(String argProductFamily) {
		m_productFamily = argProductFamily;
	}

	public String getProductFamilyVersion() {
		return m_productFamilyVersion;
	}

	public void setProductFamilyVersion(String argProductFamilyVersion) {
		m_productFamilyVersion = argProductFamilyVersion;
	}

	public List<String> getQuestionIds() {
		return m_questionIds;
	}

	public void setQuestionIds(List<String> argQuestionIds) {
		this.m_questionIds = argQuestionIds;
	}

    /**
     * @return the implicitOperationsAllowed
     */
    public boolean isImplicitOperationsAllowed() {
        return m_implicitOperationsAllowed;
    }

    /**
     * @param argImplicitOperationsAllowed the implicitOperationsAllowed to set
     */
    public void setImplicitOperationsAllowed(boolean argImplicitOperationsAllowed) {
        this.m_implicitOperationsAllowed = argImplicitOperationsAllowed;
    }

    /**
     * Returns the reportTemplateID
     * @return the reportTemplateID
     */
	public String getReportTemplateId() {
		return m_reportTemplateId;
	}

	/**
	 * Sets the reportTemplateID
	 * @param argReportTemplateId reportTemplateID to set
	 */
	public void setReportTemplateId(String argReportTemplateId) {
		m_reportTemplateId = argReportTemplateId;
	}
	
	
}
