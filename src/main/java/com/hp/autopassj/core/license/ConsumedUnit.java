package com.hp.autopassj.core.license;

import java.util.HashMap;
import java.util.Map;

/**
 * Capacity consumed by one consume call: the feature, the lock, the total consumed and the capacity taken from each licence (by licence id).
 */
public class ConsumedUnit extends FeatureLockUnit {

	/**
	 * The total is not derived from the map. The setters change the total and the per-licence
	 * values independently.
	 */
	private long consumedCapacity;
	private Map<String, Long> consumedLicenses = new HashMap<String, Long>();
	/**
	 * Zero until setConsumptionTime is called.
	 */
	private long consumptionTime;

	public long getConsumedCapacity() {
		return consumedCapacity;
	}

	public void setConsumedCapacity(long argConsumedCapacity) {
		this.consumedCapacity = argConsumedCapacity;
	}

	public Map<String, Long> getConsumedLicenses() {
		return consumedLicenses;
	}

	public void setConsumedLicenses(Map<String, Long> argConsumedLicenses) {
		// Replaces the map reference. A null argument makes getConsumedLicenses return null.
		this.consumedLicenses = argConsumedLicenses;
	}

	public long getConsumptionTime() {
		return consumptionTime;
	}

	public void setConsumptionTime(long argConsumptionTime) {
		this.consumptionTime = argConsumptionTime;
	}
}
