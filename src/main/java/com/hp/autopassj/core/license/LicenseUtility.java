package com.hp.autopassj.core.license;

import com.hp.autopassj.common.cloud.Cloud;
import com.hp.autopassj.common.cloud.CloudFactory;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.SysInfo;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.constants.AutopassJCoreConstants;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.LicenseEvent;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.host.Host;
import com.hp.autopassj.core.license.host.IPRange;
import com.hp.autopassj.core.license.subscription.LicenseBean;
import com.hp.autopassj.core.license.subscription.SubscriptionParameter;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.license.LicenseValidationException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.crypto.MarshallerFactory;
import com.hp.autopassj.services.logger.Logger;

import java.io.StringWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static licence routines: install-time validation of a licence against the product definition, a lock
 * and the date (feature, start date, expiry, lock), lock matching, duplicate checks on licence lists,
 * grouping by feature and conversion of stored keys.
 */
public class LicenseUtility {

	private static final Package PACKAGE = LicenseUtility.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(LicenseUtility.class.getName());

	/** Expiry date (seconds) that marks a licence which never expires. */
	public static final long PERMANENT_EXPIRY_DATE = AutopassJCoreConstants.LONG_DATE;

	private static final long SECONDS_PER_DAY = 24L * 60 * 60;

	/** Error code: the licence's feature is not a feature of the product definition. */
	public static final int FEATURE_NOT_IN_PRODUCT = 7085;
	/** Error code: the licence starts after the date it is checked for. */
	public static final int LICENSE_NOT_STARTED = 7086;
	/** Error code: the licence expired before the date it is checked for. */
	public static final int LICENSE_EXPIRED = 7087;
	/** Error code: the licence is locked to another node than the lock given. */
	public static final int LICENSE_LOCK_MISMATCH = 7088;

	/**
	 * Validates a licence at install time or for a listing. Checks, in this order, that the licence's
	 * feature belongs to the product definition (7085), when argCheckDates is set that it has started
	 * (7086, unless the group allows future dated licences) and has not expired (7087), and that it
	 * opens the lock (7088).
	 *
	 * @param argThrowException true to throw on the first failed check, false to return false
	 * @param argCheckDates true to check the start and expiry dates against now
	 * @return true when the licence passes every check
	 */
	public static boolean validate(ProductDefinition argProductDefinition, License argLicense, Lock argLock,
			String argAutopassGroup, boolean argThrowException, boolean argCheckDates) throws LicenseValidationException {
		// Without a readable configuration for the group, future dated licences are refused.
		boolean allowFutureDated = false;
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(argAutopassGroup);
		if (configurationBean != null && configurationBean.getAutopassJConfigData() != null) {
			allowFutureDated = configurationBean.getAutopassJConfigData().allowFutureDatedLicenseInstallation();
		}
		// A null date turns off both date checks, so with argCheckDates false the feature and the
		// lock are still checked.
		int errorCode = check(argProductDefinition, argLicense, argLock, argCheckDates ? new Date() : null,
				allowFutureDated);
		if (errorCode == 0) {
			return true;
		}
		String message = MESSAGES.getFormattedMessage("exception.license.validation.failed", errorCode,
				argLicense.getRawLicense());
		LOG.debug("validate", message);
		if (argThrowException) {
			// The code is that of the first check that failed in check.
			throw new LicenseValidationException(errorCode, message);
		}
		return false;
	}

	/**
	 * Tells whether the licence is valid on the given date for the lock: its feature belongs to the
	 * product definition, it has started, it has not expired and it opens the lock.
	 */
	public static boolean validate(ProductDefinition argProductDefinition, License argLicense, Lock argLock,
			Date argDate, String argAutopassGroup) {
		// Future dated licences are never allowed here, so the start date is always checked when
		// argDate is set.
		return check(argProductDefinition, argLicense, argLock, argDate, false) == 0;
	}

	/**
	 * Runs the checks of validate; returns 0 when all pass, else the error code of the first failure.
	 * A null date skips the date checks.
	 */
	static int check(ProductDefinition argProductDefinition, License argLicense, Lock argLock, Date argDate,
			boolean argAllowFutureDated) {
		// Checked first, so a licence of another product reports 7085 even when it has also
		// expired or fails its lock.
		if (!ProductDefinitionUtility.isLicenseBelongs(argProductDefinition, argLicense.getFeatureID(),
				argLicense.getFeatureVersion())) {
			return FEATURE_NOT_IN_PRODUCT;
		}
		if (argDate != null) {
			// Truncated to whole seconds, the unit the start and expiry dates are kept in.
			long seconds = argDate.getTime() / 1000L;
			// Allowing future dated licences skips only this test; the expiry is still checked.
			if (!argAllowFutureDated && argLicense.getExtStartDate() > seconds) {
				return LICENSE_NOT_STARTED;
			}
			if (isExpired(argLicense, seconds)) {
				return LICENSE_EXPIRED;
			}
		}
		if (!isLockValid(argProductDefinition, argLicense, argLock)) {
			return LICENSE_LOCK_MISMATCH;
		}
		return 0;
	}

