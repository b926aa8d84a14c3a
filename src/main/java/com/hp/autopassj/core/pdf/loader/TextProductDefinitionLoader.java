/*
 * Reads product-definition settings from a flat map of String keys and values, where keys are
 * colon-joined paths such as "PDF:ID", "GS:ProductCode", "GS:NodeType:Count" and "GS:NodeType:1",
 * and turns them into typed values, lists, features, rule tables and lock descriptions. Scalar
 * getters read one key, list getters read "<prefix>:Count" and then the indices 1 to Count, and
 * the feature and rule getters scan every key by prefix. getFeatures joins three tables: FT rows
 * parsed by parseFeature, FLT rows giving minimum capacity and commuter days, and FPT rows grouped
 * into FeatureProperty objects. Parsing a 13-token feature row sets the shared isServerLockAllowed
 * flag, so the server lock getters return empty lists until getFeatures has parsed such a row on
 * the same instance.
 */
package com.hp.autopassj.core.pdf.loader;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.FeatureProperty;
import com.hp.autopassj.core.pdf.helper.ProductLock;
import com.hp.autopassj.core.pdf.helper.Rule;
import com.hp.autopassj.exception.pdf.ProductDefinitionConstructException;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class is a concrete class that implements ProductDefinitionLoader interface.
 * This object contains the details of the extracted value.
 */
public class TextProductDefinitionLoader implements ProductDefinitionLoader
{
  /**
   * Holds the caller's map itself, not a copy, so every getter reads it live and sees any later
   * change the caller makes to it.
   */
  private HashMap<String, String> m_productDefinitionMap = null;
 
  /**
   * Starts false and is set true only by parseFeature when it meets a 13-token feature row;
   * getServerLockType and getServerLockTypeValidation check it first and return empty lists while
   * it is false.
   */
  private boolean isServerLockAllowed = false; 

  private static final Package PACKAGE = TextProductDefinitionLoader.class.getPackage();
  /**
   * Message source for the package, used to build every exception text and debug log line in this
   * class.
   */
  private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

  private static Logger LOG = Logger.getLogger(TextProductDefinitionLoader.class.getName());
  /**
   * Creates a new instance of this object 
   * 
   * @param argProductDefinitionMap.
   * @throws ProductDefinitionConstructException 
   */
  public TextProductDefinitionLoader(HashMap<String, String> argProductDefinitionMap) throws ProductDefinitionConstructException
  {
    // Rejects an empty map so a blank definition fails at construction instead of at the first
    // getter; a null argument fails here with a NullPointerException rather than the checked
    // exception.
    if (argProductDefinitionMap.isEmpty())
    {
      throw new ProductDefinitionConstructException(5906,
          MESSAGES.getFormattedMessage("exception.pdf.construction.failed",MESSAGES.getMessage("info.pdf.empty")));
    }
    m_productDefinitionMap = argProductDefinitionMap;
  }

  @Override
  public float getPdfCurrentVersion() throws ProductDefinitionConstructException {

    // Reads "PDF:CurrentVersion" and hands the text to StringUtils for float conversion, so
    // handling of a missing or non-numeric value is left to that helper.
    return StringUtils.getFloatValue(getValueFromTable(getPDFKey("CurrentVersion")));

  }

  @Override
  public int getPdfId() throws ProductDefinitionConstructException {

    // Reads "PDF:ID" and converts it through StringUtils.getIntegerValue.
    return StringUtils.getIntegerValue(getValueFromTable(getPDFKey("ID")));

  }

  /** 
   * Is PDF bundled or not
   * @return boolean
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isPdfBundled () throws ProductDefinitionConstructException
  {
    String key = getPDFKey("Bundle");
    String pdfBundle = m_productDefinitionMap.get(key);

    // A missing value is replaced by "false"; Boolean.parseBoolean then accepts only "true" in any
    // letter case, so values such as "yes" or "1" also give false.
    if(StringUtils.isNull(pdfBundle))
    {
      pdfBundle = Boolean.toString(false);
    }

    return Boolean.parseBoolean(pdfBundle);
  }
  @Override
  public boolean isProductTypeOEM() throws ProductDefinitionConstructException {
    // Reads "PDF:ProductType" rather than a GS key.
    String productTypeOEM = m_productDefinitionMap.get(getPDFKey("ProductType"));
    if (StringUtils.isNull(productTypeOEM)) {
      productTypeOEM = Boolean.toString(false);
    }
    // The comparison is exact and case-sensitive, so "oem" gives false, and the "false" default
    // for a missing key can never match.
    return productTypeOEM.equals("OEM");
  }

  /**
   * Builds keys under the "PDF" prefix, e.g. "ID" becomes "PDF:ID".
   */
  private String getPDFKey(String argKey) throws ProductDefinitionConstructException
  {
    return getKey("PDF", argKey);
  }
  
  /**
   * Method to get the overage percentage
   * Returns 0 when not specified
   * Returns Integer.MAX_VALUE in case of "Infinite" value
   */
  @Override
  public int getOveragePercentage() throws ProductDefinitionConstructException
  { 
    // Stays 0 when "GS:OveragePercentage" is absent.
    int overagePer=0;
    String overagePercentage =getValueFromTable(getGSKey("OveragePercentage"));
    if(overagePercentage!=null)
    {
      // "Infinite" in any letter case maps to Integer.MAX_VALUE; any other text, such as "25",
      // goes through integer conversion and gives 25.
      if(overagePercentage.equalsIgnoreCase("Infinite"))
      {
        overagePer=Integer.MAX_VALUE;
      }
      else
      {
        overagePer=StringUtils.getIntegerValue(getValueFromTable(getGSKey("OveragePercentage")));
      }
    }
    return overagePer;
  }
  
  /**
   * Method to check Post Paid Model Allowed
   * @return boolean
   */
  @Override
  public boolean getPostPaidModelAllowed () throws ProductDefinitionConstructException
  { 
    // StringUtils.getBoolean decides which spellings count as true for "GS:PostPaidModelAllowed".
    return StringUtils.getBoolean(getValueFromTable(getGSKey("PostPaidModelAllowed")));
  }
  

  @Override
  public String getProductCode() throws ProductDefinitionConstructException {
    String key = getGSKey("ProductCode");
    String productCode = getValueFromTable(key);
    // The product code is mandatory: when StringUtils.isNull reports the value missing,
    // construction fails and the message names the key "GS:ProductCode".
    if(StringUtils.isNull(productCode)){
      throw new ProductDefinitionConstructException(5906,
              MESSAGES.getFormattedMessage("exception.pdf.construction.failed.key",key,productCode));
    }
    return productCode;
  }

  @Override
  public String getProductDescription() throws ProductDefinitionConstructException {
    // Optional; returns null when "GS:ProductDescription" is absent.
    return getValueFromTable(getGSKey("ProductDescription"));
  }

