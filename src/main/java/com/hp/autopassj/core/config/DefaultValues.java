package com.hp.autopassj.core.config;

import java.util.Locale;

/**
 * Class with holds all the default values used in Autopass. These values are used during
 * initialization for default configurations.
 *
 */
public final class DefaultValues
{
   /**
    * Together with DEFAULT_COUNTRY_CODE this builds DEFAULT_AUTOPASSJ_LOCALE, so changing either
    * one changes the default locale too.
    */
   private static final String DEFAULT_LANGUAGE_CODE = "en";
   private static final String DEFAULT_COUNTRY_CODE = "US";
   private static final String DEFAULT_CLIENT = "client";
   private static final String DEFAULT_LICENSE_SOURCE = "Text";
   /**
    * Fully qualified class name, public so it can be referenced directly. A rename or move of that
    * class must be mirrored here, because a string reference is not checked at compile time.
    */
   public static final String DEFAULT_DATA_SOURCE_IMPL = "com.hp.autopassj.core.license.LicenseTextDataSource";
   private static final String DEFAULT_LICENSE_CRYPTO = "OvKey4";
   private static final String DEFAULT_PDF_CRYPTO = "ProductDefinition";
   private static final String DEFAULT_SECRETKEY_CRYPTO ="SecretKey";
   /**
    * The full and light client default to different tracking store sources. See
    * LC_DEFAULT_TRAKCING_STORE_SOURCE.
    */
   private static final String DEFAULT_TRAKCING_STORE_SOURCE = "Registry";
   private static final String DEFAULT_FLOATING_STORE_SOURCE = "Registry";
   private static final String LC_DEFAULT_TRAKCING_STORE_SOURCE = "InMemory";
   private static final String DEFAULT_PDF_MODE = "Text";
   private static final String DEFAULT_SECKEY_SOURCE = "Text";
   /**
    * Unit is not given here. By comparison with DEFAULT_SKS_DELAY, which is written as seconds,
    * this is 10 of the same unit.
    */
   private static final long DEFAULT_LSS_DELAY = 10;
   /**
    * 6 * 3600 = 21600, which is six hours counted in seconds.
    */
   private static final long DEFAULT_SKS_DELAY = 6*3600; //6 hours
   /**
    * 0x1f400000 = 524288000 bytes = 500 * 1024 * 1024, that is 500 MiB. Kept as long so that size
    * arithmetic does not overflow int.
    */
   private static final long DEFAULT_FILE_LOCK_SIZE = 0x1f400000; //500 MB
   /**
    * The default of 50 sits below the maximum of 90. Callers that clamp a configured value would
    * use these two as the default and the upper bound.
    */
   private static final int DEFAULT_AUTO_RENEWAL_TIME = 50;
   private static final int DEFAULT_MAX_AUTO_RENEWAL_TIME = 90;
   private static final String DEFAULT_VERSION="9.0";
   private static final String DEFAULT_LICENSE_SERVER_URL = "http://license-server.example/license.asp";
   /**
    * Built once at class load. Locale is immutable, so sharing this public instance is fine.
    */
   public static final Locale DEFAULT_AUTOPASSJ_LOCALE = new Locale(DEFAULT_LANGUAGE_CODE, DEFAULT_COUNTRY_CODE);
   private static final String DEFAULT_COMMUTER_LICENSE_FILE_NAME = "CommuterLicFile.xml";
   private static final String DEFAULT_AUTOPASS_PROPERTY_FILE_NAME = "autopass.properties";
   /**
    * Public constant, so callers may compare group names directly against it.
    */
   public static final String DEFAULT_GROUP = "AUTOPASS_DEFAULT_GROUP";
   private static final String DEFAULT_XML_PRODUCT_CONFIGURATION_FILE_NAME = "ProductConfigurations.xml";
   /**
    * 1440 minutes = 24 hours, the same window before and after expiry.
    */
   private static final long DEFAULT_LICENSE_PRE_EXPIRY_NOTIFICATION_MIN = 1440;
   private static final long DEFAULT_LICENSE_POST_EXPIRY_NOTIFICATION_MIN = 1440;
   /**
    * Fully qualified provider class name, kept as a string so the class is only needed if it is
    * actually loaded by name.
    */
   private static final String DEFAULT_AUTOPASS_CRYPTO_PROVIDER = "org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider";
   /**
    * A token rather than a class name. It stands for using the JRE's own security providers
    * instead of a named provider class.
    */
   private static final String DEFAULT_JRE_CRYPTO_PROVIDER = "JRE_CRYPTO_PROVIDER";
   /**
    * Fully qualified class name kept as a string. It must stay in step with that class's real
    * package and name.
    */
   private static final String DEFAULT_CONNECTOR_CORE_CLIENT = "com.hp.autopassj.core.connector.clients.CoreClient";

    /**
     * Fetches default CommuterLicenceFileName
     *
     * @return the default Commuter License File Name.
     */
    public static String getDefaultCommuterLicenseFileName() {
        return DEFAULT_COMMUTER_LICENSE_FILE_NAME;
    }

    /**
     * Fetches autopass default property file name
     *
     * @return default Autopass property file name.
     */
    public static String getDefaultAutopassPropertyFileName() {
        return DEFAULT_AUTOPASS_PROPERTY_FILE_NAME;
    }

    /**
     * Fetches default language code
     *
     * @return the default Language code
     */
    public static String getDefaultLanguageCode() {
        return DEFAULT_LANGUAGE_CODE;
    }

