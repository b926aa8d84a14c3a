/*
 * Consumes and gives back capacity of consumable licences, keeping what each licence has left in a
 * tracking store keyed by licence signature. A public call first checks that the feature is among
 * the product definition's consumable features. It then fetches the matching licences from the
 * group's licence handler and reads each licence's remaining capacity, defaulting to its full
 * capacity. It subtracts or adds back the amount and writes the new values. Finally it queues an
 * event to every listening event manager. All store work runs under this instance's write lock
 * inside a write transaction, which always ends before the lock is released.
 */
package com.hp.autopassj.core.consumable;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.autopasstracker.TrackerStoreElementValue;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.ConsumableEvent;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.license.ConsumableReleasedUnit;
import com.hp.autopassj.core.license.ConsumableRevertUnit;
import com.hp.autopassj.core.license.ConsumedUnit;
import com.hp.autopassj.core.license.ConsumptionUnit;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Manages the consumption of consumable licenses: consumed capacity is gone from a license until
 * it is reverted. The tracking store keeps, per license signature, the capacity left and the time
 * of the last consumption, signed as a {@link TrackerStoreElementValue}.
 */
public class ConsumableManager {

	private static final Package PACKAGE = ConsumableManager.class.getPackage();
	private static final String CLASS = ConsumableManager.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	/**
	 * May be null; every method that touches the store calls checkConsumableTrackingStore first
	 * and fails with 8090, and callers can test beforehand with
	 * isConsumableTrackingStoreAvailable.
	 */
	private final TrackingStore theConsumableTrackingStore;
	/**
	 * Group name used on every call to look up the group's configuration, both for the licences
	 * and for the event managers.
	 */
	private final String m_autopassGroup;
	/**
	 * Only the write lock is ever taken, so consume, release and clear run one at a time per
	 * instance and each read-modify-write of a licence's capacity is not interleaved with another.
	 */
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

	/**
	 * Stores both arguments as given; a null store is accepted and only fails later, when capacity
	 * is consumed, released or cleared.
	 */
	public ConsumableManager(TrackingStore argTrackingStore, String argAutopassGroup) throws AutopassJException {
		theConsumableTrackingStore = argTrackingStore;
		m_autopassGroup = argAutopassGroup;
	}

	public boolean isConsumableTrackingStoreAvailable() {
		return theConsumableTrackingStore != null;
	}

	private void checkConsumableTrackingStore() throws TrackingStoreAccessException {
		if (theConsumableTrackingStore == null) {
			throw new TrackingStoreAccessException(8090, MESSAGES.getMessage("exception.consumable.tracking.store.unavailable"));
		}
	}

	/**
	 * Consumes the capacity of the unit from the consumable licenses of its feature valid for its
	 * lock.
	 */
	public ConsumedUnit consume(String argProductContext, ConsumptionUnit argConsumptionUnit) throws AutopassJException {
		// Fails with 8093 before any licence is fetched when the feature is not consumable.
		Feature feature = getConsumableFeature(argProductContext, argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion());
		List<License> licenses = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().getLicenseDetail(argProductContext,
				argConsumptionUnit.getLock(), argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion());
		ConsumedUnit consumedUnit = consume(argConsumptionUnit, licenses);
		// Queued only after the store has been updated; a failed consumption throws first and
		// queues nothing. The released-unit slot is null for consumption events.
		queueEvent(EventType.CONSUMABLE_CONSUMPTION, feature, consumedUnit.getFeatureID(), consumedUnit.getFeatureVersion(), consumedUnit,
				null, consumedUnit.getLock());
		return consumedUnit;
	}

