package com.hp.autopassj.services.crypto;

import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Cache of the public keys that verify licence signatures and licence server messages, each kept
 * under the common name (key id) of its certificate. A product adds its own certificate through
 * HPCrypto.addPublicKey; the code holds no built-in certificate, so a default key id
 * (HPCrypto.DefaultKeyID) finds a key only when a certificate was added under it.
 */
public class PublicKeyCacheManager {

    /**
     * Class name, passed as the logger name.
     */
    private static final String className = PublicKeyCacheManager.class.getName();
    private static final CryptoLogger logger = CryptoLogger.getLogger(className);

    /**
     * ConcurrentHashMap lets adds and lookups run from several threads at once without locking. It
     * rejects null keys, so each lookup and removal screens out null first.
     */
    private static final Map<String, PublicKey> publicKeysByCommonName = new ConcurrentHashMap<String, PublicKey>();

    private PublicKeyCacheManager() {
    }

    /**
     * Reads the certificate and keeps its public key.
     *
     * @param publicCertificate stream of an X.509 certificate; it is closed
     * @param commonName        name to keep the key under; when blank, the common name (CN) of the
     *                          certificate's subject
     * @return the name the key is kept under
     * @throws IllegalArgumentException if the certificate cannot be read or has no common name
     */
    public static String addPublicKey(InputStream publicCertificate, String commonName) {
        // Null here means the stream did not hold a readable certificate.
        Certificate certificate = PublicKeyUtility.getPublicCertificate(publicCertificate);
        if (certificate == null) {
            throw new IllegalArgumentException("The public certificate cannot be read");
        }
        // A blank name is treated like a missing one, so the name comes from the certificate's
        // subject.
        String name = commonName;
        if (name == null || name.trim().isEmpty()) {
            name = subjectCommonName(certificate);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("The public certificate has no common name");
        }
        // Stored trimmed, so " ABC " and "ABC" share one entry. Adding again under a name replaces
        // the key kept there.
        publicKeysByCommonName.put(name.trim(), certificate.getPublicKey());
        logger.debug("addPublicKey", "Public key added for " + name.trim());
        return name.trim();
    }

    /**
     * Only an X.509 certificate has a subject name to search. When the subject has several CN
     * entries, the first met in getRdns order is returned. That order runs from the rightmost
     * component of the name.
     */
    private static String subjectCommonName(Certificate certificate) {
        if (!(certificate instanceof X509Certificate)) {
            return null;
        }
        try {
            // getName gives the RFC 2253 string form, which LdapName parses.
            LdapName subject = new LdapName(((X509Certificate) certificate).getSubjectX500Principal().getName());
            for (Rdn rdn : subject.getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType())) {
                    // getValue returns Object, so it is turned into a String here.
                    return String.valueOf(rdn.getValue());
                }
            }
        } catch (InvalidNameException e) {
            // An unparsable subject counts as having no common name, so addPublicKey then throws
            // IllegalArgumentException.
            logger.warn("subjectCommonName", e.getMessage());
        }
        return null;
    }

    /**
     * @param commonName a common name
     * @return the public key kept under it, or null
     */
    public static PublicKey getPublicKeyWithCN(String commonName) {
        // A null name finds nothing, rather than reaching the map, which rejects null keys.
        if (commonName == null) {
            return null;
        }
        // Trimmed the same way as names are when stored.
        return publicKeysByCommonName.get(commonName.trim());
    }

    /**
     * @param publicKeyId the key id of a licence (its part before '~')
     * @return the public key kept under that id, or null
     */
    public static PublicKey getPublicKey(String publicKeyId) {
        return getPublicKeyWithCN(publicKeyId);
    }

    /**
     * Drops the key kept under the common name.
     *
     * @param commonName a common name
     * @return true when a key was kept under it
     */
    public static boolean removeCommonName(String commonName) {
        // A null name removes nothing; the check also keeps null away from the map.
        return commonName != null && publicKeysByCommonName.remove(commonName.trim()) != null;
    }

    /**
     * @return the key id that marks a licence signed with the non-production key
     */
    public static String getNonProductionID() {
        // Returned even when no key has been added under this id.
        return HPCrypto.DefaultKeyID.NON_PRODUCTION.getKeyId();
    }
}
