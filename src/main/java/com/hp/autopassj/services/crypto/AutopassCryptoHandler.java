package com.hp.autopassj.services.crypto;

import com.hp.autopassj.exception.CryptoExceptionConstants;
import com.hp.autopassj.exception.crypto.CryptoException;

/**
 * Encrypts and decrypts the values that the tracking stores and the licence store keep, with the
 * cipher of the given crypto type.
 */
public final class AutopassCryptoHandler {

    /** The ciphers: PDF is the offset cipher of the product definition (ProductDefinitionCrypto). */
    public enum CryptoType {
        PDF
    }

    private AutopassCryptoHandler() {
    }

    private static CryptoBase getCipher(CryptoType cryptoType) {
        // A new cipher for every call; every type falls to ProductDefinitionCrypto. A null type
        // throws NullPointerException at the switch, which the caller's catch does not map.
        switch (cryptoType) {
            case PDF:
            default:
                return new ProductDefinitionCrypto();
        }
    }

    /**
     * @param cryptoType the cipher
     * @param text       the text to encrypt
     * @return the encrypted text
     * @throws CryptoException (7011) if the text cannot be encrypted
     */
    public static String getEncryptedString(CryptoType cryptoType, String text) throws CryptoException {
        try {
            return getCipher(cryptoType).encrypt(text);
        } catch (unnamed.CryptoException e) {
            throw new CryptoException(CryptoExceptionConstants.PDF_ENC_FAIL, e.getMessage());
        }
    }

    /**
     * @param cryptoType the cipher
     * @param text       the text to decrypt
     * @return the decrypted text
     * @throws CryptoException (7012) if the text cannot be decrypted
     */
    public static String getDecryptedString(CryptoType cryptoType, String text) throws CryptoException {
        try {
            return getCipher(cryptoType).decrypt(text);
        } catch (unnamed.CryptoException e) {
            throw new CryptoException(CryptoExceptionConstants.PDF_DEC_FAIL, e.getMessage());
        }
    }
}