	/**
	 * Consumes the capacity from the licenses (see {@link #takeCapacity}) and keeps what is left of
	 * each in the store.
	 */
	ConsumedUnit consume(ConsumptionUnit argConsumptionUnit, List<License> argLicenses) throws AutopassJException {
		long capacity = argConsumptionUnit.getCapacity();
		// Zero or negative capacity is rejected with 8091 before the store is checked or locked.
		if (capacity <= 0) {
			throw new AutopassJException(8091, MESSAGES.getFormattedMessage("exception.consumable.consumption.capacity.invalid", capacity));
		}
		checkConsumableTrackingStore();
		// A single timestamp is written to every touched licence and returned as the consumption
		// time.
		long now = System.currentTimeMillis();
		Map<String, Long> consumedLicenses = new LinkedHashMap<String, Long>();
		// Lock first, then transaction; the finally block ends the transaction and unlocks in
		// reverse order even when an exception is thrown.
		rwLock.writeLock().lock();
		try {
			theConsumableTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			Map<License, Long> availableMap = new LinkedHashMap<License, Long>();
			long totalAvailable = 0;
			// Example: licence A with capacity 10 and no stored value counts as 10; licence B with
			// a stored 3 counts as 3; totalAvailable is 13.
			for (License license : argLicenses) {
				long available = getAvailableCapacity(license);
				availableMap.put(license, available);
				totalAvailable += available;
			}
			// With A=10 and B=3, asking for 12 takes 10 from A and 2 from B, leaving A at 0 and B
			// at 1; asking for 14 gives null and 8092, and nothing is written because all puts
			// come after this check.
			Map<License, Long> takenMap = takeCapacity(availableMap, capacity);
			if (takenMap == null) {
				throw new AutopassJException(8092, MESSAGES.getFormattedMessage("exception.consumable.insufficient.capacity",
						argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion(), capacity, totalAvailable));
			}
			for (Map.Entry<License, Long> entry : takenMap.entrySet()) {
				// Writes available minus taken for licences actually drawn from; untouched
				// licences keep their old store entry or lack of one.
				putAvailableCapacity(entry.getKey(), availableMap.get(entry.getKey()) - entry.getValue(), now);
				consumedLicenses.put(entry.getKey().getLicenseID(), entry.getValue());
			}
		} finally {
			theConsumableTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		ConsumedUnit consumedUnit = new ConsumedUnit();
		consumedUnit.setFeatureID(argConsumptionUnit.getFeatureID());
		consumedUnit.setFeatureVersion(argConsumptionUnit.getFeatureVersion());
		consumedUnit.setLock(argConsumptionUnit.getLock());
		consumedUnit.setConsumedCapacity(capacity);
		consumedUnit.setConsumedLicenses(consumedLicenses);
		consumedUnit.setConsumptionTime(now);
		return consumedUnit;
	}

	/**
	 * The consumption arithmetic, shared by the tracker and the VUD and VUH managers: takes the
	 * capacity from the licenses in their order, from each what it has left, until the capacity is
	 * taken.
	 *
	 * @param argAvailable the capacity each license has left
	 * @return the capacity taken from each license it was taken from, or null (nothing taken) when
	 *         all the licenses together have less than the capacity
	 */
	public static Map<License, Long> takeCapacity(Map<License, Long> argAvailable, long argCapacity) {
		long totalAvailable = 0;
		for (Long available : argAvailable.values()) {
			totalAvailable += available;
		}
		// Fails before taking anything, so a caller never sees a partial result.
		if (totalAvailable < argCapacity) {
			return null;
		}
		Map<License, Long> takenMap = new LinkedHashMap<License, Long>();
		long remaining = argCapacity;
		for (Map.Entry<License, Long> entry : argAvailable.entrySet()) {
			// Once the capacity is covered, later licences get no entry in the result.
			if (remaining == 0) {
				break;
			}
			long taken = Math.min(remaining, entry.getValue());
			// Licences with nothing left are skipped, so the result never lists a zero amount.
			if (taken > 0) {
				remaining -= taken;
				takenMap.put(entry.getKey(), taken);
			}
		}
		return takenMap;
	}

	/**
	 * Gives the capacity of the revert unit back to the consumable licenses of its feature valid
	 * for its lock, each at most up to its capacity.
	 *
	 * @return the capacity given back, per license id
	 */
	public Map<String, Long> release(String argProductContext, ConsumableRevertUnit argConsumableRevertUnit) throws AutopassJException {
		Feature feature = getConsumableFeature(argProductContext, argConsumableRevertUnit.getFeatureID(), argConsumableRevertUnit.getFeatureVersion());
		List<License> licenses = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().getLicenseDetail(argProductContext,
				argConsumableRevertUnit.getLock(), argConsumableRevertUnit.getFeatureID(), argConsumableRevertUnit.getFeatureVersion());
		// The store is updated before the released unit is built; a failure throws and queues no
		// event.
		Map<String, Long> releasedLicenses = release(argConsumableRevertUnit, licenses);
		ConsumableReleasedUnit releasedUnit = new ConsumableReleasedUnit();
		releasedUnit.setFeatureID(argConsumableRevertUnit.getFeatureID());
		releasedUnit.setFeatureVersion(argConsumableRevertUnit.getFeatureVersion());
		releasedUnit.setLock(argConsumableRevertUnit.getLock());
		releasedUnit.setReleasedLicenses(releasedLicenses);
		// The sum of what was actually given back, which can be less than requested when the
		// licences lack room.
		long releasedCapacity = 0;
		for (Long released : releasedLicenses.values()) {
			releasedCapacity += released;
		}
		releasedUnit.setReleasedCapacity(releasedCapacity);
		queueEvent(EventType.CONSUMABLE_RELEASE, feature, releasedUnit.getFeatureID(), releasedUnit.getFeatureVersion(), null, releasedUnit,
				releasedUnit.getLock());
		return releasedLicenses;
	}

	/**
	 * Walks the licences in order, giving each back at most the gap between its full capacity and
	 * what it has left; any requested amount beyond the total gap is not returned and shows only
	 * as a smaller sum. Example: capacity 10 with 4 left, releasing 8, gives 6 to that licence and
	 * offers the remaining 2 to the next.
	 */
	Map<String, Long> release(ConsumableRevertUnit argConsumableRevertUnit, List<License> argLicenses) throws AutopassJException {
		long capacity = argConsumableRevertUnit.getCapacity();
		if (capacity <= 0) {
			throw new AutopassJException(8091, MESSAGES.getFormattedMessage("exception.consumable.consumption.capacity.invalid", capacity));
		}
		checkConsumableTrackingStore();
		Map<String, Long> releasedLicenses = new LinkedHashMap<String, Long>();
		long now = System.currentTimeMillis();
		rwLock.writeLock().lock();
		try {
			theConsumableTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			long remaining = capacity;
			for (License license : argLicenses) {
				if (remaining == 0) {
					break;
				}
				long available = getAvailableCapacity(license);
				// A licence with no stored value counts as full, so its gap is 0 and it is
				// skipped.
				long released = Math.min(remaining, license.getCapacityLong() - available);
				if (released <= 0) {
					continue;
				}
				remaining -= released;
				putAvailableCapacity(license, available + released, now);
				releasedLicenses.put(license.getLicenseID(), released);
			}
		} finally {
			theConsumableTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		return releasedLicenses;
	}

	/**
	 * Removes everything from the consumable tracking store.
	 */
	public void clearConsumableStore() throws TrackingStoreAccessException {
		checkConsumableTrackingStore();
		rwLock.writeLock().lock();
		try {
			theConsumableTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// Empties the whole store for every licence, under the same lock and transaction as
			// consume and release.
			theConsumableTrackingStore.clearVUDInfo();
		} catch (TrackingStoreAccessException ex) {
			// Logged at debug and rethrown; the finally block still ends the transaction and
			// releases the lock.
			LOG.debug("ConsumableManager.clearConsumableStore", MESSAGES.getMessage("exception.consumable.store.clear.exception"), ex);
			throw ex;
		} finally {
			theConsumableTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/** The capacity the license has left: what the store holds, else its full capacity. */
	private long getAvailableCapacity(License argLicense) throws AutopassJException {
		String valueStr = theConsumableTrackingStore.get(argLicense.getSignature());
		// A missing or empty value means the licence was never written, so its full capacity is
		// available.
		if (valueStr == null || valueStr.isEmpty()) {
			return argLicense.getCapacityLong();
		}
		try {
			// The stored string is read back together with the licence signature it was stored
			// under.
			return new TrackerStoreElementValue(argLicense.getSignature(), valueStr).getAvailableCapacityLong();
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private void putAvailableCapacity(License argLicense, long argAvailable, long argTime) throws AutopassJException {
		try {
			// Overwrites any earlier value for this signature with the new remaining capacity and
			// the given time.
			TrackerStoreElementValue value = new TrackerStoreElementValue(argLicense.getSignature(), argAvailable, 0L, argTime, "");
			theConsumableTrackingStore.put(argLicense.getSignature(), value.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private Feature getConsumableFeature(String argProductContext, int argFeatureID, String argFeatureVersion) throws AutopassJException {
		// Probe carrying only id and version, compared to each consumable feature through
		// Feature.equals; the stored feature is returned, not the probe.
		Feature probe = new Feature();
		probe.setFeatureID(argFeatureID);
		probe.setFeatureVersion(argFeatureVersion);
		List<Feature> consumableFeatures = ProductDefinitionCacheFactory.getInstance().getProductDefinitionCache(argProductContext)
				.getConsumableFeatures();
		// A null list is treated like an empty one and leads to 8093.
		if (consumableFeatures != null) {
			for (Feature feature : consumableFeatures) {
				if (feature.equals(probe)) {
					return feature;
				}
			}
		}
		throw new AutopassJException(8093, MESSAGES.getFormattedMessage("exception.feature.not.consumable", argFeatureID, argFeatureVersion));
	}

	private void queueEvent(EventType argEventType, Feature argFeature, int argFeatureID, String argFeatureVersion,
			ConsumedUnit argConsumedUnit, ConsumableReleasedUnit argReleasedUnit, Lock argLock) {
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		// Without a configuration for the group, no event is queued and no error is raised.
		if (configurationBean == null) {
			return;
		}
		// From consume and release the feature is never null, since getConsumableFeature throws
		// instead of returning null.
		AutopassEvent.FEATURE_TYPE featureType = (argFeature == null || argFeature.isExplicit())
				? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE;
		// One event per manager of the feature that listens to this type, each carrying that
		// manager's product code, version and description.
		for (AutopassEventManager eventManager : configurationBean.getAutopassEventManager(argFeatureID, argFeatureVersion)) {
			if (eventManager.isListeningTo(argEventType)) {
				eventManager.queueEvent(new ConsumableEvent(argEventType, m_autopassGroup, eventManager.getProductCode(),
						eventManager.getProductVersion(), eventManager.getProductDescription(), argFeatureID, argFeatureVersion,
						featureType, argConsumedUnit, argReleasedUnit, null, null, null, argLock));
			}
		}
	}
}
