package com.hp.autopassj.core.vuh;

//Invoked by VUHCycleTracker at the start of each VUH cycle to refresh
//the VUH consumption map.
public interface VUHConsumptionRefresher {
	/**
	 * Called from the scheduler thread once per hour after the cycle bounds have moved forward.
	 */
	public void refreshVUHConsumptionMap();
}
