package com.hp.autopassj.services.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Class uses a SecretKey to permit encryption
 */
public class HPSymmetricEncryption {
    private SecretKey key = null;

    /*
     *  16-byte initialization vector
     */
    private static final byte ivBytes[] = new byte[]{ 0x41, 0x75, 0x74, 0x6F, 0x50, 0x61, 0x73, 0x73, 0x53, 0x65, 0x63, 0x72, 0x65, 0x74, 0x6B, 0x65 };
    /**
     * Shared by every instance, so encrypt and decrypt always use this one IV and round-trip only
     * with each other.
     */
    private static IvParameterSpec iv;

    static { // initialized once, shared by encrypt and decrypt
        try {
            iv = new IvParameterSpec(ivBytes);
        } catch (HPSymmetricEncryption$Exception e) {
            //intentionally ignoring
        }
    }

    /**
     * Only stores the key; a null or unsuitable key fails later in cipher.init.
     */
    public HPSymmetricEncryption(SecretKey key) throws NoSuchAlgorithmException, InvalidKeySpecException,
            IllegalArgumentException, NoSuchPaddingException {
        this.key = key;
    }

    /**
     * Encrypt the data.
     *
     * @param original
     *		The data to encrypt
     * @return
     *		The encrypted data
     */
    public byte[] encrypt(byte[] original) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] encrypted = null;
        try {
            // The cipher is fetched and initialised on each call, so instances keep no cipher
            // state.
            Cipher cipher = CipherFactory.getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            encrypted = cipher.doFinal( original );
        }
        catch (HPSymmetricEncryption$Exception ee) {
            // this should never happen...
        }
        // Null only if HPSymmetricEncryption$Exception was caught; checked cipher failures
        // propagate.
        return(encrypted);
    }
    /**
     * Decrypt the data.
     * @param crypted
     * 			The data to decrypt
     * @return
     *			The unencrypted data
     */
    public byte[] decrypt(byte[] crypted) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] decrypted = null;
        try {
            Cipher cipher = CipherFactory.getCipher();
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Input must be the whole ciphertext from encrypt, since doFinal processes it in one
            // pass.
            decrypted = cipher.doFinal(crypted);
        }
        catch (HPSymmetricEncryption$Exception ee) {
            // this should never happen...
        }

        // Same null contract as encrypt.
        return(decrypted);
    }
}
