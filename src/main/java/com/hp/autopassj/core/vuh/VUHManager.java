package com.hp.autopassj.core.vuh;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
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
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.core.trackingstore.VUHTrackingStore;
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
 * Manages VUH (volume usage per hour) consumption. Each VUH license gives its capacity once per
 * hourly cycle (tracked by {@link VUHCycleTracker}); consume takes capacity from the licenses of the
 * feature and lock, release gives it back. The tracking store keeps, per license signature, the
 * available capacity, the peak consumption of the cycle and the time of the last consumption
 * ({@link VUHStoreElementValue}). Consumption not released when a cycle ends is carried into the
 * next one: the consumption map holds it per license.
 */
public class VUHManager implements VUHConsumptionRefresher {

	private static final Package PACKAGE = VUHManager.class.getPackage();
	private static final String CLASS = VUHManager.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	/** Store key of the configured VUH start minute of the day. */
	static final String VUH_START_MINUTE_KEY = "VUHStartMinute";
	private static final long ONE_HOUR_PERIOD = 60L * 60L * 1000L;

	private final VUHTrackingStore theVUHTrackingStore;
	private final String m_autopassGroup;
	private final VUHCycleTracker theVUHCycleTracker;
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

	/** Consumption not yet released, per license id. */
	private final Map<String, Long> consumptionMap = new HashMap<String, Long>();
	/** The licenses consumed from, per license id. */
	private final Map<String, License> licenseMap = new LinkedHashMap<String, License>();

	/**
	 * Starts the VUH cycle at the start minute of the hour kept in the store (0 if none).
	 */
	public VUHManager(VUHTrackingStore argTrackingStore, String argAutopassGroup) throws AutopassJException {
		theVUHTrackingStore = argTrackingStore;
		m_autopassGroup = argAutopassGroup;
		int startMinute = 0;
		if (theVUHTrackingStore != null) {
			String startMinuteStr = theVUHTrackingStore.getVUHStartMinute(VUH_START_MINUTE_KEY);
			if (startMinuteStr != null && !startMinuteStr.trim().isEmpty()) {
				try {
					startMinute = Integer.parseInt(startMinuteStr.trim());
				} catch (NumberFormatException e) {
					LOG.error("VUHManager()", MESSAGES.getFormattedMessage("exception.vuh.start.minute.invalid", startMinuteStr));
				}
			}
		}
		theVUHCycleTracker = new VUHCycleTracker(startMinute, this);
	}

	public boolean isVUHTrackingStoreAvailable() {
		return theVUHTrackingStore != null;
	}

	private void checkVUHTrackingStore() throws TrackingStoreAccessException {
		if (theVUHTrackingStore == null) {
			throw new TrackingStoreAccessException(15010, MESSAGES.getMessage("error.vuh.store.not.available"));
		}
	}

	public long getVUHCycleStartTime() {
		return theVUHCycleTracker.getVUHCycleStartTime();
	}

	public long getVUHCycleEndTime() {
		return theVUHCycleTracker.getVUHCycleEndTime();
	}