  /**
   * @deprecated Returns the product version as float.
   */
  @Override
  @Deprecated
  public float getProductCurrentVersion() throws ProductDefinitionConstructException {
    // Same "GS:CurrentVersion" key that getProductCurrentVersionStr and getProductVersion return
    // as raw text; only this getter converts it to float.
    return StringUtils.getFloatValue(getValueFromTable(getGSKey("CurrentVersion")));
  }
  
  public String getProductCurrentVersionStr() throws ProductDefinitionConstructException {
    // Raw text of "GS:CurrentVersion", null when absent.
    return getValueFromTable(getGSKey("CurrentVersion"));
  }

  @Override
  public String getProductVersion() throws ProductDefinitionConstructException {
    return getValueFromTable(getGSKey("CurrentVersion"));
  }

  /**
   * Get the list of supported platforms
   * @return List of supported platforms
   */
  @Override
  public List<String> getPlatformsSupported() throws ProductDefinitionConstructException {

    List<String> platformList = new ArrayList<String>();
    // List pattern used by many getters: "GS:PlatformsSupported:Count" gives the count and entries
    // sit at "GS:PlatformsSupported:1" up to that count; entries reported null are skipped, so
    // Count 3 with entry 2 absent yields two platforms.
    int count = getCount(getGSKey("PlatformsSupported"));
    for(int i= 1; i<= count; i++) {
      String platform = getValueFromTable(getKey(getGSKey("PlatformsSupported"), Integer.toString(i)));
      if(!StringUtils.isNull(platform)){
        platformList.add(platform);
      }
    }
    return platformList;
  }

  /**
   * @see com.hp.autopassj.core.pdf.loader.ProductDefinitionLoader#getDefaultLanguageCode()
   */
  @Override
  public String getDefaultLanguageCode() throws ProductDefinitionConstructException {
    // Optional; null when "GS:DefaultLanguageCode" is absent.
    return getValueFromTable(getGSKey("DefaultLanguageCode"));
  }

  /**
   * @see com.hp.autopassj.core.pdf.loader.ProductDefinitionLoader#getDefaultCountryCode()
   */
  @Override
  public String getDefaultCountryCode() throws ProductDefinitionConstructException {
    // Optional; null when "GS:DefaultCountryCode" is absent.
    return getValueFromTable(getGSKey("DefaultCountryCode"));
  }

  /**
   * @see com.hp.autopassj.core.pdf.loader.ProductDefinitionLoader#getLocalesSupported()
   */
  @Override
  public List<Locale> getLocalesSupported() throws ProductDefinitionConstructException {
    List<Locale> localesList = new ArrayList<Locale>();

    // Each locale is a numbered group with two sub-keys, e.g. "GS:LocaleSupported:2:LanguageCode"
    // and "GS:LocaleSupported:2:CountryCode".
    int count = getCount(getGSKey("LocaleSupported"));
    for(int i= 1; i<= count; i++) {
      String languageCodeKey = getKey(getKey(getGSKey("LocaleSupported"), Integer.toString(i)), "LanguageCode");
      String countryCodeKey = getKey(getKey(getGSKey("LocaleSupported"), Integer.toString(i)), "CountryCode");
      String languageCode = getValueFromTable(languageCodeKey);
      String countryCode = getValueFromTable(countryCodeKey);

      // A locale is added only when both parts are present; a group with only one of them is
      // silently dropped.
      if(!StringUtils.isNull(languageCode) && !StringUtils.isNull(countryCode)) {
        localesList.add(new Locale(languageCode, countryCode));
      }
    }
    return localesList;
  }

