package com.hp.autopassj.core.secretkey;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.SecretKeyNotValidException;
import com.hp.autopassj.exception.core.SecretKeyReadException;
import com.hp.autopassj.exception.core.SecretKeyWriteException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.secretkey.SecretKeyStoreException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * SecretKeyAccessor Class provides methods which are use to consume the
 * SecretKey of the product in the form of Secret Key Object Exposes one method
 * readSecretKeyObject() which reads the Secret Key for different products and
 * creates the HashMap contains Secret Keys for each product. Also writes the
 * Secret Keys of the products back to the data source.
 *
 */

public class SecretKeyAccessor {

	/**
	 * SecretKeyDataSource object used to read, write and delete the secret
	 * keys.
	 */
	public static SecretKeyDataSource seckeyDS = null;

	/**
	 * Package used to look up the localized message source for this class.
	 */
	private static final Package PACKAGE = SecretKeyAccessor.class.getPackage();
	private static final String CLASS = SecretKeyAccessor.class.getName();

	private static final MessageImpl MESSAGES = MessageFactory
			.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	private String m_autopassGroup;

	/**
	 * Constructor for SecretKeyAccessor. Use to initialize SecretkeyDataSource
	 * to storage to secret key read,write and delete
	 * 
	 * @param argSecretKeyDataSource
	 *            : SecretkeyDataSource object holding the secret key storage.
	 * @param argAutopassGroup
	 *            : autopass group
	 * @throws CryptoException
	 *             : Thrown when any error occurs with Encryption or Decryption
	 *             service
	 * @throws SecretKeyStoreException
	 *             : If exception occurs while calling Secret Key Store.
	 */

	public SecretKeyAccessor(SecretKeyDataSource argSecretKeyDataSource,
			String argAutopassGroup) throws CryptoException,
			SecretKeyStoreException {
		seckeyDS = argSecretKeyDataSource;
		m_autopassGroup = argAutopassGroup;
	}

	/**
	 * This method is used to read the secrete key object.
	 * 
	 * @return HashMap<String, SecretKey> - HashMap will contain SecretKey Object as value & 
	 * Product Secret Key as Key for the Hash Map ,Decrypted Secret Key
	 * @throws SecretKeyReadException
	 *             - When any runtime exception occurs while reading secret
	 *             keys
	 */

