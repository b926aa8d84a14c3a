/*
 * Holds the string keys, section names, separators and literal values used when reading product
 * definition data, plus an enum of the forms a definition can be held in. Every String here is a
 * compile-time constant, so Java inlines its value into each class that uses it, and a changed
 * value reaches those classes only once they are recompiled. Some constants share one value, so a
 * lookup by either name finds the same entry.
 */
package com.hp.autopassj.core.pdf;

/**
 * A constants class.
 * 
 */
public class ProductDefinitionConstants {
  public static final String PDF = "PDF";

  /**
   * CURRENT_VERSION and CURRENT_VERSION_GS both hold "CurrentVersion"; changing only one of them
   * makes the two names refer to different keys.
   */
  public final static  String CURRENT_VERSION      = "CurrentVersion";
  public final static  String ID                   = "ID";
  public final static  String BUNDLE               = "Bundle";
  public final static  String PROD_TYPE            = "ProductType";
  public final static  String GS                   = "GS";
  public final static  String PRODUCT_CODE         = "ProductCode";
  public final static  String PRODUCT_DESC         = "ProductDescription";
  public final static  String CURRENT_VERSION_GS   = "CurrentVersion";
  public final static  String PLATFORMS_SUPPORTED  = "PlatformsSupported";
  public final static  String DEFAULT_LANGUAGE_CODE  = "DefaultLanguageCode";
  public final static  String DEFAULT_COUNTRY_CODE   = "DefaultCountryCode";
  public final static  String LOCALE_SUPPORTED     = "LocaleSupported";
  public final static  String LANGUAGE_CODE        = "LanguageCode";
  public final static  String COUNTRY_CODE         = "CountryCode";
  public final static  String NODE_TYPE            = "NodeType";
  public final static  String CLOUD_BYOL           = "CloudBYOL";
  public final static  String CLOUD_PREDEFINED     = "CloudPreDefined";
  public final static  String CLOUD_SAAS           = "CloudSaaS";
  public final static  String CLUSTERING_ALLOWED   = "ClusteringAllowed";
  public final static  String PD_COMMUTER_DAYS     = "CommuterDays";
  public final static  String BL_SIGN              = "blSign";
  public final static  String ENTITLEMENT_REQUIRED_INDICATOR = "EntitlementRequiredIndicator";
  public final static  String SOFTWARE_CREATOR     = "SoftwareCreator";
  public final static  String SOFTWARE_LICENSOR    = "SoftwareLicensor";
  public final static  String SOFTWARE_ID          = "SoftwareID";
  public final static  String TAG_CREATOR          = "TagCreator";
  public final static  String PRODUCT_FAMILY       = "ProductFamily";
  public final static  String PRODUCT_FAMILY_VERSION = "ProductFamilyVersion";
  public final static  String NODE_TYPE_VALIDATION = "NodeTypeValidation";
  
  /**
   * The value is written out as literal text rather than built from GS and COLON, so changing
   * either of those constants leaves this key as it is; GS_IP below follows the same rule.
   */
  public final static  String GS_IO                = "GS:IO";
  public final static  String GS_IO_ALLOWED        = "IOAllowed";
  public final static  String GS_IO_DURATION       = "Duration";
  public final static  String GS_IO_FIRST_USE      = "FirstUse";
  public final static  String GS_IO_PASSWORDS      = "Passwords";
  public final static  String GS_IO_FEATURES       = "Features";
  /**
   * These two values are singular ("ImplicitFeature", "ExplicitFeature") although the names end in
   * FEATURES; the string values, not the names, are what must match the data.
   */
  public final static  String GS_IO_IMPLICT_FEATURES       = "ImplicitFeature";
  public final static  String GS_IO_EXPLICT_FEATURES       = "ExplicitFeature";
  public final static  String GS_IO_OBSOLETE_FEATURES      = "ObsoleteFeatures";
  public final static  String GS_IO_NOT_IO_FEATURES        = "NotIOFeatures";

  public final static  String GS_IP                = "GS:IP";
  public final static  String GS_IP_FILTER         = "Filter";
  public final static  String IPV4                 = "IPv4";
  public final static  String IPV6                 = "IPv6";
  public final static  String GS_IP_FILTER_LOOPBACK = "LOOPBACK";
  public final static  String GS_IP_FILTER_MULTICAST = "MULTICAST";
  public final static  String GS_IP_FILTER_SITELOCAL = "SITELOCAL";
  public final static  String GS_IP_FILTER_LINKLOCAL = "LINKLOCAL";

