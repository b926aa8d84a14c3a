package com.hp.autopassj.core.vud;

/**
 * Invoked by {@link VUDCycleTracker} at the start of each VUD cycle to refresh the VUD consumption
 * map.
 */
public interface VUDConsumptionRefresher {
	/**
	 * Called from the scheduler thread once per day after the cycle bounds have moved forward.
	 */
	public void refreshVUDConsumptionMap();
}