	public HashMap<String, SecretKey> readSecretKeyObject()
			throws SecretKeyReadException {
		// Result maps each product key to its SecretKey, including keys marked invalid, so callers
		// see every product found in the store.
		HashMap<String, SecretKey> hmProductKeysSecKeyObjects = new HashMap<String, SecretKey>();
		LinkedHashSet<String> lsetProductKeys = new LinkedHashSet<String>();
		final String methodName = "readSecretKeyObject";
		// Flag which indicate either to get the info from the data source or secret
		// store
		boolean readStoreobj = false;
		// Read the products keys from secret key store and create HashSet for
		// products
		HashMap<String, String> hmSecretKeysValues = seckeyDS
				.readSecretKeys();

		// Product keys are derived from stored entry names by stripping a field identifier suffix;
		// a LinkedHashSet keeps first-seen order with no duplicates.
		lsetProductKeys = readProductKeys(hmSecretKeysValues);
		String strEncryptedValue = null;
		String strDecryptedValue = null;
		String strValue = null;
		String strtmpKVPair = null;
		String strTmp = null;
		String sReadCheckSum=null;
		String sCalculatedCheckSum=null;
		// Each product is expected to have one stored entry per field identifier, in the order
		// INST, FIRSTUSE, LASTUSE, USEDDAYCOUNT, TIMEELAPSED.
		int fieldIDlen = SecretKeyConstants.m_FieldIdentifiers.size();
		// May be null; the store comparison below is then skipped and only the data source values
		// are used.
		SecretKeyStore secretKeyStore = ConfigurationManager.getConfiguration(
				m_autopassGroup).getSecretKeyStore();
		// Iterate through each product key
		for (String strProductKey : lsetProductKeys) {

			// A new object per product, so a break on a bad field marks only this product invalid
			// and leaves the others untouched.
			SecretKey objSecretKey = new SecretKey();
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.Reading.SecretKey.info.ProductKey", strProductKey));
			// Read the field identifier for product keys
			for (int field = 0; field < fieldIDlen; field++) {
				LOG.debug(methodName, MESSAGES.getFormattedMessage(
				        "Field.Identifiers",
						SecretKeyConstants.m_FieldIdentifiers.get(field)));

				if (!hmSecretKeysValues.isEmpty()) {
					strEncryptedValue = hmSecretKeysValues.get(strProductKey
							+ SecretKeyConstants.m_FieldIdentifiers.get(field));
				}

				// A missing field makes the whole product key invalid; the remaining fields are
				// not read.
				if (strEncryptedValue == null) {
					LOG.debug(methodName,
							MESSAGES.getMessage("info.Missing.value.key"));
					objSecretKey.setBIsValidSecretKey(false);
					break;
				}

				int index = -1;
				index = strEncryptedValue
						.indexOf(SecretKeyConstants.CHKSUM_DELIM);
				// An entry without the checksum delimiter cannot be verified, so the product is
				// marked invalid.
				if (index == -1) {
					LOG.debug(methodName, MESSAGES.getFormattedMessage(
							"info.Invalid.tokens", strEncryptedValue));
					objSecretKey.setBIsValidSecretKey(false);
					break;
				}
				// The part before the delimiter is the encrypted value the checksum was computed
				// over.
				strValue = strEncryptedValue.substring(0, index);

				// Get the Checksum present in the value after the delimiter and the "0X%X" prefix
				index += SecretKeyConstants.CHKSUM_DELIM.length();
				// Stored layout is value + CHKSUM_DELIM + "0X%X" + checksum; e.g.
				// "abc:*:0X%Xdeadbeef" gives index 6 after the delimiter, so substring(8) is
				// "%Xdeadbeef" for logging.
				strTmp = strEncryptedValue.substring(index + 2);
				LOG.debug(
						methodName,
						MESSAGES.getFormattedMessage("info.Checksum.Value.Key",
								strTmp));
				// Skips the 4-character "0X%X" prefix; in the example above substring(10) is
				// "deadbeef", the bare checksum.
				sReadCheckSum = strEncryptedValue.substring(index + 4);
				
				// Must match the string signed in writeSecretKeyObject: product key + field
				// identifier + KEY_VAL_DELIM + encrypted value.
				strtmpKVPair = strProductKey
						+ SecretKeyConstants.m_FieldIdentifiers.get(field) 
						+ SecretKeyConstants.KEY_VAL_DELIM + strValue;
				try {
					sCalculatedCheckSum = SignatureCalculator
							.signature(strtmpKVPair);
				} catch (NoSuchAlgorithmException argException) {
					argException.printStackTrace();
				}
				LOG.debug(
						methodName,
						MESSAGES.getFormattedMessage("info.Checksum.Value.Calculated", sReadCheckSum));

				// A checksum mismatch means the stored entry was altered, so the product key is
				// treated as invalid.
				if (!sCalculatedCheckSum.equals(sReadCheckSum)) {
					LOG.debug(
							methodName,
							MESSAGES.getMessage("info.Checksum.doesnt.Key.tampered.product"));
					objSecretKey.setBIsValidSecretKey(false);
					break;
				}

				try {
					// Decrypt the string
					strDecryptedValue = HPCrypto.decryptString(strValue,
							HPCrypto.EncryptionMode.SECRETKEY);
					// For the used day count, the secret key store is consulted; if it reports a
					// match, the whole object is taken from the store instead of the data source.
					if (field == SecretKeyConstants.USEDDAYCOUNT_FIELD
							&& secretKeyStore != null
							&& !StringUtils.isNullOrWhitespace(strDecryptedValue)) {
						int usedDayCountFile = Integer
								.parseInt(strDecryptedValue);
						if (secretKeyStore.comparewithStore(strProductKey,
								usedDayCountFile)) {
							// Breaks out of the field loop; the partially populated object is
							// replaced after the loop.
							readStoreobj = true;
							break;
						}
					}

					// Populate the secret Key
					populateSecretKey(field, strDecryptedValue, objSecretKey);

				} catch (CryptoException excCrypto) {
					LOG.debug(
							methodName,
							MESSAGES.getFormattedMessage(
									"info.Decryption.Failed.key", strValue));
					objSecretKey.setBIsValidSecretKey(false);
					break;
				} catch (SecretKeyNotValidException excSecKeyNotValid) {
					objSecretKey.setBIsValidSecretKey(false);
					break;
				}

			}

			if(readStoreobj) {
				objSecretKey = secretKeyStore.getStoreSecKeyObject(strProductKey);
				// Reset so the next product starts reading from the data source again.
				readStoreobj = false;
			}
			hmProductKeysSecKeyObjects.put(strProductKey, objSecretKey);

		}

		return hmProductKeysSecKeyObjects;
	}