  public final static  String SERVER_LOCK_TYPE     = "ServerLockType";
  public final static  String SERVER_LOCK_TYPE_VALIDATION = "ServerLockTypeValidation";
  public final static  String CONCURRENT_EXPIRY_TIME = "ConcurrentExpiryTime";

  public  final static String FEATURE_TABLE  = "FT";
  public  final static String RULE_TABLE = "RT";
  public  final static String COUNT = "Count";
  public static final String PDF_OEM = "OEM";
  /**
   * "UnicodeBig" is a charset name that Java's charset lookup accepts, meaning UTF-16 with a
   * byte-order mark.
   */
  public static final String PDF_DECODE_TECH = "UnicodeBig";
  
  /**
   * Each separator is a single character held as a String; none of ",", ";", ":" or "~" is a
   * regular-expression metacharacter, so String.split treats each one literally.
   */
  public static final String  DELIMETER ="," ;
  public static final String  SEMI_COLON =";" ;
  public static final String  COLON =":" ;
  public static final String  TILDE ="~" ;

  //Enabled in GS, if the PDF is subscription based
  public static final String  GS_SUBSCRIPTION_ENABLED ="SubscriptionEnabled";
  
  //Feature Level Table
  public static final String FLT_SECTION = "FLT";

  //Feature Level Table Attributes
  public static final String SUB_NODE_TYPE = "SubNodeType";
  public static final String OVERAGE_ALLOWED = "OverageAllowed";
  public static final String OVERAGE_PERCENTAGE = "OveragePercentage";
  public static final String OVERAGE_THRESHOLD = "OverageThreshold";
  public static final String POSTPAIDMODEL_ALLOWED = "PostPaidModelAllowed";
  
  /**
   * Unlike its neighbours this is a literal value rather than an attribute key, so it is compared
   * against data values, not used as a key.
   */
  public static final String INFINITE_OVERAGE = "Infinite";
  
  public static final String  FEATURE_PROPERTY_TABLE = "FPT";
  
  /**
   * The AP_ and LS_ entries use upper-case underscore names, unlike the CamelCase keys above; a
   * string lookup of either style matches only the exact case given here.
   */
  public static final String ENABLE_SYSTEM_CLOCK_EXPIRATION_LIVE_CONCURRENT = "AP_ENABLE_SYSTEM_CLOCK_EXPIRATION_LIVE_CONCURRENT";
  public static final String CONCURRENT_CONSUMPTION_EXPIRY_MINS = "AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS";
  public static final String CONCURRENT_CONSUMPTION_EXPIRY_MINS_STRING = "AP_CONCURRENT_CONSUMPTION_EXPIRY_MINS_STRING";
  
  public static final String ENABLE_SYSTEM_IS_NAMED_USER = "AP_ENABLE_SYSTEM_IS_NAMED_USER";
  public static final String TOKEN_FEATURE = "AP_TOKEN_FEATURE";
  public static final String FCM_EXTENSION = "AP_FCM_EXTENSION";
  public static final String FEATURE_GROUP = "AP_FEATURE_GROUP";
  public static final String CAPACITY_THRESHOLD = "AP_CAPACITY_THRESHOLD";
  public static final String REPORT_TEMPLATE_ID = "LS_REPORT_TEMPLATE_ID";
  
  public static final String QUESTION_IDS = "QuestionIds";

  /**
   * The environment labels are mixed case and two of them contain a space, so "Hot standby" and
   * "Cold standby" match only when spelled exactly this way.
   */
  public static final String  LIC_KEY_ENV_P  = "Production";
  public static final String  LIC_KEY_ENV_H  = "Hot standby";
  public static final String  LIC_KEY_ENV_C  = "Cold standby";
  public static final String  LIC_KEY_ENV_D  = "Dev";
  public static final String  LIC_KEY_ENV_T1 = "Test1";
  public static final String  LIC_KEY_ENV_T2 = "Test2";
  public static final String  LIC_KEY_ENV_T3 = "Test3";
  public static final String  PUID = "PUID";
  public static final String  RESERVATION_CONFIGURATION = "ReservationConfiguration";
  public static final String  ALLOW_IMPLICIT_OPERATIONS = "AllowImplicitOperations";
  
  /**
   * Enum valueOf needs the exact case of Text, XML or DB, and inserting a constant before the last
   * one shifts the ordinals of those after it.
   */
  public enum ProductDefinitionMode {

    Text,
    XML,
    /**
     * The semicolon after the enum's closing brace is an empty declaration that Java permits and
     * has no effect.
     */
    DB;
      
  };
  
}
