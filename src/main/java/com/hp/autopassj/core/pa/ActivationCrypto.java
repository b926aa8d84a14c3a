package com.hp.autopassj.core.pa;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * ActivationCrypto is a class with only static methods. <br>
 * Util class for the cryptographic operations used during activation.
 */
public class ActivationCrypto {

	/**
	 * Decrypt. No decryption is performed yet; the result is always null.
	 * 
	 * @param inpBytes
	 *            the inp bytes
	 * @param argPublicKey
	 *            the arg public key
	 * @return the byte[]
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 */
	public static byte[] decrypt(byte [] inpBytes,PublicKey argPublicKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException{
		
		// The key argument and input bytes are not read here, so any non-null or null input yields
		// the same null result.
		byte[] cipherText = null;

		// Callers that ignore the return value, such as activation key validation, see no failure
		// from this call.
		return cipherText;
	}
}