	/**
	 * This method reads the product keys which are existing in the secret key values.
	 * @param hmSecretKeyValue :  this has
	 *					the secret key entries keyed by product key and field identifier
	 * @return lsetProductKeys: Hash Set contains the product keys but no duplicates allowed in a set
	 */
	private LinkedHashSet<String> readProductKeys(
			HashMap<String, String> hmSecretKeyValue) {
		// Every stored entry name is expected to be product key + one of the five field
		// identifiers.
		Iterator<String> itKeys = hmSecretKeyValue.keySet().iterator();
		String strKeywithFieldName = null;
		String strProductKey = null;
		int iIndex = -1;
		LinkedHashSet<String> lsetProductKeys = new LinkedHashSet<String>();
		boolean bFound = false;
		final String methodName = "readProductKeys";
		while (itKeys.hasNext()) {
			strKeywithFieldName = itKeys.next();
			LOG.debug(methodName, "Key: " + strKeywithFieldName);

			for (Iterator<String> iterator = lsetProductKeys.iterator(); iterator
					.hasNext();) {
				String ele = iterator.next();
				if (strKeywithFieldName.contains(ele))
					break;
			}

			// Verify for existing field identifiers (m_FieldIdentifiers) in
			// the key
			bFound = false;
			// Bound of 5 matches the five field identifiers defined in SecretKeyConstants.
			for (int i = 0; i < 5; i++) {
				iIndex = strKeywithFieldName
						.indexOf(SecretKeyConstants.m_FieldIdentifiers.get(i));
				if (iIndex != -1) {
					bFound = true;
					// Text before the first matching identifier is the product key; e.g. "P1" +
					// identifier gives "P1".
					strProductKey = strKeywithFieldName.substring(0, iIndex);
					LOG.debug(methodName, MESSAGES.getFormattedMessage("info.ProductKey", strProductKey));
					if (!lsetProductKeys.contains(strProductKey)){
						lsetProductKeys.add(strProductKey);
					}
					break;
				}
			}

			// Entries carrying no known identifier are only logged and contribute no product key.
			if (!bFound) {
				LOG.debug(methodName,
						MESSAGES.getMessage("Invalid.Secret.Key"),
						MESSAGES.getFormattedMessage(
								"info.Invalid.Secret.Key.entry",
								strKeywithFieldName));
			}
		}
		return lsetProductKeys;
	}

	/**
	 * This method is used to write the Secrete key object, encode the key values, encrypt them 
	 * and write them into the data source 
	 * @param hmProductkeySecKeyObjs: HashMap<String, SecretKey> 
	 *                                 hmProductkeySecKeyObjs has SecretKey as value and 
	 *                                 Product Secret Key as Key for  hmProductkeySecKeyObjs
	 * @throws SecretKeyWriteException: SecretKeyWriteException when any runtime exception occurs 
	 *                                 while writing secret keys                
	 * @throws SecretKeyReadException: SecretKeyReadException occurs while reading secret key
	 */

