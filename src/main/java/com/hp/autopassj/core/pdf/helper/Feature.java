package com.hp.autopassj.core.pdf.helper;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.exception.pdf.ProductDefinitionConstructException;

import java.util.HashMap;

/**
 * This class holds the Feature details of a license in memory and
 * also provides methods to access them.
 *
 */
public class Feature implements Cloneable{
   private static final Package PACKAGE = Feature.class.getPackage();
   private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

   public static final int SEAT_LICENSE = 0;
   public static final int FLOATING_LICENSE = 1;
   public static final int CONSUMABLE_LICENSE = 2;
   public static final int VUD_LICENSE = 3;
   public static final int LC_LICENSE = 4;
   public static final int VUH_LICENSE = 5;
   public static final int FLOATING_CONSUMPTION_LICENSE = 6;
   public static final int FLOATING_CHECKIN_CONSUMPTION_LICENSE = 7;

    // Feature details
    private int m_featureID = 0;
    private String m_featureDescription = null;
    private String m_featureVersion = null;
    private boolean m_explicit = false;
    private boolean m_reportable  = false;
    private boolean m_aggregation = false;
    private boolean m_canEnable   = false;
    /**
     * A value of -1 in these capacity, commuter, expiry and threshold fields marks it as not set.
     * A real value comes only through the setters or the property map.
     */
    private int     m_defaultCapacity = -1;
    private int     m_minCapacity = -1;
    private int     m_commuterNoOfDays = -1;
    private int     m_commuterNoOfDaysSecondary = -1;
    private int     m_concurrentExpiryMinutes = -1;
    private int     m_requiredCapacity = -1;
    /**
     * Set through setCommuterFlag() and stored without any check against the COMMUTER_* constants.
     */
    private int     m_commuterFlag = -1; //This will correspond to one of the COMMUTER_* states
    private int     shared = 0;
    private boolean enable_clock_expiry = true;

    private HashMap<String,String> featurePropertyList = new HashMap<String, String>();
    private String m_concurrentConsumptionExpiryMinutes = null;
    private String m_concurrentConsumptionExpiryMinutesString = null;

    private boolean m_namedFeature = false;

    private int m_featureOveragePercentage = 0;
    private int m_featureOverageThreshold = -1;
    private boolean m_tokenFeature = false;
    private boolean m_fcmExtension = false;

    private String m_featureGroup;
    private String m_capacityThreshold;

    public static final int COMMUTER_DISABLED = 2;
    public static final int COMMUTER_ENABLED  = 1;
    public static final int COMMUTER_CONFIGURED_BY_ADMIN = 3;

    public static final int COMMUTER_DISABLED_BY_ADMIN = 3;
    public static final int COMMUTER_ENABLED_BY_ADMIN = 4;

    //States related to Sharing
    public static final int SHARABLE_FEATURE = 1;

    /**
     * Holds one of the *_LICENSE constants above. setLicenseModel() stores any int without
     * checking it.
     */
    private int m_licenseModel = SEAT_LICENSE;
    
    private boolean isClockTamperingTracked = false;

    /**
     * @return the shared
     */
    public int getShared() {
        return shared;
    }

    public boolean isShareable() {
        // Only the SHARABLE_FEATURE value counts as shareable; 0 (the default) and any other value
        // do not.
        return shared == SHARABLE_FEATURE;
    }
    /**
     * @param shared the shared to set
     */
    public void setShared(int shared) {

        this.shared = shared;
    }

    public int getRequiredCapacity() {
        return m_requiredCapacity;
    }

    public void setRequiredCapacity(int requiredCapacity) {
        this.m_requiredCapacity = requiredCapacity;
    }

    /**
     * Set the FID.
     * @param featureID is the FID
     */
    public void setFeatureID(int featureID){
        m_featureID = featureID;
    }

    /**
     * Get the FID.
     * @return the FID
     */
    public int getFeatureID(){
        return m_featureID;
    }

    /**
     * Set the description of feature.
     * @param featureDescription is the Description of feature.
     */
    public void setFeatureDescription(String featureDescription){
        m_featureDescription = featureDescription;
    }

