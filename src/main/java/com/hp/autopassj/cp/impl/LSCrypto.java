/*
 * Provides symmetric password-based encryption. The key is derived once, in the static block, and
 * shared by every instance. Each instance builds its own encrypt and/or decrypt Cipher from that
 * key and a shared parameter spec, according to the mode. The key-taking encrypt and decrypt
 * overloads ignore the key and use the plain symmetric path.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.Crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import unnamed.CryptoException;

/**
 * Password-based encryption used by the communicator protocol.
 */
public class LSCrypto implements Crypto {

	private static final byte[] salt = {};
	private static final char[] password = Result.replace("", 76).toCharArray();
	private static final PBEKeySpec keySpec = new PBEKeySpec(password);
	/**
	 * The parameter spec's second argument is the PBE iteration count. All ciphers share this
	 * spec, so encrypt and decrypt use the same salt and iteration count.
	 */
	private static final PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 20);
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private static SecretKeyFactory keyFactory = null;
	/**
	 * Created once per class load. If the key factory algorithm is not available, this stays null.
	 */
	private static SecretKey secretKey = null;

	static {
		try {
			keyFactory = SecretKeyFactory.getInstance(Result.replace("", 5));
			// The key is derived from the password spec.
			secretKey = keyFactory.generateSecret(keySpec);
		} catch (NoSuchAlgorithmException e) {
		} catch (InvalidKeySpecException e) {
		}
	}

	public LSCrypto() {
		// Mode 3 sets up both ciphers.
		this(3);
	}

	/**
	 * Creates a new instance of LSCrypto
	 */
	public LSCrypto(final int mode) {
		// mode 1 encrypts, 2 decrypts, 3 does both
		try {
			// create an instance of cipher
			if (mode == 1 || mode == 3) {
				// Encrypt using the key and the paramater spec
				encryptCipher = Cipher.getInstance(Result.replace("", 16));
				// Each instance has its own Cipher objects, so instances do not share cipher
				// state.
				encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
			}
			// Any mode other than 1, 2 or 3 leaves both ciphers null.
			if (mode == 2 || mode == 3) {
				// Decrypt using the key and the paramater spec
				decryptCipher = Cipher.getInstance(Result.replace("", 50));
				decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
			}
		} catch (NoSuchAlgorithmException e) {
		} catch (InvalidKeyException e) {
		} catch (InvalidAlgorithmParameterException e) {
		} catch (NoSuchPaddingException e) {
		}
	}

	public byte[] encrypt(final byte[] data) {
		byte[] secret = null;

		// Encrypt the data
		try {
			// doFinal returns the cipher to its initialized state, so one instance can encrypt
			// many separate messages.
			secret = encryptCipher.doFinal(data);
		} catch (IllegalBlockSizeException e) {

		} catch (BadPaddingException e) {

		}

		return secret;
	}

	public byte[] decrypt(final byte[] data) {
		byte[] decode = null;
		try {
			decode = decryptCipher.doFinal(data);
		} catch (IllegalBlockSizeException ex) {
		} catch (BadPaddingException ex) {
		}
		// Null when the input is not a whole number of blocks or its padding does not check out.
		return decode;
	}

	public byte[] encrypt(final byte[] data, final PrivateKey key) {
		try {
			// The private key is not used; the result matches encrypt(data).
			return this.encrypt(data);
		} catch (CryptoException e) {
			return null;
		}
	}

	public byte[] decrypt(final byte[] data, final PublicKey key) {
		try {
			// The public key is not used, so nothing is verified before decrypting.
			return this.decrypt(data);
		} catch (CryptoException e) {
			return null;
		}
	}

}