	public void writeSecretKeyObject(
			HashMap<String, SecretKey> hmProductkeySecKeyObjs)
			throws SecretKeyWriteException, SecretKeyReadException {

		Iterator<String> itProductKeys = hmProductkeySecKeyObjs.keySet()
				.iterator();
		String strProductKey = null;
		String strKey = null;
		String strDecValue = null;
		String strEncValue = null;
		String strValue = null;
		HashMap<String, String> hmSecKeysValues = new HashMap<String, String>();
		String sCheckSum = null;
		final String methodName = "writeSecretKeyObject";
		HashMap<String, SecretKey> hmSecretKeys = null;
		// The stored state is read first so a stale in-memory object cannot overwrite newer stored
		// data.
		hmSecretKeys = readSecretKeyObject();

		while (itProductKeys.hasNext()) {
			strProductKey = itProductKeys.next();
			SecretKey objSecretKey = hmProductkeySecKeyObjs.get(strProductKey);
			// Invalid objects are never written back.
			if (objSecretKey.isBIsValidSecretKey() == false) {

				continue;
			}
			SecretKey secretKeyObjRead = hmSecretKeys.get(strProductKey);
			if(secretKeyObjRead != null) {
			int memUsedDayCount = objSecretKey.getUsedDayCount();
			int readUsedDayCount = secretKeyObjRead.getUsedDayCount();
			// A lower used day count than the stored one means the stored data is newer, so this
			// product is skipped.
			if(memUsedDayCount < readUsedDayCount)
				continue;				
			}
			LOG.debug(
					methodName,
					MESSAGES.getFormattedMessage(
							"info.Writing.Secret.Keys.for.Product",
							strProductKey));

			int i = 0;
			try {

				// All five fields are written per product, each under product key + field
				// identifier.
				for (i = 0; i < SecretKeyConstants.m_FieldIdentifiers.size(); i++) {
					strKey = strProductKey
							+ SecretKeyConstants.m_FieldIdentifiers.get(i);
					LOG.debug(methodName, MESSAGES.getFormattedMessage(
							"Field.Identifiers",
							SecretKeyConstants.m_FieldIdentifiers.get(i)));
					strDecValue = retreiveFieldInfo(i, objSecretKey);
					strEncValue = HPCrypto.encryptString(strDecValue,
							HPCrypto.EncryptionMode.SECRETKEY);

					strValue = strKey + SecretKeyConstants.KEY_VAL_DELIM
							+ strEncValue;
					// The signature covers the key name as well, so a value moved to another field
					// or product fails verification on read.
					sCheckSum = SignatureCalculator.signature(strValue);
					// Written as encrypted value + CHKSUM_DELIM + "0X%X" + checksum, the layout
					// parsed by readSecretKeyObject.
					strValue = strEncValue + SecretKeyConstants.CHKSUM_DELIM
							+ "0X%X" + sCheckSum; //Append Checksum to Value
					LOG.debug(
							methodName,
							"-------- Checksum: 0X%X"
									+ sCheckSum);
					hmSecKeysValues.put(strKey, strValue);
				}
			} catch (Exception e) {

				// A failure is logged and the loop moves to the next product; fields already put
				// for this product stay in the map and are written.
				LOG.debug(methodName,
						MESSAGES.getFormattedMessage(
								"info.Encryption.Failed.key", strDecValue),
						e.getMessage());
			}

		}
		// The data source is only called when at least one field was prepared.
		if (hmSecKeysValues.size() > 0) {
			seckeyDS.writeSecretKeys(hmSecKeysValues);
		}

	}

