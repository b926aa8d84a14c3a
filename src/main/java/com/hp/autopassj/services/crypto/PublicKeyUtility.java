/*
 * Turns a stream of certificate data into a certificate object and its public key.
 * getPublicCertificate builds a CertificateFactory for the type named by Result.replace, parses
 * one certificate from the stream and closes the stream whether parsing worked or not.
 * getPublicKey calls it and reads the key from the result. Most failures become null rather than
 * exceptions.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PublicKeyUtility {

    /**
     * The logger name and message-id prefix come from PublicKeyCacheManager's class name.
     */
    private static final String className = PublicKeyCacheManager.class.getName();
    private static final CryptoLogger logger;
    static {
        logger = CryptoLogger.getLogger(className);
    }
    public static Certificate getPublicCertificate(InputStream publicKeyStream) {
        String msgId = className + Result.replace("", 109);
        String insVerifyName = Result.replace("", 114);

        X509Certificate x509CertObj = null;
        CertificateFactory cf = null;

        // Load the certificate obj from the stream
        try {
            cf = CertificateFactory.getInstance(Result.replace("", 21));
        } catch (CertificateException e) {
            logger.error(msgId, e.getMessage());
            // An unavailable certificate type is reported as an unchecked IllegalArgumentException
            // carrying the factory's message.
            throw new IllegalArgumentException(insVerifyName + e.getMessage());
        }

        try {

            // A certificate that is not X.509 makes this cast throw ClassCastException, which the
            // catch below does not handle.
            x509CertObj = (X509Certificate) cf.generateCertificate(publicKeyStream);

        } catch (CertificateException e) {
            // A parse failure is only logged, so the method returns null instead of throwing.
            logger.error(msgId, e.getMessage());
        } finally {
            try {
                // The stream is closed here in every case, so callers must not reuse it after this
                // call.
                if (publicKeyStream != null) {
                    publicKeyStream.close();
                }
            } catch (IOException e) {
                logger.warn(msgId, e.getMessage());
            }
        }

        return x509CertObj;
        }

    public static PublicKey getPublicKey(InputStream publicKeyStream) {

        PublicKey pubKey = null;
        try {
            // Any failure ends as a null key, including NullPointerException from a null
            // certificate and the IllegalArgumentException above.
            X509Certificate  x509CertObj = (X509Certificate) getPublicCertificate(publicKeyStream);
            pubKey = (PublicKey) x509CertObj.getPublicKey();
        } catch (Exception e) {
            pubKey = null;
        }

        return pubKey;
    }
}