  /**
   * Get node type
   * @return List of Node Type
   */
  @Override
  public List<String> getNodeType() throws ProductDefinitionConstructException {
    List<String> nodeTypeList = new ArrayList<String>();

    int count = getCount(getGSKey("NodeType"));
    // Node types are mandatory, unlike the lenient lists: the count must be positive and each
    // numbered entry must exist, so a gap at any index throws and names that index.
    if(count > 0) {
      for(int i= 1; i<= count; i++) {
        String nodeType = getValueFromTable(getKey(getGSKey("NodeType"), Integer.toString(i)));
        if(StringUtils.isNull(nodeType)) {
          throw new ProductDefinitionConstructException(5906,
              MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.lock.missing") + " at GS:NodeType:" + i));
        } 
        nodeTypeList.add(nodeType);
      }
    }
    else {
      throw new ProductDefinitionConstructException(5906,
          MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.lockCount.missing")));
    }

    return nodeTypeList;
  }
  /**
   * Get Could BYOL Lock types
   * @return List of cloud lock types
   */
  
  public List<String> getCloudBYOLLockTypes() throws ProductDefinitionConstructException {
    List<String> cloudBYOLLockTypes = new ArrayList<String>();

    // Same lenient pattern under "GS:CloudBYOL": missing entries are skipped rather than reported.
    int count = getCount(getGSKey("CloudBYOL"));
    for(int i= 1; i<= count; i++) {
      String lockType = getValueFromTable(getKey(getGSKey("CloudBYOL"), Integer.toString(i)));
      if(!StringUtils.isNull(lockType)){
        cloudBYOLLockTypes.add(lockType);
      }
    }
    return cloudBYOLLockTypes;
  }
  
  /**
   * Get Could Predfined Lock types
   * @return List of cloud predfined lock types
   */
  
  public List<String> getCloudPredfinedLockTypes() throws ProductDefinitionConstructException {
    List<String> cloudPredfinedLockTypes = new ArrayList<String>();

    // Same lenient pattern under "GS:CloudPreDefined".
    int count = getCount(getGSKey("CloudPreDefined"));
    for(int i= 1; i<= count; i++) {
      String lockType = getValueFromTable(getKey(getGSKey("CloudPreDefined"), Integer.toString(i)));
      if(!StringUtils.isNull(lockType)){
        cloudPredfinedLockTypes.add(lockType);
      }
    }
    return cloudPredfinedLockTypes;
  }
  
  /**
   * Get Could SaaS Lock types
   * @return List of cloud SaaS lock types
   */
  
  public List<String> getCloudSaaSLockTypes() throws ProductDefinitionConstructException {
    List<String> cloudSaaSLockTypes = new ArrayList<String>();

    // Same lenient pattern under "GS:CloudSaaS".
    int count = getCount(getGSKey("CloudSaaS"));
    for(int i= 1; i<= count; i++) {
      String lockType = getValueFromTable(getKey(getGSKey("CloudSaaS"), Integer.toString(i)));
      if(!StringUtils.isNull(lockType)){
        cloudSaaSLockTypes.add(lockType);
      }
    }
    return cloudSaaSLockTypes;
  }
  
  /**
   * Get validation of node type
   * @return List of Node Type Validation
   */
  @Override
  public List<String> getNodeTypeValidation() throws ProductDefinitionConstructException {
    List<String> nodeTypeValidationList = new ArrayList<String>();

    int count = getCount(getGSKey("NodeTypeValidation"));
    // A count of zero or more must equal the node type count minus one, e.g. 3 node types require
    // exactly 2 validation entries; a negative count skips both this check and the loop below.
    if(count > -1) {
      int nodeCount = getCount(getGSKey("NodeType"));
      int expNodeValidCount = nodeCount - 1;
      if (count != expNodeValidCount){
        throw new ProductDefinitionConstructException(5906,
           MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.lockTypeValidation.incorrect")+ " : expected value is " + expNodeValidCount));
      }
    }
    // Every validation entry up to the count must exist; a null entry throws and names its index.
    for(int i= 1; i<= count; i++) {
      String nodeType = getValueFromTable(getKey(getGSKey("NodeTypeValidation"), Integer.toString(i)));
      if(StringUtils.isNull(nodeType)) {
        throw new ProductDefinitionConstructException(5906,
              MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.lockTypeValidation.missing") + " at GS:NodeTypeValidation:" + i));
      } 
      nodeTypeValidationList.add(nodeType);
    }
    return nodeTypeValidationList;
  } 
  
  /**
   * Get validation of Server lock type
   * @return List of Server Lock Type Validation
   */
  @Override
  public List<String> getServerLockTypeValidation() throws  ProductDefinitionConstructException{
    List<String> serverLockTypeValidationList = new ArrayList<String>();
    // Without a parsed 13-token feature this always returns an empty list, whatever keys the map
    // holds.
    if (this.isServerLockAllowed){
      int count = getCount(getGSKey("ServerLockTypeValidation"));
      // Mirrors getNodeTypeValidation: with 4 server lock types exactly 3 validation entries are
      // required.
      if(count > -1) {
        int serLockCount = getCount(getGSKey("ServerLockType"));
        int expSrvLockValidation = serLockCount - 1;
        if (count != expSrvLockValidation){
          throw new ProductDefinitionConstructException(5906, 
              MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.serverLockTypeValidation.incorrect")+ " : Expected value is" + expSrvLockValidation));
        }  
      }
      for(int i= 1; i<= count; i++) {
        String nodeType = getValueFromTable(getKey(getGSKey("ServerLockTypeValidation"), Integer.toString(i)));
        if(StringUtils.isNull(nodeType)) {
          throw new ProductDefinitionConstructException(5906,
              MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.serverLockTypeValidation.missing") + " at GS:ServerLockTypeValidation:" + i));
        } 
        serverLockTypeValidationList.add(nodeType);
      } 
    }
    return serverLockTypeValidationList;
  }
  
  /**
   * Is Clustering Allowed
   * 
   * @return ClusteringAllowed
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isClusteringAllowed() throws ProductDefinitionConstructException
  {
    String key = getGSKey("ClusteringAllowed");
    // A missing "GS:ClusteringAllowed" value is read as false; only "true" in any case gives true.
    String clusteringAllowed = m_productDefinitionMap.get(key);

    if( StringUtils.isNull( clusteringAllowed )
      )
    {
      clusteringAllowed = Boolean.toString(false);
    }

    return Boolean.parseBoolean(clusteringAllowed);
  }

  /**
   * Get blSign
   * @return blSign
   */
  @Override
  public String getBlSign() throws ProductDefinitionConstructException
  {
    // Returns the raw "GS:blSign" text, null when absent.
    return getValueFromTable(getGSKey("blSign"));
  }
  
  /**
   * Is Entitlement Required Indicator
   * 
   * @return EntitlementRequiredIndicator
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isEntitlementRequiredIndicator() throws ProductDefinitionConstructException
  {
    String key = getGSKey("EntitlementRequiredIndicator");
    // Missing "GS:EntitlementRequiredIndicator" is read as false.
    String entitlementIndicator = m_productDefinitionMap.get(key);

    if( StringUtils.isNull( entitlementIndicator )
      )
    {
        entitlementIndicator = Boolean.toString(false);
    }
    return Boolean.parseBoolean(entitlementIndicator);
  }
  /**
   * Get SoftwareCreator
   * @return String SoftwareCreator
   */
  @Override
  public String getSoftwareCreator() throws ProductDefinitionConstructException
  {
    return getValueFromTable(getGSKey("SoftwareCreator"));
  }

  /**
   * Get SoftwareLicensor
   * @return String SoftwareLicensor
   */
  @Override
  public String getSoftwareLicensor() throws ProductDefinitionConstructException
  {
    return getValueFromTable(getGSKey("SoftwareLicensor"));
  }

  /**
   * Get SoftwareID
   * @return int SoftwareID
   */
  @Override
  public int getSoftwareId() throws ProductDefinitionConstructException
  {

    // Integer conversion of "GS:SoftwareID"; missing or bad text is handled by StringUtils.
    return StringUtils.getIntegerValue(getValueFromTable(getGSKey("SoftwareID")));
  }

  /**
   * Get TagCreator
   * @return String TagCreator
   */
  @Override
  public String getTagCreator() throws ProductDefinitionConstructException
  {

    return getValueFromTable(getGSKey("TagCreator"));
  }

  /**
   * Is IncrementalOrder Allowed
   * @return IsIncrementalOrderAllowed
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isIOAllowed() throws ProductDefinitionConstructException
  {
    String key = getGSKey("IOAllowed");
    // Missing "GS:IOAllowed" is read as false.
    String ioAllowed = m_productDefinitionMap.get(key);

    if( StringUtils.isNull( ioAllowed )
      )
    {
      ioAllowed = Boolean.toString(false);
    }

    return Boolean.parseBoolean(ioAllowed);
  }
  
  /**
   * Is Subcription Enabled
   * 
   * @return subscriptionEnabled
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isSubscriptionEnabled() throws ProductDefinitionConstructException
  {
    String key = getGSKey("SubscriptionEnabled");
    // Missing "GS:SubscriptionEnabled" is read as false.
    String subscriptionEnabled = m_productDefinitionMap.get(key);

    if( StringUtils.isNull( subscriptionEnabled )
      )
    {
      subscriptionEnabled = Boolean.toString(false);
    }

    return Boolean.parseBoolean(subscriptionEnabled);
  }

  /**
   * Get IO Duration
   * @return ioDuration
   */
  @Override
  public int getIODuration() throws ProductDefinitionConstructException
  {
    // Reads "GS:IO:Duration" through the IO key prefix.
    return StringUtils.getIntegerValue(getValueFromTable(getGSIOKey("Duration")));
  }

  /**
   * Is IO License to be activated on first use
   * 
   * @return IsFirstUse
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isIOFirstUse() throws ProductDefinitionConstructException
  {
    String key = getGSIOKey("FirstUse");
    // Missing "GS:IO:FirstUse" is read as false.
    String ioFirstUse = m_productDefinitionMap.get(key);

    if(StringUtils.isNull(ioFirstUse))
    {
      ioFirstUse = Boolean.toString(false);
    }

    return Boolean.parseBoolean(ioFirstUse);
  }

  /**
   * Get the list of IO Activation Passwords.
   * 
   * @return List of activation passwords
   */
  @Override
  public List<String> getIOPasswords() throws ProductDefinitionConstructException
  {
    List<String> ioPasswordsList = new ArrayList<String>();

    // Entries sit at "GS:IO:Passwords:1" up to "GS:IO:Passwords:Count"; missing ones are skipped.
    int count = getCount(getGSIOKey("Passwords"));

    for(int i= 1; i<= count; i++) {
      String ioPassword = getValueFromTable(getKey(getGSIOKey("Passwords"), Integer.toString(i)));
      if(!StringUtils.isNull(ioPassword)){
        ioPasswordsList.add(ioPassword);
      }
    }
    return ioPasswordsList;
  }

  /**
   * Get the list of IO Features
   * 
   * @return List of IO Features
   */
  @Override
  public List<String> getIOFeatures() throws ProductDefinitionConstructException
  {
    List<String> ioFeaturesList = new ArrayList<String>();

    // Lenient list under "GS:IO:Features".
    int count = getCount(getGSIOKey("Features"));

    for(int i= 1; i<= count; i++) {
      String ioFeature = getValueFromTable(getKey(getGSIOKey("Features"), Integer.toString(i)));
      if(!StringUtils.isNull(ioFeature)){
        ioFeaturesList.add(ioFeature);
      }
    }
    return ioFeaturesList;
  }

  /**
   * Return the ID of the IO Implicit Feature 
   * 
   * @return ID of the IO Implicit Feature
   */
  @Override
  public String getIOImplicitFeature() throws ProductDefinitionConstructException {
    // Raw "GS:IO:ImplicitFeature" text, null when absent.
    return getValueFromTable(getGSIOKey("ImplicitFeature"));
  }

  /**
   * Get the list of IO Not IO Features 
   * 
   * @return List of IO NotIO Features
   */
  @Override
  public List<String> getIONotIOFeatures() throws ProductDefinitionConstructException
  {
    List<String> ioNotIOFeaturesList = new ArrayList<String>();

    // Lenient list under "GS:IO:NotIOFeatures".
    int count = getCount(getGSIOKey("NotIOFeatures"));

    for(int i= 1; i<= count; i++) {
      String ioNotIOFeature = getValueFromTable(getKey(getGSIOKey("NotIOFeatures"), Integer.toString(i)));
      if(!StringUtils.isNull(ioNotIOFeature)){
        ioNotIOFeaturesList.add(ioNotIOFeature);
      }
    }
    return ioNotIOFeaturesList;
  }

  /**
   * Get the list of IO Obselete Features 
   * 
   * @return List of IO Obselete Features
   */ 
  @Override
  public List<String> getIOObsoleteFeatures() throws ProductDefinitionConstructException
  {
    List<String> ioObsoleteFeaturesList = new ArrayList<String>();

    // Lenient list under "GS:IO:ObsoleteFeatures".
    int count = getCount(getGSIOKey("ObsoleteFeatures"));

    for(int i= 1; i<= count; i++) {
      String ioObsoleteFeature = getValueFromTable(getKey(getGSIOKey("ObsoleteFeatures"), Integer.toString(i)));
      if(!StringUtils.isNull(ioObsoleteFeature)){
        ioObsoleteFeaturesList.add(ioObsoleteFeature);
      }
    }
    return ioObsoleteFeaturesList;
  }

  /**
   * Return the list of IPv4Filters
   * 
   * @return List of IPv4 Filters
   */
  @Override
  public List<String> getIPv4Filters() throws ProductDefinitionConstructException
  {
    List<String> ipv4FiltersList = new ArrayList<String>();

    // The count lives at "GS:IP:Filter:IPv4:Count" and entries at "GS:IP:Filter:IPv4:1" and
    // onward.
    int count = getCount(getKey(getGSIPKey("Filter"), "IPv4"));

    for(int i= 1; i<= count; i++) {
      String iPv4Filter = getValueFromTable(getKey(getKey(getGSIPKey("Filter"), "IPv4"), Integer.toString(i)));

      if(!StringUtils.isNull(iPv4Filter)) {
        ipv4FiltersList.add(iPv4Filter);
      }
    }
    return ipv4FiltersList;
  }

  /**
   * Return the list of IPv6Filters
   * 
   * @return List of IPv6 Filters
   */
  @Override
  public List<String> getIPv6Filters() throws ProductDefinitionConstructException
  {
    List<String> ipv6FiltersList = new ArrayList<String>();

    // Same layout with "IPv6" in place of "IPv4".
    int count = getCount(getKey(getGSIPKey("Filter"), "IPv6"));
    for(int i= 1; i<= count; i++) {
      String iPv6Filter = getValueFromTable(getKey(getKey(getGSIPKey("Filter"), "IPv6"), Integer.toString(i)));

      if(!StringUtils.isNull(iPv6Filter)) {
        ipv6FiltersList.add(iPv6Filter);
      }
    }
    return ipv6FiltersList;
  }
 
  /**
   * Get server lock type
   * @return List of Server Lock Type
   */
  @Override
  public List<String> getServerLockType() throws ProductDefinitionConstructException {
    List<String> serverLockTypeList = new ArrayList<String>();

    // Returns empty unless a 13-token feature set the flag; once set, the count must be positive
    // and every entry present, or construction fails.
    if(isServerLockAllowed){
      int count = getCount(getGSKey("ServerLockType"));
      if(count > 0) {
        for(int i= 1; i<= count; i++) {
          String nodeType = getValueFromTable(getKey(getGSKey("ServerLockType"), Integer.toString(i)));
          if(StringUtils.isNull(nodeType)) {
            throw new ProductDefinitionConstructException(5906,
                MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.serverLock.missing") + " at GS:ServerLockType:" + i));
          } 
          serverLockTypeList.add(nodeType);
        }
      } else {
        throw new ProductDefinitionConstructException(5906,
                                                          MESSAGES.getFormattedMessage("exception.pdf.construction.failed", MESSAGES.getMessage("exception.pdf.serverLockCount.missing")));
      }
   }
   return serverLockTypeList;
 }
  /**
   * Get the concurrent expiry time.
   * @return concurrent expiry time
   */
  public int getConcurrentExpiryTime() throws ProductDefinitionConstructException
  {
    // Integer conversion of "GS:ConcurrentExpiryTime".
    return StringUtils.getIntegerValue(getValueFromTable(getGSKey("ConcurrentExpiryTime")));
  }

  /**
   * Get HashMap of featureId:featureVersion(i.e. key) and min capacity (i.e. value) which are coming from each
   * FLT row.
   * 
   * @return HashMap<String, String>
   */
  public HashMap<String, String> getFLTDetails() throws ProductDefinitionConstructException
  {
    HashMap<String,String> fltMinCapacity = new HashMap<String,String>();
    String minCapacity;
    // Scans every key, since FLT rows are identified by prefix rather than by a count.
    Iterator<String> fltMinCapacityList = m_productDefinitionMap.keySet().iterator();
    while(fltMinCapacityList.hasNext()){

      String key = fltMinCapacityList.next();
      if( key.startsWith("FLT")){
        minCapacity = getValueFromTable(key);
        // A blank value becomes "0", which getFeatures treats as no minimum capacity.
        if(StringUtils.isNullOrWhitespace(minCapacity)){
          minCapacity = "0";        
        }
        // Drops the first four characters, the "FLT:" prefix, so "FLT:101:1.0" becomes "101:1.0"
        // and matches the "id:version" lookup in getFeatures; the value keeps its
        // "minCapacity~commuterDays" form.
        fltMinCapacity.put(key.substring(4), minCapacity);
      }
    }
    return fltMinCapacity;
  }
  /**
   * Get HashMap of featureId:featureVersion(i.e. key) and Feature Property (i.e. value) which are coming from each
   * FPT row.
   * 
   * @return HashMap<String, FeatureProperty>
   */
  public HashMap<String, FeatureProperty> getFPTDetails() throws ProductDefinitionConstructException
  {
    HashMap<String,FeatureProperty> featureProperties = new HashMap<String,FeatureProperty>();
     // Scans every key for FPT rows; several rows can belong to one feature.
     Iterator<String> fptList = m_productDefinitionMap.keySet().iterator();
     while( fptList.hasNext()){
     String featurePropertyElement = fptList.next();
        if(featurePropertyElement.startsWith("FPT"))
        {
          // For "FPT:101:1.0~color" this yields "101:1.0~color", which the next lines split on '~'
          // into feature "101:1.0" and property key "color".
          String featureKey =  getKeyFromTable(featurePropertyElement,"FPT");
          String featureValue = getValueFromTable(featurePropertyElement);
          ArrayList<String> featurePropertyTokens = new ArrayList<String>();
          featurePropertyTokens = StringUtils.getTokens(featureKey, "~");
          String featureInfo = featurePropertyTokens.get(0);
          String featureKeyInfo = featurePropertyTokens.get(1);
          
          // The first row of a feature creates its FeatureProperty and records the feature; later
          // rows for the same feature only add properties.
          if(featureProperties.containsKey(featureInfo)){
            FeatureProperty fp = featureProperties.get(featureInfo);
            fp.addProperty(featureKeyInfo, featureValue);
          }else{
          FeatureProperty fp = new FeatureProperty();
          fp.addFeature(featureInfo);
          fp.addProperty(featureKeyInfo, featureValue);
          featureProperties.put(featureInfo, fp);
          }          
        }
     }    
    return featureProperties;
  }
  /**
   * 
   * @return featurePropertyTable i.e. key
   */
  
  private String getKeyFromTable( String argFeaturePropertyElement, String argFeaturePropertyTable )
  {
    // Splitting "FPT:101:1.0~color" on "FPT:" gives an empty first piece and "101:1.0~color";
    // anything other than exactly two pieces returns null.
    String recordColumns[] = argFeaturePropertyElement.split(argFeaturePropertyTable + ":");
    
    if (recordColumns.length == 2) 
    {
      return recordColumns[1];
    }
    
    return null;
  }

  /**
   * Get the list of feature
   * 
   * @return List of Features
   */
  @Override
  public List<Feature> getFeatures() throws ProductDefinitionConstructException
  {
    List<Feature> featureList = new ArrayList<Feature>();

    // Both lookup tables are built first so each FT row can be matched to its FLT and FPT data by
    // "id:version".
    HashMap<String,FeatureProperty> featureProperties= getFPTDetails();
    
    HashMap<String,String> fltMinCapacityList = getFLTDetails();
    
    Iterator<String> featureKeys = m_productDefinitionMap.keySet().iterator();

    while( featureKeys.hasNext())
    {
      String featureElement = featureKeys.next();
      // FLT and FPT keys start with "FL" and "FP", so only feature rows match the "FT" prefix
      // here.
      if (featureElement.startsWith("FT"))
      {
        String featureElementValue = getValueFromTable(featureElement);

        if (!StringUtils.isNull(featureElementValue)) {
          // Joins key and value with ',' so parseFeature can take id and version from before the
          // last comma and the description from after it.
          Feature feature = parseFeature(featureElement + ',' + featureElementValue);
          String value;
          // Only explicit features receive FLT capacity and FPT properties; others keep what
          // parseFeature set.
          if(feature.isExplicit()){
            String featureString = feature.getFeatureID()+":"+feature.getFeatureVersion();
            value = fltMinCapacityList.get(featureString);

            // A missing or "0" FLT value leaves the parsed feature unchanged; "5~30" gives minimum
            // capacity 5 and 30 commuter days, while "5" gives 5 and 0 days.
            if(!StringUtils.isNull(value)&& (!value.equals("0"))) {
              String[] licenseDetails = value.split("~");
              feature.setMinCapacity(StringUtils.getIntegerValue(licenseDetails[0]));
              // split drops a trailing empty commuter-days column
              if(licenseDetails.length < 2 || StringUtils.isNullOrWhitespace(licenseDetails[1])){
                feature.setCommuterNoOfDays(0);
              }
              else
              {
                feature.setCommuterNoOfDays(StringUtils.getIntegerValue(licenseDetails[1])); 
              }
            }
            // Properties are attached by the same "id:version" key built from the parsed feature.
            FeatureProperty fproperty = featureProperties.get(featureString);
            if(fproperty != null){
              feature.setFeaturePropertyList(fproperty.getPropertiesList());
            }
          }          

          featureList.add(feature);
        }
      }
    }
    return featureList;
  }

  /**
   * Parses "FT:<id>:<version>,<description>~<fields>", where the number of '~'-separated tokens
   * picks one of three layouts; e.g. "FT:101:1.0,Base~true~true~false~true~10" has 6 tokens,
   * giving id 101, version "1.0", description "Base", four flags and default capacity 10.
   */
  private Feature parseFeature(String argFeature) throws ProductDefinitionConstructException
  {
    String theFeature = argFeature;
    Feature feature = new Feature();
    String featureDesc = null;

    ArrayList<String> checkTokens = StringUtils.getTokens(theFeature, "~");

    int tokensSize = checkTokens.size();

    // Only 6, 8 or 13 tokens are valid layouts; any other count throws with the whole row in the
    // message.
    if( (tokensSize != 6) && (tokensSize != 8) && (tokensSize!=13) ) 
    {
      throw new ProductDefinitionConstructException(5906,
          MESSAGES.getFormattedMessage("exception.invalid.feature",argFeature ) );
    }

    // The part before the last comma must split on ':' into exactly three parts, such as "FT",
    // "101" and "1.0".
    ArrayList<String> fetureIDVersion = StringUtils.getTokens(theFeature.substring(0,theFeature.lastIndexOf(',')), ":");
    if(fetureIDVersion.size() != 3)
    {
      throw new ProductDefinitionConstructException(5906,
          MESSAGES.getFormattedMessage("exception.invalid.feature",argFeature ) );
    }
    // Description is the text between the last comma and the first '~'.
    featureDesc = theFeature.substring(theFeature.lastIndexOf(',')+ 1,theFeature.indexOf('~'));
    // Middle tokens lie between the first and last '~', so the 6, 8 and 13 token layouts give 4, 6
    // and 11 middle tokens; the final field is read separately below.
    ArrayList<String> tokens = StringUtils.getTokens(theFeature.substring(theFeature.indexOf('~')+1,theFeature.lastIndexOf('~')), "~");

    String lastString = theFeature.substring(theFeature.lastIndexOf('~')+1,theFeature.length());

    feature.setFeatureID(StringUtils.getIntegerValue(fetureIDVersion.get(1)));

    feature.setFeatureVersion(fetureIDVersion.get(2));

    feature.setFeatureDescription(featureDesc);

    // The first four middle tokens are the same in every layout: explicit, reportable, aggregation
    // and can-enable flags.
    feature.setExplicit(StringUtils.getBoolean(tokens.get(0)));

    feature.setReportable(StringUtils.getBoolean(tokens.get(1)));

    feature.setAggregation(StringUtils.getBoolean(tokens.get(2)));

    feature.setCanEnable(StringUtils.getBoolean(tokens.get(3)));

    if(tokensSize == 6)
    {
      // In the 6-token layout the final field is the default capacity.
      feature.setDefaultCapacity(StringUtils.getIntegerValue(lastString));    
    }

    else if(tokensSize == 8)
    {
      // In the 8-token layout middle tokens 4 and 5 are default capacity and license model, and a
      // final field of 1 marks clock tampering as tracked.
      feature.setDefaultCapacity(StringUtils.getIntegerValue(tokens.get(4))); 

      feature.setLicenseModel(StringUtils.getIntegerValue(tokens.get(5)));
      
      feature.setIsClockTamperingTracked(StringUtils.getIntegerValue(lastString) == 1);
    }
    else if(tokensSize == 13)
    {
      // Shared state: this is what makes the server lock getters return data.
      isServerLockAllowed = true;

      feature.setDefaultCapacity(StringUtils.getIntegerValue(tokens.get(4))); 
      
      feature.setLicenseModel(StringUtils.getIntegerValue(tokens.get(5)));

      // The 13-token layout carries its own minimum capacity at middle token 6, which must be
      // positive.
      int minCapacity = StringUtils.getIntegerValue(tokens.get(6));

      if( minCapacity <= 0 )
      {
        throw new ProductDefinitionConstructException(5906,
                                                      MESSAGES.getFormattedMessage("exception.invalid.min.capacity", argFeature));
      }

      feature.setMinCapacity(minCapacity);
      
      feature.setIsClockTamperingTracked(StringUtils.getIntegerValue(lastString)==1); 
      
      // Middle token 7 is the commuter flag, 8 and 9 the primary and secondary commuter days.
      feature.setCommuterFlag(StringUtils.getIntegerValue(tokens.get(7)));

      // Commuter flag 2 sets both day counts to zero and skips the day checks below.
      if(StringUtils.getIntegerValue(tokens.get(7)) == 2) {
        feature.setCommuterNoOfDays(0);
        feature.setCommuterNoOfDaysSecondary(0);
      }
      else {
        // When the integer reading is below 1 the token is read as a double and rounded: "0.6"
        // gives 1, while "0.4" rounds to 0 and the product-level days from getPdCommuterDays are
        // used.
        feature.setCommuterNoOfDays(StringUtils.getIntegerValue(tokens.get(8)));
        if(feature.getCommuterNoOfDays() < 1) {
          Long value = Math.round(StringUtils.getDoubleValue(tokens.get(8)));
          if(value < 1) {
            feature.setCommuterNoOfDays(getPdCommuterDays());
            LOG.debug("TextProductDefinitionLoader.parseFeature()",MESSAGES.getFormattedMessage("info.commuter.days.taken.from.pd.level", feature.getFeatureID() + ":" + feature.getFeatureVersion(),feature.getCommuterNoOfDays(),getPdCommuterDays()));
          }
          else {
            feature.setCommuterNoOfDays(value.intValue());
            LOG.debug("TextProductDefinitionLoader.parseFeature()",MESSAGES.getFormattedMessage("info.commuter.days.rounded", feature.getFeatureID() + ":" + feature.getFeatureVersion(), tokens.get(8), value.intValue()));
          }
        }
        feature.setCommuterNoOfDaysSecondary(StringUtils.getIntegerValue(tokens.get(9)));
        // A secondary count below 1 after rounding falls back to half the primary with integer
        // division, so 7 primary days give 3 and 1 primary day gives 0.
        if(feature.getCommuterNoOfDaysSecondary() < 1) {
          Long value = Math.round(StringUtils.getDoubleValue(tokens.get(9)));
          if(value < 1) {
            feature.setCommuterNoOfDaysSecondary(feature.getCommuterNoOfDays()/2);
          }
          else {
            feature.setCommuterNoOfDaysSecondary(value.intValue());
            LOG.debug("TextProductDefinitionLoader.parseFeature()", MESSAGES.getFormattedMessage("info.commuter.days.secondary.rounded", feature.getFeatureID() + ":" + feature.getFeatureVersion(), tokens.get(9), value.intValue()));
          }
        }
        // Both counts must end at 1 or more, so the 1-day primary example above fails here.
        if((feature.getCommuterNoOfDays() < 1) || (feature.getCommuterNoOfDaysSecondary() < 1)) {
          throw new ProductDefinitionConstructException(5906,
                                                        MESSAGES.getFormattedMessage("exception.invalid.commuter.days", (feature.getFeatureID() + ":" + feature.getFeatureVersion())));
        }
      }
      // Middle token 10 is the shared value, the last of the 11 middle tokens.
      feature.setShared(StringUtils.getIntegerValue(tokens.get(10)));
    
    }
    
    return feature;
  }

  /**
   * Get the list of rule table
   * 
   * @return RuleTable contains list of Rules
   */
  @Override
  public HashMap<Integer, List<Rule>> getRules() throws ProductDefinitionConstructException
  {
    // Rule tables are numbered from 0 in the order they are found.
    HashMap<Integer, List<Rule>> m_ruleTable = new HashMap<Integer, List<Rule>>();
    List<Rule> ruleList = null;

    Iterator<String> ruleKeys = m_productDefinitionMap.keySet().iterator();
    int ruleTableCount = 0;
    while (ruleKeys.hasNext()) {
      String ruleTableElement = ruleKeys.next();
      // An RT key only triggers one more probe; its own name is not used. Table N is read from
      // "RT:N:Count" and "RT:N:1" onward, so HashMap order does not matter.
      if( ruleTableElement.startsWith("RT")) {

        String ruleCountKey = getKey(getKey("RT",Integer.toString(ruleTableCount)), "Count");
        // The table number advances only when its count key exists, so if "RT:1:Count" is absent
        // no table after 0 is read.
        if(m_productDefinitionMap.containsKey(ruleCountKey)) {  

          int count = StringUtils.getIntegerValue(m_productDefinitionMap.get(ruleCountKey));
          ruleList = new ArrayList<Rule>();
          for(int i= 1; i<= count; i++) {

            String ruleKey = getKey(getKey("RT",Integer.toString(ruleTableCount)), Integer.toString(i));
            String ruleValue = getValueFromTable(ruleKey);

            // Missing rule rows are skipped rather than reported.
            if(!StringUtils.isNull(ruleValue)){
              // Joins key and value with ',' so parseRule can take the rule count from after the
              // comma.
              ruleList.add(parseRule(ruleKey + ',' +ruleValue));
            }
          }
          m_ruleTable.put(ruleTableCount, ruleList);
          ruleTableCount++;
        }
      }
    }
    return m_ruleTable;
  }

  /**
   * Expects exactly three '~' tokens, e.g. "RT:0:1,4~FR~CR" gives rule count 4 from the text after
   * the comma, feature rule "FR" and capacity rule "CR"; any other token count throws.
   */
  private Rule parseRule(String argRule) throws ProductDefinitionConstructException
  {
    String theRule = argRule;
    Rule rule = new Rule();
    ArrayList<String> ruleTokens = StringUtils.getTokens(theRule, "~");
    if (ruleTokens.size() == 3) {
      String token = ruleTokens.get(0);
      rule.setRuleCount(StringUtils.getIntegerValue(token.substring(token.indexOf(',')+1)));
      rule.setFeatureRule(ruleTokens.get(1));
      rule.setCapacityRule(ruleTokens.get(2));
    }
    else {
      throw new ProductDefinitionConstructException(5906,
                                                    MESSAGES.getFormattedMessage("exception.invalid.rule", argRule ));
    }
    return rule;
  }

  /**
   * Plain map lookup returning null for an absent key; it throws nothing itself despite its
   * signature.
   */
  private String getValueFromTable (String theKey) throws ProductDefinitionConstructException
  {
    return  m_productDefinitionMap.get(theKey);
  }

  /* This method queries the PDF map table to the appropriate key and
   * returns the count.
   */
  private int getCount(String argKey) throws ProductDefinitionConstructException
  {
    String key = getKey(argKey, "Count");
    String count =  m_productDefinitionMap.get(key);

    return StringUtils.getIntegerValue(count);
  }

  private String getGSKey(String argKey)
  {
    // Builds keys under "GS", e.g. "ProductCode" becomes "GS:ProductCode".
    return getKey("GS", argKey);
  }

  private String getGSIOKey(String argKey)
  {
    // Builds keys under "GS:IO", e.g. "Duration" becomes "GS:IO:Duration".
    return getKey("GS:IO", argKey);
  }

  private String getGSIPKey(String argKey)
  {
    // Builds keys under "GS:IP", used for the address filter lists.
    return getKey("GS:IP", argKey);
  }
  private String getKey(String argKey1, String argKey2)
  {
    // Joins the two parts with one ':' and no escaping, so a part that already holds ':' simply
    // adds more path levels.
    StringBuilder sb = new StringBuilder(argKey1);
    sb.append(":");
    sb.append(argKey2);

    return sb.toString();
  }
  
  /**
   * Retrieve Product Definition level commuter days from GS:CommuterDays key
   * @return No. of days
   * @throws ProductDefinitionConstructException
   */
  @Override
  public int getPdCommuterDays() throws ProductDefinitionConstructException {
    int commuterDays = StringUtils.getIntegerValue(getValueFromTable(getGSKey("CommuterDays")));
    // An integer reading below 1 is retried as a rounded double, so "0.7" gives 1; the result can
    // still be below 1, e.g. for "0.2", and is returned as is.
    if(commuterDays < 1) {
      Long value = Math.round(StringUtils.getDoubleValue(getValueFromTable(getGSKey("CommuterDays"))));
      commuterDays = value.intValue();
    }
    return commuterDays;
  }
  private String getKey(String argKey1, int argKey2)
  {
    // int overload used for numbered sub-node keys such as "GS:SubNodeType:3:1".
    StringBuilder sb = new StringBuilder(argKey1);
    sb.append(":");
    sb.append(argKey2);

    return sb.toString();
  }
  /**
   * Get the product lock for the given node types
   * @param argNodeTypes list of node types
   * @return product lock with the sub lock types of each node type
   */
  @Override
  public ProductLock getProductLock(List<String> argNodeTypes)throws ProductDefinitionConstructException {

    ProductLock productLock = new ProductLock();

    for(String node : argNodeTypes) {

      // Each node string is converted to an int lock code and mapped by getLockType; codes with no
      // match give NONE and fall to the default branch, which adds nothing.
      int nodeType = StringUtils.getIntegerValue(node); 
      ProductLock.LockType lockType = getLockType(nodeType);

      switch(lockType) {  
        case IP_ADDRESS:  
          List<String> subTypes = getSubNodeTypes(ProductLock.LockType.IP_ADDRESS.getLockType());
          productLock.setSubLockType(ProductLock.LockType.IP_ADDRESS, subTypes);
          break;
        case HOST_ID:
          subTypes = getSubNodeTypes(ProductLock.LockType.HOST_ID.getLockType());
          productLock.setSubLockType(ProductLock.LockType.HOST_ID, subTypes);
          break;
        case DEVICE_ID:
          subTypes = getSubNodeTypes(ProductLock.LockType.DEVICE_ID.getLockType());
          productLock.setSubLockType(ProductLock.LockType.DEVICE_ID, subTypes);
          break;
        case MAC_ADDRESS:
          subTypes = getSubNodeTypes(ProductLock.LockType.MAC_ADDRESS.getLockType());
          productLock.setSubLockType(ProductLock.LockType.MAC_ADDRESS, subTypes);
          break;
        case CLOUD_ID:
          // Cloud locks with no configured sub types get the single sub type "product-codes"; the
          // other lock types keep an empty list.
          subTypes = getSubNodeTypes(ProductLock.LockType.CLOUD_ID.getLockType());
          /*If no sub node is specified for cloud software*/
          if (subTypes.isEmpty()) {
            subTypes.add("product-codes");
            productLock.setSubLockType(ProductLock.LockType.CLOUD_ID, subTypes);
            break;
          }
          productLock.setSubLockType(ProductLock.LockType.CLOUD_ID, subTypes);
          break;
        default : 
          break;
      }
    }

    return productLock;
  }
  /* Get list of sub node types for each node type */
  private List<String> getSubNodeTypes(int argSubNodeType) throws ProductDefinitionConstructException
  {
    String key = null;
    int count = 1;
    List<String> subTypes = new ArrayList<String>();

    // Sub types of lock code n sit at "GS:SubNodeType:n:1", ":2" and onward.
    key = getKey(getGSKey("SubNodeType"), argSubNodeType);

    // Walks indices until the first missing key; blank values are skipped but do not stop the
    // walk, so ":1"="a", ":2"=" ", ":3"="b" with ":4" absent gives ["a", "b"].
    while(count != 0) {
      String temp = getKey(key, count);
      String value = getValueFromTable(temp);
      if(value != null) {
        value = value.trim();
        if (value.length() != 0) {
          subTypes.add(value);
        }
        count++;
      }
      else {
        count = 0;
      }
    }

    return subTypes;
  }
  /* Get the type of Lock */
  private ProductLock.LockType getLockType(int nodeType)
  {
    // Defaults to NONE and compares the code with each lock type in a fixed order; the first match
    // wins.
    ProductLock.LockType lockType = ProductLock.LockType.NONE;

    if(ProductLock.LockType.CLOUD_ID.getLockType() == nodeType) {
      lockType = ProductLock.LockType.CLOUD_ID;
    }
    else if(ProductLock.LockType.IP_ADDRESS.getLockType() == nodeType) {
      lockType = ProductLock.LockType.IP_ADDRESS;
    }
    else if(ProductLock.LockType.MAC_ADDRESS.getLockType() == nodeType) {
      lockType = ProductLock.LockType.MAC_ADDRESS;
    }
    else if(ProductLock.LockType.DEVICE_ID.getLockType() == nodeType) {
      lockType = ProductLock.LockType.DEVICE_ID;
    }
    else if(ProductLock.LockType.HOST_ID.getLockType() == nodeType) {
      lockType = ProductLock.LockType.HOST_ID;
    }

    return lockType;
  }

  @Override
  public String getProductFamily() throws ProductDefinitionConstructException {
    String productFamily = getValueFromTable(getGSKey("ProductFamily"));
    String productFamilyVersion = getValueFromTable(getGSKey("ProductFamilyVersion"));
    // A product family without a family version fails; both missing is accepted and returns null.
    if(!StringUtils.isNullOrWhitespace(productFamily) && StringUtils.isNullOrWhitespace(productFamilyVersion)){
      throw new ProductDefinitionConstructException(5906,
              MESSAGES.getMessage("exception.pdf.construction.failed.pfwithoutpfv"));
    }

    return getValueFromTable(getGSKey("ProductFamily"));
  }

  @Override
  public String getProductFamilyVersion() throws ProductDefinitionConstructException {
    String productFamily = getValueFromTable(getGSKey("ProductFamily"));
    String productFamilyVersion = getValueFromTable(getGSKey("ProductFamilyVersion"));
    // The reverse case, a version without a family, fails; both present returns the version.
    if(StringUtils.isNullOrWhitespace(productFamily) && !StringUtils.isNullOrWhitespace(productFamilyVersion)){
      throw new ProductDefinitionConstructException(5906,
              MESSAGES.getMessage("exception.pdf.construction.failed.pfvwithoutpf"));
    }
    return productFamilyVersion;
  }
  /**
   * Returns an ordered list of question identifiers as Strings. If no questionIds are available,
   * an empty list is returned.
   *
   * @return list of question identifiers as Strings
   */
  @Override
  public List<String> getQuestionIds(){
    // Defaults to an immutable empty list.
    List<String> questionIdList = Collections.emptyList();
    String questionIds = null;
    try{
      // The catch means this method never throws the checked exception to its callers.
      questionIds = getValueFromTable(getGSKey("QuestionIds"));
    }catch(ProductDefinitionConstructException e){
      // question ids are optional
    }
    if(!StringUtils.isNullOrWhitespace(questionIds)){
      // Splits on '-' and keeps the order, so "3-1-7" gives ["3", "1", "7"]; the result is a
      // fixed-size list backed by the array.
      questionIdList = Arrays.asList(questionIds.split("-"));
    }
    return questionIdList;
  }
  
  /*
   * return the PUID
   */
  public String getUniqueProductIdentifier() throws  ProductDefinitionConstructException {
    // Raw "GS:PUID" text, null when absent.
    return getValueFromTable(getGSKey("PUID"));
  }

  /**
   * Get the reservation configuration for this product definition from the GS:ReservationConfiguration key.
   *
   * @return reservation configuration
   * @throws ProductDefinitionConstructException if PDF loading fails
   */
  @Override
  public int getReservationConfiguration() throws ProductDefinitionConstructException {
    // Integer conversion of "GS:ReservationConfiguration" through StringUtils.
    return StringUtils.getIntegerValue(getValueFromTable(getGSKey("ReservationConfiguration")));
  }

  /***
   * Get implicit operations allowed flag.
   *
   * @throws ProductDefinitionConstructException
   */
  @Override
  public boolean isImplicitOperationsAllowed() throws ProductDefinitionConstructException{
    // Boolean.parseBoolean returns false for null, so a missing "GS:AllowImplicitOperations" key
    // reads as false without a default step.
    return Boolean.parseBoolean(getValueFromTable(getGSKey("AllowImplicitOperations")));
  }

    /****
   * Retrieve value of the report template id.
   * If there is no report template id mentioned, return null.
   *
   * @throws ProductDefinitionConstructException
   */
  @Override
  public String reportTemplateId() throws ProductDefinitionConstructException{
    // Raw "GS:LS_REPORT_TEMPLATE_ID" text, null when absent.
    return getValueFromTable(getGSKey("LS_REPORT_TEMPLATE_ID"));
  }
}
