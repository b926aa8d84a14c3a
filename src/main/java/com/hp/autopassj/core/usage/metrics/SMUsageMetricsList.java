package com.hp.autopassj.core.usage.metrics;

import java.util.List;

/**
 * The usage metrics sent together to the subscription manager.
 */
public class SMUsageMetricsList {

	/**
	 * Null until setUsage; the list passed is kept, not copied.
	 */
	private List<SMUsageMetrics> usage;

	public List<SMUsageMetrics> getUsage() {
		return usage;
	}

	public void setUsage(List<SMUsageMetrics> argUsage) {
		usage = argUsage;
	}
}
