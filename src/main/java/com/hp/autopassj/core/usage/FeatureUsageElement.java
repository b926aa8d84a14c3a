/*
 * Holds one feature's usage record from the tracking store: a key "id:version" and a value of
 * tab-ended "capacity,lock" entries followed by a signature over key plus entries. The constructor
 * verifies that signature, then fills lockCapacityList, which getUsage reads and updateUsage
 * changes. getUsageString writes the list back out with a new signature, so the result passes the
 * same check on the next load.
 */
package com.hp.autopassj.core.usage;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.Tuple;
import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for parsing the feature and its corresponding
 * feature usage and provide information related to the same.
 *
 */
class FeatureUsageElement {

	private static final Package PACKAGE = AutopassJ.class.getPackage();
	private static final String CLASS = FeatureUsageElement.class.getName();

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG =  Logger.getLogger(CLASS);
	
	private String featureStr;

	private int featureId;
	private String featureVersion;
	
	private static final char CAPACITY_LOCK_SEPARATOR =',';
	
	private static final char USAGE_DELIMITER = '\t';

	private final List<Tuple<Lock, Long>> lockCapacityList = new ArrayList<>();
	
	/**
	 * A null usage string skips the signature check and leaves the list empty, giving a fresh
	 * record. Unsigned or altered text fails with code 13010 before any entry is parsed.
	 */
	public FeatureUsageElement(String featureStr, String usageStr)
			throws AutopassJException {

		if (null != usageStr) {
			if (!checkSignature(featureStr, usageStr)) {
				String message = MESSAGES.getFormattedMessage("exception.feature.usage.store.element.value.signature.check.failed",featureStr, usageStr);
				LOG.error("FeatureUsageElement", message);
				throw new AutopassJException(13010,message);
			}
			parseUsage(usageStr);
		}
		parseFeature(featureStr);
	}

	public int getFeatureId() {
		return this.featureId;
	}

	public String getFeatureVersion() {
		return this.featureVersion;
	}

	/**
	 * Splits on ':', so "12:2.0" gives id 12 and version "2.0". A blank string leaves the id at 0
	 * and the version and key null. A string without a colon throws an index exception.
	 */
	private void parseFeature(String argfeatureStr) {
		String featureStrn = argfeatureStr.trim();
		if (!featureStrn.isEmpty()) {
			String[] featureAndVersion = featureStrn.split(":");
			this.featureId = Integer.valueOf(featureAndVersion[0]);
			this.featureVersion = featureAndVersion[1];
			this.featureStr = featureStrn;
		}
	}

	private void parseUsage(String argUsageStr) {

		if (argUsageStr != null && !argUsageStr.isEmpty()) {

			String usageStr = argUsageStr.trim();
			// Pieces without a comma are skipped. Only the first comma splits capacity from lock
			// text, so the lock part may itself contain commas. A non-numeric capacity throws
			// NumberFormatException.
			String[] usageArr = usageStr.split("\\t");
			for (String usage : usageArr) {

				int delimiterIndex = usage.indexOf(CAPACITY_LOCK_SEPARATOR);
				
				if (delimiterIndex != -1) {
					
					String capacityStr = usage.substring(0, delimiterIndex);

					Long capacity = Long.valueOf(capacityStr);

					String lockStr = usage.substring(delimiterIndex+1);

					Lock lock = new Lock();
					lock.parse(lockStr);
					
					Tuple<Lock, Long> lockCapacityTuple = new Tuple<>(lock, capacity);
					lockCapacityList.add(lockCapacityTuple);
				}
			}
		}
	}

