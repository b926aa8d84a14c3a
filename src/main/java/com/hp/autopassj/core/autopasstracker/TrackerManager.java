package com.hp.autopassj.core.autopasstracker;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.consumable.ConsumableManager;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.ConsumableEvent;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.LockUnit;
import com.hp.autopassj.core.license.LockedUnit;
import com.hp.autopassj.core.license.ReleasedUnit;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Manages the capacity locked by tracker (and floating) features. A lock unit takes capacity from
 * the licenses of its explicit features (of its own feature when it names none) until it is
 * released. The tracking store keeps, per license signature, the capacity left, the time of the
 * last lock and how much each feature holds of it ({@link TrackerStoreElementValue}); the manager
 * also keeps which implicit features hold capacity of which explicit features, per product context.
 */
public class TrackerManager {

	/**
	 * Which licenses a lock unit takes its capacity from: those of its explicit features.
	 */
	public enum Lock_On {
		EXPLICIT
	}

	private static final Package PACKAGE = TrackerManager.class.getPackage();
	private static final String CLASS = TrackerManager.class.getName();
	/**
	 * Texts come from the messages bundle of this package; a missing key yields the key followed
	 * by its arguments.
	 */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	/** Separates the entries of the feature capacity map kept with a license. */
	private static final String ENTRY_DELIMITER = ";";
	/** Separates a feature ("id:version") from the capacity it holds. */
	private static final String CAPACITY_DELIMITER = "=";

	/**
	 * This may be null; the methods that touch the store check it first and throw 8087.
	 * clearSignature and the mapping methods work without a store.
	 */
	private final TrackingStore theTrackerTrackingStore;
	private final String m_autopassGroup;
	/**
	 * This guards licenseMap and contextMappings, which are plain maps, and it serialises store
	 * transactions: it is always taken before beginTransaction and released after endTransaction.
	 * licenseMap keeps insertion order, which is the order releaseCapacity(Lock, ...) gives
	 * capacity back in. Entries leave it only through clearSignature and
	 * clearTrackerTrackingStore, never on release.
	 */
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

	/** The licenses capacity was locked on, per license id. */
	private final Map<String, License> licenseMap = new LinkedHashMap<String, License>();
	/** Explicit feature to the implicit features holding its capacity, per product context. */
	private final Map<String, Map<Feature, Set<Feature>>> contextMappings = new HashMap<String, Map<Feature, Set<Feature>>>();

	public TrackerManager(TrackingStore argTrackingStore, String argAutopassGroup) throws AutopassJException {
		theTrackerTrackingStore = argTrackingStore;
		m_autopassGroup = argAutopassGroup;
	}

	/**
	 * Throws 8087 before any lock is taken.
	 */
	private void checkTrackerTrackingStore() throws TrackingStoreAccessException {
		if (theTrackerTrackingStore == null) {
			throw new TrackingStoreAccessException(8087, MESSAGES.getMessage("exception.tracker.tracking.store.unavailable"));
		}
	}

	/**
	 * Locks the capacity of the unit on the licenses of its explicit features valid for its lock.
	 */
	public LockedUnit acquireCapacity(String argProductContext, LockUnit argLockUnit, Lock_On argLockOn) throws AutopassJException {
		List<com.hp.autopassj.core.Feature> explicitFeatures = argLockUnit.getExplicitFeatures();
		// Without explicit features, the unit locks on licenses of its own feature.
		if (explicitFeatures == null || explicitFeatures.isEmpty()) {
			explicitFeatures = new ArrayList<com.hp.autopassj.core.Feature>();
			explicitFeatures.add(new com.hp.autopassj.core.Feature(argLockUnit.getFeatureID(), argLockUnit.getFeatureVersion()));
		}
		List<License> licenses = new ArrayList<License>();
		// The licenses of all explicit features are joined, in feature order, into one list for
		// takeCapacity.
		for (com.hp.autopassj.core.Feature explicitFeature : explicitFeatures) {
			licenses.addAll(getLicenses(argProductContext, argLockUnit.getLock(), explicitFeature.getFeatureID(),
					explicitFeature.getFeatureVersion()));
		}
		LockedUnit lockedUnit = acquireCapacity(argProductContext, argLockUnit, licenses);
		// The event is queued only after the lock succeeded, so a failed lock sends none.
		queueEvent(EventType.TRACKER_CONSUMPTION, lockedUnit.getFeatureID(), lockedUnit.getFeatureVersion(), lockedUnit, null,
				lockedUnit.getLock());
		return lockedUnit;
	}

