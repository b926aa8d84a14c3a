package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.CryptoExceptionConstants;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.license.InvalidLicenseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Facade of the crypto services: the library and the administration program call it instead of the
 * ciphers themselves. Licences are decrypted by their form: an APLicense by APLicenseCrypto, an
 * HPLicense by HPLicenseCrypto, a RawLicense or a plain key by OvKey4Crypto; product definitions by
 * ProductDefinitionCrypto; strings by SecretKeyCrypto.
 */
public final class HPCrypto {

    /** What a string is encrypted for; every mode uses the secret key cipher. */
    public enum EncryptionMode { SECRETKEY, CLOCKTAMPERING, VUD, TRACKER, FEATURE_USAGE, CONSUMABLE }

    /**
     * The default signing keys, by the key id (common name) under which PublicKeyCacheManager keeps
     * them. The code holds none of their certificates, so each finds a key only once a certificate
     * has been added under its id.
     */
    public enum DefaultKeyID {
        /**
         * getKeyId returns the constant name, so renaming a constant changes the key id looked up;
         * valid() compares APSC with the licence system ignoring case.
         */
        PRODUCTION, NON_PRODUCTION, APSC;

        public String getKeyId() {
            return name();
        }
    }

    /** Separates the public key id from the secret key id in the keyID of an XML licence. */
    private static final String KEY_ID_DELIMITER = "~";

    /** Crypto type (autopassj.enable.crypto.type) that takes XML licences only. */
    private static final int XML_LICENSES_ONLY = 2;

    private HPCrypto() {
    }

    /**
     * Every mode takes the same cipher, so a value encrypted for one mode decrypts with any mode.
     * Cipher failures become 7009; runtime exceptions pass through.
     */
    public static String encryptString(String text, EncryptionMode mode) throws CryptoException {
        try {
            return new SecretKeyCrypto().encrypt(text);
        } catch (unnamed.CryptoException e) {
            throw new CryptoException(7009, e.getMessage());
        }
    }

    public static String decryptString(String text, EncryptionMode mode) throws CryptoException {
        try {
            return new SecretKeyCrypto().decrypt(text);
        } catch (unnamed.CryptoException e) {
            throw new CryptoException(7010, e.getMessage());
        }
    }

    /**
     * Form of {@link #encryptString(String, EncryptionMode)} that Utilities calls by reflection.
     *
     * @param mode name of an EncryptionMode
     */
    public static String encryptString(String text, String mode) throws CryptoException {
        // valueOf is case-sensitive: an unknown name throws IllegalArgumentException and null
        // throws NullPointerException, not CryptoException.
        return encryptString(text, EncryptionMode.valueOf(mode));
    }

    /**
     * Form of {@link #decryptString(String, EncryptionMode)} that Utilities calls by reflection.
     *
     * @param mode name of an EncryptionMode
     */
    public static String decryptString(String text, String mode) throws CryptoException {
        return decryptString(text, EncryptionMode.valueOf(mode));
    }

    /**
     * Decrypts a licence with the keys named by its keyID ("public key id~secret key id"), as they
     * were added by addPublicKey and addSecretkey (a plain key needs none).
     *
     * @param licenseText     the licence: APLicense, HPLicense or RawLicense XML, or a plain key
     * @param enableCryptoType the configured crypto type (autopassj.enable.crypto.type); type 2 takes
     *                         XML licences only, so that a RawLicense or a plain key is refused (13010)
     * @return the licence
     * @throws CryptoException if the licence cannot be read, its signature does not verify or it cannot be decrypted
     * @throws InvalidLicenseException if the cipher finds the licence not valid
     */
    public static License decryptLicense(String licenseText, int enableCryptoType)
            throws CryptoException, InvalidLicenseException {
        // Both keys are null, so each is taken from the caches by the licence's keyID.
        return decryptLicense(licenseText, enableCryptoType, null, (PublicKey) null);
    }

