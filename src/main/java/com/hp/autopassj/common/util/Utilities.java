package com.hp.autopassj.common.util;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.AutopassJException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.ThreadContext;

/**
 *
 * This program defines a variety of static methods to provide standard support for
 * working with property files and encryption.
 *
 */
public class Utilities {

    /**
     * Holds the package of this class.
     */
    private static final Package PACKAGE = Utilities.class.getPackage();

    /**
     * Gets access to the module's messages.
     */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /**
     * Holds the crypto class name.
     */
    private final static String hpCryptoClassName = "com.hp.autopassj.services.crypto.HPCrypto";

    /**
     * Holds the encryption mode.
     */
    public final static String encryptionMode = "SECRETKEY";

    /**
     * Methods to read the properties into memory.
     * @param argFile the properties file
     * @throws com.hp.autopassj.exception.AutopassJException when the file path contains ".." or the
     *         file extension is neither .properties nor .ini
     * @return the properties, or null if the file cannot be read
     */
    public static Properties getProperties(File argFile) throws AutopassJException {

        Properties properties = null;
        FileInputStream fileInputStream = null;
        try {
            // Canonicalisation resolves "." and ".." segments first. The ".." check below
            // therefore only rejects names that still contain two dots in a row, such as
            // "a..b.properties".
            String fileName = argFile.getCanonicalPath().trim();
            String fileExtension = null;

            //to check the validity of the configuration file path received is valid and supported format
            if (!StringUtils.isNullOrWhitespace(fileName)) {
                //to check for path traversal string
                if (fileName.contains("..")) {
                    throw new AutopassJException(2011,
                            MESSAGES.getMessage("exception.unsupported.config.file.path.provided"));
                }

                // The last dot in the whole path is used, so a dotless file in a dotted directory,
                // e.g. "/opt/app.d/config", gives ".d/config" and is rejected. A path with no dot
                // at all is accepted without an extension check.
                int index = fileName.lastIndexOf(".");

                //to check if any extension is provided along with filename
                if (index != -1) {
                    fileExtension = fileName.substring(index);

                    //to check if any configuration file extension other than .properties or .ini is provided
                    if (fileExtension != null && !fileExtension.isEmpty()
                            && !fileExtension.equalsIgnoreCase(".properties")
                            && !fileExtension.equalsIgnoreCase(".ini")) {
                        throw new AutopassJException(2011,
                                MESSAGES.getFormattedMessage("exception.unsupported.file.extension.provided", ".properties or .ini"));
                    }
                }
            }

            fileInputStream = new FileInputStream(argFile);
            properties = new Properties();
            // Both a missing file and a read error yield null rather than an exception; only the
            // path checks throw.
            properties.load(fileInputStream);
        } catch (FileNotFoundException fileNotFoundException) {
            properties = null;
        } catch (IOException ioException) {
            properties = null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ioException) {
                // Ignored
            }
        }