	/**
	 * True when the licence has expired at the given time in seconds: an instant-on licence whose start
	 * is set once its duration in days has passed since that start, any other licence when it has an
	 * expiry date (not -1 and not the permanent date) that is not after that time.
	 */
	public static boolean isExpired(License argLicense, long argSeconds) {
		// The instant-on rule wins over the expiry date. Example: start 1,000,000 and duration 30
		// days give 1,000,000 + 30 × 86,400 = 3,592,000, expired from that second on. A start of
		// -1 or a duration of 0 falls back to the expiry date.
		if (argLicense.getIOStartDate() != -1 && argLicense.getIODuration() > 0) {
			return argLicense.getIOStartDate() + argLicense.getIODuration() * SECONDS_PER_DAY <= argSeconds;
		}
		long expiry = argLicense.getExtExpiryDate();
		// -1 and the permanent date both mean no expiry; an expiry equal to the time given counts
		// as expired.
		return expiry != -1 && expiry != PERMANENT_EXPIRY_DATE && expiry <= argSeconds;
	}

	/**
	 * True when the licence's start date is not after now.
	 */
	public static boolean validateStartDate(License argLicense) {
		// Unlike validate, no group setting allows a future start here.
		return argLicense.getExtStartDate() <= System.currentTimeMillis() / 1000L;
	}

	/**
	 * True when the licence has not expired now.
	 */
	public static boolean validateExpDate(License argLicense) {
		return !isExpired(argLicense, System.currentTimeMillis() / 1000L);
	}

	/**
	 * True when the licence opens the lock. The lock types checked are the licence's locked types, or
	 * else the node types of the product definition, joined left to right by the product definition's
	 * node type validations ("OR" joins with or, anything else with and). A lock type the licence holds
	 * no value for is left out of the join (a licence with no lock value at all is not locked). For one
	 * lock type a licence value that is the wildcard opens every lock; else one of its values must match
	 * one of the lock's values for that type (or for the default key). A lock value "any" matches every
	 * value. With no lock value, the licence's values are checked against this machine's: its addresses
	 * (an address or range of the licence holding one of them), its host name, its MAC address, and the
	 * device ids and instance ids (cloud id) of the cloud it runs on.
	 */
	public static boolean isLockValid(ProductDefinition argProductDefinition, License argLicense, Lock argLock) {
		// The licence's own lock types win; the product definition's node types are used only when
		// the licence lists none.
		List<Integer> lockTypes = new ArrayList<Integer>();
		if (argLicense.getLockedTypeList() != null && !argLicense.getLockedTypeList().isEmpty()) {
			lockTypes.addAll(argLicense.getLockedTypeList());
		} else if (argProductDefinition != null && argProductDefinition.getNodeType() != null) {
			for (String nodeType : argProductDefinition.getNodeType()) {
				// The product definition keeps its node types as text.
				lockTypes.add(StringUtils.getIntegerValue(nodeType.trim()));
			}
		}
		// Validation i-1 joins type i to the result so far, e.g. types [IP, HOST] with validations
		// ["OR"] give IP or HOST.
		List<String> validations = argProductDefinition == null ? null : argProductDefinition.getNodeTypeValidation();
		Boolean result = null;
		for (int i = 0; i < lockTypes.size(); i++) {
			List<String> licenseValues = getLicenseLockValues(lockTypes.get(i), argLicense);
			// A skipped type keeps its position, so the next type still uses the validation at its
			// own index.
			if (licenseValues.isEmpty()) {
				continue;
			}
			boolean next = doesLicenseOpenLock(lockTypes.get(i), licenseValues, argLock);
			// A missing validation means and. Joins run strictly left to right with no precedence:
			// A and B or C is (A and B) or C.
			String validation = (i > 0 && validations != null && validations.size() >= i) ? validations.get(i - 1) : null;
			if (result == null) {
				result = next;
			} else if ("OR".equalsIgnoreCase(validation == null ? null : validation.trim())) {
				result = result || next;
			} else {
				result = result && next;
			}
		}
		// Null means no type held a licence value, so the licence is not locked.
		return result == null || result;
	}