    /**
     * Decrypts a licence with the given symmetric key and the public key kept under the given common
     * name.
     *
     * @param secretKey  Base64 text of the symmetric key, or blank for the key named by the keyID
     * @param commonName common name of the public certificate added by addPublicKey, or null for the
     *                   key named by the keyID
     * @see #decryptLicense(String, int)
     */
    public static License decryptLicense(String licenseText, int enableCryptoType, String secretKey, String commonName)
            throws CryptoException, InvalidLicenseException {
        PublicKey publicKey = null;
        // A common name with no cached key fails at once with INVALID_COMMON_NAME instead of
        // falling back to the keyID.
        if (commonName != null) {
            publicKey = PublicKeyCacheManager.getPublicKeyWithCN(commonName);
            if (publicKey == null) {
                throw new CryptoException(CryptoExceptionConstants.INVALID_COMMON_NAME,
                        "No public certificate was added for the common name " + commonName);
            }
        }
        return decryptLicense(licenseText, enableCryptoType, toSecretKey(secretKey), publicKey);
    }

    /**
     * Decrypts a licence with the given symmetric key and the public key of the given certificate.
     *
     * @param secretKey         Base64 text of the symmetric key, or blank for the key named by the keyID
     * @param publicCertificate stream of the X.509 public certificate, or null for the key named by
     *                          the keyID
     * @see #decryptLicense(String, int)
     */
    public static License decryptLicense(String licenseText, int enableCryptoType, String secretKey,
            InputStream publicCertificate) throws CryptoException, InvalidLicenseException {
        PublicKey publicKey = null;
        // A certificate that gives no key fails at once instead of falling back to the keyID.
        if (publicCertificate != null) {
            publicKey = PublicKeyUtility.getPublicKey(publicCertificate);
            if (publicKey == null) {
                throw new CryptoException(CryptoExceptionConstants.INVALID_PUBLIC_CERT, "The public certificate cannot be read");
            }
        }
        return decryptLicense(licenseText, enableCryptoType, toSecretKey(secretKey), publicKey);
    }

    private static SecretKey toSecretKey(String secretKey) {
        // Null, empty or whitespace means "use the keyID". Otherwise the text is first looked up
        // in SecretKeyCacheManager and turned into a key by SecretKeyUtility only when that gives
        // null.
        if (StringUtils.isNullOrWhitespace(secretKey)) {
            return null;
        }
        SecretKey key = SecretKeyCacheManager.getSecretKeyBasedOnKeyId(secretKey);
        return key != null ? key : SecretKeyUtility.getSecretKey(secretKey);
    }

    /**
     * Reads the licence by its form and decrypts it with the given keys; a key that is null is taken
     * from the caches by the licence's keyID.
     */
    private static License decryptLicense(String licenseText, int enableCryptoType, SecretKey secretKey,
            PublicKey publicKey) throws CryptoException, InvalidLicenseException {
        if (StringUtils.isNullOrWhitespace(licenseText)) {
            throw new CryptoException(CryptoExceptionConstants.INVALID_LICENSE_KEY, "The licence is empty");
        }
        // Trimmed first so that leading whitespace or a newline does not send an XML licence down
        // the plain-key path.
        String text = licenseText.trim();
        // Anything not starting with "<" is a plain key; it is wrapped as a RawLicense so it meets
        // the same crypto type check as an XML RawLicense.
        if (!text.startsWith("<")) {
            RawLicenseType rawLicense = new RawLicenseType();
            rawLicense.setValue(text);
            return decryptRawLicense(rawLicense, enableCryptoType);
        }
        Object parsed = parseLicense(text);
        if (parsed instanceof APLicenseType) {
            return decryptAPLicense((APLicenseType) parsed, secretKey, publicKey);
        }
        if (parsed instanceof HPLicenseType) {
            return decryptHPLicense((HPLicenseType) parsed, secretKey, publicKey);
        }
        if (parsed instanceof RawLicenseType) {
            return decryptRawLicense((RawLicenseType) parsed, enableCryptoType);
        }
        throw new CryptoException(CryptoExceptionConstants.LIC_TYPE_NOTSUPPORTED, "Not a licence: " + text);
    }