        return properties;
    }

    /**
     * Methods to read the properties into memory.
     *
     * @param argPropertiesFilePath Fully qualified name of properties file
     * @return Properties object
     * @throws com.hp.autopassj.exception.AutopassJException if fails to get properties
     */
    public static Properties getProperties(String argPropertiesFilePath) throws AutopassJException {
        Properties properties = null;
        // A path that does not exist gives null without reaching the path checks.
        if (FileUtils.checkIfFileExists(argPropertiesFilePath)) {
            properties = getProperties(new File(argPropertiesFilePath));
        }
        return properties;
    }

    /**
     * Gets the value of a key from the Properties object.
     *
     * @param argProperties Properties object
     * @param argKey        The key
     * @return return the value of the parameter in Properties object. Will return null, if key not found.
     */
    public static String getProperty(Properties argProperties, String argKey) {
        String value = null;
        if (!NullUtils.isNull(argProperties)) {
            // Map get ignores the defaults list that Properties.getProperty consults, and throws
            // ClassCastException for a non-String value.
            value = (String) argProperties.get(argKey);
        }
        return value;
    }

    /**
     * Gets the value of a key from the Properties object.
     *
     * @param argProperties    Properties object
     * @param argKey           The key
     * @param argDefaultValue  The default Value
     * @return return the value of the parameter in Properties object. Will return the default value, if key not found.
     */
    public static String getProperty(Properties argProperties, String argKey, String argDefaultValue) {
        String value = argDefaultValue;
        if (!NullUtils.isNull(argProperties) && (argProperties.get(argKey) != null)) {
            // Non-String values are accepted here through toString.
            return argProperties.get(argKey).toString();
        }
        return value;
    }

    /**
     * Puts the value to property in Map
     *
     * @param argMap    Map Object
     * @param argKey    The Key
     * @param argObject The value
     */

    public static void putProperty(Map<String, Object> argMap, String argKey, Object argObject) {
        if (!NullUtils.isNull(argMap)) {
            argMap.put(argKey, argObject);
        }
    }

    /**
     * Gets the value from Map property
     *
     * @param argMap Map Object
     * @param argKey The Key
     * @return value
     */

    public static Object getProperty(Map<String, Object> argMap, String argKey) {
        Object obj = null;
        if (!NullUtils.isNull(argMap)) {
            obj = argMap.get(argKey);
        }
        return obj;
    }

    /**
     * Gets a property from property file.
     *
     * @param argPropertyFilePath Property file absolute path
     * @param argKey               The key
     * @return Property if found, else null
     * @throws com.hp.autopassj.exception.AutopassJException if properties are missing
     */
    public static String getProperty(String argPropertyFilePath, String argKey) throws AutopassJException {
        String value = null;

        Properties properties = getProperties(argPropertyFilePath);
        if (!NullUtils.isNull(properties)) {
            value = properties.getProperty(argKey);
        }
        return value;
    }

    /**
     * Gets the int value for the Integer Property in Properties object.
     *
     * @param argProperties     Properties object
     * @param argPropertyName   The name of the Property
     * @param argDefaultValue   The Default value to be returned in case the Property is not found
     * @return                  The Integer Property Value
     */

    public static int getPropertyAsInt(Properties argProperties, String argPropertyName, int argDefaultValue) {

        // argProperties must not be null. A stored value of -1, or any unparsable value, gives the
        // default.
        String value = argProperties.getProperty(argPropertyName);
        int i = StringUtils.getIntegerValue(value);

        if (i == -1) {
            i = argDefaultValue;
        }

        return i;
    }

    /**
     * Gets the long value for the Long Property in Properties object.
     *
     * @param argProperties     Properties object
     * @param argPropertyName   The name of the Property
     * @param argDefaultValue   The Default value to be returned in case the Property is not found
     * @return                  The Long Property Value
     */

    public static long getPropertyAsLong(Properties argProperties, String argPropertyName, long argDefaultValue) {

        String value = argProperties.getProperty(argPropertyName);
        // As for the int variant, a stored -1 cannot be told apart from a missing key.
        long i = StringUtils.getLongValue(value);

        if (i == -1) {
            i = argDefaultValue;
        }
        return i;
    }

    /**
     * tryParse returns 0 in case of exceptions, and the parsed value in case of successful parsing.
     *
     * @param strInteger The string representation of the int value to be parsed
     * @return integer The integer parsed
     */

    public static Integer tryParse(String strInteger) {
        // 0 is both the failure result and a valid parse, so callers cannot tell "0" from bad
        // input. Surrounding whitespace makes the parse fail and gives 0.
        Integer parsedValue = 0;
        //check for null or whitespace
        if (StringUtils.isNullOrWhitespace(strInteger)) {
            return parsedValue;
        }
        //try parsing the input
        try {
            parsedValue = Integer.valueOf(strInteger);
        } catch (NumberFormatException ex) {
            parsedValue = 0;
        }
        return parsedValue;
    }

    /**
     *
     * @param message The value to be encrypted
     * @param encryptionMode The mode to be passed to HPCrypto.encryptString()
     * @return encString The Encrypted String
     * @throws com.hp.autopassj.exception.AutopassJException if encryption fails
     */
    public static String getEncryptedString(String message, String encryptionMode) throws AutopassJException {

        String encString = null;

        try {
            // The crypto class is looked up reflectively on every call. It must have a static
            // encryptString(String, String) method, because null is passed as the target.
            final Class<?> hpCryptoClass = Class.forName(hpCryptoClassName);
            final Method encryptStringMethod = hpCryptoClass.getDeclaredMethod("encryptString", String.class, String.class);
            encString = (String) encryptStringMethod.invoke(null, message, encryptionMode);

        } catch (final Exception e) {
            String errorMessage = MESSAGES.getMessage("exception.crypto.encryption");
            throw new AutopassJException(8061,
                    errorMessage, e.getMessage());
        }
        return encString;
    }

    /**
     *
     * @param message The value to be decrypted
     * @param encryptionMode The mode to be passed to HPCrypto.decryptString()
     * @return decString The Decrypted String
     * @throws com.hp.autopassj.exception.AutopassJException if decrypting fails
     */
    public static String getDecryptedString(String message, String encryptionMode) throws AutopassJException {

        String decString = null;

        try {
            final Class<?> hpCryptoClass = Class.forName(hpCryptoClassName);
            final Method decryptStringMethod = hpCryptoClass.getDeclaredMethod("decryptString", String.class, String.class);
            // Same contract as encryption: a static decryptString(String, String) on the same
            // class.
            decString = (String) decryptStringMethod.invoke(null, message, encryptionMode);
        } catch (final Exception e) {
            String errorMessage = MESSAGES.getMessage("exception.crypto.decryption");
            throw new AutopassJException(8075,
                    errorMessage, e.getMessage());
        }
        return decString;

    }

    /**
     * Puts the tenant name from the map into the thread context, or removes it
     * from the thread context when no map is given.
     *
     * @param args map that may hold the tenant name
     */
    public static void setTenantDetailsFromMap(Map<Object, Object> args) {
        // A non-null map without the key leaves any earlier tenant in the thread context
        // untouched; only a null map clears it.
        if ((null != args)) {
            if (args.containsKey("Tenant-Name")) {
                // The value must be a String, or a ClassCastException is thrown.
                ThreadContext.put("Tenant-Name", (String) args.get("Tenant-Name"));
            }
        } else {
            if(ThreadContext.containsKey("Tenant-Name")){
                ThreadContext.remove("Tenant-Name");
            }
        }
    }

    /**
     *
     * @return  tenantValue The value of the tenant key
     */
    public static String getTenantValue() {
        String tenantValue = null;
        // Null means no tenant is set for the current thread.
        if(ThreadContext.containsKey("Tenant-Name")){
            tenantValue = ThreadContext.get("Tenant-Name");
        }

        return tenantValue;
    }
}