    /**
     * Get the description of feature.
     * @return the Feature description
     */
    public String getFeatureDescription(){
        return m_featureDescription;
    }

    /**
     * Set the version of feature.
     * @param featureVersion is the Version at which the description will occur.
     */
    public void setFeatureVersion(String featureVersion){
        m_featureVersion = featureVersion;
    }

    /**
     * Gets the version of feature.
     * @return the Version at which the description will occur.
     */
    public String getFeatureVersion(){
        return m_featureVersion;
    }

    /**
     * Set implicit/explicit attribute of feature.
     * @param explicit shows whether implicit/explicit feature.
     */
    public void setExplicit(boolean explicit){
        m_explicit = explicit;
    }

    /**
     * Get implicit/explicit attribute of feature.
     * @return true if feature is explicit otherwise false.
     */
    public boolean isExplicit(){
        return m_explicit;
    }

    /**
     * Set reportable attribute of feature.
     * @param reportable property of feature.
     */
    public void setReportable(boolean reportable){
        m_reportable = reportable;
    }

    /**
     * Get reportable attribute of feature.
     * @return true if feature is reportable otherwise false.
     */
    public boolean isReportable(){
        return m_reportable;
    }

    /**
     * Set aggregation attribute of feature.
     * @param aggregation of feature.
     */
    public void setAggregation(boolean aggregation) {
        this.m_aggregation = aggregation;
    }

    /**
     * Get aggregation attribute of feature.
     * @return true if feature is aggregation otherwise false.
     */
    public boolean isAggregation(){
        return m_aggregation;
    }

    /**
     * Set canEnable attribute of feature .
     * @param canEnable is true if user can enable otherwise false.
     */
    public void setCanEnable(boolean canEnable){
        m_canEnable = canEnable;
    }

    /**
     * Get canEnable attribute of feature .
     * @return if user can enable otherwise false.
     */
    public boolean canEnable(){
        return m_canEnable;
    }

    /**
     * Set Default count of feature.
     * @param defaultCapacity is the default count of feature.
     */
    public void setDefaultCapacity(int defaultCapacity){
        m_defaultCapacity = defaultCapacity;
    }

    /**
     * Get Default count of feature.
     * @return the default count of feature.
     */
    public int getDefaultCapacity(){
        return m_defaultCapacity;
    }

    /**
     * Set license model
     * @param argLicenseModel license model of license
     */
    public void setLicenseModel(int argLicenseModel) {
        m_licenseModel = argLicenseModel;
    }

    /**
     * get license model of license.
     */
    public int getLicenseModel(){
        return m_licenseModel;
    }

    /**
     * Set Clock Tampering Tracking
     * @param argIsClockTamperingTracked - Set the Clock Tampering Tracking flag
     */
    public void setIsClockTamperingTracked(boolean argIsClockTamperingTracked) {
        isClockTamperingTracked = argIsClockTamperingTracked;
    }

    /**
     * get the Clock Tampering Tracking flag.
     */
    public boolean isClockTamperingTracked(){
        return isClockTamperingTracked;
    }

    /**
     * set minCapacity
     */
    public void setMinCapacity(int argMinCapacity){
        m_minCapacity = argMinCapacity;
    }

    /**
     * @return the minCapacity
     */
    public int getMinCapacity() {
        return m_minCapacity;
    }

    /**
     * @return the commuterNoOfDays
     */
    public int getCommuterNoOfDays() {
        return m_commuterNoOfDays;
    }

    /**
     * @param argCommuterNoOfDays the commuterNoOfDays to set
     */
    public void setCommuterNoOfDays(int argCommuterNoOfDays) {
        m_commuterNoOfDays = argCommuterNoOfDays;
    }

    /**
     *
     * @return commuterNoOfDaysSecondary
     */
    public int getCommuterNoOfDaysSecondary() {
        return m_commuterNoOfDaysSecondary ;
    }

    /**
     *
     * @param argCommuterNoOfDaysSecondary the commuterNoOfDaysSecondary to set
     */
     public void setCommuterNoOfDaysSecondary(int argCommuterNoOfDaysSecondary) {
        m_commuterNoOfDaysSecondary = argCommuterNoOfDaysSecondary;
    }