	/**
	 * Keeps the start minute of the hour in the store and restarts the cycle there.
	 */
	public void setVUHStartMinute(int argVUHStartMinute) throws AutopassJException {
		if (argVUHStartMinute < 0 || argVUHStartMinute >= 60) {
			throw new AutopassJException(15011, MESSAGES.getFormattedMessage("exception.vuh.start.minute.invalid", argVUHStartMinute));
		}
		checkVUHTrackingStore();
		rwLock.writeLock().lock();
		try {
			theVUHTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			theVUHTrackingStore.setVUHStartMinute(VUH_START_MINUTE_KEY, String.valueOf(argVUHStartMinute));
		} finally {
			theVUHTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		theVUHCycleTracker.setVUHStartMinute(argVUHStartMinute);
	}

	/**
	 * Consumes the capacity of the unit from the VUH licenses of its feature valid for its lock.
	 */
	public ConsumedUnit consume(String argProductContext, ConsumptionUnit argConsumptionUnit) throws AutopassJException {
		if (argConsumptionUnit == null) {
			throw new AutopassJException(15009, MESSAGES.getMessage("exception.consumable.consumption.unit.null"));
		}
		Feature feature = getVUHFeature(argProductContext, argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion());
		List<License> licenses = getLicenses(argProductContext, argConsumptionUnit.getLock(), argConsumptionUnit.getFeatureID(),
				argConsumptionUnit.getFeatureVersion());
		List<VUDLicenseCycleUsageInfo> peakUsage = new ArrayList<VUDLicenseCycleUsageInfo>();
		ConsumedUnit consumedUnit = consume(argConsumptionUnit, licenses, peakUsage);
		queueEvent(EventType.VUH_CONSUMPTION, feature, consumedUnit.getFeatureID(), consumedUnit.getFeatureVersion(), consumedUnit,
				null, null, consumedUnit.getLock());
		if (!peakUsage.isEmpty()) {
			queueEvent(EventType.VUH_PEAK_CONSUMPTION, feature, consumedUnit.getFeatureID(), consumedUnit.getFeatureVersion(), null,
					null, peakUsage, consumedUnit.getLock());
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
		if (capacity <= 0) {
			throw new AutopassJException(15012, MESSAGES.getFormattedMessage("exception.vuh.consumption.capacity.invalid", capacity));
		}
		checkVUHTrackingStore();
		long now = System.currentTimeMillis();
		ConsumedUnit consumedUnit = new ConsumedUnit();
		consumedUnit.setFeatureID(argConsumptionUnit.getFeatureID());
		consumedUnit.setFeatureVersion(argConsumptionUnit.getFeatureVersion());
		consumedUnit.setLock(argConsumptionUnit.getLock());
		consumedUnit.setConsumptionTime(now);
		Map<String, Long> consumedLicenses = new LinkedHashMap<String, Long>();

		rwLock.writeLock().lock();
		try {
			theVUHTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			Map<License, VUHTrackingInfo> infoMap = new LinkedHashMap<License, VUHTrackingInfo>();
			Map<License, Long> peakMap = new HashMap<License, Long>();
			long totalAvailable = 0;
			for (License license : argLicenses) {
				VUHTrackingInfo info = readTrackingInfo(license);
				infoMap.put(license, info);
				peakMap.put(license, info.getPeakConsumptionLong());
				totalAvailable += info.getAvailableCapacityLong();
			}
			Map<License, Long> takenMap = takeCapacity(infoMap, capacity, now);
			if (takenMap == null) {
				throw new AutopassJException(15013, MESSAGES.getFormattedMessage("exception.vuh.insufficient.capacity",
						argConsumptionUnit.getFeatureID(), argConsumptionUnit.getFeatureVersion(), capacity, totalAvailable));
			}
			for (Map.Entry<License, Long> entry : takenMap.entrySet()) {
				License license = entry.getKey();
				VUHTrackingInfo info = infoMap.get(license);
				writeTrackingInfo(license, info.getAvailableCapacityLong(), info.getPeakConsumptionLong(), now);
				if (info.getPeakConsumptionLong() > peakMap.get(license)) {
					argPeakUsage.add(new VUDLicenseCycleUsageInfo(license, info.getAvailableCapacityLong(), info.getPeakConsumptionLong(),
							theVUHCycleTracker.getVUHCycleStartTime(), now, theVUHCycleTracker.getVUHCycleEndTime()));
				}
				consumedLicenses.put(license.getLicenseID(), entry.getValue());
				licenseMap.put(license.getLicenseID(), license);
				Long held = consumptionMap.get(license.getLicenseID());
				consumptionMap.put(license.getLicenseID(), (held == null ? 0L : held) + entry.getValue());
			}
		} finally {
			theVUHTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		consumedUnit.setConsumedLicenses(consumedLicenses);
		consumedUnit.setConsumedCapacity(capacity);
		return consumedUnit;
	}

	/**
	 * The consumption arithmetic: takes the capacity from the licenses in their order, from each
	 * what it has left, and updates their tracking infos (capacity left, peak consumption of the
	 * cycle, time of consumption).
	 *
	 * @return the capacity taken from each license it was taken from, or null (nothing taken) when
	 *         all the licenses together have less than the capacity
	 */
	static Map<License, Long> takeCapacity(Map<License, VUHTrackingInfo> argInfos, long argCapacity, long argTime) {
		long totalAvailable = 0;
		for (VUHTrackingInfo info : argInfos.values()) {
			totalAvailable += info.getAvailableCapacityLong();
		}
		if (totalAvailable < argCapacity) {
			return null;
		}
		Map<License, Long> takenMap = new LinkedHashMap<License, Long>();
		long remaining = argCapacity;
		for (Map.Entry<License, VUHTrackingInfo> entry : argInfos.entrySet()) {
			if (remaining == 0) {
				break;
			}
			VUHTrackingInfo info = entry.getValue();
			long taken = Math.min(remaining, info.getAvailableCapacityLong());
			if (taken == 0) {
				continue;
			}
			remaining -= taken;
			info.setAvailableCapacity(info.getAvailableCapacityLong() - taken);
			info.setPeakConsumption(Math.max(info.getPeakConsumptionLong(), entry.getKey().getCapacityLong() - info.getAvailableCapacityLong()));
			info.setTimeOfLastConsumption(argTime);
			takenMap.put(entry.getKey(), taken);
		}
		return takenMap;
	}

	/**
	 * Gives the capacity of the consumed unit back to its licenses, never above their capacity.
	 */
	public void release(ConsumedUnit argConsumedUnit) throws AutopassJException {
		ConsumableReleasedUnit releasedUnit = releaseUnit(argConsumedUnit);
		queueEvent(EventType.VUH_RELEASE, null, releasedUnit.getFeatureID(), releasedUnit.getFeatureVersion(), null, releasedUnit,
				null, releasedUnit.getLock());
	}

	ConsumableReleasedUnit releaseUnit(ConsumedUnit argConsumedUnit) throws AutopassJException {
		if (argConsumedUnit == null) {
			throw new AutopassJException(15009, MESSAGES.getMessage("exception.consumable.consumption.unit.null"));
		}
		checkVUHTrackingStore();
		ConsumableReleasedUnit releasedUnit = new ConsumableReleasedUnit();
		releasedUnit.setFeatureID(argConsumedUnit.getFeatureID());
		releasedUnit.setFeatureVersion(argConsumedUnit.getFeatureVersion());
		releasedUnit.setLock(argConsumedUnit.getLock());
		Map<String, Long> releasedLicenses = new LinkedHashMap<String, Long>();
		long releasedCapacity = 0;
		rwLock.writeLock().lock();
		try {
			theVUHTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			for (Map.Entry<String, Long> entry : argConsumedUnit.getConsumedLicenses().entrySet()) {
				License license = licenseMap.get(entry.getKey());
				if (license == null) {
					LOG.debug("VUHManager.release", MESSAGES.getFormattedMessage("info.vuh.release.license.unknown", entry.getKey()));
					continue;
				}
				long released = releaseFromLicense(license, entry.getValue());
				releasedLicenses.put(entry.getKey(), released);
				releasedCapacity += released;
			}
		} finally {
			theVUHTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		releasedUnit.setReleasedLicenses(releasedLicenses);
		releasedUnit.setReleasedCapacity(releasedCapacity);
		return releasedUnit;
	}

	/** Caller holds the write lock and the store transaction. */
	private long releaseFromLicense(License argLicense, long argCapacity) throws AutopassJException {
		String licenseID = argLicense.getLicenseID();
		Long held = consumptionMap.get(licenseID);
		long released = Math.min(argCapacity, held == null ? 0L : held);
		if (released <= 0) {
			return 0;
		}
		VUHTrackingInfo info = readTrackingInfo(argLicense);
		long available = Math.min(argLicense.getCapacityLong(), info.getAvailableCapacityLong() + released);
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
		checkVUHTrackingStore();
		rwLock.writeLock().lock();
		try {
			theVUHTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			for (String licenseID : new ArrayList<String>(consumptionMap.keySet())) {
				releaseFromLicense(licenseMap.get(licenseID), consumptionMap.get(licenseID));
			}
		} finally {
			theVUHTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Forgets the consumption not yet released, without giving it back to the licenses.
	 */
	public void clearVUHConsumptionMap() {
		rwLock.writeLock().lock();
		try {
			consumptionMap.clear();
			licenseMap.clear();
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Removes everything from the VUH tracking store, and the consumption map with it.
	 */
	public void clearVUHTrackingStore() throws TrackingStoreAccessException {
		checkVUHTrackingStore();
		rwLock.writeLock().lock();
		try {
			theVUHTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			theVUHTrackingStore.clearVUDInfo();
			consumptionMap.clear();
			licenseMap.clear();
		} catch (TrackingStoreAccessException ex) {
			LOG.debug("VUHManager.clearVUHTrackingStore", MESSAGES.getMessage("exception.vuh.store.clear.exception"), ex);
			throw ex;
		} finally {
			theVUHTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Called at the start of each cycle: reports the usage of the cycle that ended and starts the
	 * new one for each license consumed from, with the consumption not yet released as its
	 * consumption and peak.
	 */
	@Override
	public void refreshVUHConsumptionMap() {
		long cycleStart = theVUHCycleTracker.getVUHCycleStartTime();
		long now = System.currentTimeMillis();
		Map<com.hp.autopassj.core.Feature, List<VUDLicenseCycleUsageInfo>> cycleUsage = new LinkedHashMap<com.hp.autopassj.core.Feature, List<VUDLicenseCycleUsageInfo>>();
		rwLock.writeLock().lock();
		try {
			theVUHTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			for (License license : licenseMap.values()) {
				VUHStoreElementValue value = readStoreElementValue(license);
				if (value != null) {
					com.hp.autopassj.core.Feature feature = new com.hp.autopassj.core.Feature(license.getFeatureID(), license.getFeatureVersion());
					List<VUDLicenseCycleUsageInfo> infos = cycleUsage.get(feature);
					if (infos == null) {
						infos = new ArrayList<VUDLicenseCycleUsageInfo>();
						cycleUsage.put(feature, infos);
					}
					infos.add(new VUDLicenseCycleUsageInfo(license, value.getAvailableCapacityLong(), value.getPeakConsumptionLong(),
							cycleStart - ONE_HOUR_PERIOD, value.getTimeOfLastConsumption(), cycleStart));
				}
				Long held = consumptionMap.get(license.getLicenseID());
				long carried = (held == null) ? 0L : held;
				writeTrackingInfo(license, license.getCapacityLong() - carried, carried, now);
			}
		} catch (AutopassJException e) {
			LOG.error("VUHManager.refreshVUHConsumptionMap", e.getMessage());
		} finally {
			try {
				theVUHTrackingStore.endTransaction();
			} catch (TrackingStoreAccessException e) {
				LOG.error("VUHManager.refreshVUHConsumptionMap", e.getMessage());
			}
			rwLock.writeLock().unlock();
		}
		for (Map.Entry<com.hp.autopassj.core.Feature, List<VUDLicenseCycleUsageInfo>> entry : cycleUsage.entrySet()) {
			queueEvent(EventType.VUH_CYCLE_END, null, entry.getKey().getFeatureID(), entry.getKey().getFeatureVersion(), null, null,
					entry.getValue(), null);
		}
	}

	public void stopVUHTask() {
		theVUHCycleTracker.stopVUHTask();
	}

	/**
	 * The tracking info of the license in the current cycle: what the store holds when the license
	 * was last consumed from during this cycle, else its full capacity.
	 */
	private VUHTrackingInfo readTrackingInfo(License argLicense) throws AutopassJException {
		VUHStoreElementValue value = readStoreElementValue(argLicense);
		if (value == null || !theVUHCycleTracker.isConsumedDuringCurrentCycle(value.getTimeOfLastConsumption())) {
			Long held = consumptionMap.get(argLicense.getLicenseID());
			long carried = (held == null) ? 0L : held;
			return new VUHTrackingInfo(argLicense.getCapacityLong() - carried, carried, 0L);
		}
		return value.getVUHTrackingInfo();
	}

	private VUHStoreElementValue readStoreElementValue(License argLicense) throws AutopassJException {
		String valueStr = theVUHTrackingStore.get(argLicense.getSignature());
		if (valueStr == null || valueStr.isEmpty()) {
			return null;
		}
		try {
			return new VUHStoreElementValue(argLicense.getSignature(), valueStr);
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private void writeTrackingInfo(License argLicense, long argAvailable, long argPeak, long argTime) throws AutopassJException {
		try {
			VUHStoreElementValue value = new VUHStoreElementValue(argLicense.getSignature(), argAvailable, argPeak, argTime);
			theVUHTrackingStore.put(argLicense.getSignature(), value.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private Feature getVUHFeature(String argProductContext, int argFeatureID, String argFeatureVersion) throws AutopassJException {
		Feature probe = new Feature();
		probe.setFeatureID(argFeatureID);
		probe.setFeatureVersion(argFeatureVersion);
		List<Feature> vuhFeatures = ProductDefinitionCacheFactory.getInstance().getProductDefinitionCache(argProductContext).getVUHFeatures();
		if (vuhFeatures != null) {
			for (Feature feature : vuhFeatures) {
				if (feature.equals(probe)) {
					return feature;
				}
			}
		}
		throw new AutopassJException(15014, MESSAGES.getFormattedMessage("exception.feature.not.vuh", argFeatureID, argFeatureVersion));
	}

	/**
	 * The licenses of the feature valid for the lock; none when no license is found (5997).
	 */
	private List<License> getLicenses(String argProductContext, Lock argLock, int argFeatureID, String argFeatureVersion)
			throws AutopassJException {
		try {
			return ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler().getLicenseDetail(argProductContext, argLock,
					argFeatureID, argFeatureVersion);
		} catch (AutopassJException e) {
			if (e.getAutopassJErrorDetails() != null && e.getAutopassJErrorDetails().getErrorCode() == 5997) {
				return new ArrayList<License>();
			}
			throw e;
		}
	}

	private void queueEvent(EventType argEventType, Feature argFeature, int argFeatureID, String argFeatureVersion,
			ConsumedUnit argConsumedUnit, ConsumableReleasedUnit argReleasedUnit, List<VUDLicenseCycleUsageInfo> argCycleUsage,
			Lock argLock) {
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		if (configurationBean == null) {
			return;
		}
		AutopassEvent.FEATURE_TYPE featureType = (argFeature == null || argFeature.isExplicit())
				? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE;
		for (AutopassEventManager eventManager : configurationBean.getAutopassEventManager(argFeatureID, argFeatureVersion)) {
			if (eventManager.isListeningTo(argEventType)) {
				eventManager.queueEvent(new ConsumableEvent(argEventType, m_autopassGroup, eventManager.getProductCode(),
						eventManager.getProductVersion(), eventManager.getProductDescription(), argFeatureID, argFeatureVersion,
						featureType, argConsumedUnit, argReleasedUnit, null, argCycleUsage, null, argLock));
			}
		}
	}
}