	/**
	 * The licence's values for one lock type: its list when it has one, else its single value.
	 */
	static List<String> getLicenseLockValues(int argLockType, License argLicense) {
		List<String> list = null;
		String single = null;
		// An unknown lock type yields no values, so isLockValid skips it.
		switch (argLockType) {
			case Lock.IP_ADDRESS:
				list = argLicense.getIpAddresses();
				single = argLicense.getIPAddress();
				break;
			case Lock.HOST_ID:
				list = argLicense.getHostIDs();
				single = argLicense.getHostID();
				break;
			case Lock.DEVICE_ID:
				list = argLicense.getDeviceIDs();
				single = argLicense.getDeviceID();
				break;
			case Lock.MAC_ADDRESS:
				list = argLicense.getMacAdds();
				single = argLicense.getMACAdd();
				break;
			case Lock.CLOUD_ID:
				list = argLicense.getCloudIDs();
				single = argLicense.getCloudID();
				break;
			default:
				break;
		}
		List<String> values = new ArrayList<String>();
		if (list != null) {
			for (String value : list) {
				if (!StringUtils.isNullOrWhitespace(value)) {
					values.add(value.trim());
				}
			}
		}
		// The single value is used only when the list gives no non blank value.
		if (values.isEmpty() && !StringUtils.isNullOrWhitespace(single)) {
			values.add(single.trim());
		}
		return values;
	}

	/**
	 * The lock's values for one lock type, or else the values set under the default key; empty values
	 * are left out.
	 */
	static List<String> getLockValues(int argLockType, Lock argLock) {
		List<String> values = new ArrayList<String>();
		if (argLock == null) {
			return values;
		}
		List<String> given = argLock.getValue(argLockType);
		// The default key is used only when the type has no list or an empty one; a list of only
		// blank values is not replaced by it.
		if (given == null || given.isEmpty()) {
			given = argLock.getValue(Lock.DEFAULT_KEY);
		}
		if (given != null) {
			for (String value : given) {
				if (!StringUtils.isNullOrWhitespace(value)) {
					values.add(value.trim());
				}
			}
		}
		return values;
	}

