package com.hp.autopass.common.sm;

/**
 * Constants of the subscription manager (SaaS) connection.
 */
public final class SMConstants {

	/**
	 * The configuration file of the subscription manager connection; the SaaS scheduler starts
	 * only when it exists (or SUBSCRIPTION_ENABLED is "true"). The name is guessed: nothing in the
	 * code names the file.
	 */
	private static final String CONFIGURATION_FILE_NAME = "SMConfiguration.xml";

	private SMConstants() {
	}

	/**
	 * The configuration file, looked for in the current working directory.
	 */
	public static String getConfigurationFileName() {
		// A bare file name, so file and stream APIs resolve it against the working directory of
		// the process.
		return CONFIGURATION_FILE_NAME;
	}
}
