package com.hp.autopassj.persistence.sync.facilitator;

/**
 * Told when a usage configuration step that runs in the background has finished.
 */
public interface UsagePersistenceCallBackInterface {

	/**
	 * @param argConfiguredObject what the step built (a scheduler or a usage persistence), or null
	 * @param argException why the step failed, or null when it succeeded
	 */
	public void onUsageConfiguration(Object argConfiguredObject, Exception argException);
}
