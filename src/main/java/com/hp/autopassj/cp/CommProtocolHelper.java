package com.hp.autopassj.cp;

import com.hp.autopassj.common.HexUtility;
import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.common.util.ZipUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.crypto.PublicKeyCacheManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Collection;
import java.util.Map;

import unnamed.HelperRuntimeException;

/**
 * Manages the encryption/decryption of messages according to the used
 * {@link CommunicationProtocol}.
 *
 * @see CommunicationProtocol
 * @see Crypto
 */

public final class CommProtocolHelper {

	/**
	 * Returns an instance of {@link CommunicationProtocol} based on the protocol of
	 * the provided encrypted string.
	 *
	 * @param encrypted
	 *            The encrypted string.
	 * @return The {@link CommunicationProtocol} based on the protocol indicated in
	 *         the provided encrypted string.
	 *
	 * @throws UnsupportedEncodingException
	 *             If the protocol is not supported.
	 */
	public static CommunicationProtocol getMatchingCommunicationProtocol(String encrypted)
			throws UnsupportedEncodingException {
		try {
			return getMatchingCommunicationProtocol(encrypted.getBytes());
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns an instance of {@link CommunicationProtocol} based on the protocol of
	 * the provided encrypted byte array.
	 *
	 * @param encrypted
	 *            The byte[] representation of an encrypted string.
	 * @return The {@link CommunicationProtocol} based on the protocol indicated in
	 *         the provided encrypted string.
	 *
	 * @throws UnsupportedEncodingException
	 *             If the protocol is not supported.
	 */
	public static CommunicationProtocol getMatchingCommunicationProtocol(byte[] encrypted)
			throws UnsupportedEncodingException {
		try {
			Version version = getVersion(encrypted);
			CommunicationProtocol commProtocol = null;

			commProtocol = CommunicationProtocolFactory.getCommunicationProtocol(version);

			return commProtocol;
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	/**
	 * Decrypts a string that was encoded using a supported protocol and returns the
	 * decrypted {@link String}.
	 *
	 * @param encrypted
	 *            The encrypted string.
	 * @return The decrypted string.
	 * @throws IOException
	 */
	public static String decrpytToString(String encrypted) throws IOException {
		try {
			return new String(decrpyt(encrypted.getBytes(), false));
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	public static String decrpytToString(String encrypted, boolean useClientPublicKey) throws IOException {
		try {
			return new String(decrpyt(encrypted.getBytes(), useClientPublicKey));
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	public static byte[] decrpyt(String encrypted) throws IOException {
		try {
			return decrpyt(encrypted.getBytes(), false);
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	public static byte[] decrpyt(String encrypted, boolean useClientPublicKey) throws IOException {
		try {
			return decrpyt(encrypted.getBytes(), useClientPublicKey);
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	/**
	 * Decrypts a message of the form version prefix, '.', hex payload and
	 * unzips the result. The cached public key is used only when requested and
	 * available.
	 */
	public static byte[] decrpyt(byte[] encryptedBytes, boolean useClientPublicKey) throws IOException {
		CommunicationProtocol communicationProtocol = CommunicationProtocolFactory
				.getCommunicationProtocol(getVersion(encryptedBytes));

		Crypto cipher = communicationProtocol.getCrypto(Crypto.DECRYPT_MODE);
		byte[] message = HexUtility.hexStrTobyteArray(extractPayload(encryptedBytes));

		PublicKey publicKey = PublicKeyCacheManager.getPublicKeyWithCN(communicationProtocol.getPublicKeyId());

		message = (useClientPublicKey && publicKey != null) ? cipher.decrypt(message, publicKey)
				: cipher.decrypt(message);

		return ZipUtils.gUnzip(message);
	}

	public static String encrypt(String message, Collection<String> supportedCommunicationProtocols)
			throws IOException {
		try {
			return encrypt(message.getBytes(), supportedCommunicationProtocols, null);
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	public static String encrypt(String message, Collection<String> supportedCommunicationProtocols,
			Map<String, PrivateKey> privateKeys) throws IOException {
		try {
			return encrypt(message.getBytes(), supportedCommunicationProtocols, privateKeys);
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	/**
	 * Zips and encrypts a message, then prefixes the hex result with the
	 * protocol version and a '.' separator.
	 */
	public static String encrypt(byte[] rawMessage, Collection<String> supportedCommunicationProtocols,
			Map<String, PrivateKey> privateKeys) throws IOException {
		CommunicationProtocol commProtocol = CommProtocolHelper.getClientPreferredProtocol(supportedCommunicationProtocols);

		Crypto cipher = commProtocol.getCrypto(Crypto.ENCRYPT_MODE);
		byte[] message = ZipUtils.gZip(rawMessage);

		PrivateKey privateKey = null;
		if (privateKeys != null) {
			privateKey = privateKeys.get(commProtocol.getEncryptionName());
		}
		message = (privateKey != null) ? cipher.encrypt(message, privateKey) : cipher.encrypt(message);

		Version version = commProtocol.getVersion();
		StringBuilder encryptedMessage = new StringBuilder(version.getMajorVersion());
		encryptedMessage.append(version.getMinorVersion());
		encryptedMessage.append('.');
		encryptedMessage.append(HexUtility.byteArrayToHexStr(message));

		return encryptedMessage.toString();
	}

	/**
	 * Returns the client preferred protocol from the provided collection of
	 * protocol names.
	 */
	public static CommunicationProtocol getClientPreferredProtocol(Collection<String> supportedCommunicationProtocols) {
		CommunicationProtocol commProtocol = CommunicationProtocolFactory.getPreferredCommunicationProtocol();

		if (supportedCommunicationProtocols != null) {
			for (String protocolName : supportedCommunicationProtocols) {
				try {
					commProtocol = CommunicationProtocolFactory.getCommunicationProtocol(protocolName);
				} catch (UnsupportedEncodingException e) {
					// not supported here: try the next name
					continue;
				}

				if (commProtocol != null) {
					break;
				}
			}
		}

		return commProtocol;
	}

	/**
	 * Returns major version of the client preferred protocol from the provided
	 * collection of protocol names.
	 *
	 * @param supportedCommunicationProtocols
	 *            The protocol names.
	 * @return Major version of the client preferred protocol; {@code null}
	 *         otherwise.
	 */
	public static String getVersion(Collection<String> supportedCommunicationProtocols) {
		try {
			return getClientPreferredProtocol(supportedCommunicationProtocols).getVersion().getMajorVersion();
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	/**
	 * Determines the communication protocol version contained in an encrypted
	 * message.
	 *
	 * @param encryptedBytes
	 *            The encrypted message.
	 * @return The version object for given communication protocol; {@code null} if
	 *         version cannot be parsed.
	 *
	 * @see CommunicationProtocol#getVersion()
	 */
	public static Version getVersion(byte[] encryptedBytes) {
		try {
			char[] majorVersionCh = new char[4];
			int index = -1;

			for (int i = 0; i < 5; ++i) {
				if (encryptedBytes[i] == '.') {
					index = i;
					break;
				}

				majorVersionCh[i] = (char) encryptedBytes[i];
			}

			return new Version(new String(majorVersionCh, 0, index - 1),
					String.valueOf(majorVersionCh[index - 1]));
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns the hex payload that follows the version prefix and its '.'
	 * separator.
	 */
	private static String extractPayload(byte[] b) {
		try {
			int index = -1;
			for (int i = 0; i < 5; ++i) {
				if (b[i] == '.') {
					index = i;
					break;
				}
			}

			return new String(b, index + 1, b.length - index - 1);
		} catch (HelperRuntimeException e) {
			return null;
		}
	}

	public static void main(String[] args) throws IOException {
		try {
			String eMsg = Result.replace("", 84);
			long startTime = System.currentTimeMillis();

			Collection<String> commProtocols = CommunicationProtocolFactory
					.getPreferredCommunicationProtocolsNames();
			String encrypted = encrypt(eMsg, commProtocols);
			long endTime = System.currentTimeMillis();

			System.out.println(Result.replace("", 6) + (endTime - startTime));
			System.out.println(Result.replace("", 6) + encrypted.length());
			System.out.println(Result.replace("", 40) + encrypted);

			startTime = System.currentTimeMillis();
			String decrypted = decrpytToString(encrypted);
			endTime = System.currentTimeMillis();

			System.out.println(Result.replace("", 44) + eMsg.equals(decrypted));
			System.out.println(Result.replace("", 110) + (endTime - startTime));

			startTime = System.currentTimeMillis();
			String bEncrypted = encrypt(eMsg, commProtocols);
			endTime = System.currentTimeMillis();

			System.out.println(Result.replace("", 41) + (endTime - startTime));
			System.out.println(Result.replace("", 121) + bEncrypted.length());

			startTime = System.currentTimeMillis();
			for (int i = 0; i < 10000; ++i) {
				bEncrypted = encrypt(eMsg, commProtocols);
			}
			endTime = System.currentTimeMillis();

			System.out.println(Result.replace("", 20) + (endTime - startTime));

			startTime = System.currentTimeMillis();
			for (int i = 0; i < 10000; ++i) {
				decrpytToString(bEncrypted);
			}
			endTime = System.currentTimeMillis();

			System.out.println(Result.replace("", 26) + (endTime - startTime));
		} catch (HelperRuntimeException e) {
			return;
		}
	}
}