	/**
	 * This method returns the field based on field id(m_FieldIdentifiers.get(iField))
	 * @param iField : field index [0 - 4] 
	 * @param objSecretKey : Secret Key object
	 * @return           : strTemp value based on  objSecretKey object and field
	 * @throws SecretKeyNotValidException : If key value not found
	 */
	private String retreiveFieldInfo(final int iField, SecretKey objSecretKey)
			throws SecretKeyNotValidException {
		String strTemp = null;
		int iTemp = -1;
		final String methodName = "retreiveFieldInfo";
		// Field index must be 0 to 4 as defined by the *_FIELD constants; any other value throws.
		switch (iField) {
		case SecretKeyConstants.INST_FIELD:
			Calendar calDate = objSecretKey.getDateOfInstallation();
			strTemp = SecretKeyUtility.getDateString(calDate);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.installDate.secretKey", strTemp));
			break;
		case SecretKeyConstants.FIRSTUSE_FIELD:
			calDate = objSecretKey.getDateOfFirstUse();
			strTemp = SecretKeyUtility.getDateString(calDate);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.firstuseDate.secretKey", strTemp));
			break;
		case SecretKeyConstants.LASTUSE_FIELD:
			calDate = objSecretKey.getDateOfLastUse();
			strTemp = SecretKeyUtility.getDateString(calDate);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.lastuseDate.secretKey", strTemp));
			break;
		case SecretKeyConstants.USEDDAYCOUNT_FIELD:
			iTemp = objSecretKey.getUsedDayCount();
			strTemp = String.valueOf(iTemp);
			LOG.debug(
					methodName,
					MESSAGES.getFormattedMessage(
							"info.usedDayCount.secretKey", iTemp));
			break;
		case SecretKeyConstants.TIMEELAPSED_FIELD:
			iTemp = objSecretKey.getTimeElapsed();
			strTemp = String.valueOf(iTemp);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.elapsed.secretKey", iTemp));
			break;
		default:
			throw new SecretKeyNotValidException(
					MESSAGES.getFormattedMessage(
							"info.Invalid.token.Secretkey.doesnt.contain.token",
							iField));
		}
		return strTemp;
	}

	/**
	 * This method populates the Secret Key for particular fields.
	 * 
	 * @param iFieldId Indicates the field id's like INST_FIELD etc.
	 * @param strDecryptedValue Decrypted value of the secret key
	 * @param objSecretKey Reference of the SecretKey object
	 *
	 * @throws SecretKeyNotValidException when the secret key value of the specific field is not valid.
	 */
	private void populateSecretKey(final int iFieldId, String strDecryptedValue,
			SecretKey objSecretKey) throws SecretKeyNotValidException {
		Calendar cal = null;
		final String methodName = "populateSecretKey";

		LOG.debug(methodName, MESSAGES.getFormattedMessage(
				"info.SecretKeyDecrypted.value", strDecryptedValue));
		// Last use date is parsed as UTC while installation and first use dates use getDate.
		switch (iFieldId) {
		case SecretKeyConstants.INST_FIELD:
			cal = SecretKeyUtility.getDate(strDecryptedValue);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.InstallDate.from.secretKey", cal));
			objSecretKey.setDateOfInstallation(cal);
			break;

		case SecretKeyConstants.FIRSTUSE_FIELD:
			cal = SecretKeyUtility.getDate(strDecryptedValue);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.FirstUseDate.from.secretKey", cal));
			objSecretKey.setDateOfFirstUse(cal);
			break;

		case SecretKeyConstants.LASTUSE_FIELD:
			cal = SecretKeyUtility.getUTCDate(strDecryptedValue);
			LOG.debug(methodName, MESSAGES.getFormattedMessage(
					"info.lastUseDate.from.secretKey", cal));
			objSecretKey.setDateOfLastUse(cal);

			break;
		case SecretKeyConstants.USEDDAYCOUNT_FIELD:
			LOG.debug(
					methodName,
					MESSAGES.getFormattedMessage(
							"info.UsedDayCount.from.secretKey",
							Integer.parseInt(strDecryptedValue)));
			// A non-numeric value throws NumberFormatException, which is not caught by
			// readSecretKeyObject.
			objSecretKey.setUsedDayCount(Integer.parseInt(strDecryptedValue));
			break;
		case SecretKeyConstants.TIMEELAPSED_FIELD:
			LOG.debug(
					methodName,
					MESSAGES.getFormattedMessage(
							"info.elapsedTime.from.secretKey",
							Integer.parseInt(strDecryptedValue)));
			objSecretKey.setTimeElapsed(Integer.parseInt(strDecryptedValue));
			break;
		default:
			LOG.debug(
					methodName,
					MESSAGES.getFormattedMessage(
							"infoInvalid.ScretKey.field.Ignore.key", iFieldId));
			throw new SecretKeyNotValidException("Invalid SecretKey field");
		}
	}

	public void deleteSecretKeys() throws AutopassJException {
		seckeyDS.deleteSecretKeys();
	}

}
