/*
 * Provides symmetric encryption with an IV, plus encrypt-then-sign framing. The static block
 * builds one shared key and IV. Each instance sets up ciphers and Signature objects by mode.
 * encrypt with a private key encrypts, signs the ciphertext and appends the signature. decrypt
 * with a public key splits off the last 256 bytes, verifies them against the rest, and decrypts
 * only when the signature is valid.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.common.util.CryptoByteUtility;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.Crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.KeyInitException;

public class LSCryptoFIPS implements Crypto {
	private static byte[] salt = null;
	private static SecretKey secretKey = null;
	private static final byte[] iv = {};
	private static IvParameterSpec ivSpec = null;
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private Signature signer = null;
	private Signature verifier = null;
	static {
		try {
			salt = new byte[] {};
            secretKey = null;
			ivSpec = new IvParameterSpec(iv);
			// The same key and IV go to every cipher, so ciphertext from one instance decrypts in
			// any other.
			secretKey = new SecretKeySpec(salt, Result.replace("", 76));
		} catch (KeyInitException e) {
		}
	}

	public LSCryptoFIPS() {
		this(3);
	}

	public LSCryptoFIPS(final int mode) {
		// mode 1 encrypts, 2 decrypts, 3 does both
		try {
			// Encrypt using the key and the paramater spec
			if (mode == 1 || mode == 3) {
				// create an instance of cipher
				encryptCipher = Cipher.getInstance(Result.replace("", 57));
                // The signer is only obtained here, so signed encryption needs mode 1 or 3.
                encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
				signer = Signature.getInstance(Result.replace("", 118));
			}

			if (mode == 2 || mode == 3) {
				// Decrypt using the key and the paramater spec
				decryptCipher = Cipher.getInstance(Result.replace("", 81));
				decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
				// The verifier exists only in mode 2 or 3, which the key-taking decrypt needs.
				verifier = Signature.getInstance(Result.replace("", 105));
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
			// doFinal resets the cipher, so each call encrypts an independent message under the
			// same key and IV.
			secret = this.encryptCipher.doFinal(data);
		} catch (IllegalBlockSizeException e) {

		} catch (BadPaddingException e) {

		}

		return secret;
	}

	public byte[] decrypt(final byte[] data) {
		byte[] decode = null;
		try {
			decode = this.decryptCipher.doFinal(data);
		} catch (IllegalBlockSizeException ex) {
		} catch (BadPaddingException ex) {
		}
		// Stays null if doFinal rejects the block size or the padding.
		return decode;
	}

	public byte[] encrypt(final byte[] data, final PrivateKey key) {
		byte[] encryptedData = null;
		byte[] signature = null;
		byte[] result = null;
		if (data != null) {
			encryptedData = this.encrypt(data);

			try {
				// initSign runs on every call, so each call can use a different private key with
				// the same signer.
				this.signer.initSign(key);
				this.signer.update(encryptedData);
				// The signature covers the ciphertext, not the plaintext.
				signature = this.signer.sign();
			} catch (InvalidKeyException ex) {
			} catch (SignatureException ex) {
			}
			// The output is laid out as ciphertext followed directly by the signature. For
			// example, 32 bytes of ciphertext and a 256-byte signature give 288 bytes.
			result = new byte[encryptedData.length + signature.length];
			CryptoByteUtility.copyByteArray(encryptedData, result, 0);
			CryptoByteUtility.copyByteArray(signature, result, encryptedData.length);
		}
		// A null input gives null, without encrypting or signing.
		return result;
	}

	public byte[] decrypt(final byte[] data, final PublicKey key) {
		byte[] encryptedData = null;
		byte[] signature = null;
		byte[] decryptedData = null;
		if (data != null) {
			// the last 256 bytes hold the signature
			encryptedData = new byte[data.length - 256];
			signature = new byte[256];
			// The first length minus 256 bytes are the ciphertext, and the final 256 bytes are the
			// signature. A 288-byte input splits into 32 and 256. An input shorter than 256 bytes
			// makes the array size negative, and NegativeArraySizeException is thrown.
			CryptoByteUtility.copyByteArray(data, 0, encryptedData.length, encryptedData, 0);
			CryptoByteUtility.copyByteArray(data, encryptedData.length, signature.length, signature, 0);

			try {
				this.verifier.initVerify(key);
				this.verifier.update(encryptedData);
				// Decryption runs only after the signature checks out against this public key.
				// Otherwise the method returns null.
				if (this.verifier.verify(signature, 0, signature.length)) {
					decryptedData = this.decrypt(encryptedData);
				}
			} catch (InvalidKeyException ex) {
			} catch (SignatureException ex) {
			}
		}
		return decryptedData;
	}
}
