package com.hp.autopassj.services.crypto;

import unnamed.CryptoException;

public interface CryptoBase {

    /**
     * Encrypts the text. A cipher that only decodes (such as the licence key decoders) keeps this
     * default, which refuses.
     */
    default String encrypt(String text) throws CryptoException {
        throw new UnsupportedOperationException(getClass().getName() + " does not encrypt");
    }

    String decrypt(String text) throws CryptoException;
}
