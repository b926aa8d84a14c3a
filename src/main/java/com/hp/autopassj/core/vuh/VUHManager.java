package com.hp.autopassj.core.vuh;

import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.pdf.ProductDefinitionCache;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.VUHTrackingStore;
import com.hp.autopassj.core.vud.CycleConsumptionManager;
import com.hp.autopassj.core.vud.VUDTrackingInfo;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Manages VUH (volume usage per hour) consumption: each VUH license gives its capacity once per
 * hourly cycle, tracked by {@link VUHCycleTracker}, and the store keeps its values as
 * {@link VUHStoreElementValue} (see {@link CycleConsumptionManager}).
 */
public class VUHManager extends CycleConsumptionManager implements VUHConsumptionRefresher {

	/** Store key of the configured VUH start minute of the hour. */
	static final String VUH_START_MINUTE_KEY = "VUHStartMinute";
	/**
	 * Cycle length in milliseconds: 60 × 60 × 1000 = 3,600,000, handed to the superclass as the
	 * period.
	 */
	private static final long ONE_HOUR_PERIOD = 60L * 60L * 1000L;

	private final VUHTrackingStore theVUHTrackingStore;
	private final VUHCycleTracker theVUHCycleTracker;

	/**
	 * Starts the VUH cycle at the start minute of the hour kept in the store (0 if none).
	 */
	public VUHManager(VUHTrackingStore argTrackingStore, String argAutopassGroup) throws AutopassJException {
		super(argTrackingStore, argAutopassGroup, "vuh", ONE_HOUR_PERIOD, EventType.VUH_CONSUMPTION, EventType.VUH_PEAK_CONSUMPTION,
				EventType.VUH_RELEASE, EventType.VUH_CYCLE_END);
		theVUHTrackingStore = argTrackingStore;
		// A null store is tolerated: parseStartMinute gets null. The minute is read through the
		// VUH store's own accessor, not a generic get, and the tracker calls back into this
		// instance at each new cycle.
		theVUHCycleTracker = new VUHCycleTracker(
				parseStartMinute(argTrackingStore == null ? null : argTrackingStore.getVUHStartMinute(VUH_START_MINUTE_KEY)), this);
	}

	public boolean isVUHTrackingStoreAvailable() {
		return isTrackingStoreAvailable();
	}

	public long getVUHCycleStartTime() {
		return theVUHCycleTracker.getVUHCycleStartTime();
	}

	/**
	 * Keeps the start minute of the hour in the store and restarts the cycle there.
	 */
	public void setVUHStartMinute(int argVUHStartMinute) throws AutopassJException {
		// Stored first: if the store write throws, the tracker keeps its old start minute.
		storeStartMinute(argVUHStartMinute);
		theVUHCycleTracker.setVUHStartMinute(argVUHStartMinute);
	}

	public void clearVUHConsumptionMap() {
		clearConsumptionMap();
	}

	public void clearVUHTrackingStore() throws TrackingStoreAccessException {
		clearTrackingStore();
	}

	@Override
	public void refreshVUHConsumptionMap() {
		refreshConsumptionMap();
	}

	public void stopVUHTask() {
		theVUHCycleTracker.stopVUHTask();
	}

	@Override
	protected long getCycleStartTime() {
		return theVUHCycleTracker.getVUHCycleStartTime();
	}

	@Override
	protected long getCycleEndTime() {
		return theVUHCycleTracker.getVUHCycleEndTime();
	}

	@Override
	protected boolean isConsumedDuringCurrentCycle(long argTime) {
		return theVUHCycleTracker.isConsumedDuringCurrentCycle(argTime);
	}

	@Override
	protected void putStartMinute(String argStartMinute) throws TrackingStoreAccessException {
		theVUHTrackingStore.setVUHStartMinute(VUH_START_MINUTE_KEY, argStartMinute);
	}

	@Override
	protected VUDTrackingInfo readValue(String argSignature, String argValue) throws AutopassJException, NoSuchAlgorithmException {
		VUHStoreElementValue value = new VUHStoreElementValue(argSignature, argValue);
		// The shared manager works on VUDTrackingInfo, so the three stored fields are copied into
		// one; currentConsumption is left at 0.
		return new VUDTrackingInfo(value.getAvailableCapacityLong(), value.getPeakConsumptionLong(), value.getTimeOfLastConsumption());
	}

	@Override
	protected String formatValue(String argSignature, long argAvailable, long argPeak, long argTime)
			throws AutopassJException, NoSuchAlgorithmException {
		// Written in VUHStoreElementValue form, the form readValue parses.
		return new VUHStoreElementValue(argSignature, argAvailable, argPeak, argTime).toString();
	}

	@Override
	protected List<Feature> getCycleFeatures(ProductDefinitionCache argProductDefinitionCache) {
		return argProductDefinitionCache.getVUHFeatures();
	}
}