    /**
     * @return the commuterFlag
     */
    public int getCommuterFlag() {
        return m_commuterFlag;
    }

    /**
     * @param argCommuterFlag the commuterFlag to set
     */
    public void setCommuterFlag(int argCommuterFlag) {
        m_commuterFlag = argCommuterFlag;
    }

    /**
     * get the primaryKey of feature object.
     * @return primaryKey at which the Feature is identified.
     */
    public String getKey() {
        StringBuilder sb = new StringBuilder();
        // The key is the feature ID and version joined by a colon, for example ID 42 with version
        // "1.0" gives "42:1.0". A null version appears as the text "null", as in "42:null". Other
        // fields play no part in the key.
        return sb.append(getFeatureID()).append(':').append(getFeatureVersion()).toString();
    }

    public String toString() {
        return getKey();
    }

    /**
     * Compares a feature object to some object.
     * @param argFeatureObject is the argument against which the comparison will be done.
     * @return the status of comparison.
     */
    public boolean equals(final Object argFeatureObject) {
       // Two features are equal only when they are the exact same runtime class and have the same
       // key. Description, capacities and flags are not compared, so features that differ only in
       // those fields are equal.
       boolean isValid = false;
       if(argFeatureObject == null) {
          isValid = false;
       }
       else if(!this.getClass().equals(argFeatureObject.getClass())) {
          isValid = false;
       }
       else {
          // This cast cannot fail, because the class check above has already matched.
          if(argFeatureObject instanceof Feature) {
             if(((Feature)argFeatureObject).getKey().equals(getKey())) {
                isValid = true;
             }
          }
       }
       return isValid;
    }

    /**
     * Get hashcode for the feature object.
     * return hashcode of Feature object.
     */
    public int hashCode() {
       // Derived from the same key as equals(), so equal features share a hash code and can be
       // used as HashMap or HashSet keys. The key comes from a StringBuilder and is never null, so
       // the 0 fallback is not reached.
       int hashCode = 0;
       if(this.getKey() != null) {
          hashCode = this.getKey().hashCode();
       }

       return hashCode;
    }

    /**
     * set concurrent expiry minutes for this feature
     * @param argConcurrentExpiryMinutes the concurrent expiry in minutes
     */
    public void setConcurrentExpiryMinutes(int argConcurrentExpiryMinutes) {
        this.m_concurrentExpiryMinutes  = argConcurrentExpiryMinutes;
    }

    /**
     *
     * @return concurrent expiry
     */
    public int getConcurrentExpiryInMinutes() {
        return this.m_concurrentExpiryMinutes;
    }

    /**
     * Returns a shallow copy of this feature.
     */
    public Feature clone() throws CloneNotSupportedException{
        // Shallow copy: the clone shares featurePropertyList and the string fields with this
        // object, so changing the map through one copy is seen by the other.
        Feature cloned = (Feature)super.clone();
        return cloned;
    }

    /**
     * get list of feature configuration
     * @return feature level properties
     */
    public HashMap<String, String> getFeaturePropertyList() {
        return featurePropertyList;
    }

