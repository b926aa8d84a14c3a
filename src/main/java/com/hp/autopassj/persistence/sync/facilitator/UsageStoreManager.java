package com.hp.autopassj.persistence.sync.facilitator;

import com.hp.autopassj.core.usage.AutoPassUsagePersistence;

/**
 * Gives the event accessor of a product the usage persistence configured by its handler.
 */
public class UsageStoreManager {

	private final UsagePersistanceHandler m_usagePersistanceHandler;

	public UsageStoreManager(UsagePersistanceHandler argUsagePersistanceHandler) {
		m_usagePersistanceHandler = argUsagePersistanceHandler;
	}

	/**
	 * The configured usage persistence, or null when its configuration failed.
	 */
	public AutoPassUsagePersistence getUsagePersistence() {
		return m_usagePersistanceHandler.getUsagePersistence();
	}
}