	/**
	 * Returns each matching lock with its capacity, plus their sum. For example, matches of 5 and
	 * 3 give a total of 8. With no match, the map is empty and the total is 0.
	 */
	public Tuple<Map<Lock, Long>, Long> getUsage(int argNodeType, Lock argLock) {

		Map<Lock, Long> lockCapacityMap = new HashMap<>();
		
		Long aggregatedCapacity = Long.valueOf(0);
		
		for (Tuple<Lock, Long> lockCapacityTuple : lockCapacityList) {
			
			Lock lock = lockCapacityTuple.getK();

			// compare the lock values and add the capacity usage
			if (doesLocksMatch(argNodeType, argLock, lock)) {
				
				Long capacity = lockCapacityTuple.getV();
				
				aggregatedCapacity = aggregatedCapacity + capacity;
				
				lockCapacityMap.put(lock, capacity);
			}
		}

		return new Tuple<>(lockCapacityMap, aggregatedCapacity);
	}

	/**
	 * The capacity overwrites the old value rather than adding to it. Only the first matching
	 * entry changes. When nothing matches, the given lock is appended as a new entry.
	 */
	public void updateUsage(int argNodeType, Lock argLock, Long argCapacity) {

		// check whether the lock exists and update the capacity
		for (Tuple<Lock, Long> lockCapacityTuple : lockCapacityList) {

			Lock lock = lockCapacityTuple.getK();

			// compare the lock values and update the capacity
			if (doesLocksMatch(argNodeType, argLock, lock)) {

				lockCapacityTuple.setV(argCapacity);
				return;
			}
		}

		// if no target lock found, create one and add it to the list
		Tuple<Lock, Long> lockCapacityTuple = new Tuple<>(argLock, argCapacity);
		lockCapacityList.add(lockCapacityTuple);
	}
	
	public String getFeatureString() {
		return this.featureStr;
	}

	public String getUsageString() {
		return buildUsageString();
	}

	/**
	 * Each entry ends with a tab, so entry (5, A) gives "5,A\t". The signature is computed over
	 * the key plus that whole text, trailing tab included, which is the exact span checkSignature
	 * re-signs.
	 */
	private String buildUsageString() {
		StringBuilder sb = new StringBuilder();
		for (Tuple<Lock, Long> lockCapacityTuple : lockCapacityList) {
			Lock lock = lockCapacityTuple.getK();
			Long capacity = lockCapacityTuple.getV();
			sb.append(capacity);
			sb.append(CAPACITY_LOCK_SEPARATOR);
			sb.append(lock.toString());
			sb.append(USAGE_DELIMITER);
		}
		sb.append(computeSignature(featureStr, sb.toString()));
		return sb.toString();
	}

	/**
	 * Node type 1 compares locks by IP. Every other type is compared by the non-IP rule for that
	 * type.
	 */
	private boolean doesLocksMatch(int argNodeType, Lock argLock1,
			Lock argLock2) {

		boolean result = false;

		if (argNodeType == 1) {

			result = LicenseUtility.doesLocksIPMatch(argLock1, argLock2);

		} else {

			result = LicenseUtility.doesLocksNonIPMatch(argNodeType, argLock1,
					argLock2);
		}

		return result;
	}

	private boolean checkSignature(String featureStr, String usageStr) {

		boolean result = false;

		/*
		 * Signature is appended to the end of the usage string, after the
		 * last usage delimiter. The usage string is accepted only if the
		 * stored signature matches the recomputed one.
		 */

		int preSignatureIndex = usageStr.lastIndexOf(USAGE_DELIMITER);

		if (preSignatureIndex != -1) {

			// Moving past the tab keeps it in the signed part. For "5,A\tSIG", the signed text is
			// "5,A\t" and the stored signature is "SIG". A string with no tab is rejected.
			++preSignatureIndex;

			String usageWithoutSignatureStr = usageStr.substring(0,
					preSignatureIndex);

			String signatureStr = usageStr.substring(preSignatureIndex);

			String computedSignature = computeSignature(featureStr,
					usageWithoutSignatureStr);

			if (computedSignature != null
					&& computedSignature.equals(signatureStr)) {

				result = true;
			}
		}

		return result;
	}

	private String computeSignature(String featureStr, String usageStr) {
		String signature = null;
		// signature of the merged feature+usage string
		try {
			signature = SignatureCalculator.signature(featureStr+usageStr);
		} catch (NoSuchAlgorithmException e) {
			// signature stays null, so the signature check fails
		}
		return signature;
	}
}
