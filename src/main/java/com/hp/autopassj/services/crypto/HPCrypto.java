package com.hp.autopassj.services.crypto;

import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * Facade of the crypto services: the library and the administration program call it instead of the
 * ciphers themselves.
 */
public final class HPCrypto {

    /** What a string is encrypted for; every mode uses the secret key cipher. */
    public enum EncryptionMode { SECRETKEY, CLOCKTAMPERING, VUD, TRACKER, FEATURE_USAGE, CONSUMABLE }

    private HPCrypto() {
    }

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
}
