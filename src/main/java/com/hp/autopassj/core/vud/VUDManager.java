package com.hp.autopassj.core.vud;

import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.pdf.ProductDefinitionCache;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.trackingstore.VUDTrackingStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Manages VUD (volume usage per day) consumption: each VUD license gives its capacity once per
 * daily cycle, tracked by {@link VUDCycleTracker}, and the store keeps its values as
 * {@link VUDStoreElementValue} (see {@link CycleConsumptionManager}).
 */
public class VUDManager extends CycleConsumptionManager implements VUDConsumptionRefresher {

	/** Store key of the configured VUD start minute of the day. */
	static final String VUD_START_MINUTE_KEY = "VUDStartMinute";
	/**
	 * Cycle length in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, handed to the superclass as
	 * the period.
	 */
	private static final long ONE_DAY_PERIOD = 24L * 60L * 60L * 1000L;

	private final VUDTrackingStore theVUDTrackingStore;
	private final VUDCycleTracker theVUDCycleTracker;

	/**
	 * Starts the VUD cycle at the start minute kept in the store (0, midnight UTC, if none).
	 */
	public VUDManager(VUDTrackingStore argTrackingStore, String argAutopassGroup) throws AutopassJException {
		super(argTrackingStore, argAutopassGroup, "vud", ONE_DAY_PERIOD, EventType.VUD_CONSUMPTION, EventType.VUD_PEAK_CONSUMPTION,
				EventType.VUD_RELEASE, EventType.VUD_CYCLE_END);
		// Fields are assigned only after super(...) returns, so the overrides below that read them
		// cannot be used from the superclass constructor.
		theVUDTrackingStore = argTrackingStore;
		// A null store is tolerated here: parseStartMinute gets null instead of a lookup. The
		// tracker takes this instance as its refresher, so each new cycle calls
		// refreshConsumptionMap.
		theVUDCycleTracker = new VUDCycleTracker(
				parseStartMinute(argTrackingStore == null ? null : argTrackingStore.get(VUD_START_MINUTE_KEY)), this);
	}

	public boolean isVUDTrackingStoreAvailable() {
		return isTrackingStoreAvailable();
	}

	public long getVUDCycleStartTime() {
		return theVUDCycleTracker.getVUDCycleStartTime();
	}

	/**
	 * Keeps the start minute (minutes after midnight UTC) in the store and restarts the cycle there.
	 */
	public void setVUDStartMinute(int argVUDStartMinute) throws AutopassJException {
		// Stored first: if the store write throws, the tracker keeps its old start minute.
		storeStartMinute(argVUDStartMinute);
		theVUDCycleTracker.setVUDStartMinute(argVUDStartMinute);
	}

	public void clearVUDConsumptionMap() {
		clearConsumptionMap();
	}

	public void clearVUDTrackingStore() throws TrackingStoreAccessException {
		clearTrackingStore();
	}

	@Override
	public void refreshVUDConsumptionMap() {
		refreshConsumptionMap();
	}

	public void stopVUDTask() {
		theVUDCycleTracker.stopVUDTask();
	}

	@Override
	protected long getCycleStartTime() {
		return theVUDCycleTracker.getVUDCycleStartTime();
	}

	@Override
	protected long getCycleEndTime() {
		return theVUDCycleTracker.getVUDCycleEndTime();
	}

	@Override
	protected boolean isConsumedDuringCurrentCycle(long argTime) {
		return theVUDCycleTracker.isConsumedDuringCurrentCycle(argTime);
	}

	@Override
	protected void putStartMinute(String argStartMinute) throws TrackingStoreAccessException {
		theVUDTrackingStore.put(VUD_START_MINUTE_KEY, argStartMinute);
	}

	@Override
	protected VUDTrackingInfo readValue(String argSignature, String argValue) throws AutopassJException, NoSuchAlgorithmException {
		// Stored text must be in VUDStoreElementValue form; formatValue writes the same form.
		return new VUDStoreElementValue(argSignature, argValue).getVUDTrackingInfo();
	}

	@Override
	protected String formatValue(String argSignature, long argAvailable, long argPeak, long argTime)
			throws AutopassJException, NoSuchAlgorithmException {
		return new VUDStoreElementValue(argSignature, argAvailable, argPeak, argTime).toString();
	}

	@Override
	protected List<Feature> getCycleFeatures(ProductDefinitionCache argProductDefinitionCache) {
		return argProductDefinitionCache.getVUDFeatures();
	}
}