	/**
	 * Locks the capacity on the licenses (see {@link ConsumableManager#takeCapacity}) and keeps, per
	 * license, what is left and how much the feature holds.
	 */
	LockedUnit acquireCapacity(String argProductContext, LockUnit argLockUnit, List<License> argLicenses) throws AutopassJException {
		long capacity = argLockUnit.getCapacity();
		// Zero or negative capacity is refused with 8088 before the store is touched.
		if (capacity <= 0) {
			throw new AutopassJException(8088, MESSAGES.getFormattedMessage("exception.tracker.lock.capacity.invalid", capacity));
		}
		checkTrackerTrackingStore();
		String featureKey = featureKey(argLockUnit.getFeatureID(), argLockUnit.getFeatureVersion());
		// All licenses locked by this call share one timestamp.
		long now = System.currentTimeMillis();
		Map<String, Long> lockedLicenses = new LinkedHashMap<String, Long>();
		rwLock.writeLock().lock();
		try {
			theTrackerTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			Map<License, TrackerStoreElementValue> valueMap = new LinkedHashMap<License, TrackerStoreElementValue>();
			Map<License, Long> availableMap = new LinkedHashMap<License, Long>();
			long totalAvailable = 0;
			// Every license is read before any is written, so takeCapacity sees all the capacity
			// left. totalAvailable only feeds the error message: licenses with 5 and 3 left give
			// 8.
			for (License license : argLicenses) {
				TrackerStoreElementValue value = readValue(license);
				valueMap.put(license, value);
				availableMap.put(license, value.getAvailableCapacityLong());
				totalAvailable += value.getAvailableCapacityLong();
			}
			Map<License, Long> takenMap = ConsumableManager.takeCapacity(availableMap, capacity);
			// Null means there is too little capacity. Nothing has been written yet, so failing
			// here with 8089 changes no license.
			if (takenMap == null) {
				throw new AutopassJException(8089, MESSAGES.getFormattedMessage("exception.tracker.insufficient.capacity",
						argLockUnit.getFeatureID(), argLockUnit.getFeatureVersion(), capacity, totalAvailable));
			}
			for (Map.Entry<License, Long> entry : takenMap.entrySet()) {
				License license = entry.getKey();
				TrackerStoreElementValue value = valueMap.get(license);
				long taken = entry.getValue();
				// Example: a license has 10 left and 101:1.0 holds 4 of it. Taking 2 stores 8 left
				// and "101:1.0=6", with now as the time of the last lock.
				Map<String, Long> heldMap = parseCapacityMap(value.getMapBetweenImplAndCapacity());
				Long held = heldMap.get(featureKey);
				heldMap.put(featureKey, (held == null ? 0L : held) + taken);
				writeValue(license, value.getAvailableCapacityLong() - taken, now, heldMap);
				lockedLicenses.put(license.getLicenseID(), taken);
				// The license is remembered by ID so releaseCapacity can find it again; a later
				// lock of the same ID replaces the entry.
				licenseMap.put(license.getLicenseID(), license);
				// A license whose feature ID or version differs from the unit's belongs to an
				// explicit feature lending capacity; the unit's feature is recorded as its
				// implicit feature.
				if (license.getFeatureID() != argLockUnit.getFeatureID() || !license.getFeatureVersion().equals(argLockUnit.getFeatureVersion())) {
					addMapping(argProductContext, license.getFeatureID(), license.getFeatureVersion(), argLockUnit.getFeatureID(),
							argLockUnit.getFeatureVersion());
				}
			}
		} finally {
			theTrackerTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		LockedUnit lockedUnit = new LockedUnit();
		lockedUnit.setFeatureID(argLockUnit.getFeatureID());
		lockedUnit.setFeatureVersion(argLockUnit.getFeatureVersion());
		lockedUnit.setLock(argLockUnit.getLock());
		// The requested capacity is reported as locked; the per-license amounts are the ones
		// takeCapacity gave.
		lockedUnit.setLockedCapacity(capacity);
		lockedUnit.setLockedLicenses(lockedLicenses);
		return lockedUnit;
	}

	/**
	 * Locks the capacity of each feature on its own licenses valid for the lock.
	 */
	public List<LockedUnit> acquireCapacity(Lock argLock, List<FeatureDetails> argFeatureDetails, String argProductContext)
			throws AutopassJException {
		List<LockedUnit> lockedUnits = new ArrayList<LockedUnit>();
		// Each feature locks separately; if one fails, the features before it stay locked.
		for (FeatureDetails featureDetails : argFeatureDetails) {
			// With null explicit features, each feature locks on its own licenses.
			LockUnit lockUnit = new LockUnit(featureDetails.getFeatureID(), featureDetails.getFeatureVersion(), null, argLock,
					featureDetails.getCapacityLong());
			lockedUnits.add(acquireCapacity(argProductContext, lockUnit, Lock_On.EXPLICIT));
		}
		return lockedUnits;
	}

	/**
	 * Locks the capacity of the feature checked out with the license on that license (of the
	 * explicit feature), in the product context of the group.
	 */
	public LockedUnit lockToLicense(License argLicense, FeatureDetails argFeatureDetails, com.hp.autopassj.core.Feature argExplicitFeature,
			int argCapacity, Lock argLock) throws AutopassJException {
		List<com.hp.autopassj.core.Feature> explicitFeatures = new ArrayList<com.hp.autopassj.core.Feature>();
		explicitFeatures.add(argExplicitFeature);
		LockUnit lockUnit = new LockUnit(argFeatureDetails.getFeatureID(), argFeatureDetails.getFeatureVersion(), explicitFeatures, argLock,
				argCapacity);
		// The product context comes from the group's configured "autopassj.pd.file.path" value,
		// not from a parameter.
		String productContext = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.pd.file.path");
		List<License> licenses = new ArrayList<License>();
		licenses.add(argLicense);
		// This locks on the given license only; it is not looked up through the license handler.
		LockedUnit lockedUnit = acquireCapacity(productContext, lockUnit, licenses);
		queueEvent(EventType.TRACKER_CONSUMPTION, lockedUnit.getFeatureID(), lockedUnit.getFeatureVersion(), lockedUnit, null,
				lockedUnit.getLock());
		return lockedUnit;
	}

	/**
	 * Gives the capacity of the locked unit back to its licenses.
	 */
	public ReleasedUnit releaseCapacity(LockedUnit argLockedUnit) throws AutopassJException {
		checkTrackerTrackingStore();
		String featureKey = featureKey(argLockedUnit.getFeatureID(), argLockedUnit.getFeatureVersion());
		Map<String, Long> releasedLicenses = new LinkedHashMap<String, Long>();
		long releasedCapacity = 0;
		rwLock.writeLock().lock();
		try {
			theTrackerTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// Each license gives back at most the amount the unit recorded and at most what the
			// feature still holds there, so the released capacity can be lower than the locked
			// one.
			for (Map.Entry<String, Long> entry : argLockedUnit.getLockedLicenses().entrySet()) {
				License license = licenseMap.get(entry.getKey());
				// Licenses forgotten by clearSignature or clearTrackerTrackingStore are skipped
				// and left out of the released licenses.
				if (license == null) {
					LOG.debug("TrackerManager.releaseCapacity", MESSAGES.getFormattedMessage("info.tracker.release.license.unknown", entry.getKey()));
					continue;
				}
				long released = releaseFromLicense(license, featureKey, entry.getValue());
				// The entry is kept even when 0 was released, unlike in the release by feature
				// below.
				releasedLicenses.put(entry.getKey(), released);
				releasedCapacity += released;
			}
		} finally {
			theTrackerTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
		ReleasedUnit releasedUnit = newReleasedUnit(argLockedUnit.getFeatureID(), argLockedUnit.getFeatureVersion(), argLockedUnit.getLock(),
				releasedCapacity, releasedLicenses);
		queueEvent(EventType.TRACKER_RELEASE, releasedUnit.getFeatureID(), releasedUnit.getFeatureVersion(), null, releasedUnit,
				releasedUnit.getLock());
		return releasedUnit;
	}

	/**
	 * Gives back, for each feature, its capacity from the licenses it holds capacity of.
	 */
	public List<ReleasedUnit> releaseCapacity(Lock argLock, List<FeatureDetails> argFeatureDetails, String argProductContext)
			throws AutopassJException {
		checkTrackerTrackingStore();
		List<ReleasedUnit> releasedUnits = new ArrayList<ReleasedUnit>();
		for (FeatureDetails featureDetails : argFeatureDetails) {
			String featureKey = featureKey(featureDetails.getFeatureID(), featureDetails.getFeatureVersion());
			Map<String, Long> releasedLicenses = new LinkedHashMap<String, Long>();
			// The capacity is given back from licenses in the order they were first locked until
			// it is covered. Example: asking 10 from licenses holding 4 and 3 releases 7 and
			// leaves 3.
			long remaining = featureDetails.getCapacityLong();
			// The lock is taken per feature, so other calls can run between two features.
			rwLock.writeLock().lock();
			try {
				theTrackerTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
				for (License license : licenseMap.values()) {
					if (remaining <= 0) {
						break;
					}
					long released = releaseFromLicense(license, featureKey, remaining);
					if (released > 0) {
						remaining -= released;
						releasedLicenses.put(license.getLicenseID(), released);
					}
				}
			} finally {
				theTrackerTrackingStore.endTransaction();
				rwLock.writeLock().unlock();
			}
			// The total released is the capacity asked minus what no license covered. argLock is
			// only recorded in the unit and the event; it does not choose the licenses.
			ReleasedUnit releasedUnit = newReleasedUnit(featureDetails.getFeatureID(), featureDetails.getFeatureVersion(), argLock,
					featureDetails.getCapacityLong() - Math.max(remaining, 0L), releasedLicenses);
			queueEvent(EventType.TRACKER_RELEASE, releasedUnit.getFeatureID(), releasedUnit.getFeatureVersion(), null, releasedUnit, argLock);
			releasedUnits.add(releasedUnit);
		}
		return releasedUnits;
	}

	/** Caller holds the write lock and the store transaction; returns the capacity given back. */
	private long releaseFromLicense(License argLicense, String argFeatureKey, long argCapacity) throws AutopassJException {
		TrackerStoreElementValue value = readValue(argLicense);
		Map<String, Long> heldMap = parseCapacityMap(value.getMapBetweenImplAndCapacity());
		Long held = heldMap.get(argFeatureKey);
		// The release is capped by what the feature holds on this license; a feature holding
		// nothing releases 0 and leaves the store untouched.
		long released = Math.min(argCapacity, held == null ? 0L : held);
		if (released <= 0) {
			return 0;
		}
		// held is unboxed here; the return above keeps a null held from reaching this line.
		if (held - released == 0) {
			heldMap.remove(argFeatureKey);
		} else {
			heldMap.put(argFeatureKey, held - released);
		}
		// Example: a license of capacity 10 has 6 left, the feature holds 4 and 5 is asked. 4 is
		// released, the entry is removed and 10 is stored. The cap keeps the stored amount within
		// the license capacity.
		long available = Math.min(argLicense.getCapacityLong(), value.getAvailableCapacityLong() + released);
		// The time of the last lock is kept, since only locking updates it.
		writeValue(argLicense, available, value.getTimeOfLastConsumption(), heldMap);
		return released;
	}

	/**
	 * Removes everything from the tracker tracking store, with the licenses and mappings known.
	 */
	public void clearTrackerTrackingStore() throws TrackingStoreAccessException {
		checkTrackerTrackingStore();
		rwLock.writeLock().lock();
		try {
			theTrackerTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// The in-memory licenses and mappings are cleared too, so later releases skip licenses
			// whose stored state is gone.
			theTrackerTrackingStore.clearVUDInfo();
			licenseMap.clear();
			contextMappings.clear();
		} finally {
			theTrackerTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Gives the license its full capacity back: the capacity is stored as left and no feature holds
	 * any of it.
	 */
	public void clearFeatureDetails(com.hp.autopassj.core.Feature argFeature, long argCapacity, String argSignature) throws AutopassJException {
		checkTrackerTrackingStore();
		rwLock.writeLock().lock();
		try {
			theTrackerTrackingStore.beginTransaction(TrackingStore.MODE.WRITE);
			// The license is stored with its full capacity left, nothing held and the time set to
			// now. licenseMap and the mappings stay, so a unit locked before still finds the
			// license but releases 0 from it.
			TrackerStoreElementValue value = new TrackerStoreElementValue(argSignature, argCapacity, 0L, System.currentTimeMillis(), "");
			theTrackerTrackingStore.put(argSignature, value.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		} finally {
			theTrackerTrackingStore.endTransaction();
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Forgets the license with the signature.
	 */
	public void clearSignature(String argSignature) throws AutopassJException {
		rwLock.writeLock().lock();
		try {
			// The keys are copied so entries can be removed during the loop. A null signature
			// removes nothing, and the stored value of the license is kept.
			for (String licenseID : new ArrayList<String>(licenseMap.keySet())) {
				if (argSignature != null && argSignature.equals(licenseMap.get(licenseID).getSignature())) {
					licenseMap.remove(licenseID);
				}
			}
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Removes the explicit feature and its implicit features from the mappings of every product
	 * context.
	 */
	public void clearFeature(int argFeatureID, String argFeatureVersion) {
		Feature explicitFeature = newFeature(argFeatureID, argFeatureVersion);
		rwLock.writeLock().lock();
		try {
			for (Map<Feature, Set<Feature>> mappings : contextMappings.values()) {
				// This removes the feature only as an explicit key; it stays in other features'
				// implicit sets.
				mappings.remove(explicitFeature);
			}
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	public void removeMapping(int argExplicitFeatureID, String argExplicitFeatureVersion, int argImplicitFeatureID,
			String argImplicitFeatureVersion, String argProductContext) {
		rwLock.writeLock().lock();
		try {
			Map<Feature, Set<Feature>> mappings = contextMappings.get(argProductContext);
			if (mappings != null) {
				Feature explicitFeature = newFeature(argExplicitFeatureID, argExplicitFeatureVersion);
				Set<Feature> implicitFeatures = mappings.get(explicitFeature);
				if (implicitFeatures != null) {
					implicitFeatures.remove(newFeature(argImplicitFeatureID, argImplicitFeatureVersion));
					// An empty set is dropped so that no empty set is kept; the context's map
					// stays even when it is empty.
					if (implicitFeatures.isEmpty()) {
						mappings.remove(explicitFeature);
					}
				}
			}
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	public boolean checkIfMappingExists(int argExplicitFeatureID, String argExplicitFeatureVersion, int argImplicitFeatureID,
			String argImplicitFeatureVersion) {
		Set<Feature> implicitFeatures = getExplicitImplicitMappingSet(argExplicitFeatureID, argExplicitFeatureVersion);
		// This looks across all product contexts, not just one.
		return implicitFeatures != null && implicitFeatures.contains(newFeature(argImplicitFeatureID, argImplicitFeatureVersion));
	}

	/**
	 * The implicit features holding capacity of the explicit feature in any product context, or null
	 * when none does.
	 */
	public Set<Feature> getExplicitImplicitMappingSet(int argFeatureID, String argFeatureVersion) {
		// The set returned is a fresh merged copy, so changing it does not change the manager.
		return getAllMapppings().get(newFeature(argFeatureID, argFeatureVersion));
	}

	/**
	 * The mappings of all product contexts together.
	 */
	public Map<Feature, Set<Feature>> getAllMapppings() {
		Map<Feature, Set<Feature>> allMappings = new HashMap<Feature, Set<Feature>>();
		rwLock.readLock().lock();
		try {
			for (Map<Feature, Set<Feature>> mappings : contextMappings.values()) {
				for (Map.Entry<Feature, Set<Feature>> entry : mappings.entrySet()) {
					// Sets are merged by explicit feature across contexts, each into a new set, so
					// the stored sets are never handed out.
					Set<Feature> implicitFeatures = allMappings.get(entry.getKey());
					if (implicitFeatures == null) {
						implicitFeatures = new HashSet<Feature>();
						allMappings.put(entry.getKey(), implicitFeatures);
					}
					implicitFeatures.addAll(entry.getValue());
				}
			}
		} finally {
			rwLock.readLock().unlock();
		}
		return allMappings;
	}

	/** Caller holds the write lock. */
	private void addMapping(String argProductContext, int argExplicitFeatureID, String argExplicitFeatureVersion, int argImplicitFeatureID,
			String argImplicitFeatureVersion) {
		Map<Feature, Set<Feature>> mappings = contextMappings.get(argProductContext);
		// Maps and sets are made on first use; adding the same implicit feature twice keeps a
		// single entry.
		if (mappings == null) {
			mappings = new HashMap<Feature, Set<Feature>>();
			contextMappings.put(argProductContext, mappings);
		}
		Feature explicitFeature = newFeature(argExplicitFeatureID, argExplicitFeatureVersion);
		Set<Feature> implicitFeatures = mappings.get(explicitFeature);
		if (implicitFeatures == null) {
			implicitFeatures = new HashSet<Feature>();
			mappings.put(explicitFeature, implicitFeatures);
		}
		implicitFeatures.add(newFeature(argImplicitFeatureID, argImplicitFeatureVersion));
	}

	/** The stored value of the license; a license not in the store has its full capacity left. */
	private TrackerStoreElementValue readValue(License argLicense) throws AutopassJException {
		try {
			String valueStr = theTrackerTrackingStore.get(argLicense.getSignature());
			// The signature is the store key. With no stored text, the full license capacity is
			// left, nothing is held and the time is 0.
			if (valueStr == null || valueStr.isEmpty()) {
				return new TrackerStoreElementValue(argLicense.getSignature(), argLicense.getCapacityLong(), 0L, 0L, "");
			}
			return new TrackerStoreElementValue(argLicense.getSignature(), valueStr);
		} catch (NoSuchAlgorithmException e) {
			// The value's constructor can throw NoSuchAlgorithmException, which becomes 8006.
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	private void writeValue(License argLicense, long argAvailable, long argTime, Map<String, Long> argHeldMap) throws AutopassJException {
		try {
			// This replaces the whole stored value of the license.
			TrackerStoreElementValue value = new TrackerStoreElementValue(argLicense.getSignature(), argAvailable, 0L, argTime,
					formatCapacityMap(argHeldMap));
			theTrackerTrackingStore.put(argLicense.getSignature(), value.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new AutopassJException(8006, MESSAGES.getMessage("exception.crypto.algorithm.not.available"));
		}
	}

	/** "id:version=capacity" entries separated by ';'; an empty text is an empty map. */
	static Map<String, Long> parseCapacityMap(String argMap) {
		Map<String, Long> heldMap = new LinkedHashMap<String, Long>();
		if (argMap != null && !argMap.isEmpty()) {
			for (String entry : argMap.split(ENTRY_DELIMITER)) {
				// Each entry is split at its last '=', and an entry with no '=' or starting with
				// '=' is skipped. A capacity that is not a number throws NumberFormatException.
				// Example: "101:1.0=4;102:2.0=1" maps 101:1.0 to 4 and 102:2.0 to 1. Feature
				// versions must not contain ';'.
				int index = entry.lastIndexOf(CAPACITY_DELIMITER);
				if (index > 0) {
					heldMap.put(entry.substring(0, index), Long.parseLong(entry.substring(index + 1)));
				}
			}
		}
		return heldMap;
	}

	static String formatCapacityMap(Map<String, Long> argHeldMap) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Long> entry : argHeldMap.entrySet()) {
			if (sb.length() > 0) {
				sb.append(ENTRY_DELIMITER);
			}
			// This is the inverse of parseCapacityMap and keeps map order; an empty map gives "",
			// which parses back to an empty map.
			sb.append(entry.getKey()).append(CAPACITY_DELIMITER).append(entry.getValue());
		}
		return sb.toString();
	}

	private static String featureKey(int argFeatureID, String argFeatureVersion) {
		// Example: 101 and "1.0" give "101:1.0"; a null version gives "101:null".
		return argFeatureID + ":" + argFeatureVersion;
	}

	private static Feature newFeature(int argFeatureID, String argFeatureVersion) {
		// Lookups in the mappings build new instances, so they match only if Feature compares by
		// ID and version.
		Feature feature = new Feature();
		feature.setFeatureID(argFeatureID);
		feature.setFeatureVersion(argFeatureVersion);
		return feature;
	}

	private static ReleasedUnit newReleasedUnit(int argFeatureID, String argFeatureVersion, Lock argLock, long argReleasedCapacity,
			Map<String, Long> argReleasedLicenses) {
		ReleasedUnit releasedUnit = new ReleasedUnit();
		releasedUnit.setFeatureID(argFeatureID);
		releasedUnit.setFeatureVersion(argFeatureVersion);
		releasedUnit.setLock(argLock);
		releasedUnit.setReleasedCapacity(argReleasedCapacity);
		releasedUnit.setReleasedLicenses(argReleasedLicenses);
		return releasedUnit;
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
			// 5997 means no license was found, so the feature adds no licenses instead of failing
			// the lock; any other error is rethrown.
			if (e.getAutopassJErrorDetails() != null && e.getAutopassJErrorDetails().getErrorCode() == 5997) {
				return new ArrayList<License>();
			}
			throw e;
		}
	}

	private void queueEvent(EventType argEventType, int argFeatureID, String argFeatureVersion, LockedUnit argLockedUnit,
			ReleasedUnit argReleasedUnit, Lock argLock) {
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		// Without a configuration for the group, no event is sent and no error is raised.
		if (configurationBean == null) {
			return;
		}
		for (AutopassEventManager eventManager : configurationBean.getAutopassEventManager(argFeatureID, argFeatureVersion)) {
			// Each manager listening to the type gets its own event.
			if (eventManager.isListeningTo(argEventType)) {
				eventManager.queueEvent(new ConsumableEvent(argEventType, m_autopassGroup, eventManager.getProductCode(),
						eventManager.getProductVersion(), eventManager.getProductDescription(), argFeatureID, argFeatureVersion,
						AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, null, null, argReleasedUnit, null, argLockedUnit, argLock));
			}
		}
	}
}
