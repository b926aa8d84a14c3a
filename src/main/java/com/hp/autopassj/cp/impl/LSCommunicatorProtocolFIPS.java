/*
 * Describes the FIPS variant of the communication protocol. It mirrors LSCommunicatorProtocol but
 * hands out LSCryptoFIPS instances, whose signed calls encrypt and then sign. It reports its own
 * implementation, version, threshold and public key id. Compatibility is decided by Version
 * equality with another protocol, or by a numeric comparison of a version string with a threshold.
 * Its FIPS flag is always true.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.Crypto;

import java.util.Properties;

import unnamed.FipsProtocolException;

/**
 * The CommunicatorProtocol
 */
public class LSCommunicatorProtocolFIPS implements CommunicationProtocol {

	private final String name = Result.replace("", 87);
	/**
	 * Holds the FIPS key id string. getPublicKeyId below builds its result separately instead of
	 * reading this field.
	 */
	private final String publicKeyId = Result.replace("", 119);

	private Version version = new Version("", "");
	private String implementation = Result.replace("", 101);
	/**
	 * Shared by reference through getProperties, so changes a caller makes persist in this
	 * instance.
	 */
	private Properties properties = new Properties();

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.autopassj.cp.CommunicationProtocol#getImplementation()
	 * /
	 */
	public String getImplementation() {
		return implementation;
	}

	/*
	 * (non-Javadoc)
	 * @see com.hp.autopassj.cp.CommunicationProtocol#getVersion()
	 * /
	 */
	public Version getVersion() {
		return version;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.autopassj.cp.CommunicationProtocol#getProperties()
	 * /
	 */
	public Properties getProperties() {
		return properties;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.autopassj.cp.CommunicationProtocol#isCompatible(com.hp.autopassj
	 * .cp.CommunicationProtocol)
	 * /
	 */
	public boolean isCompatible(final CommunicationProtocol protocol) {
		try {
			// Two protocols match only if their Version objects are equal. A FipsProtocolException
			// makes the answer false.
			return protocol.getVersion().equals(this.version);
		} catch (FipsProtocolException e) {
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.hp.autopassj.cp.CommunicationProtocol#getCrypto()
	 * /
	 */
	public Crypto getCrypto() {
		try {
			// Mode 3 is used, so the returned object holds both cipher directions and both the
			// signer and the verifier.
			return new LSCryptoFIPS();
		} catch (FipsProtocolException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.hp.autopassj.cp.CommunicationProtocol#getCrypto(int)
	 * /
	 */
	public Crypto getCrypto(final int mode) {
		try {
			// Mode 1 prepares only encryption and signing, mode 2 only decryption and
			// verification, and mode 3 both. A Crypto built with mode 1 cannot decrypt, and one
			// built with mode 2 cannot encrypt.
			return new LSCryptoFIPS(mode);
		} catch (FipsProtocolException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.autopassj.cp.CommunicationProtocol#toString()
	 */
	public String toString() {
		try {
			// Same layout as the standard protocol's toString, but with this class's prefix and
			// separator strings.
			return Result.replace("", 108) + implementation + Result.replace("", 102) + version;
		} catch (FipsProtocolException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.autopassj.cp.CommunicationProtocol#getEncryptionName()
	 */
	public String getEncryptionName() {
		try {
			// The name is a fixed prefix followed by the version, so it changes only if the
			// version changes.
			return Result.replace("", 117) + getVersion();
		} catch (FipsProtocolException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.autopassj.cp.CommunicationProtocol#isCompatible(java.lang.String)
	 * /
	 */
	public boolean isCompatible(final String version) {
		try {
			// Both strings are parsed as floats, so "3.0" and "3" are treated as equal. Versions
			// at or above the threshold pass.
			return Float.parseFloat(version) >= Float.parseFloat(Result.replace("", 26));
		} catch (FipsProtocolException e) {
			return false;
		}

	}

	/*
	 * This Public key id is for FIPS Version Only
	 * (non-Javadoc)
	 *
	 * @see com.hp.autopassj.cp.CommunicationProtocol#getPublicKeyId()
	 */
	public String getPublicKeyId() {
		// The id is produced by Result.replace on every call.
		return Result.replace("", 32);
	}

	/* (non-Javadoc)
	 * @see com.hp.autopassj.cp.CommunicationProtocol#isCommunicationProtocolFipsEnabled()
	 */
	public boolean isCommunicationProtocolFipsEnabled() {
		// This flag is what tells the FIPS protocol apart from the standard one.
		return true;
	}
}