    /*
     * Feature level settings.
     */
    public void setFeaturePropertyList(HashMap<String, String> argFeaturePropertyList)
    throws ProductDefinitionConstructException {
        // The map is stored as given, not copied, so later changes by the caller show through
        // getFeaturePropertyList(). Derived fields below are read only once, here, and will not
        // follow such changes.
        featurePropertyList = argFeaturePropertyList;

        // A null or empty map leaves every derived field at its previous value. A key that is
        // absent also leaves its field untouched, so calling this twice keeps values from the
        // first map that the second does not override.
        if (featurePropertyList != null && featurePropertyList.size() > 0) {
            if (featurePropertyList.containsKey("AP_ENABLE_SYSTEM_CLOCK_EXPIRATION_LIVE_CONCURRENT")) {
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // text, including null, turns clock expiry off, even though its default is true.
                enable_clock_expiry = Boolean.parseBoolean(
                        featurePropertyList.get("AP_ENABLE_SYSTEM_CLOCK_EXPIRATION_LIVE_CONCURRENT"));
            }

            if (featurePropertyList.containsKey("AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS")) {
                m_concurrentConsumptionExpiryMinutes = featurePropertyList.get("AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS");
            }

            if (featurePropertyList.containsKey("AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS_STRING")) {
                m_concurrentConsumptionExpiryMinutesString = featurePropertyList.get("AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS_STRING");
            }

            if (featurePropertyList.containsKey("AP_ENABLE_SYSTEM_IS_NAMED_USER")) {
                m_namedFeature = Boolean.parseBoolean(
                        featurePropertyList.get("AP_ENABLE_SYSTEM_IS_NAMED_USER"));
            }
            if (featurePropertyList.containsKey("OveragePercentage")) {
                try {
                     // A value that is not a whole number is ignored and the previous percentage
                     // is kept (0 by default). For example, "15" gives 15, while "15%" leaves 0.
                     m_featureOveragePercentage = Integer.parseInt(featurePropertyList.get("OveragePercentage"));
                } catch (NumberFormatException ign) {
                }
            }
            if (featurePropertyList.containsKey("OverageThreshold")) {
                    m_featureOverageThreshold =
                        StringUtils.getIntegerValue(featurePropertyList.get("OverageThreshold"));
            }
            if (featurePropertyList.containsKey("AP_TOKEN_FEATURE")) {
                m_tokenFeature = Boolean.parseBoolean(
                        featurePropertyList.get("AP_TOKEN_FEATURE"));
            }
            if (featurePropertyList.containsKey("AP_FCM_EXTENSION")) {
                m_fcmExtension = Boolean.parseBoolean(
                        featurePropertyList.get("AP_FCM_EXTENSION"));
            }
            if (featurePropertyList.containsKey("AP_FEATURE_GROUP")) {
                m_featureGroup = featurePropertyList.get("AP_FEATURE_GROUP");
            }
            if (featurePropertyList.containsKey("AP_CAPACITY_THRESHOLD")) {
                m_capacityThreshold = featurePropertyList.get("AP_CAPACITY_THRESHOLD");
            }
        }
    }

    /*
     * Checks if AP_ENABLE_SYSTEM_CLOCK_EXPIRATION_LIVE_CONCURRENT flag is set
     *  in feature configuration
     */
    public boolean IsClockExpiryEnabled() {
        // Defaults to true when no property map, or no matching key, has been applied.
        return enable_clock_expiry;
    }

    @Deprecated
    public long getConcurrentConsumptionExpiryInMinutes() {
        // Reads the raw text captured from AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS. That text stays
        // null unless the property map supplied it.
        return StringUtils.getLongValue(m_concurrentConsumptionExpiryMinutes);
    }

    public String getConcurrentConsumptionExpiryInMinutesStr() {
        return m_concurrentConsumptionExpiryMinutesString;
    }

    public void setConcurrentConsumptionExpiryInMinutesStr(String argConcurrentConsumptionExpiryMinutesStr) {
        // Setting this directly is overwritten if setFeaturePropertyList() is called later with
        // the AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS_STRING key.
        this.m_concurrentConsumptionExpiryMinutesString = argConcurrentConsumptionExpiryMinutesStr;
    }

    public boolean isNamedFeature(){
        // Only set from the AP_ENABLE_SYSTEM_IS_NAMED_USER property; there is no direct setter.
        return m_namedFeature;
    }

    public int getFeatureOveragePercentage() {
        // Reads 0 unless the property map supplied a number that parses.
        return m_featureOveragePercentage;
    }

    public int getFeatureOverageThreshold() {
        // Reads -1 unless the property map supplied an OverageThreshold value.
        return m_featureOverageThreshold;
    }

    public boolean isTokenFeature(){
        return m_tokenFeature;
    }

    public boolean isFcmExtesion(){
        return m_fcmExtension;
    }

    /**
     * Reads null unless the property map contained AP_FEATURE_GROUP.
     */
    public String getFeatureGroup() {
        return m_featureGroup;
    }

    public String getCapacityThreshold() {
        // Returned as the raw text from AP_CAPACITY_THRESHOLD, not converted to a number; null
        // when the key was absent.
        return m_capacityThreshold;
    }

}