    /**
     * Parses an XML licence (APLicense, HPLicense or RawLicense) with the safe settings of XMLParser.
     */
    private static Object parseLicense(String text) throws CryptoException {
        try {
            // Parsed to DOM first so that the root name can pick the unmarshaller and the doctype
            // can be checked.
            Document document = XMLParser.getDocumentBuilderFactory().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(text)));
            // Any document type declaration is refused, even one the parser accepted, before
            // anything is unmarshalled.
            if (document.getDoctype() != null) {
                throw new CryptoException(CryptoExceptionConstants.LIC_TYPE_NOTSUPPORTED,
                        "The licence has a document type declaration, which is not allowed");
            }
            // getLocalName ignores a prefix; it gives null when the factory is not namespace
            // aware, and no form then matches.
            String root = document.getDocumentElement().getLocalName();
            if ("APLicense".equals(root)) {
                return UnMarshallerFactory.getAPLicenseUnMarshaller().unmarshal(document);
            }
            if ("HPLicense".equals(root)) {
                return UnMarshallerFactory.getHPLicenseUnMarshaller().unmarshal(document);
            }
            if ("RawLicense".equals(root)) {
                return UnMarshallerFactory.getRawLicenseUnMarshaller().unmarshal(document);
            }
            throw new CryptoException(CryptoExceptionConstants.LIC_TYPE_NOTSUPPORTED, "Not a licence: " + root);
        } catch (ParserConfigurationException | SAXException | IOException | JAXBException e) {
            throw new CryptoException(CryptoExceptionConstants.INVALID_LICENSE_KEY, "The licence XML cannot be read: " + e);
        }
    }

    /** @return the parts of a keyID, "public key id~secret key id" (none when it has no keyID) */
    private static String[] keyIds(String keyID) {
        // split drops trailing empty parts: "pub~" gives one part, so no secret key is looked up,
        // while "~sec" gives an empty public id and "sec". Parts after the second are ignored.
        return keyID == null ? new String[0] : keyID.split(KEY_ID_DELIMITER);
    }

    private static PublicKey publicKeyFor(String[] keyIds, PublicKey publicKey) {
        // A key given by the caller always wins over the keyID; with no keyID part the key stays
        // null and is passed on as null.
        if (publicKey != null || keyIds.length < 1) {
            return publicKey;
        }
        return PublicKeyCacheManager.getPublicKey(keyIds[0]);
    }

    private static SecretKey secretKeyFor(String[] keyIds, SecretKey secretKey) {
        if (secretKey != null || keyIds.length < 2) {
            return secretKey;
        }
        return SecretKeyCacheManager.getSecretkey(keyIds[1]);
    }

    private static License decryptAPLicense(APLicenseType license, SecretKey secretKey, PublicKey publicKey)
            throws CryptoException, InvalidLicenseException {
        String[] ids = keyIds(license.getKeyID());
        try {
            return valid(new APLicenseCrypto().decryptLicense(license, secretKeyFor(ids, secretKey), publicKeyFor(ids, publicKey)));
        } catch (RuntimeException e) {
            throw licenseDecryptFailed(e);
        }
    }

    private static License decryptHPLicense(HPLicenseType license, SecretKey secretKey, PublicKey publicKey)
            throws CryptoException, InvalidLicenseException {
        String[] ids = keyIds(license.getKeyID());
        try {
            return valid(new HPLicenseCrypto().decryptLicense(license, secretKeyFor(ids, secretKey), publicKeyFor(ids, publicKey)));
        } catch (RuntimeException e) {
            throw licenseDecryptFailed(e);
        }
    }

    private static License decryptRawLicense(RawLicenseType license, int enableCryptoType)
            throws CryptoException, InvalidLicenseException {
        // Checked before decrypting: crypto type 2 refuses every RawLicense, whether it came as
        // XML or as a plain key.
        if (enableCryptoType == XML_LICENSES_ONLY) {
            throw new CryptoException(CryptoExceptionConstants.LICENSE_DECRYPT_BECAUSE_OF_SAFECRYPTO_FLAG,
                    "Crypto type " + enableCryptoType + " takes XML licences only");
        }
        try {
            return valid(new OvKey4Crypto().decryptToLicense(license));
        } catch (RuntimeException e) {
            throw licenseDecryptFailed(e);
        }
    }

    /**
     * @return the licence that a cipher read, marked APSC generated when its origin's system is the APSC
     * @throws InvalidLicenseException (5999) if the cipher gave no licence or one it did not find valid
     */
    private static License valid(License license) throws InvalidLicenseException {
        // A null result from a cipher is treated the same as a licence that fails its own isValid
        // check.
        if (license == null || !license.isValid()) {
            throw new InvalidLicenseException(CryptoExceptionConstants.INVALID_LICENSE_KEY, "The licence is not valid");
        }
        // Set on every valid licence, true or false; a null system compares as false.
        license.setApscGenerated(DefaultKeyID.APSC.getKeyId().equalsIgnoreCase(license.getSystem()));
        return license;
    }

    /**
     * @return the failure of a licence cipher (an unchecked exception) as a CryptoException
     */
    private static CryptoException licenseDecryptFailed(RuntimeException cause) {
        CryptoException failure = new CryptoException(CryptoExceptionConstants.LICENSE_DECRYPT_FAILED, cause.toString());
        // initCause keeps the runtime exception and its stack; it succeeds only while no cause has
        // been set on the failure.
        failure.initCause(cause);
        return failure;
    }

    /**
     * Decrypts a product definition file: its whole content is deciphered by ProductDefinitionCrypto
     * and split into lines.
     *
     * @param productDefinition the encrypted product definition; it is not closed
     * @param enableCryptoType  the configured crypto type
     * @return the lines of the product definition
     * @throws CryptoException (7012) if it cannot be read or decrypted
     */
    public static List<String> decryptProductDefintion(InputStream productDefinition, int enableCryptoType)
            throws CryptoException {
        String encrypted;
        try {
            // each cipher character stands for one byte, read one to one
            encrypted = new String(readAll(productDefinition), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new CryptoException(CryptoExceptionConstants.PDF_DEC_FAIL, e.getMessage());
        }
        String decrypted;
        try {
            decrypted = new ProductDefinitionCrypto().decrypt(encrypted);
        } catch (unnamed.CryptoException e) {
            throw new CryptoException(CryptoExceptionConstants.PDF_DEC_FAIL, e.getMessage());
        }
        List<String> lines = new ArrayList<String>();
        if (decrypted != null) {
            // CRLF and LF both end a line, and trailing empty lines are dropped: "a\r\nb\n\n"
            // gives [a, b]. An empty result gives one empty line, and null gives none.
            for (String line : decrypted.split("\\r?\\n")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Checks a black list file against its signature in the product definition and decrypts the
     * licences it holds: a LicenseList, or one XML licence a line. Only APLicense and HPLicense
     * licences may be black listed.
     *
     * @param blackList the black list file; it is not closed
     * @param signature the signature of the file, from the product definition
     * @param enableCryptoType the configured crypto type
     * @return the black listed licences
     * @throws CryptoException if the signature does not match (8102), a licence is of another form
     *         (13004) or cannot be decrypted
     * @throws IOException if the file cannot be read
     */
    public static List<License> decryptBlackListedLicenses(InputStream blackList, String signature, int enableCryptoType)
            throws CryptoException, IOException {
        // The signature is computed over the decoded UTF-8 text, which is also the text that is
        // parsed.
        String content = new String(readAll(blackList), StandardCharsets.UTF_8);
        String fileSignature;
        try {
            fileSignature = SignatureCalculator.signature(content);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(CryptoExceptionConstants.SIGNATURE_MISMATCH, e.getMessage());
        }
        // Only the expected signature is trimmed, and a null signature is a mismatch; the check
        // comes before any licence is decrypted.
        if (signature == null || !signature.trim().equals(fileSignature)) {
            throw new CryptoException(CryptoExceptionConstants.SIGNATURE_MISMATCH,
                    "The black list file does not match its signature in the product definition");
        }
        List<License> licenses = new ArrayList<License>();
        // Any occurrence of "<LicenseList", even inside a licence field, sends the whole file down
        // the LicenseList path.
        if (content.contains("<LicenseList")) {
            LicenseList licenseList;
            try {
                licenseList = XMLParser.xmlParse(content, LicenseList.class);
            } catch (AutopassJException | JAXBException | ParserConfigurationException | SAXException e) {
                throw new CryptoException(CryptoExceptionConstants.BLACK_LIST_CONVERSION_FAILED, e.toString());
            }
            // The first licence that fails stops the whole list; no partial result is returned.
            for (Object license : licenseList.getAPLicenseOrHPLicenseOrRawLicense()) {
                licenses.add(decryptBlackListed(license));
            }
        } else {
            // Line mode skips blank lines; every other line must hold one complete XML licence, so
            // a licence spread over several lines fails to parse.
            for (String line : content.split("\\r?\\n")) {
                if (StringUtils.isNullOrWhitespace(line)) {
                    continue;
                }
                // A plain key line is refused as unsupported (13004) rather than decrypted.
                if (!line.trim().startsWith("<")) {
                    throw unsupportedInBlackList();
                }
                // A RawLicense line parses here but is refused by decryptBlackListed.
                licenses.add(decryptBlackListed(parseLicense(line.trim())));
            }
        }
        return licenses;
    }

    /**
     * Decrypts one licence of a black list with the keys named by its keyID.
     */
    private static License decryptBlackListed(Object license) throws CryptoException {
        try {
            if (license instanceof APLicenseType) {
                return decryptAPLicense((APLicenseType) license, null, null);
            }
            if (license instanceof HPLicenseType) {
                return decryptHPLicense((HPLicenseType) license, null, null);
            }
        } catch (InvalidLicenseException e) {
            // An invalid licence becomes a CryptoException with the same error details, so callers
            // get one exception type.
            throw new CryptoException(e.getAutopassJErrorDetails());
        }
        // Reached for a RawLicense and for any other type.
        throw unsupportedInBlackList();
    }

    private static CryptoException unsupportedInBlackList() {
        return new CryptoException(CryptoExceptionConstants.UNSUPPORTED_LICENSES_IN_BLACKLIST_FILE,
                "The black list file may hold only APLicense and HPLicense licences");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads to the end of the stream and holds the whole file in memory; the stream is left
        // open for the caller.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Keeps the public key of a certificate, for licences signed with it.
     *
     * @param publicCertificate stream of the X.509 certificate
     * @param commonName        name to keep the key under, or null for the certificate's common name
     * @return the name the key is kept under
     * @throws CryptoException (15008) if the certificate cannot be read
     */
    public static String addPublicKey(InputStream publicCertificate, String commonName) throws CryptoException {
        try {
            // Only IllegalArgumentException is mapped to 15008; other exceptions from the cache
            // pass through.
            return PublicKeyCacheManager.addPublicKey(publicCertificate, commonName);
        } catch (IllegalArgumentException e) {
            throw new CryptoException(CryptoExceptionConstants.INVALID_PUBLIC_CERT, e.getMessage());
        }
    }

    /**
     * Keeps a symmetric key, for licences whose fields are encrypted with it.
     *
     * @param secretKey Base64 text of the key
     * @return the key
     * @throws CryptoException (7014) if the key cannot be kept
     */
    public static String addSecretkey(String secretKey) throws CryptoException {
        try {
            return SecretKeyCacheManager.addSecretkey(secretKey);
        } catch (IllegalArgumentException e) {
            throw new CryptoException(CryptoExceptionConstants.INVALID_SECRET_KEY, e.getMessage());
        }
    }

    /**
     * Sets the security provider of the ciphers and signatures.
     *
     * @param isDefaultProvider true to use the default (FIPS) provider
     * @param provider          the provider to use when it is not the default one
     */
    public static void setProvider(boolean isDefaultProvider, Provider provider) {
        // Both are set on every call, so the provider is passed on even when the default is
        // chosen.
        SecurityProvider.setDefaultProvider(isDefaultProvider);
        SecurityProvider.setCryptoProvider(provider);
    }

    /**
     * Drops the ciphers held for the calling thread.
     */
    public static void cleanUP() {
        CipherFactory.cleanUP();
    }
}