	private static boolean doesLicenseOpenLock(int argLockType, List<String> argLicenseValues, Lock argLock) {
		for (String licenseValue : argLicenseValues) {
			// A wildcard licence opens even a null or empty lock, before any lookup of this
			// machine.
			if (isWildCard(argLockType, licenseValue)) {
				return true;
			}
		}
		List<String> lockValues = getLockValues(argLockType, argLock);
		// No lock values for this type, a null lock included, means the licence is checked against
		// this machine instead.
		if (lockValues.isEmpty()) {
			return doesLicenseMatchThisHost(argLockType, argLicenseValues);
		}
		for (String lockValue : lockValues) {
			// The non IP wildcard in the lock opens every type, the IP type included.
			if (Lock.WILD_CARD_NON_IP.equalsIgnoreCase(lockValue)) {
				return true;
			}
			for (String licenseValue : argLicenseValues) {
				if (argLockType == Lock.IP_ADDRESS ? doesIPMatch(licenseValue, lockValue)
						: licenseValue.equalsIgnoreCase(lockValue)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean isWildCard(int argLockType, String argValue) {
		if (argLockType == Lock.IP_ADDRESS) {
			// The IP wildcard is compared with case, the others without.
			return Lock.WILD_CARD_IP_ADDRESS.equals(argValue);
		}
		return Lock.WILD_CARD_NON_IP.equalsIgnoreCase(argValue);
	}

	private static boolean doesLicenseMatchThisHost(int argLockType, List<String> argLicenseValues) {
		try {
			// Any failure gathering this machine's values is logged and counts as no match.
			Host thisHost = new Host();
			Cloud cloud = CloudFactory.getCloud();
			List<String> hostValues = new ArrayList<String>();
			if (argLockType == Lock.IP_ADDRESS) {
				for (InetAddress address : thisHost.getFilteredLocalHostInetAddresses()) {
					hostValues.add(address.getHostAddress());
				}
			} else if (argLockType == Lock.HOST_ID) {
				hostValues.add(thisHost.getHostName());
			} else if (argLockType == Lock.MAC_ADDRESS) {
				hostValues.add(SysInfo.getMacAddress());
			} else if (argLockType == Lock.DEVICE_ID && cloud != null) {
				hostValues.addAll(cloud.getDeviceId());
			} else if (argLockType == Lock.CLOUD_ID && cloud != null) {
				hostValues.addAll(cloud.getInstanceId());
			}
			for (String hostValue : hostValues) {
				for (String licenseValue : argLicenseValues) {
					if (argLockType == Lock.IP_ADDRESS ? doesIPMatch(licenseValue, hostValue)
							: licenseValue.equalsIgnoreCase(hostValue)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			LOG.debug("doesLicenseMatchThisHost", e.toString());
		}
		return false;
	}

	/**
	 * True when the address (or range, or wildcard address) argFirst and the address argSecond are the
	 * same, or one lies in the other.
	 */
	private static boolean doesIPMatch(String argFirst, String argSecond) {
		// Exact text comes first, so equal values match even when IPRange cannot parse them.
		if (argFirst.equalsIgnoreCase(argSecond)) {
			return true;
		}
		try {
			IPRange first = new IPRange(argFirst);
			IPRange second = new IPRange(argSecond);
			// Tested both ways, so argument order does not matter: an address matches a range
			// holding it, whichever side holds the range.
			return first.isMember(second) || second.isMember(first);
		} catch (Exception e) {
			// An unparsable value matches nothing but its exact text.
			return false;
		}
	}

	/**
	 * True when the two locks share an IP address: a value of one equals, or lies in the range of, a
	 * value of the other.
	 */
	public static boolean doesLocksIPMatch(Lock argLock1, Lock argLock2) {
		// A null lock has no values, so the result is false.
		for (String first : getLockValues(Lock.IP_ADDRESS, argLock1)) {
			for (String second : getLockValues(Lock.IP_ADDRESS, argLock2)) {
				if (doesIPMatch(first, second)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the two locks share a value, compared without case, for the given lock type.
	 */
	public static boolean doesLocksNonIPMatch(int argNodeType, Lock argLock1, Lock argLock2) {
		for (String first : getLockValues(argNodeType, argLock1)) {
			for (String second : getLockValues(argNodeType, argLock2)) {
				if (first.equalsIgnoreCase(second)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the two licences are the same licence: the same licence id, or, without ids, the same
	 * key with its annotation left out.
	 */
	public static boolean isDuplicateLicense(License argLicense1, License argLicense2) {
		// Null never duplicates anything, not even another null.
		if (argLicense1 == null || argLicense2 == null) {
			return false;
		}
		// Ids decide only when both are set; if either is missing the keys are compared, so a
		// licence with an id can still match one without.
		if (argLicense1.getLicenseID() != null && argLicense2.getLicenseID() != null) {
			return argLicense1.getLicenseID().equals(argLicense2.getLicenseID());
		}
		if (argLicense1.getRawLicense() == null || argLicense2.getRawLicense() == null) {
			return false;
		}
		return getStringWithSpecialCharRemovedAndAnnotationRemoved(argLicense1.getRawLicense())
				.equals(getStringWithSpecialCharRemovedAndAnnotationRemoved(argLicense2.getRawLicense()));
	}

	/**
	 * True when the list holds a licence that is the same licence as argLicense (see
	 * {@link #isDuplicateLicense(License, License)}).
	 */
	public static boolean doesLicenseListContainsLicense(List<License> argLicenses, License argLicense) {
		return !getAllMatchingLicenseFromList(argLicenses, argLicense).isEmpty();
	}

	/**
	 * True when the list holds a licence that is the same licence as argLicense.
	 */
	public static boolean doesListContainsLicense(List<License> argLicenses, License argLicense) {
		return doesLicenseListContainsLicense(argLicenses, argLicense);
	}

	/**
	 * All licences of the list that are the same licence as argLicense.
	 */
	public static List<License> getAllMatchingLicenseFromList(List<License> argLicenses, License argLicense) {
		List<License> matches = new ArrayList<License>();
		if (argLicenses != null) {
			for (License license : argLicenses) {
				if (isDuplicateLicense(license, argLicense)) {
					matches.add(license);
				}
			}
		}
		return matches;
	}

	/**
	 * True when one of the keys of the list is the key of the licence (compared without annotation) or
	 * decrypts, with the group's crypto settings, to the same licence.
	 */
	public static boolean doesStringListContainsLicense(List<String> argLicenseStrings, License argLicense,
			String argAutopassGroup) {
		if (argLicenseStrings == null || argLicense == null) {
			return false;
		}
		String rawLicense = argLicense.getRawLicense() == null ? null
				: getStringWithSpecialCharRemovedAndAnnotationRemoved(argLicense.getRawLicense());
		for (String licenseString : argLicenseStrings) {
			if (licenseString == null) {
				continue;
			}
			// A plain text compare comes first; decryption runs only when the keys differ.
			if (rawLicense != null && rawLicense.equals(getStringWithSpecialCharRemovedAndAnnotationRemoved(licenseString))) {
				return true;
			}
			try {
				// A key that fails to decrypt is skipped and the search goes on.
				if (isDuplicateLicense(decryptLicense(licenseString, argAutopassGroup), argLicense)) {
					return true;
				}
			} catch (Exception e) {
				LOG.debug("doesStringListContainsLicense", e.toString());
			}
		}
		return false;
	}

	private static License decryptLicense(String argLicenseString, String argAutopassGroup) throws Exception {
		ConfigurationBean bean = ConfigurationManager.getConfiguration(argAutopassGroup);
		if (bean == null || bean.getAutopassJConfigData() == null) {
			// Without group configuration the key is decrypted with crypto type 0.
			return HPCrypto.decryptLicense(argLicenseString, 0);
		}
		int cryptoType = bean.getAutopassJConfigData().getEnableAutoPassCryptoType();
		String secretKey = bean.getAutopassJConfigData().getSymmetricKey();
		String commonName = bean.getAutopassJConfigData().getCommonName();
		// The key and common name are passed only when at least one of them is given.
		if (StringUtils.isNullOrWhitespace(secretKey) && commonName == null) {
			return HPCrypto.decryptLicense(argLicenseString, cryptoType);
		}
		return HPCrypto.decryptLicense(argLicenseString, cryptoType, secretKey, commonName);
	}

	/**
	 * True when the key holds a control character other than tab, carriage return or line feed.
	 */
	public static boolean doesLicenseContainsSpecialChar(String argLicense) {
		if (argLicense == null) {
			return false;
		}
		for (int i = 0; i < argLicense.length(); i++) {
			char ch = argLicense.charAt(i);
			// Tab, carriage return and line feed are allowed since keys may span lines.
			if (Character.isISOControl(ch) && ch != '\t' && ch != '\r' && ch != '\n') {
				return true;
			}
		}
		return false;
	}

	/**
	 * The key without its control characters and spaces, and, unless it is an XML licence (whose
	 * attributes hold double quotes), without its annotation (the text from the first double quote on).
	 */
	public static String getStringWithSpecialCharRemovedAndAnnotationRemoved(String argLicense) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < argLicense.length(); i++) {
			char ch = argLicense.charAt(i);
			// Control characters, line breaks included, are dropped before trimming, so a key
			// wrapped over lines compares equal to the same key on one line.
			if (!Character.isISOControl(ch)) {
				builder.append(ch);
			}
		}
		String key = builder.toString().trim();
		// An XML licence loses its spaces instead, since cutting at the first double quote would
		// cut it at its first attribute.
		return key.startsWith("<") ? StringUtils.removeSpace(key) : StringUtils.removeAnnotation(key);
	}

	/**
	 * Groups the licences by their feature (id and version), keeping the order they come in.
	 */
	public static Map<Feature, List<License>> computeFeatureLicenseListMap(List<License> argLicenses) {
		// Features come out in the order first seen; grouping relies on Feature's equals and
		// hashCode.
		Map<Feature, List<License>> featureLicenseListMap = new LinkedHashMap<Feature, List<License>>();
		for (License license : argLicenses) {
			Feature feature = new Feature(license.getFeatureID(), license.getFeatureVersion());
			List<License> licenses = featureLicenseListMap.get(feature);
			if (licenses == null) {
				licenses = new ArrayList<License>();
				featureLicenseListMap.put(feature, licenses);
			}
			licenses.add(license);
		}
		return featureLicenseListMap;
	}

	/**
	 * Queues, on the event manager, a licence event of the given type for the licences of one feature,
	 * stamped with the given time.
	 */
	public static void generateLicenseEvent(AutopassEventManager argEventManager, EventType argEventType,
			Feature argFeature, List<License> argLicenses, long argTimeInMillis, String argAutopassGroup) {
		LicenseEvent licenseEvent = new LicenseEvent(argEventType, argAutopassGroup, argEventManager.getProductCode(),
				argEventManager.getProductVersion(), argEventManager.getProductDescription(), argFeature.getFeatureID(),
				argFeature.getFeatureVersion(), argLicenses, null);
		// The event carries the time given, not the time it is built.
		licenseEvent.setEventTimeMillis(argTimeInMillis);
		argEventManager.queueEvent(licenseEvent);
	}

	/**
	 * The key under which the feature's usage is stored: "featureID:featureVersion".
	 */
	public static String buildFeatureString(Feature argFeature) {
		// Example: feature id "F1" and version "2.0" give "F1:2.0".
		return argFeature.getFeatureID() + ":" + argFeature.getFeatureVersion();
	}

	/**
	 * The signature of the licence, which identifies it in the tracking registry.
	 */
	public static String getLicenseSignature(License argLicense) {
		return argLicense.getSignature();
	}

	/**
	 * The licence with its stored key given back in the form it was issued in: for an OVKEY4 licence,
	 * whose key is stored wrapped in a RawLicense element, a copy holding the plain key; any other
	 * licence as it is.
	 */
	public static License fetchOvKey4LicenseFromRawLicense(License argLicense) {
		if (argLicense == null || argLicense.getLicenseFormat() != License.LicenseFormat.OVKEY4
				|| argLicense.getRawLicense() == null || !argLicense.getRawLicense().trim().startsWith("<")) {
			return argLicense;
		}
		try {
			RawLicenseType rawLicense = XMLParser.xmlParse(argLicense.getRawLicense(), RawLicenseType.class);
			// The clone is changed, so the stored licence keeps its wrapped key.
			License license = (License) argLicense.clone();
			license.setRawLicense(rawLicense.getValue());
			return license;
		} catch (Exception e) {
			LOG.debug("fetchOvKey4LicenseFromRawLicense", e.toString());
			// A key that cannot be parsed is given back unchanged.
			return argLicense;
		}
	}

	/**
	 * The licences with their keys given back as issued (see {@link #fetchOvKey4LicenseFromRawLicense}).
	 */
	public static ArrayList<License> fetchOvKey4LicensesFromRawLicenses(ArrayList<License> argLicenses) {
		ArrayList<License> licenses = new ArrayList<License>();
		for (License license : argLicenses) {
			licenses.add(fetchOvKey4LicenseFromRawLicense(license));
		}
		return licenses;
	}

	/**
	 * The licences of argLicenses that are, by licence id or key, also in argOtherLicenses.
	 */
	public static List<License> getMatchedLicenseList(List<License> argLicenses, List<License> argOtherLicenses) {
		List<License> matched = new ArrayList<License>();
		if (argLicenses == null || argOtherLicenses == null) {
			return matched;
		}
		for (License license : argLicenses) {
			// Keeps argLicenses' order; each of its licences found in argOtherLicenses is kept,
			// duplicates included.
			if (doesLicenseListContainsLicense(argOtherLicenses, license)) {
				matched.add(license);
			}
		}
		return matched;
	}

	/**
	 * Logs, for the caller, the licences of the data source that are not reported because they are
	 * invalid (see {@link UnReportedLicenseStore}).
	 *
	 * @return true when there was such a licence to log
	 */
	public static boolean logLicenseException(String argCaller) {
		List<License> invalidLicenses = UnReportedLicenseStore.getInvalidLicenses();
		if (invalidLicenses == null || invalidLicenses.isEmpty()) {
			return false;
		}
		for (License license : invalidLicenses) {
			// Every invalid licence is logged at error level with its key.
			LOG.error(argCaller, MESSAGES.getMessage("info.license.invalid.usage") + license.getRawLicense());
		}
		return true;
	}

	/**
	 * The licence keys held in the given text: the licences of a LicenseList document, each marshalled
	 * on its own; another XML licence as one key; or else the non empty lines of the text.
	 */
	public static List<String> getConsumableLicenseList(String argLicenseKey) {
		List<String> keys = new ArrayList<String>();
		// A LicenseList is tried before the general XML case, since it is XML too and has to be
		// split.
		List<String> fromList = splitLicenseList(argLicenseKey);
		if (fromList != null) {
			keys.addAll(fromList);
			return keys;
		}
		// Other XML, including a LicenseList text that fails to parse, is kept whole and never
		// split by lines.
		if (argLicenseKey.trim().startsWith("<")) {
			keys.add(argLicenseKey.trim());
			return keys;
		}
		// Splits on both LF and CRLF line endings.
		for (String line : argLicenseKey.split("\\r?\\n")) {
			if (!StringUtils.isNullOrWhitespace(line)) {
				keys.add(line.trim());
			}
		}
		return keys;
	}

	/**
	 * The licences of the given keys, each one licence: a LicenseList document is split into its
	 * licences, other keys are kept as they are.
	 */
	public static List<String> xmlLicenseList(List<String> argLicenses) {
		List<String> licenses = new ArrayList<String>();
		for (String license : argLicenses) {
			List<String> fromList = splitLicenseList(license);
			if (fromList != null) {
				licenses.addAll(fromList);
			} else {
				licenses.add(license);
			}
		}
		return licenses;
	}

	/**
	 * The licences of a LicenseList document, each marshalled on its own; null when the text is not a
	 * LicenseList document.
	 */
	private static List<String> splitLicenseList(String argText) {
		// The contains test only avoids parsing texts that cannot be a LicenseList.
		if (argText == null || !argText.contains("LicenseList")) {
			return null;
		}
		LicenseList licenseList;
		try {
			licenseList = XMLParser.xmlParse(argText.trim(), LicenseList.class);
		} catch (Exception e) {
			// A text that does not parse counts as not a LicenseList, so callers keep it as it is.
			return null;
		}
		List<String> licenses = new ArrayList<String>();
		for (Object licenseObject : licenseList.getAPLicenseOrHPLicenseOrRawLicense()) {
			StringWriter writer = new StringWriter();
			try {
				if (licenseObject instanceof APLicenseType) {
					MarshallerFactory.getAPLicenseMarshaller().marshal(licenseObject, writer);
				} else if (licenseObject instanceof HPLicenseType) {
					MarshallerFactory.getHPLicenseMarshaller().marshal(licenseObject, writer);
				} else if (licenseObject instanceof RawLicenseType) {
					MarshallerFactory.getRawLicenseMarshaller().marshal(licenseObject, writer);
				}
			} catch (Exception e) {
				LOG.debug("splitLicenseList", e.toString());
				// A licence that cannot be marshalled is left out; the others are still returned.
				continue;
			}
			licenses.add(writer.toString().trim());
		}
		return licenses;
	}

	/**
	 * The licence ids of the keys that decrypt; keys that do not are left out.
	 */
	public static List<String> coreLicenseIdsExtractor(List<String> argLicenses) {
		List<String> licenseIds = new ArrayList<String>();
		for (String license : argLicenses) {
			try {
				// Always decrypted with crypto type 0, whatever the group's settings.
				licenseIds.add(HPCrypto.decryptLicense(license, 0).getLicenseID());
			} catch (Exception e) {
				LOG.debug("coreLicenseIdsExtractor", e.toString());
			}
		}
		return licenseIds;
	}

	/**
	 * The key under which the product definition is kept in the product definition store; the
	 * group's configured product definition path when the store does not hold it.
	 */
	public static String getProductDefinitionContext(ProductDefinition argProductDefinition, String argAutopassGroup) {
		String context = ProductDefinitionStore.getInstance().getProductDefinitionKey(argProductDefinition);
		// Without a stored key and without group configuration the result is null.
		if (context == null && ConfigurationManager.getConfiguration(argAutopassGroup) != null) {
			context = ConfigurationManager.getConfiguration(argAutopassGroup).getAutopassJConfigData()
					.getValue("autopassj.pd.file.path");
		}
		return context;
	}

	/**
	 * All licences of the group: those of the licence store, then those held from licence servers,
	 * keyed by their trimmed key.
	 *
	 * @throws LicenseStoreException when a store cannot be read
	 */
	public static HashMap<String, License> getLicenses(ProductDefinition argProductDefinition, String argAutopassGroup)
			throws LicenseStoreException, XXEDocTypeFoundException {
		return getLicenses(getProductDefinitionContext(argProductDefinition, argAutopassGroup), (Lock) null,
				argAutopassGroup);
	}

	/**
	 * All licences of the group that open the lock (all licences for a null lock): those of the licence
	 * store, then those held from licence servers, keyed by their trimmed key (a licence held from a
	 * server by its encrypted licence). Each instant-on licence gets its instant-on start and days left.
	 *
	 * @throws LicenseStoreException when a store cannot be read
	 */
	public static HashMap<String, License> getLicenses(String argProductDefinitionPath, Lock argLock,
			String argAutopassGroup) throws LicenseStoreException, XXEDocTypeFoundException {
		HashMap<String, License> licenses = new LinkedHashMap<String, License>();
		ConfigurationBean bean = ConfigurationManager.getConfiguration(argAutopassGroup);
		// A group without configuration has no licences.
		if (bean == null) {
			return licenses;
		}
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore()
				.getProductDefinition(argProductDefinitionPath);
		List<License> all = new ArrayList<License>();
		if (bean.getLicenseStore() != null) {
			all.addAll(bean.getLicenseStore().getLicenses());
		}
		if (bean.getFloatingLicenseStore() != null) {
			all.addAll(bean.getFloatingLicenseStore().getAllLicenses());
		}
		for (License license : all) {
			// The plain key is the map key; the encrypted licence is used only when there is none,
			// and a licence with neither is left out.
			String key = license.getRawLicense() != null ? license.getRawLicense() : license.encryptedLicense;
			if (key == null) {
				continue;
			}
			// Set before the lock test, so the instant-on data is updated even for licences not
			// returned.
			setInstantOnPeriod(bean, license);
			if (argLock == null || isLockValid(productDefinition, license, argLock)) {
				// Store licences come first; a later licence with the same trimmed key replaces
				// the earlier one but keeps its place in the order.
				licenses.put(key.trim(), license);
			}
		}
		return licenses;
	}

	/**
	 * Sets the start (seconds) and the days left of the instant-on period of an instant-on licence (one
	 * of password type 0 with a duration): it starts at the installation date kept in the group's secret
	 * key of the licence's feature, or at the licence's start date when that key cannot be read.
	 */
	public static void setInstantOnPeriod(ConfigurationBean argBean, License argLicense) {
		// Only password type 0 with a positive duration is instant-on; other licences are left
		// untouched.
		if (argLicense.getPasswordType() != 0 || argLicense.getIODuration() <= 0) {
			return;
		}
		long start = argLicense.getExtStartDate();
		try {
			// Any failure reading the installation date leaves the licence's start date as the
			// instant-on start.
			start = argBean.getSecretKeyStore().getSecretKey(argLicense.getFeatureID(), argLicense.getFeatureVersion())
					.getDateOfInstallation().getTimeInMillis() / 1000L;
		} catch (Exception e) {
			LOG.debug("setInstantOnPeriod", e.toString());
		}
		argLicense.setIOStartDate(start);
		// Whole days only: a start 10 days 5 hours before now gives 10 days used, and a duration
		// of 30 leaves 20. Never below 0.
		long daysUsed = (System.currentTimeMillis() / 1000L - start) / SECONDS_PER_DAY;
		argLicense.setIODaysRemaining((int) Math.max(0, argLicense.getIODuration() - daysUsed));
	}

	/**
	 * True when the list holds a subscription with the same id, tenant, service, package and customer.
	 */
	public static boolean doesSubscriptionListContainsSubscription(List<SubscriptionParameter> argSubscriptions,
			SubscriptionParameter argSubscription) {
		return !getAllMatchingSubscriptionsFromList(argSubscriptions, argSubscription).isEmpty();
	}

	/**
	 * All subscriptions of the list with the same id, tenant, service, package and customer.
	 */
	public static List<SubscriptionParameter> getAllMatchingSubscriptionsFromList(
			List<SubscriptionParameter> argSubscriptions, SubscriptionParameter argSubscription) {
		List<SubscriptionParameter> matches = new ArrayList<SubscriptionParameter>();
		if (argSubscriptions == null || argSubscription == null) {
			return matches;
		}
		for (SubscriptionParameter subscription : argSubscriptions) {
			if (isSameSubscription(subscription, argSubscription)) {
				matches.add(subscription);
			}
		}
		return matches;
	}

	/**
	 * True when a matching subscription of the list holds the licence of argLicenseBean.
	 */
	public static boolean doesSubscriptionListContainsLicense(List<SubscriptionParameter> argSubscriptions,
			SubscriptionParameter argSubscription, LicenseBean argLicenseBean) {
		return !getAllMatchingSubscriptionsFromList(argSubscriptions, argSubscription, argLicenseBean).isEmpty();
	}

	/**
	 * For each matching subscription of the list, its licence beans that hold the licence of
	 * argLicenseBean; subscriptions without one are left out.
	 */
	public static Map<SubscriptionParameter, List<LicenseBean>> getAllMatchingSubscriptionsFromList(
			List<SubscriptionParameter> argSubscriptions, SubscriptionParameter argSubscription,
			LicenseBean argLicenseBean) {
		Map<SubscriptionParameter, List<LicenseBean>> matches = new LinkedHashMap<SubscriptionParameter, List<LicenseBean>>();
		for (SubscriptionParameter subscription : getAllMatchingSubscriptionsFromList(argSubscriptions, argSubscription)) {
			// Subscriptions without licences are skipped.
			if (subscription.getLicenses() == null || subscription.getLicenses().getLicenses() == null) {
				continue;
			}
			List<LicenseBean> beans = new ArrayList<LicenseBean>();
			for (LicenseBean bean : subscription.getLicenses().getLicenses()) {
				if (isDuplicateLicense(bean.getLicense(), argLicenseBean.getLicense())) {
					beans.add(bean);
				}
			}
			// Only subscriptions with at least one matching bean appear, in list order.
			if (!beans.isEmpty()) {
				matches.put(subscription, beans);
			}
		}
		return matches;
	}

	private static boolean isSameSubscription(SubscriptionParameter argFirst, SubscriptionParameter argSecond) {
		// All five ids must be equal; the order of the arguments does not matter.
		return argFirst.getID() == argSecond.getID() && argFirst.getTenantID() == argSecond.getTenantID()
				&& argFirst.getServiceID() == argSecond.getServiceID()
				&& argFirst.getPackageID() == argSecond.getPackageID()
				&& argFirst.getCustomerID() == argSecond.getCustomerID();
	}
}
