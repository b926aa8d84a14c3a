package com.hp.autopassj.persistence.sync.facilitator;

/**
 * The usage persistence handler of a group, as handed to the event accessor of its product.
 */
public class UsageStoreManager {

	/**
	 * Kept as given; the constructor does not check for null.
	 */
	private final UsagePersistanceHandler m_usagePersistanceHandler;

	public UsageStoreManager(UsagePersistanceHandler argUsagePersistanceHandler) {
		m_usagePersistanceHandler = argUsagePersistanceHandler;
	}
}
