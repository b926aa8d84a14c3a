package com.hp.autopassj.core.vud;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.consumable.ConsumableManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.ConsumableEvent;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.license.ConsumableReleasedUnit;
import com.hp.autopassj.core.license.ConsumedUnit;
import com.hp.autopassj.core.license.ConsumptionUnit;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.VUDLicenseCycleUsageInfo;
import com.hp.autopassj.core.pdf.ProductDefinitionCache;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The common part of {@link VUDManager} (daily cycle) and {@link com.hp.autopassj.core.vuh.VUHManager}
 * (hourly cycle): each license gives its capacity once per cycle; consume takes capacity from the
 * licenses of the feature and lock, release gives it back. The tracking store keeps, per license
 * signature, the available capacity, the peak consumption of the cycle and the time of the last
 * consumption, signed by the store element value of the subclass. Consumption not released when a
 * cycle ends is carried into the next one: the consumption map holds it per license. Messages
 * come from the subclass's package, under keys that name its kind ("vud" or "vuh").
 */
public abstract class CycleConsumptionManager {

	/**
	 * getClass() picks the subclass, so the messages and the log follow its package and name, not
	 * this class's.
	 */
	private final MessageImpl m_messages = MessageFactory.getMessageSource(getClass().getPackage());
	private final Logger m_log = Logger.getLogger(getClass().getName());

	private final TrackingStore theTrackingStore;
	private final String m_autopassGroup;
	private final String m_kind;
	private final long m_cyclePeriod;
	private final EventType m_consumptionEvent;
	private final EventType m_peakConsumptionEvent;
	private final EventType m_releaseEvent;
	private final EventType m_cycleEndEvent;
	/**
	 * Every operation here takes the write lock, so consumes, releases and cycle refreshes run one
	 * at a time and the two maps are touched only under it.
	 */
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

	/** Consumption not yet released, per license id. */
	private final Map<String, Long> consumptionMap = new HashMap<String, Long>();
	/** The licenses consumed from, per license id. */
	private final Map<String, License> licenseMap = new LinkedHashMap<String, License>();

	/**
	 * @param argKind "vud" or "vuh", as in the message keys
	 * @param argCyclePeriod the length of a cycle in milliseconds
	 */
	protected CycleConsumptionManager(TrackingStore argTrackingStore, String argAutopassGroup, String argKind, long argCyclePeriod,
			EventType argConsumptionEvent, EventType argPeakConsumptionEvent, EventType argReleaseEvent, EventType argCycleEndEvent) {
		theTrackingStore = argTrackingStore;
		m_autopassGroup = argAutopassGroup;
		m_kind = argKind;
		m_cyclePeriod = argCyclePeriod;
		m_consumptionEvent = argConsumptionEvent;
		m_peakConsumptionEvent = argPeakConsumptionEvent;
		m_releaseEvent = argReleaseEvent;
		m_cycleEndEvent = argCycleEndEvent;
	}

	protected abstract long getCycleStartTime();

	protected abstract long getCycleEndTime();

	protected abstract boolean isConsumedDuringCurrentCycle(long argTime);

	/** Writes the start minute to the store; called within a write transaction. */
	protected abstract void putStartMinute(String argStartMinute) throws TrackingStoreAccessException;

	/** Reads a stored value, checking its signature. */
	protected abstract VUDTrackingInfo readValue(String argSignature, String argValue) throws AutopassJException, NoSuchAlgorithmException;

	/** The signed text stored for the values. */
	protected abstract String formatValue(String argSignature, long argAvailable, long argPeak, long argTime)
			throws AutopassJException, NoSuchAlgorithmException;

	/** The features of the product definition that this manager consumes. */
	protected abstract List<Feature> getCycleFeatures(ProductDefinitionCache argProductDefinitionCache);

	protected boolean isTrackingStoreAvailable() {
		return theTrackingStore != null;
	}

	private void checkTrackingStore() throws TrackingStoreAccessException {
		if (theTrackingStore == null) {
			throw new TrackingStoreAccessException(8001, m_messages.getMessage("error." + m_kind + ".store.not.available"));
		}
	}

	/** The start minute stored as text, 0 when there is none or it is not a number. */
	protected int parseStartMinute(String argStartMinute) {
		// " 30 " gives 30; "abc" logs an error and gives 0, as do null and blank text.
		if (argStartMinute != null && !argStartMinute.trim().isEmpty()) {
			try {
				return Integer.parseInt(argStartMinute.trim());
			} catch (NumberFormatException e) {
				m_log.error("parseStartMinute", m_messages.getFormattedMessage("exception." + m_kind + ".start.minute.invalid", argStartMinute));
			}
		}
		return 0;
	}