    /**
     * fetches default country code
     *
     * @return the default Country Code
     */
    public static String getDefaultCountryCode() {
        return DEFAULT_COUNTRY_CODE;
    }

    /**
     * Fetches default License Data Source Type
     *
     * @return String indicating Data Source.
     */
    public static String getDefaultLicenseDataSourceType() {
        return DEFAULT_LICENSE_SOURCE;
    }

    /**
     * Fetches default License crypto type.
     *
     * @return Crypto type.
     */
    public static String getDefaultLicenseCryptoType() {
        return DEFAULT_LICENSE_CRYPTO;
    }

    /**
     * Fetches default product definition Mode.
     *
     * @return the default product definition mode.
     */
    public static String getDefaultProductDefinitionMode() {
        return DEFAULT_PDF_MODE;
    }

    /**
     * get Default PDF crypto type.
     *
     * @return Product Definition Crypto type.
     */
    public static String getDefaultProductDefinitionCryptoType() {
        return DEFAULT_PDF_CRYPTO;
    }

    /**
     * Fetches default License Server URL path
     *
     * @return the default License Server URL
     */
    public static String getDefaultLicenseServerURLName() {
        return DEFAULT_LICENSE_SERVER_URL;
    }

    /**
     * Fetches default Site ID secret key crypto type
     *
     * @return secret key crypto type.
     */
    public static String getDefaultSecretKeyCryptoType() {
        return DEFAULT_SECRETKEY_CRYPTO;
    }

    /**
     * Fetches autopassj default locale
     *
     * @return default autopass locale.
     */
    public static Locale getAutopassJDefaultLocale() {
        return DEFAULT_AUTOPASSJ_LOCALE;
    }

    /**
     * Fetches license store scheduler delay
     *
     * @return default scheduler dealay
     */
    public static long getLicenseStoreSchedulerDefaultDelay() {
        return DEFAULT_LSS_DELAY;
    }

    /**
     * Fetches Site ID Secret key store scheduler delay
     *
     * @return default site id secret key store scheduler delay.
     */
    public static long getSecretKeyStoreSchedulerDefaultDelay() {
        return DEFAULT_SKS_DELAY;
    }

    /**
     * Fetches the default site id secret key data source type.
     *
     * @return Secret key data source type.
     */
    public static String getDefaultSecretKeyDataSourceType() {
        return DEFAULT_SECKEY_SOURCE;
    }

    /**
     * Fetches tracking store source type.
     *
     * @return Default Tracking Store source type.
     */
    public static String getDefaultTrackingStoreSourceType() {
        return DEFAULT_TRAKCING_STORE_SOURCE;
    }

    /**
     * Fetches Floating store source type.
     *
     * @return Default Floating Store source type.
     */
    public static String getDefaultFloatingStoreSourceType() {
        return DEFAULT_FLOATING_STORE_SOURCE;
    }

    /**
     * Fetches File locking size
     *
     * @return Default File locking size.
     */
    public static long getDefaultFileLockSize() {
        return DEFAULT_FILE_LOCK_SIZE;
    }

    /**
     * Fetches Light client Tracking store source type.
     *
     * @return Default Light LC Tracking Store source type.
     */
    public static String getDefaultLCTrackingStoreSourceType() {
        return LC_DEFAULT_TRAKCING_STORE_SOURCE;
    }
     /**
     * Fetches Client type
     *
     * @return Default client type
     */
    public static String getDefaultClientType()
    {
        return DEFAULT_CLIENT;
    }
    /**
    *Fetches Auto Renewal time
    *
    * @return Default Auto Renewal time
    */
   public static int getDefaultAutoRenewalTime()
   {
       return DEFAULT_AUTO_RENEWAL_TIME;
   }
  
   
   /**
    * Fetches Max Auto Renewal time
    *
    * @return Max default Auto Renewal time
    */
   public static int getMaxDefaultAutoRenewalTime()
   {
       return DEFAULT_MAX_AUTO_RENEWAL_TIME;
   }
   
   /**
    * Fetches default Version String
    *
    * @return the default Version String
    */
   public static String getDefaultVersion() {
       return DEFAULT_VERSION;
   }
   
   /**
    * Fetches default XML product configuration file name
    *
    * @return the default XML product configuration file name
    */
   public static String getDefaultXMLProductConfigurationFileName() {
       return DEFAULT_XML_PRODUCT_CONFIGURATION_FILE_NAME;
   }

   /**
    * Get Default pre License expiry notification minutes.
    */
   public static long getDefaultPreLicenseExpiryNotificationMinutes()
   {
      return DEFAULT_LICENSE_PRE_EXPIRY_NOTIFICATION_MIN;
   }

   /**
    * Get default post license expiry notification minutes.
    */
   public static long getDefaultPostLicenseExpiryNotificationMinutes()
   {
      return DEFAULT_LICENSE_POST_EXPIRY_NOTIFICATION_MIN;
   }

   /**
    * get Default AutoPass crypto provider
    *
    * @return default crypto provider name
    */
   public static String getDefaultAutoPassCryptoProvider() {
      return DEFAULT_AUTOPASS_CRYPTO_PROVIDER;
   }

   /**
    * To get the token for JRE security providers.
    *
    * @return String representing the constant for default JRE security providers
    */
   public static String getJRECryptoProvider() {
      return DEFAULT_JRE_CRYPTO_PROVIDER;
   }
   
   /**
    * Fetches default connector core client class name
    *
    * @return the default connector core client class name
    */
   public static String getDefaultConnectorCoreClient() {
   		return DEFAULT_CONNECTOR_CORE_CLIENT;
   }
}
