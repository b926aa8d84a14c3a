package com.hp.autopassj.cp;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Methods for encryption and decryption
 */
public interface Crypto {
	/**
	 * The identifier for the Encryption mode.
	 */
	public static final int ENCRYPT_MODE = 1;

	/**
	 * The identifier for the Decryption mode.
	 */
	public static final int DECRYPT_MODE = 2;

	/**
	 * The identifier for the both Encryption and Decryption modes.
	 */
	public static final int ENCRYPT_DECRYPT_MODE = 3;

	/**
	 * Encrypts a message without using any PublicKey or PrivateKey.
	 * 
	 * @param sourceMessage
	 *            The message to be encrypted.
	 * @return The encrypted message.
	 */
	public byte[] encrypt(byte[] sourceMessage);

	/**
	 * Decrypts a message without using any PublicKey or PrivateKey.
	 * 
	 * @param encryptedMessage
	 *            The message to be decrypted.
	 * @return The decrypted message.
	 */
	public byte[] decrypt(byte[] encryptedMessage);

	/**
	 * Encrypts a message using a PrivateKey.
	 * 
	 * @param sourceMessage
	 *            The message to be encrypted.
	 * @param pk
	 *            The PrivateKey.
	 * @return The encrypted message.
	 */
	public byte[] encrypt(byte[] sourceMessage, PrivateKey pk);

	/**
	 * Decrypts a message using a PublicKey.
	 * 
	 * @param encryptedMessage
	 *            The message to be decrypted.
	 * @param puk
	 *            The PublicKey.
	 * @return The decrypted message.
	 */
	public byte[] decrypt(byte[] encryptedMessage, PublicKey puk);
}