	/** Keeps the start minute in the store. */
	protected void storeStartMinute(int argStartMinute) throws AutopassJException {
		// The store is checked before locking, so no lock or transaction is taken when there is no
		// store.
		checkTrackingStore();
		rwLock.writeLock().lock();
		try {
			theTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			putStartMinute(String.valueOf(argStartMinute));
		} finally {
			// Runs even when beginTransaction failed. An exception thrown here replaces the one
			// from the try block.
			theTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Consumes the capacity of the unit from the licenses of its feature valid for its lock.
	 */
	public ConsumedUnit consume(String argProductContext, ConsumptionUnit argConsumptionUnit) throws AutopassJException {
		// The feature is looked up first, so a feature this manager does not consume fails with
		// 8015 before the store is touched.
		Feature feature = getCycleFeature(argProductContext, argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion());
		List<License> licenses = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().getLicenseDetail(argProductContext,
				argConsumptionUnit.getLock(), argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion());
		List<VUDLicenseCycleUsageInfo> peakUsage = new ArrayList<VUDLicenseCycleUsageInfo>();
		ConsumedUnit consumedUnit = consume(argConsumptionUnit, licenses, peakUsage);
		queueEvent(m_consumptionEvent, feature, consumedUnit.getFeatureID(), consumedUnit.getFeatureVersion(), consumedUnit, null, null,
				consumedUnit.getLock());
		if (!peakUsage.isEmpty()) {
			queueEvent(m_peakConsumptionEvent, feature, consumedUnit.getFeatureID(), consumedUnit.getFeatureVersion(), null, null, peakUsage,
					consumedUnit.getLock());
		}
		return consumedUnit;
	}

	/**
	 * Consumes the capacity from the licenses (see {@link #takeCapacity}) and keeps what is left
	 * of each in the store. The usage of each license whose peak consumption of the cycle rose is
	 * added to argPeakUsage.
	 */
	ConsumedUnit consume(ConsumptionUnit argConsumptionUnit, List<License> argLicenses, List<VUDLicenseCycleUsageInfo> argPeakUsage)
			throws AutopassJException {
		long capacity = argConsumptionUnit.getCapacity();
		// Zero or negative capacity fails with 8013 even when there is no store.
		if (capacity <= 0) {
			throw new AutopassJException(8013, m_messages.getFormattedMessage("exception." + m_kind + ".consumption.capacity.invalid", capacity));
		}
		checkTrackingStore();
		// One timestamp is used for the consumption time and for every license written by this
		// call.
		long now = System.currentTimeMillis();
		ConsumedUnit consumedUnit = new ConsumedUnit();
		consumedUnit.setFeatureID(argConsumptionUnit.getFeatureID());
		consumedUnit.setFeatureVersion(argConsumptionUnit.getFeatureVersion());
		consumedUnit.setLock(argConsumptionUnit.getLock());
		consumedUnit.setConsumptionTime(now);
		Map<String, Long> consumedLicenses = new LinkedHashMap<String, Long>();

		rwLock.writeLock().lock();
		try {
			theTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// Linked so that takeCapacity sees the licenses in the order given.
			Map<License, VUDTrackingInfo> infoMap = new LinkedHashMap<License, VUDTrackingInfo>();
			// The peaks before taking are kept so that a rise can be detected below.
			Map<License, Long> peakMap = new HashMap<License, Long>();
			long totalAvailable = 0;
			for (License license : argLicenses) {
				VUDTrackingInfo info = readTrackingInfo(license);
				infoMap.put(license, info);
				peakMap.put(license, info.getPeakConsumptionLong());
				// Used only in the 8014 message. Licenses that yield fresh info for a new cycle
				// add their capacity less what is carried.
				totalAvailable += info.getAvailableCapacityLong();
			}
			Map<License, Long> takenMap = takeCapacity(infoMap, capacity, now);
			// On null nothing is written and neither map changes. Asking 10 from licenses with 4
			// and 3 left reports 10 and 7.
			if (takenMap == null) {
				throw new AutopassJException(8014, m_messages.getFormattedMessage("exception." + m_kind + ".insufficient.capacity",
						argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion(), capacity, totalAvailable));
			}
			for (Map.Entry<License, Long> entry : takenMap.entrySet()) {
				License license = entry.getKey();
				VUDTrackingInfo info = infoMap.get(license);
				// Only the licenses taken from are written. The others keep their stored values.
				writeTrackingInfo(license, info.getAvailableCapacityLong(), info.getPeakConsumptionLong(), now);
				// A peak event is added only when the peak strictly rose.
				if (info.getPeakConsumptionLong() > peakMap.get(license)) {
					argPeakUsage.add(new VUDLicenseCycleUsageInfo(license, info.getAvailableCapacityLong(), info.getPeakConsumptionLong(),
							getCycleStartTime(), now, getCycleEndTime()));
				}
				consumedLicenses.put(license.getLicenseID(), entry.getValue());
				licenseMap.put(license.getLicenseID(), license);
				Long held = consumptionMap.get(license.getLicenseID());
				// Consumption adds up per license across units: taking 3 and then 2 holds 5.
				consumptionMap.put(license.getLicenseID(), (held == null ? 0L : held) + entry.getValue());
			}
		} finally {
			theTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		consumedUnit.setConsumedLicenses(consumedLicenses);
		// Set to the capacity asked for.
		consumedUnit.setConsumedCapacity(capacity);
		return consumedUnit;
	}

	/**
	 * Takes the capacity from the licenses as {@link ConsumableManager#takeCapacity} does and
	 * updates the tracking infos of those it was taken from (capacity left, peak consumption of the
	 * cycle, time of consumption).
	 *
	 * @return the capacity taken from each license it was taken from, or null (nothing taken) when
	 *         all the licenses together have less than the capacity
	 */
	static Map<License, Long> takeCapacity(Map<License, VUDTrackingInfo> argInfos, long argCapacity, long argTime) {
		Map<License, Long> availableMap = new LinkedHashMap<License, Long>();
		for (Map.Entry<License, VUDTrackingInfo> entry : argInfos.entrySet()) {
			availableMap.put(entry.getKey(), entry.getValue().getAvailableCapacityLong());
		}
		Map<License, Long> takenMap = ConsumableManager.takeCapacity(availableMap, argCapacity);
		if (takenMap != null) {
			for (Map.Entry<License, Long> entry : takenMap.entrySet()) {
				VUDTrackingInfo info = argInfos.get(entry.getKey());
				info.setAvailableCapacity(info.getAvailableCapacityLong() - entry.getValue());
				// The peak is the license capacity less what is left. Capacity 100 with 70 left
				// and 20 taken leaves 50 and raises the peak to at least 50.
				info.setPeakConsumption(Math.max(info.getPeakConsumptionLong(), entry.getKey().getCapacityLong() - info.getAvailableCapacityLong()));
				// isConsumedDuringCurrentCycle uses this time to decide whether the stored info
				// belongs to the current cycle.
				info.setTimeOfLastConsumption(argTime);
			}
		}
		return takenMap;
	}

	/**
	 * Gives the capacity of the consumed unit back to its licenses, never above their capacity.
	 */
	public void release(ConsumedUnit argConsumedUnit) throws AutopassJException {
		checkTrackingStore();
		ConsumableReleasedUnit releasedUnit = new ConsumableReleasedUnit();
		releasedUnit.setFeatureID(argConsumedUnit.getFeatureID());
		releasedUnit.setFeatureVersion(argConsumedUnit.getFeatureVersion());
		releasedUnit.setLock(argConsumedUnit.getLock());
		Map<String, Long> releasedLicenses = new LinkedHashMap<String, Long>();
		long releasedCapacity = 0;
		rwLock.writeLock().lock();
		try {
			theTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			for (Map.Entry<String, Long> entry : argConsumedUnit.getConsumedLicenses().entrySet()) {
				License license = licenseMap.get(entry.getKey());
				// License ids not consumed through this manager since the maps were last cleared
				// are skipped and not counted.
				if (license == null) {
					m_log.debug("release", m_messages.getFormattedMessage("info." + m_kind + ".release.license.unknown", entry.getKey()));
					continue;
				}
				long released = releaseFromLicense(license, entry.getValue());
				releasedLicenses.put(entry.getKey(), released);
				releasedCapacity += released;
			}
		} finally {
			theTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		releasedUnit.setReleasedLicenses(releasedLicenses);
		releasedUnit.setReleasedCapacity(releasedCapacity);
		// The release event is queued even when nothing was released. With no feature given, it is
		// typed explicit.
		queueEvent(m_releaseEvent, null, releasedUnit.getFeatureID(), releasedUnit.getFeatureVersion(), null, releasedUnit, null,
				releasedUnit.getLock());
	}

	/** Caller holds the write lock and the store transaction. */
	private long releaseFromLicense(License argLicense, long argCapacity) throws AutopassJException {
		String licenseID = argLicense.getLicenseID();
		Long held = consumptionMap.get(licenseID);
		// At most what is held for the license is released: a unit naming 5 with 3 held releases
		// 3. With nothing held, the store is not touched.
		long released = Math.min(argCapacity, held == null ? 0L : held);
		if (released <= 0) {
			return 0;
		}
		// Read through readTrackingInfo, so after a cycle change the base is the capacity less
		// what is carried.
		VUDTrackingInfo info = readTrackingInfo(argLicense);
		// Capped at the license capacity: capacity 100 with 95 left, releasing 10, stores 100.
		long available = Math.min(argLicense.getCapacityLong(), info.getAvailableCapacityLong() + released);
		// Peak and time are kept, so a release lowers no peak. The time is 0 when the info was
		// rebuilt for a new cycle.
		writeTrackingInfo(argLicense, available, info.getPeakConsumptionLong(), info.getTimeOfLastConsumption());
		if (held - released == 0) {
			consumptionMap.remove(licenseID);
		} else {
			consumptionMap.put(licenseID, held - released);
		}
		return released;
	}

	/**
	 * Releases every consumption not yet released.
	 */
	public void releaseAllConsumptionMap() throws AutopassJException {
		checkTrackingStore();
		rwLock.writeLock().lock();
		try {
			theTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// Iterates over a copy because releaseFromLicense removes entries from the map.
			for (String licenseID : new ArrayList<String>(consumptionMap.keySet())) {
				// Releases the whole amount held for each license. No release events are queued.
				releaseFromLicense(licenseMap.get(licenseID), consumptionMap.get(licenseID));
			}
		} finally {
			theTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Forgets the consumption not yet released, without giving it back to the licenses.
	 */
	protected void clearConsumptionMap() {
		// The store is not touched, so capacity consumed but not released stays taken until the
		// next cycle starts.
		rwLock.writeLock().lock();
		try {
			consumptionMap.clear();
			licenseMap.clear();
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Removes everything from the tracking store, and the consumption map with it.
	 */
	protected void clearTrackingStore() throws TrackingStoreAccessException {
		checkTrackingStore();
		rwLock.writeLock().lock();
		try {
			theTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			theTrackingStore.clearVUDInfo();
			// The maps are cleared only after clearVUDInfo succeeded.
			consumptionMap.clear();
			licenseMap.clear();
		} catch (TrackingStoreAccessException ex) {
			m_log.debug("clearTrackingStore", m_messages.getMessage("exception." + m_kind + ".store.clear.exception"), ex);
			throw ex;
		} finally {
			theTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Called at the start of each cycle: reports the usage of the cycle that ended and starts the
	 * new one for each license consumed from, with the consumption not yet released as its
	 * consumption and peak.
	 */
	protected void refreshConsumptionMap() {
		if (theTrackingStore == null) {
			// Returns silently, unlike the other operations, which throw 8001 when there is no
			// store.
			return;
		}
		long cycleStart = getCycleStartTime();
		long now = System.currentTimeMillis();
		Map<com.hp.autopassj.core.Feature, List<VUDLicenseCycleUsageInfo>> cycleUsage = new LinkedHashMap<com.hp.autopassj.core.Feature, List<VUDLicenseCycleUsageInfo>>();
		rwLock.writeLock().lock();
		try {
			theTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			for (License license : licenseMap.values()) {
				VUDTrackingInfo value = readStoredInfo(license);
				if (value != null) {
					com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(license.getFeatureID(), license.getFeatureVersion());
					List<VUDLicenseCycleUsageInfo> infos = cycleUsage.get(feature);
					if (infos == null) {
						infos = new ArrayList<VUDLicenseCycleUsageInfo>();
						cycleUsage.put(feature, infos);
					}
					// The reported cycle runs from one period before cycleStart to cycleStart. The
					// stored values are reported whatever cycle they were written in.
					infos.add(new VUDLicenseCycleUsageInfo(license, value.getAvailableCapacityLong(), value.getPeakConsumptionLong(),
							cycleStart - m_cyclePeriod, value.getTimeOfLastConsumption(), cycleStart));
				}
				Long held = consumptionMap.get(license.getLicenseID());
				long carried = (held == null) ? 0L : held;
				// Capacity 100 with 30 still held starts the cycle with 70 available and a peak of
				// 30, stamped now.
				writeTrackingInfo(license, license.getCapacityLong() - carried, carried, now);
			}
		} catch (AutopassJException e) {
			// A failure stops the loop. Licenses after it keep their old values, and the usage
			// collected so far is still reported.
			m_log.error("refreshConsumptionMap", e.getMessage());
		} finally {
			// A failure to end the transaction is only logged, so the lock is always released.
			try {
				theTrackingStore.endTransaction();
			} catch (TrackingStoreAccessException e) {
				m_log.error("refreshConsumptionMap", e.getMessage());
			}
			rwLock.writeLock().unlock();
		}
		// Queued after the lock is released: one event per feature, carrying all its licenses.
		for (Map.Entry<com.hp.autopassj.core.Feature, List<VUDLicenseCycleUsageInfo>> entry : cycleUsage.entrySet()) {
			queueEvent(m_cycleEndEvent, null, entry.getKey().getFeatureID(), entry.getKey().getFeatureVersion(), null, null,
					entry.getValue(), null);
		}
	}

	/**
	 * The tracking info of the license in the current cycle: what the store holds when the license
	 * was last consumed from during this cycle, else its full capacity less what is carried.
	 */
	private VUDTrackingInfo readTrackingInfo(License argLicense) throws AutopassJException {
		VUDTrackingInfo value = readStoredInfo(argLicense);
		// A value from an earlier cycle is ignored. Capacity 100 with 30 carried gives 70
		// available, a peak of 30 and time 0.
		if (value == null || !isConsumedDuringCurrentCycle(value.getTimeOfLastConsumption())) {
			Long held = consumptionMap.get(argLicense.getLicenseID());
			long carried = (held == null) ? 0L : held;
			return new VUDTrackingInfo(argLicense.getCapacityLong() - carried, carried, 0L);
		}
		return value;
	}

	private VUDTrackingInfo readStoredInfo(License argLicense) throws AutopassJException {
		// Keyed by license signature, so licenses with the same signature share one entry.
		String valueStr = theTrackingStore.get(argLicense.getSignature());
		// A missing or empty value reads as never consumed.
		if (valueStr == null || valueStr.isEmpty()) {
			return null;
		}
		try {
			return readValue(argLicense.getSignature(), valueStr);
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, m_messages.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private void writeTrackingInfo(License argLicense, long argAvailable, long argPeak, long argTime) throws AutopassJException {
		try {
			theTrackingStore.put(argLicense.getSignature(), formatValue(argLicense.getSignature(), argAvailable, argPeak, argTime));
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, m_messages.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private Feature getCycleFeature(String argProductContext, int argFeatureID, String argFeatureVersion) throws AutopassJException {
		Feature probe = new Feature();
		probe.setFeatureID(argFeatureID);
		probe.setFeatureVersion(argFeatureVersion);
		List<Feature> features = getCycleFeatures(ProductDefinitionCacheFactory.getInstance().getProductDefinitionCache(argProductContext));
		if (features != null) {
			for (Feature feature : features) {
				// Matched with equals against a probe that has only the id and version set.
				if (feature.equals(probe)) {
					return feature;
				}
			}
		}
		// Also thrown when the cache gives no feature list.
		throw new AutopassJException(8015, m_messages.getFormattedMessage("exception.feature.not." + m_kind, argFeatureID, argFeatureVersion));
	}

	private void queueEvent(EventType argEventType, Feature argFeature, int argFeatureID, String argFeatureVersion,
			ConsumedUnit argConsumedUnit, ConsumableReleasedUnit argReleasedUnit, List<VUDLicenseCycleUsageInfo> argCycleUsage,
			Lock argLock) {
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		// With no configuration for the group, the event is dropped.
		if (configurationBean == null) {
			return;
		}
		// Without a feature, as for release and cycle-end events, the event is typed explicit.
		AutopassEvent.FEATURE_TYPE featureType = (argFeature == null || argFeature.isExplicit())
				? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE;
		for (AutopassEventManager eventManager : configurationBean.getAutopassEventManager(argFeatureID, argFeatureVersion)) {
			// One event is built for each manager listening to this type.
			if (eventManager.isListeningTo(argEventType)) {
				eventManager.queueEvent(new ConsumableEvent(argEventType, m_autopassGroup, eventManager.getProductCode(),
						eventManager.getProductVersion(), eventManager.getProductDescription(), argFeatureID, argFeatureVersion,
						featureType, argConsumedUnit, argReleasedUnit, null, argCycleUsage, null, argLock));
			}
		}
	}
}
