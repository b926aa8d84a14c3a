package com.hp.autopassj.cp;

import com.hp.autopassj.common.util.Version;

import java.util.Properties;

/**
 * Provides a structure for the communication protocol in terms of encryption
 * algorithm, version, and other properties.
 * 
 * @see CommunicationProtocolFactory
 * @see CommProtocolHelper
 */
public interface CommunicationProtocol {

	/**
	 * Returns the name of the implementation for this communication protocol.
	 * 
	 * @return {@link String} representing the implementation.
	 */
	public String getImplementation();

	/**
	 * Returns the name for the crypt service provider for this communication
	 * protocol.
	 * 
	 * @see Crypto
	 * 
	 * @return {@link String} representing the service provider name.
	 */
	public String getEncryptionName();

	/**
	 * Returns the version object for this communication protocol.
	 */
	public Version getVersion();

	/**
	 * Returns the {@link Crypto} cipher for this communication protocol.
	 * 
	 * @return The {@link Crypto} object for this communication protocol.
	 */
	public Crypto getCrypto();

	/**
	 * Returns the {@link Crypto} cipher for the specified encryption/decryption
	 * mode for this communication protocol.
	 * 
	 * @return The {@link Crypto} object for this communication protocol.
	 */
	public Crypto getCrypto(int mode);

	/**
	 * Returns all additional properties for this communication protocol.
	 * 
	 * @return Properties for this communication protocol.
	 */
	public Properties getProperties();

	/**
	 * Indicates whether this communication protocol is compatible with the one
	 * provided.
	 */
	public boolean isCompatible(CommunicationProtocol commProtocol);

	/**
	 * Indicates whether the communication protocol identified by the name provided
	 * is compatible with this communication protocol.
	 */
	public boolean isCompatible(String communicationProtocolName);

	public String getPublicKeyId();
	
	public boolean isCommunicationProtocolFipsEnabled();

}
